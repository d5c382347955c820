/*
 * Keeps a static reference to the running application, set in onCreate and null before it, for
 * getInstance. Multidex is installed in attachBaseContext. onCreate then configures the app,
 * initialises ads, registers an ActivityTracker for activity lifecycle callbacks and sets up the
 * ThemeManager, and isAppInForeground asks that tracker whether an activity is resumed.
 */
package com.solrivo.android.main;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.rey.material.app.ThemeManager;
import com.solrivo.android.main.service.ActivityTracker;
import com.solrivo.android.main.utility.AppConfigurer;
import com.solrivo.android.main.utility.AppUtils;

public class DictionaryApplication extends Application {

    private static DictionaryApplication instance;

    public static DictionaryApplication getInstance() {
        return instance;
    }


    ActivityTracker activityTracker;

    /**
     * Returns false until onCreate has created the tracker.
     */
    public final boolean isAppInForeground() {
        if(activityTracker == null){
            return false;
        }
        return activityTracker.hasResumedActivity();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        AppConfigurer.configure(getApplicationContext());
        AppUtils.initAds(this);
        try {
            // Loads and initialises the AsyncTask class here on the main thread; any failure is
            // swallowed.
            Class.forName("android.os.AsyncTask");
        } catch(Throwable ignore) {
            // ignored
        }
        activityTracker = new ActivityTracker();
        registerActivityLifecycleCallbacks(activityTracker);



        ThemeManager.init(this, 2, 0, null);


    }
}
