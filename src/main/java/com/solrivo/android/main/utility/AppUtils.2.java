/*
 * Looks up words in an SQLite dictionary through WordDatabase queries, plus screen, sharing,
 * feedback and file helpers. Input words are usually reduced by normalizeWord to upper-case ASCII
 * letters and expanded by getWordVariants into suffix-stripped forms. Those forms are tried in
 * order against the EB and wn_synset tables until one row matches. Synonyms and antonyms come from
 * self-joins of wn_synset and from wn_antonym, while meanings come from the EB and second tables.
 * Lookups report failure as null or an empty collection instead of throwing, except where noted.
 * openDictionary hands out an opened WordDatabase only after isDatabaseReady has accepted the
 * database file.
 */
package com.solrivo.android.main.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.bddroid.android.prepbangla.R;
import com.rey.material.widget.ProgressView;
import com.solrivo.android.main.db.WordDatabase;
import com.solrivo.android.main.dictionary.NotedPair;
import com.solrivo.android.main.dictionary.Pair;
import com.solrivo.android.main.dictionary.TimedPair;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

// Dictionary lookup helpers (word variants, synonyms, antonyms, meanings and equivalents)
// and some display, device and preference helpers.
public final class AppUtils {

    public static final byte[] KEY_BYTES = "1Aa".getBytes();

