/*
 * Lists Pair results, each row showing its English text and its meaning, and starts empty until
 * setItems supplies a list. Each row is tagged with its position so a handler on the row can find
 * the tapped pair. getItemId returns the position, so an id stays the same only while the same
 * list is shown.
 */
package com.solrivo.android.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.dictionary.Pair;

import java.util.List;

public final class VoiceSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<Pair> items;
    int layoutId;
    private boolean loading = false;

    public VoiceSearchAdapter(Context context) {
        this.context = context;
        // Null means no rows, because getItemCount returns 0 in that case.
        this.items = null;
        this.layoutId = R.layout.voice_search_item;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VoiceHolder genericHolder = (VoiceHolder) holder;
        // Concatenating with "" turns a null value into the text "null" rather than passing null
        // on.
        String txt = "" + this.items.get(position).getEnglish();
        String txt2 = "" + this.items.get(position).getMeaning();
        genericHolder.itemView.setTag(position);
        genericHolder.wordText.setText(txt);
        genericHolder.pointText.setText(txt2);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext())
                .inflate(this.layoutId, parent, false);
        return new VoiceHolder(convertView);
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Keeps the caller's list reference and redraws every row.
     */
    public void setItems(List<Pair> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    static final class VoiceHolder extends RecyclerView.ViewHolder {
        TextView pointText;
        TextView wordText;

        VoiceHolder(View convertView) {
            super(convertView);
            this.wordText = (TextView) convertView.findViewById(R.id.word);
            this.pointText = (TextView) convertView.findViewById(R.id.point);
        }
    }
}
