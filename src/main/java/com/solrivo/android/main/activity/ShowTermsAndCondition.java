/*
 * Displays the terms and conditions, with the app name filled into several string resources, plus
 * an HTML privacy paragraph in a WebView. The "need_to_finish" extra closes the screen at once.
 * The "for_policy" extra scrolls to the privacy section whenever the window's focus changes. Every
 * menu item closes the screen.
 */
package com.solrivo.android.main.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.AppUtils;

public class ShowTermsAndCondition extends AppCompatActivity {

    String privacyPolicyHtml="<p>This app uses StartApp to enable/provide you with a personalized advertising experience. By clicking, 'continue' you agree to share your personal data on StartApp's Network and its Business Partners and agree to the Start app   <a href=\"https://www.startapp.com/policy/privacy-policy/\">privacy policy</a> in order to allow StartApp and its Partners to provide you with relevant ads.</p>";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        // Finishing and returning before setContentView means nothing is inflated for an exit-only
        // launch.
        if (getIntent() != null && getIntent().getBooleanExtra("need_to_finish", false)) {
            finish();
            return;
        }

        try {
            // If inflation fails, a toast is shown and the method returns, so the findViewById
            // calls below never run against a missing layout.
            setContentView(R.layout.show_terms_and_condtion);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showShortToast(this, "Unexpected error occurred, Please try again");
            finish();
            return;
        }
        setTextById(R.id.terms_and_condition1,
                getString(R.string.terms_condition_description1, AppConstants.appName));
        setTextById(R.id.terms_and_condition2,
                getString(R.string.terms_condition_description2, AppConstants.appName).toUpperCase());

        setTextById(R.id.terms_and_condition3,
                getString(R.string.terms_condition_description3, AppConstants.appName));

        setTextById(R.id.terms_and_condition11,
                getString(R.string.terms_condition_description11, AppConstants.appName, AppConstants.appName));

        setTextById(R.id.terms_and_condition12,
                getString(R.string.terms_condition_description12, AppConstants.appName, AppConstants.appName));
        WebView wv=(WebView) findViewById(R.id.start_apps_privacy_policy);
        // The dimension comes in pixels and is divided by screen density to get the size
        // setDefaultFontSize expects; for example, 32 px at density 2.0 gives 16.
        wv.getSettings().setDefaultFontSize((int) (getResources().getDimension(
                R.dimen.welcome_text_view_child) / getResources().getDisplayMetrics().density));
        // The HTML string is loaded with UTF-8 encoding.
        wv.loadData(privacyPolicyHtml, "text/html", "UTF-8");
        try {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }

    private void setTextById(int id, String text) {
        TextView textView = (TextView) findViewById(id);
        textView.setText(text);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Scrolling waits for a focus change because the section's getTop is only set after
        // layout. It runs on every focus change, so the position is applied again whenever focus
        // returns.
        if (!getIntent().getBooleanExtra("for_policy", false)) {
            return;
        }
        int y = findViewById(R.id.section_privacy_policy).getTop();
        ScrollView scrollView = (ScrollView) findViewById(R.id.scroller);
        // Both branches scroll the view so the privacy section's top offset becomes the scroll
        // position.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            scrollView.setScrollY(y);
        } else {
            scrollView.scrollTo(0, y);
        }
    }
}
