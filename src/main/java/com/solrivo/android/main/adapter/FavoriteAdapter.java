/*
 * Shows the favorite words from the "wn_lwp_new" table as cards, using the paging behaviour of
 * PagedWordAdapter2. The page limit and the expanded flag are kept in preferences under "b23" and
 * "k73". Removing a word has two halves. The database delete runs on a new thread, while the
 * change to items is posted to uiHandler so that the list and its notifications change on the UI
 * thread. Adapter position p shows items index p - 1.
 */
package com.solrivo.android.main.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.adapter.holder.FavoriteViewHolder;
import com.solrivo.android.main.adapter.holder.WordViewHolder;
import com.solrivo.android.main.dictionary.Pair;
import com.solrivo.android.main.dictionary.TimedPair;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceUtil;

/**
 * Adapter that is powering the cards of "RecyclerView" in Favorites.
 *
 * <p>This adapter lets the user view and navigate through the items they have marked as their
 * favorites.
 */
public final class FavoriteAdapter extends PagedWordAdapter2 {

    public FavoriteAdapter(Context context, Handler handler, RecyclerView pager) {
        super(context, handler, pager);
    }

    /** {@inheritDoc} */
    @Override public final String getQueryText() { return "wn_lwp_new"; }

    /** {@inheritDoc} */
    @Override protected final int getItemLayoutId() { return R.layout.favorite_row; }

    /** {@inheritDoc} */
    @Override public final int getTotalCount() {
        // Defaults to 3 when nothing is stored under "b23"; removeItemAt writes the same key.
        return PreferenceUtil.getInt(context, "b23", 3);
    }

    /** {@inheritDoc} */
    @Override protected final void removeItemAt(int limit) {
        PreferenceUtil.saveInt(context, "b23", limit);
    }

    /** {@inheritDoc} */
    @Override protected final boolean isExpandedByDefault() {
        // Defaults to true when nothing is stored; setLoadingState writes this key.
        return PreferenceUtil.getBoolean(context, "k73", true);
    }

    /** {@inheritDoc} */
    @Override protected final void setLoadingState(boolean shouldLoadOnStart) {
        PreferenceUtil.saveBoolean(context, "k73", shouldLoadOnStart);
    }

    /** {@inheritDoc} */
    @Override
    protected final WordViewHolder createViewHolder(
            View parent, View.OnClickListener listener,
            View.OnLongClickListener longListener, View.OnClickListener actionListener) {
        // actionListener is not passed on, because FavoriteViewHolder takes only the click and
        // long-click listeners.
        return new FavoriteViewHolder(parent, listener, longListener);
    }

    /** {@inheritDoc} */
    @Override
    protected final void bindWordItem(final WordViewHolder rawHolder, final int position) {
        FavoriteViewHolder holder = (FavoriteViewHolder) rawHolder;
        // getItem must return a TimedPair here, or the cast throws ClassCastException.
        TimedPair item = (TimedPair)getItem(position);
        if (showHeader) {
            holder.dateText.setVisibility(View.VISIBLE);
            holder.dateText.setText(AppUtils.formatDateTime(context, item.getTimestamp()));
        }
        else holder.dateText.setVisibility(View.GONE);

        if (expanded) {
            // Shared listeners read these tags to find the row: textView1 holds the adapter
            // position, and micIcon and shareIcon hold the Pair. The tags are only set while
            // expanded.
            holder.textView1.setTag(position);
            holder.micIcon.setTag(getItem(position));
            holder.shareIcon.setTag(getItem(position));
            holder.editLayout.setVisibility(View.VISIBLE);
        }
        else holder.editLayout.setVisibility(View.GONE);
    }

    @Override public final void loadPage(int position) {
        // Loading a page here means deleting: the position goes straight to removeItem.
        removeItem(position);
    }

    /** Removes the word's details from the favorites as well as the list on the screen. */
    public final Pair removeItem(int adapterPosition) {
        final Pair p = getItem(adapterPosition);
        // A missing item ends the call before any delete or list change, and the caller gets null.
        if (p == null) return null;
        // The delete runs on its own thread, and the list update below does not wait for it to
        // finish.
        new Thread(new Runnable() {
            @Override public final void run() {
                AppUtils.deleteFavoriteWord(p.getEnglish(),database);
            }
        }).start();
        addItemAt(adapterPosition);
        return p;
    }

    /** Removes the word's details from the list on the screen. */
    @Override
    final void addItemAt(final int adapterPosition) {
        // Example: adapter position 3 removes items index 2.
        final int position = adapterPosition - 1;

        // totalCount drops at once on the calling thread, even though the removal below runs later
        // and is skipped if the index is out of range.
        totalCount--;
        uiHandler.post(new Runnable() {
            @Override public final void run() {
                try {
                    items.remove(position);
                } catch (IndexOutOfBoundsException ignored) {
                    ignored.printStackTrace();
                    return;
                }

                notifyItemRemoved(adapterPosition);
                // Rebinds every row from the one before the removed row to the end, so position
                // tags set in bindWordItem match the shifted rows.
                notifyItemRangeChanged(adapterPosition - 1, items.size() + 1);
            }
        });
    }

    /** Just prepends the item to the top of the list to show it. */
    public final void prependItem(TimedPair item) {
        // Index 0 is adapter position 1. Every later row shifts down, so the whole list is
        // redrawn. Unlike the removals, this runs on the caller's thread.
        items.add(0, item);
        totalCount++;
        notifyDataSetChanged();
    }

    /** Removes the item from the list, or from the favorites when it is not in the list. */
    public final void removeExisting(final Pair pair) {
        if (pair == null || items == null) return;
        // Matches by English text, and only the first match is used.
        for (int i = 0; i < items.size(); i++) {
            try {
                if (pair.getEnglish().equals(items.get(i).getEnglish())) {
                    // items index i is adapter position i + 1, which addItemAt turns back into i.
                    // On this path the row leaves the screen but no database delete is started.
                    final int position = i + 1;
                    addItemAt(position);
                    return;
                }
            } catch (Exception e) {
                // Any exception while comparing, such as a null English word, ends the call with
                // nothing removed.
                return;
            }
        }

        // Remove the word that should no longer appear in the table.
        new Thread(new Runnable() {
            @Override   public final void run() {
                AppUtils.deleteFavoriteWord(pair.getEnglish(),database);
            }
        }).start();
        // The count drops here as well, although items is unchanged because the word was not among
        // the loaded rows.
        totalCount--;
    }

    /** Always returns null. */
    public final Pair findItem(int adapterPosition) {
        return null;
    }

    /** {@inheritDoc} */
    @Override public final void reload() {
        // The count is zeroed at once. The list is cleared only after clearFavoriteWords returns,
        // in a task posted from the worker thread to the UI thread.
        totalCount = 0;
        new Thread(new Runnable() {
            @Override public final void run() {
                AppUtils.clearFavoriteWords(database);
                uiHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        items.clear();
                        notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }
}
