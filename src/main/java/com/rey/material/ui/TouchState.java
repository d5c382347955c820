package com.rey.material.ui;

/**
 * Where a touch on the round menu falls, numbered from 1.
 */
public final class TouchState {
    public static final int CENTER = 1;
    public static final int SECTOR = 2;
    public static final int RING = 3;
    public static final int OUTSIDE = 4;

    private TouchState() {
    }
}
