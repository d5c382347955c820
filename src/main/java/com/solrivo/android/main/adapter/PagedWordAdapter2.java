/*
 * Loads word rows (word, b_meaning, ins_time) page by page from the table named by getQueryText
 * into a synchronized list of TimedPair items, 20 rows per query. The constructor and refresh both
 * count the rows on a background thread and then load the first page. Binding a row looks up to 12
 * rows ahead and, while no load is running, starts a PageLoader thread that appends the next page
 * and notifies the inserted range on uiHandler. When ad items exist, the count is adjusted by
 * adjustPosition and headerOffset tracks inserted ad slots so that database offsets skip them.
 */
package com.solrivo.android.main.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.android.main.dictionary.LongPair;
import com.solrivo.android.main.dictionary.TimedPair;
import com.solrivo.android.main.utility.AppUtils;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class PagedWordAdapter2 extends PagedAdAdapter {
    protected int totalCount;
    int pageSize = 20;
    int lastPosition = 0;
    String filter = null;
    AtomicBoolean loading = new AtomicBoolean(false);

    public PagedWordAdapter2(Context context, Handler handler, RecyclerView recyclerView) {
        super(context, handler, recyclerView);
        // Background loaders add items while the UI thread reads the list, so access goes through
        // a synchronized wrapper.
        items = Collections.synchronizedList(items);
        new Thread(new Runnable() {
            @Override
            public final void run() {
                PagedWordAdapter2.this.updateCount();
                PagedWordAdapter2.this.loadFirstPage();
            }
        }).start();
    }

    @Override
    protected void setDateRange(long start, long end) {
        // Both bounds are inclusive; the filter becomes the WHERE clause of the count and page
        // queries, so it takes effect on the next count and load.
        filter = "ins_time>=" + start + " and ins_time<=" + end;
    }

    @Override
    public final void refresh() {
        uiHandler.post(new Runnable() {
            @Override
            public final void run() {
                // The adapter is detached while the list is cleared and reloaded off the main
                // thread, then reattached once loading is done.
                recyclerView.setAdapter(null);
            }
        });
        new Thread(new Runnable() {
            @Override
            public final void run() {
                updateCount();
                items.clear();
                loadFirstPage();
                uiHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        recyclerView.setAdapter(PagedWordAdapter2.this);
                    }
                });
            }
        }).start();
    }

    @Override
    public final void prepareData() {
        // The view mode is turned into a start and end time for the insertion-time filter.
        LongPair dates = AppUtils.getDateRange(viewMode);
        setDateRange(dates.start, dates.end);
    }

    @Override
    public final void loadFirstPage() {
        Cursor cursor = null;
        if (this.items != null && this.database != null) {
            try {
                // The offset is the number of word rows already loaded, excluding ad slots: with
                // 25 items of which 5 are ads, the query asks for "limit 20,20".
                Cursor cursorA = this.database.query(getQueryText(), new String[]{"word", "b_meaning", "ins_time"}, this.filter, null, null, null, AppUtils.getSortOrder(getTotalCount()) + " limit " + (this.items.size() - this.headerOffset) + "," + this.pageSize);
                cursor = cursorA;
                if (cursorA != null && cursor.moveToFirst()) {
                    int wIndex = cursor.getColumnIndex("word");
                    int mIndex = cursor.getColumnIndex("b_meaning");
                    int iIndex = cursor.getColumnIndex("ins_time");
                    do {
                        this.items.add(new TimedPair(cursor.getString(wIndex), cursor.getString(mIndex), cursor.getLong(iIndex)));
                    } while (cursor.moveToNext());
                    if (getAdItems() != null && getAdItems().size() > 0) {
                        // insertAdSlots returns how many slots it added, which are counted into
                        // headerOffset so the next offset stays correct.
                        this.headerOffset += insertAdSlots(this.items);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public final void setSelectedIndex(int position) {
        // A position equal to the total count is ignored; any other position is removed and the
        // list reloaded from the database.
        if (position == getTotalCount()) {
            return;
        }
        removeItemAt(position);
        refresh();
    }

    final class PageLoader implements Runnable {
        int position;

        public PageLoader(int pos) {
            this.position = pos;
        }

        @Override
        public final void run() {
            PagedWordAdapter2.this.loadFirstPage();
            // The flag is cleared as soon as the page is in the list, so later binds can start
            // another load before this notification runs.
            PagedWordAdapter2.this.loading.set(false);
            final int start = position;
            PagedWordAdapter2.this.uiHandler.post(new Runnable() {
                @Override
                public final void run() {
                    // Notifies from the requested row to the current end: with a start of 30 and
                    // 40 items, 10 rows are inserted.
                    PagedWordAdapter2.this.notifyItemRangeInserted(start, PagedWordAdapter2.this.items.size() - start);
                }
            });
        }
    }

    public final void updateCount() {
        if (this.database == null) {
            return;
        }
        Cursor cursor = null;
        // The ad offset starts again from zero because the count is rebuilt and callers reload the
        // list after counting.
        headerOffset = 0;
        try {
            cursor = this.database.rawQuery("select count(_id) from " + getQueryText() + (this.filter != null ? " where " + this.filter : ""));
            if (cursor != null && cursor.moveToFirst()) {
                this.totalCount = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            cursor.close();
        }
        if (getAdItems() != null && getAdItems().size() > 0) {
            // With ads present, adjustPosition maps the word count to a total that includes ad
            // slots.
            this.totalCount = adjustPosition(this.totalCount);
        }

    }

    @Override
    protected final boolean bindItemView(RecyclerView.ViewHolder holder, int position) {
        super.bindItemView(holder, position);
        // The list index is one less than the adapter position.
        int index = position - 1;
        // No pages are requested while the user scrolls back up past the last bound row.
        boolean scrollingUp = index < this.lastPosition;
        // Load the next page in the background when one of the next 12 rows is not loaded yet
        if (!this.loading.get() && !scrollingUp) {
            for (int offset = 1; offset <= 12; offset++) {
                int target = index + offset;
                // Triggers on the first lookahead row that is within the total but not yet loaded:
                // at index 10 with 15 items and a total of 100, offset 5 gives target 15.
                if (target < this.totalCount && target >= this.items.size()) {
                    // Without a database the flag stays clear, but the loop still stops at the
                    // first unloaded row.
                    if (this.database != null) {
                        this.loading.set(true);
                        new Thread(new PageLoader(target)).start();
                    }
                    break;
                }
            }
        }
        this.lastPosition = index;
        return true;
    }

    @Override
    public final int getItemCount() {
        updateEmptyView();
        // Reports two rows more than the counted total, and updates the empty view on every call.
        return this.totalCount + 2;
    }
}
