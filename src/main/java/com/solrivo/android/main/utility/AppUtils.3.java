/*
 * Static helpers for a dictionary app that read text from images, decide how a typed word is
 * looked up, keep the word tables (favorites in wn_lwp_new, wn_history_new, wn_word_of_day,
 * bsession, EB), export rows as ":::"-separated text, and assemble multiple-choice questions.
 * Image text flows from recognizeTextFromUri into recognizeText, which sorts the detected blocks
 * into reading order before joining them. Most write helpers first call existsInTable, a
 * case-insensitive match, and then choose between update and insert, so a word is stored once
 * whatever its letter case. Export helpers share one format: a header line of a fixed marker, the
 * row count and a label, then one line per row. Quiz builders mix database-driven questions with
 * rows from WordData2.questionRows, and nextQuestion caches its pick through ObjectFileStore.
 */
package com.solrivo.android.main.utility;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.SparseArray;
import android.view.WindowManager;
import android.widget.Toast;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;
import com.solrivo.android.main.callback.Alertable;
import com.solrivo.android.main.db.WordDatabase;
import com.solrivo.android.main.dictionary.Option;
import com.solrivo.android.main.dictionary.Pair;
import com.solrivo.android.main.dictionary.Question;
import com.solrivo.android.main.dictionary.SearchState;
import com.solrivo.android.main.dictionary.SizeCalculator;
import com.solrivo.android.main.dictionary.StandardSizeCalculator;
import com.solrivo.android.main.dictionary.TimedPair;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

public final class AppUtils {
    /**
     * Encoded with the platform default charset when the class loads; the array is final but its
     * contents are shared with every caller.
     */
    public static final byte[] keyBytes = "1Aa".getBytes();

