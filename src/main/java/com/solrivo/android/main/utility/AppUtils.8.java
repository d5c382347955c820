/*
 * Helpers for a dictionary app: date ranges for filtering records, styling of tab-like view
 * groups, launching or finding sibling apps, notifications, and reading words from other apps'
 * content providers. Text translation runs translateFile, then translateLine for each line, then
 * lookupWord for each word. A single wordMap is shared across the whole file, so each word is
 * looked up in the database only once. The session and merge routines write straight to
 * WordDatabase tables and assume the table and column names shown here. Every member is static and
 * the class is final, so it holds no per-instance state.
 */
package com.solrivo.android.main.utility;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bddroid.android.prepbangla.R;
import com.lantavel.KeyboardDictionary;
import com.solrivo.android.main.activity.ActivitySubtitle;
import com.solrivo.android.main.activity.CategoryActivity;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.activity.WordBookActivity;
import com.solrivo.android.main.db.WordDatabase;
import com.solrivo.android.main.dictionary.LongPair;
import com.solrivo.android.main.dictionary.Pair;
import com.solrivo.android.main.dictionary.TimedPair;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Date-range helpers, view styling, launching other apps, notifications, and word import and merge routines.
public final class AppUtils {
    /**
     * Holds the bytes of the ASCII text "1Aa" in the platform default charset, which gives three
     * bytes. The array is public and shared by every caller.
     */
    public static final byte[] CONSTANT_BYTES = "1Aa".getBytes();

    /**
     * These codes are the values getDateRange accepts. Any other value falls to its default branch
     * and yields the range (0, 0).
     */
    private final static int DATE_TYPE_FUTURE = 0, DATE_TYPE_TODAY = 1, DATE_TYPE_YESTERDAY = 2,
            DATE_TYPE_THIS_WEEK = 3, DATE_TYPE_LAST_WEEK = 4, DATE_TYPE_THIS_MONTH = 5, DATE_TYPE_LAST_30 = 6, DATE_TYPE_LAST_MONTH = 7;

    /**
     * Maps the stored mode preference to a screen title.
     */
    public static String getModeTitle(Context context) {
        // "k101" defaults to 1, so a fresh install shows the history title. Values 0 to 3 have
        // their own titles, and any other value, such as 4, gets "GRE".
        int mode = PreferenceUtil.getInt(context, "k101", 1);
        if (mode == 0) {
            return context.getString(R.string.favorite);
        } else if (mode == 1) {
            return context.getString(R.string.history);
        } else if (mode == 2) {
            return context.getString(R.string.log_view);
        } else if (mode == 3) {
            return "TOEFL";
        } else {
            return "GRE";
        }
    }

