/*
 * Runnable that moves the activity to the next word and speaks it, but only while the activity's
 * isVisible flag is set.
 */
package com.solrivo.android.main.activity;

import com.solrivo.android.main.adapter.PagedAdAdapter;

final class DictionaryActivity$24 implements Runnable {
    final DictionaryActivity activity;
    DictionaryActivity$24(DictionaryActivity dictionaryActivity) {
        this.activity = dictionaryActivity;
    }

    public final void run() {
        if (!this.activity.isVisible) {
            return;
        }
        // The index is raised before the adapter is fetched, so a null adapter leaves it raised
        // without any speech.
        this.activity.currentPosition3++;
        PagedAdAdapter currentAdapter = this.activity.onDataChanged();
        if (currentAdapter == null) {
            return;
        }
        // Wraps past the end: with 10 items, index 9 becomes 10, which is >= 10, so it resets to
        // 0.
        if (this.activity.currentPosition3 >= currentAdapter.getDataCount()) {
            this.activity.currentPosition3 = 0;
        }
        this.activity.speakCurrentWord();
    }
}
