/*
 * Shows exactly three static rows, each a different verb layout placed inside a shared
 * list-setting frame, with no per-position data to bind. Position, view type and item id are the
 * same number, so each row inflates layouts[position]. Clicks are handled by tagging every view in
 * the inner layout with its view type and giving each one the same listener.
 * setOnItemClickListener must therefore be called before rows are created.
 */
package com.solrivo.android.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;

public final class VerbAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    int[] layouts = new int[]{R.layout.item_verb, R.layout.item_verb2, R.layout.item_verb3};
    View.OnClickListener clickListener;

    public VerbAdapter2(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_setting_item, parent, false);
        // viewType indexes layouts directly, so it is valid only for 0 to 2, which matches
        // getItemCount.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(layouts[viewType], parent, false);
        // The frame layout must contain a ViewGroup with id parrent_layout, or addView fails.
        ViewGroup parrent = convertView.findViewById(R.id.parrent_layout);
        parrent.addView(layoutView);
        // The listener is read now; if it is still null, the views become clickable but have no
        // handler.
        addClickListeners(layoutView, viewType);
        return new VerbHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    // Tags every view in the layout with its view type and attaches the click listener.
    private void addClickListeners(View layoutView, int viewType) {
        if (layoutView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) layoutView;
            for (
                    int i = 0, count = viewGroup.getChildCount();
                    i < count;
                    i++
                    ) {
                addClickListeners(viewGroup.getChildAt(i), viewType);
            }
        }
        // Making every child clickable lets each view, even a plain text view, take the tap and
        // report its view type through the tag.
        layoutView.setClickable(true);
        layoutView.setTag(viewType);
        layoutView.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return layouts == null ? 0 : layouts.length;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public void setOnItemClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    static final class VerbHolder extends RecyclerView.ViewHolder {
        VerbHolder(View view) {
            super(view);
        }
    }
}
