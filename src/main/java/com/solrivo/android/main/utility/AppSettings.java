/*
 * Keeps one process-wide copy of the word screens' display settings. getInstance builds it on the
 * first call from the application context, and the private constructor fills the preference-backed
 * fields through reload. reload reads sizes, colours, typefaces and switches through
 * PreferenceUtil, falling back to AppConstants defaults or fixed colours. It then copies several
 * of them into derived fields, so the word list, the meaning text and the other-apps text share
 * those values. The fields are public and mutable, so screens read and write them directly; reset
 * drops the shared copy and the next getInstance reads preferences again.
 */
package com.solrivo.android.main.utility;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

/**
 * The display settings the word screens read, loaded once from the saved preferences. Screens
 * that change a preference also update the field here; reset() makes the next getInstance load
 * them again.
 */
public class AppSettings {

    /**
     * The shared copy. It is null before the first getInstance and again after reset.
     */
    private static AppSettings instance;

    // Text sizes (sp) and colors of the word details.
    public int banglaTextSize;
    public int englishTextSize;
    public int textColorPrimary;
    public int textColorSecondary;
    public int headerTextColor;
    public int headerBackgroundColor;
    public int drawerTextColor;
    public int drawerBackgroundColor;
    public int accentColor;
    public int backgroundColor;
    public Typeface banglaTypeface;
    public Typeface englishTypeface;
    public Typeface regularTypeface;
    public Typeface boldTypeface;
    public Typeface gBTextViewFont;

    // The word lists.
    public int wordColor;
    public int meaningColor;
    public int wordTextSize;
    public int meaningTextSize;
    public int otherAppsTextColor;
    public int otherAppsTextSize;
    public Typeface otherAppsTypeface;

    // How many rows of each section the home list shows before "Show More...".
    public int fontSizeSynonym = 5;
    public int fontSizeMeaning = 5;
    public int fontSizeWord = 5;
    public int fontSizeExample = 5;
    public int headerTextSize = 5;
    public int titleTextSize = 5;
    public int subtitleTextSize = 5;
    public int bodyTextSize = 5;
    public int captionTextSize = 5;
    public int lineSpacing = 5;
    public int paddingSize = 5;
    /**
     * reload never sets these two, so they stay 0, and the rows counts above stay 5, until some
     * other code writes them.
     */
    public int synonymMode;
    public int antonymMode;

    /**
     * reload leaves these three alone, so they keep true for the life of the instance unless a
     * screen changes them.
     */
    public boolean showWordForms = true;
    public boolean showPronunciation = true;
    public boolean showRelatedWords = true;
    public boolean showSynonyms;
    public boolean showAntonyms;
    public boolean nightModeEnabled;
    public boolean soundEnabled;
    public boolean vibrateEnabled;
    public boolean autoSpeakEnabled;
    public boolean wordSpeakEnabled;

    /**
     * Private, so other classes get an instance only through getInstance, and the fields are
     * filled before the instance is stored.
     */
    private AppSettings(Context context) {
        reload(context);
    }

    /**
     * The class lock keeps two threads that arrive together from both seeing null and building two
     * copies. reload reads from the application context, not from the context the caller passed.
     */
    public static synchronized AppSettings getInstance(Context context) {
        if (instance == null) {
            instance = new AppSettings(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Only clears the reference: code still holding the old instance keeps its old values until it
     * calls getInstance again.
     */
    public static synchronized void reset() {
        instance = null;
    }

    /**
     * Can also be called on the existing instance to refresh it in place. Stored values are read
     * before the derived fields below copy them. For example, when "k47" is unset, drawerTextColor
     * takes AppConstants.getDefaultWordTextSize and wordTextSize then copies that number.
     */
    public void reload(Context context) {
        int textSize = AppConstants.getDefaultTextSize(context);
        banglaTextSize = PreferenceUtil.getInt(context, "k40", AppConstants.getDefaultBanglaTextSize(context));
        englishTextSize = PreferenceUtil.getInt(context, "k41", AppConstants.getDefaultEnglishTextSize(context));
        // These two mirror the size values just read, so they change whenever the values under
        // "k40" and "k41" do.
        headerTextColor = banglaTextSize;
        headerBackgroundColor = englishTextSize;
        textColorPrimary = PreferenceUtil.getInt(context, "k42", Color.BLACK);
        textColorSecondary = PreferenceUtil.getInt(context, "k43", Color.DKGRAY);
        drawerTextColor = PreferenceUtil.getInt(context, "k47", AppConstants.getDefaultWordTextSize(context));
        drawerBackgroundColor = PreferenceUtil.getInt(context, "k48", AppConstants.getDefaultExampleTextSize(context));
        accentColor = PreferenceUtil.getInt(context, "k49", AppConstants.DEFAULT_COLOR);
        backgroundColor = PreferenceUtil.getInt(context, "k50", Color.WHITE);
        // Each typeface comes from two stored ints passed to AppUtils.getTypeface, which default
        // to 1 and 0 when nothing is saved.
        banglaTypeface = AppUtils.getTypeface(PreferenceUtil.getInt(context, "k57", 1),
                PreferenceUtil.getInt(context, "k58", 0), context);
        englishTypeface = AppUtils.getTypeface(PreferenceUtil.getInt(context, "k59", 1),
                PreferenceUtil.getInt(context, "k60", 0), context);
        regularTypeface = banglaTypeface;
        // Typeface.create makes a bold style of the English face, so boldTypeface follows
        // whichever font "k59" selects.
        boldTypeface = Typeface.create(englishTypeface, Typeface.BOLD);
        gBTextViewFont = englishTypeface;
        otherAppsTypeface = banglaTypeface;

        // These are copies taken at this moment. A screen that later changes textColorPrimary must
        // also set wordColor if the list should follow.
        wordColor = textColorPrimary;
        meaningColor = textColorSecondary;
        otherAppsTextColor = textColorSecondary;
        wordTextSize = drawerTextColor;
        meaningTextSize = drawerBackgroundColor;
        // Two smaller than the default size: a default of 16 gives 14. No stored preference feeds
        // this value.
        otherAppsTextSize = textSize - 2;

        // Defaults differ by switch: synonyms, antonyms, vibration and word speaking are on until
        // turned off, while sound, auto-speak and night mode are off until turned on.
        showSynonyms = PreferenceUtil.getBoolean(context, "k54", true);
        showAntonyms = PreferenceUtil.getBoolean(context, "k53", true);
        soundEnabled = PreferenceUtil.getBoolean(context, "K15", false);
        vibrateEnabled = PreferenceUtil.getBoolean(context, "K16", true);
        autoSpeakEnabled = PreferenceUtil.getBoolean(context, "K17", false);
        nightModeEnabled = PreferenceUtil.getBoolean(context, "K22", false);
        wordSpeakEnabled = PreferenceUtil.getBoolean(context, "a32", true);
    }
}
