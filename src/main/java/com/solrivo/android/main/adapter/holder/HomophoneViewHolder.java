/*
 * History-style row for homophones. The parent wires up the word row and the action icons, and
 * this holder only adds the indicator view found in the same item.
 */
package com.solrivo.android.main.adapter.holder;

import android.view.View;

import com.bddroid.android.prepbangla.R;

public final class HomophoneViewHolder extends HistoryViewHolder {
    public View indicatorView;
    public HomophoneViewHolder(View item, View.OnClickListener onItemClick, View.OnLongClickListener onLongItemClick, final View.OnClickListener actionListener) {
        super(item, onItemClick, onLongItemClick, actionListener);
        indicatorView = item.findViewById(R.id.indicator);
    }
}
