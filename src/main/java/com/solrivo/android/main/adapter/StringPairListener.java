/*
 * Callback that receives two strings: an earlier value and a newer one.
 */
package com.solrivo.android.main.adapter;

public interface StringPairListener {
   void onResult(String earlier, String newer);
}
