/*
 * Lists ad samples from SampleListAdapter. On a tap, it resolves the item's name to an
 * AdSampleType and opens AdUnitsSampleActivity, passing that type's name in the SAMPLE_TYPE extra.
 */
package com.solrivo.android.main.ads.facebook;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.ads.facebook.adapters.SampleListAdapter;

public class SampleListActivity extends ListActivity {

  private static final String TAG = "SampleListActivity";

  @Override
  protected void onCreate(Bundle savedInstanceStateBundle) {
    super.onCreate(savedInstanceStateBundle);

    setTitle(R.string.select_sample);
    final SampleListAdapter adapter = new SampleListAdapter(this);
    setListAdapter(adapter);

    getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The cast requires the adapter to return SampleListItem objects.
        SampleListAdapter.SampleListItem sampleItem = (SampleListAdapter.SampleListItem) adapter.getItem(position);
        AdSampleType adSampleType = AdSampleType.fromName(sampleItem.getName());

        // An item whose name fromName cannot resolve is ignored, and no activity starts.
        if (adSampleType != null) {
          Intent intent = new Intent(SampleListActivity.this, AdUnitsSampleActivity.class);
          // The receiving activity runs fromName on this value again, so the round trip relies on
          // fromName accepting getName's output.
          intent.putExtra("SAMPLE_TYPE", adSampleType.getName());
          startActivity(intent);
        }
      }
    });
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
