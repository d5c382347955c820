package com.solrivo.android.main.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.solrivo.android.main.adapter.holder.SuggestTask;

/**
 * Watches the search box and routes each edit to favorite search, history search, or a database
 * suggestion task.
 */
final class SearchInputWatcher implements TextWatcher {
    final DictionaryActivity activity;
    final AutoCompleteTextView input;

    SearchInputWatcher(DictionaryActivity dictionaryActivity, AutoCompleteTextView autoCompleteTextView) {
        this.activity = dictionaryActivity;
        this.input = autoCompleteTextView;
    }

    public final void afterTextChanged(Editable editable) {
    }

    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {

        try {

            // If there is already a task running, then cancel it
            if (activity.suggestTask != null) {
                // Cancels the previous task first so an older, slower lookup cannot overwrite
                // suggestions for newer text.
                activity.suggestTask.cancel(true);
                activity.suggestTask = null;
            }

            // If the search query is empty, hide the clear button and show the nav bar toggle
            if (s == null || s.length() == 0) {
                activity.clearActionView.setVisibility(View.INVISIBLE);
                activity.navBarToggle.setVisibility(View.VISIBLE);

                // Reloads default suggestions only when a single character at position 0 was
                // deleted, i.e. the box was just cleared by backspace.
                if (start == 0 && before == 1) {
                    activity.loadSuggestions();
                }

                return;
            }

            activity.navBarToggle.setVisibility(View.INVISIBLE);

            // If user has selected from the auto-complete options, then don't do anything
            if (input.isPerformingCompletion()) {
                return;
            }

            String query = s.toString();

            if (query == null || query.isEmpty()) {
                return;
            }

            // If query starts with a space or symbol, then remove it
            if (query.startsWith(" ") ||
                    query.startsWith("'") ||
                    query.startsWith("\"") ||
                    query.startsWith(";") ||
                    query.startsWith(",") ||
                    query.startsWith(":") ||
                    query.startsWith("?") ||
                    query.startsWith("!")) {

                // Setting the trimmed text fires this watcher again, so returning here avoids
                // handling the stale query; repeated leading symbols are removed one per pass.
                input.setText(query.substring(1));
                return;
            }

            // Showing the clear button (x)
            activity.clearActionView.setVisibility(View.VISIBLE);

            // A value of -1 means no dictionary position is selected, so there is nothing to
            // search.
            if (activity.currentPosition == -1)
                return;

            // if query length is smaller than limit, then don't do anything
            if (query.length() < activity.defaultPage)
                return;

            if (activity.viewPager == null) {
                return;
            }

            // if in Favorite mode, then search favorite only
            if (activity.viewPager.getCurrentItem() == DictionaryActivity.MODE_FAVORITE_SEARCH) {

                // Favorite and history modes return early so they never reach the database
                // suggestion task.
                if (activity.commonFragment == null)
                    return;

                // When user types, then regenerate the suggestions and set them
                // to the Adapter
                activity.commonFragment.searchWord(query);

                return; // nothing else to do here
            }

            // if in history mode, then search history only
            if (activity.viewPager.getCurrentItem() == DictionaryActivity.MODE_HISTORY_SEARCH) {
                if (activity.categoryFragment == null)
                    return;

                // When user types, then regenerate the suggestions and set them
                // to the Adapter
                activity.categoryFragment.searchWord(query);

                return; // nothing else to do here
            }

            // The database is loaded lazily; if loading still leaves it null, the lookup is
            // skipped.
            if (activity.database == null) {
                activity.loadDatabase();
            }

            if (activity.database == null)
                return;

            // Checked again because loadDatabase may change the current position.
            if (activity.currentPosition == -1)
                return;

            // When user types, then regenerate the suggestions and set them to
            // the Adapter
            activity.suggestTask = new SuggestTask(activity.database, input, activity.currentPosition, activity.currentPosition2,
                    activity, new SearchSuggestionCallback(this));
            // The task is stored on the activity so the next edit can cancel it.
            activity.suggestTask.execute();

        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }
}
