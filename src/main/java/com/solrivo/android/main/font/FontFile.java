/*
 * Names the two bundled font assets and resolves each to its path under fonts/ for the typeface
 * manager.
 */
package com.solrivo.android.main.font;

import com.solrivo.android.main.typeface.TypefaceManager;

public enum FontFile implements TypefaceManager.FontSource {
    Roboto_LIGHT("Roboto-Light.ttf"),
    Roboto_MEDIUM("Roboto-Medium.ttf");

    private String fileName;

    private FontFile(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public final String getAssetPath() {
        return "fonts/" + fileName;
    }

    /**
     * Any unknown index, negative ones included, falls back to the light font.
     */
    public static FontFile fromIndex(int index) {
        switch (index) {
            case 0:
                return Roboto_LIGHT;
            case 1:
                return Roboto_MEDIUM;
        }
        return Roboto_LIGHT;
    }
}
