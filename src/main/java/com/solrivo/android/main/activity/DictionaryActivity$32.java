/*
 * Work step that builds the share text from the activity and passes it, with the dialog, to
 * DictionaryActivity$32$1, which is posted on the activity's handler.
 */
package com.solrivo.android.main.activity;

import android.app.Dialog;

final class DictionaryActivity$32 implements Runnable {

    final DictionaryActivity activity;
    final Dialog dialog;

    DictionaryActivity$32(DictionaryActivity dictionaryActivity,
                          Dialog dialog) {
        this.activity = dictionaryActivity;
        this.dialog = dialog;
    }

    public final void run() {
        try {

            final String importText = DictionaryActivity.buildShareText(this.activity);

            // Dismissing and sharing run from the handler; if building the text throws, nothing is
            // posted and the dialog is not dismissed here.
            this.activity.handler.post(new DictionaryActivity$32$1(this, importText));
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }
}
