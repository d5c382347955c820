/*
 * Lists Language entries for deletion, showing each entry's second display name in a fixed colour
 * next to a delete control. The delete control is tagged with its row position, and getItem turns
 * that position back into the Language. setItems swaps in a whole new list and redraws every row.
 */
package com.solrivo.android.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.dictionary.Language;

import java.util.List;

public final class LanguageAdapter extends RecyclerView.Adapter {

    private List<Language> items;
    Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LanguageHolder langHolder = (LanguageHolder) holder;
        Language item = items.get(position);
        langHolder.nameText.setText(item.getDisplayName2());
        // The position tag lets a click handler on the delete view find the Language through
        // getItem.
        langHolder.deleteButton.setTag(position);
    }

    public LanguageAdapter(List<Language> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public Language getItem(int position) {
        return this.items.get(position);
    }

    /**
     * Replaces the list reference rather than copying it, and redraws all rows, since no change
     * set is worked out.
     */
    public void setItems(List<Language> languageList) {
        this.items = languageList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.language_deletion_item, parent, false);
        return new LanguageHolder(convertView);
    }

    public final class LanguageHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView deleteButton;

        public LanguageHolder(View convertView) {
            super(convertView);
            this.nameText = (TextView) convertView.findViewById(R.id.name_native_language);
            // Set once per holder rather than on each bind, because the colour never varies; it
            // reads the outer adapter's Context, which is why the holder is an inner class.
            this.nameText.setTextColor(LanguageAdapter.this.context.getResources().getColor(R.color._bangla));
            this.deleteButton = (TextView) convertView.findViewById(R.id.delete);
        }
    }
}
