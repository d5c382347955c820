/*
 * Lists favorite-search words through BaseWordListFragment, with the mode fixed to
 * MODE_FAVORITE_SEARCH. Once its view exists, it registers itself with DictionaryActivity.
 * loadData builds an AlphabetIndexAdapter, starts its load, attaches the shared click handlers and
 * applies the activity's theme.
 */
package com.solrivo.android.main.fragment;

import android.os.Bundle;
import android.view.View;

import com.solrivo.android.main.adapter.AlphabetIndexAdapter;
import com.solrivo.android.main.adapter.StringPairListener;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.callback.Updatable;
import com.solrivo.android.main.utility.AppUtils;

public final class SearchSuggestionFragment extends BaseWordListFragment {
    public static SearchSuggestionFragment newInstance() {
        SearchSuggestionFragment fragment = new SearchSuggestionFragment();
        // Retained, so the same instance survives configuration changes.
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    protected int getMode() {
        return DictionaryActivity.MODE_FAVORITE_SEARCH;
    }

    @Override
    public void onViewCreated(View p1, Bundle p2) {
        super.onViewCreated(p1, p2);
        ((DictionaryActivity)getActivity()).setFavoritesFragment(this);
    }

    @Override
    public void loadData() {
        // The update callback rebuilds adapters only once recyclerView exists, and it prints and
        // swallows any failure.
        wordList = new AlphabetIndexAdapter(getActivity(), handler, database, new Updatable() {
                @Override
                public void update() {
                    if (recyclerView != null) {
                        try {
                            setupAdapters();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, searchField, new StringPairListener() {
                @Override
                public void onResult(String fields, String value) {
                    // Builds a distinct select on the given column of EB for rows containing the
                    // escaped text, capped at currentPosition2 rows, and passes it to unzipAsset.
                    DictionaryActivity activity = (DictionaryActivity) getActivity();
                    final DictionaryActivity activity2 = (DictionaryActivity) getActivity();
                    activity.unzipAsset("select distinct " + fields + " from EB where " + fields + " like '%" + AppUtils.escapeQuotes( value) + "%,'" + " or " + fields + " like '%" + AppUtils.escapeQuotes( value) + "%' " + " limit " + activity2.currentPosition2);
                }
            });
        wordList.startLoad();
        wordList.setOnItemClickListener(clickListener);
        wordList.setOnItemLongClickListener(longClickListener);
        wordList.setTheme(((DictionaryActivity)getActivity()).refreshAdsConfig());
    }

}
