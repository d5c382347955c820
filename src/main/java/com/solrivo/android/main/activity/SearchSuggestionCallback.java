/*
 * Receives the word list from a SuggestTask started by SearchInputWatcher and hands it to the
 * activity's showSuggestions, reaching the activity through the watcher.
 */
package com.solrivo.android.main.activity;

import com.solrivo.android.main.adapter.holder.SuggestTask;

import java.util.List;

final class SearchSuggestionCallback implements SuggestTask.SuggestionCallback {
    final SearchInputWatcher outer;

    SearchSuggestionCallback(SearchInputWatcher dictionaryActivity$17) {
        this.outer = dictionaryActivity$17;
    }

    @Override
    public final void onResult(final List<String> list) {
        this.outer.activity.showSuggestions(list);
    }
}
