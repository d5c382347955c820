/*
 * Static helpers for a dictionary app that keep a persistent status notification and a daily alarm
 * in step with stored preferences. They also build SQL strings for prefix, substring and
 * equivalent-word lookups, create indexes and derived tables, and turn stored word entries into
 * grouped meaning lists. A word lookup goes from lookupWord through word-variant sets and a
 * suggestion search to a WordItem. parseSearchResults runs the stored text through xorWithKey into
 * a JSON array of level groups, then hands the collected serials to loadMeaningsForSerials, which
 * sorts rows by level and orders them. No instance state exists: shared state lives in preferences
 * and in the WordDatabase each caller passes in.
 */
package com.solrivo.android.main.utility;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.bddroid.android.prepbangla.R;
import com.rey.material.app.Dialog;
import com.rey.material.app.SimpleDialog;
import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.callback.VisibilityListener;
import com.solrivo.android.main.database.WordDatabase;
import com.solrivo.android.main.dictionary.WordItem;
import com.solrivo.android.main.dictionary.IndexedItem;
import com.solrivo.android.main.dictionary.SearchPair;
import com.solrivo.android.main.dictionary.Question;
import com.solrivo.android.main.dictionary.ToggleItem;
import com.solrivo.android.main.dictionary.Option;
import com.solrivo.android.main.dictionary.Pair;
import com.solrivo.android.main.dictionary.WordEntry;
import com.solrivo.android.main.receiver.WordOfTheDay;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

public final class AppUtils {
    public static final byte[] keyBytes = "XOR_KEY_PLACEHOLDER".getBytes();

    /**
     * Returns true when notification 1234 is shown and false when it was removed. The "k38" flag
     * takes priority over keep-running: with "k38" set the notification is still shown even when
     * "b13" is off, and keepRunning is passed on as false.
     */
    private static boolean updateForegroundNotification(Context context) {
        PendingIntent pendingIntent;
        String text2, text1;
        // Defaults to true, so the notification appears unless the user has turned keep-running
        // off.
        boolean keepRunning = PreferenceUtil.getBoolean(context, "b13", true);
        pendingIntent = PendingIntent.getActivity(context, 0,
                new Intent(context, DictionaryActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        if (PreferenceUtil.getBoolean(context, "k38", false)) {
            text1 = "For disabling 'Display Settings' of the app";
        } else {
            if (!keepRunning) {
                // Cancelling alone does not detach a foreground service's notification, so a
                // Service context also calls stopForeground(true) to drop it.
                cancelNotification(context, 1234);
                if (context instanceof Service)
                    ((Service) context).stopForeground(true);
                return false;
            }
            text1 = "For removing Display Settings->Uncheck keep running by notification)";
        }

        // The suffix names the first active feature in this fixed order: scan, floating icon, word
        // of day, automatic backup. For example, with only "k108" and "b5" on, the title is the
        // app name plus "(Floating icon is active)". With none on, the title ends in a bare space.
        text2 = context.getString(R.string.app_name) + " " +
                (PreferenceUtil.getBoolean(context, "k67", false) ? "(" + getScanTitle() + " is active)" :
                        PreferenceUtil.getBoolean(context, "k108", false) ? "(Floating icon is active)" :
                                PreferenceUtil.getBoolean(context, "k46", AppConstants.WORD_OF_DAY_DEFAULT) ? "(Word of Day changes is active)" :
                                        PreferenceUtil.getBoolean(context.getApplicationContext(), "b5", false) ? "(Automatic Backup is active)" : ""
                );


        // Uses id 1234, the same id cancelled above when keep-running is off.
        showNotification(context, pendingIntent, text2, text1, "Tap to open " + context.getString(R.string.app_name), 1234, keepRunning, 4);
        return true;
    }

    /**
     * Flag 3 adds a "Disable Notification" action that opens settings on tab 2 with layout_id 36,
     * only on Jelly Bean or later and only when "k94" is true. Flag 1234 makes the notification
     * ongoing so it cannot be swiped away. Any other flag leaves the builder unchanged.
     */
    private static void addNotificationActions(Context context, Notification.Builder builder, int flag) {
        if (flag == 3) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && PreferenceUtil.getBoolean(context, "k94", AppConstants.DISABLE_ACTION_DEFAULT)) {
                Intent settings = new Intent(context, ActivitySettings.class);
                settings.putExtra("tab", 2);
                settings.putExtra("layout_id", 36);
                builder.addAction(R.drawable.ic_not_interested_black_24dp, "Disable Notification",
                        PendingIntent.getActivity(context, 0, settings, PendingIntent.FLAG_UPDATE_CURRENT));

            }
        } else if (flag == 1234)
            builder.setOngoing(true);
    }

