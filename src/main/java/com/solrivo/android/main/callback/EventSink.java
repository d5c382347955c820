/*
 * Callback that takes any number of untyped arguments through dispatch.
 */
package com.solrivo.android.main.callback;

public interface EventSink {

    public void dispatch(Object ...args);
}
