package com.solrivo.android.main.library.config;

/**
 * Kinds of quick-return decoration.
 */
public final class LibraryConfig {
    /** Header and footer slide out while the list scrolls down and come back when it scrolls up. */
    public static final int DEFAULT_TYPE = 0;

    private LibraryConfig() {
    }
}
