package com.rey.material.ui;

/**
 * The case number the round menu's touch handling uses for each touch state: cases[state - 1].
 * 1 centre, 2 sector, 3 ring, 4 outside.
 */
final class TouchSwitchMap {
    static final int[] cases = {1, 2, 3, 4};

    private TouchSwitchMap() {
    }
}
