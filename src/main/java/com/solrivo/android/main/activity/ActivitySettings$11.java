package com.solrivo.android.main.activity;

import android.view.KeyEvent;

import com.solrivo.android.main.view.MyAutoComplete;

/**
 * Back, pressed while the search box has the keyboard, closes the search bar.
 */
final class ActivitySettings$11 implements MyAutoComplete.PreImeKeyListener {
    final ActivitySettings settings;

    ActivitySettings$11(ActivitySettings settings) {
        this.settings = settings;
    }

    @Override
    public final void onPreImeKey(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            settings.onSearchBackClick(null);
        }
    }
}
