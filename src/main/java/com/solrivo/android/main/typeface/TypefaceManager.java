package com.solrivo.android.main.typeface;

/**
 * The app's fonts are shipped under assets/fonts; each font names its file there.
 */
public final class TypefaceManager {

    /** A font shipped in the assets, named by its path under them. */
    public interface FontSource {
        String getAssetPath();
    }
}
