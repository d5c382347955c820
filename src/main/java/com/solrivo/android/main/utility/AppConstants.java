/*
 * Gathers the fixed values of this build in one place: labels, feature switches and their
 * defaults, resource tables for tabs and categories, font and style names, default text sizes, and
 * file paths. Many names are aliases that read another constant or method, so changing the value
 * behind them changes every alias at once. Paths are built from the Context at each call, from its
 * files, cache, databases and external files folders; nothing is cached here. Only
 * getCurrentBackupDir reads a preference, so it is the one path the user can change.
 */
package com.solrivo.android.main.utility;

import android.content.Context;
import android.os.Environment;

import com.bddroid.android.prepbangla.R;

import java.io.File;

/**
 * Fixed values of this build: default settings, labels, tab and font tables, and the paths of the
 * dictionary data, game data and backups.
 */
public class AppConstants {

    public static final String appName = "Prep Bangla";
    public static final String developerId = "BD+Droid";
    /**
     * The developer, feedback, support and general address constants below all read this one
     * value, so editing it changes all of them.
     */
    public static final String CONTACT_EMAIL = "contact@bddroid.com";
    public static final String DEVELOPER_EMAIL = CONTACT_EMAIL;
    public static final String EMAIL_ADDRESS = CONTACT_EMAIL;
    public static final String FEEDBACK_EMAIL = CONTACT_EMAIL;
    public static final String SUPPORT_EMAIL = CONTACT_EMAIL;

    public static final String SEARCH_HINT = "Search English or Bangla word";
    public static final String searchHint = SEARCH_HINT;
    public static final String LANGUAGE_ONE_TEXT = "English";
    public static final String LANGUAGE_TWO_TEXT = "Bangla";
    /** Locale codes of the meaning languages, in getLanguageIndex order. */
    public static final String[] LANGUAGE_CODES = {"bn", "en"};
    /**
     * getLanguageIndex returns this value, so with 0 the first entry of LANGUAGE_CODES is picked.
     */
    public static final int LANGUAGE_MODE = 0;

    /** Label shown on the language switch key (code -13) of the on-screen keyboards. */
    public static final String M = "ABC";
    /**
     * Three aliases of M, so all the keyboards show the same label on the switch key.
     */
    public static final String KEY_LABEL = M;
    public static final String CUSTOM_KEY_LABEL = M;
    public static final String SPECIAL_KEY_LABEL = M;

    /**
     * VARIANT_NAMES and dictionaryCodes hold one entry each, so 0 is the only index that reads
     * them without running past the end.
     */
    public static final int buildVariant = 0;
    public static final String[] VARIANT_NAMES = {"prepbangla"};
    public static final String[] dictionaryCodes = {"EB"};

    /**
     * Fixed modes and switches of this build; they are constants, not preferences, so they change
     * only when the code changes.
     */
    public static final int ICONIC_TAB_MODE = 0;
    public static final int IN_APP_KEYBOARD_MODE = 1;
    public static final int KEYBOARD_DISABLED = 0;
    public static final int MENU_STYLE = 0;
    public static final int WORD_MODE_SETTING = 0;
    public static final int switchStyle = 0;
    public static final int lookupModeCode = 0;
    public static final boolean lookupModeForced = false;
    public static final boolean bubbleStyle = false;
    public static final boolean bottomMessengerLayout = false;
    public static final boolean HIDE_TOOLBAR_BUTTONS = false;
    public static final boolean FORCE_ALTER_SEARCH_BAR = false;

    /**
     * Defaults used until the user sets a preference; several concepts appear under more than one
     * name, for example the fixed search bar and the word of the day, and each alias carries the
     * same value.
     */
    public static final boolean DEFAULT_ALTER_SEARCH_BAR = false;
    public static final boolean messengerStyleDefault = false;
    public static final boolean HIDE_VOICE_INPUT_DEFAULT = false;
    public static final boolean DEFAULT_FIXED_SEARCH = false;
    public static final boolean DEFAULT_FIXED_SEARCH_BAR = false;
    public static final boolean DEFAULT_FIXED_SEARCH_LAYOUT = false;
    public static final boolean fixedSearchBarDefault = false;
    public static final boolean DEFAULT_FAB_SEARCH = true;
    public static final boolean DEFAULT_BOTTOM_FAB_ENABLED = true;
    public static final boolean bottomFabActionDefault = true;
    public static final boolean autoShowKeyboardDefault = false;
    public static final boolean startUpKeyboardDefault = false;
    public static final boolean DEFAULT_USE_ICONIC_TABS = false;
    public static final boolean iconicTabDefault = false;
    public static final boolean showTabIcons = false;
    public static final boolean tabIconsDefault = false;

