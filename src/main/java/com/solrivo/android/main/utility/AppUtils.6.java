/*
 * Static helpers that connect stored preferences, the word database and Android views. Session and
 * profile records are rebuilt from preference keys: the get variants fall back to default records
 * built with the database, while the find variants return null when no title is stored. Database
 * helpers set quote bookmarks, count marked EB rows and, on upgrade, add a column to EB and then
 * import user data files inside a transaction. View helpers fill a ViewGroup with word TextViews
 * separated by spacer views. getThemeColor maps the stored theme number and a slot index to a
 * colour resource id.
 */
package com.solrivo.android.main.utility;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.db.WordDatabase;
import com.solrivo.android.main.dictionary.BasicRecord;
import com.solrivo.android.main.dictionary.NotedRecord;
import com.solrivo.android.main.dictionary.Pair;
import com.solrivo.android.main.dictionary.TimedPair;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Calendar;

public final class AppUtils {
    /**
     * Encoded with the platform's default charset, because getBytes() is called without naming
     * one.
     */
    public static final byte[] keyBytes = "1Aa".getBytes();

    /**
     * Rebuilds the session from preferences; the title under "b2" decides whether one is stored.
     * When no title is stored, createDefaultSession builds one with the database instead.
     * Otherwise the code defaults to 1 and the level to 0 when their keys are missing, and the
     * subtitle may stay null.
     */
    public static BasicRecord getSession(Context context, WordDatabase wordDatabase) {
        String title = PreferenceUtil.getString(context, "b2", null);
        if (title == null) {
            return createDefaultSession(context, wordDatabase);
        }

        BasicRecord session = new BasicRecord();
        session.setCode(PreferenceUtil.getInt(context, "b1", 1));
        session.setTitle(title);
        session.setSubtitle(PreferenceUtil.getString(context, "b3", null));
        session.setLevel(PreferenceUtil.getInt(context, "k80", 0));
        return session;
    }

    /**
     * Same read as getSession but with no fallback and no database access, so callers must handle
     * null when no title is stored under "b2".
     */
    public static BasicRecord findSession(Context context) {
        String title = PreferenceUtil.getString(context, "b2", null);
        if (title == null) {
            return null;
        }

        BasicRecord session = new BasicRecord();
        session.setCode(PreferenceUtil.getInt(context, "b1", 1));
        session.setTitle(title);
        session.setSubtitle(PreferenceUtil.getString(context, "b3", null));
        session.setLevel(PreferenceUtil.getInt(context, "k80", 0));
        return session;
    }


    /**
     * Reads the stored profile note, keyed on the title under "b28"; a missing title returns the
     * default note built by createDefaultNote straight away.
     */
    public static NotedRecord getProfile(Context context, WordDatabase wordDatabase) {
        String title = PreferenceUtil.getString(context, "b28", null);
        if (title == null) {
            return createDefaultNote(context, wordDatabase);
        }

        // Profiles carry no code or level; title, subtitle and note are the only stored fields
        // read.
        NotedRecord profile = new NotedRecord();
        profile.setTitle(title);
        profile.setSubtitle(PreferenceUtil.getString(context, "b29", null));
        profile.setNote(PreferenceUtil.getString(context, "b31", null));

        // The stored record is kept only while its date key equals today's key. A mismatch
        // discards all three stored values and returns a freshly created default note, so a note
        // saved on an earlier day is not reused.
        if (!profile.getDateKey().equals(getTodayDateKey())) {
            profile = createDefaultNote(context, wordDatabase);
        }
        return profile;
    }

    /**
     * Unlike getProfile, this does no date check and builds no fallback: a profile left from an
     * earlier day is returned as stored, and null means no title under "b28".
     */
    public static NotedRecord findProfile(Context context) {
        String title = PreferenceUtil.getString(context, "b28", null);
        if (title == null) {
            return null;
        }

        NotedRecord profile = new NotedRecord();
        profile.setTitle(title);
        profile.setSubtitle(PreferenceUtil.getString(context, "b29", null));
        profile.setNote(PreferenceUtil.getString(context, "b31", null));
        return profile;
    }

