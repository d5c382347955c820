/*
 * Opens the setting named by a tapped suggestion, passing it to the static opener.
 */
package com.solrivo.android.main.activity;

import android.view.View;
import android.widget.AdapterView;

final class SuggestionItemClickListener implements AdapterView.OnItemClickListener {
    final ActivitySettings activitySettings;
	SuggestionItemClickListener(ActivitySettings paramActivitySettings) {
		this.activitySettings = paramActivitySettings;
    }

	@Override
	public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
		try {
			// The item at the tapped position is cast to a String. Any failure is printed and the
			// tap does nothing.
			String selectedString = (String) activitySettings.suggestionAdapter.getItem(paramInt);
			
			ActivitySettings.openSearchedSetting(activitySettings, selectedString);
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
