package com.solrivo.android.main.service;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the app's activities between onResume and onPause, so the application can tell whether
 * one of its screens is in the foreground, and keeps the one resumed last.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private int resumedCount;
    private Activity currentActivity;

    public boolean hasResumedActivity() {
        return resumedCount > 0;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedCount++;
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        resumedCount = Math.max(0, resumedCount - 1);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
