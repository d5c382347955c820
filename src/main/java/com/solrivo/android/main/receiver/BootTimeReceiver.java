package com.solrivo.android.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solrivo.android.main.service.DictionaryService;
import com.solrivo.android.main.utility.AppUtils;

/**
 * Starts the dictionary service again after a boot, or after it was stopped while its features
 * are on.
 */
public class BootTimeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AppUtils.startServiceIfEnabled(context, DictionaryService.class);
        AppUtils.scheduleWordOfDayAlarm(context);
    }
}
