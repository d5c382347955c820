/*
 * Drives a drawer list that mixes BasicRecord entries with other objects. Any entry that is not a
 * BasicRecord is shown as a divider. Each record's subtitle is set as its row's tag and serves as
 * an action key: findLiveWallpaperItem and removeItemByAction look records up by it. The
 * constructor stores its context in a static field that all instances share.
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
import com.solrivo.android.main.dictionary.BasicRecord;

import java.util.Iterator;
import java.util.List;

public final class DrawerAdapter extends RecyclerView.Adapter {
    /**
     * Static, so each new DrawerAdapter overwrites the value left by the previous one.
     */
    public static Context appContext;
    List<Object> drawerItems;

    /**
     * Returns 0 for a BasicRecord and -1 for anything else, including null. onCreateViewHolder
     * picks its layout from these two values.
     */
    @Override
    public final int getItemViewType(int position) {
        return drawerItems.get(position) instanceof BasicRecord ? 0 : -1;
    }

    @Override
    public final int getItemCount() {
        if (this.drawerItems == null) {
            return 0;
        }
        return this.drawerItems.size();
    }

    public DrawerAdapter(Context context, List<Object> items) {
        appContext = context;
        this.drawerItems = items;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // getItemViewType only produces 0 and -1, so only the drawer_item and divider layouts are
        // used.
        if (viewType != -1) {
            switch (viewType) {
                case 0:
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.drawer_item, parent, false);
                    break;
                default:
                    v = null;
                    break;
            }
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.drawer_items_divider, parent, false);
        }
        return new DrawerViewHolder(v);
    }

    /**
     * On a divider row the cast to BasicRecord throws. The empty catch swallows that, so the
     * divider is left as inflated.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DrawerViewHolder vh = (DrawerViewHolder) holder;
        try {
            BasicRecord listItem = (BasicRecord) drawerItems.get(position);
            vh.titleView.setText(listItem.getTitle());
            // The subtitle string is the action key, so a click handler can read it back from the
            // view tag.
            vh.itemView.setTag(listItem.getSubtitle());
            // The record's code is used as a drawable resource id for the icon.
            vh.iconView.setImageResource(listItem.getCode());
        } catch (Exception e) {
        }
    }

    public static final class DrawerViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView titleView;

        public DrawerViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.description);
            this.iconView = itemView.findViewById(R.id.icon_view);
        }
    }

    /**
     * Returns the first record whose subtitle equals "onSetLWPClick", or null if there is none.
     * Unlike removeItemByAction, this needs drawerItems to be non-null, and every record's
     * subtitle must be non-null for equals to be called on it.
     */
    public final BasicRecord findLiveWallpaperItem() {
        for (Object o : this.drawerItems) {
            if (o instanceof BasicRecord) {
                BasicRecord record = (BasicRecord) o;
                if (record.getSubtitle().equals("onSetLWPClick")) {
                    return record;
                }
            }
        }
        return null;
    }

    /**
     * Removes only the first record whose subtitle matches action, then returns straight away. A
     * null or empty list, or no match, leaves the list unchanged and sends no notification. A
     * match triggers a full redraw instead of an item-removed notice.
     */
    public final void removeItemByAction(String action) {
        if (this.drawerItems != null) {
            if (this.drawerItems.size() != 0) {
                Iterator<Object> iterator = this.drawerItems.iterator();
                while (iterator.hasNext()) {
                    Object o = iterator.next();
                    if (o instanceof BasicRecord) {
                        BasicRecord tile = (BasicRecord) o;
                        if (tile.getSubtitle().equals(action)) {
                            iterator.remove();
                            notifyDataSetChanged();
                            return;
                        }
                    }
                }
            }
        }
    }
}
