package com.rey.material.ui;

/**
 * Where a touch on the round menu falls.
 */
public final class TouchState {
    public static final int OUTSIDE = 0;
    public static final int CENTER = 1;
    public static final int SECTOR = 2;
    public static final int RING = 3;

    private TouchState() {
    }
}
