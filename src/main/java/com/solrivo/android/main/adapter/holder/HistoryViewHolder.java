/*
 * Row holder for history entries that adds add, delete and remove icons and a date label to the
 * shared word row. A single action listener serves all four icons, including the inherited mic
 * icon, so that listener has to tell them apart by the View it receives.
 */
package com.solrivo.android.main.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bddroid.android.prepbangla.R;

public class HistoryViewHolder extends WordViewHolder {
    public ImageView addIcon, deleteIcon, removeIcon;
    public TextView dateText;

    public HistoryViewHolder(final View item, final View.OnClickListener onItemClick, final View.OnLongClickListener onLongItemClick, final View.OnClickListener actionListener) {
        super(item, onItemClick, onLongItemClick);
        addIcon = item.findViewById(R.id.add);
        deleteIcon = item.findViewById(R.id.del);
        removeIcon = item.findViewById(R.id.remove);
        dateText = item.findViewById(R.id.date);

        // A null listener leaves all four icons with no click handling.
        if(actionListener != null) {
            addIcon.setOnClickListener(actionListener);
            deleteIcon.setOnClickListener(actionListener);
            removeIcon.setOnClickListener(actionListener);
            micIcon.setOnClickListener(actionListener);
        }
    }
}