    public static final boolean DEFAULT_CHANGE_WHILE_VISIBLE = false;
    public static final boolean defaultScreenOn = false;
    public static final boolean screenOnDefault = false;
    public static final boolean DEFAULT_PERIODIC_MODE = true;
    public static final boolean defaultEachInterval = true;
    public static final boolean eachIntervalDefault = true;
    public static final boolean DISABLE_ACTION_DEFAULT = false;
    public static final boolean DISABLE_INDICATOR_DEFAULT = false;
    public static final boolean KEY_DISABLE_ALL_INDICATORS_DEF_VALUE = false;
    public static final boolean WORD_OF_DAY_DEFAULT = true;
    public static final boolean WORD_OF_DAY_ENABLED_DEFAULT = true;
    public static final boolean DEFAULT_WORD_OF_DAY_ENABLED = true;

    // What the home screen shows, and what the app records, unless the user changed it.
    public static final boolean DEFAULT_SHOW_WORD_OF_DAY = true;
    public static final boolean DEFAULT_SHOW_TOP_QUESTION = true;
    public static final boolean DEFAULT_SHOW_WORD_DETAILS = true;
    public static final boolean DEFAULT_SHOW_HOME_QUESTION = true;
    public static final boolean DEFAULT_SHOW_DOWNLOADED_WORD = true;
    public static final boolean DEFAULT_SHOW_NOTED_WORD = true;
    public static final boolean DEFAULT_WORD_LOGGING = true;
    public static final boolean DEFAULT_QUOTE_LOGGING = true;
    public static final boolean DEFAULT_QUESTION_LOGGING = true;
    public static final boolean DEFAULT_COPY_TEXT_LOGGING = true;
    public static final boolean DEFAULT_HISTORY_LOGGING = true;
    public static final boolean saveWordStateDefault = true;
    public static final boolean saveQuoteStateDefault = true;
    public static final boolean saveQuestionStateDefault = true;
    public static final boolean saveCopyTextStateDefault = true;
    public static final boolean saveHistoryStateDefault = true;

    public static final int DEFAULT_THEME = 0;
    public static final int DEFAULT_THEME_ID = 0;
    public static final int DEFAULT_SELECTED_INDEX = 0;
    /**
     * An ARGB colour value, not a resource id; the leading 0xFF byte makes it fully opaque.
     */
    public static final int DEFAULT_COLOR = 0xFF3F51B5;
    /** Suggestion modes: -1 none, 0 starts with, 1 contains, 2 sounds like. */
    public static final int DEFAULT_SEARCH_MODE = 0;
    public static final int SUGGESTION_LIMIT_DEFAULT = DEFAULT_SEARCH_MODE;
    public static final int DEFAULT_SUGGESTION_TYPE = 0;
    public static final int defaultSuggestionType = 0;
    public static final int DEFAULT_SUGGESTION_POSITION = 0;
    public static final int defaultPosition = 0;
    public static final int defaultIndex = 0;
    /**
     * Indexed by suggestion type + 1, so "None" stands for -1. Types 0 to 2 list words, 3 to 5 words
     * with meanings; each three are unordered, alphabetical, then shortest first (the order
     * AppUtils.buildSearchQuery gives them). The chooser's rows come in this order too.
     */
    public static final String[] SUGGESTION_TYPES = {"None", "Words", "Words, A to Z", "Words, shortest first",
            "Words and meanings", "Words and meanings, A to Z", "Words and meanings, shortest first"};
    /**
     * Both aliases refer to the same array object as SUGGESTION_TYPES, so a write through any one
     * name shows through all three.
     */
    public static final String[] suggestionTypeNames = SUGGESTION_TYPES;
    public static final String[] typeNames = SUGGESTION_TYPES;

