/*
 * Grammar list heading entry with row type 0 and a selected flag that starts as true.
 */
package com.solrivo.android.main.grammar;

public final class HeaderItem extends GrammarItem {

    boolean selected = true;

    public HeaderItem(String title) {
        super(title);
    }

    @Override
    public final int getType() {
        return 0;
    }
}
