/*
 * Runnable that dismisses the activity's sheet when run, printing and swallowing any exception so
 * none escapes run.
 */
package com.solrivo.android.main.activity;

final class SheetDelayRunnable implements Runnable{
    final DictionaryActivity activity;
    SheetDelayRunnable(DictionaryActivity dictionaryActivity) {
        this.activity = dictionaryActivity;
    }

    public final void run() {
        try {
            this.activity.dismissSheet();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

}
