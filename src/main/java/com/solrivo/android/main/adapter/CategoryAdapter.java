/*
 * Shows a drag-sortable list of categories, each row built from one WordMatch: its word is the
 * label, its start index and length are used as colour and drawable resource ids, its
 * pronunciation is the meaning text and its position holds the category's word count. The
 * constructor fills those counts from a colon-separated string cached in preferences, or else
 * counts rows per category on a background thread, caches the result and refreshes on the UI
 * thread. The Sortable callbacks reorder the list during a drag and report moves and drops to the
 * CategoryListener. A long press forwards the row's item to the listener's onItemClick.
 */
package com.solrivo.android.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.database.WordDatabase;
import com.solrivo.android.main.dictionary.WordMatch;
import com.solrivo.android.main.drag.Sortable;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceUtil;

import java.util.List;

public final class CategoryAdapter extends RecyclerView.Adapter implements Sortable {
    List<WordMatch> items;
    Context context;
    WordDatabase database;
    CategoryListener listener;
    /**
     * Compared with each item's score rather than its list index; it starts at -1, so no row is
     * hidden unless some score is -1.
     */
    private int selectedPosition = -1;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        CategoryViewHolder holder = (CategoryViewHolder) viewHolder;
        // Only the row whose score equals the selected value is collapsed, as set through
        // setItemState.
        holder.itemView.setVisibility(this.selectedPosition == items.get(position).getScore() ? View.GONE : View.VISIBLE);
        holder.itemView.setTag(Integer.valueOf(position));
        holder.catText.setText(items.get(position).getWord());
        // Start index and length are read as resource ids here, a colour for the tint and a
        // drawable for the child image.
        holder.parentImage.setColorFilter(context.getResources().getColor(items.get(position).getStartIndex()));
        holder.childImage.setImageResource(0);
        holder.childImage.setImageDrawable(context.getResources().getDrawable(items.get(position).getLength()));
        if(AppUtils.isMeaningHidden()) {
            holder.meaningText.setVisibility(View.GONE);
        } else {
            holder.meaningText.setText(items.get(position).getPronunciation());
        }
        // Position was overwritten with the category's word count in the constructor, so this
        // shows that count.
        holder.countText.setText("Words:" + items.get(position).getPosition());
    }

    @Override
    public final boolean onMove(int from, int to) {
        // Removing then inserting shifts the rows between the two slots: moving from 0 to 2 turns
        // [A,B,C] into [B,C,A].
        items.add(to, items.remove(from));
        notifyItemMoved(from, to);
        // The listener receives the destination first and the source second.
        listener.onItemMoved(to, from);
        return true;
    }

    @Override
    public final void setItemState(int position, int selected) {
        // Stores a score value, not a row index; only the given position is rebound, so other rows
        // pick up the change when they next bind.
        selectedPosition = selected;
        notifyItemChanged(position);
    }

    @Override
    public final int positionOf(Object item) {
        return items.indexOf(item);
    }

    @Override
    public final void onDrop() {
        listener.onDataChanged();
    }

    public interface CategoryListener {
        void onItemClick(View view, WordMatch item);

        void onDataChanged();

        void onItemMoved(int to, int from);
    }

    public CategoryAdapter(List<WordMatch> items, Context context, WordDatabase database, CategoryListener listener) {
        this.items = items;
        this.context = context;
        this.database = database;
        this.listener = listener;
        // A cached count string exists only after the background count below has finished once.
        String positions = PreferenceUtil.getString(context, "k98", null);
        if(positions != null) {
            // Each mapping entry names which cached count belongs to item i: with mapping "2:0:1"
            // and counts "5:7:9:", items 0, 1 and 2 get 9, 5 and 7.
            String mappings = PreferenceUtil.getString(this.context, "k96", AppUtils.defaultOrder(this.items.size()));
            String[] mappingArr = mappings.split(":");
            String[] countArr = positions.split(":");
            int size = getItemCount();
            for(int i = 0; i < size; i++) {
                this.items.get(i).setPosition(Integer.parseInt(countArr[Integer.parseInt(mappingArr[i])]));
            }
            notifyDataSetChanged();
        } else {
            // Count the words of each category once and cache the result
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    StringBuilder sb = new StringBuilder();
                    int size = getItemCount();
                    int[] counts = new int[size];
                    for(int i = 0; i < size; i++) {
                        counts[i] = 0;
                    }
                    Cursor cursor;
                    if(CategoryAdapter.this.database == null) {
                        cursor = null;
                    } else {
                        cursor = CategoryAdapter.this.database.rawQuery("select distinct catgry,count(catgry) from EB where catgry is not NULL group by catgry");
                    }
                    // Without a database nothing is cached, so the next adapter tries the count
                    // again.
                    if(cursor == null) {
                        return;
                    }

                    while(cursor.moveToNext()) {
                        // The category column is trimmed and parsed as an index into counts: a row
                        // ("3 ", 42) sets counts[3] to 42, and categories with no rows keep 0.
                        counts[Integer.parseInt(cursor.getString(0).trim())] = cursor.getInt(1);
                    }
                    for(int i = 0; i < size; i++) {
                        CategoryAdapter.this.items.get(i).setPosition(counts[i]);
                        // Builds a string such as "0:42:7:"; split(":") drops the trailing empty
                        // entry when the constructor reads it back.
                        sb.append(counts[i]).append(":");
                    }
                    PreferenceUtil.saveString(context, "k98", sb.toString());
                    // The rows are refreshed only when the context is an Activity; otherwise the
                    // counts are set but no redraw is requested.
                    if(context instanceof Activity) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                notifyDataSetChanged();
                            }
                        });
                    }

                }
            }).start();
        }
    }

    public final WordMatch getItem(int position) {
        return items.get(position);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        return new CategoryViewHolder(view, new CategoryViewHolder.LongClickListener() {
            @Override
            public final void onItemLongClick(View clicked, int position) {
                listener.onItemClick(clicked, items.get(position));
            }
        });
    }

    public static final class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
        public TextView catText;
        public ImageView childImage;
        public ImageView parentImage;
        public TextView meaningText;
        public TextView countText;
        private LongClickListener listener;

        public CategoryViewHolder(View view, LongClickListener listener) {
            super(view);
            this.catText = view.findViewById(R.id.cat);
            this.childImage = view.findViewById(R.id.child_image);
            this.parentImage = view.findViewById(R.id.parent_image);
            this.meaningText = view.findViewById(R.id.meaning);
            this.countText = view.findViewById(R.id.count);
            this.listener = listener;
            itemView.setOnLongClickListener(this);
        }

        @Override
        public final boolean onLongClick(View view) {
            // The adapter position is read at press time, so it reflects any earlier drag moves.
            listener.onItemLongClick(view, getAdapterPosition());
            return true;
        }

        interface LongClickListener {
            void onItemLongClick(View view, int position);
        }
    }
}
