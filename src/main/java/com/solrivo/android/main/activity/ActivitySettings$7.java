package com.solrivo.android.main.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.bddroid.android.prepbangla.R;

/**
 * The clear button of the search box shows while it holds text.
 */
final class ActivitySettings$7 implements TextWatcher {
    final ActivitySettings settings;

    ActivitySettings$7(ActivitySettings settings) {
        this.settings = settings;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        settings.findViewById(R.id.tv_clear_action).setVisibility(s.length() == 0 ? View.INVISIBLE : View.VISIBLE);
    }
}
