/*
 * A pinned list tab that shows history. BaseListFragment does the list setup, and this class
 * supplies a HistoryAdapter2, the history tab type, the empty text, and a footer label with its
 * icon. In onViewCreated it stores itself in the activity's favoriteFragment field before calling
 * the base method.
 */
package com.solrivo.android.main.fragment;

import android.os.Bundle;
import android.view.View;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.adapter.HistoryAdapter2;
import com.solrivo.android.main.adapter.PagedAdAdapter;

public final class HistoryFragment extends BaseListFragment {

    public static HistoryFragment newInstance() {
        final HistoryFragment f = new HistoryFragment();
        // Being pinned keeps the tab strip fixed, because the base class then uses a header offset
        // of 0.
        f.setPinned(true);
        return f;
    }

    @Override
    public final PagedAdAdapter createAdapter() {
        // Runs from LoadRunnable on the UI thread while the adapter is still null, once
        // recyclerView has been set.
        return new HistoryAdapter2(getActivity(), ((DictionaryActivity) getActivity()).getHandler(), recyclerView);
    }

    @Override
    protected final int getTabType() {
        return DictionaryActivity.MODE_HISTORY;
    }


    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ((DictionaryActivity) getActivity()).favoriteFragment = (this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected final String getEmptyMessage() {
        return getString(R.string.no_history);
    }

    @Override
    protected final String getFooterLabel() {
        return "Sessions";
    }

    @Override
    protected final int getFooterIconRes() {
        return R.drawable.thin_history;
    }
}
