package com.solrivo.android.main.comparator;

import com.solrivo.android.main.dictionary.FlaggedText;

import java.util.Comparator;

/**
 * Orders "HH:mm" alarm times from the earliest in the day.
 */
public class AlarmTimeComparator implements Comparator<FlaggedText> {
    @Override
    public int compare(FlaggedText a, FlaggedText b) {
        return a.getText().compareTo(b.getText());
    }
}
