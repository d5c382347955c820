/*
 * Performs a full data load on a worker thread behind the progress dialog from checkStartupTasks.
 * It unpacks the bundled database, opens it and checks for the EB table. If the table exists, it
 * clears updating, probes the data and runs the upgrade and seeding steps unless a reset was
 * queued. Then, on the UI thread, it stores 11 under a43, closes the dialog and refreshes. A
 * failed unpack or a missing table ends in error dialog 15, the latter after deleting the database
 * file.
 */
package com.solrivo.android.main.activity;

import android.app.Dialog;

import com.solrivo.android.main.utility.AppConfigurer;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceUtil;

import java.io.File;

final class DataLoadTask implements Runnable {
    final DBhandlerActivityActivity activity;
    final Dialog dialog;

    DataLoadTask(DBhandlerActivityActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        boolean extracted = activity.extractAsset("font");
        if (!extracted) {
            // updating is cleared on every exit path, so setupBackground's delayed step and
            // checkDatabaseReady work normally again.
            activity.updating = false;
            activity.dismissAndRestart(dialog);
            return;
        }
        activity.loadDatabase();
        if (activity.database != null && AppUtils.tableExists(activity.database, "EB")) {
            activity.updating = false;
            // This call must follow the reset of updating, or checkDatabaseReady would return
            // false without probing. A true result means DataResetTask was queued, so the steps
            // below are skipped.
            boolean isReady = activity.checkDatabaseReady();
            if (!isReady) {
                AppUtils.upgradeAddEditedData(activity, activity.database);
                AppUtils.createIndexesIfNeeded(activity.database);
                // From here on, each step is wrapped, so a failure is logged and the remaining
                // steps still run.
                try {
                    AppUtils.createBOnlyTable(activity.database);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    AppUtils.copyBackup(activity, activity.database, new File(AppConstants.getBackupPath(activity)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    AppUtils.importFromSiblingApps(activity, activity.database);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AppConfigurer.configure(activity);
                try {
                    AppUtils.seedWords(activity, activity.database);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    AppUtils.seedCategories(activity, activity.database);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    AppUtils.updateWordOfTheDay(activity.database, activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    AppUtils.finishLoading(activity, activity.database);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // 11 is the lowest a43 value that setupBackground accepts without forcing a
                    // reset.
                    PreferenceUtil.saveInt(activity, "a43", 11);
                    try {
                        dialog.dismiss();
                    } catch (Exception ignored) {
                    }
                    AppUtils.clearLoadingState(activity);
                    activity.loadDatabase();
                    if (activity.database != null) {
                        activity.runOnUiThread(new RefreshTask(activity));
                    }
                }
            });
        } else {
            if (activity.database != null) {
                activity.database.close();
            }
            AppUtils.deleteDatabaseFile(activity);
            activity.database = null;
            activity.dismissAndRestart(dialog);
        }
    }
}
