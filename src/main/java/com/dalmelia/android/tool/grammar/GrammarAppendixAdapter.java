/*
 * Shows the grammar appendix entries as a RecyclerView list, where each row has a title, a 1-based
 * position number and a click handler that passes the entry's chapter to the
 * OnOptionSelectedListener. The constructor stores the given list both as the displayed items and
 * in the static allItems field. getFilter builds an EntryFilter from allItems and this adapter on
 * first use. Row colors and title size come from preferences and are applied once per view holder
 * when it is created, not on each bind.
 */
package com.dalmelia.android.tool.grammar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;
import com.dalmelia.android.tool.listener.OnOptionSelectedListener;
import com.solrivo.android.main.utility.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public final class GrammarAppendixAdapter extends RecyclerView.Adapter<GrammarAppendixAdapter.AppendixViewHolder> implements Filterable {

    /**
     * The list currently displayed; getItemCount reports 0 rather than failing when it is null.
     */
    public List<AppendixItem> items;
    Context context;
    private OnOptionSelectedListener listener;
    LayoutInflater inflater;
    /**
     * Static, so all adapter instances share it; each constructor overwrites it with its own list,
     * which starts as the same reference as items.
     */
    public static List<AppendixItem> allItems;

    /**
     * Created on the first getFilter call and then reused for every later call.
     */
    EntryFilter filter;

    public GrammarAppendixAdapter(Context context, ArrayList<AppendixItem> list, OnOptionSelectedListener listener) {
        this.context = context;
        this.items = list;
        this.listener = listener;
        allItems = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final void onBindViewHolder(AppendixViewHolder holder, int position) {
        AppendixViewHolder holder2 = holder;
        int i = position;

        // The row's position is stored as an Integer tag on the item view.
        holder2.itemView.setTag(Integer.valueOf(i));

        holder2.titleText.setText(items.get(i).title);
        // The number shown is position + 1, not the item's chapter field; for example, the first
        // row shows "1".
        holder2.chapterText.setText(((i + 1)+""));



        // Chapter and listener are copied into finals so the anonymous click listener can capture
        // them; a click reports the chapter, not the row position.
        final int chapter = items.get(i).chapter;
        String title = items.get(i).title;
        final OnOptionSelectedListener optionListener=listener;

        holder2.titleText.setText(title);
        holder2.itemView.setOnClickListener(new View.OnClickListener()
                {
                    public final void onClick(View v) {
                        optionListener.onOptionSelected(chapter);
                    }
                }
        );
    }

    @Override
    public final int getItemCount() {
        if(items==null)
            return 0;
        return items.size();
    }

    @Override
    public final Filter getFilter() {
        if(filter==null){
            filter = new EntryFilter(allItems,this);
        }
        return filter;
    }

    @Override
    public final AppendixViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The card background is set here once per holder, from the "b34" preference: black when
        // it is true and white otherwise.
        AppendixViewHolder vh = new AppendixViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.
                grammer_appendix_item, parent, false), this.context);

        View parent_view =  (vh.itemView.findViewById(R.id.card_view));
        if(PreferenceUtil.getBoolean(context,"b34",false))
            parent_view.setBackgroundColor(this.context.getResources().getColor(R.color.black));
        else
            parent_view.setBackgroundColor(this.context.getResources().getColor(R.color.white));

        return vh;
    }


    public static final class AppendixViewHolder extends RecyclerView.ViewHolder {
        TextView childText,chapterText,titleText;
        /**
         * childText is hidden. The title size is the "b35" preference (default taken from an
         * integer resource) plus 2, so 16 becomes 18. The title color is white when "b34" is true
         * and black otherwise, the opposite of the card background.
         */
        public AppendixViewHolder(View v, Context context) {
            super(v);

            titleText = v.findViewById(R.id.parents_text);
            childText = v.findViewById(R.id.child_text);
            chapterText = v.findViewById(R.id.chapter);
            childText.setVisibility(View.GONE);

            int textSize = PreferenceUtil.getInt(context,"b35",context.getResources().getInteger(R.integer.default_bangla_text_size_for_list));
            textSize+=2;
            titleText.setTextSize(textSize);
            if(PreferenceUtil.getBoolean(context,"b34",false))
                titleText.setTextColor(context.getResources().getColor(R.color.white));
            else
                titleText.setTextColor(context.getResources().getColor(R.color.black));


        }
    }
}
