package com.solrivo.android.main.wordsearch.time;

import com.solrivo.android.main.utility.AppUtils;

/**
 * A game time in seconds, as "02:05" or, with labels, as "02 minutes 05 seconds".
 */
public final class TimeFormatter {
    private TimeFormatter() {
    }

    public static String format(long seconds, boolean withLabels) {
        if (!withLabels) {
            return AppUtils.formatMinutesSeconds(seconds);
        }
        return AppUtils.formatMinutesLabel(String.valueOf(seconds / 60)) + " "
                + AppUtils.formatSecondsLabel(String.valueOf(seconds % 60));
    }
}
