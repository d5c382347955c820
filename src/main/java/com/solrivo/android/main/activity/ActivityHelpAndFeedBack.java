/*
 * Fills the help and feedback screen: the app version and contact email, plus help texts built
 * from the current language name. The screen also offers rate, share, email and developer-page
 * actions from both buttons and the about_app_menu menu. onCreate applies the theme before
 * super.onCreate and sets the content view before any findViewById lookup. Pressing Back shows an
 * interstitial before leaving, while any menu item that is not rate, share or email closes the
 * screen. A banner ad follows the activity lifecycle: it is created in onCreate, its timeout is
 * scheduled on resume and cancelled on pause, and it is destroyed with the activity.
 */
package com.solrivo.android.main.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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

public class ActivityHelpAndFeedBack extends AppCompatActivity {
	
	private BannerAdManager adBanner;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme has to be set before super.onCreate so that it applies when the views are
		// created.
		AppUtils.applyTheme(this);
		super.onCreate(savedInstanceState);
		
AppUtils.keepScreenOn(this);
        
        AppUtils.applyOrientation2(this);
		
		setContentView(R.layout.activity_help_and_feedback);
		// getSupportActionBar returns null when the theme has no action bar; the resulting
		// exception is only logged.
		try {
			getSupportActionBar().setDisplayShowHomeEnabled(true);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}catch (Exception e){
			e.printStackTrace();
		}
		PackageInfo info;
		try
		{
			// A NameNotFoundException here also skips setting the email text, since both steps
			// share this try block.
			info = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
			String version = info.versionName;
			
			TextView tv = (TextView) findViewById(R.id.txt_version);
			// Appends to the label already in the layout; for example, "Version" with versionName
			// "2.0" becomes "Version: 2.0".
			String temp = tv.getText().toString();
			tv.setText(temp + ": " + version);
			
			tv = (TextView) findViewById(R.id.tv_email);
			tv.setText(AppConstants.CONTACT_EMAIL);

		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		
		TextView tv = (TextView) findViewById(R.id.meaning_text_style);
		String t = AppUtils.getLanguageName() + " text style";
		tv.setText(t);
		
		// This branch overwrites the text set just above, so the visible label depends only on
		// useGenericMeaningLabel.
		if(AppUtils.useGenericMeaningLabel()){
			tv.setText("Meaning text style");
		} else{
			t = AppUtils.getLanguageName() + " text style";
			tv.setText(t);
		}
		
		tv = (TextView) findViewById(R.id.home_search);
		// The search_details format takes the language name three times; the same text is reused
		// for the second view below.
		t = getString(R.string.search_details,AppUtils.getLanguageName(),AppUtils.getLanguageName(),AppUtils.getLanguageName());
		tv.setText(t);
		
		
		tv = (TextView) findViewById(R.id.search_details_for_commong);
		t = getString(R.string.search_details,AppUtils.getLanguageName(),AppUtils.getLanguageName(),AppUtils.getLanguageName());
		tv.setText(t);
		
		tv = (TextView) findViewById(R.id.eng_to_mean);
		// Uses the meaning label rather than the language name.
		t = getString(R.string.english_to_meaning,AppUtils.getMeaningLabel());
		tv.setText(t);
		
		
		tv = (TextView) findViewById(R.id.all_word_english_to_mening);
		t = getString(R.string.all_english_to_meaning,AppUtils.getLanguageName(),AppUtils.getLanguageName());
		tv.setText(t);

		adBanner = new BannerAdManager(this, EmptyStrings.emptyText(), new Handler(), (ViewGroup) findViewById(R.id.templateContainer));

	}
	
	@Override
	public void onBackPressed() {
		// The interstitial is requested while the activity is still alive, before
		// super.onBackPressed finishes it.
		InterstitialAdManager.getInstanceWithoutListener(this).show();
		super.onBackPressed();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()) {
            case R.id.action_rate:
			AppUtils.openAppPage(this);
                return true;
            case R.id.action_share:
			AppUtils.shareApp(this);
                return true;
            case R.id.action_email:
			AppUtils.sendFeedbackEmail(this, AppConstants.CONTACT_EMAIL,  getString(R.string.app_name),"");
			return true;
            // Every other item, including the Up arrow enabled in onCreate, closes the screen
            // without the interstitial that Back shows.
            default:
                finish();
        }
        return true;
    }

	@Override
	protected void onDestroy() {

		if (adBanner != null) {
			adBanner.destroy();
		}

		super.onDestroy();
	}
	
	

	@Override
	protected void onResume() {
		super.onResume();
		try {
			adBanner.scheduleTimeout();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		try {
			adBanner.cancelTimeout();
		}catch (Exception e){
			e.printStackTrace();
		}
		super.onPause();
	}

	/**
	 * Public with a single View parameter, the signature Android requires for click handlers named
	 * in a layout.
	 */
	public void onShareClick(View v){
		AppUtils.shareApp(this);
	}
	
	/**
	 * Despite its name, this opens the developer page through AppUtils.
	 */
	public void onSearchClick(View v){
		AppUtils.openDeveloperPage(this);
	}
	
	public void onRateClick(View v){
		AppUtils.openAppPage(this);
	}
	
	public void onEmailClick(View v){
		AppUtils.sendFeedbackEmail(this, AppConstants.CONTACT_EMAIL,  getString(R.string.app_name),"");
	}
    
	 @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        getMenuInflater().inflate(R.menu.about_app_menu, menu);
	        // Returns the superclass result, which decides whether the inflated menu is shown.
	        return super.onCreateOptionsMenu(menu);
	    }
}
