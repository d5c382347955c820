/*
 * Callbacks a list supplies so the drag helper can track and reorder items.
 */
package com.solrivo.android.main.drag;

public interface Sortable {
    boolean onMove(int fromPos, int toPos);

    int positionOf(Object item);

    void setItemState(int position, int state);

    void onDrop();
}
