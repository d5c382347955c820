/*
 * Hosts one ad sample screen. It starts Audience Network initialization, reads the SAMPLE_TYPE
 * string extra, maps it through AdSampleType.fromName and places the matching fragment into
 * fragment_container, titling the activity with the type's name. SampleListActivity launches it
 * with that extra, set from the same type's getName.
 */
package com.solrivo.android.main.ads.facebook;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.ads.facebook.fragments.BannerSampleFragment;
import com.solrivo.android.main.ads.facebook.fragments.BannerTemplateSampleFragment;
import com.solrivo.android.main.ads.facebook.fragments.HorizontalScrollSampleFragment;
import com.solrivo.android.main.ads.facebook.fragments.InstreamSampleFragment;
import com.solrivo.android.main.ads.facebook.fragments.InterstitialSampleFragment;
import com.solrivo.android.main.ads.facebook.fragments.NativeBannerSampleFragment;
import com.solrivo.android.main.ads.facebook.fragments.RecyclerViewSampleFragment;
import com.solrivo.android.main.ads.facebook.fragments.RectangleSampleFragment;
import com.solrivo.android.main.ads.facebook.fragments.RewardedSampleFragment;
import com.solrivo.android.main.ads.facebook.fragments.TemplateSampleFragment;

public class AdUnitsSampleActivity extends FragmentActivity {

  private static final String TAG = "AdUnitsSampleActivity";

  @Override
  public void onCreate(Bundle savedInstanceStateBundle) {
    super.onCreate(savedInstanceStateBundle);

    // Initialization starts on every onCreate, including recreations, before the layout is set.
    FacebookAdsInitializer.initialize2(this);
    setContentView(R.layout.activity_ad_sample);
    Intent intent = getIntent();

    String sampleType = intent.getStringExtra("SAMPLE_TYPE");
    // A missing extra, or a name fromName cannot resolve, returns early and leaves the layout with
    // no fragment and the default title.
    if (sampleType == null) {
      return;
    }
    AdSampleType adSampleType = AdSampleType.fromName(sampleType);
    if (adSampleType == null) {
      return;
    }
    Fragment fragment = null;
    // Each AdSampleType constant maps to its own sample fragment class.
    switch (adSampleType) {
      case BANNER:
        fragment = new BannerSampleFragment();
        break;
      case RECTANGLE:
        fragment = new RectangleSampleFragment();
        break;
      case INTERSTITIAL:
        fragment = new InterstitialSampleFragment();
        break;
      case INSTREAM:
        fragment = new InstreamSampleFragment();
        break;
      case REWARDED:
        fragment = new RewardedSampleFragment();
        break;
      case NATIVE:
        fragment = new NativeAdSampleFragment();
        break;
      case NATIVE_BANNER:
        fragment = new NativeBannerSampleFragment();
        break;
      case RECYCLERVIEW:
        fragment = new RecyclerViewSampleFragment();
        break;
      case HSCROLL:
        fragment = new HorizontalScrollSampleFragment();
        break;
      case TEMPLATE:
        fragment = new TemplateSampleFragment();
        break;
      case BANNER_TEMPLATE:
        fragment = new BannerTemplateSampleFragment();
        break;
      default:
        break;
    }
    setTitle(adSampleType.getName());
    // This runs on every onCreate, so a recreated activity replaces any restored fragment with a
    // new instance.
    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater();
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    item.getItemId();

    return super.onOptionsItemSelected(item);
  }
}
