/*
 * Lists the words stored in the "EB" table through the PagedWordAdapter base, reading the word and
 * meaning columns into NotedPair items shown in HistoryViewHolder rows. Whether rows show their
 * edit controls is saved in preferences under "k72" and defaults to expanded. loadPage deletes the
 * word at a row from the database and, only when a row was deleted, addItemAt drops it from the
 * list and posts the removal notifications. Several base-class hooks are left empty here, and
 * getTotalCount always returns 0.
 */
package com.solrivo.android.main.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.adapter.holder.HistoryViewHolder;
import com.solrivo.android.main.adapter.holder.WordViewHolder;
import com.solrivo.android.main.callback.EventSink;
import com.solrivo.android.main.dictionary.NotedPair;
import com.solrivo.android.main.dictionary.Pair;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceUtil;

public class EbWordAdapter extends PagedWordAdapter {
    public EbWordAdapter(EventSink eventSink, Context context, Handler handler, String speaker, RecyclerView recyclerView) {
        super(eventSink, context, handler, speaker, recyclerView);
    }

    public EbWordAdapter(EventSink eventSink, Context context, Handler handler, String speaker, String animator, RecyclerView recyclerView) {
        super(eventSink, context, handler, speaker, animator, recyclerView);
    }

    @Override
    protected String[] getColumns() {
        return new String[]{"word", "meaning"};
    }

    @Override
    protected Pair readWord(Cursor cursor, int wColumn, int mColumn) {
        // The column indices come from the caller, which looks them up from getColumns.
        return new NotedPair(cursor.getString(wColumn), cursor.getString(mColumn));
    }

    @Override
    protected final void setDateRange(long start, long end) {
    }

    @Override
    protected final boolean isExpandedByDefault() {
        // Returns true until a state has been saved through setLoadingState.
        return PreferenceUtil.getBoolean(context, "k72", true);
    }

    @Override
    protected final void setLoadingState(boolean expanded) {
        PreferenceUtil.saveBoolean(context, "k72", expanded);
    }

    @Override
    public final void reload() {
        // Empties the table through AppUtils.clearWords as well as the in-memory list and count,
        // then redraws.
        totalCount = 0;
        AppUtils.clearWords(database);
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    protected int getItemLayoutId() {
        // App type "i" and "p" each get their own row layout; any other type uses the default.
        if (AppUtils.getAppType() == "i") {
            return R.layout.category_row_idioms;
        } else if (AppUtils.getAppType() == "p") {
            return R.layout.category_row_prep;
        }
        return R.layout.category_row;
    }

    @Override
    protected final void prepareData() {
    }

    @Override
    public final void setSelectedIndex(int index) {
    }

    @Override
    public final String getQueryText() {
        return "EB";
    }

    @Override
    final void addItemAt(int index) {
        // The list index is one less than the adapter position being notified: position 3 removes
        // items[2] and notifies row 3.
        items.remove(index - 1);
        totalCount--;
        final int position = index;
        // Notifications go through uiHandler so they run on that handler's thread after the list
        // has changed.
        uiHandler.post(new Runnable() {
            @Override
            public final void run() {
                notifyItemRemoved(position);
                // Rows after the removed one are rebound because their icons carry position tags
                // set at bind time, which are now one too high.
                notifyItemRangeChanged(position, items.size() + 1);
            }
        });
    }

    @Override
    protected final void removeItemAt(int index) {
    }

    @Override
    public final void loadPage(int position) {
        // Deletion is keyed on the English word; the row is removed only when at least one
        // database row was deleted.
        if (AppUtils.deleteWord(getItem(position).getEnglish(), database) > 0) {
            addItemAt(position);
        }
    }

    @Override
    public final int getTotalCount() {
        return 0;
    }

    @Override
    protected void bindWordItem(WordViewHolder vh, int position) {
        // createViewHolder always builds a HistoryViewHolder, so this cast holds for rows bound
        // here.
        HistoryViewHolder holder = (HistoryViewHolder) vh;
        if (expanded) {
            Pair pair = getItem(position);
            // The add and remove icons carry the row position and the mic and share icons carry
            // the pair, so their handlers know which word they act on.
            holder.removeIcon.setTag(Integer.valueOf(position));
            holder.addIcon.setTag(Integer.valueOf(position));
            holder.micIcon.setTag(pair);
            holder.shareIcon.setTag(pair);
            holder.editLayout.setVisibility(View.VISIBLE);
            if (AppUtils.getAppType() == "i") {
                try {
                    holder.editLayout1.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
            }
            // The pair is passed with both icons so toggleVisibility can choose which of them
            // shows for this word.
            toggleVisibility(position, pair, holder.addIcon, holder.removeIcon);
        } else {
            holder.editLayout.setVisibility(View.GONE);
            if (AppUtils.getAppType() == "i") {
                try {
                    holder.editLayout1.setVisibility(View.GONE);
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    protected WordViewHolder createViewHolder(View v, View.OnClickListener speaker, View.OnLongClickListener rowLong, View.OnClickListener viewChecker) {
        return new HistoryViewHolder(v, speaker, rowLong, viewChecker);
    }
}
