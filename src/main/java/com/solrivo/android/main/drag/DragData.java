/*
 * Holds a dragged item and the state value the drag helper applies to it; neither changes after
 * construction.
 */
package com.solrivo.android.main.drag;

public final class DragData {
    private Object item;
    private int state;

    public DragData(Object item, int state) {
        this.item = item;
        this.state = state;
    }

    public final Object getItem() {
        return item;
    }

    public final int getState() {
        return state;
    }
}
