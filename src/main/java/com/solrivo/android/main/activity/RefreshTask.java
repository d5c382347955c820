/*
 * Calls the host's refreshAfterLoad hook; it is posted to the UI thread once the database has
 * opened.
 */
package com.solrivo.android.main.activity;

final class RefreshTask implements Runnable {
	final DBhandlerActivityActivity activity;
    RefreshTask(DBhandlerActivityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
        activity.refreshAfterLoad();
	}

}
