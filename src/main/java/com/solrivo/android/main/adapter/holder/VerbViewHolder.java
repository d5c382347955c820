/*
 * History-style row for verbs. The parent sets up the word row and wires the shared action
 * listener to the icons, and this holder adds three text views found by the verb1, verb2 and verb3
 * ids.
 */
package com.solrivo.android.main.adapter.holder;

import android.view.View;
import android.widget.TextView;

import com.bddroid.android.prepbangla.R;

public final class VerbViewHolder extends HistoryViewHolder {
    public TextView verb1Text, verb2Text, verb3Text;
    public VerbViewHolder(View item, View.OnClickListener onItemClick, View.OnLongClickListener onLongItemClick, final View.OnClickListener actionListener) {
        super(item, onItemClick, onLongItemClick, actionListener);

        verb1Text = item.findViewById(R.id.verb1);
        verb2Text = item.findViewById(R.id.verb2);
        verb3Text = item.findViewById(R.id.verb3);
    }
}
