package com.solrivo.android.main.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

/**
 * Handles a tap on a suggestion and searches the chosen word in the page that matches the current
 * mode.
 */
final class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final DictionaryActivity activity;
    final AutoCompleteTextView input;

    SearchItemClickListener(DictionaryActivity dictionaryActivity, AutoCompleteTextView autoCompleteTextView) {
        this.activity = dictionaryActivity;
        this.input = autoCompleteTextView;
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        try {
            String word = this.activity.suggestionAdapter.getItemAt(i);
            // Suggestions may read "word=meaning"; only the part before the first '=' is searched.
            int indexOf = word.indexOf("=");
            if (indexOf != -1) {
                word = word.substring(0, indexOf);
            }

            // if in Favorite or history mode, then search only there
            if (activity.viewPager.getCurrentItem() == DictionaryActivity.MODE_FAVORITE_SEARCH
                    || activity.viewPager.getCurrentItem() == DictionaryActivity.MODE_HISTORY_SEARCH) {

                // Hide keyboard
                activity.hideKeyboard(input);
                // Speech is stopped as well as the keyboard hidden before filtering favorites or
                // history.
                activity.stopSpeech();

                if (activity.viewPager.getCurrentItem() == DictionaryActivity.MODE_FAVORITE_SEARCH) {
                    if (activity.commonFragment == null)
                        return;

                    // Search the selected word in favorites
                    activity.commonFragment.searchWord(word);

                    return; // nothing else to do here
                }

                // if in history mode, then search history only
                if (activity.viewPager.getCurrentItem() == DictionaryActivity.MODE_HISTORY_SEARCH) {
                    if (activity.categoryFragment == null)
                        return;

                    // Search the selected word in history
                    activity.categoryFragment.searchWord(word);

                    return; // nothing else to do here
                }

                return;
            }

            // Any other mode searches through the home fragment, which may not exist yet.
            if (activity.homeFragment == null)
                return;

            activity.homeFragment.onWordSelected(word);


        } catch (final Exception ex) {

            ex.printStackTrace();
        }

    }

}
