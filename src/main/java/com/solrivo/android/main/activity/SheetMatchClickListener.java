/*
 * Click listener that calls the activity's openSuggestionType on every click, whatever view was
 * clicked.
 */
package com.solrivo.android.main.activity;

import android.view.View;

final class SheetMatchClickListener implements View.OnClickListener{
    final DictionaryActivity activity;
    SheetMatchClickListener(DictionaryActivity dictionaryActivity) {
        this.activity = dictionaryActivity;
    }

    public final void onClick(View view) {
        this.activity.openSuggestionType();
    }
}
