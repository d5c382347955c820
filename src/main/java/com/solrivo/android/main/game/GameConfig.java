/*
 * Holds global mutable settings: level, per-difficulty values and default grid cells.
 */
package com.solrivo.android.main.game;

public final class GameConfig {
    public static int level = 0;
    public static int lowLevel = 1, mediumLevel = 3, highLevel = 3;
    public static int defaultGridCells = 9;
}
