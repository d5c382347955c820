/*
 * A word list tab in history-search mode, built on BaseWordListFragment. loadData creates a
 * WordQuery tied to the fragment's handler, database and search field, starts it, then sets the
 * click listeners and the theme. When the query reports an update, the adapters are rebuilt if the
 * list view exists. A second callback turns a field and a word into a query string for
 * DictionaryActivity.unzipAsset.
 */
package com.solrivo.android.main.fragment;

import android.os.Bundle;
import android.view.View;

import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.adapter.StringPairListener;
import com.solrivo.android.main.adapter.WordQuery;
import com.solrivo.android.main.callback.Updatable;
import com.solrivo.android.main.utility.AppUtils;

public final class SpecialityFragment extends BaseWordListFragment {

    public static SpecialityFragment newInstance() {
        final SpecialityFragment f = new SpecialityFragment();
        // Retained, so the same instance and its fields survive a configuration change of the
        // activity.
        f.setRetainInstance(true);
        return f;
    }

    @Override
    protected final int getMode() {
        return DictionaryActivity.MODE_HISTORY_SEARCH;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((DictionaryActivity) getActivity()).setListFragment(this);
    }

    @Override
    public final void loadData() {
        wordList = new WordQuery(getActivity(), handler, database, new Updatable() {
            @Override
            public final void update() {
                // Updates that arrive before the view exists are dropped, and adapter errors are
                // only printed.
                if (recyclerView == null) return;
                try {
                    setupAdapters();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, searchField, new StringPairListener() {
            // Builds a select of the distinct values of field from EB rows with speciality=1 whose
            // value contains word, limited to currentPosition2 rows; quotes in word go through
            // AppUtils.escapeQuotes before it is inserted into the pattern.
            @Override
            public final void onResult(String field, String word) {
                ((DictionaryActivity) getActivity()).unzipAsset("select distinct " + field + " from EB where speciality=1 and (" + field + " like '%" + AppUtils.escapeQuotes(word) + "%,' or " + field + " like '%" + AppUtils.escapeQuotes(word) + "%')  limit " + ((DictionaryActivity) getActivity()).currentPosition2);
            }
        });
        wordList.startLoad();
        wordList.setOnItemClickListener(clickListener);
        wordList.setOnItemLongClickListener(longClickListener);
        // The theme is taken from the result of the activity's refreshAdsConfig.
        wordList.setTheme(((DictionaryActivity) getActivity()).refreshAdsConfig());
    }

}
