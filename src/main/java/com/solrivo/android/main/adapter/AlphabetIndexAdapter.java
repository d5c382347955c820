/*
 * Extends BaseWordAdapter with a file-backed cache and a set of SQL builders. The loaded result is
 * read from ObjectFileStore, deleted from it when loading fails, and saved back once loading
 * completes. Every query uses `mode` as the column and `dictionaryCode` as the table name, both
 * inherited from the base class.
 */
package com.solrivo.android.main.adapter;

import android.content.Context;
import android.os.Handler;
import android.widget.AutoCompleteTextView;

import com.solrivo.android.main.callback.Updatable;
import com.solrivo.android.main.database.WordDatabase;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.ObjectFileStore;

public final class AlphabetIndexAdapter extends BaseWordAdapter {
    public AlphabetIndexAdapter(Context context, Handler handler, WordDatabase wordDatabase, Updatable updatable, AutoCompleteTextView autoCompleteTextView, StringPairListener listener) {
        super(context, handler, wordDatabase, updatable, autoCompleteTextView, listener);
    }

    /**
     * The cached object comes from ObjectFileStore. onLoadError deletes that file, so the next
     * load does not find the same cache again.
     */
    @Override
    protected final Object loadResult() {
        return ObjectFileStore.loadObject(context);
    }

    @Override
    protected final void onLoadError() {
        ObjectFileStore.deleteObject(context);
    }

    @Override
    protected final void onLoadComplete() {
        ObjectFileStore.saveObject(result, context);
    }

    /**
     * Groups values of cols by their first character and counts the distinct values under each
     * one. For example, the words apple, axe and bee give the rows (a, 2) and (b, 1).
     */
    @Override
    protected final String buildQueryForType(String cols) {
        return "select substr(" + cols + ",1,1) as alpha, count(distinct " + cols + ") from " + this.dictionaryCode + " group by alpha order by alpha";
    }

    /**
     * searchText must not be empty, because charAt(0) throws on an empty string. The query counts
     * distinct values that start with the first letter of searchText and sort below the bound from
     * AppUtils.nextPrefix(searchText).
     */
    @Override
    protected final String buildSearchCountQuery(String searchText) {
        StringBuilder sb = new StringBuilder();
        sb.append("select count(distinct ");
        sb.append(this.mode);
        sb.append(") from ");
        sb.append(this.dictionaryCode);
        sb.append(" where ");
        sb.append(this.mode);
        sb.append(" like ");
        sb.append("'");
        sb.append(searchText.charAt(0));
        sb.append("%' and ");
        sb.append(this.mode);
        sb.append("<'");
        sb.append(AppUtils.escapeQuotes(AppUtils.nextPrefix(searchText)));
        sb.append("'");
        return sb.toString();
    }

    /**
     * searchText goes in verbatim after "like", so the caller passes it already quoted and with
     * its wildcard. SQLite reads "limit a,b" as offset a and count b, so currentPage is a row
     * offset: 40 and 20 return rows 41 to 60.
     */
    @Override
    protected final String buildPageQuery(String searchText, int currentPage, int pageSize) {
        StringBuilder sb = new StringBuilder();
        sb.append("select distinct word,meaning from ");
        sb.append(this.dictionaryCode);
        sb.append(" where ");
        sb.append(this.mode);
        sb.append(" like ");
        sb.append(searchText);
        sb.append(" group by ");
        sb.append(this.mode);
        sb.append(" order by ");
        sb.append(this.mode);
        sb.append(" limit ");
        sb.append(currentPage);
        sb.append(",");
        sb.append(pageSize);
        return sb.toString();
    }

    /**
     * Unlike buildSearchCountQuery, this uses count without distinct, so duplicate values are
     * counted once per row. searchText is again inserted as given.
     */
    @Override
    protected final String buildFilteredCountQuery(String searchText) {
        StringBuilder sb = new StringBuilder();
        sb.append("select count(");
        sb.append(this.mode);
        sb.append(") from ");
        sb.append(this.dictionaryCode);
        sb.append(" where ");
        sb.append(this.mode);
        sb.append(" like ");
        sb.append(searchText);
        return sb.toString();
    }
}
