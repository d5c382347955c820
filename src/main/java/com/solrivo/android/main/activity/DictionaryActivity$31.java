/*
 * Comparator that orders Pair objects by their English text, ignoring case, so "apple" and "Apple"
 * compare equal and "apple" sorts before "Banana".
 */
package com.solrivo.android.main.activity;

import com.solrivo.android.main.dictionary.Pair;

import java.util.Comparator;

final class DictionaryActivity$31 implements Comparator{
     final DictionaryActivity activity;
    DictionaryActivity$31(DictionaryActivity dictionaryActivity) {
        this.activity = dictionaryActivity;
    }


        @Override
        public final int compare(final Object o, final Object o2) {
            // Both arguments must be Pair instances; anything else throws ClassCastException here.
            final Pair pair = (Pair) o;
            final Pair pair2 = (Pair) o2;
            return pair.getEnglish().compareToIgnoreCase(pair2.getEnglish());
        }
}
