/*
 * Closes the search when the keyboard sends Done, Go or Search, or sends an Enter key event, by
 * calling the settings screen's search-back handler.
 */
package com.solrivo.android.main.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final ActivitySettings activitySettings;
    SearchEditorActionListener(ActivitySettings paramActivitySettings) {
    	this.activitySettings = paramActivitySettings;
    }

	@Override
	public final boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent) {
		try {
			try {
				// Because of short-circuiting, the key event is only read when the action is none
				// of the three listed actions.
				if (paramInt == EditorInfo.IME_ACTION_DONE || paramInt == EditorInfo.IME_ACTION_GO || paramInt == EditorInfo.IME_ACTION_SEARCH
				        || paramKeyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					try {
						activitySettings.onSearchBackClick(null);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Throwable e) {
		}
		
		// Returning false leaves the action unconsumed, so default editor handling still runs.
		return false;
	}

}
