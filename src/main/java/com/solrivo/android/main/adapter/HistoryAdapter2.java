/*
 * Shows search history from the "wn_history_new" table and lets the user narrow it to one search
 * session. Sessions are read from the "bsession" table on a new thread when the adapter is built,
 * and again after each delete or clear. sessionNames starts with an "All Sessions" entry, so name
 * index i + 1 matches sessionIds index i. isAdPosition turns a chosen name index into
 * selectedIndex, and setDateRange adds that session's id to the inherited filter. Deletes and
 * clears run on new threads, and list changes are posted to uiHandler.
 */
package com.solrivo.android.main.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteReadOnlyDatabaseException;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.adapter.holder.HistoryViewHolder;
import com.solrivo.android.main.adapter.holder.WordViewHolder;
import com.solrivo.android.main.dictionary.Pair;
import com.solrivo.android.main.dictionary.TimedPair;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that is powering the cards of "RecyclerView" in Search History.
 *
 * <p>This adapter lets the user view and navigate through the items they have searched for.
 */
public final class HistoryAdapter2 extends PagedWordAdapter2 {

    /**
     * Filled by querySessions in the same order as the session rows, one id per name after the
     * "All Sessions" entry.
     */
    List<Integer> sessionIds;
    List<String> sessionNames;
    /**
     * -1 means no session filter (the "All Sessions" entry). Any other value indexes sessionIds.
     */
    int selectedIndex = -1;

    public HistoryAdapter2(Context context, Handler handler, RecyclerView pager) {
        super(context, handler, pager);

        // Sessions load on another thread, so sessionNames may still be null or partly filled
        // right after construction.
        loadSessions();
    }

