/*
 * Row holder for favorite entries. It keeps every view of the shared word row and adds a delete
 * icon and a date label, both looked up from the same item view.
 */
package com.solrivo.android.main.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bddroid.android.prepbangla.R;

public final class FavoriteViewHolder extends WordViewHolder {
    public TextView dateText;
    public ImageView deleteIcon;

    public FavoriteViewHolder(final View item, final View.OnClickListener onItemClick, final View.OnLongClickListener onLongItemClick) {
        super(item, onItemClick, onLongItemClick);
        deleteIcon = item.findViewById(R.id.del);
        dateText = item.findViewById(R.id.date);
    }
}
