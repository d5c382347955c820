/*
 * Base for grammar list entries: it holds a title, and each subclass reports a numeric row type
 * through getType.
 */
package com.solrivo.android.main.grammar;

public abstract class GrammarItem {

    String title;

    public GrammarItem(String title) {
        this.title = title;
    }

    public abstract int getType();
}
