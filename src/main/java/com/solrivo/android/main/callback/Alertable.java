/*
 * Callback interface whose implementers react through a single alert() method.
 */
package com.solrivo.android.main.callback;

public interface Alertable {

    public void alert();
}