    /**
     * Returns null when the Uri can't be opened, when the stream does not decode to a bitmap, or
     * when the recognizer is unavailable; any other exception from the resolver propagates once
     * the finally block has run.
     */
    public static StringBuilder recognizeTextFromUri(Uri uri, Context context) {
        InputStream in = null;
        Bitmap bitmap = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // A sample size of 2 halves each dimension, so a 4000x3000 photo decodes as 2000x1500,
            // which uses a quarter of the pixel memory.
            options.inSampleSize = 2;
            options.inScreenDensity = 120;
            bitmap = BitmapFactory.decodeStream(in, null, options);
            // recognizeText has built its result before the finally block recycles the bitmap, so
            // the recycled pixels are never read.
            return recognizeText(bitmap, context);
        } catch(FileNotFoundException fnf) {
            showToastWithDuration(context, "Failed to find the file", Toast.LENGTH_LONG);
        } finally {
            // The bitmap and the stream are released on every path, including the early return
            // above.
            if (bitmap != null) {
                bitmap.recycle();
            }
            if (in != null) {
                try {
                    in.close();
                } catch(IOException ioe) {
                    showToastWithDuration(context, "Failed to close the stream: " + ioe.getMessage(), Toast.LENGTH_LONG);
                }
            }
        }
        return null;
    }

    /**
     * A null bitmap, which decodeStream gives for data it can't decode, yields null rather than an
     * empty builder.
     */
    private static StringBuilder recognizeText(Bitmap bitmap, Context context) {
        if (bitmap == null || context == null) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        // The recognizer is created per call and released in the finally block, even when
        // isOperational fails and the method returns early.
        TextRecognizer textRecognizer = new TextRecognizer.Builder(context).build();
        try {
            if (!textRecognizer.isOperational()) {
                showToastWithDuration(context,
                        "Text recognizer could not be set up on your device", Toast.LENGTH_LONG);
                return null;
            }
            Frame frame = new Frame.Builder().setBitmap(bitmap).build();
            SparseArray <TextBlock> textBlocks = textRecognizer.detect(frame);
            // SparseArray can't be sorted in place, so the blocks are copied into a list first.
            List<TextBlock> textBlockList = new ArrayList<TextBlock>();
            for (int i = 0; i < textBlocks.size(); i++) {
                textBlockList.add(textBlocks.valueAt(i));
            }
            // Reading order: top to bottom, then left to right
            Comparator<TextBlock> comparator = new Comparator<TextBlock>() {
                @Override
                public int compare(TextBlock t1, TextBlock t2) {
                    // Example: a block at top 5, left 300 comes before one at top 10, left 0; two
                    // blocks at top 10 are ordered by left, so left 50 precedes left 200.
                    int diffOfTops = t1.getBoundingBox().top - t2.getBoundingBox().top;
                    int diffOfLefts = t1.getBoundingBox().left - t2.getBoundingBox().left;
                    if(diffOfTops != 0) {
                        return diffOfTops;
                    }

                    return diffOfLefts;
                }
            };
            Collections.sort(textBlockList, comparator);
            // Each block's text is followed by a newline, so the result always ends with "\n" when
            // any block was found.
            for (TextBlock textBlock : textBlockList) {
                if (textBlock != null && textBlock.getValue() != null) {
                    stringBuilder.append(textBlock.getValue());
                    stringBuilder.append("\n");
                }
            }
            return stringBuilder;
        } finally {
            textRecognizer.release();
        }
    }

    /**
     * Removes every occurrence of each listed character anywhere in the phrase, not only at the
     * ends: "don't!" becomes "dont".
     */
    private static String stripPunctuation(String phrase) {
        for(int i = 0; i < "'\"`)(!?.,;#$%^&*@~/.><".length(); i++) {
            phrase = phrase.replace("" + "'\"`)(!?.,;#$%^&*@~/.><".charAt(i), "");
        }
        return phrase;
    }

    /**
     * A whole number is returned in canonical form, so " 007 " gives "7". Any other word has
     * listed punctuation and digits peeled from both ends.
     */
    public static String normalizeNumber(String word) {
        word = word.trim();
        try {
            // Values outside the long range throw here and fall through to stripping, so
            // "99999999999999999999" is reduced digit by digit to "9".
            return Long.parseLong(word) + "";
        } catch(NumberFormatException nfe) {
            nfe.printStackTrace();
        }

        // Strip punctuation and digits from both ends until nothing changes
        boolean startedNonAlphanumeric = true;
        // Stripping repeats until a full pass changes nothing. Trace for "(hello),": one pass
        // removes "(" and the trailing ",", giving "hello)", and the next pass removes ")", giving
        // "hello".
        while (startedNonAlphanumeric) {
            startedNonAlphanumeric = false;
            for (int i = 0; i < "'\"`)(!?.,;#$%^&*@~/.><-_[]{}1234567890".length(); i++) {
                // The length check keeps at least one character, so "!" stays "!" and "a1" becomes
                // "a".
                if (word.startsWith("" + "'\"`)(!?.,;#$%^&*@~/.><-_[]{}1234567890".charAt(i)) && word.length() >= 2) {
                    word = word.substring(1);
                    startedNonAlphanumeric = true;
                }
                if (word.endsWith("" + "'\"`)(!?.,;#$%^&*@~/.><-_[]{}1234567890".charAt(i)) && word.length() >= 2) {
                    word = word.substring(0, word.length() - 1);
                    startedNonAlphanumeric = true;
                }
            }
        }
        return word;
    }

    /**
     * When shouldLookUpOnline is true, any meanings string from findWordForVariants is wrapped in
     * a TimedPair and no result gives null; otherwise findEntry decides the result.
     */
    public static TimedPair findWord(String fwd, WordDatabase mSQLDatabase, Context context) {
        if (shouldLookUpOnline(fwd, context)) {
            String meanings = findWordForVariants(fwd, mSQLDatabase);
            if (meanings != null) {
                return new TimedPair(meanings);
            }
            return null;
        }
        return findEntry(fwd, mSQLDatabase);
    }

    /**
     * Uses the same branch test as findWord, choosing between findEquivalentEntry and findEntry.
     */
    public static Pair lookUpEntry(String equ, WordDatabase mSQLDatabase, Context context) {
        if (shouldLookUpOnline(equ, context)) {
            return findEquivalentEntry(equ, mSQLDatabase);
        }
        return findEntry(equ, mSQLDatabase);
    }

    public static boolean isBlank(String s) {
        // Whitespace-only strings count as blank, as does null.
        return s == null || s.trim().isEmpty();
    }

    /**
     * When lookupModeCode is 1 or lookupModeForced is set, the stored "k88" preference decides,
     * defaulting to true, whatever the word is. Otherwise the word must be non-empty and contain
     * an ASCII letter.
     */
    public static boolean shouldLookUpOnline(String word, Context context) {
        if (AppConstants.lookupModeCode == 1) {
            return PreferenceUtil.getBoolean(context, "k88", true);
        } else if (AppConstants.lookupModeForced) {
            return PreferenceUtil.getBoolean(context, "k88", true);
        } else if (word == null || word.isEmpty()) {
            return false;
        }
        return containsLetter(word);
    }

    private static boolean containsLetter(String word) {
        // Normalizing first means surrounding digits and punctuation are ignored: "123" has no
        // letter and gives false, while "x1" becomes "x" and gives true. Non-ASCII letters are
        // never counted.
        word = normalizeNumber(word);
        for (int i = 0; i < word.length(); i++) {
            if ((word.charAt(i) >= 'a' && word.charAt(i) <= 'z') ||
                    (word.charAt(i) >= 'A' && word.charAt(i) <= 'Z')) {
                return true;
            }
        }
        return false;
    }

    public static void keepScreenOn(Activity activity) {
        // The flag is only ever added here; with the "k36" preference off, nothing is cleared, so
        // a flag set earlier on this window stays.
        if (PreferenceUtil.getBoolean(activity, "k36", false)) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public static void applyOrientation2(Activity activity) {
        // The "k37" preference picks the mode: 0 or any unknown value leaves orientation
        // unspecified, 1 locks portrait, 2 locks landscape. Exceptions from the activity are
        // logged, not thrown.
        int current = PreferenceUtil.getInt(activity, "k37", 0);
        try {
            switch (current) {
                case 0:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    break;

                case 1:
                    // Within a mode, the reverse variant is requested only when the current
                    // configuration value equals it; every other value gets the normal variant.
                    if (activity.getResources().getConfiguration().orientation
                            == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                    } else {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    break;

                case 2:
                    if (activity.getResources().getConfiguration().orientation
                            == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    } else {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                    break;

                default:
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts without checking for an existing row; toggleFavoriteWord does that check. The
     * returned pair carries the capitalized word and the same timestamp that was stored, or null
     * if the insert threw.
     */
    public static TimedPair saveFavoriteWord(String word, String meaning, WordDatabase mSQLDatabase) {
        try {
            ContentValues contentValues = new ContentValues();
            long insTime = System.currentTimeMillis();

            contentValues.put("word", capitalize2(word));
            contentValues.put("b_meaning", meaning);
            contentValues.put("ins_time", insTime);
            mSQLDatabase.insert("wn_lwp_new", contentValues);

            return new TimedPair(capitalize2(word), meaning, insTime);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void deleteFavoriteWord(String word, WordDatabase mSQLDatabase) {
        try {
            // SQL keywords ignore case, so this is a NOCASE comparison and removes the row
            // whatever the letter case of the stored word.
            mSQLDatabase.delete("wn_lwp_new", "word=? colLate NOCASE", new String[]{word});
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearFavoriteWords(WordDatabase mSQLDatabase) {
        mSQLDatabase.delete("wn_lwp_new", null, null);
    }

    public static void clearTranslations(WordDatabase mSQLDatabase) {
        mSQLDatabase.delete("tbl_translation", null, null);
    }

    /**
     * Returns true when the word ends up saved and false when it was removed. The toast is posted
     * before the database call, so it appears even if that call fails.
     */
    public static boolean toggleFavoriteWord(String word, String meaning,
                                              WordDatabase mSQLDatabase, Context context) {
        boolean isRemoved = false;
        if (isFavoriteWord(word, mSQLDatabase)) {
            AppUtils.showToastOnMainThread(context, "\"" + word + "\" removed from favorite word list");
            deleteFavoriteWord(word, mSQLDatabase);
            isRemoved = true;
        } else {
            AppUtils.showToastOnMainThread(context, "\"" + word + "\" saved to favorite list");
            saveFavoriteWord(word, meaning, mSQLDatabase);
        }
        return !isRemoved;
    }

    public static boolean isFavoriteWord(String word, WordDatabase mSQLDatabase) {
        return existsInTable(word, "wn_lwp_new", mSQLDatabase);
    }

    /**
     * Returns true only if at least one row matches case-insensitively; a null or empty word, or
     * any exception, gives false. The table name is concatenated directly into the SQL, so callers
     * pass the fixed table names.
     */
    public static boolean existsInTable(String word, String tableName, WordDatabase mSQLDatabase) {
        if (word == null || word.isEmpty()) {
            return false;
        }
        try {
            Cursor cursorFav = mSQLDatabase.rawQuery("select word from " + tableName + " "
                    + "where word='" + escapeQuotes(word) + "' collate NOCASE limit 0,1");
            // The cursor is closed before returning, whether or not a row was found.
            boolean isFavorite = cursorFav != null && cursorFav.moveToFirst();
            if (cursorFav != null) {
                cursorFav.close();
            }
            return isFavorite;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns 2 when the file at parentPath was copied to the state's file behind a header line,
     * and -1 for a null state, a missing source file or a failed copy.
     */
    public static int exportWords(SearchState searchState, String parentPath) {
        if (searchState == null) {
            return -1;
        }
        File fImport = new File(parentPath);
        if (writeWordsToFile(fImport, searchState)) {
            return 2;
        }
        return -1;
    }

    private static boolean writeWordsToFile(File fImport, SearchState searchState) {
        boolean isSuccessful = false;
        // A missing source file is reported as failure rather than creating an empty export.
        if (fImport.exists()) {
            try {
                isSuccessful = copyWithHeader(new BufferedInputStream(new FileInputStream(fImport)),
                        new BufferedOutputStream(new FileOutputStream(searchState.getFile())), searchState);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return isSuccessful;
    }

    private static boolean copyWithHeader(BufferedInputStream inputStream,
                                          BufferedOutputStream outputStream, SearchState searchState) {
        boolean isSuccessful = false;
        try {
            // The header holds the marker, the row count and the label, joined by ":::", the same
            // layout writeCursorRows and appendCursorRows produce.
            String header = "sessob eht fo ssob eht ,xelA:::" + searchState.getCount()
                    + ":::" + searchState.getLabel() + "\n";
            outputStream.write(header.getBytes());

            // Success depends only on copyStream's result; an IOException while writing the header
            // gives false.
            isSuccessful = copyStream(inputStream, outputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return isSuccessful;
    }

    /**
     * Returns writeCursorRows' code, which is 2, or -1 when the file can't be opened. The writer
     * is opened in append mode, so repeated exports to the same file add a new header and rows
     * after the old ones.
     */
    public static int exportCursorToFile(SearchState searchState) {
        if (searchState == null) {
            return -1;
        }

        String headerSuffix = searchState.getLabel();
        Cursor cursor = searchState.getCursor();
        int count = searchState.getCount();
        File file = searchState.getFile();
        try {
            PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(file, true)));

            int code = writeCursorRows(pw,
                    cursor,
                    count,
                    headerSuffix);

            return code;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Each line is appended with "\n", so the builder always ends with a newline when the file has
     * content. Returns 2 on success and -1 on any read failure.
     */
    public static int readFileInto(StringBuilder sBuilder, SearchState searchState) {
        try {
            BufferedReader br = new BufferedReader(new FileReader(searchState.getFile()));
            String line = "";
            while ((line = br.readLine()) != null) {
                sBuilder.append(line);
                sBuilder.append("\n");
            }
            br.close();
            return 2;
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Row layout depends on which values exist: "word", "word:::time", "word:::meaning" or
     * "word:::meaning:::time". Example: word "Apple", blank meaning, ins_time 1000 gives
     * "Apple:::1000".
     */
    private static int writeCursorRows(PrintWriter pw,
                                       Cursor cursor,
                                       int count,
                                       String headerSuffix) {
        if (cursor != null) {
            String header = "sessob eht fo ssob eht ,xelA:::" + count + ":::" + headerSuffix;
            pw.println(header);

            int colBase = cursor.getColumnIndex("word");
            int colMeaning = cursor.getColumnIndex("b_meaning");
            // A cursor without an ins_time column gives -1 here, which selects the layouts without
            // a timestamp below.
            int colTime = cursor.getColumnIndex("ins_time");

            while (cursor.moveToNext()) {
                String strWord = cursor.getString(colBase);
                String strMeaning = cursor.getString(colMeaning);
                // A meaning made only of whitespace is treated as absent, so the line never ends
                // in an empty field.
                if (strMeaning == null || strMeaning.trim().isEmpty()) {
                    if (colTime == -1) {
                        pw.println(strWord);
                    } else {
                        String row = strWord + ":::" + cursor.getLong(colTime);
                        pw.println(row);
                    }
                } else {
                    if(colTime == -1) {
                        pw.println(strWord + ":::" + strMeaning);
                    } else {
                        pw.println(strWord + ":::" + strMeaning + ":::" + cursor.getLong(colTime));
                    }
                }
            }
        }
        // The cursor and writer are closed here on every path, so callers must not reuse either;
        // the result is always 2, even for a null cursor.
        if (cursor != null) {
            cursor.close();
        }
        pw.close();
        return 2;
    }

    /**
     * Produces the same header and row layouts as writeCursorRows, but into a builder. The cursor
     * is closed before returning, and the result is 2 even for a null cursor, which adds nothing.
     */
    public static int appendCursorRows(StringBuilder builder,
                                        Cursor cursor,
                                        int count,
                                        String headerSuffix) {
        if (cursor != null) {
            builder.append("sessob eht fo ssob eht ,xelA:::");
            builder.append(count);
            builder.append(":::");
            builder.append(headerSuffix);
            builder.append("\n");

            int colBase = cursor.getColumnIndex("word");
            int colMeaning = cursor.getColumnIndex("b_meaning");
            int colTime = cursor.getColumnIndex("ins_time");

            while (cursor.moveToNext()) {
                String strWord = cursor.getString(colBase);
                String strMeaning = cursor.getString(colMeaning);
                if (strMeaning == null || strMeaning.trim().isEmpty()) {
                    if (colTime == -1) {
                        builder.append(strWord);
                        builder.append("\n");
                    } else {
                        builder.append(strWord);
                        builder.append(":::");
                        builder.append(cursor.getLong(colTime));
                        builder.append("\n");
                    }
                } else {
                    if(colTime == -1) {
                        builder.append(strWord);
                        builder.append(":::");
                        builder.append(strMeaning);
                        builder.append("\n");
                    } else {
                        builder.append(strWord);
                        builder.append(":::");
                        builder.append(strMeaning);
                        builder.append(":::");
                        builder.append(cursor.getLong(colTime));
                        builder.append("\n");
                    }
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return 2;
    }

    public static void removeWordOfDay(String word, WordDatabase mSQLDatabase) {
        // Matches the word exactly, with no collation.
        mSQLDatabase.delete("wn_word_of_day", "word=?", new String[]{word});
    }

    public static int deleteHistoryWord(String word, WordDatabase db) {
        // Matches the word exactly, with no collation, while isInHistory and the history update in
        // saveToHistory compare case-insensitively.
        return db.delete("wn_history_new", "word=?", new String[]{word});
    }

    public static void clearWordOfDay(WordDatabase mSQLDatabase) {
        mSQLDatabase.delete("wn_word_of_day", null, null);
    }

    public static void clearHistory(WordDatabase db) {
        db.delete("wn_history_new", null, null);
    }

    public static boolean isInHistory(String word, WordDatabase mSQLDatabase) {
        return existsInTable(word, "wn_history_new", mSQLDatabase);
    }

    public static boolean isWordOfDay(String word, WordDatabase mSQLDatabase) {
        return existsInTable(word, "wn_word_of_day", mSQLDatabase);
    }

    /**
     * Returns 1 when an existing entry was updated, 0 when a new one was inserted, and -1 if
     * anything threw. The session id comes from the "a7" preference and is -1 when none is stored.
     */
    public static int saveToHistory(String word, String meaning, WordDatabase mSQLDatabase, Context context) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("ins_time",
                    System.currentTimeMillis());
            contentValues.put("word",
                    AppUtils.capitalize2(word));
            contentValues.put("session_id",
                    PreferenceUtil.getLong(context, "a7", -1L));

            // An update refreshes time, word and session but keeps the stored meaning, because
            // b_meaning is added to the values only for an insert.
            if (isInHistory(word, mSQLDatabase)) {
                mSQLDatabase.update("wn_history_new",
                        contentValues,
                        "word=? collate nocase",
                        new String[]{word});
                return 1;
            } else {
                contentValues.put("b_meaning",
                        meaning);
                mSQLDatabase.insert("wn_history_new",
                        contentValues);
            }
            return 0;
        } catch(Exception e) {

        }
        return -1;
    }

    /**
     * Returns the value from the insert, or -1 if it threw.
     */
    public static long insertSession(String title, WordDatabase mSQLDatabase) {
        long sessionID = -1;
        try {
            ContentValues contentValues = new ContentValues();
            long insTime = System.currentTimeMillis();
            contentValues.put("ins_time", insTime);
            contentValues.put("word", title);

            sessionID = mSQLDatabase.insert("bsession", contentValues);
        } catch(Exception e) {
        }
        return sessionID;
    }

    /**
     * Returns 1 after updating an existing EB row, 0 after inserting one, and -1 on any exception.
     * add_update is reset to 0 in both cases.
     */
    private static int saveDictionaryEntry(String base, String meaning,
                                           WordDatabase databaseHelper) {
        int DOES_NOT_EXIST = 0;
        int EXISTS = 1;
        int ERROR = -1;
        try {
            base = capitalize2(base);
            ContentValues cc = new ContentValues();

            cc.put("word", AppUtils.capitalize2(base));
            cc.put("meaning", meaning);
            cc.put("add_update", 0);

            if (existsInTable(base, "EB", databaseHelper)) {
                databaseHelper.update("EB",
                        cc,
                        "word=? collate nocase",
                        new String[]{base});
                return EXISTS;
            } else {
                // The equ column is written only for new rows, from normalizeWord of the
                // capitalized word; an update leaves it as stored.
                cc.put("equ", normalizeWord(base));
                databaseHelper.insert("EB", cc);
                return DOES_NOT_EXIST;
            }
        } catch(Exception e) {

        }
        return ERROR;
    }

    /**
     * Upserts into any table with word, b_meaning and ins_time columns, returning 1 for update, 0
     * for insert and -1 on error, like saveDictionaryEntry.
     */
    private static int saveWithTimestamp(String tableName, String word,
                                 String meaning, long time, WordDatabase db) {
        int DOES_NOT_EXIST = 0;
        int EXISTS = 1;
        int ERROR = -1;
        try {
            word = capitalize2(word);
            ContentValues cc = new ContentValues();

            cc.put("ins_time", time);
            cc.put("word", word);
            cc.put("b_meaning", meaning);

            if (existsInTable(word, tableName, db)) {
                db.update(tableName,
                        cc,
                        "word=? collate nocase",
                        new String[]{word});
                return EXISTS;
            } else {
                db.insert(tableName,
                        cc);
                return DOES_NOT_EXIST;
            }
        } catch(Exception e) {
        }
        return ERROR;
    }

    /**
     * Always inserts, with no existence check, so repeated calls can store the same word twice.
     * Returns 0, or -1 on error.
     */
    private static int insertWithTimestamp(String tableName, String word,
                                             String meaning, long time, WordDatabase db) {
        int ERROR = -1;
        try {
            ContentValues cc = new ContentValues();

            cc.put("ins_time", time);
            cc.put("word", capitalize2(word));
            cc.put("b_meaning", meaning);
            db.insert(tableName, cc);
            return 0;
        } catch(Exception e) {
        }
        return ERROR;
    }

    /**
     * inOrNotIn is spliced into the SQL as written, giving rows of tableName whose word does or
     * does not appear among the favorite words.
     */
    private static Cursor queryWordsByMembership(WordDatabase mSQLDatabase, String tableName, String inOrNotIn) {
        return mSQLDatabase
                .rawQuery("select word,b_meaning"
                        + " from " + tableName
                        + " where word"
                        + " " + inOrNotIn + " "
                        + "(select word FROM wn_lwp_new)");
    }

    public static List<Pair> getWordsInList(WordDatabase mSQLDatabase, String tableName) {
        Cursor cursor = queryWordsByMembership(mSQLDatabase, tableName, "in");

        return readWords(cursor);
    }

    public static List<Pair> getWordsNotInList(WordDatabase mSQLDatabase, String tableName) {
        Cursor cursor = queryWordsByMembership(mSQLDatabase, tableName, "not in");

        return readWords(cursor);
    }

    /**
     * Returns an empty list for a null or empty cursor. The cursor is not closed here.
     */
    private static List<Pair> readWords(Cursor cursor) {
        List<Pair> pairs = new ArrayList<Pair>();
        if(cursor != null && cursor.moveToFirst()) {
            do {
                Pair pair = new TimedPair(
                        cursor.getString(cursor.getColumnIndex("word")),
                        cursor.getString(cursor.getColumnIndex("b_meaning"))
                );
                pairs.add(pair);
            } while(cursor.moveToNext());
        }
        return pairs;
    }

    /**
     * Picks n distinct rows: shuffling the list also reorders serial, because Arrays.asList is
     * backed by that array. n must not exceed the number of rows; zero or a negative n adds
     * nothing.
     */
    private static void addRandomQuestions(int n, List<Question> questionsReturned) {
        if (n == 0) {
            return;
        }
        Integer[] serial = new Integer[WordData2.questionRows.length];
        for(int i = 0; i < serial.length; i++) {
            serial[i] = i;
        }
        List<Integer> serialList = Arrays.asList(serial);
        Collections.shuffle(serialList);
        for (int i = 0; i < n; i++) {
            // Column 0 is the question type, columns 1 to 4 hold the options and column 5 the
            // correct index.
            String qnType = WordData2.questionRows[serial[i]][0];
            if (qnType.equals("0")) {
                List<Option> options = new ArrayList<Option>();
                int[] correctAnswers = {Integer.parseInt(WordData2.questionRows[serial[i]][5])};
                options.add(new Option(WordData2.questionRows[serial[i]][1]));
                options.add(new Option(WordData2.questionRows[serial[i]][2]));
                options.add(new Option(WordData2.questionRows[serial[i]][3]));
                options.add(new Option(WordData2.questionRows[serial[i]][4]));
                // Type "0" rows get the fixed title "Spelling test" and their options in column
                // order.
                questionsReturned.add(new Question("Spelling test", options, correctAnswers));
            } else {
                List<Option> options = new ArrayList<Option>();
                int[] correctAnswers = {Integer.parseInt(WordData2.questionRows[serial[i]][5])};
                options.add(new Option(WordData2.questionRows[serial[i]][1]));
                // For other types the type text becomes the question, and the options are listed
                // in the order 1, 3, 2, 4 while the correct index from column 5 is kept as stored.
                options.add(new Option(WordData2.questionRows[serial[i]][3]));
                options.add(new Option(WordData2.questionRows[serial[i]][2]));
                options.add(new Option(WordData2.questionRows[serial[i]][4]));
                questionsReturned.add(new Question(qnType, options, correctAnswers));
            }
        }
    }

    public static Question nextQuestion(WordDatabase mSQLDatabase, Context context) {
        // A stored question is reused before a new one is built
        Question question = (Question)ObjectFileStore.loadMcqModel(context);
        if (question != null) {
            return question;
        }
        List<Question> questions = new ArrayList<Question>();
        // Values 0 to 3 are possible: 0 or 1 gives a meaning question (half the time), 2 a bank
        // question, and 3 a word question built with mode 1.
        int switchTo = new Random().nextInt(4);
        switch(switchTo) {
            case 2:
                addRandomQuestions(1, questions);
                break;
            case 0:
            case 1:
                AppUtils.addMeaningQuestions(mSQLDatabase, 1, questions, 0, null);
                break;
            case 3:
                try {
                    AppUtils.addWordQuestions(mSQLDatabase, 1, 1, questions, 0, null);
                } catch(Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                try {
                    AppUtils.addWordQuestions(mSQLDatabase, 0, 1, questions, 0, null);
                } catch(Exception e) {
                    e.printStackTrace();
                }
                break;
        }

        // When the chosen builder gave nothing, or threw, a bank question is used so get(0) below
        // always has an element.
        if (questions.size() == 0) {
            addRandomQuestions(1, questions);
        }
        question = questions.get(0);
        // The new question is stored, so later calls return it for as long as loadMcqModel finds
        // it.
        ObjectFileStore.saveMcqModel(question, context);
        return question;
    }

    /**
     * Sections are filled in order: meaning questions, then word questions in mode 0 and then mode
     * 1, each sized by sizeCalculator. A failure in one word section is logged and the others
     * still run. A total size of 0 returns an empty list without calling alertable.
     */
    public static List<Question> buildQuiz(WordDatabase mSQLDatabase, Alertable alertable,
                                           int numFav, SizeCalculator sizeCalculator) {
        List<Question> questions = new ArrayList<Question>();

        if (sizeCalculator.getTotalSize() == 0) {
            return questions;
        }

        AppUtils.addMeaningQuestions(mSQLDatabase, sizeCalculator.getFirstSize(),
                questions, numFav, sizeCalculator);
        try {
            AppUtils.addWordQuestions(mSQLDatabase, 0,
                    sizeCalculator.getSecondSize(), questions, numFav, sizeCalculator);
        } catch(Exception e) {
            e.printStackTrace();
        }
        try {
            AppUtils.addWordQuestions(mSQLDatabase, 1,
                    sizeCalculator.getThirdSize(), questions, numFav, sizeCalculator);
        } catch(Exception e) {
            e.printStackTrace();
        }

        // Only a StandardSizeCalculator is topped up from the bank; if the sections already
        // reached the total, the difference is zero or negative and nothing is added.
        if(sizeCalculator instanceof StandardSizeCalculator) {
            AppUtils.addRandomQuestions(sizeCalculator.getTotalSize() - questions.size(),
                    questions);
        }

        // alert runs once all sections are built, before the order is shuffled.
        alertable.alert();
        Collections.shuffle(questions);
        Collections.shuffle(questions);
        Collections.shuffle(questions);
        return questions;
    }
}
