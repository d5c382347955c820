package com.solrivo.android.main.view.pedrovgs;

/**
 * Where a DraggableView has gone.
 */
public interface DraggableViewListener {
    void onMaximized();

    void onMinimized();

    void onClosedToLeft();

    void onClosedToRight();
}
