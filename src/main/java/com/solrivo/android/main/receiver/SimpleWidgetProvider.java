package com.solrivo.android.main.receiver;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import com.solrivo.android.main.utility.AppUtils;

/**
 * Home-screen widget showing the word of the day and shortcuts into the app.
 */
public class SimpleWidgetProvider extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] appWidgetIds) {
        AppUtils.updateWidget(context);
    }
}