    /**
     * Each step has its own try block, so a failure while posting the notification still lets both
     * alarms be rescheduled.
     */
    public static void refreshReminders(Context context) {
        try {
            updateForegroundNotification(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Both alarm helpers get the application context, so the scheduled intents are not
            // tied to a short-lived activity or service context.
            scheduleWordOfDayAlarm(context.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            scheduleWordOfTheDayAlarm(context.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Schedules the WordOfTheDay receiver for 00:00:05 local time whenever automatic backup ("b5")
     * or "b46" is on, using request code 1. Example: at 14:00, today's 00:00:05 has already
     * passed, so 86,400,000 ms are added and the alarm lands at 00:00:05 tomorrow.
     */
    public static void scheduleWordOfTheDayAlarm(Context context) {
        if (PreferenceUtil.getBoolean(context.getApplicationContext(), "b5", false) ||
                PreferenceUtil.getBoolean(context.getApplicationContext(), "b46", false)
        ) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 5);
            calendar.set(Calendar.MILLISECOND, 0);
            long time = calendar.getTimeInMillis();
            // Only a time already in the past is moved forward one day; calling this in the first
            // five seconds after midnight keeps today's slot.
            if (time < System.currentTimeMillis())
                time += 24 * 1000 * 60 * 60;
            Log.i("alarm time", "seelog: " + formatDate(time, "yyMMdd HH:mm"));
            setAlarm(context, time, new Intent(context, WordOfTheDay.class), 1);
        } else
            Log.i("not scheduling:", "seelog: all disabled");
    }

    /**
     * The isMeaning flag picks EB, or wn_synset when closest search is off; otherwise b_only is
     * used. In the EB branch, defaultSearch 3 or higher also selects meaning. Example: "ap",
     * meaning plus closest, defaultSearch 5, max 20 selects word,meaning from EB where word like
     * 'ap%', ordered by Length(word),word, limit 20.
     */
    public static String buildSearchQuery(String str, boolean isMeaning, boolean isClosestSearch, int defaultSearch, int maxResultCount) {
        String sql;
        if (isMeaning) {
            if (isClosestSearch) {
                if (defaultSearch < 3) {
                    sql = "select word from EB " +
                            " where word like '" + escapeQuotes(str) + "%'";
                } else {
                    sql = "select word,meaning from EB " +
                            " where word like '" + escapeQuotes(str) + "%'";
                }
            } else
                sql = "select distinct word from  wn_synset where word like '" + escapeQuotes(str) + "%'";
        } else
            sql = "select word from b_only" +
                    " where word like '" + escapeQuotes(str) + "%'";
        // The remainder picks the ordering: 1 is alphabetical, 2 is shortest first then
        // alphabetical, and 0 adds no order by.
        switch (defaultSearch % 3) {
            case 1:
                sql += " order by word";
                break;
            case 2:
                sql += " order by Length(word),word";
                break;
        }
        sql += " limit " + maxResultCount;
        return sql;
    }

    /**
     * Matches the text anywhere inside the word, not only as a prefix, sorted alphabetically and
     * capped at maxResultCount rows.
     */
    public static String buildContainsQuery(String str, int maxResultCount) {
        String sql = "select word from EB " +
                "where word like '%" + escapeQuotes(str) + "%'";
        sql += " order by word";
        sql += " limit " + maxResultCount;
        return sql;
    }

    /**
     * A null ticker falls back to the content text. The same flag drives both
     * addNotificationActions and setNotificationFlags, so 1234 means ongoing and 3 means the
     * disable action.
     */
    private static Notification buildNotification(Context ctx, Notification.Builder builder, PendingIntent pendingIntent, String title, String text, String tickerString, int flag) {
        if (tickerString == null) tickerString = text;
        builder.setContentIntent(pendingIntent).setSmallIcon(R.drawable.n_icon)
                .setTicker(tickerString).setWhen(System.currentTimeMillis())
                .setContentTitle(title).setContentText(text);
        Notification notification = builder.build();
        builder.setPriority(1);
        addNotificationActions(ctx, builder, flag);
        setNotificationFlags(notification, flag);
        return notification;
    }

    /**
     * Only the first character of str is checked and matched, and null is returned when
     * shouldLookUpOnline rejects it. The length bounds keep matches as long as str or one longer:
     * for a 5-character str the query asks for length(equ)>4 and <7, so 5 or 6.
     */
    public static String buildEquivalentQuery(String str, Context context) {
        String string = "" + str.charAt(0);
        if (shouldLookUpOnline(string, context))
            return "select word from wn_synset where equ like '" + escapeQuotes(normalizeWord(string)) + "%' " +
                    "and length(equ)>" + (str.length() - 1) + " and length(equ)<" + (str.length() + 2);
        return null;
    }

    /**
     * Skips index creation once 12 or more indexes are counted, so repeated calls don't rerun the
     * DDL.
     */
    public static void createIndexesIfNeeded(WordDatabase database) {
        if (countIndexes(database) < 12)
            createIndexes(database);
    }

    public static void createIndexes(WordDatabase database) {
        for (int i = 0; i < indexTables.length; i++)
            createIndex(database, indexTables[i]);

    }

    /**
     * The array gives index name, table, columns and a keyword placed between CREATE and INDEX, in
     * that order. For example {"idx","EB","word",""} runs "CREATE  INDEX if not exists idx ON EB
     * (word)". Because of "if not exists", reruns do no harm, and errors are only logged.
     */
    private static void createIndex(final WordDatabase database, final String[] arr) {
        try {
            database.execSql("CREATE " + arr[3] + " INDEX if not exists " + arr[0] + " ON " + arr[1] + " (" + arr[2] + ")");
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * The listener is optional, and a negative button is added only when negativeText is non-null.
     * Any exception from show is logged and the dialog is dropped.
     */
    public static void showDialog(Activity activity, String title,
                                  String message, String positiveText, String negativeText, VisibilityListener listener) {
        // When isDefaultTheme returns true the SimpleDialogLight style is used, otherwise
        // SimpleDialog.
        boolean dark = isDefaultTheme();
        Dialog.Builder builder = new SimpleDialog.Builder(dark ? R.style.SimpleDialogLight : R.style.SimpleDialog) {
            @Override
            public final void a(com.rey.material.app.b dialog) {
                super.a(dialog);
                if (listener != null)
                    listener.onPositive();
            }

            @Override
            public final void b(com.rey.material.app.b dialog) {
                // Runs the base b first, then forwards to listener.onNegative when a listener was
                // given.
                super.b(dialog);
                if (listener != null)
                    listener.onNegative();
            }
        };
        ((SimpleDialog.Builder) builder).d(message).a(title).b(positiveText);
        if (negativeText != null)
            builder.c(negativeText);
        com.rey.material.app.b dialogFragment = com.rey.material.app.b.a(builder);
        try {
            dialogFragment.show(activity.getFragmentManager(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns silently on a null or blank sentence and on a missing database or context; the
     * language codes may be null. The stored ins_time is what lets loadTranslations return the
     * newest rows first. Insert errors are only logged.
     */
    public static void saveTranslation(WordDatabase database, String sent1,
                                       String sent2, Context context, String lang1, String lang2) {
        if (sent1 == null ||
                sent2 == null ||
                database == null ||
                context == null ||
                sent1.trim().isEmpty() ||
                sent2.trim().isEmpty()
        ) return;
        ContentValues values = new ContentValues();
        values.put("lang1", lang1);
        values.put("sent1", sent1);
        values.put("lang2", lang2);
        values.put("sent2", sent2);
        values.put("ins_time", System.currentTimeMillis());
        try {
            database.insert("tbl_translation", values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Never returns null: a missing database or no rows gives an empty list, and at most the 100
     * newest rows are read. Column indexes are looked up once before the loop.
     */
    public static List<WordEntry> loadTranslations(WordDatabase database) {
        List<WordEntry> entries = new ArrayList<>();

        if (database == null) return entries;

        Cursor cursor = database.query(
                "select * from tbl_translation ORDER BY ins_time desc limit 0,100");
        if (cursor != null && cursor.moveToFirst()) {
            int lCol1 = cursor.getColumnIndex("lang1");
            int lCol2 = cursor.getColumnIndex("lang2");
            int sCol1 = cursor.getColumnIndex("sent1");
            int sCol2 = cursor.getColumnIndex("sent2");
            do {
                entries.add(new WordEntry(
                        cursor.getString(lCol1),
                        cursor.getString(sCol1),
                        cursor.getString(lCol2),
                        cursor.getString(sCol2)));
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();
        return entries;
    }

    /**
     * Does its work only once per question: markFinished is called before the text is changed, so
     * a later call returns early and meanings are not appended twice. The target word is the text
     * between the first apostrophe and the last character, so "Choose synonym of 'brave'" gives
     * "brave".
     */
    public static void appendMeanings(Question question, WordDatabase database) {
        if (question == null || question.isFinished())
            return;

        String questionType = question.getText();
        List<Option> answers = question.getOptions();
        question.markFinished();

        // For synonym and antonym questions, every option gets its own meaning, looked up by its
        // word.
        if (questionType.contains("Choose synonym") ||
                questionType.contains("Choose antonym")) {
            question.setText(questionType + " - " +
                    findMeaningByWord(questionType.substring(
                            questionType.indexOf("'") + 1, questionType.length() - 1)
                            , database));

            for (int i = 0; i < answers.size(); i++)
                answers.get(i).setText(
                        answers.get(i).getText() + " - " + findMeaningByWord(answers.get(i).getText(), database)
                );

        } else if (questionType.indexOf("What is the meaning of word") != -1) {
            question.setText(questionType + " - " +
                    findMeaningByWord(questionType.substring(
                            questionType.indexOf("'") + 1, questionType.length() - 1)
                            , database));

            // For meaning questions, options where isEnabled returns false get the quoted target
            // word appended. The others get a word found from their meaning text.
            for (int i = 0; i < answers.size(); i++)
                if (!question.isEnabled(i))
                    answers.get(i).setText(
                            answers.get(i).getText() + " - " + questionType.substring(
                                    questionType.indexOf("'") + 1, questionType.length() - 1)
                    );
                else
                    answers.get(i).setText(
                            answers.get(i).getText() + " - " + findWordByMeaning(answers.get(i).getText(), database)
                    );
        }
    }

    /**
     * Opens this app's system details screen with request code 100, so the activity can react when
     * the user comes back.
     */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, 100);
    }

    public static String getAppSourceDir(Context context) {
        // The package name is fixed, so this returns this app's APK path, or null when that
        // package is not found.
        return getPackageSourceDir(context.getPackageManager(), "com.bddroid.android.prepbangla");
    }

    public static String getPackageSourceDir(PackageManager packageManager, String packageName) {
        try {
            return packageManager.getApplicationInfo(packageName, 0).publicSourceDir;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void shareFiles(Activity activity, List<String> files) {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND_MULTIPLE);

        ArrayList<Uri> uris = new ArrayList<>();
        for (String url : files) {
            File file = new File(url);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(activity, "com.bddroid.android.prepbangla.MEDIA_FILE_PROVIDER", file);
            } else {
                uri = Uri.fromFile(file);
            }
            uris.add(uri);
        }

        share.setType("*/*");
        share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        activity.startActivity(Intent.createChooser(share, ""));
    }

    /**
     * With ACTION_SEND the URI goes in EXTRA_STREAM. With any other action, such as a view action,
     * it is set as the intent's data with a wildcard type.
     */
    public static void shareFile(Activity activity, String url, String action) {
        File file = new File(url);
        Uri uri;
        Intent share = new Intent();
        share.setAction(action);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(activity, "com.bddroid.android.prepbangla.MEDIA_FILE_PROVIDER", file);
        } else {
            uri = Uri.fromFile(file);
        }
        if (share.getAction().equals(Intent.ACTION_SEND)) {
            share.setType("*/*");
            share.putExtra(Intent.EXTRA_STREAM, uri);
        } else
            share.setDataAndType(uri, "*/*");
        activity.startActivity(Intent.createChooser(share, ""));
    }

    /**
     * Builds b_only once, only when it is missing: it holds every distinct meaning from second and
     * EB, deduplicated by UNION and DISTINCT and keyed by word.
     */
    public static void createBOnlyTable(WordDatabase database) {
        try {
            if (!tableExists(database, "b_only")) {
                database.beginTransaction();
                database.execSql("create table if not exists b_only(word TEXT PRIMARY KEY)");
                database.execSql("INSERT INTO b_only ( word ) SELECT DISTINCT w FROM " +
                        "( SELECT meaning AS w FROM second UNION SELECT meaning AS w FROM EB )");
                database.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This trailing endTransaction closes a transaction left open when a step above throws.
        // When no transaction is open, its exception is swallowed.
        try {
            database.endTransaction();
        } catch (Exception ignored) {
        }
    }

    /**
     * "k97" holds colon-separated values, and at least seven are expected. A shorter stored value
     * is removed so the getWeekdayIndexes default is read and split again.
     */
    public static String[] getSettingsParts(Context context) {
        String[] parts = PreferenceUtil.getString(context, "k97", getWeekdayIndexes()).split(":");
        if (parts == null || parts.length < 7) {
            PreferenceUtil.removeKey(context, "k97");
            parts = PreferenceUtil.getString(context, "k97", getWeekdayIndexes()).split(":");
        }
        return parts;
    }

    /**
     * Searches only indexes 0 to 6, so arr must hold at least seven entries, as getSettingsParts
     * ensures. A value that isn't found also returns 0, the same as a match at index 0.
     */
    public static int indexOfValue(int value, String[] arr) {
        for (int i = 0; i <= 6; i++)
            if (arr[i].equals(String.valueOf(value)))
                return i;
        return 0;
    }

    public static void resetSettingsAndRefresh(Context context) {
        // "k106" is reset to 0 only when no level is set yet; configure then applies the current
        // preferences.
        if (!isLevelSet(context)) PreferenceUtil.saveInt(context, "k106", 0);
        AppConfigurer.configure(context);
    }

    /**
     * Uses powers of 1024 and picks the largest unit whose value is strictly above 1, with at most
     * two decimals. Examples: 1536 gives "1.5 KB". 1024 gives "1024 Bytes", because kbs is exactly
     * 1. 1048576 gives "1024 KB".
     */
    public static String formatFileSize(double fileSize) {

        DecimalFormat df = new DecimalFormat("#.##");

        double tbs = fileSize / 1024.0 / 1024.0 / 1024.0 / 1024.0;
        double gbs = fileSize / 1024.0 / 1024.0 / 1024.0;
        double mbs = fileSize / 1024.0 / 1024.0;
        double kbs = fileSize / 1024.0;
        return tbs > 1 ? df.format(tbs).concat(" TB") : gbs > 1 ? df
                .format(gbs).concat(" GB") : mbs > 1 ? df.format(mbs)
                .concat(" MB") : kbs > 1 ? df.format(kbs).concat(" KB") :
                df.format(fileSize).concat(" Bytes");
    }

    public static void openAppDetails(Context context, String appPackage) {
        try {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.parse("package:" + appPackage));
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException anfe) {
            // Falls back to the general app list when no activity handles the details screen.
            context.startActivity(new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS"));
        }
    }

    /**
     * Each child of a directory goes to copyFile, not back into this method, so only direct
     * children are copied. The destination directory is created first when missing.
     */
    public static void copyRecursively(File source, File destination)
            throws Exception {

        if (source.isDirectory()) {
            if (!destination.exists())
                destination.mkdirs();

            String files[] = source.list();

            for (String file : files) {
                File srcFile = new File(source, file);
                File destFile = new File(destination, file);

                copyFile(srcFile, destFile);
            }
        } else
            copyFile(source, destination);
    }

    private static void copyFile(File src, File dest) throws IOException {
        // A missing source is reported on standard output and skipped without throwing.
        if (src == null || !src.exists()) {
            System.out.println(src.getAbsolutePath() + ": not exists to copy");
            return;
        }
        InputStream in = new BufferedInputStream(new FileInputStream(src));

        // Parent directories are created so FileOutputStream can open the destination path.
        dest.getParentFile().mkdirs();
        OutputStream out = new BufferedOutputStream(new FileOutputStream(dest));

        // Transfer bytes from in to out
        byte[] buf = new byte[1024];
        int len;
        // read returns -1 at end of stream, which ends the loop.
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }

        out.flush();
        out.close();
        in.close();
    }

    /**
     * Returns up to 1100 random words of the category, joined with commas. The category id is
     * compared as a quoted string. A SQL error gives whatever was gathered so far, possibly an
     * empty string.
     */
    public static String getRandomWordsByCategory(int categoryId, WordDatabase database) {
        StringBuilder builder = new StringBuilder();
        String sql = "SELECT word from EB where catgry" +
                " = '" + categoryId + "' ORDER BY RANDOM() limit 1100";
        try {
            Cursor cursor = database.query(sql);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    builder.append(cursor.getString(0));
                    builder.append(",");
                } while (cursor.moveToNext());
            }
        } catch (SQLException ignored) {

        }
        // substring(0, length) returns the whole text, so the trailing comma stays.
        return builder.toString().substring(0, builder.length());
    }

    /**
     * Returns null when the normalized word is blank, and an empty list when no row matches or the
     * antonym column is null. The column is read as a bracketed list of quoted items:
     * '["hot","warm"]' loses its brackets, splits on commas, and each item loses its first and
     * last character before capitalize2.
     */
    private static List<String> loadAntonyms(WordDatabase database,
                                             String word) {
        List<String> list = new ArrayList<>();
        String normalizedWord = normalizeWord(word);
        if (normalizedWord.trim().equals("")) return null;
        try {
            Cursor cursor = database.query(
                    "SELECT antonym from EB WHERE equ = '" + escapeQuotes(normalizedWord) + "' limit 0,1");
            if (cursor != null && cursor.moveToFirst()) {
                String s = cursor.getString(0);
                cursor.close();
                if (s == null) return list;
                String[] arr = s.substring(1, s.length() - 1).split(",");
                for (int i = 0; i < arr.length; i++)
                    list.add(capitalize2(arr[i].substring(1, arr[i].length() - 1)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Makes one list per heading, each starting with a type-5 SearchPair such as "Noun: run". The
     * heading is therefore present even when no rows are added later.
     */
    public static List<IndexedItem>[] createWordLists(String[] headings, String word) {
        List<IndexedItem>[] wordLists = new List[headings.length];
        for (int i = 0; i < headings.length; i++) {
            wordLists[i] = new ArrayList<IndexedItem>();
            wordLists[i].add(new SearchPair(5, headings[i] + ": " + word));
        }
        return wordLists;
    }

    /**
     * The phonetic text is run through xorWithKey and parsed as JSON such as [[1,10,11],[6,20]].
     * That example gives serials "10,11,20", the map {10→1, 11→1, 20→6} and the levels [1,6]. Null
     * input, a parse failure or an empty array gives null.
     */
    public static List<IndexedItem> parseSearchResults(WordItem item, WordDatabase database) {
        if (database == null || item == null || item.getPhoneticText() == null) return null;
        JSONArray jsonArray;
        try {
            String artifact = new String(xorWithKey(item.getPhoneticText().getBytes()), "UTF-8");
            jsonArray = new JSONArray(artifact);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        if (jsonArray.length() <= 0) return null;
        StringBuilder builder = new StringBuilder();
        Map<Integer, Integer> meaningsLevelMap = new HashMap<>();
        List<Integer> levelList = new ArrayList<>();
        try {
            // each inner array starts with a level, followed by the serials of its meanings
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONArray childArray = (JSONArray) jsonArray.get(i);
                int level = childArray.getInt(0);
                levelList.add(level);
                for (int j = 1; j < childArray.length(); j++) {
                    int key = childArray.getInt(j);
                    meaningsLevelMap.put(key, level);
                    builder.append(key);
                    builder.append(",");
                }
            }
            // Drops the trailing comma. If every group held only a level, the builder is empty,
            // substring throws, and the catch returns null.
            return loadMeaningsForSerials(builder.substring(0, builder.length() - 1), meaningsLevelMap,
                    item.getWord(), levelList, database);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Level codes pick buckets: 6 Verb, 1 Noun, 4 Adjective, 3 Adverb, and anything else Relevant.
     * Each row becomes a SearchPair of type 10 to 14, with its details run through xorWithKey,
     * commas followed by a space, and lowercased. The "Translation" toggle leads the result only
     * when at least one row was found.
     */
    private static List<IndexedItem> loadMeaningsForSerials(String serials,
                                                            Map<Integer, Integer> meaningsLevelMap, String word,
                                                            List<Integer> levelList, WordDatabase database) {
        Cursor cursor = database.query("SELECT meaning,details,serial FROM second where serial in (" + serials + ")");
        List<IndexedItem> meaningList = new ArrayList<>();
        List<IndexedItem>[] itemLists = createWordLists(new String[]{"Verb", "Noun", "Adjective", "Adverb", "Relevant"}, word);
        if (cursor != null && cursor.moveToFirst()) {
            meaningList.add(new ToggleItem(2, "Translation"));
            int serialCol = cursor.getColumnIndex("serial");
            int meaningCol = cursor.getColumnIndex("meaning");
            int explainCol = cursor.getColumnIndex("details");

            do {
                String explainText = null;
                try {
                    explainText = new String(xorWithKey(cursor.getString(explainCol).getBytes()), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String meaningText = cursor.getString(meaningCol);
                // Every serial in the IN list came from this map, so the lookup finds a level for
                // each returned row.
                int level = meaningsLevelMap.get(cursor.getInt(serialCol));
                if (level == 1)
                    itemLists[1].add(new SearchPair(11, meaningText, explainText.replace(",", ", ").toLowerCase()));
                else if (level == 4)
                    itemLists[2].add(new SearchPair(12, meaningText, explainText.replace(",", ", ").toLowerCase()));
                else if (level == 3)
                    itemLists[3].add(new SearchPair(13, meaningText, explainText.replace(",", ", ").toLowerCase()));
                else if (level == 6)
                    itemLists[0].add(new SearchPair(10, meaningText, explainText.replace(",", ", ").toLowerCase()));
                else
                    itemLists[4].add(new SearchPair(14, meaningText, explainText.replace(",", ", ").toLowerCase()));

            } while (cursor.moveToNext());
        }
        if (cursor != null)
            cursor.close();
        // Buckets are appended in the order the levels appeared in the JSON. A repeated level
        // appends its bucket twice, and a level with no rows still adds its heading item.
        for (int i = 0; i < levelList.size(); i++) {
            int level = levelList.get(i);
            if (level == 1)
                meaningList.addAll(itemLists[1]);
            else if (level == 4)
                meaningList.addAll(itemLists[2]);
            else if (level == 3)
                meaningList.addAll(itemLists[3]);
            else if (level == 6)
                meaningList.addAll(itemLists[0]);
            else
                meaningList.addAll(itemLists[4]);
        }
        return meaningList;
    }

    /**
     * With maintainScore, exact variants of the input are tried first and the meaning-based
     * suggestion second; without it the order is reversed. In both cases a synset match sets the
     * title, creating a bare WordItem when nothing else matched. The result is null only when all
     * three lookups fail.
     */
    public static WordItem lookupWord(WordDatabase database, String valueToMatch, boolean maintainScore) {
        if (database == null) return null;
        Set<String> words;
        WordItem item;
        if (maintainScore) {
            words = getWordVariants(valueToMatch);
            item = findWordInSet(words, database);
            // When the suggestion succeeds, the variant set is rebuilt from the suggested word so
            // the synset lookup below uses it.
            if (item == null) {
                item = lookupFirstSuggestion(database, valueToMatch);
                if (item != null)
                    words = getWordVariants(item.getWord());
            }
        } else {
            item = lookupFirstSuggestion(database, valueToMatch);
            if (item != null)
                words = getWordVariants(item.getWord());
            else {
                words = getWordVariants(valueToMatch);
                item = findWordInSet(words, database);
            }
        }
        String synsetMeaning = findWordInSynsets(words, database);
        if (synsetMeaning != null) {
            if (item == null)
                item = new WordItem();
            item.setTitle(synsetMeaning);
        }
        words.clear();
        return item;
    }

    /**
     * Takes the first word whose meaning matches the input and loads it through findWord. The
     * input is stored as the query and all candidates as the subtitle, e.g. "[brave, bold]". A
     * failed lookup or no candidates gives null.
     */
    private static WordItem lookupFirstSuggestion(WordDatabase database, String word) {
        List<String> wordsForMeaning;
        try {
            wordsForMeaning = getWordsForMeaning(word, database);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (wordsForMeaning.size() > 0) {
            WordItem value = findWord(database, new Pair(wordsForMeaning.get(0), word), word);
            value.setQuery(word);
            value.setSubtitle(Arrays.toString(wordsForMeaning.toArray()));
            return value;
        } else
            return null;
    }
}
