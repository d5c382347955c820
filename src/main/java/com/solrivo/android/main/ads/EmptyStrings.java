/*
 * Static helpers that each return the empty string.
 */
package com.solrivo.android.main.ads;

public final class EmptyStrings {

    public static String emptyText() {
        return "";
    }

    public static String emptyLabel() {
        return "";
    }
}
