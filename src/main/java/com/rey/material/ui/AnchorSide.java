/*
 * Defines two int constants for the side a menu is anchored to: START is 1 and END is 2.
 */
package com.rey.material.ui;

public final class AnchorSide
{
    public static final int START;
    public static final int END;
    private static final int[] VALUES;

    protected AnchorSide() {
    }

    static {
        START = 1;
        END = 2;
        VALUES = new int[] { AnchorSide.START, AnchorSide.END };
    }
}
