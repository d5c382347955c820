package com.solrivo.android.main.fonts;

import com.solrivo.android.main.typeface.TypefaceManager;

/**
 * The fonts a CustomFontTextView can take, by the index its fontName attribute gives.
 */
public enum FontNames implements TypefaceManager.FontSource {
    Roboto_LIGHT("Roboto-Light.ttf"),
    Roboto_MEDIUM("Roboto-Medium.ttf");

    private final String fileName;

    FontNames(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public String getAssetPath() {
        return "fonts/" + fileName;
    }

    /** The font at this index; any other index gives the light font. */
    public static FontNames fromId(int id) {
        return id >= 0 && id < values().length ? values()[id] : Roboto_LIGHT;
    }
}
