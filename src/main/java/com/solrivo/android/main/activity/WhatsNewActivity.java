/*
 * Fills a RecyclerView with question and answer pairs through FaqAdapter, choosing content by the
 * "data_type" int extra: 0 loads FAQ string arrays from resources and overwrites several entries
 * with formatted strings, 1 uses a fixed list of contributor credits, and any other value uses
 * hard-coded release notes ending with the installed package's version details. The screen title
 * comes from the "title" extra. A BannerAdManager is created in onCreate, has its timeout
 * scheduled in onResume and cancelled in onPause, and is destroyed in onDestroy. Pressing back
 * requests an interstitial before the screen closes.
 */
package com.solrivo.android.main.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.adapter.FaqAdapter;
import com.solrivo.android.main.ads.BannerAdManager;
import com.solrivo.android.main.ads.EmptyStrings;
import com.solrivo.android.main.ads.admob.InterstitialAdManager;
import com.solrivo.android.main.utility.AppUtils;

public class WhatsNewActivity extends AppCompatActivity {
    /**
     * Parallel arrays: entry i of questions is paired with entry i of answers. Each hard-coded
     * branch gives both the same length, six for credits and fifteen for release notes.
     */
    String[] questions;
    String[] answers;

    private BannerAdManager templateAd;

    @Override
    public void onBackPressed() {
        // The interstitial is requested before super.onBackPressed finishes the screen; the up
        // item in onOptionsItemSelected skips this step.
        InterstitialAdManager.getInstanceWithoutListener(this).show();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        try {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The caller sets the title through this extra rather than the screen using a fixed label.
        final String title = getIntent().getStringExtra("title");
        setTitle(title);

        AppUtils.keepScreenOn(this);
        AppUtils.applyOrientation2(this);

        RecyclerView recyclerView = findViewById(R.id.rv);

        // Tells RecyclerView that its own size does not change with the adapter's contents, so
        // item changes need no full relayout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(WhatsNewActivity.this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        // Defaults to 0, so a caller that sends no extra gets the FAQ branch.
        final int dataType = getIntent().getIntExtra("data_type",0);

        if(dataType == 0 ) {
            questions = getResources().getStringArray(R.array.faq_questions);
            answers = getResources().getStringArray(R.array.faq_answers);

            // These writes need the resource arrays to have at least 11 questions and 13 answers,
            // since the highest indices written are questions[10] and answers[12]; shorter arrays
            // throw ArrayIndexOutOfBoundsException. The values fill format placeholders with the
            // feature name or app name at runtime.
            questions[0] = getString(R.string.work_first_time_only, AppUtils.getFeatureName());
            answers[2] = getString(R.string.how_to_fix_no_data, getString(R.string.app_name));
            answers[5] = getString(R.string.how_to_enable_instant_scanning, AppUtils.getFeatureName());
            answers[6] = getString(R.string.how_many_words_ans, "90000");
            questions[5] = getString(R.string.how_to_use, AppUtils.getFeatureName());
            answers[12] = getString(R.string.how_to_set, getString(R.string.app_name));
            // Entry 10 is replaced with literal text in code rather than a resource string.
            questions[10] = "I want to change the tab ordering. How can I change those?";
            answers[10] = "Please from drawer select Tab Re-order. Then you can change the ordering";
        } else if(dataType == 1){
            // Six fixed labels, matched by position with the six credit texts on the next line.
            questions = new String[]{"Rafiq U.", "Nabila", "S. Karim", "K. Sound","Farukbd","Others"};
            answers = new String[]{"Rafiq Uddin Chowdhury has a great contribution all over the app. He helped to make the app user friendly specially while showing search result and using  "+AppUtils.getFeatureName()+
                    " features. He introduced Article,Spelling Game features inside the app.\nE-mail: rafiq@mail.example\nGreenfield, Riverdale", "This was his idea we started working with "+AppUtils.getFeatureName()+" feature. Thanks to him for the feature which added really signficant values to the app",
                    "He is a constant user of the app who shares his idea and feelings about impressions on app UI and interaction with the user. With his continuous pushing we improved a lot on app loading time and UI animation",
                    "His ideas and suggestions added some real advantages on app features. At times, he helped us to make the app handy for our user",
                    "He is a student of NSTU and he is a great user of the apps. Based on his suggestions, we added enhanced features on MCQ. We cordially appreciate his help through the app", "Tamim, R. Sultana and lot more users are constanlty helping to make this app better day by day"};
        }else {
            // Package info for this app, read only by the final release-notes entry.
            PackageInfo pInfo = null;
            try {
                // Flags 0 asks for no optional data; versionName, the version codes and
                // applicationInfo are still filled.
                pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Fifteen labels, matched by position with fifteen answers. Some labels repeat, which
            // is harmless because pairing is by index and not by label; the last one, "Current
            // Application", goes with the version summary.
            questions = new String[]{"Spring","Winter","Passionate","Neptune","Sacrifice","Fasting","Isolation","Splash",
                    "Sacrifice","Sparrow","Fasting","Boishakhi","Spring","Foggy", "Current Application"};
            // Each answer joins one release's notes with newlines, with the app name and feature
            // name inserted at runtime. The last entry builds its version line from pInfo: on API
            // 28 (P) and above it uses getLongVersionCode, which replaces the deprecated int
            // versionCode used on older releases. For example, a version code of 42 gives "Version
            // Released so far: 42", followed by the target SDK from applicationInfo.
            answers = new String[]{"Can select " + getString(R.string.app_name)+" from Context Menu after long tap from browser\n" +
                    "Automatic Backup to DropBox added\n" +
                    "Performance improvement",
                    "Instant window improved\n" +
                            "Removed splash ads\n" +
                            "Only one full screen ads on a session\n" +
                            "Quiz does not show for some grammar section issue fixed\n" +
                            "Performance improvement\n" +
                            "Fix some minor issues",
                    "Sharing text from other application now show instant window (Useful specially for Android 10 and above)\n" +
                            "Floating icon now always sticked to wall\n" +
                            "Floating icon copy itself issue fixed\n" +
                            "Shared paragraph text is not seen on some theme issue fixed\n" +
                            "OCR Capture screen now show details on clicking of an word\n" +
                            "Suggestion type can be set separately for application and instant window\n" +
                            "Spelling test bottom \"Tap to start\" text now synced with themes",
                    "Live wallpaper time interval not working issue is fixed\n" +
                            "Floating Icon issue is fixed\n" +
                            "Flash card both side now have click action\n" +
                            "Word description on listed arae now separated for easy visualization\n" +
                            "Keyboard settings option added for floating icon\n",
                    "Wallpaper TOEFL and GRE added as sources\n" +
                            "Word of the day from TOEFL, GRE, Favorite and history\n" +
                            "Word of day now created with time input\n" +
                            "Instant scanning disabled info dialog issue is fixed.\n" +
                            "Word of the list is not fully visible on some device issue fix\n" +
                            "Fix google play ANR and crash issue\n" +
                            "Fix wallpaper Settings, some item click is not working issue\n" +
                            "Instant Scanning is shown for android 10 and alternate option is visible while trying to enable.\n",
                    "Advance Grammar added\n" +
                            "Word of day time can not be changed on some devices issue fix\n" +
                            "Description of word added on flash card\n" +
                            "Search option added on Settings\n" +
                            "Text color does not reflect immediately after changing from display settings issue fixed.\n" +
                            "ANR and crash issue fixed\n",
                    "Settings are re-arranged for better understanding.\n" +
                            "User can switch between American and British pronunciation.\n" +
                            "Instant Window does not work issue is fixed\n" +
                            "Keyboard feature enhanced\n" +
                            "Translate Subtitle not working issue fixed\n" +
                            "Back from other tabs will bring back to Home/Search tab rather than exiting the application\n" +
                            "No full screen ads is shown while searching a word\n" +
                            "Bottom persistent ads removed removed from some screens, rather ads are added inside list so that it does not occupy a screen space and make it limited\n" +
                            "Instant Window sometimes not working issue fixed\n" +
                            "Whole lots of performance improvement all over the applications",
                    "Enable\\Disable copied text on home screen\n" +
                            "GRE and TOEFL Word list added\n" +
                            "User can set any number of word of the day with suitable time\n" +
                            "Application font is changed to a new font\n" +
                            "Sentence translation option is back\n" +
                            "Improvement in UI image resources\n" +
                            "Performance improvement and fixed rare crash issues\n",
                    "Improvement in all the games\n" +
                            "If you copy anything outside, dictionary home screen will reflect that now\n" +
                            "Sharing options now is more tuned and flexible\n" +
                            "Few minor bugs fixed\n" +
                            "Performance improvement all over the app",
                    "More antonyms added\n" +
                            "Google drive and dropbox backup & restore system improved\n" +
                            "Performance improvement and fixed rare crash issues\n",
                    "New database added with better accuracy of word and meaning\n" +
                            "Inapp keyboard not appearing on some window issue fixed\n" +
                            "Storage permission only taken while taking backup\n" +
                            "New Game word search added\n" +
                            "All Games are tuned a lot\n" +
                            "Improved wallpaper settings\n",
                    "Wallpaper can now be sorted based on word, time and also randomly\n" +
                            "Ads height is now smaller\n" +
                            "Wallpaper bug fixed for synonym, antonym count\n" +
                            "FAQ and Troubleshoot updated for pronunciation and background features\n" +
                            "Performance improvement all over the app.",
                    "Word of day does not change automatically issue fixed\n" +
                            AppUtils.getFeatureName()+ " now show parts of speech group and let user expand and collapse meaning\n" +
                            "Fix Home Screen MCQ answer toast always showing as wrong\n" +
                            "Few rare crashes and ANR are fixed.\n" +
                            "Lots of internal improvements are done",
                    "\n" +
                            "Word header style changed for word with verb form\n" +
                            "Adjustment made for app update\"",
                    "Current Version: "+pInfo.versionName+"\nVersion Released so far: "
                            +(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? pInfo.getLongVersionCode() : pInfo.versionCode)
                            +"\nTarget SDK: "+pInfo.applicationInfo.targetSdkVersion};
        }
        // Pass results to FaqAdapter
        FaqAdapter faqAdapter = new FaqAdapter(this, questions, answers);
        // Set only after one branch has filled both arrays, so the adapter always receives the
        // chosen pair.
        recyclerView.setAdapter(faqAdapter);

        // Created after setContentView because the templateContainer view in activity_faq must
        // exist to be found.
        templateAd = new BannerAdManager(this, EmptyStrings.emptyText(), new Handler(),
                (ViewGroup) findViewById(R.id.templateContainer));

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Any menu item only closes this screen; unlike the back key, it shows no interstitial.
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        // templateAd is null if onCreate threw before reaching the banner line, so destroy is
        // called only when it exists.
        if (templateAd != null) {
            templateAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Restarts the banner timeout each time the screen returns; any failure is logged
            // instead of being thrown into the lifecycle.
            templateAd.scheduleTimeout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        try {
            // Cancelled before super.onPause, pairing with the schedule call in onResume so no
            // timeout stays pending while the screen is paused.
            templateAd.cancelTimeout();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

}
