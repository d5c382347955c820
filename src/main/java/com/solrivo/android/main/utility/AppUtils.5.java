/*
 * Static helpers for a dictionary app: language and theme choices kept in preferences, restoring
 * preferences from exported XML lines, finding storage directories, toasts and popups, and word,
 * quote, event and export lookups in a WordDatabase. Several methods share preference keys: "b19"
 * and "b20" hold the selected and default language codes, and "k65" holds one theme index that
 * both getThemeResId and applyDialogTheme turn into styles. A part-of-speech lookup reads an
 * encoded entry from table EB, decodes it with xorWithKey, parses it as JSON and resolves its
 * serial numbers against table second. The SearchState builders query a table, hand over the open
 * cursor, and attach an export file named from a timestamp, the row count and a type extension,
 * which fillProgressItem can split apart again.
 */
package com.solrivo.android.main.utility;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.database.WordDatabase;
import com.solrivo.android.main.dictionary.BasicRecord;
import com.solrivo.android.main.dictionary.Language;
import com.solrivo.android.main.dictionary.NotedRecord;
import com.solrivo.android.main.dictionary.ProgressItem;
import com.solrivo.android.main.dictionary.SearchState;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;

public final class AppUtils {

    public static final byte[] keyBytes = "1Aa".getBytes();

    /**
     * Dynamic shortcuts only exist from API 25, so older devices always report false; on newer
     * ones the title is compared with each shortcut id.
     */
    public static boolean hasShortcut(Context context, String shortcuTitle) {
        if (Build.VERSION.SDK_INT >= 25) {
            final ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            return hasDynamicShortcut(shortcutManager, shortcuTitle);
        } else {
            return false;
        }
    }

    /**
     * Finds where the selected code sits in the list. If nothing matches, the result is 0, which
     * looks the same as a match at index 0. Calling getSelectedLanguage may also store "b19" as a
     * side effect.
     */
    public static int getSelectedLanguageIndex(Context context, List<Language> languages) {
        String selectedCode = getSelectedLanguage(context, languages);
        int postion = 0;
        for (int i = 0; i < languages.size(); i++) {
            if (languages.get(i).getCode().equals(selectedCode)) {
                postion = i;
                break;
            }
        }
        return postion;
    }

    /**
     * Works the same way as getSelectedLanguageIndex but for the default code; a missing match
     * also gives 0.
     */
    public static int getDefaultLanguageIndex(Context context, List<Language> languages) {
        String defaultCode = getDefaultLanguage(context, languages);
        int postion = 0;
        for (int i = 0; i < languages.size(); i++) {
            if (languages.get(i).getCode().equals(defaultCode)) {
                postion = i;
                break;
            }
        }
        return postion;
    }

    /**
     * Returns the stored "b19" code if present. Otherwise it takes the first language whose
     * display name lowercases to "english" and saves it, so later calls skip the scan. If there is
     * no such entry, "en" is returned without being saved, so the scan repeats next time.
     */
    public static String getSelectedLanguage(Context context, List<Language> languages) {
        String selectedLanguage = PreferenceUtil.getString(context, "b19", null);
        if (selectedLanguage != null) {
            return selectedLanguage;
        }
        for (int i = 0; i < languages.size(); i++) {
            if (languages.get(i).getDisplayName2().toLowerCase().equals("english")) {
                selectedLanguage = languages.get(i).getCode();
                PreferenceUtil.saveString(context, "b19", selectedLanguage);
                return selectedLanguage;
            }
        }

        return "en";
    }

    public static com.rey.material.app.a_2 createBottomSheet(Context context, View fillColor) {
        com.rey.material.app.a_2 ret = new com.rey.material.app.a_2(context);
        ret.a(-2);

        com.rey.material.c.d.a(fillColor, new com.rey.material.a.i());

        // Pins the dialog to the bottom of the window and sets its vertical margin to the
        // dipToPixels result for 48.
        ret.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        ret.getWindow().getAttributes().verticalMargin = dipToPixels(context.getResources(), 48);

        ret.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        return ret;
    }

