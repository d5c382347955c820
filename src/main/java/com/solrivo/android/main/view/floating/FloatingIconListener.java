package com.solrivo.android.main.view.floating;

/**
 * What the user did with the floating icon.
 */
public interface FloatingIconListener {
    void onIconDestroyed();

    void onIconClick();

    void onSettingsClick();
}
