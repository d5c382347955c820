/*
 * Lists selectable items and stores the chosen one: a tap saves the item's position under "k95",
 * confirms with a one-based "Item N is set" toast and closes the screen. The banner ad manager
 * created in onCreate has its timeout scheduled in onResume and cancelled in onPause, and it is
 * released in onDestroy.
 */
package com.solrivo.android.main.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.adapter.VerbAdapter2;
import com.solrivo.android.main.ads.BannerAdManager;
import com.solrivo.android.main.ads.EmptyStrings;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceUtil;
import com.solrivo.android.main.view.WrapContentLinearLayoutManager;

public class ActivitySettingListItem extends AppCompatActivity {
    private BannerAdManager adManager;

    /**
     * The clicked view's tag must be an Integer position; position 0 shows "Item 1 is set" and
     * saves 0.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            int pos = ((Integer) view.getTag()).intValue();
            StringBuilder sb = new StringBuilder();
            sb.append("Item ");
            int i = pos + 1;
            sb.append(i);
            sb.append(" is set");
            AppUtils.showToastWithDuration(ActivitySettingListItem.this, sb.toString(), 1);
            PreferenceUtil.saveInt(ActivitySettingListItem.this, "k95", pos);
            ActivitySettingListItem.this.finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_list_item);
        try {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppUtils.keepScreenOn(this);
        AppUtils.applyOrientation2(this);
        RecyclerView listDictionaryVerbForms = (RecyclerView) findViewById(R.id.rv);
        listDictionaryVerbForms.setHasFixedSize(true);
        listDictionaryVerbForms.setLayoutManager(new WrapContentLinearLayoutManager());
        listDictionaryVerbForms.setItemAnimator(new DefaultItemAnimator());
        VerbAdapter2 verbFormAdapter = new VerbAdapter2(this);
        // Clicks on list items go through itemClickListener.
        verbFormAdapter.setOnItemClickListener(this.itemClickListener);
        listDictionaryVerbForms.setAdapter(verbFormAdapter);
        // Created last in onCreate; onResume and onPause catch and print any failure from it, so
        // the lifecycle calls still complete.
        this.adManager = new BannerAdManager(this, EmptyStrings.emptyText(), new Handler(), (ViewGroup) findViewById(R.id.templateContainer));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item, including home/up, closes the screen.
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        BannerAdManager bannerAdManager = this.adManager;
        if (bannerAdManager != null) {
            bannerAdManager.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            this.adManager.scheduleTimeout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        try {
            this.adManager.cancelTimeout();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }
}