    /**
     * Sets the bookmark column of the quotes row whose _id equals quoteId. The id is written
     * straight into the where clause, and no selection arguments are passed.
     */
    public static void setQuoteBookmark(int quoteId, WordDatabase wordDatabase, int bookmark) {
        ContentValues values = new ContentValues();
        values.put("bookmark", Integer.valueOf(bookmark));
        wordDatabase.update("quotes", values, "_id=" + quoteId, null);
    }

    /**
     * Copies the text to the system clipboard as plain text, using the text itself as the ClipData
     * label, and then shows a long toast. The context must be able to supply CLIPBOARD_SERVICE.
     */
    public static void copyToClipboard(Context context, CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(text, text);
        clipboard.setPrimaryClip(clip);
        showToastWithDuration(context, "Copied to clipboard", Toast.LENGTH_LONG);
    }

    /**
     * Uppercased first character of getVariantName(), returned as a one-character string; a name
     * of "word" gives "W". An empty name throws StringIndexOutOfBoundsException from charAt(0).
     */
    public static String getInitial() {
        String name = getVariantName();
        return ("" + name.charAt(0)).toUpperCase();
    }

    /**
     * Only the first letter of getVariantName() changes, so "word" gives "Word" and "wORD" gives
     * "WORD"; an empty name throws from substring.
     */
    public static String getCapitalizedName() {
        String name = getVariantName();
        return name.substring(0, 1).toUpperCase() + name.substring(1);
    }

    /**
     * Same rule for any value: "apple" becomes "Apple" and the rest is left as it is. Null input
     * throws NullPointerException, and an empty string throws StringIndexOutOfBoundsException.
     */
    public static String capitalize(String value) {
        return value.substring(0, 1).toUpperCase() + value.substring(1);
    }

