/*
 * Screen showing the support address and app version, with links to help, licence, terms, privacy
 * and contributions pages, a banner ad, and an options menu for email, rating and sharing.
 * onCreate builds the view and creates the banner. onResume and onPause start and stop the
 * banner's timeout, and onDestroy releases it. Going back first asks the interstitial manager to
 * show an ad. The public methods that take a View are click handlers, each starting one activity
 * or the feedback email.
 */
package com.solrivo.android.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.ads.BannerAdManager;
import com.solrivo.android.main.ads.EmptyStrings;
import com.solrivo.android.main.ads.admob.InterstitialAdManager;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.AppUtils;

public class ActivityAboutApp extends AppCompatActivity {
    private BannerAdManager adManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // AppUtils.applyTheme runs before super.onCreate and setContentView, so whatever it sets
        // on the activity is in place before the layout is inflated.
        AppUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);

        // getSupportActionBar returns null when the theme has no action bar; the catch keeps that
        // from stopping onCreate.
        try {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch(Exception e) {
            e.printStackTrace();
        }

        AppUtils.keepScreenOn(this);

        AppUtils.applyOrientation2(this);

        TextView textView = findViewById(R.id.mail_address);
        TextView versionText = findViewById(R.id.txt_version);
        textView.setText(AppConstants.SUPPORT_EMAIL);
        // The label joins the localized version string, a colon and a space, and the name returned
        // by getAppVersionName.
        versionText.setText(getResources().getString(R.string.version) + ": " + AppUtils.getAppVersionName(this));

       adManager = new BannerAdManager(this, EmptyStrings.emptyText(), new Handler(), (ViewGroup) findViewById(R.id.templateContainer));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.about_app_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.action_email:
                AppUtils.sendFeedbackEmail(this, AppConstants.SUPPORT_EMAIL, getString(R.string.app_name), "");
                return true;
            case R.id.action_rate:
                AppUtils.openAppPage(this);
                return true;
            case R.id.action_share:
                AppUtils.shareApp(this);
                return true;
            // Any other item, including the home/up arrow enabled in onCreate, closes the screen.
            default:
                finish();
                return true;
        }
    }

    @Override
    protected void onDestroy() {
        // The banner is released before super.onDestroy, while the activity still exists.
        if (adManager != null) adManager.destroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Exceptions from the ad manager are logged, so resuming the screen never fails on ad
        // code.
        try {
            adManager.scheduleTimeout();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        // The timeout is cancelled before super.onPause, with failures logged the same way as in
        // onResume.
        try {
            adManager.cancelTimeout();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    public void sendFeedBack(View view) {
        AppUtils.sendFeedbackEmail(this, AppConstants.SUPPORT_EMAIL, getString(R.string.app_name), "");
    }

    public void onAppInfoClick(View view) {
        startActivity(new Intent(this, ActivityHelpAndFeedBack.class));
    }

    public void showLicence(View view) {
        startActivity(new Intent(this, LicenceActivity.class));
    }

    public void onTosClick(View view) {
        startActivity(new Intent(this, ShowTermsAndCondition.class));
    }

    /**
     * Opens the same screen as onTosClick; the only difference is the for_policy extra set to
     * true.
     */
    public void onPrivacyPoliciy(View view) {
        Intent intent = new Intent(this, ShowTermsAndCondition.class);
        intent.putExtra("for_policy", true);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The interstitial is requested before super.onBackPressed finishes the activity.
        InterstitialAdManager.getInstanceWithoutListener(this).show();
        super.onBackPressed();
    }

    /**
     * Reuses WhatsNewActivity with data_type 1 and a fixed Contributions title.
     */
    public void onContributionsClick(View view) {
        Intent intent = new Intent(this, WhatsNewActivity.class);
        intent.putExtra("data_type", 1);
        intent.putExtra("title", "Contributions");
        startActivity(intent);
    }
}
