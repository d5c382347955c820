/*
 * Runnable that saves a word and its meaning: it initializes the activity's database, then inserts
 * the normalized word with the meaning as given.
 */
package com.solrivo.android.main.activity;

import com.solrivo.android.main.utility.AppUtils;

final class DictionaryActivity$7 implements Runnable {
    final DictionaryActivity activity;
    final String word;
    final String meaning;

    DictionaryActivity$7(DictionaryActivity dictionaryActivity,
                         String str, String str2) {
        this.activity = dictionaryActivity;
        this.word = str;
        this.meaning = str2;
    }

    public final void run() {

        // Runs before insertWord, which writes to the same database object.
        AppUtils.initDatabase(this.activity, this.activity.database);
        AppUtils.insertWord(this.activity.database, AppUtils.normalizeWord(word), this.meaning);
    }
}
