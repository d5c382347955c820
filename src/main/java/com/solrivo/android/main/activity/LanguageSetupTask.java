/*
 * Sets the secondary engine's language from the code at AppConstants' current language index. It
 * runs on a worker thread once the secondary engine initialises, and any failure, such as an
 * out-of-range index, is only logged.
 */
package com.solrivo.android.main.activity;

import java.util.Locale;

import com.solrivo.android.main.utility.AppConstants;

final class LanguageSetupTask implements Runnable {
    final DBhandlerActivityActivity activity;

    LanguageSetupTask(DBhandlerActivityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            int index = AppConstants.getLanguageIndex();
            String langCode = AppConstants.LANGUAGE_CODES[index];
            Locale locale = new Locale(langCode);
            activity.ttsSecondary.setLanguage(locale);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
