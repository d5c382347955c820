package com.solrivo.android.main.core;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.android.main.core.header.HeaderProvider;

/**
 * Makes a header move up with its list: the header is shifted by as much as the list has scrolled,
 * so it leaves the screen together with the first rows and comes back with them.
 */
public final class HeaderScrollBuilder {
    final RecyclerView list;
    ViewGroup parent;
    boolean headerEnabled;
    HeaderProvider provider;

    private HeaderScrollBuilder(RecyclerView list) {
        this.list = list;
    }

    public static HeaderScrollBuilder attachTo(RecyclerView list) {
        return new HeaderScrollBuilder(list);
    }

    public HeaderScrollBuilder setParent(ViewGroup parent) {
        this.parent = parent;
        return this;
    }

    public HeaderScrollBuilder enableHeader() {
        headerEnabled = true;
        return this;
    }

    public HeaderScrollBuilder setHeaderProvider(HeaderProvider provider) {
        this.provider = provider;
        return this;
    }

    public void build() {
        if (!headerEnabled || provider == null) {
            return;
        }
        provider.setContainerView(parent);
        final View header = provider.createHeader().getView();
        if (header == null) {
            return;
        }
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                header.setTranslationY(-recyclerView.computeVerticalScrollOffset());
            }
        });
    }
}
