/*
 * Base adapter that fills a list of words from the database, 12 rows at a time, filtered by
 * category and starting word, and inserts ad slots among them. A background thread first counts
 * the matching rows and loads the first page. While rows are bound, a look-ahead of up to 12 rows
 * starts a PageLoader thread once an unloaded row is near, and the loading flag stops another load
 * from starting until that one ends. headerOffset counts the ad slots in the list so the SQL
 * offset skips only real words. Subclasses supply the table and columns and turn a cursor row into
 * a Pair.
 */
package com.solrivo.android.main.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.android.main.callback.EventSink;
import com.solrivo.android.main.dictionary.Pair;
import com.solrivo.android.main.utility.AppUtils;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class PagedWordAdapter extends PagedAdAdapter  {


    protected int totalCount;
    int pageSize = 12;
    int lastPosition = 0;
    String startWord = "";

    String category;
    EventSink listener;

    public final String getCategory() {
        return category;
    }
    AtomicBoolean loading;

    public PagedWordAdapter(EventSink listener, Context context, Handler uiHandler, String category, RecyclerView rv) {
        super(context, uiHandler, (byte) 0);
        this.category = category;
        this.listener = listener;
        // Idiom and preposition lists start from "A"; the rest start from the empty string, which
        // puts no lower bound on word.
        startWord = category.equals("p") || this.category.equals("i") ? "A" : "";
        setRecyclerView(rv);

        loading = new AtomicBoolean(false);
        items = Collections.synchronizedList(items);
        initLoad();
    }
    public PagedWordAdapter(EventSink listener, Context context, Handler uiHandler, String category, String startKey, RecyclerView rv) {
        super(context, uiHandler, (byte) 0);
        this.category = category;
        setRecyclerView(rv);
        this.listener = listener;
        this.startWord = startKey;

        initLoad();
    }

    private void initLoad() {

        loading = new AtomicBoolean(false);

        items = Collections.synchronizedList(items);
        new Thread(new Runnable() {
            @Override
            public void run() {

                countRows();
                loadFirstPage();

            }
        }).start();
    }

    protected abstract Pair readWord(Cursor c, int wIndex, int mIndex);
    protected abstract String[] getColumns();
    public final void setStartWord(String wrd) {

        this.startWord =wrd;
        refresh();

    }
    @Override
    public final void refresh() {

        // The adapter is detached while the list is cleared and reloaded on a background thread,
        // and it is attached again on the UI thread once the first page is in.
        recyclerView.setAdapter(null);
        new Thread(new Runnable() {
            @Override
            public void run() {



                // countRows also resets headerOffset, which must be zero when the cleared list is
                // loaded again from offset 0.
                countRows();
                items.clear();
                loadFirstPage();

                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.setAdapter(PagedWordAdapter.this);
                    }
                });


            }
        }).start();
    }

    /**
     * Appends the next page. The offset is the list size minus the ad slots already inserted, so
     * with 24 entries of which 2 are ad slots, the query reads rows 22 to 33 in word order. SQL or
     * other failures show a toast and leave the list unchanged.
     */
    public void loadFirstPage() {


        if(items == null || database == null) {
            return;
        }



        Cursor c = null;

        try {

            String whereClause = buildWhereClause();

            c = database.query(getQueryText(), getColumns(), whereClause, null, null, null, "word asc limit " + (items.size()- headerOffset)+ ","+pageSize);
        }catch (SQLException e) {
            AppUtils.showLongToast(context, "Please check with clear data from the settings, your database file may not be updated");

            return;
        }catch (Exception e) {

            AppUtils.showLongToast(context, "Please check with clear data from the settings, your database file may not be updated");
            e.printStackTrace();
            return;

        }
        if (c != null && c.moveToFirst()) {


            int wIndex = c.getColumnIndex("word");
            int mIndex = c.getColumnIndex("meaning");

            do {




                Pair pair = readWord(c, wIndex, mIndex);

                items.add(pair);

            } while (c.moveToNext());

        }

        if(c != null) {
            c.close();
        }

        if(getAdItems() != null && getAdItems().size() >0) {
            // insertAdSlots returns how many slots it added, and adding that to headerOffset keeps
            // the next offset counting words only.
            headerOffset += insertAdSlots(this.items);
        }
        if(listener != null) {
            listener.dispatch();
        }

    }

    /**
     * Categories "i", "p" and "v" select flagged rows from startWord onward, for example "word >=
     * 'A' and idioms = '1'". Any other category matches the catgry column exactly and ignores
     * startWord.
     */
    private String buildWhereClause() {

        if(category.equals("i")){

            return "word >= '" + quote(startWord) + "' and idioms = '1'" ;

        } else if(category.equals("p")) {

             return "word >= '" + quote(startWord) + "' and preps = '1'" ;
         } else if(category.equals("v")) {

            return "word >= '" + quote(startWord) + "' and verbs = '1'" ;
        } else {

            return  "catgry = '" + quote(category)  + "'" ;
        }


    }

    // Doubles single quotes so the value stays inside its SQL string literal.
    private static String quote(String value) {
        return value == null ? null : value.replace("'", "''");
    }



    public void countRows() {

        if(database == null) {
            return;
        }
        // Recounting starts a new list, so the ad slot count is reset here.
        headerOffset = 0;
        Cursor c = null;
        try {
            String queryString = "select count(word) from " + getQueryText() + " where " + buildWhereClause() ;

            c = database.rawQuery(queryString);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure totalCount keeps its previous value.
            return;
        }

        try {
            if (c != null && c.moveToFirst()) {

                totalCount = c.getInt(0);
            }
        }catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if(c != null) {
            c.close();
        }

        if(getAdItems() != null && getAdItems().size() >0) {
            // With ads present, totalCount becomes adjustPosition of the word count, which is the
            // figure getItemCount and the look-ahead in bindItemView work with.
            totalCount = adjustPosition(totalCount);

        }

    }



    @Override
    protected final boolean bindItemView(final RecyclerView.ViewHolder holder, final int position) {

        super.bindItemView(holder, position);
        // The adapter position is one ahead of the list index, matching the extra row in
        // getItemCount, and no load starts while scrolling back up. Otherwise, the first of the
        // next 12 rows that lies inside totalCount but is not yet in the list starts a PageLoader.
        // For example, at p 20 with 24 entries loaded and 100 rows in total, row 24 triggers the
        // load.
        int p = position - 1;

        boolean scrollBack = p < lastPosition;

        if(!loading.get() && !scrollBack) {
            for (int i = 1; i <= 12; i++) {
                int lookUp = p + i;
                if (lookUp < totalCount) {

                    if (lookUp >= items.size()) {

                        if (database != null) {
                            loading.set(true);
                            Thread t = new Thread(new PageLoader(lookUp));
                            t.start();
                        }
                        break;
                    }
                }
            }


        }
        lastPosition = p;

        return true;
    }

    /**
     * One more than totalCount, the row that bindItemView's position - 1 accounts for.
     */
    @Override
    public final int getItemCount() {
        updateEmptyView();
        return totalCount + 1;
    }

    /**
     * Loads the next page and clears the loading flag. It then tells the RecyclerView, on the UI
     * thread, that rows from startPosition to the new end of the list were inserted.
     */
    final class PageLoader implements Runnable {
        int startPosition;

        public PageLoader(int startPosition) {
            this.startPosition = startPosition;
        }

        @Override
        public final void run() {

            loadFirstPage();
            loading.set(false);
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                   notifyItemRangeInserted(startPosition,items.size() - startPosition);
                }
            });
        }
    }
    public final String getStartWord() {
        return startWord;
    }

}
