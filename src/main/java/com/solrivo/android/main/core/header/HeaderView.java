package com.solrivo.android.main.core.header;

import android.view.View;

/**
 * The view that scrolls away above a list.
 */
public class HeaderView {
    View view;

    public HeaderView setView(View view) {
        this.view = view;
        return this;
    }

    public View getView() {
        return view;
    }
}
