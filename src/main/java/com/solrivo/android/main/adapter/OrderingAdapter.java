package com.solrivo.android.main.adapter;

import android.content.Context;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.dictionary.Hint;

import java.util.List;

/**
 * An adapter for putting the search result items in order.
 */
public final class OrderingAdapter extends ItemAdapter {

    public OrderingAdapter(List<Hint> items, Context context, Callbacks container) {
        super(items, context, container);
    }

    /**
     * Only the row layout differs from ItemAdapter; all behaviour is inherited.
     */
    @Override protected final int getItemLayout() { return R.layout.item_search_result_ordering; }
}
