package com.solrivo.android.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solrivo.android.main.database.WordDatabase;
import com.solrivo.android.main.utility.AppUtils;

/**
 * Alarm receiver: picks a new word of the day, shows it in a notification and on the widget, and
 * sets the next alarm.
 */
public class WordOfTheDay extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        WordDatabase database = AppUtils.openDictionary(context);
        if (database == null) {
            return;
        }
        AppUtils.updateWordOfTheDay(database, context);
        AppUtils.showWordOfDayNotification(context);
        AppUtils.updateWidget(context);
        AppUtils.scheduleWordOfDayAlarm(context);
    }
}
