/*
 * Shows words looked up from a typed query or a set of words, filling the list from a background
 * SearchTask and letting the user re-sort it, save or drop the shown words as favorites, and
 * remove single rows. A search copies AppUtils.lookupWord results from the task's own buffer into
 * the adapter's list as they arrive, then adds ad slots and notifies the Updatable listener. The
 * chosen sort index and the expanded flag are kept in preferences under "b25" and "k74", and
 * removeItemAt, getTotalCount, setLoadingState and isExpandedByDefault are overridden to write and
 * read them.
 */
package com.solrivo.android.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.adapter.holder.HistoryViewHolder;
import com.solrivo.android.main.adapter.holder.WordViewHolder;
import com.solrivo.android.main.callback.EventSink;
import com.solrivo.android.main.callback.Updatable;
import com.solrivo.android.main.dictionary.Pair;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class HistoryListAdapter extends PagedAdAdapter {



    @Override
    protected final void removeItemAt(int i) {
        // Stores the chosen sort index under "b25"; setSelectedIndex writes through here and
        // getTotalCount reads it back.
        PreferenceUtil.saveInt(context, "b25", i);
    }

    String query = null;

    /**
     * Preference key for the expanded flag, read by isExpandedByDefault and written by
     * setLoadingState.
     */
    String sortKey = "k74";


    /**
     * Told when a search finishes, when loadFirstPage has no query to search, and when the list
     * becomes empty.
     */
    Updatable listener = null;
    public final void setListener(Updatable listener) {
        this.listener = listener;
    }

    public HistoryListAdapter(Context context, Handler handler) {
        super(context, handler, (byte) 0);

        loadFirstPage();
    }

    public HistoryListAdapter(Context context, Handler handler, String query, Updatable updateHandler) {
        super(context, handler);
        this.query = query;
        this.listener = updateHandler;
        loadFirstPage();
    }


    /**
     * updateEmptyView runs on every count request. Lists of more than 12 words get one extra row
     * and shorter lists get two, so 5 words give 7 rows and 13 give 14.
     */
    @Override
    public final int getItemCount() {

        updateEmptyView();

        if(items.size() > 12) {
            return items.size() + 1;
        }

        return items.size() + 2;
    }

    /**
     * On a background thread, each non-null shown word that is already a favorite is deleted from
     * favorites and marked not learned. Then, on the UI thread, rows are redrawn only in expanded
     * mode and the callback gets just the removed words.
     */
    @Override
    public final void loadItems(final EventSink callback) {

        new Thread(new Runnable() {
            @Override
            public void run() {

                final List<Pair> removed = new ArrayList<>();

                for(Pair p: items) {
                    if(p != null && AppUtils.isFavoriteWord(p.getEnglish(), database)) {

                        AppUtils.deleteFavoriteWord(p.getEnglish(), database);
                        removed.add(p);

                        p.setLearned(false);
                    }
                }

                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        if(expanded) {
                        notifyDataSetChanged();
                        }
                        callback.dispatch(removed);
                    }
                });


            }
        }).start();
    }

    /**
     * Every non-null word not yet a favorite is saved with its meaning inside one database
     * transaction, and every non-null word is marked learned. The callback gets only the newly
     * saved words, and words that were already favorites are left out of it.
     */
    @Override
    public final void loadItemsFromDatabase(final EventSink callback) {

        new Thread(new Runnable() {
            @Override
            public void run() {

                final List<Pair> inserted = new ArrayList<>();

                database.beginTransaction();
                for(Pair p: items) {
                    if(p != null) {
                        if(!AppUtils.isFavoriteWord(p.getEnglish(), database)) {

                            AppUtils.saveFavoriteWord(p.getEnglish(), p.getMeaning(),database);
                            inserted.add(p);
                        }

                        p.setLearned(true);
                    }
                }

                database.endTransaction();

                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        if(expanded) {
                            notifyDataSetChanged();
                        }
                        callback.dispatch(inserted);
                    }
                });


            }
        }).start();
    }


    /**
     * Does not clear the list. A non-blank query starts a SearchTask; a null or all-space query
     * only notifies the listener.
     */
    @Override
    public final void loadFirstPage() {

        prepareData();

        if(query != null && !query.trim().isEmpty()) {

            new SearchTask().execute();
        }else{
            if(listener != null) {
                listener.update();
            }
        }


    }

    public final void setQuery(String query) {

        this.query = query;
        loadFirstPage();
    }

    /**
     * Null or empty sets do nothing. The task searches this set only while query is null, because
     * doInBackground prefers a set query.
     */
    public final void searchWords(Set<String> mispells) {

        if(mispells == null || mispells.size() == 0) {
            return;
        }
        prepareData();

        new SearchTask(mispells).execute();
    }

    public final void setQueryQuietly(String expression) {

        this.query = expression;
    }

    @Override
    protected final String getQueryText() {
        return null;
    }


    @Override
    protected final int getItemLayoutId() {
        return R.layout.history_row;
    }


    /**
     * Any exception from the removal, such as one for an out-of-range position, is swallowed.
     */
    @Override
    public final void loadPage(int position) {

        try{
        addItemAt(position);
        } catch(Exception e){

        }


    }

    @Override
    protected final void prepareData(){
    }

    /**
     * Empties the list and tells the listener; a ConcurrentModificationException raised on the way
     * is ignored.
     */
    @Override
    public final void reload() {

        try {
            items.clear();
            notifyDataSetChanged();
            notifyIfEmpty();
        } catch (ConcurrentModificationException e) {

        }



    }

    @Override
    protected final void setDateRange(long from, long to) {

    }

    @Override
    protected final void bindWordItem(WordViewHolder rholder, final int position) {

        HistoryViewHolder viewHolder = (HistoryViewHolder) rholder;
        final Pair word = getItem(position);

        // In expanded mode the delete, remove and add icons carry the adapter position as their
        // tag, while the mic and share icons carry the word for click handlers to read back. Share
        // is hidden when the context is not an Activity, and toggleVisibility chooses between add
        // and remove.
        if(expanded) {
            viewHolder.deleteIcon.setTag(position);
            viewHolder.removeIcon.setTag(position);
            viewHolder.addIcon.setTag(position);


            viewHolder.micIcon.setTag(word);
            if(!(context instanceof Activity)) {
                viewHolder.shareIcon.setVisibility(View.GONE);
            }else {
                viewHolder.shareIcon.setTag(word);
            }
            viewHolder.editLayout.setVisibility(View.VISIBLE);
            toggleVisibility(position, word, viewHolder.addIcon, viewHolder.removeIcon);



        }else {
            viewHolder.editLayout.setVisibility(View.GONE);
        }



    }

    @Override
    public final void refresh() {

        loadFirstPage();
    }

    @Override
    protected final boolean isExpandedByDefault() {
        // Defaults to expanded when nothing is stored.
        return PreferenceUtil.getBoolean(context, sortKey, true);
    }

    @Override
    protected final WordViewHolder createViewHolder(View view, View.OnClickListener clickListener, View.OnLongClickListener longClickListener, View.OnClickListener playListener ) {

        return new HistoryViewHolder(view,clickListener,longClickListener,playListener);
    }

    @Override
    protected final void setLoadingState(boolean b) {
        PreferenceUtil.saveBoolean(context, sortKey, b);
    }

    /**
     * Takes an adapter position, so the list index is one less: position 3 removes items[2]. Rows
     * from that position on are rebound, which refreshes the position tags set in bindWordItem,
     * and the listener is told if the list is now empty.
     */
    @Override
    final void addItemAt(int externalPosition) {

        items.remove(externalPosition - 1);

        notifyItemRemoved(externalPosition);

        notifyItemRangeChanged(externalPosition,items.size());
        notifyIfEmpty();
    }

    private void notifyIfEmpty() {
        if(items == null) {
            return;
        }
        if(items.size() == 0 && listener != null){

            listener.update();
        }
    }


    /**
     * Runs AppUtils.lookupWord for each word and collects the results in its own items list, which
     * shadows the adapter's list. onProgressUpdate and onPostExecute copy the new tail into the
     * adapter on the UI thread.
     */
    final class SearchTask extends AsyncTask<Object,Object,Object> {

        List<Pair> items = new ArrayList<Pair>();

        Map<String,Pair> cache = new HashMap<String,Pair>();

        Set<String> entered;




        public SearchTask() {


        }

        public SearchTask(Set<String> mispells) {
            this();
            this.entered = mispells;

        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();

            // Each search starts a fresh result text, which getResultText returns.
            resultBuilder = new StringBuilder();
        }

        @Override
        protected final Object doInBackground(Object... params) {


            String[] words;
            // A set query wins, and the word set from searchWords is used only when query is null.
            // The query is split on single whitespace characters, so repeated spaces give empty
            // pieces that are skipped below.
            if (query != null) {
                words = query.split("\\s");

                if(words == null) {
                    return null;
                }


            } else if (entered != null && entered.size() > 0) {

                words = entered.toArray(new String[entered.size()]);

                if(words == null) {
                    return null;
                }

            } else {

                words = null;

            }
            // Lookup limit is 0 outside an Activity; otherwise it is the stored "k78" value plus
            // one, which gives 2 when nothing is stored.
            int limit = 0;
            if(context instanceof Activity) {
                limit = PreferenceUtil.getInt(context, "k78", 1) + 1;
            }


            final boolean full = true;
                for (String mispell : words) {

                    if(mispell != null) {
                        mispell = mispell.trim();
                        if(!mispell.isEmpty()) {
                            // A hit publishes progress, so results appear while the remaining
                            // words are still being searched.
                            Pair pair = AppUtils.lookupWord(mispell, limit, database, resultBuilder,items, full, cache);
                            if(pair != null) {
                                publishProgress();


                            }
                        }
                    }

                }


            return null;
        }

        @Override
        protected final void onProgressUpdate(Object... values){

            try{

                // Appends the buffer entries past the adapter list's current length, treating the
                // buffer as growing in order: with 3 words shown and 5 buffered, buffer entries 3
                // and 4 are added. Failures are printed and skipped.
                if(items.size()> HistoryListAdapter.this.items.size()){
                    HistoryListAdapter.this.items.addAll( items.subList(HistoryListAdapter.this.items.size(),items.size()));
                    notifyItemRangeInserted( HistoryListAdapter.this.items.size(),items.size() - HistoryListAdapter.this.items.size());
                }

            }catch(Exception e){
                e.printStackTrace();
            }

        }

        @Override
        protected final void onPostExecute(Object o){


            // Copies any entries not yet copied and then drops the buffer. Ad slots are added only
            // in an Activity with ad items present, and a full refresh follows the listener call.
            if(items.size()> HistoryListAdapter.this.items.size()){
                HistoryListAdapter.this.items.addAll( items.subList(HistoryListAdapter.this.items.size(),items.size()));
                notifyItemRangeInserted( HistoryListAdapter.this.items.size(),items.size() - HistoryListAdapter.this.items.size());
            }

            items.clear();
            items = null;

            if(context instanceof Activity){
                if(getAdItems() != null && getAdItems().size()>0){
                    insertAdSlots(HistoryListAdapter.this.items);
                }
            }
            if(listener != null) {
                listener.update();

            }

            notifyDataSetChanged();
            }


    }

    public final String getResultText() {
        // Null until the first SearchTask has started.
        if(resultBuilder == null) {
            return null;
        }
        return resultBuilder.toString();
    }

    StringBuilder resultBuilder;

    /**
     * Returns the stored sort index, or 0 when none has been chosen.
     */
    @Override
    public final int getTotalCount() {
        return PreferenceUtil.getInt(context, "b25", 0);
    }



    /**
     * Choosing the index already stored does nothing. Otherwise the index is stored and applied: 0
     * reruns loadFirstPage, 1 and 2 sort by English word ignoring case (ascending, then
     * descending), and 3 and 4 sort by word length (shortest first, then longest first).
     * Collections.sort is stable, so words that compare equal keep their order.
     */
    @Override
    public final void setSelectedIndex(int position) {

        if(position == getTotalCount()){
            return;
        }
        removeItemAt(position);

                if(position == 0) {

                    loadFirstPage();

                }else if(position == 1) {

                    Collections.sort(items, new Comparator() {
                        @Override
                        public int compare(Object lhs, Object rhs) {

                            Pair l = (Pair) lhs;
                            Pair r = (Pair) rhs;

                            return l.getEnglish().compareToIgnoreCase(r.getEnglish()) ;

                        }
                    });
                    notifyDataSetChanged();
                }else if (position == 2) {


                    Collections.sort(items, new Comparator() {
                        @Override
                        public int compare(Object lhs, Object rhs) {

                            Pair l = (Pair) lhs;
                            Pair r = (Pair) rhs;

                            return r.getEnglish().compareToIgnoreCase(l.getEnglish()) ;

                        }
                    });
                    notifyDataSetChanged();

                }else if (position == 3) {


                    Collections.sort(items, new Comparator() {
                        @Override
                        public int compare(Object lhs, Object rhs) {

                            Pair l = (Pair) lhs;
                            Pair r = (Pair) rhs;

                            return l.getEnglish().length() - r.getEnglish().length();

                        }
                    });
                    notifyDataSetChanged();
                }else if (position == 4) {
                    Collections.sort(items, new Comparator() {
                        @Override
                        public int compare(Object lhs, Object rhs) {
                            Pair l = (Pair) lhs;
                            Pair r = (Pair) rhs;
                            return r.getEnglish().length() - l.getEnglish().length();
                        }
                    });
                    notifyDataSetChanged();
                }


    }
}
