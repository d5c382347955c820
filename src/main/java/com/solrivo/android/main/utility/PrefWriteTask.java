/*
 * Runnable that, when run, passes its stored context and key to AppUtils.showToastWithDuration
 * with a fixed value of 1.
 */
package com.solrivo.android.main.utility;

import android.content.Context;

final class PrefWriteTask implements Runnable {
	private final Context context;
	private final String key;
	private final int value;

	PrefWriteTask(Context context, String key) {
		this.context = context;
		this.key = key;
		this.value = 1;
	}

    @Override
    public final void run() {
		AppUtils.showToastWithDuration(context, key, value);
	}
}
