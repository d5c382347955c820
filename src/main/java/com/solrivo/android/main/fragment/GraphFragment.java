/*
 * A pinned list tab that shows favorites. BaseListFragment supplies the list machinery, and this
 * class supplies a FavoriteAdapter, the favorite tab type, the empty text, and a footer label with
 * a chart icon. Before the base onViewCreated runs, it registers itself with DictionaryActivity
 * through setWordsFragment.
 */
package com.solrivo.android.main.fragment;

import android.os.Bundle;
import android.view.View;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.adapter.FavoriteAdapter;
import com.solrivo.android.main.adapter.PagedAdAdapter;

public final class GraphFragment extends BaseListFragment {

    public static GraphFragment newInstance() {
        GraphFragment result = new GraphFragment();
        // Because it is pinned, the base class gives the tab strip a header offset of 0, so the
        // strip does not slide away.
        result.setPinned(true);
        return result;
    }

    @Override
    public final PagedAdAdapter createAdapter() {
        // Called by LoadRunnable on the UI thread while the adapter is still null, after
        // recyclerView has been set.
        return new FavoriteAdapter(getActivity(), ((DictionaryActivity) getActivity()).getHandler(), recyclerView);
    }

    @Override
    protected final int getTabType() {
        return DictionaryActivity.MODE_FAVORITE;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ((DictionaryActivity) getActivity()).setWordsFragment(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected final String getEmptyMessage() {
        return getString(R.string.no_favorite);
    }

    @Override
    protected final String getFooterLabel() {
        return "G-view";
    }

    @Override
    protected final int getFooterIconRes() {
        return R.drawable.grap_chart;
    }
}