    /** Icons of the seven home tabs, by tab number. */
    public static final int[] TAB_ICONS = {R.drawable.ic_home_black_24dp, R.drawable.ic_search_black_24dp,
            R.drawable.ic_list_black_24dp, R.drawable.thin_history, R.drawable.ic_favorite_white_24dp,
            R.drawable.calendar_date, R.drawable.ic_library_books_black_24dp};
    /**
     * Same array object as TAB_ICONS; it has seven entries, so tab numbers run from 0 to 6.
     */
    public static final int[] tabIcons = TAB_ICONS;

    /**
     * String resource ids of the five word categories, read by position.
     */
    public static final int[] CATEGORY_NAME_IDS = {R.string.category_animals, R.string.category_birds,
            R.string.category_food, R.string.category_human_body, R.string.category_weather};

    /**
     * getSearchOrderIds and getSearchOrderTitles both return this very array, not a copy, so
     * callers should treat it as read-only.
     */
    private static final int[] SEARCH_ORDER_TITLES = {R.string.search_order_meaning,
            R.string.search_order_synonym, R.string.search_order_antonym, R.string.search_order_example};

    private static final String DATABASE_NAME = "dictionary.db";

    public static int[] getSearchOrderIds() {
        return SEARCH_ORDER_TITLES;
    }

    public static int[] getSearchOrderTitles() {
        return SEARCH_ORDER_TITLES;
    }

    public static int getLanguageIndex() {
        return LANGUAGE_MODE;
    }

    // Font choices: names for the pickers, the fonts/ asset of each choice, and the styles.
    private static final String[] FONT_NAMES = {"Default", "Roboto Light", "Roboto Thin", "Roboto Medium", "Sutony"};
    private static final String[] STYLE_NAMES = {"Normal", "Bold", "Italic", "Bold Italic"};

    /**
     * Returns a fresh clone on each call, so a caller may edit its copy without touching the
     * table; the font and style getters below all come back here or to getStyleNames.
     */
    public static CharSequence[] getFontNames() {
        return FONT_NAMES.clone();
    }

    public static CharSequence[] getFontOptions() {
        return getFontNames();
    }

    public static CharSequence[] getStyleNames() {
        return STYLE_NAMES.clone();
    }

    public static CharSequence[] getStyleOptions() {
        return getStyleNames();
    }

    public static CharSequence[] getFontStyleNames() {
        return getStyleNames();
    }

    public static CharSequence[] getFontStyleOptions() {
        return getStyleNames();
    }

    // Text sizes in sp; the pickers list sizes from 12 upwards.
    public static int getDefaultTextSize(Context context) {
        // Screens whose smallest width is at least 600 dp get 22 sp, others 18 sp: a 360 dp phone
        // gets 18, a 600 dp tablet 22.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? 22 : 18;
    }

    public static int getDefaultEnglishTextSize(Context context) {
        return getDefaultTextSize(context);
    }

    public static int getDefaultBanglaTextSize(Context context) {
        return getDefaultTextSize(context);
    }

    public static int getDefaultEnglishListTextSize(Context context) {
        // Lists use two sp less than body text: 16 on a phone, 20 on a tablet.
        return getDefaultTextSize(context) - 2;
    }

    public static int getDefaultBanglaListTextSize(Context context) {
        return getDefaultTextSize(context) - 2;
    }

    public static int getDefaultEnglishTextSizeList(Context context) {
        return getDefaultEnglishListTextSize(context);
    }

    public static int getDefaultBanglaTextSizeList(Context context) {
        return getDefaultBanglaListTextSize(context);
    }

    public static int getDefaultWordTextSize(Context context) {
        // Headwords are two sp larger than body text: 20 on a phone, 24 on a tablet.
        return getDefaultTextSize(context) + 2;
    }

    public static int getDefaultMeaningTextSize(Context context) {
        return getDefaultTextSize(context);
    }

    public static int getDefaultExampleTextSize(Context context) {
        // Examples, and getWebFontSize below, also use two sp less than body text.
        return getDefaultTextSize(context) - 2;
    }

