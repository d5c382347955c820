/*
 * Shows the apps supplied by OurAppsAdapter in a vertical RecyclerView and opens the store page or
 * app for a tapped entry. onDownloadClick reads the adapter position from the view's tag, asks the
 * stored adapter for that entry's package name and passes it to AppUtils.openStoreOrApp. Leaving
 * through Back or through any options item first shows an interstitial ad. A banner ad is created
 * in onCreate, its timeout is scheduled on resume and cancelled on pause, and it is destroyed with
 * the activity.
 */
package com.solrivo.android.main.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.adapter.OurAppsAdapter;
import com.solrivo.android.main.ads.BannerAdManager;
import com.solrivo.android.main.ads.EmptyStrings;
import com.solrivo.android.main.ads.admob.InterstitialAdManager;
import com.solrivo.android.main.utility.AppUtils;

public class ActivityOurApps extends AppCompatActivity {
	
	private BannerAdManager adBanner;
	OurAppsAdapter appsAdapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		AppUtils.applyTheme(this);
		super.onCreate(savedInstanceState);
		// The layout must be set before the action bar and RecyclerView lookups below.
		setContentView(R.layout.activity_ourapps);
		try {
			getSupportActionBar().setDisplayShowHomeEnabled(true);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}catch (Exception e){
			e.printStackTrace();
		}

AppUtils.keepScreenOn(this);
        
        AppUtils.applyOrientation2(this);

		RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
		// Tells RecyclerView that adapter changes never resize it, so it can skip a full relayout
		// on updates.
		rv.setHasFixedSize(true);
		rv.setLayoutManager(new LinearLayoutManager(ActivityOurApps.this));
		rv.setItemAnimator(new DefaultItemAnimator());
		// The adapter is kept in a field so onDownloadClick can map a position to a package name.
		rv.setAdapter(appsAdapter = new OurAppsAdapter(this));

		adBanner = new BannerAdManager(this, EmptyStrings.emptyText(), new Handler(), (ViewGroup) findViewById(R.id.templateContainer));
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every item, including the Up arrow, shows the interstitial and finishes the activity;
		// the item id is never checked.
		InterstitialAdManager.getInstanceWithoutListener(this).show();
        finish();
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

	@Override
	public void onBackPressed() {
		InterstitialAdManager.getInstanceWithoutListener(this).show();
		super.onBackPressed();
	}

	public void onDownloadClick(View v){
		// The tag carries the adapter position of the tapped row as an Integer.
		int pos = (int) v.getTag();
		String packageName = appsAdapter.getPackageName(pos);
		AppUtils.openStoreOrApp(packageName, this);
	}
}
