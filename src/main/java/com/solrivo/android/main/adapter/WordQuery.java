/*
 * Supplies BaseWordAdapter with SQL for counting, grouping by first letter and paging over the
 * table named by dictionaryCode, searching the column named by mode. The load hooks tie the base
 * class's result to ObjectFileStore: loadResult reads the saved object, a load error deletes it,
 * and a finished load saves the current result.
 */
package com.solrivo.android.main.adapter;

import android.content.Context;
import android.os.Handler;
import android.widget.AutoCompleteTextView;

import com.solrivo.android.main.database.WordDatabase;
import com.solrivo.android.main.callback.Updatable;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.ObjectFileStore;

/**
 * Word adapter that limits every query to rows with speciality='1' and keeps its loaded result in
 * ObjectFileStore between runs.
 */
public final class WordQuery extends BaseWordAdapter {

    public WordQuery(Context context, Handler handler, WordDatabase dataStore, Updatable parentContainer, AutoCompleteTextView parentView, StringPairListener pairListener) {
        super(context, handler, dataStore, parentContainer, parentView, pairListener);
    }

    @Override
    protected Object loadResult() {
        return ObjectFileStore.loadImportedObject(context);
    }

    @Override
    protected void onLoadError() {
        ObjectFileStore.deleteImportedObject(context);
    }

    @Override
    protected void onLoadComplete() {
        ObjectFileStore.saveImportedObject(this.result, context);
    }

    @Override
    protected String buildFilteredCountQuery(String processedMode) {
        // processedMode is inserted as it stands, so the caller must pass an already quoted
        // pattern, e.g. 'ab%'.
        return "select count(" + this.mode + ") from " + this.dictionaryCode + " where speciality='1'" +
                " and " + this.mode + " like " + processedMode;
    }

    @Override
    protected String buildQueryForType(String type) {
        // Groups rows by their first character, e.g. "apple", "ant" and "bee" give (a,2) and
        // (b,1).
        return "select substr(" + type + ",1,1) as alpha, count(distinct " + type + ") from "
                + this.dictionaryCode + " where speciality='1'" + " group by alpha order by alpha";
    }

    @Override
    protected String buildSearchCountQuery(String test) {
        // Counts distinct values that start with test's first character and sort below
        // nextPrefix(test). test must not be empty, or charAt(0) throws.
        return "select count(distinct " + mode + ") from " + dictionaryCode + " where speciality='1'" +
                " and " + mode + " like '" + escapeQuotes(String.valueOf(test.charAt(0))) + "%' and " + mode + "<'"
                + escapeQuotes(AppUtils.nextPrefix(test)) + "'";
    }

    @Override
    protected String buildPageQuery(String pos, int currentPage, int totalWords) {
        // In SQLite "limit a,b" means offset a and count b, so currentPage is a row offset: 40,20
        // returns rows 41 to 60.
        return "select distinct word,meaning from " + this.dictionaryCode + " where speciality='1'" + " and " + this.mode + " like " + pos
                + " group by " + this.mode + " order by " + this.mode + " limit " + currentPage + "," + totalWords;
    }

    // Doubles single quotes so the value stays inside its SQL string literal.
    private static String escapeQuotes(String value) {
        return value == null ? null : value.replace("'", "''");
    }
}
