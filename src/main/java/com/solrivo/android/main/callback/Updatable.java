/*
 * Single-method callback interface; each implementer defines what update() does.
 */
package com.solrivo.android.main.callback;

public interface Updatable {

    public void update();
}
