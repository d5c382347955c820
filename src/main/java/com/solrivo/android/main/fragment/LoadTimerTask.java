/*
 * Runs on the Timer's own thread and only forwards the work to the UI thread, where LoadRunnable
 * does the work.
 */
package com.solrivo.android.main.fragment;

import java.util.TimerTask;

final class LoadTimerTask extends TimerTask {
    final BaseListFragment fragment;

    LoadTimerTask(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // getActivity is null once the fragment is detached; the resulting exception is printed
        // and the load is skipped.
        try {
            fragment.getActivity().runOnUiThread(new LoadRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
