/*
 * Static helpers for a dictionary and quiz app. They look up words in the "EB" table of a
 * WordDatabase with progressively looser SQL matches, turn suggestion lists into indexed list
 * items, store alarm times and other settings through PreferenceUtil, and prepare and bind ad
 * content. Lookups run through findWord or findWordInSet into readEntry, which builds the WordItem
 * and closes the cursor it receives. Ad setup is gated by areAdsDisabled, and buildAdRequest
 * narrows ad content according to isLevelAbove10. The class keeps no mutable state: every call
 * reads its inputs, the database or preferences afresh.
 */
package com.solrivo.android.main.utility;

import android.app.AlarmManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bddroid.android.prepbangla.R;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAd;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.internal.ads.egk;
import com.rey.material.app.ThemeManager;
import com.solrivo.android.main.comparator.AlarmTimeComparator;
import com.solrivo.android.main.database.WordDatabase;
import com.solrivo.android.main.dictionary.FlaggedText;
import com.solrivo.android.main.dictionary.IndexedItem;
import com.solrivo.android.main.dictionary.Pair;
import com.solrivo.android.main.dictionary.SearchPair;
import com.solrivo.android.main.dictionary.SearchState;
import com.solrivo.android.main.dictionary.ToggleItem;
import com.solrivo.android.main.dictionary.WordItem;
import com.dalmelia.android.tool.model.McqModel;
import com.dalmelia.android.tool.model.McqOption;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class AppUtils {
    /**
     * Encoded with the platform default charset, so the array's contents follow that charset.
     */
    public static final byte[] keyBytes = "1Aa".getBytes();

    /**
     * Tries seven queries from strictest to loosest and returns the first row found. It starts
     * with the normalized English form in the equ column, then an exact meaning, then the text at
     * the end, start, or inside a comma-separated meaning list. Returns null when nothing matches
     * or a query throws.
     */
    private static WordItem findWord(WordDatabase database, Pair pair, String text) {
        String[] ss = new String[7];
        // Only this query matches on the pair's English word; the other six all match the given
        // text against the meaning column.
        ss[0] = "SELECT * from " + "EB" + " WHERE "
                + "equ" + " = '" + normalizeWord(pair.getEnglish())
                + "' limit 0,1"; // direct translation
        ss[1] = "SELECT * from " + "EB" + " WHERE "
                + "meaning" + " = '" + escapeQuotes(text)
                + "' limit 0,1"; // complete meaning
        // Where several rows match, ordering by meaning length makes the shortest, most specific
        // meaning list come first.
        ss[2] = "SELECT * from " + "EB" + " WHERE "
                + "meaning" + " like '%, " + escapeQuotes(text)
                + "' order by length(meaning) asc limit 0,5"; // end
        ss[3] = "SELECT * from " + "EB" + " WHERE "
                + "meaning" + " like '" + escapeQuotes(text)
                + ", %' order by length(meaning) asc limit 0,5"; // start
        ss[4] = "SELECT * from " + "EB" + " WHERE "
                + "meaning" + " like '" + escapeQuotes(text)
                + " %' order by length(meaning) asc limit 0,5"; // start single
        ss[5] = "SELECT * from " + "EB" + " WHERE "
                + "meaning" + " like ', " + escapeQuotes(text)
                + ", %' order by length(meaning) asc limit 0,5"; // middle
        ss[6] = "SELECT * from " + "EB" + " WHERE "
                + "meaning" + " like '% " + escapeQuotes(text)
                + " %' order by length(meaning) asc limit 0,5"; // middle - last query
        try {
            for (int q = 0; q < ss.length; q++) {
                // Every slot is filled above, so this guard matters only if a query is later left
                // empty.
                if (ss[q] == null || ss[q].isEmpty())
                    continue;
                Cursor cursor = database.rawQuery(ss[q]);
                if (cursor != null && cursor.moveToFirst()) {
                    // readEntry closes the cursor itself, so returning here does not leave it
                    // open.
                    return readEntry(cursor);
                }
                if (cursor != null) {
                    // A cursor with no rows is closed here before the next, looser query runs.
                    cursor.close();
                }
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        return null;
    }

    /**
     * Looks each set value up directly against the equ column and returns the first entry found.
     * Iteration order is whatever the Set provides, so with several matching values the winner
     * depends on the set type. Returns null if none match or a query throws.
     */
    private static WordItem findWordInSet(Set<String> set, WordDatabase database) {
        try {
            for (String it : set) {
                String sql = "select * from " + "EB" + " where " + "equ" + " = '" + escapeQuotes(it) + "' limit 0,1";
                Cursor cursor = database.rawQuery(sql);
                if (cursor != null && cursor.moveToFirst()) {
                    return readEntry(cursor);
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        return null;
    }

    /**
     * Builds a WordItem from the cursor's current row and then closes the cursor, so callers must
     * not use it afterwards. Comma spacing is tidied, so "a ,b" becomes "a,b". Columns that may be
     * missing are read inside their own try blocks so a gap leaves that field null.
     */
    private static WordItem readEntry(Cursor cursor) {
        int meaning_index = cursor.getColumnIndex("meaning");
        int word_index = cursor.getColumnIndex("word");
        String meaning = cursor.getString(meaning_index).replace(" ,", ",");
        String word = cursor.getString(word_index);

        String participle = null;
        try {
            participle = cursor.getString(cursor.getColumnIndex("mping"));
        } catch (Exception exc) {
            // column may be missing
        }

        // pronounce
        String pronounce = null;
        try {
            pronounce = cursor.getString(cursor.getColumnIndex("ucharon"));
        } catch (Exception exc) {
            // column may be missing
        }

        // verb forms, derived from the word when the past form is missing
        String verb_base = null;
        String verb_past = null;
        // Verb forms are filled only when the verbs column is non-null. The past column fills
        // verb_base, and the pp column fills verb_past or falls back to verb_base.
        try {
            String verb_test = cursor.getString(cursor.getColumnIndex("verbs"));
            if (verb_test != null) {
                verb_base = cursor.getString(cursor.getColumnIndex("past"));
                verb_past = cursor.getString(cursor.getColumnIndex("pp"));
                if (verb_base != null) {
                    if (verb_past == null) {
                        verb_past = verb_base;
                    }
                } else {
                    // With no stored past form, one is derived from the word: "bake" gives "baked"
                    // and "walk" gives "walked". Both verb fields then hold that same value.
                    if (word.endsWith("e")) {
                        verb_base = word + "d";
                    } else {
                        verb_base = word + "ed";
                    }
                    verb_past = verb_base;
                }
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        // Reached even when the verb block throws, because that exception is caught above.
        cursor.close();
        return new WordItem(word, meaning, verb_base, verb_past, pronounce, participle);
    }

    /**
     * Returns null for a null or empty suggestion list. Otherwise each suggestion is looked up,
     * entries with a meaning keep their order at the front, and those without follow in their own
     * order. The combined list goes to toItemList under one header.
     */
    public static List<IndexedItem> buildItems(WordDatabase database, List<String> suggestions, int index, String label, int colorIndex, boolean isFiltered) {
        if (suggestions == null || suggestions.size() == 0)
            return null;
        List<Pair> list = new ArrayList<>();
        List<Pair> list2 = new ArrayList<>();
        for (String word : suggestions) {
            // search db
            Pair pair = findEquivalentEntry(word, database);
            if (pair == null) // not found
                pair = new Pair(word);
            if (pair.getMeaning() != null) {
                // normal item
                list.add(pair);
            } else
                // items without meaning go last
                list2.add(pair);
        }
        list.addAll(list2);
        list2.clear();
        return toItemList(list, index, label, colorIndex, isFiltered);
    }

    /**
     * An oval filled with the primary colour, plus a 1-pixel stroke in the same colour, so the
     * outline blends with the fill.
     */
    public static GradientDrawable createStrokedDrawable(Context context) {
        int accentColor = getPrimaryColor(context);
        GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{accentColor, accentColor});
        shape.setShape(GradientDrawable.OVAL);
        shape.setStroke(1, accentColor);
        return shape;
    }

    /**
     * The first element is always a ToggleItem header built from index and label, followed by one
     * SearchPair per pair in the same order. With isFiltered, each SearchPair also carries the
     * meaning.
     */
    private static List<IndexedItem> toItemList(List<Pair> pairs, int index, String label, int colorIndex, boolean isFiltered) {
        List<IndexedItem> list = new ArrayList<IndexedItem>();
        list.add(new ToggleItem(index, label));
        for (Pair p : pairs) {
            if (isFiltered)
                list.add(new SearchPair(colorIndex, p.getMeaning(), p.getEnglish()));
            else
                list.add(new SearchPair(colorIndex, p.getEnglish()));
        }
        return list;
    }

    public static void setImageFromResource(Context context, ImageView imageView, int id) {
        // The theme-aware getDrawable overload exists only from Lollipop on; older releases use
        // the deprecated single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView.setImageDrawable(context.getResources().getDrawable(id, context.getTheme()));
        } else {
            imageView.setImageDrawable(context.getResources().getDrawable(id));
        }
    }

    public static void setImage(ImageView imageView, Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    public static void setColorFromResource(Context context, ImageView imageView, int id) {
        imageView.setColorFilter(context.getResources().getColor(id));
    }

    public static void tintImage(ImageView imageView, int color) {
        imageView.setColorFilter(color);
    }

    /**
     * Reads the stored alarm string as "-"-separated entries of "HH:MM:flag". A flag of "1" means
     * enabled. For example, "06:00:1" becomes text "06:00" flagged true. Entries with fewer than
     * three ":" parts are skipped, and the result is sorted with AlarmTimeComparator.
     */
    public static List<FlaggedText> getAlarmTimes(Context context) {
        List<FlaggedText> list = new ArrayList<FlaggedText>();
        // When nothing is saved yet, eight default times are used, all enabled.
        String crt_alarm_str = PreferenceUtil.getString(context, "b21", "00:00:1-06:00:1-08:00:1-12:00:1-18:00:1-19:00:1-21:00:1-22:00:1");
        String[] crt_times = crt_alarm_str.split("-");
        for (int i = 0; i < crt_times.length; i++) {
            String crt_time = crt_times[i];
            String[] time_sps = crt_time.split(":");
            if (time_sps == null || time_sps.length < 3)
                continue;
            list.add(new FlaggedText(time_sps[0] + ":" + time_sps[1], time_sps[2].equals("1")));
        }
        Collections.sort(list, new AlarmTimeComparator());
        return list;
    }

    /**
     * Writes the inverse format of getAlarmTimes, one "text:flag-" entry per item. The trailing
     * "-" is harmless because String.split drops trailing empty strings. Item text must itself be
     * "HH:MM" for the round trip to work.
     */
    public static void saveAlarmTimes(Context context, List<FlaggedText> textsArray) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0, size = textsArray.size(); i < size; i++) {
            builder.append(textsArray.get(i).getText()).append(":").append(textsArray.get(i).isFlagged() ? "1" : "0").append("-");
        }
        PreferenceUtil.saveString(context, "b21", builder.toString());
    }

    /**
     * Both formats use the default locale, so month and day names in either pattern follow the
     * device language.
     */
    public static String reformatDate(String dateStr, String incomingFormat, String targetFormat) {
        SimpleDateFormat parseFmt = new SimpleDateFormat(incomingFormat);
        SimpleDateFormat format = new SimpleDateFormat(targetFormat);
        Date date = null;
        try {
            date = parseFmt.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return format.format(date);
    }

    /**
     * Content is limited to G rating only when isLevelAbove10 returns false. The extras bundle is
     * attached for AdMobAdapter, so it applies to AdMob-served ads in the request. A fixed list of
     * test device identifiers is then added before building.
     */
    public static AdRequest buildAdRequest(Context context) {
        AdRequest.Builder b = new AdRequest.Builder();
        if (!isLevelAbove10(context)) {
            Bundle extras = new Bundle();
            extras.putString("max_ad_content_rating", "G"); // enable for g rated content only
            b.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        b = b.addTestDevice("6DECA4D7919CB4A04981E09C83A0CB46").addTestDevice("7C24842809F72344BC0F6989DE9D48AA").addTestDevice("DE25849A73A6857771932B96A071F7C3");
        b = b.addTestDevice("DDA27D61D9BC81A18DD5FD31A0501E4A");
        b = b.addTestDevice("B12AFCA984E5D9FE7C1AE97E6675EE33");
        b = b.addTestDevice("A41A5D74A07C4404BD5528D242017ECD");
        b = b.addTestDevice("9480261625512215141E5BF3883D26B0");
        b = b.addTestDevice("BEB2C6087978E1B8D2783610A4D3FD11");
        b = b.addTestDevice("11B799DFE9C424136B27F242F757EE94");
        b = b.addTestDevice("459BD3149A3D23CD2EC06387A1266389");
        b = b.addTestDevice("F125772D5189EC2C3BDBF6C34123B3D8");
        b = b.addTestDevice("C6168AF8974727ED66DED7566DC5C247");
        b = b.addTestDevice("1013EC24D31758CC88FA263CFE4B4382");
        b = b.addTestDevice("979D06F44639570606CD7B26BAE274EA");

        return b.build();
    }

    /**
     * Returns an empty string when the package cannot be found or has no readable info.
     */
    public static String getVersionName(PackageManager packageManager, String packageName) {
        String versionName = "";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        return versionName;
    }

    /**
     * Ads count as disabled when the a40 flag is set, or while the current time is before the
     * timestamp stored under a18. With the default of 0, that timestamp never blocks ads.
     */
    public static boolean areAdsDisabled(Context context) {
        if (PreferenceUtil.getBoolean(context, "a40", false) || System.currentTimeMillis() < PreferenceUtil.getLong(context, "a18", 0L))
            return true;
        return false;
    }

    /**
     * Decides whether text is worth looking up, with cheap checks first. Null, empty, URL-like and
     * numeric text is skipped. Numeric includes anything Double.parseDouble accepts, such as
     * "3.14", "1e5" or "NaN". Then text that is only punctuation is skipped, and finally single
     * words with heavy punctuation or excessive length.
     */
    public static boolean isSkippableText(String text) {
        if (text == null)
            return true;
        if (text.length() == 0) // empty text
            return true;
        if (text.startsWith("http:") || text.startsWith("https:") || text.startsWith("ftp:") || text.startsWith("file:"))
            return true;
        try {
            Double.parseDouble(text);
            return true; // numeric values
        } catch (NumberFormatException pexc) {
        }
        String trimmed = stripPunctuation(text).trim();
        if (trimmed.isEmpty()) // punctuation words such as --
            return true;
        if (isSingleWord(text)) {
            // The length difference counts the characters removed by stripPunctuation plus
            // trimming. "*(what)" loses three characters, so 7 minus 4 is 3, which reaches 2 and
            // skips it.
            if (text.length() - trimmed.length() >= 2) // for single words containing 2 or more punctuations such as *(what)
                return true;
            if (text.length() > 25) // overly long single words
                return true;
        }
        return false;
    }

    public static void clearMargins(View view) {
        if (view == null)
            return;
        // Views whose layout params carry no margins are left untouched. requestLayout is needed
        // so the zeroed margins take effect on the next layout pass.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(0, 0, 0, 0);
            view.requestLayout();
        }
    }

    public static void setSpeechLocale(TextToSpeech tts, Context context) {
        if (tts == null)
            return;
        try {
            // The b32 setting selects the accent: 2, the default, gives plain English, 0 gives US
            // English, and any other value gives British English.
            int accent = PreferenceUtil.getInt(context, "b32", 2);
            Locale locale;
            if (accent == 2) {
                locale = new Locale("en");
            } else if (accent == 0) {
                locale = new Locale("en", "US");
            } else {
                locale = new Locale("en", "GB");
            }
            tts.setLanguage(locale);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Each question row is laid out as question, then the options, then the correct option index
     * as text. A five-column row, for example, yields three options from columns 1 to 3 and the
     * index from column 4. A non-numeric last column throws NumberFormatException.
     */
    public static List<McqModel> getGrammarEntries(int level) {
        // init is called on every request, before getQuestions is read.
        com.dalmelia.android.tool.grammar.QuestionBank.init();
        String[][] items = com.dalmelia.android.tool.grammar.QuestionBank.getQuestions(level);
        List<McqModel> list = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            String question = items[i][0];
            List<McqOption> optionList = new ArrayList<>();
            int[] optionsIndexes = new int[1];
            // the last column holds an index
            optionsIndexes[0] = Integer.parseInt(items[i][items[i].length - 1]);
            for (int j = 1; j < items[i].length - 1; j++) {
                optionList.add(new McqOption(items[i][j]));
            }
            list.add(new McqModel(question, optionList, optionsIndexes));
        }
        return list;
    }

    /**
     * The b34 preference chooses a black background; otherwise the background is white.
     */
    public static void setBackgroundForTheme(View view, Context context) {
        if (PreferenceUtil.getBoolean(context, "b34", false))
            view.setBackgroundColor(context.getResources().getColor(R.color.black));
        else
            view.setBackgroundColor(context.getResources().getColor(R.color.white));
    }

    public static boolean isDefaultTheme() {
        if (ThemeManager.getInstance().getCurrentTheme() == 0)
            return true;
        return false;
    }

    /**
     * Does nothing while ads are disabled. The listener's callback calls egk.a().b() inside its
     * own catch so a failure there stays local. Audience Network is initialised once, and its test
     * devices are registered only on that first initialisation.
     */
    public static void initAds(Context context) {
        if (AppUtils.areAdsDisabled(context))
            return;
        try {
            com.google.android.gms.ads.b.c listener = new com.google.android.gms.ads.b.c() {
                @Override
                public final void a() {
                    try {
                        egk.a().b();
                    } catch (Exception exc) {
                        exc.printStackTrace();
                    }
                }
            };
            egk.a().a(context, listener);
            // The inner try means a failure in Audience Network setup is logged without affecting
            // the egk call made just before it.
            try {
                if (!AudienceNetworkAds.isInitialized(context)) {
                    AudienceNetworkAds.initialize(context);
                    AdSettings.addTestDevice("ca02d040-8e5a-460e-87bf-714e8b3a6b8a");
                    AdSettings.addTestDevice("6c85213f-d6f4-455b-b83a-62fd09fc5207");
                    AdSettings.addTestDevice("2722a62e-4ab3-42c1-9653-25070c0c4bbc");
                    AdSettings.addTestDevice("5e8772d6-d98c-46ee-962e-1c63e4405fc2");
                }
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Cleans a mixed ad list in place. Null entries are removed but not counted. Audience Network
     * NativeAds that report invalidation are destroyed, then removed and counted. Every other
     * object is kept. For example, a null, an invalidated NativeAd and a UnifiedNativeAd leave
     * only the UnifiedNativeAd and return 1.
     */
    public static int removeInvalidAds(List<Object> ads) {
        if (ads == null)
            return 0;
        int invalid_count = 0;
        Iterator<Object> iterator = ads.iterator();
        while (iterator.hasNext()) {
            Object ad = iterator.next();
            if (ad == null) {
                iterator.remove();
                continue;
            }
            if (ad instanceof NativeAd) {
                NativeAd nativeAd = (NativeAd) ad;
                try {
                    if (nativeAd.isAdInvalidated()) {
                        // Destroyed before removal, since once it leaves the list nothing else
                        // here still holds it.
                        nativeAd.destroy();
                        iterator.remove();
                        invalid_count++;
                    }
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            }
        }
        return invalid_count;
    }

    /**
     * The holder must be a UnifiedNativeAdView, because the cast throws otherwise. A null ad hides
     * the view instead of binding.
     */
    public static void bindNativeAd(View holder, Object nativeAd) {
        if (holder == null)
            return;
        UnifiedNativeAdView adView = (UnifiedNativeAdView) holder;
        // Made visible first so a view hidden by an earlier null ad shows again when reused with a
        // real ad.
        adView.setVisibility(View.VISIBLE);
        if (nativeAd == null) {
            adView.setVisibility(View.GONE);
            return;
        }
        UnifiedNativeAd nativeAppInstallAd = (UnifiedNativeAd) nativeAd;
        // Set the media view. Media content will be automatically populated in the media view once
        // adView.setNativeAd() is called.
        MediaView mediaView_mAdMedia = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView_mAdMedia);
        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // The headline and media content are guaranteed to be in every UnifiedNativeAd.
        try {
            ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        } catch (Exception e) {
        }
        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        try {
            ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        } catch (Exception e) {
        }
        // Each optional asset has its own try block, so a missing view or a cast failure skips
        // only that asset and the rest still bind.
        try {
            ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        } catch (Exception e) {
        }
        com.google.android.gms.ads.formats.NativeAd.Image icon = nativeAppInstallAd.getIcon();
        // The icon is null-checked instead of wrapped in a try block, so a missing icon view is
        // skipped and a missing icon image hides the view.
        if (adView.getIconView() != null) {
            if (icon == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
        }

        try {
            if (nativeAppInstallAd.getStore() == null || nativeAppInstallAd.getStore().trim().isEmpty()) {
                adView.getStoreView().setVisibility(View.GONE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAppInstallAd.getStore());
            }
        } catch (Exception e) {
        }
        try {
            if (nativeAppInstallAd.getAdvertiser() == null || nativeAppInstallAd.getAdvertiser().trim().isEmpty()) {
                adView.getAdvertiserView().setVisibility(View.GONE);
            } else {
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
                ((TextView) adView.getAdvertiserView()).setText(nativeAppInstallAd.getAdvertiser());
            }
        } catch (Exception e) {
        }
        try {
            // NaN is treated like a missing rating, so the RatingBar is never given a non-numeric
            // value.
            if (nativeAppInstallAd.getStarRating() == null || nativeAppInstallAd.getStarRating().isNaN()) {
                adView.getStarRatingView().setVisibility(View.GONE);
            } else {
                ((RatingBar) adView.getStarRatingView()).setRating(nativeAppInstallAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
        try {
            if (nativeAppInstallAd.getPrice() == null || nativeAppInstallAd.getPrice().trim().isEmpty()) {
                adView.getPriceView().setVisibility(View.GONE);
            } else {
                ((TextView) adView.getPriceView()).setText(nativeAppInstallAd.getPrice());
                adView.getPriceView().setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAppInstallAd);
    }

    /**
     * True only when getFirstInstallTime gives a positive time and more than a day has passed
     * since then. AlarmManager.INTERVAL_DAY is 86,400,000 ms, so a value of 0 or below never
     * counts as due.
     */
    public static boolean isBackupDue(Context context) {
        long install_time = getFirstInstallTime(context);
        return install_time > 0 && System.currentTimeMillis() - install_time > AlarmManager.INTERVAL_DAY;
    }

    /**
     * Lists every row whose add_update is not -1 as "word : meaning" lines. Returns an empty
     * string when the query yields no rows or a null cursor.
     */
    public static String exportWords(WordDatabase database) {
        StringBuilder builder = new StringBuilder("");
        String sql = "select " + "word" + "," + "meaning" + " from " + "EB" + " where " + "add_update" + "!=-" + "1";
        Cursor cursor = database.rawQuery(sql);
        if (cursor != null && cursor.moveToFirst()) {
            int word_index = cursor.getColumnIndex("word");
            int meaning_index = cursor.getColumnIndex("meaning");
            do {
                String en = cursor.getString(word_index);
                String bn = cursor.getString(meaning_index);
                builder.append(en).append(" : ").append(bn).append("\n");
            } while (cursor.moveToNext());
        }
        if (cursor != null)
            cursor.close();
        return builder.toString();
    }

    /**
     * The equ column stores the normalized form that findWord's first query matches against. An
     * add_update of 0 makes the row eligible for exportWords.
     */
    public static void insertWord(WordDatabase database, String en, String hi) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("word", en);
        contentValues.put("meaning", hi);
        contentValues.put("equ", normalizeWord(en));
        contentValues.put("add_update", 0);
        database.insert("EB", contentValues);
    }

    /**
     * sessionId is widened to long for user_id, and the method returns whatever
     * WordDatabase.insert returns for the new row.
     */
    public static long saveScore(WordDatabase database, String tableName, int sessionId, long time, int score, int duration, int total, int found, String status, int level) {

        ContentValues cv = new ContentValues();
        cv.put("user_id", (long) sessionId);
        cv.put("time", time);
        cv.put("score", score);
        cv.put("level", level);
        cv.put("duration", duration);
        cv.put("total", total);
        cv.put("found", found);
        cv.put("status", status);
        return database.insert(tableName, cv);
    }

    public static Drawable getWelcomeImage(Context context) {
        Resources resources = context.getResources();
        // The drawable is found by name at run time, so renaming the resource breaks this without
        // a compile error. getIdentifier returns 0 for an unknown name, and getDrawable then
        // throws Resources.NotFoundException.
        int welcome = resources.getIdentifier("bddroid_welcome_screen", "drawable", context.getPackageName());
        return resources.getDrawable(welcome);
    }

    /**
     * Only describes a backup without writing anything. The count is the number of keys in the
     * default shared preferences. The file name is a timestamp, an underscore, that count and
     * ".pfs", placed under the "Preference" path built from path.
     */
    public static SearchState createPreferenceBackup(Context context, String path) {
        String preferencePath = buildPath("Preference", path);
        SearchState task = new SearchState();

        task.setCount(PreferenceManager.getDefaultSharedPreferences(context).getAll().keySet().size());
        task.setLabel("Preference");

        String name = formatFileTimestamp(System.currentTimeMillis()) + "_" + task.getCount() + ".pfs";
        task.setFile(new File(preferencePath, name));
        task.setSubtitle("pfs");
        return task;
    }

    /**
     * The k61 preference overrides the storage root; the "Application Backup" folder is appended
     * and passed to ensureDirectory.
     */
    public static String getBackupPath(Context context) {
        String base_path = PreferenceUtil.getString(context, "k61", StorageUtils.getRootPath(context));
        return ensureDirectory(base_path + File.separator + "Application Backup");
    }

    private static String getAppPrefix() {
        return "appvendor";
    }

    public static String getKeyPrefix() {
        return "p";
    }

    public static String getScanTitle() {
        return "Instant Scanning";
    }

    /**
     * Ids 1 and 2 have their own titles; any other id, including 0, gets the generic log title.
     */
    public static String getHistoryTitle(int id) {
        switch (id) {
            case 2:
                return "Favorite";
            case 1:
                return "History";
            default:
                return "Log View";
        }
    }

    /**
     * Returns an SQL ordering clause. Options 0 to 3 sort by word or insertion time, and any other
     * value gives a random order.
     */
    public static String getSortOrder(int sortOption) {
        switch (sortOption) {
            case 3:
                return "ins_time desc";
            case 2:
                return "ins_time asc";
            case 1:
                return "word desc";
            case 0:
                return "word asc";
            default:
                return "RANDOM()";
        }
    }

    /**
     * All seven day indexes, colon-separated, in the same ":" style as the stored alarm entries.
     */
    public static String getWeekdayIndexes() {
        return "0:1:2:3:4:5:6";
    }

    public static String getFilterIndexes() {
        return "0:1:2:3";
    }

    public static String getPermissionNotice() {
        return "Please note, app will not access any of your personal photos, media and files from sd card.\n\nAll the application data including application database and application permanent resources (text/images) are saved on SD card. Without the access app will not be able to operate";
    }

    public static String getSdCardNotice() {
        return "App need access to your sd card";
    }

    public static String getUpdateMessage() {
        return "Data update is on going for app update";
    }

    public static String getPreparingMessage() {
        return "App is preparing word database";
    }

    public static String getWaitMessage() {
        return "Please Wait...";
    }

    /**
     * A new array is built on every call, so callers may change it without affecting later calls.
     */
    public static CharSequence[] getDateRangeLabels() {
        return new CharSequence[]{"All Time", "Today", "Yesterday", "This week", "Last 7 days", "This month",
                "Last 30 days", "Last month", "Custom range"};
    }
}
