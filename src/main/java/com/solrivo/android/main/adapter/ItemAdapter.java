/*
 * Abstract RecyclerView adapter for a drag-sortable list of Hint items, where a subclass only
 * chooses the row layout. The Sortable methods drive reordering: onMove moves an entry inside the
 * shared items list and reports the move to Callbacks, setItemState records which hint position to
 * hide, and onDrop asks Callbacks to refresh. Each row shows its hint text, and a long-press on a
 * row goes to Callbacks.onItemClick. The optional click listener must be set before rows are
 * created, because it is attached only when a holder is built.
 */
package com.solrivo.android.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.drag.Sortable;
import com.solrivo.android.main.dictionary.Hint;

import java.util.List;

public abstract class ItemAdapter extends RecyclerView.Adapter implements Sortable {

    protected List<Hint> items;
    Context context;
    Callbacks callbacks;
    private View.OnClickListener clickListener;
    /**
     * Compared with Hint.getPosition(), not with the list index; -1 hides nothing unless some hint
     * reports position -1.
     */
    private int selectedPosition = -1;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemHolder) holder, position);
    }

    public ItemAdapter(List<Hint> items, Context context, Callbacks callbacks) {
        this.items = items;
        this.context = context;
        this.callbacks = callbacks;
    }

    public final void setOnItemClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final boolean onMove(int fromPosition, int toPosition) {
        // Removing and then inserting moves one element, e.g. moving from 1 to 3 turns [a,b,c,d]
        // into [a,c,d,b]. The list given to the constructor is the one changed.
        this.items.add(toPosition, this.items.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
        // The callback receives the destination first and the source second, the reverse of this
        // method's parameters.
        this.callbacks.onMoved(toPosition, fromPosition);
        return true;
    }

    @Override
    public final int positionOf(Object item) {
        return this.items.indexOf(item);
    }

    @Override
    public final void setItemState(int to, int from) {
        // Only `from` is stored as the hidden hint position, and only row `to` is redrawn; other
        // rows keep their current visibility until they are rebound.
        this.selectedPosition = from;
        notifyItemChanged(to);
    }

    @Override
    public final void onDrop() {
        this.callbacks.onRefresh();
    }

    public void bindItem(ItemHolder holder, int position) {
        View view = holder.itemView;
        // The tag is the position at bind time; notifyItemMoved does not rebind, so after a move
        // it stays as it was until the row is bound again.
        view.setTag(position);
        // A row disappears (GONE) when its hint's own position equals the stored selectedPosition.
        view.setVisibility(this.selectedPosition == items.get(position).getPosition() ? View.GONE : View.VISIBLE);
        holder.titleText.setText(this.items.get(position).getText());
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext())
                .inflate(getItemLayout(), parent, false);
        return new ItemHolder(convertView, new ItemHolder.ItemActionListener() {
            @Override
            public final void onItemLongClick(View v, int position) {
                // Reports the Hint at the holder's current adapter position, which stays correct
                // after moves, unlike the view tag.
                callbacks.onItemClick(v, items.get(position));
            }
        }, this.clickListener);
    }

    protected abstract int getItemLayout();

    public static final class ItemHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
        ImageView icon;
        private ItemActionListener callback;
        public TextView titleText;

        private ItemHolder(View itemView, ItemActionListener callback) {
            super(itemView);
            this.icon = (ImageView) itemView.findViewById(R.id.icon);
            this.titleText = (TextView) itemView.findViewById(R.id.fragment_name);
            this.callback = callback;
            // Each row gets a long-press handler; onLongClick returns true, which consumes the
            // event so the click listener does not also fire.
            this.itemView.setOnLongClickListener(this);
        }

        public ItemHolder(View itemView, ItemActionListener callback, View.OnClickListener clickListener) {
            this(itemView, callback);
            if (clickListener != null) {
                this.itemView.setOnClickListener(clickListener);
            }
        }

        @Override
        public final boolean onLongClick(View v) {
            this.callback.onItemLongClick(v, getAdapterPosition());
            return true;
        }

        interface ItemActionListener {
            void onItemLongClick(View view, int i);
        }
    }

    public interface Callbacks {
        void onRefresh();

        void onMoved(int i, int i2);

        void onItemClick(View view, Hint item);
    }
}
