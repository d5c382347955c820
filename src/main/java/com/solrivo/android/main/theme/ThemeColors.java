/*
 * Parallel tables for seventeen themes: every array holds one entry per theme, and a theme number
 * picks the same index in each of them. Names and styles feed the pickers, the colour arrays hold
 * colour resource ids rather than colour values, and headerDrawables holds drawable ids. A new
 * theme needs an entry at the same position in every array, or a lookup by its number runs past
 * the end of the shorter ones.
 */
package com.solrivo.android.main.theme;

import com.bddroid.android.prepbangla.R;

/**
 * The app's colour themes, indexed by the theme number saved under "k65" (the order of
 * AppUtils.getThemeResId): names, styles, and the colour and drawable resources of each.
 */
public class ThemeColors {

    public static final String[] names = {"Twitter", "Facebook", "Google Plus", "Default", "Indigo",
            "Deep Purple", "Tear", "Blue Gray", "WhatsApp", "Grammar", "Steel", "Green", "Sweet", "Black",
            "Pure Black", "Reddish", "Classic"};

    public static final int[] styles = {R.style.TwitterTheme, R.style.FacebookTheme, R.style.GooglePlusTheme,
            R.style.AppTheme, R.style.ThemeIndigo, R.style.ThemeDeep_Purple, R.style.ThemeTear,
            R.style.ThemeBlue_Gray, R.style.ThemeWhatsAp, R.style.ThemeGrammer, R.style.ThemeSteel,
            R.style.ThemeGreen, R.style.ThemeSweet, R.style.Black_Theme, R.style.Pure_Black_theme,
            R.style.ThemeRedish, R.style.ThemeClassic};

    public static final int[] primaryColors = {R.color.twitter_primary, R.color.facebook_primary,
            R.color.google_plus_primary, R.color.app_primary, R.color.indigo_primary, R.color.deep_purple_primary,
            R.color.tear_primary, R.color.blue_gray_primary, R.color.whatsap_primary, R.color.grammer_primary,
            R.color.steel_primary, R.color.green_primary, R.color.sweet_primary, R.color.black_primary,
            R.color.pure_black_primary, R.color.redish_primary, R.color.classic_primary};

    /**
     * Not a copy: this name refers to the same array object as primaryColors, so a widget
     * background always equals the theme's primary colour, and a write into either array shows in
     * both.
     */
    public static final int[] widgetBackgroundColors = primaryColors;

    /**
     * Gold for every theme except indexes 1 and 8, which use their own accent resources.
     */
    public static final int[] accentColors = {R.color.gold, R.color.facebook_accent, R.color.gold, R.color.gold,
            R.color.gold, R.color.gold, R.color.gold, R.color.gold, R.color.whatsap_accent, R.color.gold,
            R.color.gold, R.color.gold, R.color.gold, R.color.gold, R.color.gold, R.color.gold, R.color.gold};

    /**
     * Mostly each theme's primary colour; indexes 1 and 8 take their accent instead, and the dark
     * themes at 13 and 14 take gray.
     */
    public static final int[] secondaryColors = {R.color.twitter_primary, R.color.facebook_accent,
            R.color.google_plus_primary, R.color.app_primary, R.color.indigo_primary, R.color.deep_purple_primary,
            R.color.tear_primary, R.color.blue_gray_primary, R.color.whatsap_accent, R.color.grammer_primary,
            R.color.steel_primary, R.color.green_primary, R.color.sweet_primary, R.color.gray,
            R.color.gray, R.color.redish_primary, R.color.classic_primary};

    /**
     * Short names for the white and black resources, so the light and dark rows below read as
     * patterns.
     */
    private static final int L = R.color.white, D = R.color.black;

    /**
     * Only indexes 13 and 14 are dark; textColors below flips to white at exactly those two
     * indexes.
     */
    public static final int[] backgroundColors = {L, L, L, L, L, L, L, L, L, L, L, L, L, D, D, L, L};

    public static final int[] textColors = {D, D, D, D, D, D, D, D, D, D, D, D, D, L, L, D, D};

    /**
     * White for every theme, dark or light.
     */
    public static final int[] titleColors = {L, L, L, L, L, L, L, L, L, L, L, L, L, L, L, L, L};

    /**
     * Gray, except gray_white at the two dark themes, 13 and 14.
     */
    public static final int[] secondaryTextColors = {R.color.gray, R.color.gray, R.color.gray, R.color.gray,
            R.color.gray, R.color.gray, R.color.gray, R.color.gray, R.color.gray, R.color.gray, R.color.gray,
            R.color.gray, R.color.gray, R.color.gray_white, R.color.gray_white, R.color.gray, R.color.gray};

    /**
     * The shared divider colour, except gray at the dark themes 13 and 14.
     */
    public static final int[] dividerColors = {R.color.app_recycle_view_divider, R.color.app_recycle_view_divider,
            R.color.app_recycle_view_divider, R.color.app_recycle_view_divider, R.color.app_recycle_view_divider,
            R.color.app_recycle_view_divider, R.color.app_recycle_view_divider, R.color.app_recycle_view_divider,
            R.color.app_recycle_view_divider, R.color.app_recycle_view_divider, R.color.app_recycle_view_divider,
            R.color.app_recycle_view_divider, R.color.app_recycle_view_divider, R.color.gray, R.color.gray,
            R.color.app_recycle_view_divider, R.color.app_recycle_view_divider};

    /**
     * The eight menu backgrounds repeat in order, theme n using menu_background(n mod 8 + 1):
     * theme 0 gets the first, theme 8 the first again, and theme 16 the first once more.
     */
    public static final int[] headerDrawables = {R.drawable.menu_background1, R.drawable.menu_background2,
            R.drawable.menu_background3, R.drawable.menu_background4, R.drawable.menu_background5,
            R.drawable.menu_background6, R.drawable.menu_background7, R.drawable.menu_background8,
            R.drawable.menu_background1, R.drawable.menu_background2, R.drawable.menu_background3,
            R.drawable.menu_background4, R.drawable.menu_background5, R.drawable.menu_background6,
            R.drawable.menu_background7, R.drawable.menu_background8, R.drawable.menu_background1};
}
