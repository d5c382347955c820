package com.solrivo.android.main.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A setting picked from the search suggestions opens its tab and scrolls to it.
 */
final class ActivitySettings$9 implements AdapterView.OnItemClickListener {
    final ActivitySettings settings;

    ActivitySettings$9(ActivitySettings settings) {
        this.settings = settings;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivitySettings.openSearchedSetting(settings, parent.getItemAtPosition(position).toString());
    }
}
