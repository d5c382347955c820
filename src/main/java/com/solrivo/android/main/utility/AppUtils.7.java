/*
 * Holds static helpers for a dictionary app: theme resource and colour lookup, backup and restore
 * of database tables and preferences, row counting, reset and restart, and the home-screen widget.
 * Backups run in three steps: a backup directory is chosen, a create*Backup call prepares a
 * SearchState per table, then exportCursorToFile or exportWords writes it, with Dropbox upload as
 * an optional final step. Restore goes the other way, scanning backup directories by file suffix
 * and passing each file to importFromFile. Most theme helpers read the same integer preference
 * "k65" and use it as an index into ThemeColors arrays, so they all depend on it being in range.
 */
package com.solrivo.android.main.utility;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.activity.ActivityWordMatching;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.activity.MCQActivity;
import com.solrivo.android.main.activity.QuizActivity;
import com.solrivo.android.main.activity.QuotesActivity;
import com.solrivo.android.main.activity.WordBookActivity;
import com.solrivo.android.main.db.WordDatabase;
import com.solrivo.android.main.dictionary.Pair;
import com.solrivo.android.main.dictionary.SearchState;
import com.solrivo.android.main.dropbox.DropboxClientHolder;
import com.solrivo.android.main.dropbox.DropboxUploadTask;
import com.solrivo.android.main.flashcard.FlashCardActivity;
import com.solrivo.android.main.grammar.GrammarActivity;
import com.solrivo.android.main.theme.ThemeColors;
import com.solrivo.android.main.receiver.SimpleWidgetProvider;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class AppUtils {
    public static final byte[] keyBytes = "1Aa".getBytes();

    /**
     * Maps the saved theme index and a resource kind (6, 7 or 8) to a resource id. For example,
     * theme 13 with kind 6 returns one_side_border_for_black, and theme 3 with kind 7 returns
     * sky_bottom_text_color. Any other kind returns 0.
     */
    public static int getThemeResId(Context context, int resourceKind) {
        int themeIndex = PreferenceUtil.getInt(context, "k65", AppConstants.DEFAULT_THEME);
        // Indices of 16 and above are clamped to 15, so a stored value of 20 behaves like 15. Zero
        // and negative indices match no case and fall to the code after the switch.
        switch (themeIndex >= 16 ? 15 : themeIndex) {
            case 1:
                if (resourceKind == 6) {
                    return R.drawable.one_side_border;
                }
                if (resourceKind == 7) {
                    return R.color.sky_bottom_text_color;
                }
                if (resourceKind == 8) {
                    return R.color.gray10;
                }
                break;
            case 2:
            // These cases have no break. Each one returns for kinds 6, 7 and 8, so only another
            // kind falls through the later cases, reaching the default and finally the return 0
            // after the switch.
            case 3:
                if (resourceKind == 6) {
                    return R.drawable.one_side_border;
                }
                if (resourceKind == 7) {
                    return R.color.sky_bottom_text_color;
                }
                if (resourceKind == 8) {
                    return R.color.gray10;
                }
            case 4:
                if (resourceKind == 6) {
                    return R.drawable.one_side_border;
                }
                if (resourceKind == 7) {
                    return R.color.sky_bottom_text_color;
                }
                if (resourceKind == 8) {
                    return R.color.gray10;
                }
            case 5:
                if (resourceKind == 6) {
                    return R.drawable.one_side_border;
                }
                if (resourceKind == 7) {
                    return R.color.sky_bottom_text_color;
                }
                if (resourceKind == 8) {
                    return R.color.gray10;
                }
            case 6:
                if (resourceKind == 6) {
                    return R.drawable.one_side_border;
                }
                if (resourceKind == 7) {
                    return R.color.sky_bottom_text_color;
                }
                if (resourceKind == 8) {
                    return R.color.gray10;
                }
            case 7:
                if (resourceKind == 6) {
                    return R.drawable.one_side_border;
                }
                if (resourceKind == 7) {
                    return R.color.sky_bottom_text_color;
                }
                if (resourceKind == 8) {
                    return R.color.gray10;
                }
            case 8:
                if (resourceKind == 6) {
                    return R.drawable.one_side_border;
                }
                if (resourceKind == 7) {
                    return R.color.sky_bottom_text_color;
                }
                if (resourceKind == 8) {
                    return R.color.gray10;
                }
            case 9:
                if (resourceKind == 6) {
                    return R.drawable.one_side_border;
                }
                if (resourceKind == 7) {
                    return R.color.sky_bottom_text_color;
                }
                if (resourceKind == 8) {
                    return R.color.gray10;
                }
            case 10:
                if (resourceKind == 6) {
                    return R.drawable.one_side_border;
                }
                if (resourceKind == 7) {
                    return R.color.sky_bottom_text_color;
                }
                if (resourceKind == 8) {
                    return R.color.gray10;
                }
            case 11:
                if (resourceKind == 6) {
                    return R.drawable.one_side_border;
                }
                if (resourceKind == 7) {
                    return R.color.sky_bottom_text_color;
                }
                if (resourceKind == 8) {
                    return R.color.gray10;
                }
            case 12:
                if (resourceKind == 6) {
                    return R.drawable.one_side_border;
                }
                if (resourceKind == 7) {
                    return R.color.sky_bottom_text_color;
                }
                if (resourceKind == 8) {
                    return R.color.gray10;
                }
            // Themes 13 and 14 are the only indices that give the black-variant border and
            // ice_white for both text kinds.
            case 13:
                if (resourceKind == 6) {
                    return R.drawable.one_side_border_for_black;
                }
                if (resourceKind == 7 || resourceKind == 8) {
                    return R.color.ice_white;
                }
            case 14:
                if (resourceKind == 6) {
                    return R.drawable.one_side_border_for_black;
                }
                if (resourceKind == 7 || resourceKind == 8) {
                    return R.color.ice_white;
                }
            case 15:
                if (resourceKind == 6) {
                    return R.drawable.one_side_border;
                }
                if (resourceKind == 7) {
                    return R.color.sky_bottom_text_color;
                }
                if (resourceKind == 8) {
                    return R.color.gray10;
                }
            case 16:
                if (resourceKind == 6) {
                    return R.drawable.one_side_border;
                }
                if (resourceKind == 7) {
                    return R.color.sky_bottom_text_color;
                }
                if (resourceKind == 8) {
                    return R.color.gray10;
                }
            default:
                break;
        }
        // This fallback covers indices the switch does not match, such as 0 or -1. It gives the
        // same resources as theme 1, and 0 for kinds other than 6, 7 or 8.
        if (resourceKind != 6) {
            if (resourceKind == 7) {
                return R.color.sky_bottom_text_color;
            }
            if (resourceKind == 8) {
                return R.color.gray10;
            }
            return 0;
        }
        return R.drawable.one_side_border;
    }

    /**
     * Exports only a non-null state with at least one row. An empty or null state is never written
     * and yields 0.
     */
    private static int checkBackupState(SearchState searchState) {
        if (searchState != null && searchState.getCount() > 0) {
            return exportCursorToFile(searchState);
        }
        return 0;
    }

    // Backs up the data files and preferences to Dropbox
    public static void backupToDropbox(final Context context, WordDatabase db) {
        // Check if Dropbox client is initialized
        if (DropboxClientHolder.getClient() == null) {
            // With no Dropbox client, the method returns before any backup file is created.
            Log.i("No dropbox client", "seelog");
            return;
        }

        // All five states are prepared in the current backup directory before any export. The
        // export and upload then go one table at a time.
        String backupDir = AppConstants.getCurrentBackupDir(context);
        SearchState cursor1 = createHistoryBackup(db, backupDir);
        SearchState cursor2 = createFavoriteBackup(db, backupDir);
        SearchState cursor3 = createWordOfDayBackup(db, backupDir);
        SearchState cursor4 = createUserWordBackup(db, backupDir);
        SearchState cursor5 = createPreferenceBackup(context, backupDir);

        // Upload each exported file
        if (cursor1 != null && cursor1.getCount() > 0) {
            // Only an export result of 2 leads to an upload. Any other value leaves the file, if
            // one was written, in the local directory.
            if (checkBackupState(cursor1) == 2) {
                String filePath = cursor1.getFile().getAbsolutePath();
                uploadToDropbox(filePath, "/Backup");
            }
        }

        if (cursor2 != null && cursor2.getCount() > 0) {
            if (checkBackupState(cursor2) == 2) {
                String filePath = cursor2.getFile().getAbsolutePath();
                uploadToDropbox(filePath, "/Backup");
            }
        }

        if (cursor3 != null && cursor3.getCount() > 0) {
            if (checkBackupState(cursor3) == 2) {
                String filePath = cursor3.getFile().getAbsolutePath();
                uploadToDropbox(filePath, "/Backup");
            }
        }

        if (cursor4 != null && cursor4.getCount() > 0) {
            if (checkBackupState(cursor4) == 2) {
                String filePath = cursor4.getFile().getAbsolutePath();
                uploadToDropbox(filePath, "/Backup");
            }
        }

        // Built from the standard Android default SharedPreferences file name,
        // "<package>_preferences.xml", under the app's data directory.
        String prefsPath = "/data/data/" + context.getPackageName() + "/shared_prefs/" + context.getPackageName() + "_preferences.xml";
        // The preference state is not checked for null or size as the table states are. The upload
        // depends only on exportWords returning 2.
        if (exportWords(cursor5, prefsPath) == 2) {
            String filePath = cursor5.getFile().getAbsolutePath();
            uploadToDropbox(filePath, "/Backup");
        }
    }

    // Uploads the file and deletes the local copy once done
    private static void uploadToDropbox(String filePath, String folderPath) {
        // Starts an asynchronous upload. The method returns at once, so the caller continues while
        // the file is still being sent.
        new DropboxUploadTask(
                DropboxClientHolder.getClient(),
                new DropboxUploadTask.UploadCallback() {
                    @Override
                    public void onSuccess() {
                        // The local copy is removed only after a successful upload. Until then it
                        // stays in the backup directory.
                        new File(filePath).delete();
                    }

                    // Errors are swallowed, so a failed upload leaves the local file in place and
                    // reports nothing to the caller.
                    @Override
                    public void onError(Exception e) {

                    }
                }
        ).execute(filePath, folderPath);
    }

    /**
     * Writes a full backup to the external backup directory. A null database skips the backup, and
     * any exception is printed and swallowed.
     */
    public static void backupExternal(Context context, WordDatabase db) {
        if (db == null) return;

        try {
            String external = AppConstants.getExternalBackupDir(context);
            backupAll(context, external, db);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as backupExternal but targets the current backup directory. resetAndRestart relies on
     * this call finishing before it deletes the database.
     */
    public static void backupCurrent(Context context, WordDatabase db) {
        if (db == null) {
            return; // Prevent NullPointerException
        }
        try {
            String backupDir = AppConstants.getCurrentBackupDir(context);
            backupAll(context, backupDir, db);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow, writing to the alternate backup directory.
     */
    public static void backupAlternate(Context context, WordDatabase db) {
        if (db == null) {
            return; // Prevent NullPointerException
        }
        try {
            String backupDir = AppConstants.getAlternateBackupDir(context);
            backupAll(context, backupDir, db);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the alternate backup directory so that it holds only the preferences export. No
     * table exports are written here.
     */
    public static void transferBackup(Context context) {
        Log.i("start transfer backup", "seelog:");
        String backupDir;
        try {
            backupDir = AppConstants.getAlternateBackupDir(context);
            // Clearing first means nothing from an earlier backup in this directory survives the
            // transfer.
            deleteRecursively(new File(backupDir));
            SearchState searchState = createPreferenceBackup(context, backupDir);
            String file2 = "/data/data/" + context.getPackageName() + "/shared_prefs/" + context.getPackageName() + "_preferences.xml";
            exportWords(searchState, file2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Full local backup of four tables and the preferences file. Unlike backupToDropbox, each
     * table is exported even when it is empty or null, with no upload.
     */
    private static void backupAll(Context context, String location, WordDatabase db) {
        // Delete old backup files
        SearchState searchState;
        SearchState searchState1;
        SearchState searchState2;
        SearchState searchState4;
        // The directory is wiped before the new files are created, so a backup never mixes with
        // files left by an older one.
        deleteRecursively(new File(location));
        searchState = createHistoryBackup(db, location);
        searchState1 = createFavoriteBackup(db, location);
        searchState2 = createWordOfDayBackup(db, location);
        SearchState searchState3 = createPreferenceBackup(context, location);
        searchState4 = createUserWordBackup(db, location);
        exportCursorToFile(searchState);
        exportCursorToFile(searchState1);
        exportCursorToFile(searchState2);
        exportCursorToFile(searchState4);
        String file2 = "/data/data/" + context.getPackageName() + "/shared_prefs/" + context.getPackageName() + "_preferences.xml";
        exportWords(searchState3, file2);
        // Logs the completion time using a two-digit year, month, day, hour and minute pattern.
        Log.i("backup completed", "seelog: " + formatDate(System.currentTimeMillis(), "yyMMdd HH:mm"));
    }

    /**
     * Imports user words, history, learned words and word-of-the-day rows from installed sibling
     * apps, then restores any backup folders those apps left on storage. The database phase runs
     * only when both context and db are non-null.
     */
    public static void importFromSiblingApps(Context context, WordDatabase db) {
        String[] subNames = new String[]{"mobtop", "bddroid", "tithi"};
        if (context != null && db != null) {
            db.beginTransaction();
            ContentResolver cr = context.getContentResolver();
            String variantName = getVariantName();

            // Loop through subnames and app names
            for (int i = 0; i < subNames.length; i++) {
                // Only the entry equal to this app's own variant name is used, so each sub-name
                // gives at most one package: com.<sub>.android.<variant>.
                for (int j = 0; j < AppConstants.VARIANT_NAMES.length; j++) {
                    if (AppConstants.VARIANT_NAMES[j].equals(variantName)) {
                        String packageName = "com." + subNames[i] + ".android." + AppConstants.VARIANT_NAMES[j];

                        // Skip current package
                        if (!packageName.equals(context.getPackageName())) {
                            // The current package is skipped so the app never imports its own
                            // data. Packages that are not installed are skipped too.
                            if (isPackageInstalled(context, packageName)) {
                                mergeWords(cr, packageName, "usr", db);
                                importWords(cr, packageName, "wn_history_new", db);
                                importWords(cr, packageName, "wn_lwp_new", db);
                                importWords(cr, packageName, "wn_word_of_day", db);
                            }
                        }
                    }
                }
            }
            // All imports from every sibling package run inside one transaction that begins before
            // the loops.
            db.endTransaction();
        }

        // Restore backups for each sub-app
        String[] subNames2 = new String[]{"mobtop", "bddroid", "tithi"};
        // Runs regardless of whether the database phase ran. Each sibling's backup directory is
        // processed and then deleted, even when it held nothing.
        for (String subName : subNames2) {
            File alternateLocation = new File(AppConstants.getSiblingBackupDir(context, subName));
            processBackupDirectory(context, db, alternateLocation);
            // Delete old backup
            deleteRecursively(alternateLocation);
        }
    }

    /**
     * Imports every recognised backup file found inside the given directory, then deletes the
     * directory.
     */
    public static void processBackupDirectory(Context context, WordDatabase db, File file) {
        // If the directory doesn't exist, return
        if (!file.exists()) return;
        // A null listing, such as for an unreadable path or a regular file, ends the method
        // without deleting anything.
        File[] files = file.listFiles();
        if (files == null) {
            return;
        }

        // Collect all files
        List<String> filePaths = new ArrayList<>();
        for (File currentFile : files) {
            // Each child is passed to collectBackupFiles, which lists that child's contents. Only
            // files one level down are therefore collected. For example, dir/A/x.hst is imported,
            // but dir/x.hst is not, because listing a plain file returns null.
            collectBackupFiles(currentFile.getAbsolutePath(), filePaths);
        }

        // Import all files
        for (String path : filePaths) {
            // Files are imported in the order the listing returned them. The suffix decides how
            // importFromFile treats each one.
            importFromFile(new File(path), db, context);
        }

        // Delete backup
        deleteRecursively(file);
    }

    /**
     * Sorts the direct files of a folder into five caller-owned lists by suffix. The lists are
     * appended to, never cleared, and files with any other suffix are ignored.
     */
    public static void categorizeBackupFiles(
            String location,
            List<String> historyFiles,
            List<String> forceLearnFiles,
            List<String> wordOfDayFiles,
            List<String> preferenceFiles,
            List<String> userWordFiles
    ) {
        // List the files of the folder
        File folder = new File(location);
        final File[] files = folder.listFiles();
        if (files == null) return;

        for (File file : files) {
            if (file == null) continue;
            if (file.isDirectory()) continue;

            if (file.getName().endsWith(".hst")) {
                historyFiles.add(file.getAbsolutePath());
            } else if (file.getName().endsWith(".fvt")) {
                forceLearnFiles.add(file.getAbsolutePath());
            } else if (file.getName().endsWith(".wod")) {
                wordOfDayFiles.add(file.getAbsolutePath());
            } else if (file.getName().endsWith(".pfs")) {
                preferenceFiles.add(file.getAbsolutePath());
            } else if (file.getName().endsWith(".usr")) {
                userWordFiles.add(file.getAbsolutePath());
            }
        }
    }

    /**
     * Adds the paths of files that carry one of the five backup suffixes to a single list.
     * Subdirectories are not entered, and a null or unlistable location adds nothing.
     */
    private static void collectBackupFiles(
            String location,
            List<String> allBackupData
    ) {
        if (location == null) return;
        // List the files of the folder
        File folder = new File(location);
        final File[] files = folder.listFiles();
        if (files == null) return;

        for (File file : files) {
            if (file == null) continue;
            if (file.isDirectory()) continue;

            if (file.getName().endsWith(".hst")) {
                allBackupData.add(file.getAbsolutePath());
            } else if (file.getName().endsWith(".fvt")) {
                allBackupData.add(file.getAbsolutePath());
            } else if (file.getName().endsWith(".wod")) {
                allBackupData.add(file.getAbsolutePath());
            } else if (file.getName().endsWith(".pfs")) {
                allBackupData.add(file.getAbsolutePath());
            } else if (file.getName().endsWith(".usr")) {
                allBackupData.add(file.getAbsolutePath());
            }
        }
    }

    /**
     * Only matches[0] and matches[1] are checked, so matches must hold at least two entries or an
     * ArrayIndexOutOfBoundsException follows.
     */
    public static void collectFilesBySuffix(String location, List<String> resultList, String[] matches) {
        if (location == null) return;

        // List the files of the folder
        File folder = new File(location);
        final File[] files = folder.listFiles();
        if (files == null) return;

        for (File file : files) {
            if (file == null) continue;
            if (file.isDirectory()) continue;

            // Check the file name against the first two suffixes
            String fileName = file.getName();
            for (int i = 0; i < 2; i++) {
                if (fileName.endsWith(matches[i])) {
                    resultList.add(file.getAbsolutePath());
                    // Stopping at the first matching suffix keeps a file from being added twice
                    // when both suffixes match its name.
                    break;
                }
            }
        }
    }

    /**
     * Upper-cases the first character and lower-cases the rest. For example, "hELLO" becomes
     * "Hello" and "a" becomes "A".
     */
    public static String capitalize2(String word) {
        try {
            word = word.substring(0, 1).toUpperCase() + word.substring(1).toLowerCase();
        } catch (Exception e) {
            // Reached only when the first substring call throws. An empty string throws here as
            // well, so the exception propagates to the caller.
            word = word.substring(0, 1).toUpperCase();
        }
        return word;
    }

    /**
     * Backs up, wipes the database and stored objects, and relaunches the app. The "updated" flag
     * is passed to the new launch as an intent extra.
     */
    public static void resetAndRestart(final Activity activity, final WordDatabase db, Handler mHandler, final boolean updated) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The backup runs on a worker thread, so it finishes before the deletion is
                // scheduled on the handler.
                backupCurrent(activity, db);
                // After a one-second delay, the teardown runs on the handler's thread, which
                // matters because it finishes and starts activities.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The database is closed before deleteDatabase so the file is not removed
                        // while a connection is open.
                        if (db != null) {
                            db.close();
                            activity.deleteDatabase(AppConstants.getDatabaseName(activity));
                        }
                        deleteDatabaseFile(activity);
                        ObjectFileStore.deleteImportedObject(activity);
                        ObjectFileStore.deleteObject(activity);
                        activity.finish();
                        // Relaunching through the package's launch intent starts the app at its
                        // entry activity after finish().
                        Intent mStartActivity = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
                        mStartActivity.putExtra("updated", updated);
                        activity.startActivity(mStartActivity);
                    }
                }, 1000L);
            }
        }).start();

    }

    /**
     * Counts learned-word rows whose ins_time falls in the half-open range [start_time, end_time).
     */
    public static int countLwpInRange(WordDatabase db, long start_time, long end_time) {
        return countRowsInRange(db, "wn_lwp_new", start_time, end_time);
    }

    private static int countRowsInRange(WordDatabase db, String tableName, long start_time, long end_time) {
        // The leading space is needed because countRows appends the clause directly after the
        // table name.
        String clause = " WHERE ins_time>=" + start_time + " and ins_time<" + end_time;
        return countRows(db, tableName, clause);
    }

    /**
     * Returns the first column of the first row, or 0 when the query yields no rows or a null
     * cursor. The cursor is closed even if reading throws.
     */
    public static int countCursorRows(WordDatabase db, String sql) {
        int numRow = 0;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql);
            if (cursor != null && cursor.moveToFirst()) {
                numRow = cursor.getInt(0);
            }
        } finally {
            if (cursor != null) cursor.close();
        }

        return numRow;
    }

    public static int countRows(WordDatabase db, String tableName, String whereClause) {
        // Counts rows with a non-null _id. Pass an empty clause to count all rows, since the
        // clause is appended verbatim.
        String sql = "select count(_id) from " + tableName + whereClause;
        final Cursor cursor = db.rawQuery(sql);
        int numRow = 0;
        try {
            if (cursor != null && cursor.moveToFirst()) {
                numRow = cursor.getInt(0);
            }
        } finally {
            if (cursor != null) cursor.close();
        }

        return numRow;
    }

    public static int countHistoryInRange(WordDatabase db, long start_time, long end_time) {
        return countRowsInRange(db, "wn_history_new", start_time, end_time);
    }

    /**
     * Joins the numbers 0 to limit-1 with colons. For example, 4 gives "0:1:2:3", 1 gives "0" and
     * 0 gives "-1".
     */
    public static String buildRangeString(int limit) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < limit - 1; i++) {
            sb.append(i).append(":");
        }
        sb.append(limit - 1);
        return sb.toString();
    }

    /**
     * With a default of 0, this returns true when "k106" has never been stored. It is false only
     * for a stored negative value.
     */
    public static boolean isLevelSet(Context context) {
        int level = PreferenceUtil.getInt(context, "k106", 0);
        return level >= 0;
    }

    public static boolean isLevelAbove10(Context context) {
        int level = PreferenceUtil.getInt(context, "k106", 0);
        return level > 10;
    }

    public static boolean isLevelAbove5(Context context) {
        int level = PreferenceUtil.getInt(context, "k106", 0);
        return level > 5;
    }

    public static int getLevel106(Context context) {
        int level = PreferenceUtil.getInt(context, "k106", 0);
        return level;
    }

    /**
     * Collects distinct words for a meaning from two tables, EB first and then second. The list
     * keeps first-seen order, and duplicates are dropped by a linear contains check.
     */
    public static List<String> getWordsForMeaning(String meaning, WordDatabase db) {
        List<String> words = new ArrayList<>();
        try {
            // First check EB table
            Cursor cursor = db.rawQuery("SELECT word FROM EB WHERE meaning = '" + escapeQuotes(meaning) + "'");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String word = cursor.getString(0);
                    if (!words.contains(word)) {
                        words.add(word);
                    }
                }
                cursor.close();
            }
            // Check second table with details
            Cursor secondCursor = db.rawQuery("SELECT details FROM second WHERE meaning = '" + escapeQuotes(meaning) + "'");
            if (secondCursor != null) {
                while (secondCursor.moveToNext()) {
                    try {
                        // Decode the details field
                        String details = secondCursor.getString(0);
                        if (details == null) {
                            continue;
                        }
                        // details.getBytes() uses the platform default charset. The result is
                        // passed through xorWithKey and read back as UTF-8.
                        byte[] detailsBytes = details.getBytes();
                        String decoded = new String(xorWithKey(detailsBytes), "UTF-8");
                        // Split by commas and add each word
                        String[] parts = decoded.split(",");
                        for (int i = 0; i < parts.length; i++) {
                            String trimmedWord = parts[i].trim();
                            // Capitalize first letter
                            trimmedWord = capitalize2(trimmedWord);
                            if (!words.contains(trimmedWord)) {
                                words.add(trimmedWord);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                secondCursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return words;
    }

    /**
     * Returns the stored word of the day and its meaning. If no word is stored yet, one is
     * generated through the database first, so this may touch the database.
     */
    public static Pair loadUserOrInit(Context context, WordDatabase db) {
        String wordOfTheDay = PreferenceUtil.getString(context, "k44", null);
        if (wordOfTheDay == null) {
            AppUtils.updateWordOfTheDay(db, context);
            wordOfTheDay = PreferenceUtil.getString(context, "k44", null);
        }
        String meaning = PreferenceUtil.getString(context, "k45", null);
        Pair pair = new Pair(wordOfTheDay, meaning);
        return pair;
    }

    /**
     * Unlike loadUserOrInit, this never touches the database and returns null when no word is
     * stored. The meaning may still be null.
     */
    public static Pair loadUserIfPresent(Context context) {
        String wordOfTheDay = PreferenceUtil.getString(context, "k44", null);
        if (wordOfTheDay == null) return null;
        String meaning = PreferenceUtil.getString(context, "k45", null);
        Pair pair = new Pair(wordOfTheDay, meaning);
        return pair;
    }

    public static void setTintColor(ImageView imgv, int color) {
        imgv.setColorFilter(color);
    }

    /**
     * Refreshes every instance of SimpleWidgetProvider. If getDatabase returns null, nothing is
     * updated.
     */
    public static void updateWidget(Context context) {
        final WordDatabase db = AppUtils.getDatabase(context);
        if (db == null) return;
        final ComponentName widget = new ComponentName(context, SimpleWidgetProvider.class);
        final AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // Views are built off the calling thread because loadUserOrInit may query or update the
        // database.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final RemoteViews views = buildWidgetViews(context, db);
                manager.updateAppWidget(widget, views);
            }
        });
        thread.start();

    }

    /**
     * Builds the widget layout with theme colours, the word of the day, and a launch intent for
     * each shortcut button.
     */
    public static RemoteViews buildWidgetViews(Context context, WordDatabase db) {

        final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_view);

        getPrimaryColor(context);

        // Used as a raw array index without the clamping getThemeResId applies, so "k65" must be
        // within ThemeColors.widgetBackgroundColors.
        int theme_index = PreferenceUtil.getInt(context, "k65", AppConstants.DEFAULT_THEME);
        views.setInt(R.id.widget_background, "setBackgroundColor", context.getResources().getColor(ThemeColors.widgetBackgroundColors[theme_index]));
        views.setInt(R.id.title_one, "setBackgroundColor", getTitleColor(context));
        views.setInt(R.id.title_two, "setBackgroundColor", getTitleColor(context));

        final Pair[] user = {null};
        user[0] = loadUserOrInit(context, db);

        views.setTextViewText(R.id.word_english, user[0].getEnglish());
        views.setTextViewText(R.id.word_bangla, user[0].getMeaning());

        // Parallel arrays: the button at position i opens the activity at position i, so both must
        // keep the same length and order.
        int[] imgvIds = new int[]{R.id.home, R.id.grammar, R.id.quiz, R.id.mcq, R.id.category, R.id.quote, R.id.flash, R.id.game};
        Class<?>[] classes = new Class<?>[]{DictionaryActivity.class, GrammarActivity.class, QuizActivity.class, MCQActivity.class,
                WordBookActivity.class, QuotesActivity.class, FlashCardActivity.class, ActivityWordMatching.class};

        for (int i = 0; i < imgvIds.length; i++) {
            Intent iHome = new Intent(context, classes[i]);
            // All requests use code 0, but each intent names a different activity. The intents
            // therefore differ under Intent.filterEquals and each button gets its own
            // PendingIntent.
            final PendingIntent pHome = PendingIntent.getActivity(context, 0, iHome,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(imgvIds[i], pHome);
        }

        return views;
    }

    /**
     * This colour lookup and those below use "k65" directly as an index into the matching
     * ThemeColors array, so an out-of-range value throws.
     */
    public static int getPrimaryColor(Context context) {
        int theme_index = PreferenceUtil.getInt(context, "k65", AppConstants.DEFAULT_THEME);
        return context.getResources().getColor(ThemeColors.primaryColors[theme_index]);
    }

    public static Drawable getHeaderDrawable(Context context) {
        int theme_index = PreferenceUtil.getInt(context, "k65", AppConstants.DEFAULT_THEME);
        return getDrawableForTheme(context, theme_index);
    }

    /**
     * Takes the theme index explicitly, so a caller can preview a theme other than the saved one.
     */
    public static Drawable getDrawableForTheme(Context context, int theme_index) {
        return context.getResources().getDrawable(ThemeColors.headerDrawables[theme_index]);
    }

    private static int getTitleColor(Context context) {
        int theme_index = PreferenceUtil.getInt(context, "k65", AppConstants.DEFAULT_THEME);
        return context.getResources().getColor(ThemeColors.titleColors[theme_index]);
    }

    public static int getAccentColor(Context context) {
        int theme_index = PreferenceUtil.getInt(context, "k65", AppConstants.DEFAULT_THEME);
        return context.getResources().getColor(ThemeColors.accentColors[theme_index]);
    }

    public static int getSecondaryTextColor(Context context) {
        int theme_index = PreferenceUtil.getInt(context, "k65", AppConstants.DEFAULT_THEME);
        return context.getResources().getColor(ThemeColors.secondaryTextColors[theme_index]);
    }

    public static int getTextColor(Context context) {
        int theme_index = PreferenceUtil.getInt(context, "k65", AppConstants.DEFAULT_THEME);
        return context.getResources().getColor(ThemeColors.textColors[theme_index]);
    }

    public static int getDividerColor(Context context) {
        int theme_index = PreferenceUtil.getInt(context, "k65", AppConstants.DEFAULT_THEME);
        return context.getResources().getColor(ThemeColors.dividerColors[theme_index]);
    }

    /**
     * Maps "k101" to a table name: 0 gives learned words, 1 (the default) gives history, 2 gives
     * word of the day and 3 gives EB. Any other value returns null, which callers must handle
     * before using it in SQL.
     */
    public static String getTableName(Context context) {
        int level = PreferenceUtil.getInt(context, "k101", 1);
        if (level == 0) {
            return "wn_lwp_new";
        } else if (level == 1) {
            return "wn_history_new";
        } else if (level == 2) {
            return "wn_word_of_day";
        } else if (level == 3) {
            return "EB";
        } else {
            return null;
        }
    }

}
