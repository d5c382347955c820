/*
 * Runs on the activity's handler after the share text is built: it closes the dialog, then shares
 * the text, or shows a toast when the text is null or empty.
 */
package com.solrivo.android.main.activity;

import com.solrivo.android.main.utility.AppUtils;

final class DictionaryActivity$32$1 implements Runnable {

    final DictionaryActivity$32 outer;
    final String text;
    DictionaryActivity$32$1(DictionaryActivity$32 dictionaryActivity$32, String text) {
        this.outer = dictionaryActivity$32;
        this.text = text;
    }

    public final void run() {

        // Dismissing dialog
        try {
            // A failing dismiss is swallowed so the share step below still runs.
            this.outer.dialog.dismiss();
        } catch (Exception e) {
        }

        // If there is no word to share
        if (text == null || text.isEmpty()) {
            outer.activity.showToast("No word to share");
            return;
        }

        AppUtils.shareText(this.outer.activity, this.text);
    }

}
