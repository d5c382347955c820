/*
 * Base RecyclerView row holder that finds the views common to every word row once, when it is
 * constructed, so binding code reads fields instead of searching the item again. Only groupView
 * gets the item click and long-click listeners.
 */
package com.solrivo.android.main.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;
import com.rey.material.widget.ProgressView;

public abstract class WordViewHolder extends RecyclerView.ViewHolder {
    public ProgressView circularProgress;
    public View groupView, editLayout, editLayout1;
    public TextView textView1, textView2;
    public ImageView micIcon, shareIcon;
    public ViewGroup meaningLayout;

    /**
     * The constructor is package-private, so only holders in this package can extend this class.
     */
    WordViewHolder(final View item, final View.OnClickListener onItemClick, final View.OnLongClickListener onLongItemClick) {
        super(item);
        micIcon = item.findViewById(R.id.mic);
        shareIcon = item.findViewById(R.id.share);
        textView1 = item.findViewById(R.id.text_view_1);
        textView2 = item.findViewById(R.id.text_view_2);
        meaningLayout = item.findViewById(R.id.layout_meaning);
        (groupView =  item.findViewById(R.id.group_view)).setOnClickListener(onItemClick);
        // Every row layout passed in must contain group_view, because a listener is set on that
        // view as soon as it is found.
        groupView.setOnLongClickListener(onLongItemClick);
        editLayout = item.findViewById(R.id.edit_layout);
        editLayout1 = item.findViewById(R.id.edit_layout1);
        circularProgress = item.findViewById(R.id.progress_pv_circular_colors);
    }
}