    /**
     * Returns the stored "b20" code if present. Otherwise it matches display names against
     * getVariantName() or its mapped alias and saves the first match. A variant missing from the
     * map yields a null alias, and equals(null) is always false.
     */
    public static String getDefaultLanguage(Context context, List<Language> languages) {
        String defaultLanguage = null;
        defaultLanguage = PreferenceUtil.getString(context, "b20", null);
        if (defaultLanguage != null) {
            return defaultLanguage;
        }

        Map<String, String> langauageMap = new HashMap<>();
        // The only alias: a variant of "bangla" also matches a language displayed as "Bengali", so
        // either spelling picks the same entry.
        langauageMap.put("bangla", "bengali");
        String variant = getVariantName();
        for (int i = 0; i < languages.size(); i++) {
            if (languages.get(i).getDisplayName2().toLowerCase().equals(variant) || languages.get(i).getDisplayName2().toLowerCase().equals(langauageMap.get(variant))) {
                defaultLanguage = languages.get(i).getCode();
                PreferenceUtil.saveString(context, "b20", defaultLanguage);
                return defaultLanguage;
            }
        }

        // Used when nothing matches; it is not saved, and an empty list throws
        // IndexOutOfBoundsException here.
        return languages.get(0).getCode();
    }

    public static void setSelectedLanguage(Context context, String selectedLanguage) {
        PreferenceUtil.saveString(context, "b19", selectedLanguage);
    }

    public static void setDefaultLanguage(Context context, String defaultLanguage) {
        PreferenceUtil.saveString(context, "b20", defaultLanguage);
    }

    private static boolean hasDynamicShortcut(ShortcutManager shortcutManager, String shortcutTitle) {
        if (Build.VERSION.SDK_INT >= 25) {
            boolean isAppShortcutFound = false;

            // A null or empty list returns false straight away; otherwise the loop stops at the
            // first id equal to shortcutTitle.
            List<ShortcutInfo> shortcutInfoList = shortcutManager.getDynamicShortcuts();
            if (shortcutInfoList == null || shortcutInfoList.size() == 0) {
                return isAppShortcutFound;
            }

            for (ShortcutInfo shortcutInfo : shortcutInfoList) {
                if (shortcutInfo.getId().equals(shortcutTitle)) {
                    isAppShortcutFound = true;
                    break;
                }
            }
            return isAppShortcutFound;
        }

        return false;
    }


    /**
     * Each non-blank line is read as one XML entry and turned into a typed put. The fixed offsets
     * skip the opening tag through name=" (11 for int, 12 for long, 14 for string, 15 for
     * boolean). For example, <int name="k65" value="3" /> becomes key k65 with value 3, taken from
     * two characters after the last '=' up to the last quote. Lines with any other tag are
     * ignored.
     */
    private static boolean restorePreferences(BufferedReader in, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        try {
            // Replace all shared prefs with the entries read from the exported XML lines
            String line;
            SharedPreferences.Editor editor = prefs.edit();
            // Clears and commits before parsing, so the restored set replaces every old key. If an
            // IOException happens later, the store stays cleared, the pending puts are never
            // committed, and the method still returns true.
            editor.clear();
            editor.commit();
            String str;

            while ((line = in.readLine()) != null) {
                if ((line = line.trim()).isEmpty())
                    continue;
                if ((line).startsWith("<int")) {
                    str = line.substring(11);
                    editor.putInt(str.substring(0, str.indexOf("\"")),
                            Integer.parseInt(str.substring(str.lastIndexOf("=") + 2, str.lastIndexOf("\""))));
                }
                if ((line).startsWith("<long")) {
                    str = line.substring(12);
                    editor.putLong(str.substring(0, str.indexOf("\"")),
                            Long.parseLong(str.substring(str.lastIndexOf("=") + 2, str.lastIndexOf("\""))));
                }
                if ((line).startsWith("<string")) {
                    // For <string name="b19">en</string>, the key runs up to the first quote, and
                    // the value starts two characters later (after the quote and '>') and ends
                    // before the last '<', giving "en". The text is taken as written, with no
                    // entity decoding.
                    str = line.substring(14);

                    int len = str.indexOf("\"");

                    editor.putString(str.substring(0, len),
                            str.substring(len + 2, str.lastIndexOf("<")));
                }
                if ((line).startsWith("<boolean")) {
                    str = line.substring(15);
                    editor.putBoolean(str.substring(0, str.indexOf("\"")),
                            Boolean.parseBoolean(str.substring(str.lastIndexOf("=") + 2, str.lastIndexOf("\""))));
                }
            }

            editor.commit();

            in.close();

            // Sent only after the final commit, so local receivers listening for
            // "preference_change" read the restored values.
            Intent intent = new Intent("preference_change");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);


        } catch (IOException e) {
            e.printStackTrace();
        }

