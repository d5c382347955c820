/*
 * Background autocomplete lookup. onPreExecute reads the input on the UI thread, doInBackground
 * runs a chain of database queries, and onPostExecute hands the list to the callback on the UI
 * thread. The search tries a prefix query, then a second variant of it, then similar words ranked
 * by edit distance, then a contains query. Each later step runs only while nothing has been found.
 * The cursor loops check the cancelled flag, which the onCancelled overrides set, and drop their
 * partial results when it is true.
 */
package com.solrivo.android.main.adapter.holder;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.widget.AutoCompleteTextView;

import com.solrivo.android.main.database.WordDatabase;
import com.solrivo.android.main.utility.AppUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The raw AsyncTask type is used, so results travel as Object and are cast to List<String> in
 * onPostExecute.
 */
public final class SuggestTask extends AsyncTask {
    public interface SuggestionCallback {
        void onResult (List<String> strings);
    }
    AutoCompleteTextView inputView;
    WordDatabase meaningDb;
    int startIndex, limit;
    Context context;
    SuggestionCallback callback;
    boolean cancelled = false;
    String query;

    public SuggestTask(final WordDatabase meaningDb, final AutoCompleteTextView input, final int start, final int limit, final Context context, final SuggestionCallback callback) {
        this.meaningDb = meaningDb;
        inputView = input;
        startIndex = start;
        this.limit = limit;
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected final void onCancelled() {
        cancelled = true;
    }

    @Override
    protected final void onCancelled(Object result) {
        cancelled = true;
    }

    @Override
    protected final void onPreExecute() {
        // The text is captured here on the UI thread so that doInBackground never touches the
        // view.
        query = AppUtils.capitalize2(inputView.getText().toString());
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return searchWords();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // result may be null, and the callback receives it as it is; any exception thrown by the
        // cast or the callback is logged instead of propagating.
        try {
            callback.onResult((List<String>)result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private List<String> searchWords() {
        try {
            final String prefix = query;
            // This one flag decides both query variants and whether the final contains step runs.
            boolean fullMatchFirst = AppUtils.shouldLookUpOnline(prefix, context);
            String sql = AppUtils.buildSearchQuery(prefix, fullMatchFirst, true, startIndex, limit);
            List<String> suggestions = queryMeanings(sql);
            // The variant with the third argument false is tried only when the first query found
            // nothing and fullMatchFirst is set.
            if(!hasItems(suggestions) && fullMatchFirst) {
                sql = AppUtils.buildSearchQuery(prefix, fullMatchFirst, false, startIndex, limit);
                suggestions = queryMeanings(sql);
            }

            // no direct match: fall back to similar words ranked by edit distance
            if(!hasItems(suggestions)) {
                sql = AppUtils.buildEquivalentQuery(prefix, context);
                Set<String> equivalent = new HashSet<>();
                // buildEquivalentQuery may return null; the set then stays empty and ranking
                // yields an empty list.
                if(sql != null) {
                    final Cursor cursor = meaningDb.runQuery(sql);
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            if (cancelled) {
                                equivalent.clear();
                                equivalent = null;
                                break;
                            }
                            equivalent.add(cursor.getString(0));
                        } while (cursor.moveToNext());
                        cursor.close();
                    } else {
                        if (cursor != null) cursor.close();
                    }
                }
                suggestions = rankByDistance(new ArrayList<>(equivalent), prefix);
            }

            if(!hasItems(suggestions) && fullMatchFirst) {
                // The limit is reduced by the number of suggestions already held. Here that is
                // always the full limit, because this branch runs only when suggestions is null or
                // empty.
                sql = AppUtils.buildContainsQuery(prefix, suggestions == null? limit : limit - suggestions.size());
                List<String> sugg2 = queryMeanings(sql);
                if(suggestions == null) suggestions = sugg2;
                else if(sugg2 != null) {
                    // Only entries not already present are appended, so earlier results stay
                    // first.
                    for(int i = 0; i < sugg2.size(); i++) {
                        if(!suggestions.contains(sugg2.get(i))) suggestions.add(sugg2.get(i));
                    }
                }

            }

            return suggestions;
        } catch (Exception e){
            // Any exception while building or running a query makes the whole search return null.
            e.printStackTrace();
        }
        return null;
    }

    // words at distance below 2 come first, then those at distance 2; the rest are dropped
    private static List<String> rankByDistance(List<String> strings, String source) {
        // Example with source cat: cut (distance 1) goes to s1, cup (distance 2) to s2, and dog
        // (distance 3) is dropped, giving [cut, cup]. Order inside each group follows the input.
        final List<String> s1 = new ArrayList<>(), s2 = new ArrayList<>();
        for(int i = 0; i < strings.size(); i++) {
            String s = strings.get(i);
            int d = AppUtils.levenshteinDistance(s, source);
            if (d < 2) s1.add(s);
            else if (d < 3) s2.add(s);
        }
        s1.addAll(s2);
        return s1;
    }

    /**
     * Returns null when the cursor is null or the loop was cancelled, an empty list when there are
     * no rows, and otherwise one string per row.
     */
    private List<String> queryMeanings(final String sql) {
        List<String> suggestions = new ArrayList<>();
        Cursor cursor = meaningDb.runQuery(sql);
        if(cursor == null) return null;
        if(cursor.moveToFirst()) {
            int idx = cursor.getColumnIndex("meaning");
            do {
                if(cancelled) {
                    suggestions.clear();
                    suggestions = null;
                    break;
                }
                // getColumnIndex gives -1 when there is no meaning column, and then only the first
                // column is kept. Otherwise a row whose first column is apple and whose meaning is
                // fruit becomes apple=fruit.
                if(idx == -1) suggestions.add(cursor.getString(0));
                else {
                    suggestions.add(cursor.getString(0) + "=" + cursor.getString(idx));
                }
            } while (cursor.moveToNext());
        }
        if(cursor != null) {
            cursor.close();
        }
        return suggestions;
    }

    private static boolean hasItems(final List<String> list) {
        return list != null && list.size() > 0;
    }

}
