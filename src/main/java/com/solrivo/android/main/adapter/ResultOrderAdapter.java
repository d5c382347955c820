/*
 * Lists Hint items through ItemAdapter, using the result-order row layout.
 */
package com.solrivo.android.main.adapter;

import android.content.Context;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.dictionary.Hint;

import java.util.List;

public final class ResultOrderAdapter extends ItemAdapter {


    public ResultOrderAdapter(List<Hint> items, final Context context, Callbacks callbacks) {
        super(items, context, callbacks);

    }


    @Override
    protected final int getItemLayout() {
        return R.layout.item_result_order;
    }

}
