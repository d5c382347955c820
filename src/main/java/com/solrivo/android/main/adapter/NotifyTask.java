/*
 * Posted to the adapter's handler by LookupTask, so notifyDataSetChanged runs there after a
 * background page load.
 */
package com.solrivo.android.main.adapter;

final class NotifyTask implements Runnable {
    final BaseWordAdapter baseWordAdapter;

    NotifyTask(BaseWordAdapter wordAdapter) {
        this.baseWordAdapter = wordAdapter;
    }

    @Override
    public final void run() {
        this.baseWordAdapter.notifyDataSetChanged();
    }
}
