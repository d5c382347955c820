/*
 * Runnable that, when run, makes the captured PagedAdAdapter load its first page; it keeps the
 * activity and adapter it was built with.
 */
package com.solrivo.android.main.activity;

import com.solrivo.android.main.adapter.PagedAdAdapter;

final class DictionaryActivity$19 implements Runnable {

    final DictionaryActivity activity;
    final PagedAdAdapter adapter;

    DictionaryActivity$19(DictionaryActivity dictionaryActivity,
                          PagedAdAdapter adapter) {
        this.activity = dictionaryActivity;
        this.adapter = adapter;
    }

    public final void run() {
        this.adapter.loadFirstPage();
    }
}