    public static int getWebFontSize(Context context) {
        return getDefaultTextSize(context) - 2;
    }

    // Live wallpaper: the top margin of the words is read in tenths of the screen height.
    public static int getDefaultBaseline(Context context) {
        // Three tenths of the screen height: on a screen 2000 px tall the words start 600 px down;
        // the Context is not read.
        return 3;
    }

    public static int getDefaultMarginTop(Context context) {
        return getDefaultBaseline(context);
    }

    public static int getDefaultWallTopMargin(Context context) {
        return getDefaultBaseline(context);
    }

    /**
     * The wallpaper image is on by default, and the two aliases below return the same value.
     */
    public static boolean getDefaultShowBackground(Context context) {
        return true;
    }

    public static boolean getDefaultWallImageEnabled(Context context) {
        return getDefaultShowBackground(context);
    }

    public static boolean isImageBackgroundDefault(Context context) {
        return getDefaultShowBackground(context);
    }

    public static String getDatabaseName(Context context) {
        return DATABASE_NAME;
    }

    /** Where DBhandlerActivityActivity unzips the dictionary data and WordDatabase opens it. */
    public static String getDatabasePath(Context context) {
        // Resolves the file name inside the app's private databases folder, so the unzipping step
        // and the database open the same file.
        return context.getDatabasePath(DATABASE_NAME).getPath();
    }

    public static String getDataDirectory(Context context) {
        return context.getFilesDir().getPath();
    }

    public static String getGameDataPath(Context context) {
        // Sits in a game subfolder of the internal files folder, for example files/game/words.dat.
        return getDataDirectory(context) + File.separator + "game" + File.separator + "words.dat";
    }

    public static String getLegacyUserDataPath(Context context) {
        return getDataDirectory(context) + File.separator + "user_data.txt";
    }

    /** Shared storage of the app: its external files folder, else its internal one. */
    public static String getExternalDir(Context context) {
        // getExternalFilesDir returns null when shared storage is not available, so the internal
        // files folder stands in and the result is never null.
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getPath();
    }

    public static String getBackupRoot(Context context) {
        // The Backup folder under getExternalDir; the automatic, sibling and output folders below
        // are placed relative to the same base.
        return getExternalDir(context) + File.separator + "Backup";
    }

    public static String getDefaultBackupPath(Context context) {
        return getBackupRoot(context);
    }

    /** The backup folder the user chose on the backup screen (k61), else the default one. */
    public static String getCurrentBackupDir(Context context) {
        // Reads the saved folder under k61 on each call, so a choice made on the backup screen
        // takes effect on the next call without a restart.
        return PreferenceUtil.getString(context, "k61", getBackupRoot(context));
    }

    public static String getBackupDirectory(Context context) {
        return getCurrentBackupDir(context);
    }

    public static String getAlternateBackupDir(Context context) {
        // A subfolder of the Backup root, so it moves along with the root when external storage is
        // not available.
        return getBackupRoot(context) + File.separator + "Auto";
    }

    public static String getExternalBackupDir(Context context) {
        // Unlike the other backup paths, this one is at the root of shared external storage, in a
        // folder named after appName, rather than in the app's own folders.
        return Environment.getExternalStorageDirectory().getPath() + File.separator + appName + File.separator + "Backup";
    }

    public static String getSiblingBackupDir(Context context, String subName) {
        // The parent of the Backup root is getExternalDir, so this gives getExternalDir plus
        // subName; with subName Output it equals getOutputDirectory.
        return new File(getBackupRoot(context)).getParent() + File.separator + subName;
    }

    public static String getTempBackupDir(Context context) {
        // In the cache folder, which the system may clear, so it holds backups only for a short
        // time.
        return context.getCacheDir().getPath() + File.separator + "Backup";
    }

    public static String getBackupPath(Context context) {
        // A user_backup file or folder in internal storage, apart from the Backup folders on
        // shared storage.
        return getDataDirectory(context) + File.separator + "user_backup";
    }

    public static String getOutputDirectory(Context context) {
        return getExternalDir(context) + File.separator + "Output";
    }
}
