/*
 * Grammar list entry that pairs a title with a description; its row type 1 sets it apart from the
 * type 0 of HeaderItem.
 */
package com.solrivo.android.main.grammar;

public final class TextItem extends GrammarItem {

    String description;

    public TextItem(String title, String description) {
        super(title);
        this.description = description;
    }

    @Override
    public final int getType() {
        return 1;
    }
}