    /** Loads the user's search sessions from the database in the background. */
    private void loadSessions() {
        new Thread(new Runnable() {
            @Override public final void run() {
                try {
                    querySessions();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Queries the database for the user's search sessions and fills "sessionNames" and
     * "sessionIds", each name followed by its number of history rows.
     */
    private void querySessions() {
        if (database == null) return;

        // New lists are made on every call, so a reload replaces the old sessions instead of
        // appending to them.
        sessionNames = new ArrayList<>();
        sessionIds = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT * from bsession");
        int count = 0;
        if (cursor != null && cursor.moveToFirst()) {
            String word;
            int idColumn = cursor.getColumnIndex("_id");
            int wordColumn = cursor.getColumnIndex("word");
            do {
                int sessionId = cursor.getInt(idColumn);
                // One count query per session, with the session id in the where clause.
                int currentCount = AppUtils.countRows(
                        database, "wn_history_new", " where session_id=" + sessionId);
                count += currentCount;
                sessionIds.add(sessionId);
                word = cursor.getString(wordColumn);
                // Example: a session "cat" with 4 history rows gets the name "cat (4)".
                sessionNames.add(word + " (" + currentCount + ")");
            } while (cursor.moveToNext());
        }

        // Added after the loop so it holds the total. Example: sessions of 4 and 2 rows give "All
        // Sessions (6)". With no sessions the list is just "All Sessions (0)".
        sessionNames.add(0, "All Sessions (" + count + ")");
        if (cursor != null) cursor.close();
    }

    /** {@inheritDoc} */
    @Override public final String getQueryText() { return "wn_history_new"; }

    /** {@inheritDoc} */
    @Override protected final int getItemLayoutId() { return R.layout.history_row; }

    /** {@inheritDoc} */
    @Override public final int getTotalCount() {
        // Defaults to 3 when nothing is stored under "b22"; removeItemAt writes the same key.
        return PreferenceUtil.getInt(context, "b22", 3);
    }

    /** {@inheritDoc} */
    @Override protected final void removeItemAt(int limit) {
        PreferenceUtil.saveInt(context, "b22", limit);
    }

    /** {@inheritDoc} */
    @Override protected final boolean isExpandedByDefault() {
        // HomophonesAdapter reads the same "k72" key, so the two adapters share one expanded
        // setting.
        return PreferenceUtil.getBoolean(context, "k72", true);
    }

    /** {@inheritDoc} */
    @Override protected final void setLoadingState(boolean shouldLoadOnStart) {
        PreferenceUtil.saveBoolean(context, "k72", shouldLoadOnStart);
    }

    /** {@inheritDoc} */
    @Override
    protected final WordViewHolder createViewHolder(
            View parent, View.OnClickListener listener,
            View.OnLongClickListener longListener, View.OnClickListener actionListener) {
        return new HistoryViewHolder(parent,listener,longListener,actionListener);
    }

    /** {@inheritDoc} */
    @Override
    protected final void bindWordItem(final WordViewHolder rawHolder, final int position) {
        HistoryViewHolder holder = (HistoryViewHolder) rawHolder;
        // getItem must return a TimedPair here, or the cast throws ClassCastException.
        TimedPair pair = (TimedPair)getItem(position);
        if (showHeader) {
            holder.dateText.setVisibility(View.VISIBLE);
            holder.dateText.setText(AppUtils.formatDateTime(context, pair.getTimestamp()));
        }
        else holder.dateText.setVisibility(View.GONE);

        if (expanded) {
            // The position tags let the shared listeners find this row; micIcon and shareIcon
            // carry the Pair itself.
            holder.meaningLayout.setTag(position);
            holder.textView2.setTag(position);
            holder.textView1.setTag(position);
            holder.micIcon.setTag(pair);
            holder.shareIcon.setTag(pair);
            holder.editLayout.setVisibility(View.VISIBLE);
            bindTexts(position, pair, holder.textView1, holder.textView2);
        }
        else holder.editLayout.setVisibility(View.GONE);
    }

    @Override public final void loadPage(final int position) {
        new Thread(new Runnable() {
            @Override public final void run() {
                // getItem is called on this background thread, not on the UI thread.
                Pair p = getItem(position);
                if (p == null) return;

                try {
                    AppUtils.deleteHistoryWord(p.getEnglish(),database);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed delete stops here, leaving the list and the session counts
                    // unchanged.
                    return;
                }

                removeItemAt(position);
                querySessions(); // reloads the session information when an item is deleted.
            }
        }).start();
    }

    /**
     * Overrides the parent "setDateRange(long, long)" function in order to consider the selected
     * session in the resulting query.
     */
    @Override
    protected final void setDateRange(long start, long end) {
        // The parent builds filter first, and the session clause is appended after it. Example:
        // selectedIndex 0 with sessionIds [7, 9] adds " and session_id=7".
        super.setDateRange(start, end);

        if (selectedIndex != -1) {
            try {
                filter += " and session_id="+ sessionIds.get(selectedIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** {@inheritDoc} */
    @Override public final void reload() {
        // The count is zeroed at once, before the history table is cleared.
        totalCount = 0;
        new Thread(new Runnable() {
            @Override
            public final void run() {
                try {
                    AppUtils.clearHistory(database);
                } catch (SQLiteReadOnlyDatabaseException e) {
                    e.printStackTrace();
                    AppUtils.showLongToast(context, "There is an error, Please close " +
                            context.getString(R.string.app_name) +
                            " using device back button and re-open");
                    return;
                }
                uiHandler.post(new Runnable() {
                    @Override public final void run() {
                        items.clear();
                        notifyDataSetChanged();
                        // Sessions are reloaded only after the list is cleared, and the reload
                        // starts yet another thread.
                        loadSessions();
                    }
                });
            }
        }).start();
    }

    /** Removes the item at the given adapter position from the list on the screen. */
    @Override
    final void addItemAt(final int position) {
        uiHandler.post(new Runnable() {
            @Override public final void run() {
                try {
                    // Adapter position p is items index p - 1. The count drops and the
                    // notifications fire only if this removal succeeds.
                    items.remove(position - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                totalCount--;
                notifyItemRemoved(position);
                // Rebinds from the removed position to the end, so the position tags match the
                // shifted rows.
                notifyItemRangeChanged(position,items.size()+1);
            }
        });
    }

    public final CharSequence[] getSessionNames() {
        // Needs querySessions to have run first; until then sessionNames is null.
        return sessionNames.toArray(new CharSequence[sessionNames.size()]);
    }

    public final void isAdPosition(int index) {
        // Name index 0, "All Sessions", maps to -1 (no filter). Example: name index 3 selects
        // sessionIds[2]. refresh is then called with the new selection set.
        selectedIndex = index - 1;
        refresh();
    }

    /**
     * Returns -1 when all sessions are shown.
     */
    public final int getSelectedSession() { return selectedIndex; }
}
