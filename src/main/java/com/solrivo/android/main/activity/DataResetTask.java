/*
 * Posted to the UI thread by checkDatabaseReady when the probe word is missing or an upgrade is
 * pending; it shows a toast and calls AppUtils.resetAndRestart with false.
 */
package com.solrivo.android.main.activity;

import android.widget.Toast;

import com.solrivo.android.main.utility.AppUtils;

final class DataResetTask implements Runnable {
    final DBhandlerActivityActivity host;
    DataResetTask(DBhandlerActivityActivity host) {
        this.host = host;
    }

    @Override
    public final void run() {
        AppUtils.showToastWithDuration(host, "Data is corrupted, Trying to reset", Toast.LENGTH_LONG);
        AppUtils.resetAndRestart(host, host.database, host.handler, false);
    }
}
