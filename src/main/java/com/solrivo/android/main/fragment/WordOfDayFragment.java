/*
 * Log tab that lists timed word pairs through a HistoryAdapter. It registers itself with the
 * DictionaryActivity as the log fragment when its view is created, and setSelectedWord adds
 * entries once the adapter exists.
 */
package com.solrivo.android.main.fragment;

import android.os.Bundle;
import android.view.View;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.adapter.HistoryAdapter;
import com.solrivo.android.main.adapter.PagedAdAdapter;
import com.solrivo.android.main.dictionary.TimedPair;

public final class WordOfDayFragment extends BaseListFragment {

	/**
	 * Factory that returns an instance already marked as pinned.
	 */
	public static WordOfDayFragment getSortLabel() {
		WordOfDayFragment fragment = new WordOfDayFragment();
		fragment.setPinned(true);
		return fragment;
	}

	@Override
	public final PagedAdAdapter createAdapter() {
		return new HistoryAdapter(getActivity(), ((DictionaryActivity) getActivity()).getHandler(), recyclerView);
	}

	@Override
	protected final int getTabType() {
		return DictionaryActivity.MODE_LOG;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {

		((DictionaryActivity) getActivity()).setLogFragment(this);
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	protected final String getEmptyMessage() {
		return getString(R.string.no_word_of_day_log);
	}

	public final void setSelectedWord(TimedPair selectedWord) {
		// Calls made before the adapter exists are dropped.
		if (adapter == null) return;
		((HistoryAdapter) adapter).addItem(selectedWord);
	}
}