    /**
     * Changes the calendar in place to midnight of its current day, clearing milliseconds too, so
     * the result is exactly 00:00:00.000.
     */
    private static void setStartOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Changes the calendar in place to 23:59:59 of its current day; the millisecond field keeps
     * whatever value it already had.
     */
    private static void setEndOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
    }

    /**
     * Counts EB rows whose add_update is not -1, the default that upgradeAddEditedData gives the
     * column, so rows still at the default are excluded. The query yields a single count value,
     * which is handed to countCursorRows.
     */
    public static int countPendingUpdates(WordDatabase wordDatabase) {
        return countCursorRows(wordDatabase, "select count(add_update) from EB where add_update!=-1");
    }

    /**
     * Counts lines by calling readLine() until it returns null. A missing file gives 0, and an
     * IOException partway through returns the number of lines counted so far.
     */
    private static int countLines(File file) {
        if (!file.exists()) {
            return 0;
        }
        int lines = 0;
        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            while (reader.readLine() != null) lines++;
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return lines;
    }

    /**
     * Adds the add_update column to EB with default -1, then imports the legacy user data file and
     * then user_add_edited_data from the data directory. Each file is deleted after its import.
     * Because the ALTER TABLE runs first, the imports only run on a call where adding the column
     * succeeds.
     */
    public static void upgradeAddEditedData(Context context, WordDatabase wordDatabase) {
        try {
            wordDatabase.getDatabase().execSQL("ALTER TABLE EB ADD COLUMN add_update integer default -1");

            // The legacy file is handled before the newer one. An exception escaping this block
            // reaches the outer catch and skips the newer file.
            File oldFile = new File(AppConstants.getLegacyUserDataPath(context));
            if (oldFile.exists()) {
                importFromFile(wordDatabase, AppConstants.getLegacyUserDataPath(context));
                // Deletion follows even if reading failed, because importFromFile catches and
                // prints its own errors instead of throwing them.
                oldFile.delete();
            }

            // Wrapped separately, so a failure with the newer file is only printed and does not
            // affect the legacy import that already ran.
            try {
                File newFile = new File(AppConstants.getDataDirectory(context), "user_add_edited_data");
                if (newFile.exists()) {
                    importFromFile(wordDatabase, newFile.getAbsolutePath());
                    newFile.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            // A failing ALTER TABLE, e.g. when the column already exists, skips the import.
        }
    }

    /**
     * Feeds the file at path through a BufferedReader into importUserWords, between
     * beginTransaction and endTransaction. A null database returns before any transaction starts.
     * Errors while opening or reading are printed, the reader is closed in finally, and
     * endTransaction then runs, so the begin and end calls stay paired.
     */
    private static void importFromFile(WordDatabase wordDatabase, String path) {
        if (wordDatabase == null) {
            return;
        }

        // The transaction begins before the file is opened, so a missing file still produces a
        // begin/end pair with nothing imported.
        wordDatabase.beginTransaction();
        File file = new File(path);
        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new FileReader(file));
            importUserWords(reader, wordDatabase);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        wordDatabase.endTransaction();
    }

    /**
     * Normalises the word to a capital first letter and lowercase rest, so "hELLO" becomes
     * "Hello", before passing it to getGlosses. Returns column 1 of the first row, or null when
     * the cursor is null or has no rows. An empty word throws from substring.
     */
    public static String lookupByName(String word, WordDatabase wordDatabase) {
        word = word.substring(0, 1).toUpperCase() + word.substring(1).toLowerCase();
        Cursor cursor = getGlosses(word, wordDatabase);
        if (cursor != null && cursor.moveToFirst()) {
            String result = cursor.getString(1);
            cursor.close();
            return result;
        }
        return null;
    }

    /**
     * Appends one TextView per word to parent, built with the given click and long-click listeners
     * and each followed by a single-space TextView. The trailing spacer is then removed, so the
     * words are separated but not followed by a space. With in_theme_color set, only the first
     * word may be recoloured.
     */
    public static void addTextViews(String[] words,
                                    ViewGroup parent,
                                    View.OnClickListener clickListener,
                                    View.OnLongClickListener longClickListener,
                                    AppSettings appSettings,
                                    Context context,
                                    boolean in_theme_color) {
        // Null or empty input leaves parent untouched and also skips the trailing-spacer removal
        // below.
        if (words == null || words.length == 0) {
            return;
        }

        for (int i = 0; i < words.length; i++) {
            TextView wordView = createActionTextView(words[i],
                    appSettings.textColorSecondary,
                    appSettings.headerTextColor,
                    clickListener,
                    longClickListener,
                    appSettings,
                    context);
            addChildView(parent, wordView);
            // Only the first word is checked. The view is recoloured only when pickTextColor
            // returns something other than textColorSecondary, so otherwise it keeps the colour
            // createActionTextView gave it.
            if (in_theme_color && i == 0) {
                int theme_color = pickTextColor(words[i], appSettings.textColorSecondary, context);
                if (theme_color != appSettings.textColorSecondary) {
                    wordView.setTextColor(theme_color);
                }
            }
            // The spacer takes the header and secondary colours in the opposite order from the
            // word view. A spacer is added after every word, including the last.
            TextView space = createStyledTextView(" ",
                    appSettings.headerTextColor,
                    appSettings.textColorSecondary,
                    appSettings,
                    context);
            addChildView(parent, space);
        }

        // Drops the last child when its text trims to empty, which is the spacer after the final
        // word. For ["a","b"], parent first gains a, space, b, space and ends with a, space, b. If
        // the lookup or the cast to TextView fails, the exception is printed and the views stay as
        // they are.
        try {
            TextView lastView = (TextView) parent.getChildAt(parent.getChildCount() - 1);
            if (lastView.getText().toString().trim().isEmpty()) {
                parent.removeViewAt(parent.getChildCount() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips a null parent or a null view without error, so the loop in addTextViews continues
     * either way.
     */
    private static void addChildView(ViewGroup parent, TextView textView) {
        if (parent != null && textView != null) {
            parent.addView(textView);
        }
    }

    /**
     * Hands the pair's English text and meaning to saveFavoriteWord and returns its TimedPair
     * unchanged; unit must not be null.
     */
    public static TimedPair resolveFromUnit(Pair unit, WordDatabase wordDatabase) {
        return saveFavoriteWord(unit.getEnglish(), unit.getMeaning(), wordDatabase);
    }

    /**
     * These four wrappers select slots 0 to 3 of getThemeColor: Bangla text, English text, and
     * their list variants. Each returns a colour resource id, not a resolved colour value.
     */
    public static int getBanglaColor(Context context) {
        return getThemeColor(context, 0);
    }

    public static int getEnglishColor(Context context) {
        return getThemeColor(context, 1);
    }

    public static int getBanglaListColor(Context context) {
        return getThemeColor(context, 2);
    }

    public static int getEnglishListColor(Context context) {
        return getThemeColor(context, 3);
    }

    // Colour resource for the stored theme; index 0-3 text colours, 4 divider, 5 card, 9 gray; others give 0.
    public static int getThemeColor(Context context, int index) {
        // The theme number stored under "k65" selects the case, with AppConstants.DEFAULT_THEME
        // used when the key is unset. Any number outside 1 to 16 uses the default branch. For
        // example, theme 5 with index 2 returns deep_purple_theme_default_bangla_color_for_list.
        switch (PreferenceUtil.getInt(context, "k65", AppConstants.DEFAULT_THEME)) {
            case 1:
                if (index == 0) {
                    return R.color.facebook_theme_default_bangla;
                } else if (index == 1) {
                    return R.color.facebook_theme_default_english;
                } else if (index == 2) {
                    return R.color.facebook_theme_default_bangla_color_for_list;
                } else if (index == 3) {
                    return R.color.facebook_theme_default_english_color_for_list;
                } else if (index == 4) {
                    return R.color.app_recycle_view_divider;
                } else if (index == 5) {
                    return R.color.transparent_black_twenty;
                } else if (index == 9) {
                    return R.color.gray16;
                }
                break;
            case 2:
                if (index == 0) {
                    return R.color.google_plus_theme_default_bangla;
                } else if (index == 1) {
                    return R.color.google_plus_theme_default_english;
                } else if (index == 2) {
                    return R.color.google_plus_theme_default_bangla_color_for_list;
                } else if (index == 3) {
                    return R.color.google_plus_theme_default_english_color_for_list;
                } else if (index == 4) {
                    return R.color.app_recycle_view_divider;
                } else if (index == 5) {
                    return R.color.transparent_black_twenty;
                } else if (index == 9) {
                    return R.color.gray16;
                }
                break;
            case 3:
                if (index == 0) {
                    return R.color.app_theme_default_bangla;
                } else if (index == 1) {
                    return R.color.app_theme_default_english;
                } else if (index == 2) {
                    return R.color.app_theme_default_bangla_color_for_list;
                } else if (index == 3) {
                    return R.color.app_theme_default_english_color_for_list;
                } else if (index == 4) {
                    return R.color.app_recycle_view_divider;
                } else if (index == 5) {
                    return R.color.transparent_black_twenty;
                } else if (index == 9) {
                    return R.color.gray16;
                }
                break;
            case 4:
                if (index == 0) {
                    return R.color.indigo_theme_default_bangla;
                } else if (index == 1) {
                    return R.color.indigo_theme_default_english;
                } else if (index == 2) {
                    return R.color.indigo_theme_default_bangla_color_for_list;
                } else if (index == 3) {
                    return R.color.indigo_theme_default_english_color_for_list;
                } else if (index == 4) {
                    return R.color.app_recycle_view_divider;
                } else if (index == 5) {
                    return R.color.transparent_black_twenty;
                } else if (index == 9) {
                    return R.color.gray16;
                }
                break;
            case 5:
                if (index == 0) {
                    return R.color.deep_purple_theme_default_bangla;
                } else if (index == 1) {
                    return R.color.deep_purple_theme_default_english;
                } else if (index == 2) {
                    return R.color.deep_purple_theme_default_bangla_color_for_list;
                } else if (index == 3) {
                    return R.color.deep_purple_theme_default_english_color_for_list;
                } else if (index == 4) {
                    return R.color.app_recycle_view_divider;
                } else if (index == 5) {
                    return R.color.transparent_black_twenty;
                } else if (index == 9) {
                    return R.color.gray16;
                }
                break;
            case 6:
                if (index == 0) {
                    return R.color.tear_theme_default_bangla;
                } else if (index == 1) {
                    return R.color.tear_theme_default_english;
                } else if (index == 2) {
                    return R.color.tear_theme_default_bangla_color_for_list;
                } else if (index == 3) {
                    return R.color.tear_theme_default_english_color_for_list;
                } else if (index == 4) {
                    return R.color.app_recycle_view_divider;
                } else if (index == 5) {
                    return R.color.transparent_black_twenty;
                } else if (index == 9) {
                    return R.color.gray16;
                }
                break;
            case 7:
                if (index == 0) {
                    return R.color.blue_gray_theme_default_bangla;
                } else if (index == 1) {
                    return R.color.blue_gray_theme_default_english;
                } else if (index == 2) {
                    return R.color.blue_gray_theme_default_bangla_color_for_list;
                } else if (index == 3) {
                    return R.color.blue_gray_theme_default_english_color_for_list;
                } else if (index == 4) {
                    return R.color.app_recycle_view_divider;
                } else if (index == 5) {
                    return R.color.transparent_black_twenty;
                } else if (index == 9) {
                    return R.color.gray16;
                }
                break;
            case 8:
                if (index == 0) {
                    return R.color.whatsap_theme_default_bangla;
                } else if (index == 1) {
                    return R.color.whatsap_theme_default_english;
                } else if (index == 2) {
                    return R.color.whatsap_theme_default_bangla_color_for_list;
                } else if (index == 3) {
                    return R.color.whatsap_theme_default_english_color_for_list;
                } else if (index == 4) {
                    return R.color.app_recycle_view_divider;
                } else if (index == 5) {
                    return R.color.transparent_black_twenty;
                } else if (index == 9) {
                    return R.color.gray16;
                }
                break;
            case 9:
                if (index == 0) {
                    return R.color.grammar_theme_default_bangla;
                } else if (index == 1) {
                    return R.color.grammar_theme_default_english;
                } else if (index == 2) {
                    return R.color.grammar_theme_default_bangla_color_for_list;
                } else if (index == 3) {
                    return R.color.grammar_theme_default_english_color_for_list;
                } else if (index == 4) {
                    return R.color.app_recycle_view_divider;
                } else if (index == 5) {
                    return R.color.transparent_black_twenty;
                } else if (index == 9) {
                    return R.color.gray16;
                }
                break;
            case 10:
                if (index == 0) {
                    return R.color.steel_theme_default_bangla;
                } else if (index == 1) {
                    return R.color.steel_theme_default_english;
                } else if (index == 2) {
                    return R.color.steel_theme_default_bangla_color_for_list;
                } else if (index == 3) {
                    return R.color.steel_theme_default_english_color_for_list;
                } else if (index == 4) {
                    return R.color.app_recycle_view_divider;
                } else if (index == 5) {
                    return R.color.transparent_black_twenty;
                } else if (index == 9) {
                    return R.color.gray16;
                }
                break;
            case 11:
                if (index == 0) {
                    return R.color.green_theme_default_bangla;
                } else if (index == 1) {
                    return R.color.green_theme_default_english;
                } else if (index == 2) {
                    return R.color.green_theme_default_bangla_color_for_list;
                } else if (index == 3) {
                    return R.color.green_theme_default_english_color_for_list;
                } else if (index == 4) {
                    return R.color.app_recycle_view_divider;
                } else if (index == 5) {
                    return R.color.transparent_black_twenty;
                } else if (index == 9) {
                    return R.color.gray16;
                }
                break;
            case 12:
                if (index == 0) {
                    return R.color.sweet_theme_default_bangla;
                } else if (index == 1) {
                    return R.color.sweet_theme_default_english;
                } else if (index == 2) {
                    return R.color.sweet_theme_default_bangla_color_for_list;
                } else if (index == 3) {
                    return R.color.sweet_theme_default_english_color_for_list;
                } else if (index == 4) {
                    return R.color.app_recycle_view_divider;
                } else if (index == 5) {
                    return R.color.transparent_black_twenty;
                } else if (index == 9) {
                    return R.color.gray16;
                }
                break;
            // Themes 13 to 16 use gray for the divider slot instead of app_recycle_view_divider,
            // and they use their own card colours for slot 5.
            case 13:
                if (index == 0) {
                    return R.color.black_theme_default_bangla;
                } else if (index == 1) {
                    return R.color.black_theme_default_english;
                } else if (index == 2) {
                    return R.color.black_theme_default_bangla_color_for_list;
                } else if (index == 3) {
                    return R.color.black_theme_default_english_color_for_list;
                } else if (index == 4) {
                    return R.color.gray;
                } else if (index == 5) {
                    return R.color.black_home_card_view_item;
                } else if (index == 9) {
                    return R.color.gray16;
                }
                break;
            case 14:
                if (index == 0) {
                    return R.color.pure_black_theme_default_bangla;
                } else if (index == 1) {
                    return R.color.pure_black_theme_default_english;
                } else if (index == 2) {
                    return R.color.pure_black_theme_default_bangla_color_for_list;
                } else if (index == 3) {
                    return R.color.pure_black_theme_default_english_color_for_list;
                } else if (index == 4) {
                    return R.color.gray;
                } else if (index == 5) {
                    return R.color.pure_black_home_card_view_item;
                } else if (index == 9) {
                    return R.color.gray16;
                }
                break;
            case 15:
                if (index == 0) {
                    return R.color.redish_theme_default_bangla;
                } else if (index == 1) {
                    return R.color.redish_theme_default_english;
                } else if (index == 2) {
                    return R.color.redish_theme_default_bangla_color_for_list;
                } else if (index == 3) {
                    return R.color.redish_theme_default_english_color_for_list;
                } else if (index == 4) {
                    return R.color.gray;
                } else if (index == 5 ||
                        index == 9) {
                    // Here index 9 shares the card colour with index 5, so themes 15 and 16 return
                    // this colour where the other themes return gray16.
                    return R.color.pure_black_home_card_view_item;
                }
                break;
            case 16:
                if (index == 0) {
                    return R.color.classic_theme_default_bangla;
                } else if (index == 1) {
                    return R.color.classic_theme_default_english;
                } else if (index == 2) {
                    return R.color.classic_theme_default_bangla_color_for_list;
                } else if (index == 3) {
                    return R.color.classic_theme_default_english_color_for_list;
                } else if (index == 4) {
                    return R.color.gray;
                } else if (index == 5 ||
                        index == 9) {
                    return R.color.pure_black_home_card_view_item;
                }
                break;
            // Reached for every theme number not listed above, including a stored 0 or a negative
            // value.
            default:
                if (index == 0) {
                    return R.color.twitter_theme_default_bangla;
                } else if (index == 1) {
                    return R.color.twitter_theme_default_english;
                } else if (index == 2) {
                    return R.color.twitter_theme_default_bangla_color_for_list;
                } else if (index == 3) {
                    return R.color.twitter_theme_default_english_color_for_list;
                } else if (index == 4) {
                    return R.color.app_recycle_view_divider;
                } else if (index == 5) {
                    return R.color.transparent_black_twenty;
                } else if (index == 9) {
                    return R.color.gray16;
                }
                break;
        }
        // Reached only through a break, that is, an index with no entry for the chosen theme, such
        // as 6, 7, 8 or 10. Since 0 is never a valid resource id, callers that pass the result to
        // resource lookups need to check for it.
        return 0;
    }
}
