/*
 * Generic RecyclerView adapter that shows each item as text in one label, using the given layout
 * id or a default suggestion layout. Every row gets its position as tag plus the shared click and
 * long-click listeners, so a handler can read the tag and pass it to getItem. Subclasses can
 * change the text through getItemText and the holder through createViewHolder.
 */
package com.solrivo.android.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;

import java.util.List;

public class SuggestionAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder> {
    Context context;
    int layoutId;

    protected List<?> items;

    public final Object getItem(int position){
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        SuggestionViewHolder h = (SuggestionViewHolder) holder;

        String label = getItemText(position);

        h.itemView.setTag(position);
        h.itemView.setOnClickListener(clickListener);
        h.itemView.setOnLongClickListener(longClickListener);
        h.label.setText(label);

    }

    /**
     * Plain string form of the item, so a null item shows as "null".
     */
    protected String getItemText(int position) {
        return  "" + items.get(position);
    }

    private View.OnClickListener clickListener;
    private boolean selectionEnabled = false;
    private View.OnLongClickListener longClickListener;

    public final void setOnItemClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }


    /**
     * Leaves items null, so the list shows no rows until setItems is called.
     */
    public SuggestionAdapter(Context context) {

        this.context = context;
        this.layoutId = R.layout.word_sugestion_setting;
    }

    public SuggestionAdapter(Context context, List<?> items, int layoutId) {

        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }


    // Inflate the layout when viewholder created
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        RecyclerView.ViewHolder holder = createViewHolder(view);
        return holder;

    }

    protected  RecyclerView.ViewHolder createViewHolder(View itemView) {
        return new SuggestionViewHolder(itemView);
    }


    // Get total number of items
    @Override
    public final int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }



    protected static class SuggestionViewHolder extends RecyclerView.ViewHolder {

        TextView label;

        SuggestionViewHolder(View itemView) {
            super(itemView);
            // The label is the row view itself when that view is a TextView, otherwise its child
            // with id label.
            if (itemView instanceof TextView) {
                label = (TextView) itemView;
            } else {
                label = (TextView) itemView.findViewById(R.id.label);
            }

        }


    }

    /**
     * Keeps the given list itself rather than a copy, and redraws every row.
     */
    public final void setItems(List<?> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override

    public final int getItemViewType(int position) {
        return 0;
    }

    /**
     * Ids are row positions, so an item's id changes when it moves.
     */
    @Override
    public final long getItemId(int i) {
        return i;
    }
}