    /**
     * Returns a LongPair of epoch milliseconds (start, end) for the chosen period, using the
     * device's default time zone.
     */
    public static LongPair getDateRange(int dateType) {
        Calendar calendar = Calendar.getInstance();
        // Weeks start on Sunday, which the THIS_WEEK branch relies on when it sets DAY_OF_WEEK.
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        long d1, d2;
        switch (dateType) {
            case DATE_TYPE_FUTURE:
                d1 = 0;
                // Runs from the epoch to 1,000,000 ms (about 16.7 minutes) past now. This lets
                // records stamped slightly ahead of the clock still match.
                d2 = calendar.getTimeInMillis() + 1000000L;
                break;
            case DATE_TYPE_TODAY:
                // Takes the start of today as set by setStartOfDay, moves forward one day, then
                // subtracts 1 ms. The result ends just before the next day begins.
                setStartOfDay(calendar);
                d1 = calendar.getTimeInMillis();
                calendar.add(Calendar.DATE, 1);
                d2 = calendar.getTimeInMillis() - 1L;
                break;
            case DATE_TYPE_YESTERDAY:
                calendar.add(Calendar.DATE, -1);
                setStartOfDay(calendar);
                d1 = calendar.getTimeInMillis();
                setEndOfDay(calendar);
                d2 = calendar.getTimeInMillis();
                break;
            case DATE_TYPE_THIS_WEEK:
                // Moves to the Sunday of the calendar's current week. If that Sunday's
                // day-of-month is larger than today's, the calendar steps back seven days. The
                // range then spans Sunday's start to Saturday's end.
                calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                setStartOfDay(calendar);
                if (calendar.get(Calendar.DATE) > Calendar.getInstance().get(Calendar.DATE)) {
                    calendar.add(Calendar.DATE, -7);
                }
                d1 = calendar.getTimeInMillis();
                calendar.add(Calendar.DATE, 6);
                setEndOfDay(calendar);
                d2 = calendar.getTimeInMillis();
                break;
            // Covers seven days: from the start of the day one week before today to the end of the
            // day before today. For example, if today is a Wednesday, the range runs from last
            // Wednesday through Tuesday.
            case DATE_TYPE_LAST_WEEK:
                setStartOfDay(calendar);
                calendar.add(Calendar.DATE, -7);
                d1 = calendar.getTimeInMillis();
                calendar.add(Calendar.DATE, 6);
                setEndOfDay(calendar);
                d2 = calendar.getTimeInMillis();
                break;
            // From the first of this month at the start of day up to the current moment.
            case DATE_TYPE_THIS_MONTH:
                setStartOfDay(calendar);
                calendar.set(Calendar.DATE, 1);
                d1 = calendar.getTimeInMillis();
                d2 = System.currentTimeMillis();
                break;
            case DATE_TYPE_LAST_30:
                setStartOfDay(calendar);
                calendar.add(Calendar.DATE, -30);
                d1 = calendar.getTimeInMillis();
                d2 = System.currentTimeMillis();
                break;
            // Covers the whole previous month, from the first day's start to 1 ms before this
            // month's first day.
            case DATE_TYPE_LAST_MONTH:
                setStartOfDay(calendar);
                // In January the month becomes -1. Calendar is lenient by default, so this rolls
                // to December of the previous year.
                calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1);
                calendar.set(Calendar.DATE, 1);
                d1 = calendar.getTimeInMillis();
                calendar.add(Calendar.MONTH, 1);
                d2 = calendar.getTimeInMillis() - 1L;
                break;
            default:
                d1 = 0;
                d2 = 0;
                break;
        }


