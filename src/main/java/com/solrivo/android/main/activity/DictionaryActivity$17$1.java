package com.solrivo.android.main.activity;

import com.solrivo.android.main.adapter.task.SuggestTask;

import java.util.List;

/**
 * Callback from SuggestTask that hands the loaded suggestion list back to the activity for
 * display.
 */
final class DictionaryActivity$17$1 implements SuggestTask.SuggestionCallback {
    final DictionaryActivity$17 outer;

    DictionaryActivity$17$1(DictionaryActivity$17 dictionaryActivity$17) {
        this.outer = dictionaryActivity$17;
    }

    @Override
    public final void onSuggestionsLoaded(final List<String> list) {
        this.outer.activity.showSuggestions(list);
    }
}