    /**
     * Only Activity and Service contexts yield a WindowManager here. Any other context, or an
     * exception from getSize, falls through to the resource display metrics at the end.
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = null;
        Display display = null;
        if (context instanceof Activity) {
            wm = ((Activity) context).getWindowManager();
        } else if (context instanceof Service) {
            // A Service has no getWindowManager, so the window service is fetched from the system
            // instead.
            wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
        }

        if (wm != null) {
            try {
                display = wm.getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                return size.y;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Fallback for application contexts, other context types or a failed Display query.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    // Builds the normalized word plus simple singular / stem forms of it.
    private static Set<String> getWordVariants(String word) {
        // Examples, after normalizing: STUDIES gives STUDIES, STUD, STUDY. BOXES gives BOXES,
        // BOXE, BOX. JUMPED gives JUMPED, JUMPE, JUMP. MAKING gives MAKING, MAK, MAKE. QUICKLY
        // gives QUICKLY, QUICK. The LinkedHashSet keeps this insertion order, so callers try the
        // unchanged word first, and it drops repeats.
        word = normalizeWord(word);
        Set<String> variants = new LinkedHashSet<>();
        // An input with no ASCII letters, such as "123", normalizes to empty; no suffix branch can
        // match an empty string, so the set comes back empty and callers query nothing.
        if (!word.trim().equals("")) {
            variants.add(word);
        }

        // The order of tests matters because IES also ends with ES and S, and ES also ends with S.
        // Only the first matching suffix is stripped. The length guards keep two-letter words such
        // as AS or ES from being cut down to one letter or nothing.
        if (word.endsWith("IES") && word.length() > 3) {
            variants.add(word.substring(0, word.length() - 3));
            variants.add(word.substring(0, word.length() - 3) + "Y");
        } else if (word.endsWith("ES") && word.length() > 2) {
            variants.add(word.substring(0, word.length() - 1));
            variants.add(word.substring(0, word.length() - 2));
        } else if (word.endsWith("S") && word.length() > 2) {
            variants.add(word.substring(0, word.length() - 1));
        } else if (word.endsWith("ED") && word.length() > 2) {
            variants.add(word.substring(0, word.length() - 1));
            variants.add(word.substring(0, word.length() - 2));
        } else if (word.endsWith("ING") && word.length() > 3) {
            variants.add(word.substring(0, word.length() - 3));
            variants.add(word.substring(0, word.length() - 3) + "E");
        } else if (word.endsWith("LY") && word.length() > 2) {
            variants.add(word.substring(0, word.length() - 2));
        }
        return variants;
    }

    /**
     * Self-joins wn_synset on synset_id: rows whose equ equals the normalized word give their
     * synset ids, and every other row (different ID) in those synsets supplies a word. Results are
     * ordered by ss_type and then word. A null database or a failing query returns an empty list.
     */
    public static List<String> getSynonyms(final WordDatabase database, String word) {
        word = normalizeWord(word);
        List<String> results = new ArrayList<String>();

        if (database == null)
            return results;
        Cursor cursor = null;
        try {
            // DISTINCT applies to the word and ss_type pair. A word listed under two ss_type
            // values therefore appears twice in the results.
            cursor = database
                    .query("select distinct" + " w2.word,w2.ss_type"
                            + " from wn_synset as w1,wn_synset as w2" + " where"
                            + " w1.equ='" + word + "'" + " and"
                            + " w1.synset_id=w2.synset_id" + " and"
                            + " w1.ID<>w2.ID" + " order by"
                            + " w2.ss_type,w2.word");
        } catch (Exception e) {
            return results;
        }

        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        results.add(cursor.getString(0));
                    } while (cursor.moveToNext());
                }
            }

        } catch (SQLiteDatabaseCorruptException e) {
            e.printStackTrace();
            return results;
        } catch (IllegalStateException ie) {
            return results;
        }

        if (cursor != null) {
            cursor.close();
        }

        // Removes only the first entry exactly equal to the normalized input. A stored word that
        // differs in case or punctuation, or a second copy from another ss_type, stays in the
        // list.
        results.remove(word);
        return results;
    }

    public static String normalizeWord(String word) {
        // Every character outside A–Z and a–z is dropped, then the rest is upper-cased: "Don't-2"
        // becomes "DONT". Non-ASCII letters vanish entirely, and a null word throws
        // NullPointerException.
        return word.replaceAll("[^a-zA-Z]", "").toUpperCase();
    }

    /**
     * The innermost subquery finds synset ids whose word equals the input, with quotes doubled but
     * case unchanged. wn_antonym maps each synset_id_1 to a synset_id_2, and the outer select
     * returns every word in those synsets. Any exception is logged and the words gathered so far
     * are returned, possibly none.
     */
    private static Set<String> getAntonyms(final WordDatabase dbase,
                                           final String word) {

        Set<String> results = new LinkedHashSet<>();
        try {
            Cursor cursor = dbase
                    .query("select word from wn_synset where synset_id"
                            + " in "
                            + "(select synset_id_2 from wn_antonym where synset_id_1 in (select synset_id from wn_synset where word='"
                            + escapeQuotes(word) + "'" + "))");


            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        results.add(cursor.getString(0));
                    } while (cursor.moveToNext());
                }
            }
            if (cursor != null) {
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return results;
    }

    public static List<String> getPrioritizedAntonyms(final WordDatabase dbase,
                                                      final String word) {

        Set<String> result = getAntonyms(dbase, word);
        List<String> finalResult = new ArrayList<String>(result);

        // antonyms from loadAntonyms are moved to the front, keeping their order
        List<String> dbAntonyms = loadAntonyms(dbase, word);
        if (dbAntonyms.size() > 0) {
            // Walking backwards and inserting at index 0 leaves the front in loadAntonyms order.
            // Example: set [A,B,C] and loadAntonyms [C,X]: i=1 inserts X, giving [X,A,B,C]; i=0
            // removes and reinserts C, giving [C,X,A,B]. Entries from loadAntonyms that were not
            // in the set are still added.
            for (int i = dbAntonyms.size() - 1; i >= 0; i--) {
                String eachWord = dbAntonyms.get(i);
                // Removing before inserting keeps a word that appears in both sources from being
                // listed twice.
                finalResult.remove(eachWord);
                finalResult.add(0, eachWord);
            }
        }
        return finalResult;
    }

    /**
     * Reads the details column of table second for rows whose meaning equals the word. Each value
     * is passed through xorWithKey and read as UTF-8 text. The part before the first comma is
     * trimmed, given to capitalize2 and paired with the word. Returns null when no row matches or
     * anything throws.
     */
    public static Pair getMeaningDetails(final WordDatabase dbase,
                                         final String word) {
        try {
            Pair pair = null;

            String query = "SELECT details from second WHERE meaning = '"
                    + escapeQuotes(word) + "'";
            Cursor cursor = dbase.query(query);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Every matching row overwrites pair, so when several rows match, the last one
                    // read wins.
                    do {
                        String english = cursor.getString(cursor
                                .getColumnIndex("details"));
                        byte b[] = english.getBytes();
                        b = xorWithKey(b);
                        english = new String(b, "UTF-8");

                        // Example: decoded text "run, sprint" becomes "run" before capitalize2;
                        // text without a comma is used whole.
                        if (!english.contains(",")) {
                            pair = new Pair(capitalize2(english.trim()), word);
                        } else {
                            String words[] = english.split(",");
                            try {
                                pair = new Pair(capitalize2(words[0].trim()),
                                        word);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } while (cursor.moveToNext());
                }
            }

            if (cursor != null) {
                cursor.close();
            }

            return pair;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Tries the second table first through getMeaningDetails and then falls back to the first EB
     * row whose meaning equals the word. Either hit becomes a TimedPair of the English word and
     * the stripped input. A null database, no match or any exception gives null.
     */
    public static TimedPair findEntry(String word, final WordDatabase dbase) {

        if (dbase == null) return null;


        Cursor cursor = null;
        try {
            // Both lookups below use the stripped form, so the returned TimedPair carries that
            // form rather than the caller's original string.
            word = stripPunctuation(word);

            Pair pair = getMeaningDetails(dbase, word);
            if (pair != null) {
                String mEngWord = pair.getEnglish();
                return new TimedPair(mEngWord, word);
            }

            String query = null;
            {
                query = "SELECT word from EB where meaning= '"
                        + escapeQuotes(word) + "'" + " limit 0,1";

                cursor = dbase.query(query);

                if (cursor != null) {
                    if (cursor.moveToFirst()) {

                        String english = cursor.getString(0);
                        cursor.close();
                        return new TimedPair(english, word);
                    }
                }

            }

            if (cursor != null) {
                cursor.close();
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Tries each variant from getWordVariants against EB.equ, in set order, and stops at the first
     * row found. A null database, no hit or an exception gives null.
     */
    public static Pair findEquivalentEntry(String query, final WordDatabase mDbase) {

        if (mDbase == null) return null;
        Cursor cursor = null;

        try {
            Set<String> variants = getWordVariants(query);
            for (String word : variants) {
                // Variants contain only the letters A–Z after normalizeWord, so no quote can
                // appear inside the literal.
                String queryString = "select meaning,word from EB where equ='" + word + "' limit 0,1";
                cursor = mDbase.query(queryString);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {

                        // Column 1 (word) is passed first and column 0 (meaning) second, the
                        // reverse of their order in the select.
                        Pair pair = new NotedPair( cursor.getString(1),cursor.getString(0));
                        cursor.close();
                        return pair;
                    }
                }

                // A cursor that found no row is closed before the next variant gets its own
                // cursor.
                if(cursor!=null) cursor.close();
            }

            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same variant walk as findEquivalentEntry but returns only EB.meaning. getWordVariants runs
     * before the try, so a null query throws NullPointerException to the caller instead of
     * returning null.
     */
    public static String findMeaningByEquivalent(String query,
                                                 final WordDatabase mDbase) {

        if (mDbase == null) return null;
        Cursor cursor=null;

        Set<String> variants = getWordVariants(query);

        try {


            for (String word : variants) {
                if (!word.equals("")) {
                    // normalizeWord is idempotent on a variant that is already normalized, so the
                    // key equals the variant itself.
                    query = "SELECT meaning from EB WHERE equ = '"
                            + normalizeWord(word) + "'" + " limit 0,1";
                    cursor = mDbase.query(query);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            String meaning = cursor.getString(0);
                            cursor.close();
                            return meaning;
                        }
                    }

                    if(cursor!=null) cursor.close();
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Looks up only the single normalized form, with no variants: "Cats" searches CATS but never
     * CAT. A null database, a null query or an input with no letters returns null.
     */
    public static String findMeaningByWord(String query,
                                           final WordDatabase mDbase) {

        if (mDbase == null)
            return null;

        if (query == null)
            return null;

        query = normalizeWord(query);

        if (query.trim().equals(""))
            return null;
        query = "SELECT meaning from EB WHERE equ = '"
                + query + "'" + " limit 0,1";

        // This query runs outside the try, so an exception from WordDatabase.query reaches the
        // caller.
        Cursor cursor = mDbase.query(query);
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String meaning = cursor.getString(0);
                    cursor.close();
                    return meaning;
                }
            }

            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
        }
        return null;

    }

    /**
     * Reverse of findMeaningByWord: returns the first EB.word whose meaning matches exactly, with
     * quotes doubled. A null database throws inside the try and gives null.
     */
    private static String findWordByMeaning(String meaning, WordDatabase mDbase) {

        try {
            String query = "SELECT word from EB WHERE meaning = '"+escapeQuotes(meaning) + "' limit 0,1";

            Cursor cursor = mDbase.query(query);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String word = cursor.getString(0);
                    cursor.close();
                    return word;
                }
            }

            if (cursor != null) {
                cursor.close();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * Returns wn_synset.word for the first variant whose equ matches, or null. Failures are
     * swallowed.
     */
    private static String findWordInSynsets(Set<String> variants,
                                            WordDatabase mDbase) {

        if (mDbase == null)
            return null;

        try {
            for (String word : variants) {
                // A null or blank variant ends the whole search with null instead of being
                // skipped, so later variants are never tried.
                if (word == null || word.trim().equals(""))
                    return null;
                String query = "SELECT word from wn_synset WHERE equ = '"
                        + word + "' limit 0,1";
                Cursor cursor = mDbase.query(query);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        String retrieved = cursor.getString(0);
                        cursor.close();
                        return retrieved;
                    }
                }

                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static String findWordForVariants(String query,
                                             final WordDatabase mDbase) {
        // Example: "Studies" tries STUDIES, STUD and STUDY against wn_synset.equ and returns the
        // stored word of the first hit.
        Set<String> variants = AppUtils.getWordVariants(query);
        return findWordInSynsets(variants, mDbase);
    }

    /**
     * Returns an open cursor of (ss_type, gloss) rows sorted by sense_number, then ss_type. The
     * caller owns the cursor and must close it. A null database or an input with no letters gives
     * null.
     */
    public static Cursor getGlosses(String word, final WordDatabase mDbase) {

        if (mDbase == null) {
            return null;
        }

        word = normalizeWord(word);
        if (word.trim().equals("")) {
            return null;
        }

        // The WHERE clause also requires w.synset_id = wn_gloss.synset_id, so synsets without a
        // gloss row produce no rows despite the left join.
        String query = "select ss_type, gloss from wn_synset as w left join"
                + " wn_gloss using (synset_id)"
                + " where equ='" + word + "'  and w.synset_id=wn_gloss.synset_id order by "
                + " sense_number, ss_type";

        return mDbase.query(query);
    }

    public static WordDatabase openDictionary(Context mContext) {

        // A missing or undersized database file returns null before WordDatabase is touched.
        // isDatabaseReady may also delete the file.
        if (!AppUtils.isDatabaseReady(mContext))
            return null;

        WordDatabase mDbase = null;

        try {
            mDbase = WordDatabase.getInstance(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If getInstance threw, mDbase is still null and null is returned. If open throws, null is
        // returned even though an instance exists.
        if (mDbase != null) {
            try {
                mDbase.open();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        return mDbase;

    }

    public static String escapeQuotes(String query) {
        // Doubles each single quote for an SQL string literal: O'Neil becomes O''Neil. A null
        // argument throws NullPointerException.
        if (query.contains("'")) {
            query = query.replaceAll("'", "''");
        }
        return query;

    }

    public static int dipToPixels(Resources res, int padding) {
        // Multiplies by the display density and truncates toward zero: 10dp at density 1.5 gives
        // 15, and 3dp gives 4.5, returned as 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                padding, res.getDisplayMetrics());
    }

    public static int dipToPixels(Resources res, float padding) {
        // Float overload with the same truncation: 2.5dp at density 2 gives 5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                padding, res.getDisplayMetrics());
    }

    /**
     * Builds a store link from this app's package name and sends it as plain text with the like_it
     * and great strings. There is no chooser, and any failure, including no handler, is only
     * logged.
     */
    public static void shareApp(final Context context) {

        try {
            final String appPackageName = context.getPackageName();
            final String appPackageLink = "https://play.google.com/store/apps/details?id=";
            String youAppURL = appPackageLink + appPackageName;
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.great) + "-" + context.getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.like_it) + "-" + youAppURL);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void shareText(Context context, String text) {
        try {
            //share
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
            try {
                context.startActivity(sharingIntent);
            } catch (ActivityNotFoundException ex) {
                // Unlike shareApp, a missing share target is reported to the user with a long
                // toast.
                AppUtils
                        .showToastWithDuration(context,
                                "No application found to share",
                                Toast.LENGTH_LONG);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getAppVersionName(Context ctx) {
        // Stays "not found" if the package lookup fails.
        String versionName = "not found";
        try {
            versionName = ctx.getPackageManager().getPackageInfo(
                    ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static int getAppVersionCode(Context ctx) {
        // Stays -1 if the package lookup fails.
        int versionCode = -1;
        try {
            versionCode = ctx
                    .getPackageManager()
                    .getPackageInfo(
                            ctx.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    private static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The test is case-sensitive. Manufacturer "acme" with model "acme x1" gives "Acme X1".
        // With model "X1" it gives "Acme X1" built from both parts.
        if (model.startsWith(manufacturer)) {
            return capitalizeWords(model);
        } else {
            return capitalizeWords(manufacturer) + " " + model;
        }
    }

    /**
     * Only whitespace re-arms the flag, and non-letters before a letter leave it armed: "hello
     * 2nd-world" becomes "Hello 2Nd-world". Empty and null inputs are returned as given.
     */
    private static String capitalizeWords(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;

        StringBuilder phrase = new StringBuilder();
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase.append(c);
        }

        return phrase.toString();
    }

    private static long getFirstInstallTime(Context context) {
        try {
            return context
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // 0 is returned when the package lookup fails.
        return 0;
    }

    private static Intent buildFeedbackEmail(Context context, String to, String subject, String initialText) {

        // If the package lookup fails, this stays null and the subject ends in "null".
        String installationTime = null;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            long first = pInfo.firstInstallTime;
            long last = pInfo.lastUpdateTime;
            installationTime = formatShortDate(first);
            // The last-update date is appended only when it differs from the first install time,
            // so a never-updated install shows a single date.
            if (first != last) {
                installationTime += " " + formatShortDate(last);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Subject layout: given subject, version name (code), device name, OS release (SDK level),
        // the k106 preference (default 1), and install date(s), separated by " - ". getAppPrefix
        // is prepended further down.
        subject = subject
                + " - "
                + AppUtils.getAppVersionName(context)
                + " ("
                + AppUtils.getAppVersionCode(context)
                + ")"
                + " - "
                + AppUtils.getDeviceName()
                + " - "
                + android.os.Build.VERSION.RELEASE
                + "("
                + android.os.Build.VERSION.SDK_INT
                + ")"
                + " - "
                + PreferenceUtil.getInt(context, "k106", 1)
                + " - "
                + installationTime;

        final Intent intent = new Intent();
        final String uriText = "mailto:";
        // ACTION_SENDTO with a bare mailto: URI restricts matching handlers to mail apps. The
        // recipient goes in EXTRA_EMAIL as a one-element array.
        intent.setData(Uri.parse(uriText));
        intent.setAction(Intent.ACTION_SENDTO);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        intent.putExtra(Intent.EXTRA_SUBJECT, getAppPrefix() + " - " + subject);
        intent.putExtra(Intent.EXTRA_TEXT, initialText);
        return intent;

    }

    public static int getDatabaseFlag() {
        // Returns 1 when hasKeyboardClass reports true, otherwise 0.
        return AppUtils.hasKeyboardClass() ? 1 : 0;
    }

    public static void sendFeedbackEmail(Context context, String to, String subject, String initialText) {

        try {
            Intent emailIntent = buildFeedbackEmail(context, to, subject, initialText);
            // The chooser is titled "Send mail...". If no app handles the intent or anything else
            // throws, the exception is only logged.
            context.startActivity(Intent.createChooser(emailIntent,
                    "Send mail..."));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hideExtraLayouts(View rootView) {
        // Uses GONE so the hidden layouts take no space. A view that lacks either id is skipped.
        if (rootView == null)
            return;
        hideView(rootView, R.id.layout_english);
        hideView(rootView, R.id.layout_synonym);
    }

    private static void hideView(View rootView, int resId) {
        View view = rootView.findViewById(resId);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static void openDeveloperPage(Context ctx) {
        try {
            openUrl(ctx, "https://play.google.com/store/apps/developer?id=" + AppConstants.developerId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openUrl(Context ctx, String url) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets this start from a non-Activity context such as a Service or the
            // application context.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openAppPage(Context ctx) {
        try {
            openUrl(ctx, "https://play.google.com/store/apps/details?id=" + ctx.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getLongTextFontSize(Context ctx) {
        // The longer the sample text, the smaller the size computeFontSize returns, so the three
        // getters give decreasing widths of text a matching size.
        final String sampleText = "destroy completely; damage irreparably;";
        return computeFontSize(ctx, sampleText);
    }

    public static int getMediumTextFontSize(Context ctx) {
        final String sampleText = "destroy completely; damage";
        return computeFontSize(ctx, sampleText);
    }


    public static int getShortTextFontSize(Context ctx) {
        final String sampleText = "destroy complete";
        return computeFontSize(ctx, sampleText);
    }

    // Largest text size at which the text still fits the screen width.
    private static int computeFontSize(Context ctx, String text) {

        // Starts at 20 and moves one unit at a time. Paint text size is in pixels, the same unit
        // as the screen width it is compared with.
        int defaultTextSize = 20;

        int screenWidth = AppUtils.getScreenWidth(ctx);
        Paint paint = new Paint();
        paint.setTextSize(defaultTextSize);

        // Example: if size 20 measures 300px on a 360px screen, the loop stops at the first size
        // measuring at least 360px, and one is then subtracted. If size 20 measures exactly the
        // screen width, neither branch runs and 20 is returned.
        if (paint.measureText(text) < screenWidth) { // increase size
            while (paint.measureText(text) < screenWidth) {
                defaultTextSize++;
                paint.setTextSize(defaultTextSize);
            }
            defaultTextSize--;

        } else if (paint.measureText(text) > screenWidth) { // decrease size
            // Shrinks until the text is no wider than the screen, then adds one back.
            while (paint.measureText(text) > screenWidth) {
                defaultTextSize--;
                paint.setTextSize(defaultTextSize);
            }
            defaultTextSize++;
        }
        return defaultTextSize;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected.
        boolean isConnected = networkInfo != null
                && networkInfo.isConnected();
        return isConnected;
    }

    private static boolean copyStream(InputStream is, OutputStream out) {
        try {
            // Copies in 100 KB chunks until read returns -1. Both streams are flushed and closed
            // on success; an IOException is logged and gives false.
            byte[] buff = new byte[100 * 1024];
            int l;
            while ((l = is.read(buff)) != -1) {
                out.write(buff, 0, l);
            }
            out.flush();
            out.close();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static AlertDialog createProgressDialog(final Context context, String title, String msg) {
        // Cancelable, holo-light dialog. The window animation is set on the attributes before
        // show.
        final AlertDialog.Builder b = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);

        b.setCancelable(true);
        final AlertDialog dialog = b.create(); // the AlertDialog

        final WindowManager.LayoutParams wndLp = dialog.getWindow()
                .getAttributes();

        wndLp.windowAnimations = R.style.scaleAnimation;

        LayoutInflater li = LayoutInflater.from(context);
        View v = li.inflate(R.layout.common_progress_layout, null);

        ProgressView circularProgress = (ProgressView) v.findViewById(R.id.progress_pv_circular_colors);
        ProgressView linearProgress = (ProgressView) v.findViewById(R.id.progress_pv_linear_query);
        // Only the circular indicator is used here; the linear one is hidden.
        linearProgress.setVisibility(View.GONE);
        TextView tvMessage = (TextView) v.findViewById(R.id.message);
        TextView tvTitle = (TextView) v.findViewById(R.id.title);


        circularProgress.a();

        dialog.setView(v);

        try {
            // A failed show, for example on a finishing Activity, is logged, and the dialog is
            // still returned.
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The views were attached through setView, so texts set after show still appear.
        tvTitle.setText(title);
        tvMessage.setText(msg);
        return dialog;
    }

    public static int getSdkVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    // return null if load failed

    public static Bitmap getWallpaperBitmap(Context ctx, int forceHeight) {

        // forceHeight -1 means the screen height; any other value is used as the target height.
        // The result is scaled to exactly screen width by target height, ignoring aspect ratio: a
        // 1080x1920 wallpaper on a 720x1280 screen becomes 720x1280.
        WallpaperManager wallpaperMgr = null;

        try {
            wallpaperMgr = (WallpaperManager) ctx
                    .getSystemService(Context.WALLPAPER_SERVICE);
            if (wallpaperMgr == null)
                return null;

        } catch (Exception e) {
            e.printStackTrace();
        }

        Bitmap wallpaper = null;
        if (wallpaperMgr != null) {
            wallpaper = drawableToBitmap(wallpaperMgr.getDrawable());
        } else
            return null;

        if (wallpaper == null)
            return null;

        int realWidth = wallpaper.getWidth();
        // A zero-width bitmap cannot be scaled, so it is reported as a load failure.
        if (realWidth <= 0)
            return null;

        int realHeight = wallpaper.getHeight();

        int screenWidth = getScreenWidth(ctx);
        int screenHeight = (forceHeight == -1 ? getScreenHeight(ctx)
                : forceHeight);

        // if both height and width matches, no need to resize
        if (realWidth == screenWidth && realHeight == screenHeight)
            return wallpaper;

        // scale the wallpaper to the screen size
        return Bitmap.createScaledBitmap(wallpaper, screenWidth, screenHeight,
                true);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {

        try {
            // A BitmapDrawable hands back its own bitmap. Any other drawable is rendered into a
            // new ARGB_8888 bitmap at its intrinsic size.
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }

            // Drawables without an intrinsic size report -1, which makes createBitmap throw; that
            // exception, like a null drawable, ends in null.
            Bitmap bitmap = Bitmap
                    .createBitmap(drawable.getIntrinsicWidth(),
                            drawable.getIntrinsicHeight(),
                            Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int getSavedTextSize(Context ctx) {
        // Text size stored under k51, defaulting to 20 when unset.
        return PreferenceUtil.getInt(ctx, "k51", 20);
    }

    public static void deleteDatabaseFile(Context context) {
        String path = AppConstants.getDatabasePath(context);
        File file = new File(path);
        // The boolean result of delete is ignored; a missing file is a no-op.
        file.delete();
    }

    public static boolean isDatabaseReady(Context context) {
        String path = AppConstants.getDatabasePath(context);
        File file = new File(path);
        if (file.exists()) {
            // Exactly 1000 bytes counts as ready. Because an undersized file is deleted as a side
            // effect, each call through openDictionary can remove such a file.
            if (file.length() < 1000) { // at least 1000 bytes, else the file is removed
                file.delete();
                return false;
            } else
                return true;

        } else {
            return false;
        }
    }


}
