package com.dalmelia.android.tool.grammar;

/**
 * One chapter in the grammar contents: its title, the line under it and its chapter number.
 */
public class AppendixItem {
    public final String title;
    public final String subtitle;
    public final int chapter;

    public AppendixItem(String title, String subtitle, int chapter) {
        this.title = title;
        this.subtitle = subtitle;
        this.chapter = chapter;
    }
}
