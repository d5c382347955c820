/*
 * Holds one theme's name, style and three colours, all set once in the constructor and read back
 * through the getters; it neither resolves nor checks the values it holds.
 */
package com.solrivo.android.main.theme;

/** One colour theme as the theme pickers show it. */
public class ThemeItem {

    private final String name;
    private final int primaryColor;
    private final int style;
    private final int secondaryColor;
    private final int titleBarColor;

    /**
     * Arguments are stored in the order given, with style between primaryColor and secondaryColor.
     */
    public ThemeItem(String name, int primaryColor, int style, int secondaryColor, int titleBarColor) {
        this.name = name;
        this.primaryColor = primaryColor;
        this.style = style;
        this.secondaryColor = secondaryColor;
        this.titleBarColor = titleBarColor;
    }

    public String getName() {
        return name;
    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    public int getSecondaryColor() {
        return secondaryColor;
    }

    public int getTitleBarColor() {
        return titleBarColor;
    }
}