        return true;
    }

    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Collects candidate storage roots in a HashSet so duplicates from the environment, the mount
     * table and the primary path fold together. Any exception falls back to the single primary
     * external storage path.
     */
    public static String[] getExternalStorageDirs() {
        try {
            HashSet<String> out = new HashSet<String>();
            // Primary physical SD-CARD (not emulated)
            String extDir = System.getenv("EXTERNAL_STORAGE");
            String sec = System.getenv("SECONDARY_STORAGE");
            String emulated = System.getenv("EMULATED_STORAGE_TARGET");
            // Without an emulated target, the primary root is EXTERNAL_STORAGE, or
            // "/storage/sdcard0" when that is unset too.
            if (TextUtils.isEmpty(emulated)) {
                if (TextUtils.isEmpty(extDir)) {
                    out.add("/storage/sdcard0");
                } else {
                    out.add(extDir);
                }

            } else {

                String id = "";
                if (Build.VERSION.SDK_INT >= 17) {
                    // The primary path is split on File.pathSeparator, and the last piece is used
                    // as an id only if it parses as an integer. The emulated target then gets that
                    // id appended; otherwise the bare target is used.
                    String[] folders = Environment.getExternalStorageDirectory().getAbsolutePath()
                            .split(File.pathSeparator + "");
                    String lastSegment = folders[folders.length - 1];
                    boolean b = false;
                    try {
                        Integer.valueOf(lastSegment);
                        b = true;
                    } catch (NumberFormatException ignored) {
                    }
                    if (b) {
                        id = lastSegment;
                    }
                }
                if (TextUtils.isEmpty(id)) {
                    out.add(emulated);
                } else {
                    out.add(emulated + File.separator + id);
                }

            }

            // All *real* secondary ones (not emulated)
            if (!TextUtils.isEmpty(sec))
                Collections.addAll(out, sec.split(File.pathSeparator));
            // Secondary ones found in the mount table
            out.addAll(getMountedStoragePaths());


            // Drops entries that list no files. Paths that are not readable directories make
            // list() return null, which throws, so the catch removes them as well.
            for (Iterator<String> itr = out.iterator(); itr.hasNext(); ) {
                File dir = new File(itr.next());
                try {
                    if (dir.list().length == 0)
                        itr.remove();
                } catch (Exception e) {
                    itr.remove();
                    e.printStackTrace();
                }
            }
            String[] outLst = new String[out.size()];
            out.toArray(outLst);
            String extAbsPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            // HashSet order is arbitrary, so the primary path is forced into slot 0. With one
            // entry, that entry is replaced by the primary path. With two, for example
            // [/storage/X, /storage/emulated/0] with a primary of /storage/emulated/0, slot 1 gets
            // /storage/X and slot 0 gets the primary. Three or more entries keep set order.
            if (outLst.length == 1) {
                outLst[0] = extAbsPath;
            } else if (outLst.length == 2) {
                if (extAbsPath.startsWith(outLst[1])) {
                    outLst[1] = outLst[0];
                }
                outLst[0] = extAbsPath;
            }
            // outLst is never null at this point; an empty result falls back to the primary path
            // alone.
            return outLst == null || outLst.length == 0 ? new String[]{Environment.getExternalStorageDirectory().getAbsolutePath()} : outLst;
        } catch (Exception e) {
            String[] outLst = new String[]{Environment.getExternalStorageDirectory().getAbsolutePath()};
            return outLst;
        }
    }

    private static HashSet<String> getMountedStoragePaths() {

        HashSet<String> result = new HashSet<String>();

        StringBuilder output = new StringBuilder();
        try {

            // Runs the system mount command with stderr merged into stdout, waits for it to exit,
            // then reads everything it printed. Any failure leaves the output empty, so the result
            // is an empty set.
            ProcessBuilder pb = new ProcessBuilder().command("mount").redirectErrorStream
                    (true);
            Process process = pb.start();
            process.waitFor();

            // Read the mount table output
            final byte[] ba = new byte[1024];
            int bytesRead;
            InputStream is = process.getInputStream();
            while ((bytesRead = is.read(ba)) != -1) {
                output.append(new String(ba, 0, bytesRead));
            }
            is.close();


        } catch (Exception e) {
            e.printStackTrace();
        }


        String lines[] = output.toString().split("\n");
        // Matches lines, ignoring case, that mention vold, then one of the listed file systems,
        // and later "rw".
        String command = "(?i).*vold.*(vfat|ntfs|exfat|fat32|ext3|ext4).*rw.*";
        String mountPoint = " ";
        String asec = "asec";
        for (String line : lines) {
            //We don't want the ones mounting android secure storage.
            if (!line.toLowerCase(Locale.US).contains(asec)) {
                //Only read-write mounts of vold-managed file systems.
                if (line.matches(command)) {
                    // Fields are split on single spaces. Only fields that start with "/" and do
                    // not contain "vold" are kept, so for "/dev/block/vold/179:65
                    // /mnt/media_rw/sdcard1 vfat rw,..." only /mnt/media_rw/sdcard1 is added.
                    String[] details = line.split(mountPoint);
                    for (String detail : details) {
                        if (detail.startsWith("/") && !detail.toLowerCase(Locale.US).contains("vold"))
                            result.add(detail);
                    }
                }
            }
        }
        return result;
    }


    /**
     * True only when there is an active network and its type is TYPE_WIFI; a missing service or no
     * active network gives false.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr == null)
            return false;
        NetworkInfo netInfo = connMgr.getActiveNetworkInfo();
        return (netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_WIFI);
    }

    public static PopupMenu createPopupMenu(Context context, View anchor) {
        PopupMenu popup;
        // The PopupMenu constructor that takes gravity needs API 19, so older devices use the
        // two-argument form with a different wrapper style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Context ctw = new ContextThemeWrapper(context, R.style.AppCompatAlertDialogStyle);
            popup = new PopupMenu(ctw, anchor, Gravity.RIGHT);

        } else {
            Context ctw = new ContextThemeWrapper(context, R.style.DialogTheme);
            popup = new PopupMenu(ctw, anchor);
        }
        return popup;
    }

    public static void setThemeIndex(Activity activity, int index) {
        Context context = activity.getApplicationContext();
        // Saved under "k65", the same key getThemeResId and applyDialogTheme read. It has no
        // effect until one of them is called again, usually when an activity is next created.
        PreferenceUtil.saveInt(context, "k65", index);
    }

    /**
     * Case-insensitive edit distance built one row at a time. costs[j] holds the distance between
     * the first i characters of string1 and the first j of string2, and nw holds the previous
     * row's value at j-1, which is the diagonal. For "cat" and "CUT", the result is 1 (a single
     * substitution). Null arguments throw.
     */
    public static int levenshteinDistance(String string1, String string2) {
        string1 = string1.toLowerCase();
        string2 = string2.toLowerCase();

        int[] costs = new int[string2.length() + 1];
        for (int i = 0; i < costs.length; i++)
            costs[i] = i;
        for (int i = 1; i <= string1.length(); i++) {
            costs[0] = i;
            int nw = i - 1;
            for (int j = 1; j <= string2.length(); j++) {
                // Takes the cheapest of deleting or inserting (one more than costs[j] or
                // costs[j-1]) and matching or substituting (nw, plus one when the characters
                // differ).
                int cj = Math.min(1 + Math.min(costs[j], costs[j - 1]), string1.charAt(i - 1) == string2.charAt(j - 1) ? nw : nw + 1);
                nw = costs[j];
                costs[j] = cj;
            }
        }
        return costs[string2.length()];
    }

    public static void applyTheme(Context context) {
        // Android applies a theme only to views inflated after setTheme, so this must run before
        // the activity's content is set.
        context.setTheme(AppUtils.getThemeResId(context));
    }

    public static void applyDialogTheme(Activity activity) {
        int themeId = R.style.DialogTwitterTheme;
        // Uses the same index as getThemeResId but maps it to dialog styles, so both switches must
        // gain a case when a theme is added. Indexes 7 and 13 reuse the non-dialog styles, and
        // unknown indexes fall back to the Twitter dialog style.
        int whichTheme = PreferenceUtil.getInt(activity, "k65", AppConstants.DEFAULT_THEME);
        switch (whichTheme) {
            case 0:
                themeId = R.style.DialogTwitterTheme;
                break;
            case 1:
                themeId = R.style.DialogFacebookTheme;
                break;
            case 2:
                themeId = R.style.DialogGooglePlusTheme;
                break;
            case 3:
                themeId = R.style.DialogAppTheme;
                break;
            case 4:
                themeId = R.style.DialogThemeIndigo;
                break;
            case 5:
                themeId = R.style.DialogThemeDeep_Purple;
                break;
            case 6:
                themeId = R.style.DialogThemeTear;
                break;
            case 7:
                themeId = R.style.ThemeBlue_Gray;
                break;
            case 8:
                themeId = R.style.DialogThemeWhatsAp;
                break;
            case 9:
                themeId = R.style.DialogThemeGrammer;
                break;
            case 10:
                themeId = R.style.DialogThemeSteel;
                break;
            case 11:
                themeId = R.style.DialogThemeGreen;
                break;
            case 12:
                themeId = R.style.DialogThemeSweet;
                break;
            case 13:
                themeId = R.style.Black_Theme;
                break;
            case 14:
                themeId = R.style.DialogPure_Black_theme;
                break;
            case 15:
                themeId = R.style.DialogThemeRedish;
                break;
            case 16:
                themeId = R.style.DialogThemeClassic;
                break;
            default:
                themeId = R.style.DialogTwitterTheme;
                break;
        }

        activity.setTheme(themeId);
    }

    public static int getThemeResId(Context context) {
        // When "k65" was never saved, AppConstants.DEFAULT_THEME decides the style; values outside
        // 0 to 16 give TwitterTheme.
        int whichTheme = PreferenceUtil.getInt(context, "k65", AppConstants.DEFAULT_THEME);
        int themeId = R.style.TwitterTheme;
        switch (whichTheme) {
            case 0:
                themeId = R.style.TwitterTheme;
                break;
            case 1:
                themeId = R.style.FacebookTheme;
                break;
            case 2:
                themeId = R.style.GooglePlusTheme;
                break;
            case 3:
                themeId = R.style.AppTheme;
                break;
            case 4:
                themeId = R.style.ThemeIndigo;
                break;
            case 5:
                themeId = R.style.ThemeDeep_Purple;
                break;
            case 6:
                themeId = R.style.ThemeTear;
                break;
            case 7:
                themeId = R.style.ThemeBlue_Gray;
                break;
            case 8:
                themeId = R.style.ThemeWhatsAp;
                break;
            case 9:
                themeId = R.style.ThemeGrammer;
                break;
            case 10:
                themeId = R.style.ThemeSteel;
                break;
            case 11:
                themeId = R.style.ThemeGreen;
                break;
            case 12:
                themeId = R.style.ThemeSweet;
                break;
            case 13:
                themeId = R.style.Black_Theme;
                break;
            case 14:
                themeId = R.style.Pure_Black_theme;
                break;
            case 15:
                themeId = R.style.ThemeRedish;
                break;
            case 16:
                themeId = R.style.ThemeClassic;
                break;
            default:
                themeId = R.style.TwitterTheme;
                break;
        }
        return themeId;
    }

    public static String getPartOfSpeechMeanings(String word, WordDatabase database) {
        try {

            // Looks up the first EB row for the word, ignoring case; escapeQuotes is applied to
            // the word before it is placed inside the quoted SQL literal.
            Cursor c = database.rawQuery("select mping from EB where word = '" + escapeQuotes(word) + "' COLLATE NOCASE limit 1");
            String encPos = null;
            // moving to first row
            if (c != null) {

                if (c.moveToFirst()) {
                    encPos = c.getString(0);
                }
                c.close();
            }


            // No matching row, or a null mping value, means no part-of-speech data, so the method
            // returns null.
            if (encPos == null) {
                return null;
            }


            // The stored value is decoded by xorWithKey on its bytes and read as UTF-8. The result
            // must be a JSON array of arrays, each holding a part-of-speech code followed by
            // serial numbers.
            String posString = new String(xorWithKey(encPos.getBytes()), "UTF-8");

            JSONArray jsonArray = new JSONArray(posString);

            if (jsonArray.length() > 0) {
                try {
                    StringBuilder meaningBuilder = new StringBuilder();
                    // For [[1,12,40],[6,7]], this builds "Noun: " plus the meanings for serials 12
                    // and 40, a newline, then "Verb: " plus the meaning for serial 7. The final
                    // trim removes the trailing newline. Any parse or query exception discards the
                    // partial text and returns null.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONArray posAndSerials = (JSONArray) jsonArray.get(i);
                        int pos = posAndSerials.getInt(0);
                        StringBuilder serialBuilder = new StringBuilder();
                        for (int j = 1; j < posAndSerials.length(); j++) {
                            int serial = posAndSerials.getInt(j);
                            serialBuilder.append(serial);
                            serialBuilder.append(",");
                        }
                        String serials = serialBuilder.toString();
                        // Removes the trailing comma. An inner array holding only a code leaves
                        // the string empty, substring(0, -1) throws, and the catch then makes the
                        // method return null.
                        serials = serials.substring(0, serials.length() - 1);

                        String allMeanings = getMeaningsBySerials(serials, database);


                        String posString2;

                        // Codes 1, 3, 4 and 6 have names; every other code is labelled "Relevant".
                        if (pos == 1) {
                            posString2 = "Noun";
                        } else if (pos == 3) {
                            posString2 = "Adverb";
                        } else if (pos == 6) {
                            posString2 = "Verb";
                        } else if (pos == 4) {
                            posString2 = "Adjective";
                        } else {
                            posString2 = "Relevant";
                        }

                        meaningBuilder.append(posString2).append(": ").append(allMeanings).append("\n");
                    }
                    return meaningBuilder.toString().trim();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private static String getMeaningsBySerials(String serials, WordDatabase database) {
        // serials is a comma-separated list of ints placed directly into the IN clause. Rows come
        // back in SQLite's order, not in the order of the list.
        Cursor c = database.rawQuery("SELECT meaning,serial FROM second where serial in (" + serials + ")");
        StringBuilder meaningBuilder = new StringBuilder();
        // moving to first row
        if (c != null) {
            if (c.moveToFirst()) {
                int meaningIndex = c.getColumnIndex("meaning");


                do {
                    String meaningString = c.getString(meaningIndex);
                    meaningBuilder.append(meaningString).append(", ");
                } while (c.moveToNext());
            }
        }
        if (c != null) {
            c.close();
        }
        // Removes the trailing ", " separator. No rows, or a null cursor, gives null instead of an
        // empty string.
        String meanings = meaningBuilder.toString();
        if (meanings.length() > 0) {
            meanings = meanings.substring(0, meanings.length() - 2);
        } else {
            meanings = null;
        }

        return meanings;
    }

    public static void showLongToast(Context context, String message) {
        // A duration of 1 equals Toast.LENGTH_LONG.
        showToastWithDuration(context, message, 1);
    }


    public static void showToastOnMainThread(final Context context, final String message) {
        if (context == null)
            return;
        // Posting to the main looper lets background threads show toasts. A null context is
        // ignored silently.
        Handler h = new Handler(Looper.getMainLooper());
        h.post(new Runnable() {
            @Override
            public void run() {
                AppUtils.showLongToast(context, message);
            }
        });

    }

    public static void showToastWithDuration(Context context, String message, int duration) {
        try {
            // Inflates the custom toast layout and puts the message into its textView2. Any
            // failure, such as a missing view, is printed and swallowed, so no toast appears.
            View toast_layout = LayoutInflater.from(context).inflate(R.layout.toast_layout, null);
            TextView textView = (TextView) toast_layout.findViewById(R.id.textView2);
            textView.setText(message);
            Toast toast = new Toast(context.getApplicationContext());
            toast.setDuration(duration);

            toast.setView(toast_layout);

            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void sendServiceUpdatedBroadcast(Context context) {
        // Sent through LocalBroadcastManager, so only receivers registered with it in this process
        // get the update.
        Intent intent = new Intent("com.example.servicecomponent.updated");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static boolean isSingleWord(String input) {
        // Checks only for spaces, newlines, tabs and carriage returns. An empty string counts as a
        // single word.
        return !(input.contains(" ") || input.contains("\n") || input.contains("\t") || input.contains("\r"));
    }

    public static int getResourceId(Context context, String resourceName, String resourceIdName) {
        // getIdentifier takes the name first, then the type; it returns 0 when there is no such
        // resource in this package.
        return context.getResources().getIdentifier(resourceName, resourceIdName, context.getPackageName());
    }

    public static int getDrawableId(Context context, String drawableIdName, String drawableName) {
        // Only drawableName is looked up, under the "drawable" type; the result is 0 if it is not
        // found.
        return context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
    }


    public static SearchState getUserWordState(WordDatabase database, String datapath) {
        // The "usr" extension makes querySearchState ignore the table argument and select edited
        // rows from EB instead.
        return buildSearchState(database, "EB", "User Word", "usr", datapath);
    }

    public static SearchState getHistoryState(WordDatabase database, String datapath) {
        return buildSearchState(database, "wn_history_new", "History", "hst", datapath);

    }

    public static SearchState getFavoriteState(WordDatabase database, String datapath) {
        return buildSearchState(database, "wn_lwp_new", "Favorite", "fvt", datapath);

    }

    public static SearchState getWordOfDayState(WordDatabase database, String datapath) {


        return buildSearchState(database, "wn_word_of_day", "Log View", "wod", datapath);

    }

    private static SearchState querySearchState(WordDatabase database, String table, String nameStr, String ext) {

        Cursor cursor = null;
        SearchState state = new SearchState();
        // The user-word query aliases meaning as b_meaning so its columns line up with the other
        // tables, but it has no ins_time column. For the other types, the table name is appended
        // directly.
        if (ext.equals("usr"))
            cursor = database.rawQuery("select word,meaning as b_meaning from EB where add_update!=-1");
        else
            cursor = database.rawQuery("select word,b_meaning,ins_time from " + table);
        int count = 0;
        if (cursor != null) {
            count = cursor.getCount();

            // An empty result closes its cursor and returns null. A non-empty cursor stays open
            // inside SearchState, and whoever receives the state must close it.
            if (count == 0) {
                cursor.close();
                return null;
            } else {
                state.setCount(count);
                state.setCursor(cursor);
                state.setLabel(nameStr);
                state.setSubtitle(ext);
            }

        } else {


            return null;
        }
        return state;
    }

    private static SearchState buildSearchState(WordDatabase database, String table, String nameStr, String ext, String datapath) {
        // The export directory comes from getExportPathFor using the label and data path;
        // exportSearchState only adds the file name.
        return exportSearchState(database, table, nameStr, ext, getExportPathFor(nameStr, datapath));
    }

    private static SearchState exportSearchState(WordDatabase database, String table, String nameStr, String ext, String exportPath) {


        SearchState ret = querySearchState(database, table, nameStr, ext);

        // A null state passes through unchanged, with no file attached.
        if (ret != null && ret.getCount() > 0) {
            String timeStamp = formatFileTimestamp(System.currentTimeMillis());
            // The name is timestamp_count.ext. For example, a history export of 25 rows ends in
            // "_25.hst", and fillProgressItem reads that suffix back as its count and label.
            File saveFile = new File(exportPath, timeStamp + "_" + ret.getCount() + "." + ext);
            ret.setFile(saveFile);
        }
        return ret;


    }

    public static void fillProgressItem(ProgressItem progress, String filename, long seconds) {

        String type = null;
        try {
            // Takes everything from the last dot onward. A name with no dot makes lastIndexOf
            // return -1, substring throws, and the method returns before setting anything.
            type = filename.substring(filename.lastIndexOf("."));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        progress.setDuration(seconds);

        // These are suffix tests, so ".fvt" becomes Favorite and ".usr" becomes User Word; any
        // extension not listed becomes "Unknown".
        if (type.endsWith("fvt")) {
            type = "Favorite";
        } else if (type.endsWith("hst")) {
            type = "History";
        } else if (type.endsWith(".wod")) {
            type = "Log View";

        } else if (type.endsWith("srt")) {
            type = "Subtitle";
        } else if (type.endsWith("txt")) {
            type = "Text";
        } else if (type.endsWith("pfs")) {
            type = "Preference";
        } else if (type.endsWith("usr")) {
            type = "User Word";
        } else {
            type = "Unknown";
        }

        progress.setLabel(type);
        // The part before the dot is split on underscores and read as month, day, year, hour,
        // minute and second, with an optional seventh field for the count. Fewer than six fields,
        // or a non-numeric field, throws after the label and duration are already set.
        String value = filename.substring(0, filename.lastIndexOf("."));
        String[] values = value.split("_");
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes every field, including milliseconds, so equal names always give equal
        // timestamps. The month is written 1-based in the name, hence the minus 1.
        calendar.clear();
        calendar.set(Calendar.YEAR, Integer.parseInt(values[2]));
        calendar.set(Calendar.MONTH, Integer.parseInt(values[0]) - 1);

        calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(values[1]));
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(values[3]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(values[4]));
        calendar.set(Calendar.SECOND, Integer.parseInt(values[5]));

        if (values.length > 6) {
            progress.setCount(Integer.parseInt(values[6]));
        }
        progress.setTimestamp(calendar.getTimeInMillis());
    }

    public static NotedRecord loadEventRecord(Context context, WordDatabase database) {


        if (database == null)
            return null;

        NotedRecord mNote = null;
        // History rows are expected to start with today's day-and-month key followed by a space.
        // The LIKE prefix picks the first row for the current day.
        String query = "select * from event_history where history like '" + getTodayDateKey() + "%' limit 1";
        try {
            Cursor c = database.rawQuery(query);
            // moving to first row
            if (c != null) {
                if (c.moveToFirst()) {

                    mNote = new NotedRecord();

                    String event = c.getString(c.getColumnIndex("history"));
                    // Drops two space-separated tokens (the date key and the year) to leave the
                    // event text. If a token has no space, indexOf returns -1, the +1 makes it 0,
                    // and the string is kept whole.
                    event = event.substring(event.indexOf(' ') + 1).trim();

                    event = event.substring(event.indexOf(' ') + 1).trim();
                    mNote.setEvent(event);
                    // The event, date key and year are cached under "b28", "b29" and "b31" as they
                    // are read. Any exception returns null and stops the caching part way.
                    PreferenceUtil.saveString(context, "b28", mNote.getEvent());


                    String date = AppUtils.getTodayDateKey();
                    mNote.setDate(date);
                    event = c.getString(c.getColumnIndex("history"));
                    event = event.substring(event.indexOf(' ') + 1).trim();
                    // Re-reads the history, drops the date key, and keeps the next token as the
                    // year. For "KEY YEAR some text" the year is YEAR and the event is "some
                    // text".
                    String[] parts = event.split(" ");
                    event = parts[0];

                    mNote.setYear(event);
                    PreferenceUtil.saveString(context, "b29", mNote.getDate());

                    PreferenceUtil.saveString(context, "b31", mNote.getYear());

                }
                c.close();
            }

        } catch (Exception e) {
            return null;
        }


        return mNote;
    }

    public static String getTodayDateKey() {
        // Two-digit day followed by two-digit month, in the default time zone, for example "0503"
        // for the fifth of March; it contains no year, so the key repeats every year.
        SimpleDateFormat dateFormat = new SimpleDateFormat("ddMM");
        Date date = new Date(System.currentTimeMillis());
        String day = dateFormat.format(date);
        return day;
    }

    public static BasicRecord loadRandomQuote(Context context, WordDatabase mDatatabase) {


        if (mDatatabase == null) {
            return null;
        }


        // nextInt(1000) gives 0 to 999, so ids run from 1 to 1000. If no quote has that id, the
        // method returns null rather than trying another id.
        int id = new Random().nextInt(1000) + 1;
        BasicRecord note = null;
        String query = "select * from quotes where _id=" + id;
        try {
            Cursor c = mDatatabase.rawQuery(query);
            // moving to first row
            if (c != null) {
                if (c.moveToFirst()) {

                    note = new BasicRecord();
                    // The id, quote, author and bookmark level are cached under "b1", "b2", "b3"
                    // and "k80" as each is read. A missing column throws, and the catch returns
                    // null with only some keys updated.
                    PreferenceUtil.saveInt(context, "b1", id);


                    note.setCode(id);

                    note.setTitle(c.getString(c.getColumnIndex("quote")));
                    PreferenceUtil.saveString(context, "b2", note.getTitle());
                    note.setSubtitle(c.getString(c.getColumnIndex("author")));
                    PreferenceUtil.saveString(context, "b3", note.getSubtitle());
                    note.setLevel(c.getInt(c.getColumnIndex("bookmark")));
                    PreferenceUtil.saveInt(context, "k80", note.getLevel());


                }
                c.close();
            }

        } catch (Exception e) {
            return null;
        }


        return note;
    }
}
