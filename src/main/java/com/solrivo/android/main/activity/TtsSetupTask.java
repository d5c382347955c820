/*
 * Applies AppUtils.setSpeechLocale to the primary engine; it is started on a worker thread after
 * the primary engine finishes initialising.
 */
package com.solrivo.android.main.activity;

import com.solrivo.android.main.utility.AppUtils;

final class TtsSetupTask implements Runnable {
    final DBhandlerActivityActivity activity;
    TtsSetupTask(DBhandlerActivityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AppUtils.setSpeechLocale(activity.ttsPrimary, activity);
    }
}
