/*
 * Sends the back key, caught before the input method handles it, to the settings screen's
 * search-back handler. Any exception is printed and swallowed.
 */
package com.solrivo.android.main.activity;

import android.view.KeyEvent;

import com.solrivo.android.main.view.MyAutoComplete;

final class SearchBackKeyListener implements MyAutoComplete.PreImeKeyListener {
    final ActivitySettings activitySettings;
    SearchBackKeyListener(ActivitySettings paramActivitySettings) {
    	this.activitySettings = paramActivitySettings;
    }

	@Override
	public final void onPreImeKey(KeyEvent paramKeyEvent) {
		try {
            // Any other key code is ignored.
            if (paramKeyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            	activitySettings.onSearchBackClick(null);
            }
        } catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
