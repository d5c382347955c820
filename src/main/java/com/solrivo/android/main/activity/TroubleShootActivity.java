/*
 * Shows a troubleshooting screen whose buttons, bound to public click methods that take a View,
 * repair the database, open the text-to-speech data installer, send feedback email, or open the
 * help, terms and privacy screens. One BannerAdManager, built in onCreate, follows the lifecycle:
 * onResume schedules its timeout, onPause cancels it and onDestroy destroys it. Both the back key
 * and any action-bar item pass the launching intent to AppUtils.openFromIntent as the screen
 * closes.
 */
package com.solrivo.android.main.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.ads.BannerAdManager;
import com.solrivo.android.main.ads.EmptyStrings;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.AppUtils;

public class TroubleShootActivity extends AppCompatActivity {

    private BannerAdManager templateAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so any theme it sets is in place when the
        // layout is inflated.
        AppUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trouble_shoot);
        // getSupportActionBar returns null when the theme has no action bar; the catch keeps that
        // from ending onCreate.
        try {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppUtils.keepScreenOn(this);
        AppUtils.applyOrientation2(this);

        // Must follow setContentView, since findViewById only finds templateContainer once the
        // layout is inflated.
        templateAd = new BannerAdManager(this, EmptyStrings.emptyText(), new Handler(),
                (ViewGroup) findViewById(R.id.templateContainer));
    }

    @Override
    protected void onResume() {
        super.onResume();;
        try {
            // Paired with cancelTimeout in onPause, so the timeout is restarted each time the
            // screen returns to the front.
            templateAd.scheduleTimeout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        try {
            templateAd.cancelTimeout();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes the screen first; the intent that started it is then passed
        // on.
        AppUtils.openFromIntent(getIntent(),this);
    }

    public void onDBFixedCLick(View view){
        AppUtils.showProgressDialog(this, "Please wait a while.....");

        // Database repair runs off the UI thread; the result is shown back on it
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The repair runs on a worker thread. The dialog and toast touch views, so they
                // are posted back with runOnUiThread.
                AppUtils.fixDatabase(TroubleShootActivity.this, AppUtils.getDatabaseFileName(TroubleShootActivity.this));

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AppUtils.dismissProgressDialog(TroubleShootActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The hint about the Storage button is shown only on API 23 (M) and above.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                            AppUtils.showToastWithDuration(TroubleShootActivity.this, "If you do not see CLEAR DATA, then please click on Storage Button to reveal CLEAR DATA option", 1);
                        }
                    }
                });
            }
        }).start();
    }

    public void onLanguageClick(View view){
        try{
            AppUtils.showToastWithDuration(this, "Please install language data if data already not installed",1);
            Intent installTTSIntent = new Intent();
            installTTSIntent.setAction(
                    TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
            startActivity(installTTSIntent);
        } catch(ActivityNotFoundException ex){
          ex.printStackTrace();
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Every menu item, the up arrow included, closes the screen and reopens from the launching
        // intent.
        finish();
        AppUtils.openFromIntent(getIntent(),this);
        return true;
    }

    @Override
    protected void onDestroy() {
        if (templateAd != null) {
            templateAd.destroy();
        }
        super.onDestroy();
    }

    public void sendFeedBack (View view){
        AppUtils.sendFeedbackEmail(this, AppConstants.FEEDBACK_EMAIL, getString(R.string.app_name),"");
    }


    public void onAppInfoClick (View view){
        startActivity(new Intent(this, ActivityHelpAndFeedBack.class));
    }

    public void onTosClick (View view){
        startActivity(new Intent(this, ShowTermsAndCondition.class));
    }

    public void onPrivacyPoliciy (View view){
        Intent intent = new Intent(this, ShowTermsAndCondition.class);
        // The only difference from onTosClick is the boolean "for_policy" extra, set to true for
        // the shared screen to read.
        intent.putExtra("for_policy",true);
        startActivity(intent);
    }

}
