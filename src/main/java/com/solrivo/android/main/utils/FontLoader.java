/*
 * Caches Typefaces made from asset files, keyed by FontNames entry, so each font is read from
 * assets once and then reused. load is synchronized, so callers on different threads share one
 * Typeface per font. The fonts come from the application singleton's assets, so
 * DictionaryApplication.getInstance must be ready before the first call.
 */
package com.solrivo.android.main.utils;

import android.graphics.Typeface;

import com.solrivo.android.main.DictionaryApplication;
import com.solrivo.android.main.fonts.FontNames;

import java.util.EnumMap;
import java.util.Map;

/**
 * Loads the asset fonts once each and keeps them.
 */
public final class FontLoader {
    /**
     * An EnumMap keyed by the font enum. Nothing removes entries, so a loaded font stays for the
     * life of the process.
     */
    private static final Map<FontNames, Typeface> loaded = new EnumMap<>(FontNames.class);

    public static synchronized Typeface load(FontNames font) {
        Typeface typeface = loaded.get(font);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(DictionaryApplication.getInstance().getAssets(), font.getAssetPath());
            loaded.put(font, typeface);
        }
        return typeface;
    }
}
