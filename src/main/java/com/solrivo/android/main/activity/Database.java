package com.solrivo.android.main.activity;

/**
 * Names of the dictionary table that a word added by the user is written to, and its columns.
 */
final class Database {
    static final String TABLE_NAME = "EB";
    static final String WORD = "word";
    static final String MEANING = "meaning";
}
