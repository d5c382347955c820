/*
 * Shows each WordEntry as one row that holds its word and its meaning, each drawn in a fixed color
 * from the app resources. Only one view holder type is used. The list passed to the constructor is
 * kept by reference, so clearItems empties the caller's list as well.
 */
package com.solrivo.android.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.dictionary.WordEntry;

import java.util.List;

public final class ConversationAdapter extends RecyclerView.Adapter {
    /**
     * The same list object the caller passed in, not a copy. It must not be null, because
     * getItemCount calls size() on it.
     */
    private List<WordEntry> items;
    Context context;

    public ConversationAdapter(List<WordEntry> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public final class ConversationViewHolder extends RecyclerView.ViewHolder {

        public TextView nativeLanguageView, targetLanguageView;

        public ConversationViewHolder(View itemView) {
            super(itemView);
            nativeLanguageView = itemView.findViewById(R.id.name_native_language);
            targetLanguageView = itemView.findViewById(R.id.name_target_language);
        }
    }

    /**
     * No item range is known after clear(), so the whole list is redrawn.
     */
    public final void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.conversation_item, parent, false);
        return new ConversationViewHolder(view);
    }

    /**
     * The cast holds because onCreateViewHolder only ever returns a ConversationViewHolder.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ConversationViewHolder vh = (ConversationViewHolder) holder;
        WordEntry mChat = items.get(position);
        vh.nativeLanguageView.setText(mChat.getWord());
        vh.targetLanguageView.setText(mChat.getMeaning());
        // The colors are looked up again from resources on every bind, so a recycled row always
        // ends up with the same two fixed colors.
        vh.nativeLanguageView.setTextColor(context.getResources().getColor(R.color._bangla));
        vh.targetLanguageView.setTextColor(context.getResources().getColor(R.color._english));


    }

    @Override
    public final int getItemCount() {

        return this.items.size();
    }

}
