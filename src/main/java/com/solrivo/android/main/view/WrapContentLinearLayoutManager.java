package com.solrivo.android.main.view;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The vertical list layout the app's lists share. LinearLayoutManager reads nothing from its
 * context, so none is needed to build one.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager() {
        super(null);
    }
}
