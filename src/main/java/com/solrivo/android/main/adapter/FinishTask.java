/*
 * Runs on the adapter's handler after startLoad: it marks loading finished, applies the section
 * data through updateSource, calls callback.update and then drops the callback reference.
 */
package com.solrivo.android.main.adapter;

final class FinishTask implements Runnable {
    final BaseWordAdapter baseWordAdapter;

    FinishTask(BaseWordAdapter wordAdapter) {
        this.baseWordAdapter = wordAdapter;
    }

    @Override
    public final void run() {
        this.baseWordAdapter.finished = true;
        this.baseWordAdapter.updateSource();
        this.baseWordAdapter.callback.update();
        BaseWordAdapter adapter = this.baseWordAdapter;
        adapter.callback = null;
    }
}