        return new LongPair(d1, d2);
    }

    /**
     * Copies only the picker's year, month and day. The other fields still hold the current time
     * until setStartOfDay or setEndOfDay resets them.
     */
    private static void setCalendarFromPicker(Calendar c, DatePicker picker) {
        c.set(Calendar.YEAR, picker.getYear());
        c.set(Calendar.MONTH, picker.getMonth());
        c.set(Calendar.DATE, picker.getDayOfMonth());
    }

    /**
     * Gives the millisecond start of the day picked in the DatePicker, so it can serve as the
     * lower bound of a range.
     */
    public static long getPickedDayStart(DatePicker picker) {
        Calendar c = Calendar.getInstance();
        setCalendarFromPicker(c, picker);
        setStartOfDay(c);
        return c.getTimeInMillis();
    }

    /**
     * Gives the end of the picked day, for use as the upper bound of a range together with
     * getPickedDayStart.
     */
    public static long getPickedDayEnd(DatePicker picker) {
        Calendar c = Calendar.getInstance();
        setCalendarFromPicker(c, picker);
        setEndOfDay(c);
        return c.getTimeInMillis();
    }

    /**
     * Highlights the child at pos and dims the others. TextViews switch between the Medium and
     * Light Roboto assets, while every other child is treated as an ImageButton and gets a color
     * filter.
     */
    public static void styleChildren(int pos, ViewGroup group, boolean toggle, Context context) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof TextView) {
                TextView tv = (TextView) group.getChildAt(i);
                if (i == pos) {
                    tv.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf"));
                } else {
                    tv.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf"));
                }
            } else {
                // Any child that is not a TextView is cast to ImageButton, so the group must hold
                // only those two kinds, or the cast throws ClassCastException.
                ImageButton ib = (ImageButton) group.getChildAt(i);
                if (toggle) {
                    if (i == pos) {
                        ib.setColorFilter(getTextColor(context));
                    } else {
                        ib.setColorFilter(getDividerColor(context));
                    }
                } else {
                    if (i == pos) {
                        ib.setColorFilter(getAccentColor(context));
                    } else {
                        ib.setColorFilter(getPrimaryColor(context));
                    }
                }
            }
        }
    }

    /**
     * Skips the first 20 characters, "com.example.android.", and returns "prepbangla".
     */
    private static String getAppSuffix() {
        return "com.example.android.prepbangla".substring(20);
    }

    /**
     * Strips each listed token in turn. For example, "prepbangla" loses "prep" and gives "bangla".
     * Each replace removes every occurrence of its token, not just a prefix.
     */
    public static String getVariantName() {
        String appSuffix = getAppSuffix();
        return appSuffix.replace("lite", "")
                .replace("com", "")
                .replace("imp", "")
                .replace("verb", "")
                .replace("idioms", "")
                .replace("prep", "")
                .replace("wrd", "");
    }

    /**
     * Starts the app if it is installed. Otherwise it opens that app's Play Store page through
     * openUrl.
     */
    public static void openStoreOrApp(String applicationId, Context context) {
        if (isPackageInstalled(context, applicationId)) {
            launchPackage(applicationId, context);
        } else {
            openUrl(context, "https://play.google.com/store/apps/details?id=" + applicationId);
        }
    }

    public static void launchPackage(String applicationId, Context context) {
        context.startActivity(context.getPackageManager().getLaunchIntentForPackage(applicationId));
    }

    /**
     * Builds "com.<vendor>.android.<variant>" from getVendorName and getVariantName, then launches
     * that app or its store page.
     */
    public static void openSiblingApp(Context context) {
        openStoreOrApp("com." + getVendorName() + ".android." + getVariantName(), context);
    }

    /**
     * Schedules a relaunch of this app's launcher activity 100 ms ahead, closes the activity task,
     * and ends the process. The alarm must be set before exit, because nothing in the process runs
     * after exit(0).
     */
    public static void  restartApp(Context act){
        Intent mStartActivity = act.getPackageManager().getLaunchIntentForPackage("com.example.android.prepbangla");
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 123456 with FLAG_CANCEL_CURRENT replaces any pending relaunch left by an
        // earlier call, so only one restart fires.
        PendingIntent mPendingIntent = PendingIntent.getActivity(act, 123456, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) act.getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis()+100, mPendingIntent);
        if (act instanceof Activity && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            try {
                ((Activity) act).finishAffinity();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Ends the whole process. The next launch therefore starts with fresh static state and a
        // freshly opened database.
        Runtime.getRuntime().exit(0);
    }

    /**
     * Reads the input file line by line and writes an annotated copy, with the same name, into the
     * output directory. Each translated line is also sent to listener.onMessage, and
     * onFileTranslated is called only when the whole file has been written.
     */
    public static void translateFile(WordDatabase db, Context context, final File inputTestFile, final boolean includeUnknownWordsFlag, final ActivitySubtitle.TranslationListener listener) {
        BufferedReader bfReader = null;
        try {
            FileInputStream fis = null;
            Map<String, Pair> wordMap = new HashMap<>();
            fis = new FileInputStream(inputTestFile);
            bfReader = new BufferedReader(new InputStreamReader(fis));
            String line;
            // Deletes any earlier output first, so each run produces a fresh copy instead of
            // appending to an old one.
            File outputTestFile = new File(ensureDirectory(AppConstants.getOutputDirectory(context)), inputTestFile.getName());
            outputTestFile.delete();
            FileWriter fileWriter = new FileWriter(outputTestFile);
            BufferedWriter out = new BufferedWriter(fileWriter);
            PrintWriter bfWriter = new PrintWriter(out);

            ArrayList<Pair> unknownPairs = new ArrayList<>();

            // The minimum word length comes from preference "k78" plus one, but only when the
            // context is an Activity. With the default of 1, words shorter than 2 characters are
            // copied without a lookup. From any other context the limit is 0, so every word is
            // looked up.
            int minLen = 0;
            if (context instanceof Activity)
                minLen = PreferenceUtil.getInt(context, "k78", 1) + 1;

            while ((line = bfReader.readLine()) != null) {
                line = line.trim();
                // Blank lines are kept as CRLF in the output, so the output keeps the input's line
                // count.
                if (line.isEmpty()) {
                    bfWriter.print("\r\n");
                    continue;
                }
                // unknownPairs and wordMap are shared across all lines. A word already handled on
                // an earlier line is answered from wordMap.
                String line2 = translateLine(line, db, unknownPairs, minLen, wordMap, includeUnknownWordsFlag);
                listener.onMessage(line2);
                bfWriter.print(line2 + "\r\n");
            }

            // Flushing and closing the writer before onFileTranslated ensures the listener
            // receives a complete file.
            bfWriter.flush();
            bfWriter.close();
            listener.onFileTranslated(outputTestFile);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            listener.onMessage(e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            listener.onMessage(e.getMessage());
        } finally {
            if (bfReader != null) {
                try {
                    bfReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Splits the line on single whitespace characters and annotates each word through lookupWord.
     * Markup stuck to the first and last words is set aside so it is not looked up as part of the
     * word.
     */
    private static String translateLine(String line, WordDatabase db, List<Pair> unknownPairs, int minLen, Map<String, Pair> wordMap, boolean includeUnknownWordsFlag) {
        StringBuilder line2 = new StringBuilder();
        String[] words = line.split("\\s");

        if (words == null || words.length == 0)
            return line2.toString();

        // tailWord keeps the text after the last delimiter. For "<i>Hello", the prefix "<i>" goes
        // to the output unchanged and "Hello" is looked up.
        if (words[0] != null) {
            String first_word = tailWord(words[0]);
            if (!words[0].equals(first_word)) {
                line2.append(words[0].replace(first_word, ""));
                words[0] = first_word;
            }
        }

        // headWord keeps the text before the first delimiter. For "world</i>", "world" is looked
        // up and "</i>" is appended after the whole line. For a one-word line, both steps apply to
        // the same word.
        String end_by = null;
        if (words[words.length - 1] != null) {
            String last_word = headWord(words[words.length - 1]);
            if (!words[words.length - 1].equals(last_word)) {
                end_by = words[words.length - 1].replace(last_word, "");
                words[words.length - 1] = last_word;
            }
        }

        // Empty entries from consecutive whitespace are skipped, so double spaces are not copied
        // to the output.
        for (String word : words) {
            if (word != null) {
                String cInHexa = word.trim();
                if (!cInHexa.isEmpty()) {
                    lookupWord(cInHexa, minLen, db, line2, unknownPairs, includeUnknownWordsFlag, wordMap);
                }
            }
        }

        if (end_by != null)
            line2.append(end_by);

        return line2.toString();
    }

    /**
     * Used by lookupWord to leave any word containing a digit, such as "2nd", unannotated.
     */
    private static boolean containsDigit(String word) {
        int l = word.length();
        for (int i = 0; i < l; i++) {
            if (Character.isDigit(word.charAt(i)))
                return true;
        }

        return false;
    }

    /**
     * Always appends the word and a space to line2. If a match is found, it appends " (text) ". It
     * returns the Pair only when the word is newly added to unknownPairs, and null in every other
     * case.
     */
    public static Pair lookupWord(String word, int minLen, WordDatabase db, StringBuilder line2, List<Pair> unknownPairs, boolean includeUnknownWordsFlag, Map<String, Pair> wordMap) {

        line2.append(word);
        line2.append(" ");

        // Words shorter than minLen are copied as they are, with no lookup and no cache entry.
        if (word.length() < minLen)
            return null;

        if(containsDigit(word)) return null;


        Pair pair = null;
        // wordMap caches results by exact word text, including words with no match. Repeated words
        // therefore cost one database lookup each.
        if (wordMap != null) {
            pair = wordMap.get(word);
        }

        // With the flag set, a word seen before is not annotated again. Each word is then
        // explained only at its first occurrence.
        if (includeUnknownWordsFlag && pair != null) {
            return null;
        }

        // First tries the word as an English entry through findMeaningByEquivalent. If that fails,
        // it tries a reverse lookup through getWordsForMeaning, which treats the word as a meaning
        // and shows the first matching word.
        if (pair == null) {
            String meaning = findMeaningByEquivalent(word, db);

            if (meaning != null) {
                pair = new TimedPair(word, meaning);
                line2.append(" (");
                line2.append(meaning);
                line2.append(") ");
            } else {
                // The reverse lookup builds a pair with the found word as the English side and the
                // input as the meaning.
                List<String> words = getWordsForMeaning(word, db);
                if (words.size() > 0) {
                    pair = new TimedPair(words.get(0), word);
                    line2.append(" (");
                    line2.append(words.get(0));
                    line2.append(") ");
                }
            }
        } else {
            // A cached pair whose English side differs from the word came from the reverse lookup,
            // so the English word is shown. Words ending in , ? ! or . always show the pair's
            // meaning instead.
            if (!pair.getEnglish().equalsIgnoreCase(word) && isNotPunctuated(word)) {
                line2.append(" (");
                line2.append(pair.getEnglish());
                line2.append(") ");
            } else {
                line2.append(" (");
                line2.append(pair.getMeaning());
                line2.append(") ");
            }
        }

        // Words with no match are cached as TimedPair(word), so later occurrences skip the
        // database.
        if (pair == null) {
            if (wordMap != null) wordMap.put(word, new TimedPair(word));
            return null;
        }

        if (wordMap != null)
            wordMap.put(word, pair);

        // With the flag set, a pair already collected is not returned or added twice.
        if (includeUnknownWordsFlag && unknownPairs != null && unknownPairs.contains(pair)) {
            return null;
        }

        if (unknownPairs != null)
            unknownPairs.add(pair);

        return pair;
    }

    /**
     * Returns false for a word ending in comma, question mark, exclamation mark or period. For
     * example, "run" gives true and "run." gives false.
     */
    private static boolean isNotPunctuated(String word) {
        if (word.endsWith(","))
            return false;
        if (word.endsWith("?"))
            return false;
        if (word.endsWith("!"))
            return false;
        return !word.endsWith(".");
    }

    /**
     * Returns the characters before the first of < > , { }, or the whole string if none appear.
     * For example, "word," gives "word", and "<b>" gives "".
     */
    private static String headWord(String string) {
        char[] delimeters = {'<', '>', ',', '{', '}'};
        StringBuilder sb = new StringBuilder();
        boolean flag = false;
        for (char c : string.toCharArray()) {
            for (char d : delimeters) {
                if (c == d) {
                    flag = true;
                    break;
                }
            }
            if (flag) break;
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Returns the characters after the last of < > , { }, building backwards from the end. For
     * example, "<i>Hi" gives "Hi", and a string with no delimiter comes back whole.
     */
    private static String tailWord(String string) {
        char[] delimeters = {'<', '>', ',', '{', '}'};
        StringBuilder sb = new StringBuilder();
        boolean flag = false;
        for (int i = string.toCharArray().length - 1; i >= 0; i--) {
            for (char d : delimeters)
                if (string.toCharArray()[i] == d) {
                    flag = true;
                    break;
                }
            if (flag) break;
            sb.insert(0, string.toCharArray()[i]);
        }
        return sb.toString();
    }

    /**
     * Produces the labels "1" to "4".
     */
    public static CharSequence[] getNumberLabels() {
        CharSequence[] nums = new CharSequence[4];
        for (int i = 0; i < nums.length; i++) {
            nums[i] = "" + (i + 1);
        }
        return nums;
    }

    /**
     * Sends the "foreground" flag only to receivers registered with LocalBroadcastManager in this
     * process. Other apps never see it.
     */
    public static void sendForegroundBroadcast(Context context, boolean flag) {
        Intent intent = new Intent("com.example.servicecomponent.updated");
        intent.putExtra("foreground", flag);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    // the actual operation to changes the alpha value
    private static Bitmap withAlpha(Bitmap b, int alpha, int size) {
        // The result is a square bitmap sized from the width alone. The canvas is cleared to fully
        // transparent, and the source is drawn at the origin with the given alpha, from 0 to 255.
        Bitmap bmp = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawARGB(0, 0, 0, 0);
        Paint paint = new Paint();
        paint.setAlpha(alpha);
        canvas.drawBitmap(b, 0, 0, paint);
        return bmp;
    }

    /**
     * Reads the transparency percentage from "a1", which defaults to 50.
     */
    public static void setFloatingIcon(Context mContext, ImageView floatingIcon) {
        setFloatingIconAlpha(mContext, floatingIcon, PreferenceUtil.getInt(mContext, "a1", 50));
    }

    /**
     * transparency is a percentage from 0 to 100, and the opacity used is 100 minus it. At 0 the
     * resource is set directly, with no bitmap work.
     */
    public static void setFloatingIconAlpha(Context context, ImageView floatingIconView, int transparency) {
        // Converts to a 0 to 255 alpha further down using integer division. With the default of
        // 50, the alpha is 255 * 50 / 100 = 127.
        int floatingIconAlpha = 100 - transparency;
        if (floatingIconAlpha == 100) {
            floatingIconView.setImageResource(R.drawable.floating);
        } else {
            try {
                Drawable d = context.getResources().getDrawable(R.drawable.floating);
                Bitmap drawableBitmap = drawableToBitmap(d);
                Bitmap alphaIcon = drawableBitmap;
                // A drawable without an intrinsic width keeps its opaque bitmap, because withAlpha
                // needs a positive size.
                if (d.getIntrinsicWidth() > 0)
                    alphaIcon = withAlpha(drawableBitmap, (255 * floatingIconAlpha) / 100, d.getIntrinsicWidth());

                floatingIconView.setImageBitmap(alphaIcon);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the name of the first launcher activity belonging to this package, or null if none
     * is listed.
     */
    public static String getLauncherActivityName(Context context) {
        final PackageManager pm = context.getPackageManager();
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN, null);
        launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> list = pm.queryIntentActivities(launcherIntent, 0);
        String activityName = null;
        for (ResolveInfo resolveInfo : list) {
            if (resolveInfo.activityInfo.packageName.equals("com.example.android.prepbangla")) {
                activityName = resolveInfo.activityInfo.name;
                break;
            }

        }
        return activityName;
    }

    /**
     * The KEYBOARD_DISABLED switch wins over class lookup. Otherwise the result is true only when
     * KeyboardDictionary resolves a class for the current variant name.
     */
    public static boolean hasKeyboardClass() {
        if (AppConstants.KEYBOARD_DISABLED == 1) return false;
        try {
            KeyboardDictionary.getKeyboardClass(getVariantName());
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The "source" extra selects the target screen. Missing or 0 opens DictionaryActivity, 1 opens
     * WordBookActivity, and 2 opens CategoryActivity. Any "category" extra is passed through.
     */
    public static void openFromIntent(Intent intent, Context context) {
        int source = intent.getIntExtra("source", 0);
        Class cls = DictionaryActivity.class;
        if (source == 1)
            cls = WordBookActivity.class;
        else if (source == 2)
            cls = CategoryActivity.class;

        Intent intent1 = new Intent(context, cls);
        if (intent.hasExtra("category")) {
            intent1.putExtra("category", intent.getStringExtra("category"));
        }
        context.startActivity(intent1);
    }

    /**
     * Deletes every session row and marks all history rows with session_id -1. The value -1 means
     * "in no session" in wn_history_new.
     */
    public static void resetSession(WordDatabase db) {
        db.delete("bsession", null, null);
        ContentValues cv = new ContentValues();
        cv.put("session_id", -1);
        db.update("wn_history_new", cv, null, null);
    }

    /**
     * Removes one session and detaches only the history rows that belonged to it, leaving other
     * sessions unchanged.
     */
    public static void detachSession(long id, WordDatabase db) {
        db.delete("bsession", "_id=" + id, null);
        ContentValues cv = new ContentValues();
        cv.put("session_id", -1);
        db.update("wn_history_new", cv, "session_id=" + id, null);
    }

    /**
     * True only when stripping the variant tokens leaves exactly "english".
     */
    public static boolean isEnglishVariant() {
        return getVariantName().equals("english");
    }

    /**
     * Asks each other installed variant app's "cte" provider for the word's meaning. Results are
     * joined as "variant: meaning", separated by ", ". Returns null if the context is null or no
     * app answers.
     */
    public static String lookupMeaningsInApps(Context context, String word) {
        if(context == null) return null;

        String pre = getVendorName();

        ContentResolver content_resolver = context.getContentResolver();

        String variant_name = getVariantName();

        StringBuilder builder = new StringBuilder();

        // The current variant is skipped, so the app never queries its own provider.
        for (int i = 0; i < AppConstants.VARIANT_NAMES.length; i++) {
            if(AppConstants.VARIANT_NAMES[i].equals(variant_name)) continue;
            String package_name = "com." + pre + ".android." + AppConstants.VARIANT_NAMES[i];
            if(!isPackageInstalled(context, package_name)) continue;

            // Only the first matching row from each provider is used.
            Uri uri = Uri.parse("content://" + package_name + ".provider.dataprovider/cte");
            Cursor cursor = content_resolver.query(uri,new String[]{"meaning"}, "word=?",new String[]{word},null);

            String meaning = null;

            if(cursor != null && cursor.moveToFirst()) {
                meaning = cursor.getString(cursor.getColumnIndex("meaning"));
            }

            if(cursor != null) cursor.close();

            if(meaning != null) {
                builder.append(AppConstants.VARIANT_NAMES[i] + ": " + meaning);
                builder.append(", ");
            }
        }

        // Every append ends with ", ", so when the builder is not empty it holds at least two
        // characters. The substring then removes the final separator. For example, "a: x, b: y, "
        // becomes "a: x, b: y".
        if(builder.toString().isEmpty()) return null;

        try {
            return builder.substring(0, builder.length() - 2);
        }catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Copies every word, b_meaning and ins_time row from another app's provider table into the
     * local table of the same name. The original timestamps are kept through insertWithTimestamp.
     */
    private static void importWords(ContentResolver content_resolver, String package_name, String table_name ,WordDatabase db) {
        Uri uri = Uri.parse("content://" + package_name + ".provider.dataprovider/"+table_name);

        // Reads all rows, since no selection is given. The local table must therefore accept
        // whatever the source holds.
        Cursor cursor = content_resolver.query(uri, new String[]{"word", "b_meaning", "ins_time"}, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            int index_word = cursor.getColumnIndex("word");
            int index_meaning = cursor.getColumnIndex("b_meaning");
            int index_time = cursor.getColumnIndex("ins_time");
            do {
                cursor.getString(index_word);
                insertWithTimestamp(table_name, cursor.getString(index_word), cursor.getString(index_meaning), cursor.getLong(index_time), db);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
    }


    /**
     * Brings rows from the source table into EB, skipping rows whose add_update is -1. Existing
     * words get their meaning overwritten, and new words are inserted.
     */
    private static void mergeWords(ContentResolver content_resolver, String package_name, String table_name, WordDatabase db) {
        try {
            Uri uri = Uri.parse("content://" + package_name + ".provider.dataprovider/"+table_name);

            // add_update=-1 rows are excluded on the provider side, so they are never merged.
            Cursor cursor = content_resolver.query(uri, new String[]{"word", "meaning"}, "add_update!=-1", null, null);

            if (cursor != null && cursor.moveToFirst()) {
                int index_word = cursor.getColumnIndex("word");
                int index_meaning = cursor.getColumnIndex("meaning");
                do {
                    String word = cursor.getString(index_word);
                    String meaning = cursor.getString(index_meaning);
                    // The update matches words by upper case and sets add_update=1 on the changed
                    // rows. Any exception ends the merge early and is only printed, so rows merged
                    // before the failure stay merged.
                    if(existsInTable(word, "EB", db)) {
                        db.getDatabase().execSQL("update EB set meaning=?,add_update=1 where upper(word) ='" + escapeQuotes(word).toUpperCase() + "'", new Object[]{meaning});

                    }else {
                        insertWord(db, word, meaning);
                    }
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        }catch(Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Builds the notification, registers a channel on API 26 and later, then either shows it or
     * promotes a Service to the foreground.
     */
    public static void showNotification(Context context, PendingIntent notifyIntent, String title, String body, String body2, int id, boolean isForeground, int importance) {
        Notification.Builder notification_builder = new Notification.Builder(context);
        Notification notification = buildNotification(context, notification_builder, notifyIntent, title, body, body2, id);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Each id gets its own channel, "my_channel_<id>". Ids 3 and 4 have their own channel
        // names, and every other id is named "Background Features". Android keeps the importance a
        // channel had when it was first created, so later calls cannot change it.
        if (Build.VERSION.SDK_INT >= 26) {
            String channel_id = "my_channel_" + id;
            notification_builder.setChannelId(channel_id);
            String name = "Background Features";
            if (id == 3) {
                name = "Word Of Day";
            } else if (id == 4) {
                name = "Copy to Meaning";
            }
            NotificationChannel mChannel = new NotificationChannel(channel_id, name, importance);
            notificationManager.createNotificationChannel(mChannel);
        }

        // startForeground is used only when the context is a Service and isForeground is true. In
        // every other case the notification is posted normally under the same id.
        if (context instanceof Service) {
            Service s = (Service) context;
            if (isForeground) {
                try {
                    s.startForeground(id, notification);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                notificationManager.notify(id, notification);
            }
        } else {
            notificationManager.notify(id, notification);
        }
    }

    /**
     * index must be a valid position in CATEGORY_NAME_IDS, or the array access throws.
     */
    public static String getCategoryName(Context context, int index) {
        return context.getString(AppConstants.CATEGORY_NAME_IDS[index]);
    }

    /**
     * Id 1234 is marked ongoing, not clearable, alert-once and foreground. Every other id is
     * auto-cancelled when tapped. OR-ing the flags keeps any flags already set.
     */
    private static void setNotificationFlags(Notification notification, int notifyId) {
        if (notifyId == 1234) {
            notification.flags = notification.flags | Notification.FLAG_ONGOING_EVENT
                    | Notification.FLAG_ONLY_ALERT_ONCE | Notification.FLAG_NO_CLEAR
                    | Notification.FLAG_FOREGROUND_SERVICE;
        } else {
            notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
        }
    }


}
