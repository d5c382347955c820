package com.solrivo.android.main.wordsearch.time;

import com.solrivo.android.main.utility.AppUtils;

/**
 * A game time counted in the board's 10 ms ticks, as "02:05" or, with labels, as "02 minutes 05
 * seconds".
 */
public final class TimeFormatter {
    private TimeFormatter() {
    }

    public static String format(long ticks, boolean withLabels) {
        long seconds = ticks / 100;
        if (!withLabels) {
            return AppUtils.formatMinutesSeconds(seconds);
        }
        return AppUtils.formatMinutesLabel(String.valueOf(seconds / 60)) + " "
                + AppUtils.formatSecondsLabel(String.valueOf(seconds % 60));
    }
}
