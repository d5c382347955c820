/*
 * Callback pair invoked through onShow and onHide; implementers decide the reaction.
 */
package com.solrivo.android.main.callback;

public interface VisibilityListener {

    public void onShow();
    public void onHide();
}
