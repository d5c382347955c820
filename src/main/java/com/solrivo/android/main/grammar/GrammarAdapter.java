/*
 * Feeds the grammar topic list to a RecyclerView with two row kinds chosen by each item's
 * getType(): 1 for topic rows, and any other value for section headers. It holds the shown list,
 * which is the caller's own ArrayList and is edited by GrammarActivity.onHeaderClick. It also
 * holds a fixed copy of the full list, used to bring collapsed rows back. Every bound row is
 * tagged with its position so the activity's click handlers can find it.
 */
package com.solrivo.android.main.grammar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;

import java.util.ArrayList;
import java.util.List;

public final class GrammarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    LayoutInflater inflater;
    /**
     * A snapshot taken in the constructor; later edits to items don't change it.
     */
    final List<GrammarItem> originalItems;
    List<GrammarItem> items;


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast works for both row kinds because HeaderViewHolder extends ItemViewHolder.
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.itemView.setTag(position);
        // Type 1 rows are cast to TextItem, so only TextItem may report type 1. The chapter number
        // is the shown position plus one, so rows renumber when sections collapse; for example,
        // the row at position 4 shows 5.
        if (items.get(position).getType() == 1) {
            ((ItemViewHolder) holder).chapterText.setText("" + (position + 1));
            ((ItemViewHolder) holder).parentsText.setText(items.get(position).title);
            ((ItemViewHolder) holder).childText.setText(((TextItem) items.get(position)).description);
        } else {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.headerText.setText(items.get(position).title);
            // The icon follows the selected flag that onHeaderClick sets when it expands or
            // collapses this header.
            headerViewHolder.expandIcon.setImageResource(((HeaderItem) items.get(position)).selected ? R.drawable.shink : R.drawable.expand);
        }
    }


    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView parentsText;
        TextView childText;
        TextView chapterText;
        ImageView rightIcon;
        ImageView chapterImage;

        public ItemViewHolder(View itemView) {
            super(itemView);
            parentsText = itemView.findViewById(R.id.parents_text);
            childText = itemView.findViewById(R.id.child_text);
            chapterText = itemView.findViewById(R.id.chapter);
            rightIcon=(ImageView)itemView.findViewById(R.id.grammar_right_icon);
            chapterImage=(ImageView)itemView.findViewById(R.id.chapter_image_view);
        }
    }

    /**
     * The inherited constructor also looks up the topic row ids; they stay null if the header
     * layout doesn't contain them.
     */
    public static final class HeaderViewHolder extends ItemViewHolder {
        TextView headerText;
        ImageView expandIcon;

        public HeaderViewHolder(View view) {
            super(view);
            this.headerText = (TextView)view.findViewById(R.id.tv_grammar_header);
            expandIcon = (ImageView)view.findViewById(R.id.show_expand);
        }
    }

    public GrammarAdapter(Context applicationContext, ArrayList<GrammarItem> items) {
        this.context = applicationContext;
        this.items = items;
        // Copied before any collapse, so the full list starts out equal to the shown list.
        originalItems = new ArrayList<>(items);
        inflater = LayoutInflater.from(applicationContext);
    }

    @Override
    public final int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The type comes from getItemViewType, so 1 means a topic row, and the header layout is
        // used for every other value.
        if (viewType == 1) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.grammer_appendix_item, parent, false);
            return new ItemViewHolder(itemView);
        } else {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.grammar_header_view, parent, false);
            return new HeaderViewHolder(itemView);
        }
    }
}
