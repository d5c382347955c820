/*
 * Shows history entries as TimedPair items behind a header row at adapter position 0, on top of
 * PagedWordAdapter2. addItem puts a new word at the top or refreshes the timestamp of an existing
 * entry. loadPage passes one entry to AppUtils.removeWordOfDay on a worker thread and then removes
 * it from items on the UI handler through addItemAt. reload calls AppUtils.clearHistory and then
 * empties the list in the same two steps. The other overrides keep a count and an expanded flag in
 * preferences and bind each row's date and edit controls.
 */
package com.solrivo.android.main.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteException;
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

public final class HistoryAdapter extends PagedWordAdapter2 {
    public HistoryAdapter(Context context, Handler handler, RecyclerView recyclerView) {
        super(context, handler, recyclerView);
    }

    /**
     * Matches on getEnglish. An existing entry only gets the new timestamp and stays where it is;
     * if that entry is not a TimedPair, the cast throws and nothing is redrawn. Otherwise the pair
     * goes to index 0 and totalCount grows. Nothing happens while items is null.
     */
    public final void addItem(TimedPair timedPair) {
        if (this.items != null) {
            for (int i = 0; i < this.items.size(); i++) {
                if (this.items.get(i) != null && this.items.get(i).getEnglish().equals(timedPair.getEnglish())) {
                    try {
                        ((TimedPair) this.items.get(i)).setTimestamp(timedPair.getTimestamp());
                    } catch (Exception unused) {
                        return;
                    }
                    notifyDataSetChanged();
                    return;
                }
            }
            this.items.add(0, timedPair);
            this.totalCount++;
            notifyDataSetChanged();
        }
    }

    @Override
    public final void loadPage(final int i) {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                Pair pair = HistoryAdapter.this.getItem(i);
                if (pair != null) {
                    AppUtils.removeWordOfDay(pair.getEnglish(), HistoryAdapter.this.database);
                    HistoryAdapter.this.addItemAt(i);
                }
            }
        }).start();
    }

    @Override
    protected final void removeItemAt(int position) {
        PreferenceUtil.saveInt(this.context, "b24", position);
    }

    @Override
    public final int getTotalCount() {
        return PreferenceUtil.getInt(this.context, "b24", 3);
    }

    @Override
    protected final boolean isExpandedByDefault() {
        // Read from preference "k87" with a default of true; setLoadingState writes the same key.
        return PreferenceUtil.getBoolean(this.context, "k87", true);
    }

    @Override
    protected final void setLoadingState(boolean isExpandedByDefault) {
        PreferenceUtil.saveBoolean(this.context, "k87", isExpandedByDefault);
    }

    @Override
    public final void reload() {
        // totalCount is zeroed at once, but items is cleared on the UI handler only after
        // AppUtils.clearHistory returns; an SQLiteException leaves items as they were.
        this.totalCount = 0;
        new Thread(new Runnable() {
            @Override
            public final void run() {
                try {
                    AppUtils.clearHistory(HistoryAdapter.this.database);
                    HistoryAdapter.this.uiHandler.post(new Runnable() {
                        @Override
                        public final void run() {
                            HistoryAdapter.this.items.clear();
                            HistoryAdapter.this.notifyDataSetChanged();
                        }
                    });
                } catch (SQLiteException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    final void addItemAt(final int i) {
        this.uiHandler.post(new Runnable() {
            @Override
            public final void run() {
                try {
                    HistoryAdapter.this.items.remove(i - 1);
                } catch (Exception e) {
                    return;
                }
                HistoryAdapter.this.totalCount--;
                HistoryAdapter.this.notifyItemRemoved(i);
                HistoryAdapter.this.notifyItemRangeChanged(i, HistoryAdapter.this.items.size() + 1);
            }
        });
    }

    @Override
    protected final void bindWordItem(WordViewHolder holder, int i) {
        HistoryViewHolder historyHolder = (HistoryViewHolder) holder;
        TimedPair timedPair = (TimedPair) getItem(i);
        if (this.showHeader) {
            historyHolder.dateText.setVisibility(0);
            historyHolder.dateText.setText(AppUtils.formatDateTime(this.context, timedPair.getTimestamp()));
        } else {
            historyHolder.dateText.setVisibility(8);
        }
        if (this.expanded) {
            historyHolder.textView1.setTag(Integer.valueOf(i));
            historyHolder.removeIcon.setTag(Integer.valueOf(i));
            historyHolder.addIcon.setTag(Integer.valueOf(i));
            historyHolder.micIcon.setTag(timedPair);
            historyHolder.deleteIcon.setTag(timedPair);
            historyHolder.editLayout.setVisibility(0);
            toggleVisibility(i, timedPair, historyHolder.addIcon, historyHolder.removeIcon);
            return;
        }
        historyHolder.editLayout.setVisibility(8);
    }

    @Override
    protected final int getItemLayoutId() {
        return R.layout.history_row;
    }

    @Override
    protected final WordViewHolder createViewHolder(View itemView, View.OnClickListener clickListener, View.OnLongClickListener longClickListener, View.OnClickListener onClickListener) {
        return new HistoryViewHolder(itemView, clickListener, longClickListener, onClickListener);
    }

    @Override
    public final String getQueryText() {
        return "wn_word_of_day";
    }
}
