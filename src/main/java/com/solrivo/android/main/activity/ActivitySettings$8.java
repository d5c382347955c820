package com.solrivo.android.main.activity;

import android.view.KeyEvent;
import android.widget.TextView;

import com.solrivo.android.main.utility.SettingsRegistry;

/**
 * The keyboard's search action opens the setting whose name was typed in full.
 */
final class ActivitySettings$8 implements TextView.OnEditorActionListener {
    final ActivitySettings settings;

    ActivitySettings$8(ActivitySettings settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        String key = view.getText().toString().trim();
        if (SettingsRegistry.settings != null && SettingsRegistry.settings.containsKey(key)) {
            ActivitySettings.openSearchedSetting(settings, key);
            return true;
        }
        return false;
    }
}
