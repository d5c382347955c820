/*
 * Static helpers for a dictionary app. The main path builds a word's explanation text from
 * database lookups and user settings and renders it as rows of FlowLayout text views.
 * loadExplanationAsync runs buildFullDefinition on a worker thread and caches the result on the
 * NotedPair. It then posts renderExplanation back through a Handler. The text uses a double space
 * to separate lines and a single space to separate words, so the builders and the renderer must
 * keep that format. The remaining members set up tappable-word spans on TextViews and wrap
 * platform services: clipboard, keyboard, notifications, wallpaper, background services and window
 * orientation.
 */
package com.solrivo.android.main.utility;

import android.annotation.SuppressLint;
import android.app.Activity;
import com.solrivo.android.main.activity.DBhandlerActivityActivity;
import com.solrivo.android.main.utility.purchaseutil.BillingHelper;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.Spannable;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.bddroid.android.prepbangla.R;
import com.rey.material.widget.ProgressView;
import com.solrivo.android.main.activity.CategoryActivity;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.dictionary.IndexedItem;
import com.solrivo.android.main.dictionary.NotedPair;
import com.solrivo.android.main.dictionary.SearchPair;
import com.solrivo.android.main.dictionary.WordItem;
import com.solrivo.android.main.dynamic.LiveService;
import com.solrivo.android.main.view.FlowLayout;
import java.text.BreakIterator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import android.app.AlertDialog;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.graphics.Paint;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.widget.Toast;
import com.solrivo.android.main.dictionary.Pair;
import com.solrivo.android.main.dictionary.TimedPair;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import android.content.ContentValues;
import android.graphics.BitmapFactory;
import android.util.SparseArray;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;
import com.solrivo.android.main.callback.Alertable;
import com.solrivo.android.main.dictionary.Option;
import com.solrivo.android.main.dictionary.Question;
import com.solrivo.android.main.dictionary.SearchState;
import com.solrivo.android.main.dictionary.SizeCalculator;
import com.solrivo.android.main.dictionary.StandardSizeCalculator;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;
import android.app.AlarmManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Typeface;
import android.graphics.drawable.Icon;
import com.solrivo.android.main.database.WordDatabase;
import com.solrivo.android.main.dictionary.FlaggedText;
import com.solrivo.android.main.game.LetterTree;
import com.solrivo.android.main.game.WordTrie;
import com.solrivo.android.main.receiver.WordOfTheDay;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.widget.PopupMenu;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.solrivo.android.main.dictionary.BasicRecord;
import com.solrivo.android.main.dictionary.Language;
import com.solrivo.android.main.dictionary.NotedRecord;
import com.solrivo.android.main.dictionary.ProgressItem;
import java.util.HashSet;
import java.util.Map;
import org.json.JSONArray;
import android.appwidget.AppWidgetManager;
import android.content.ContentResolver;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RemoteViews;
import com.solrivo.android.main.activity.ActivityWordMatching;
import com.solrivo.android.main.activity.MCQActivity;
import com.solrivo.android.main.activity.QuizActivity;
import com.solrivo.android.main.activity.QuotesActivity;
import com.solrivo.android.main.activity.WordBookActivity;
import com.solrivo.android.main.dropbox.DropboxClientHolder;
import com.solrivo.android.main.dropbox.DropboxUploadTask;
import com.solrivo.android.main.flashcard.FlashCardActivity;
import com.solrivo.android.main.grammar.GrammarActivity;
import com.solrivo.android.main.theme.ThemeColors;
import com.solrivo.android.main.receiver.SimpleWidgetProvider;
import android.app.Notification;
import android.app.NotificationChannel;
import android.content.pm.ResolveInfo;
import android.widget.DatePicker;
import android.widget.ImageButton;
import com.lantavel.KeyboardDictionary;
import com.solrivo.android.main.activity.ActivitySubtitle;
import com.solrivo.android.main.dictionary.LongPair;
import android.database.SQLException;
import androidx.core.content.FileProvider;
import com.rey.material.app.Dialog;
import com.rey.material.app.SimpleDialog;
import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.callback.VisibilityListener;
import com.solrivo.android.main.dictionary.ToggleItem;
import com.solrivo.android.main.dictionary.WordEntry;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.widget.Button;
import android.widget.RatingBar;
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
import com.dalmelia.android.tool.model.McqModel;
import com.dalmelia.android.tool.model.McqOption;
import java.text.ParseException;

/**
 * Holds only static members, so no instance state is shared between callers apart from the two
 * constant tables.
 */
public final class AppUtils     {
        /**
         * Picks the text color for a line of an explanation: section headers get
         * a lime color, part-of-speech headers and full sentences a header color.
         *
         * @param content       the displayed text
         * @param originalColor fallback text color
         * @param context       the context to read colors from
         * @return the color to use
         */
        private static int pickTextColor(String content, int originalColor, Context context) {
            // A null text or context returns originalColor without reading any resources.
            if (content == null || context == null)
                return originalColor;
            // Prefixes are matched in order, so a section label such as "Antonyms:" or "Verb:"
            // gets green_lime before the header checks run.
            if (content.startsWith("Antonyms:")
                    || content.startsWith("Synonyms:")
                    || content.startsWith("Tense:")
                    || content.startsWith("Related:")
                    || content.startsWith("Relevant:")
                    || content.startsWith("Verb:")
                    || content.startsWith("Noun:")
                    || content.startsWith("Adjective:")
                    || content.startsWith("Adverb:")
                    || content.startsWith("Synonyms:")
                    || content.startsWith("Antonyms:"))
                return context.getResources().getColor(R.color.green_lime);
            // Texts beginning with "Parts of Speech" or "Translation" get header_2.
            if (content.startsWith("Parts of Speech")
                    || content.startsWith("Translation")) {
                return context.getResources().getColor(R.color.header_2);
            }
            // Any other text ending in a period, for example "a sentence.", also gets header_2;
            // everything else keeps originalColor.
            if (content.endsWith("."))
                return context.getResources().getColor(R.color.header_2);
            return originalColor;
        }
    /**
     * Each row gives an index name, its table, its column, and "unique" or an empty string; there
     * are thirteen rows.
     */
    private static final String[][] indexTables=
            {
                    {"eb_word_index","EB","word","unique"},{"syn_word","wn_synset","word",""},{"eb_meaning_index","EB","meaning",""},
                    {"scnd_meaning_index","second","meaning",""},{"syn_synset_id","wn_synset","synset_id",""},
                    {"syn_equ","wn_synset","equ",""},{"history_word","wn_history_new","word","unique"},
                    {"fav_word","wn_lwp_new","word","unique"},{"second_serial","second","serial",""},
                    {"gloss_synset_id","wn_gloss","synset_id",""},{"eb_equ","EB","equ",""},
                    {"wrd_b_only","b_only","word","unique" /*"unique" marks a unique index, else a regular one*/},
                    {"eb_user_word","EB","add_update",""}};
    /**
     * Zero means no time was recorded and is never stale; otherwise the value is stale once more
     * than 4 hours (14,400,000 ms) have passed, so a time from five hours ago returns true.
     */
    public static boolean isStale(long time){
        if(time==0) return false;
        return (time+4*60*60*1000l< System.currentTimeMillis());
    }
    /**
     * Lauches {@link DictionaryActivity} with type=ACTION_SEND as a new Intent
     * @param text Text to send
     * @param context The context to use
     */
    public static void shareText(String text, Context context)
    {
        // The explicit component sends the shared text straight to DictionaryActivity instead of
        // to a chooser.
        Intent i=new Intent(context, DictionaryActivity.class);
        i.setAction(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_TEXT,text);
        // NEW_TASK is needed because the context may not be an Activity, and starting an activity
        // from such a context requires it.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }
    //start the given service if any feature that needs it is enabled, else stop it
    public static void startServiceIfEnabled(Context context,Class cls){
        // The same intent is used for both stopping and starting, so it must name the same service
        // class either way.
        Intent i=new Intent(context, cls);
        // The service is wanted if any one of the six flags is true; k46 falls back to
        // AppConstants.WORD_OF_DAY_ENABLED_DEFAULT, the others to false, and b5 and b46 are read through
        // the application context.
        boolean enabled=PreferenceUtil.getBoolean(context,"k38",false) ||
                PreferenceUtil.getBoolean(context,"k67",false) ||
                PreferenceUtil.getBoolean(context,"k108",false) ||
                PreferenceUtil.getBoolean(context,"k46",AppConstants.WORD_OF_DAY_ENABLED_DEFAULT) ||
                PreferenceUtil.getBoolean(context.getApplicationContext(),"b5",false) ||
                PreferenceUtil.getBoolean(context.getApplicationContext(),"b46",false);
        // With every feature off, the service is stopped and nothing is started.
        if(!enabled){
            context.stopService(i);
            return;
        }
        // When b13 is true (its default), API 26 and above use startForegroundService and return;
        // below API 26, control falls through to the plain start. An exception here returns
        // without trying the plain start.
        if(PreferenceUtil.getBoolean(context,"b13",true)){
            try {


                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        context.startForegroundService(i);
                        return;
                    }

            }
            catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
            // Reached when b13 is false, or when b13 is true on a device below Android O.
            try {
                context.startService(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }
    /**
     * String.getBytes uses the platform default charset; these bytes are the cyclic key used by
     * xorWithKey.
     */
    public static final byte keyBytes[] = "1Aa".getBytes();
    /**
     * XORs the array in place with keyBytes repeated cyclically, so byte i uses keyBytes[i %
     * keyBytes.length]; with a three-byte key, byte 4 uses key byte 1. Running it twice restores
     * the input, and the same array is returned, not a copy.
     */
    private static byte[] xorWithKey(@NonNull byte[] a)
    {
        try{
            final int o_l=keyBytes.length, a_l=a.length;
            for(int i=0;i<a_l;i++)
                a[i] = (byte)(a[i] ^ keyBytes[i % o_l]);
        }
        catch (Exception e){
            e.printStackTrace();

        }
        return a;
    }
    /**
     * Only a NameNotFoundException counts as not installed; any package info that comes back means
     * true.
     */
    public static boolean isPackageInstalled(@NonNull Context context, String packageName){
        PackageManager pm=context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }
    /**
     * The bitmap takes the view's measured size, so the view must already be measured. A zero
     * width or height makes createBitmap throw, which is caught and gives null.
     */
    public static Bitmap captureViewBitmap(View view)
    {
        try {
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Lays the view out again at its current bounds so that draw paints it at the measured
            // size.
            view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            view.draw(canvas);
            return bitmap;
        }
        catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }
    @NonNull
    public static TextView createTextView(Context context, String text, float textSize){
        // The size is in raw pixels, not sp, and the color is always blue.
        TextView textView=new TextView(context);
        textView.setText(text);textView.setTextColor(Color.BLUE);textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        return textView;
    }
    /**
     * Builds on createStyledTextView and adds the action_back background and the listeners. Any
     * exception, including a null from the styled builder reaching setBackground, returns null.
     */
    @SuppressLint("WrongConstant")
    private static TextView createActionTextView(String text, int color, int fontSize, View.OnClickListener clickListener, View.OnLongClickListener longClickListener, AppSettings fontSettings, Context ctx)
    {
        try {
            final TextView titleV = createStyledTextView(text, fontSize, color, fontSettings, ctx);

            titleV.setBackground(ctx.getResources().getDrawable(R.drawable.action_back));
            // The view is marked clickable only when a click listener is given; a long-click
            // listener alone is attached without that.
            if(clickListener!=null){titleV.setClickable(true);
                titleV.setOnClickListener(clickListener);}
            if(longClickListener!=null)titleV.setOnLongClickListener(longClickListener);
            return titleV;
        }
        catch (Exception e){
            return null;
        }
    }
    /**
     * Size is in sp and the typeface comes from fontSettings.gBTextViewFont. The color comes from
     * pickTextColor on the whole text, so a label such as "Synonyms:" turns lime. A null
     * fontSettings throws, which is caught and returns null.
     */
    private static TextView createStyledTextView(String text, int sizeSp, int defaultColor, AppSettings fontSettings, Context ctx) {
        try {
            TextView result=new com.rey.material.widget.TextView(ctx);
            result.setText(text);
            result.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);

            result.setTypeface(fontSettings.gBTextViewFont);

            int titleColor = pickTextColor(text, defaultColor, ctx);
            result.setTextColor(titleColor);
            return result;
        }
        catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Shows the cached explanation of a word, or builds it on a background thread
     * and renders it into the container once done.
     *
     * @param container     the view group to populate
     * @param progressBar   the spinner shown while loading
     * @param position      adapter position (checked against the container's tag when done)
     * @param handler       the main thread handler
     * @param adapter       the list adapter to notify on completion
     * @param notedPair     word + explanation data (modified in place)
     * @param db            the word database
     * @param fontSettings  user's font preferences
     * @param ctx           application context
     * @param translationClickListener     click listener for translation links
     * @param translationLongClickListener long-click listener for translation links
     */
    public static void loadExplanationAsync(final ViewGroup container, final ProgressView progressBar,
                                            final int position, final Handler handler,
                                            final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter,
                                           final NotedPair notedPair, final WordDatabase db,
                                            final AppSettings fontSettings, final Context ctx,
                                            final View.OnClickListener translationClickListener,
                                            final View.OnLongClickListener translationLongClickListener)
    {
        // The note on NotedPair doubles as the cache: a non-null note is rendered at once on the
        // calling thread, which must be the main thread because views are touched.
        String cachedMeaning=notedPair.getNote();
        if(cachedMeaning!=null){
            progressBar.setVisibility(View.GONE);
            renderExplanation(ctx, cachedMeaning,translationClickListener, translationLongClickListener, fontSettings, container);
            return;
        }
        // The container is hidden and tagged with the adapter position, so that the completion
        // callback can tell whether the container has since been rebound to another row.
        container.setVisibility(View.GONE);
        container.setTag(position);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The spinner update is posted to the handler because the worker thread must not
                // touch views.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.start();
                    }
                });
                // The database lookup runs on the worker thread; the result is trimmed and stored
                // as the note, so later binds take the cached branch.
                String meaning=AppUtils.buildFullDefinition(notedPair.getEnglish(),db,fontSettings);
                if(notedPair!=null){
                    // A missing explanation is cached as fixed text, so the word is not looked up
                    // again on the next bind.
                    if(meaning==null)
                        notedPair.setNote("English explanation not found");
                    else
                        notedPair.setNote(meaning.trim());
                }

                // The completion runs on the handler's thread, after the note has been written on
                // the worker thread.
                handler.post(
                        new Runnable() {
                            @Override
                            public void run() {
                                // The Integer tag is unboxed, so values are compared. For example,
                                // if the container started for position 5 is rebound to 9 before
                                // the lookup ends, the tag is 9 and the text is not drawn into the
                                // other row; only adapter.c(position) runs. Rendering exceptions
                                // are swallowed.
                                if((Integer)container.getTag()==position) {
                                    progressBar.setVisibility(View.GONE);
                                    progressBar.stop();
                                    try {
                                        renderExplanation(ctx, notedPair.getNote(),translationClickListener, translationLongClickListener, fontSettings, container);
                                        adapter.notifyItemChanged(position);
                                    } catch (Exception e) {
                                    }
                                }
                                else
                                    adapter.notifyItemChanged(position);

                                return;
                            }
                        });
            }
        }).start();
    }
    /**
     * Clears the group and splits the text on double spaces into lines, one FlowLayout per line.
     * Each line's words, split on single spaces, go to addTextViews, and the group is made visible
     * at the end. For example, "Antonyms:  cold, cool" gives two rows, the second with the words
     * "cold," and "cool".
     */
    public static void renderExplanation(Context ctx, String text, View.OnClickListener clickListener, View.OnLongClickListener longClickListener, AppSettings fontSettings, ViewGroup group) {
        try {
            group.removeAllViews();
            // Runs of four spaces produce empty segments, and each still adds a FlowLayout row.
            String[] lines = text.split("  ");
            int l = lines.length;

            for (int j = 0; j < l; ++j) {

                FlowLayout line = new FlowLayout(ctx);
                String[] words = lines[j].split(" ");
                addTextViews(words, line, clickListener,longClickListener, fontSettings ,ctx,true);
                group.addView(line);
            }
            // On OutOfMemoryError or any other exception, this step is skipped, so the group may
            // stay partly filled and hidden.
            group.setVisibility(View.VISIBLE);
        }catch (OutOfMemoryError e) {
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void renderExplanationLines(ViewGroup container,String itemNote, Context context, AppSettings settings, View.OnClickListener translationClickListener) {
        // Newlines become double spaces, so each source line becomes its own row; no long-click
        // listener is passed.
        String str = itemNote.replace("\n", "  ");
        renderExplanation(context, str,translationClickListener,null, settings,container);
    }
    /**
     * Counts the rows of sqlite_master whose type is index. An empty result or any query error
     * gives 0, and the cursor is always closed in finally.
     */
    private static int countIndexes(WordDatabase wordDatabase){
        int indexes = 0;
        Cursor mCursor = wordDatabase.rawQuery("SELECT * FROM 'sqlite_master' where type='index'");
        try {
            if (mCursor != null) {
                if (mCursor.moveToFirst()) {
                    indexes=mCursor.getCount();
                }
            }
        }
        catch (Exception e){

        }finally {
            if(mCursor!=null)
                mCursor.close();
        }
        return indexes;
    }
    /**
     * True when any table row matches the name; String.valueOf turns a null name into the text
     * "null" rather than throwing.
     */
    public static boolean tableExists(WordDatabase wordDatabase,String table){
        // quotes in the name are doubled so it stays inside the SQL literal
        Cursor cursor=wordDatabase.rawQuery("SELECT name FROM 'sqlite_master' WHERE type='table' AND name='"+String.valueOf(table).replace("'","''")+"'");
        try {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    return true;
                }
            }
        }
        catch (Exception exception){

        }finally {
            if(cursor!=null)cursor.close();
        }
        return false;
    }
    /**
     * Converts seconds to m:ss with the seconds padded to two digits; 125 gives "2:05" and 600
     * gives "10:00".
     */
    public static String formatDuration(long t){
        long min=t/60;long sec=t-min*60;
        if(sec<10)
            return min+":0"+sec;
        return min+":"+sec;
    }
    /**
     * Builds the full explanation text for a word: tense forms, antonyms,
     * phrases, synonyms and noun/verb/adjective/adverb descriptions,
     * gated by user preferences.
     *
     * @param word       the search term
     * @param db         word database to query
     * @param settings   user settings for enabling and limiting the sections
     * @return the explanation text, or null if the word has none
     */
    public static String buildFullDefinition(String word, WordDatabase db, AppSettings settings)
    {
        // Null is returned for a null word, a failed lookup, or an item with neither title;
        // loadExplanationAsync caches that null as not found.
        if(word==null) return null;
        WordItem wordItem=lookupWord(db,word,true);
        if(wordItem==null) return null;
        if(wordItem.getQuery()==null && wordItem.getTitle()==null)return null;

        StringBuilder builder=new StringBuilder();

        if(wordItem!=null){
            // The tense section lists the word, the item's meaning text and its pronunciation
            // text, separated by commas.
            if(wordItem.getMeaningText()!=null){
                builder.append("  Tense:  ").append(word).append(", ").append(wordItem.getMeaningText())
                        .append(", ").append(wordItem.getPronunciationText()).append("  ");

            }
        }

        // Antonyms are looked up by title, or by alternate title when there is no title. They
        // appear only when settings.autoSpeakEnabled is true and are capped at
        // settings.paddingSize entries.
        if(wordItem.getTitle()!=null) {
            List<String> antonyms = getPrioritizedAntonyms(db, wordItem.getTitle());
            appendLimitedList(settings.autoSpeakEnabled,antonyms.iterator(),builder,settings.paddingSize,"Antonyms:");
        }
        else if(wordItem.getQuery()!=null) {
            List<String> antonyms = getPrioritizedAntonyms(db, wordItem.getQuery());
            appendLimitedList(settings.autoSpeakEnabled,antonyms.iterator(),builder,settings.paddingSize,"Antonyms:");
        }


        // Phrases from the search results are appended between the antonym and synonym sections.
        List<IndexedItem> pairs=parseSearchResults(wordItem,db);
        appendPhrases(pairs,builder);

        // Synonyms are only looked up by title; they are gated by settings.vibrateEnabled and
        // capped at settings.lineSpacing.
        if(wordItem.getTitle()!=null){
            List<String> synonyms=getSynonyms(db,wordItem.getTitle());
            appendLimitedList(settings.vibrateEnabled,synonyms.iterator(),builder,settings.lineSpacing,"Synonyms:");
        }

        String posDescription = "";
        if (wordItem.getTitle() != null)
            posDescription = buildPosSections(wordItem.getTitle(), db, settings);

        // The sections built so far are trimmed and joined to the part-of-speech text with a
        // double space, so the first part-of-speech label starts on a new rendered line.
        String posSections = (builder.toString()).trim() + "  " + posDescription;
        return posSections;


    }
    /**
     * Pairs with index 2 and entries that are not SearchPair are skipped. Each upper and bottom
     * text gets its own double-space line. Afterwards, the last comma anywhere in sb is removed,
     * which may lie in a phrase or in an earlier section.
     */
    private static void appendPhrases(List<IndexedItem> pairs, StringBuilder sb) {
        if(pairs==null || pairs.size()==0)return;
        sb.append("  ");
        String upperBold, bottomNormal, colon = "";
        for (int i = 0; i < pairs.size(); ++i) {
            if(pairs.get(i).getIndex()==2)continue;
            if (!(pairs.get(i) instanceof SearchPair)) continue;
            SearchPair searchPair = (SearchPair) pairs.get(i);
            if ((upperBold = searchPair.getUpperText()) != null)
                sb.append("  ").append(upperBold);
            if ((bottomNormal=searchPair.getBottomText())!=null)
                sb.append("  ").append(bottomNormal);

            sb.append("  ");
        }
        int comlast=sb.lastIndexOf(colon=",");
        if(comlast!=-1) sb.replace(comlast,comlast+colon.length(),"");
    }
    /**
     * Writes the title as its own line, then items each followed by ", " until limit items are
     * written or the iterator runs out. The last comma is then removed: with limit 2 and items a,
     * b, c, the result is "  Antonyms:  a, b ".
     */
    private static void appendLimitedList(boolean isEnabled ,Iterator<String> list,StringBuilder sb,int limit,String title){
        if(!isEnabled) return;
        if(!list.hasNext()) return;
        int s=0;
        String item, colon = "";
        sb.append("  ").append(title).append("  ");
        while (s < limit) {
            item=list.next();
            sb.append(item).append(", ");
            s += 1;
            if (!list.hasNext()) break;
        }
        int comlast=sb.lastIndexOf(colon=",");
        sb.replace(comlast,comlast+colon.length(),"");
    }
    /**
     * Adds a numbered item only while counter is below lineSpacing, and returns the new counter so
     * the caller carries it across rows. With a cap of 2, the third gloss is dropped. When
     * fullLine is false, the gloss is cut at its first double quote, so text "to run \"he ran\""
     * becomes "to run ".
     */
    private static int appendNumberedItem(int counter, int lineSpacing,
                                   String itemLine, boolean fullLine, StringBuilder buffer) {
        if (counter < lineSpacing) {
            if (fullLine) {
                buffer.append("  ").append(++counter).append(". ").append(itemLine);
            } else {
                // the line is cut off at its first quote
                int quote=itemLine.indexOf("\"");
                if(quote!=-1)
                    buffer.append("  ").append(++counter).append(". ").append(itemLine.substring(0, quote));
                else
                    buffer.append("  ").append(++counter).append(". ").append(itemLine);
            }
        }
        return counter;
    }
    /**
     * Only non-empty buffers get a label, so a part of speech with no glosses adds nothing. The
     * label is passed with leading spaces, which keeps "Verb: run" on its own rendered line.
     */
    private static void prependLabel(StringBuilder posBuffer, String headword, String label) {
        if (posBuffer.length() > 0) {
            posBuffer.insert(0, "  " + label + ": " + headword);
        }
    }
    /**
     * Builds separate Verb/Noun/Adjective/Adverb sections from the glosses
     * of the given headword, each prefixed with its label and the headword.
     *
     * @param headword the word to use as the heading
     * @param db       word database for gloss lookups
     * @param settings user settings for enabling and limiting the sections
     * @return concatenated POS sections
     */
    private static String buildPosSections(String headword, WordDatabase db, AppSettings settings) {
        // Results go into four buffers that are joined at the end in the fixed order verb, noun,
        // adjective, adverb, whatever order the cursor returns.
        StringBuilder adverbs = new StringBuilder();
        StringBuilder nouns = new StringBuilder();
        StringBuilder verbs = new StringBuilder();
        StringBuilder adjectives = new StringBuilder();

        // The whole part-of-speech output depends on settings.nightModeEnabled; when it is false,
        // an empty string is returned.
        if (settings.nightModeEnabled) {
            Cursor glossCursor = getGlosses(headword, db);
            if (glossCursor != null) {
                boolean singleClick = false;
                if (glossCursor.moveToFirst())
                    singleClick = true;
                if (singleClick) {
                    int verbCount = 0;
                    int nounCount = 0;
                    int adverbCount = 0;
                    int adjectiveCount = 0;
                    do {
                        // The first character of column 0 picks the part of speech: v, n, r, and
                        // any other character counts as adjective. Column 1 holds the gloss. Each
                        // kind has its own cap (fontSizeMeaning, fontSizeWord, fontSizeSynonym,
                        // fontSizeExample), and soundEnabled decides between the full gloss and
                        // the gloss cut at its first quote.
                        char posInitial = glossCursor.getString(0).charAt(0);
                        String gloss = glossCursor.getString(1);
                        if (posInitial == 'v') {
                            verbCount = appendNumberedItem(verbCount, settings.fontSizeMeaning, gloss, settings.soundEnabled, verbs);
                        } else if (posInitial == 'n') {
                            nounCount = appendNumberedItem(nounCount, settings.fontSizeWord, gloss, settings.soundEnabled, nouns);
                        } else if (posInitial == 'r') {
                            adverbCount = appendNumberedItem(adverbCount, settings.fontSizeSynonym, gloss, settings.soundEnabled, adverbs);
                        } else {
                            adjectiveCount = appendNumberedItem(adjectiveCount, settings.fontSizeExample, gloss, settings.soundEnabled, adjectives);
                        }
                    } while (glossCursor.moveToNext());

                }
            }
            // The cursor is closed after the loop, including when it held no rows.
            if (glossCursor != null)
                glossCursor.close();

            prependLabel(verbs, headword, "  Verb");
            prependLabel(nouns, headword, "  Noun");
            prependLabel(adjectives, headword, "  Adjective");
            prependLabel(adverbs, headword, "  Adverb");
        }

        return verbs.toString() + nouns.toString() + adjectives.toString() + adverbs.toString();
    }
    public static void cancelNotification(Context context, int notificationId) {
        // Cancels the notification with this id in this app.
        NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notificationId);
    }
    public static void showWordOfDayNotification(Context context){
        // Returns early when k46 is off, with the same default as startServiceIfEnabled uses for
        // it.
        if(!PreferenceUtil.getBoolean(context,"k46",AppConstants.WORD_OF_DAY_ENABLED_DEFAULT)) return;
        final String title="Word of the "+getTimeOfDay(context);
        Intent i=new Intent(context,CategoryActivity.class);i.setAction("wordoftheday");
        // Request code 0 with FLAG_UPDATE_CURRENT means repeated calls reuse one PendingIntent and
        // refresh its intent.
        PendingIntent pendingIntent=PendingIntent.getActivity(context,0,i,PendingIntent.FLAG_UPDATE_CURRENT);
        String w=PreferenceUtil.getString(context,"k44",null),m= PreferenceUtil.getString(context,"k45",null);
        // When the stored word (k44) or meaning (k45) is missing, the dictionary is opened and
        // updateWordOfTheDay runs, and then both values are read again.
        if(w==null || m==null) {
            WordDatabase wd = openDictionary(context);
            updateWordOfTheDay(wd, context);
            w = PreferenceUtil.getString(context, "k44", null);
            m = PreferenceUtil.getString(context, "k45", null);

        }
        // The notification body is "word-meaning", and b13 is passed through, the same flag that
        // picks a foreground start in startServiceIfEnabled.
        showNotification(context,pendingIntent,title,w+"-"+m,null,3,PreferenceUtil.getBoolean(context,"b13",true),5);
    }
    /**
     * Fixes the requested orientation from the current configuration; a portrait configuration
     * requests SCREEN_ORIENTATION_PORTRAIT.
     */
    public static void applyOrientation(Activity a) {
        if(a.getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT)
            a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else if(a.getResources().getConfiguration().orientation==ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT)
            a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
        else if(a.getResources().getConfiguration().orientation==ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
            a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        else if(a.getResources().getConfiguration().orientation== ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
    private static String normalizeQuotes(@NonNull String s) {
        if(s.contains("'"))
            return s.replace("'","'");
        return s;
    }
    public static void showKeyboard(Context context, View view) {
        try{
            // SHOW_IMPLICIT is used; any exception while getting the manager or showing the
            // keyboard is only logged.
            InputMethodManager imm=(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view,InputMethodManager.SHOW_IMPLICIT);
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }
    public static void hideKeyboard(Context context,View currentFocusedView) {
        try{
            InputMethodManager imm=(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // A null view is replaced by a new View so that getWindowToken can still be called.
            if(currentFocusedView==null)currentFocusedView=new View(context);
            imm.hideSoftInputFromWindow(currentFocusedView.getWindowToken(),0);
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }
    public static void setBulletedClickableText(final TextView wordBox, @Nullable String contents,final  View.OnClickListener clickListener,final View.OnLongClickListener longClickListener,final Handler pTouchHandler) {
        String more;
        // Null contents hide the box and add no spans.
        if (contents == null){
            wordBox.setVisibility(View.GONE); return;}
        // Splits on semicolons, trims each part and puts it on its own bulleted line; "big; large"
        // becomes "• big\n• large", and double quotes are then removed.
        String[] meanings=contents.split(";");
        StringBuilder builder=new StringBuilder("");
        int i;
        for (i=0; i < meanings.length - 1; i++) {
            builder.append("• ").append(meanings[i].trim()).append("\n");
        }
        more = (builder.toString()) + "• " + meanings[i].trim();
        more = more.replaceAll("\"","");
        more.trim();

        wordBox.setVisibility(View.VISIBLE);
        wordBox.setMovementMethod(com.rey.material.widget.link.LongPressLinkMovementMethod.getInstance(pTouchHandler));
        // SPANNABLE buffer type lets the text be cast to Spannable so spans can be added.
        wordBox.setText(more, TextView.BufferType.SPANNABLE);
        Spannable spans=(Spannable)wordBox.getText();

        // The word iterator also returns runs of spaces and punctuation as segments; only segments
        // starting with a letter or digit get a span.
        BreakIterator iterator = BreakIterator.getWordInstance(Locale.US);
        iterator.setText(more);

        int start = iterator.first();
        // Walks consecutive boundaries and handles each [start, end) segment. For "• big", the
        // segments are "•", " " and "big", and only "big" is spanned.
        for (int end = iterator.next();
             end != BreakIterator.DONE;
             start = end, end = iterator.next()) {

            String entWord= more.substring(start, end);
            if (Character.isLetterOrDigit(entWord.charAt(0))) {
                spans.setSpan(new com.rey.material.widget.link.LinkSpan(entWord,clickListener, longClickListener), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

    }
    /**
     * Follows the same span loop as setBulletedClickableText but keeps the text as given: no
     * splitting, bullets or quote removal.
     */
    public static void setClickableText(final TextView wordBox, final String more, final View.OnClickListener clickListener, final View.OnLongClickListener longClickListener, final Handler pTouchHandler) {
        if (more == null) {
            wordBox.setVisibility(View.GONE); return;}

        wordBox.setVisibility(View.VISIBLE);
        wordBox.setMovementMethod(com.rey.material.widget.link.LongPressLinkMovementMethod.getInstance(pTouchHandler));
        wordBox.setText(more, TextView.BufferType.SPANNABLE);

        // Returns without spans if the TextView did not keep a Spannable buffer.
        if(! (wordBox.getText() instanceof Spannable))
            return;

        Spannable spans=(Spannable)wordBox.getText();
        BreakIterator iterator = BreakIterator.getWordInstance(Locale.US);
        iterator.setText(more);



        // An empty string gives first 0 and then DONE at once, so no spans are added and charAt is
        // never reached.
        int start = iterator.first();
        for (int end = iterator.next();
             end != BreakIterator.DONE;
             start = end, end = iterator.next()) {

             String entWord= more.substring(start, end);
            if (Character.isLetterOrDigit(entWord.charAt(0))) {

                spans.setSpan(new com.rey.material.widget.link.LinkSpan(entWord,clickListener, longClickListener), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        }
    @Nullable
    public static String getClipboardText(Context context) {
        // A null context returns null before any system service is looked up.
        if(context==null)
            return null;
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clipData = clipboard.getPrimaryClip();
            if (clipData == null)
                return null;
            int count = clipData.getItemCount();
            if (count <= 0)
                return null;

            // Only the first clip item's text is used; other items and non-text clips are ignored.
            ClipData.Item item = clipData.getItemAt(0);
            if (item == null)
                return null;
            CharSequence csText = item.getText();
            if (csText == null)
                return null;
            // Non-breaking spaces become normal spaces before trimming; a single word is then
            // passed through normalizeNumber.
            String s = csText.toString().replaceAll("\u00A0"," ");
            s = s.trim();
            return isSingleWord(s)?normalizeNumber(s):s;
        }catch(SecurityException se){
            se.printStackTrace();
            return null;
        }
    }
    public static void updateFullscreenFlag(Activity a) {
        try {

            // The window is fullscreen in landscape and has the flag cleared otherwise, so it is
            // safe to call again on each configuration change.
            if (a.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE || a.getResources().getConfiguration().orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
                a.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            else
                a.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        catch (Exception e){
            e.printStackTrace();

        }
    }
    public static void clearWallpaper(Context context) {
        // Resets the wallpaper to the system default; failures such as IOException are logged
        // only.
        try {
            WallpaperManager wpMgr = WallpaperManager.getInstance(context);
            wpMgr.clear();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    public static Drawable toBitmapDrawable(Resources res,Bitmap bitmap) {
        // A null bitmap gives null rather than an empty drawable.
        if(bitmap==null)
            return null;
        return new BitmapDrawable(res, bitmap);
    }
    /**
     * Opens the system live-wallpaper picker with this package's LiveService preselected. The
     * result goes to the activity's onActivityResult with requestCode.
     */
    public static void startLiveWallpaper(Context a,int requestCode) {
        Intent intent = new Intent();
        //Start LiveWallpaper
        String action = WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER;
        intent.setAction(action);
        final String className = LiveService.class.getCanonicalName();
        final String packageName = a.getPackageName();
        final ComponentName comp = new ComponentName(packageName, className);
        final String EXTRA_LIVE_WALLPAPER_COMPONENT = WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT;
        intent.putExtra(EXTRA_LIVE_WALLPAPER_COMPONENT, comp);

        try {
            // The context must be an Activity; otherwise the ClassCastException is caught and
            // logged, and nothing opens.
            Activity act = (Activity) a;
            act.startActivityForResult(intent,requestCode);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * True only when a live wallpaper is active and its package is this app. A static wallpaper
     * has no WallpaperInfo, so it gives false.
     */
    public static boolean isOwnWallpaperSet(Context appContext) {
        WallpaperManager wpm=null;
        try {
            wpm = (WallpaperManager) appContext.getSystemService(Context.WALLPAPER_SERVICE);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        if(wpm==null){
            return false;
        }
        WallpaperInfo info=wpm.getWallpaperInfo();
        if(info==null)
            return false;
        String packageName=info.getPackageName();
        return packageName.equals(appContext.getPackageName());

    }
    public static int getScreenWidth(Context context){
        // Width in physical pixels for the current configuration, so it changes on rotation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
    public static int getScreenWidthDp(Context context){
        DisplayMetrics dm=context.getResources().getDisplayMetrics();
        // Width in dp, truncated; for example, 1080 px at density 2.625 gives 411.
        return (int)(dm.widthPixels/dm.density);
    }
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


        circularProgress.start();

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
    // Quiz questions
    private static void addWordQuestions(WordDatabase database, int phase, int count,
                                          List<Question> questionList, int source,
                                          SizeCalculator calculator) {
        // Appends up to count questions to questionList. Phase 0 asks for a synonym; any other
        // phase asks for an antonym, with answers taken from getPrioritizedAntonyms. A null
        // database or a zero count adds nothing.
        if (database == null || count == 0) return;
        String table;
        String where;
        switch (source) {
            case 0: table = "EB"; where = " where speciality='1'"; break;
            case 1: table = "wn_history_new"; where = ""; break;
            case 2: table = "wn_lwp_new"; where = ""; break;
            default: table = "wn_word_of_day"; where = ""; break;
        }
        // Only phase 1 on source 0 filters on antonyms. Because the EB where clause is never
        // empty, " and antonym is not NULL" is the branch taken. Other sources get no antonym
        // filter.
        if (phase == 1) {
            if (source == 0) where += where.isEmpty() ? " where antonym is not NULL" : " and antonym is not NULL";
        }
        // The query over-fetches because words without any answers are skipped. For example, count
        // 10 reads up to 510 random rows and stops once 10 questions are built. If too few rows
        // qualify, fewer than count questions are added.
        String query = "SELECT word FROM " + table + where + " ORDER BY RANDOM() LIMIT " + (count + 500);
        Cursor c = database.rawQuery(query);
        Random random = new Random();
        if (c != null && c.moveToFirst()) {
            int added = 0;
            do {
                String suffix = (phase == 0) ? "synonym" : "antonym";
                List<String> answers = (phase == 0) ? getSynonyms(database, c.getString(0)) : getPrioritizedAntonyms(database, c.getString(0));
                if (answers.size() != 0) {
                    Question model;
                    // With no calculator or a StandardSizeCalculator, a four-option
                    // multiple-choice question is built. Any other calculator gets a single-option
                    // question holding one randomly picked answer, flag byte 0 and null indices.
                    if (calculator == null || calculator instanceof StandardSizeCalculator) {
                        model = buildChoiceQuestion(answers, database, random, "Choose " + suffix + " for word '" + c.getString(0) + "'");
                    } else {
                        List<Option> options = new ArrayList<>();
                        options.add(new Option(answers.get(random.nextInt(answers.size())), (byte) 0));
                        model = new Question(suffix + " of '" + c.getString(0) + "' ?", options, null);
                    }
                    questionList.add(model);
                    added++;
                    // added only grows when a question was actually built, so the early break
                    // counts real questions, not rows read.
                    if (added == count) break;
                }
            } while (c.moveToNext());
        }
        if (c != null) c.close();
    }
    private static Question buildChoiceQuestion(List<String> correctAnswers, WordDatabase database, Random random, String prompt) {
        // Takes between 1 and 4 correct answers as options. For example, nextInt returning 2 gives
        // maxOptions 3; with five synonyms the first three become options, and fillDistractors
        // then adds one more to reach four.
        int maxOptions = (random.nextInt(4)) + 1;
        List<Option> options = new ArrayList<>();
        int correctIndex = 0;
        for (int i = 0; i < maxOptions && i < correctAnswers.size(); i++) {
            options.add(new Option(correctAnswers.get(i)));
        }
        // The array is sized to the number of correct options before padding. After the shuffle it
        // is filled with the positions of every option whose text is one of the correct answers.
        int[] sourceIndices = new int[options.size()];
        fillDistractors(options, correctAnswers, database, "word");
        Collections.shuffle(options);
        // Example: the options a and b are correct, and x and y are distractors. Shuffled to [x,
        // a, y, b], this records the indices {1, 3}.
        for (int i = 0; i < options.size(); i++) {
            if (correctAnswers.indexOf(options.get(i).getText()) != -1)
                sourceIndices[correctIndex++] = i;
        }
        return new Question(prompt, options, sourceIndices);
    }
    public static LetterTree buildWordGame(WordDatabase database) {
        // Collects every EB word without a 'q' or a space and shorter than 10 characters,
        // lowercased and in ascending order. It feeds them to a WordTrie, counts once all words
        // are in, and converts the trie into the LetterTree returned.
        List<String> wordList = new ArrayList<>();
        String query = "SELECT word FROM EB where word not like '%q%' and word not like '% %' and length(word) < 10 ORDER BY word ASC";
        Cursor cursor = database.rawQuery(query);
        if (cursor != null) {
            // The cursor starts before the first row, so moveToNext in a while loop visits every
            // row, the first one included.
            while (cursor.moveToNext()) {
                wordList.add(cursor.getString(0).toLowerCase());
            }
        }
        if (cursor != null) cursor.close();
        WordTrie trie = new WordTrie();
        trie.addWords(wordList);
        trie.countWords();
        return LetterTree.fromTrie(trie);
    }
    /**
     * Fills result with up to count random (word, meaning) pairs. alertable.alert() is called on
     * both shown return paths, including the early one for a null database or zero count, so a
     * caller waiting on the callback is notified even when nothing was loaded.
     */
    public static void loadRandomMeanings(WordDatabase database, int count, Alertable alertable,
                                          int source, List<Pair> result) {
        if (database == null || count == 0) {
            alertable.alert();
            return;
        }
        String table;
        String meaningColumn;
        String where;
        switch (source) {
            case 0: table = "EB"; meaningColumn = "meaning"; where = " where speciality='1'"; break;
            // For the list tables the meaning comes from b_meaning. The != '' test drops empty
            // meanings, and in SQL it also drops NULL ones, because a comparison with NULL is
            // never true.
            case 1: table = "wn_history_new"; meaningColumn = "b_meaning"; where = " where b_meaning!=''"; break;
            case 2: table = "wn_lwp_new"; meaningColumn = "b_meaning"; where = " where b_meaning!=''"; break;
            default: table = "wn_word_of_day"; meaningColumn = "b_meaning"; where = " where b_meaning!=''"; break;
        }
        String query = "SELECT word," + meaningColumn + " FROM " + table + where + " ORDER BY RANDOM() LIMIT " + count;
        Cursor c = database.rawQuery(query);
        if (c != null && c.moveToFirst()) {
            do {
                result.add(new Pair(c.getString(0), c.getString(1)));
            } while (c.moveToNext());
        }
        alertable.alert();
    }
    /**
     * Builds one question per random row, without skipping any rows, so exactly as many questions
     * as rows returned, at most count. An exception while reading is printed, and questions added
     * before it stay in the list.
     */
    private static void addMeaningQuestions(WordDatabase database, int count,
                                             List<Question> questions,
                                             int source, SizeCalculator calculator) {
        if (database == null || count == 0) return;
        String table;
        String meaningColumn;
        String where;
        switch (source) {
            case 0: table = "EB"; meaningColumn = "meaning"; where = " where speciality='1'"; break;
            case 1: table = "wn_history_new"; meaningColumn = "b_meaning"; where = " where b_meaning!=''"; break;
            case 2: table = "wn_lwp_new"; meaningColumn = "b_meaning"; where = " where b_meaning!=''"; break;
            default: table = "wn_word_of_day"; meaningColumn = "b_meaning"; where = " where b_meaning!=''"; break;
        }
        String query = "SELECT word," + meaningColumn + " FROM " + table + where + " ORDER BY RANDOM() LIMIT " + count;
        Cursor c = database.rawQuery(query);
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    do {
                        String word = c.getString(0);
                        String meaning = c.getString(1);
                        Question model;
                        if (calculator == null || calculator instanceof StandardSizeCalculator) {
                            model = buildMeaningQuestion(word, meaning, database);
                        } else {
                            List<Option> opt = new ArrayList<>();
                            opt.add(new Option(word, (byte) 0));
                            // In this form the meaning itself is the prompt, and the word is the
                            // only option.
                            model = new Question(meaning, opt);
                        }
                        questions.add(model);
                    } while (c.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (c != null) c.close();
    }
    /**
     * The correct option is the meaning. The word's synonyms are handed to fillDistractors as
     * values to keep out, and the three distractors are drawn from EB's meaning column.
     */
    private static Question buildMeaningQuestion(String word, String meaning, WordDatabase database) {
        String questionText = "What is the meaning of word '" + word + "'";
        List<String> synonyms = getSynonyms(database, word);
        // A fixed filler entry keeps the list handed to fillDistractors non-empty when the word
        // has no synonyms.
        if(synonyms.size() == 0) synonyms.add("habijabi-bua");
        List<Option> options = new ArrayList<>();
        options.add(new Option(meaning));
        // A single slot holds the shuffled position of the correct meaning; it stays 0 if no
        // option text equals it.
        int[] sourceIndices = new int[1];
        fillDistractors(options, synonyms, database, "meaning");
        Collections.shuffle(options);
        for (int i = 0; i < options.size(); i++) {
            if (meaning.equals(options.get(i).getText())) {
                sourceIndices[0] = i;
                break;
            }
        }
        return new Question(questionText, options, sourceIndices);
    }
    // Pads the options up to four with random values from the dictionary
    private static void fillDistractors(List<Option> options, List<String> correctValues,
                                         WordDatabase db, String column) {
        // seen maps normalized correct values to themselves so they can be looked up. Each
        // accepted distractor is added to seen too, so no value is offered twice.
        HashMap<String, String> seen = new HashMap<>();
        for (int i = 0; i < correctValues.size() - 1; i++) {
            seen.put(normalizeWord(correctValues.get(i)), normalizeWord(correctValues.get(i)));
        }
        // The outer loop runs until four options exist. One round of four random rows can add
        // fewer than needed when some rows hit seen, and then another round is queried.
        while (options.size() < 4) {
            Cursor c = db.rawQuery("SELECT "+column+" FROM EB ORDER BY RANDOM() LIMIT 4");
            if (c != null) {
                try {
                    if (c.moveToFirst()) {
                        do {
                            String val = c.getString(0);
                            if (!seen.containsKey(val)) {
                                options.add(new Option(val));
                                seen.put(val, val);
                                if (options.size() >= 4) break;
                            }
                        } while (c.moveToNext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (c != null) c.close();
        }
    }
    /**
     * Preference b36 (default 2) chooses the source. 2 is a random EB word with speciality '1'; 3
     * is a random WordData entry looked up in EB ignoring case; 0 is wn_lwp_new; 1 is
     * wn_history_new. Any other value leaves cursor null and changes nothing. The chosen word goes
     * to wn_word_of_day and to k44, k45 and b37, all with the same timestamp.
     */
    public static void updateWordOfTheDay(WordDatabase database, Context context) {
        if(database == null) return;
        Cursor cursor = null;
        try {
            if (PreferenceUtil.getInt(context, "b36", 2) == 2) {
                cursor = database.rawQuery("SELECT word,meaning FROM EB where speciality ='1' ORDER BY RANDOM() LIMIT 1");
            } else if (PreferenceUtil.getInt(context, "b36", 2) == 3) {
                String randomSelectedWord = randomWord();
                cursor = database.rawQuery("SELECT word,meaning FROM EB where word ='" + randomSelectedWord + "' collate nocase LIMIT 1");
            } else if (PreferenceUtil.getInt(context, "b36", 2) == 0) {
                // b_meaning is aliased to meaning so the shared getColumnIndex("meaning") below
                // works for every branch.
                cursor = database.rawQuery("SELECT word,b_meaning as meaning FROM wn_lwp_new ORDER BY RANDOM() LIMIT 1");
            } else if (PreferenceUtil.getInt(context, "b36", 2) == 1) {
                cursor = database.rawQuery("SELECT word,b_meaning as meaning FROM wn_history_new ORDER BY RANDOM() LIMIT 1");
            }

            if (cursor != null && cursor.moveToFirst()) {
                int indexWord = cursor.getColumnIndex("word");
                String word = cursor.getString(indexWord);
                int indexMean = cursor.getColumnIndex("meaning");
                String meaning = cursor.getString(indexMean);
                long currentTime = System.currentTimeMillis();
                saveWithTimestamp("wn_word_of_day", word, meaning, currentTime, database);
                PreferenceUtil.saveString(context, "k44", word);
                PreferenceUtil.saveString(context, "k45", meaning);
                PreferenceUtil.saveLong(context, "b37", currentTime);
            }
            if(cursor != null)
                cursor.close();
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Picks a uniform index in [0, WORDS.length) and returns the first column of that row. An
     * empty WORDS makes nextInt throw IllegalArgumentException, which the caller's catch absorbs.
     */
    private static String randomWord() {
        int min = 0;
        int max = WordData.WORDS.length;
        Random rn = new Random();
        int index = rn.nextInt(max);
        return WordData.WORDS[index][min];
    }
    /**
     * Overwrites the cached meaning k45 only when k44 still names the same word, so an edited
     * meaning reaches the word of the day without replacing another word. Null inputs are ignored.
     */
    public static void updateWordMeaningIfCurrent(String word, String meaning, Context context) {
        if(word == null || meaning == null) return;
        String current = PreferenceUtil.getString(context, "k44", "");
        if(current.equals(word)) {
            PreferenceUtil.saveString(context, "k45", meaning);
        }
    }
    /**
     * A result of -1 means the feature is off or no time is enabled. In that case the pending
     * broadcast for WordOfTheDay with request code 0 is cancelled instead of scheduled.
     */
    public static void scheduleWordOfDayAlarm(Context context){
        long next = nextAlarmTime(context);
        if(next == -1){
            AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent myIntent = new Intent(context, WordOfTheDay.class);
            int requestID = 0;
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestID,
                    myIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            mgr.cancel(pendingIntent);
            return;
        }
        Intent intent = new Intent(context, WordOfTheDay.class);
        int requestID = 0;
        setAlarm(context, next, intent, requestID);
    }
    /**
     * Returns -1 when preference k46 is off. Otherwise it turns each flagged "HH:mm" entry into
     * that time today and returns the first one still ahead, scanning in list order, not time
     * order. If every flagged entry is past, the first flagged one plus a day is returned.
     */
    private static long nextAlarmTime(Context context) {
        boolean isOn = PreferenceUtil.getBoolean(context, "k46", AppConstants.WORD_OF_DAY_ENABLED_DEFAULT);
        if(!isOn) return -1;
        List<FlaggedText> spinnerItems = getAlarmTimes(context);
        long minTime = System.currentTimeMillis();
        long firstFoundInFuture = -1;
        long firstFoundAtAll = -1;
        for(int i = 0; i < spinnerItems.size(); i++){
            if(!spinnerItems.get(i).isFlagged()) {
                continue;
            }
            String[] hourMinString = spinnerItems.get(i).getText().split(":");
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourMinString[0]));
            calendar.set(Calendar.MINUTE, Integer.parseInt(hourMinString[1]));
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // The first enabled time still ahead today wins
            if(calendar.getTimeInMillis() > minTime){
                firstFoundInFuture = calendar.getTimeInMillis();
                break;
            }
            if(firstFoundAtAll == -1){
                firstFoundAtAll = calendar.getTimeInMillis();
            }
        }
        if(firstFoundInFuture != -1){
           return firstFoundInFuture;
        }
        if(firstFoundAtAll == -1){
            return -1;
        }
        // Adds 86400000 ms, which is 24 hours. Example: flagged 08:00 and 20:00 at 21:00 are both
        // past, so the result is 08:00 tomorrow.
        return (firstFoundAtAll + 86400000L);
    }
    public static void setAlarm(Context context, long time, Intent intent, int requestID){
        // The action string makes intents with different request IDs distinct when PendingIntent
        // matches them. FLAG_UPDATE_CURRENT makes a repeated schedule reuse and update the
        // existing PendingIntent.
        intent.setAction(String.valueOf(requestID) );
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, requestID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // setExactAndAllowWhileIdle fires at the exact time even in Doze; on older releases set is
        // used with RTC_WAKEUP, which also wakes the device.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            //if in marshmallow
            mgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                    time, alarmIntent);
        }
        else {
            //if lower then marshmallow
            mgr.set(AlarmManager.RTC_WAKEUP,
                    time, alarmIntent);
        }
    }
    /**
     * Matches a word ignoring case by upper-casing both sides, after escapeQuotes has prepared the
     * value for the SQL literal. Returns the first matching meaning, or null when there is no row.
     * "limit 0,1" means offset 0, one row.
     */
    public static String getMeaning(String query, WordDatabase database) {
        String meaning = "";
        query = escapeQuotes(query);
        String qry = "SELECT meaning FROM EB where upper(word) ='"+query.toUpperCase()+"' limit 0,1;";
        Cursor cursor = database.rawQuery(qry);
        if (cursor != null && cursor.moveToFirst()) {
            meaning = cursor.getString(0);
            cursor.close();
            return meaning;
        }
        if(cursor != null) cursor.close();
        return null;
    }
    /**
     * The pattern uses underscores only, with no slashes or colons, so the result can be embedded
     * in a file name.
     */
    private static String formatFileTimestamp(long timeInMillis){
        SimpleDateFormat sdf = new SimpleDateFormat("MM_dd_yyyy_HH_mm_ss");
        return sdf.format(new Date(timeInMillis));
    }
    /**
     * A new SimpleDateFormat is made on each call because that class is not thread-safe. It uses
     * the default locale and time zone.
     */
    public static String formatDate(long timeInMillis, String format){
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(timeInMillis));
    }
    private static String formatShortDate(long timeInMillis){
        SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd");
        return sdf.format(new Date(timeInMillis));
    }
    /**
     * Follows the device's 12- or 24-hour setting for the time part.
     */
    public static String formatDateTime(Context context, long timeStamp){
        String dateFormat = "MMM dd, yyyy ";
        if (!android.text.format.DateFormat.is24HourFormat(context)) {
            dateFormat += "hh:mm aaa"; //2:15 pm
        } else {
            dateFormat += "HH:mm"; //14:15
        }
        SimpleDateFormat outputFormat = new SimpleDateFormat(dateFormat);
        return  outputFormat.format(new Date(timeStamp));
    }
    /**
     * Example: 125 seconds gives 2 minutes and 5 seconds, which formats as "02:05". Minutes are
     * not wrapped into hours, so 3725 gives "62:05".
     */
    public static String formatMinutesSeconds(long totalSecs){
        long minutes = totalSecs / 60;
        long seconds = totalSecs - (minutes * 60);
        String minuteText = String.valueOf(minutes);
        String secondsText = String.valueOf(seconds);
        if(seconds < 10){
            secondsText = "0" + seconds;
        }
        if(minutes < 10){
            minuteText = "0" + minutes;
        }

        String timeString = minuteText + ":" + secondsText;
        return timeString;
    }
    /**
     * The parsed value only decides the padding; the original string is kept in the label. "1"
     * becomes "01 minute", "5" becomes "05 minutes" and "12" becomes "12 minutes". Non-numeric
     * input throws NumberFormatException.
     */
    public static String formatMinutesLabel(String time){
        String label;
        if(Integer.parseInt(time) < 10){
            if(time.equals("0") || time.equals("1")){
                label = "0" + time + " minute";
            }
            else {
                label = "0" + time + " minutes";
            }

        }
        else {
            label = time + " minutes";
        }
        return label;
    }
    /**
     * Same rules as formatMinutesLabel, applied to seconds: "0" gives "00 second", and "30" gives
     * "30 seconds".
     */
    public static String formatSecondsLabel(String time){
        String label;
        if(Integer.parseInt(time) < 10){
            if(time.equals("0") || time.equals("1")){
                label = "0" + time + " second";
            }
            else {
                label = "0" + time + " seconds";
            }

        }
        else {
            label = time + " seconds";
        }
        return label;
    }
    /**
     * Buckets the hour of the next word-of-the-day alarm: 6–11 is morning, 12–17 day, 18–23
     * evening and 0–5 night. With no alarm the result is "day". Example: an alarm at 20:00 gives
     * "evening".
     */
    public static String getTimeOfDay(Context context){
        long nextAlarmTime = nextAlarmTime(context);
        if(nextAlarmTime == -1) return "day";
        Calendar nextAlertTime = Calendar.getInstance();
        nextAlertTime.setTimeInMillis(nextAlarmTime);
        int hours = nextAlertTime.get(Calendar.HOUR_OF_DAY);
        if(hours >= 6 && hours <= 11)
            return "morning";
        else if(hours >= 12 && hours <= 17)
            return "day";
        else if(hours >= 18 && hours <= 23)
            return "evening";
        else
            return "night";
    }
    /**
     * Weight index 0 or any index outside 1–3 falls back to NORMAL. Family 1 and 2 load bundled
     * asset fonts, 3 is serif, 4 is monospace, and every other value keeps the default.
     * Typeface.create then applies the chosen style to that family.
     */
    public static Typeface getTypeface(int fontFamilyIndex, int fontWeightIndex, Context context) {
        int[] fontWeights = { Typeface.NORMAL, Typeface.BOLD, Typeface.ITALIC, Typeface.BOLD_ITALIC };
        int fontWeight = (fontWeightIndex >= 1 && fontWeightIndex < fontWeights.length) ? fontWeights[fontWeightIndex] : Typeface.NORMAL;
        Typeface tf = Typeface.DEFAULT;
        if(fontFamilyIndex == 1) {
            tf = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
        } else if(fontFamilyIndex == 2) {
            tf = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
        } else if(fontFamilyIndex == 3) {
            tf = Typeface.SERIF;
        } else if(fontFamilyIndex == 4) {
            tf = Typeface.MONOSPACE;
        }

        return Typeface.create(tf, fontWeight);
    }
    // Ranking & User
    public static boolean recordScore(WordDatabase database, String gameScoreTable, long score) {
        // Tells the caller whether to store score; this method only deletes rows, never inserts.
        // Non-positive scores are always refused.
        if(score <= 0) {
            return false;
        }
        String query1 = "select count(score) from "+gameScoreTable;
        Cursor c1 = database.rawQuery(query1);
        int rows = 0;
        if(c1 != null && c1.moveToFirst()) {
            rows = c1.getInt(0);
        }
        if(c1 != null) c1.close();
        // With 50 or fewer rows every positive score is accepted without eviction, so once the
        // caller inserts, the table settles at 51 rows. Beyond that, each accepted score evicts
        // one row.
        if(rows <= 50) {
            return true;
        }

        // Table is full: replace the lowest score if the new one beats it
        String query = "select _id, score from "+gameScoreTable+" order by score,time limit 1";
        Cursor c = database.rawQuery(query);
        int scoreInDb;
        boolean isRecordable = false;
        if (c != null && c.moveToFirst()) {
            int columnIndexScore = c.getColumnIndex("score");
            scoreInDb = c.getInt(columnIndexScore);
        }
        else {
            scoreInDb = rows;
        }
        // Equal scores are accepted. Example: a lowest score of 120 with a new score of 120
        // deletes that row and returns true, while 119 returns false.
        if(score >= scoreInDb) {
            int columnIndex = c.getColumnIndex("_id");
            int idToDelete = c.getInt(columnIndex);
            database.delete(gameScoreTable, "_id="+idToDelete, null);
            isRecordable = true;
        }
        if(c != null) c.close();
        return isRecordable;
    }
    public static int getOrCreateUserId(WordDatabase database, String nameStr, Context context) {
        // A null or empty name returns -1 and saves nothing. Otherwise the name is stored in k52
        // before the lookup.
        if(nameStr == null || nameStr.isEmpty()) return -1;
        PreferenceUtil.saveString(context, "k52", nameStr);
        // Single quotes are doubled so the name forms a valid SQL string literal.
        String q = "select _id from usertbl where name='"+nameStr.replace("'", "''")+"'";
        Cursor c = database.rawQuery(q);
        if(c != null && c.moveToFirst()) {
            int idInDb = c.getInt(c.getColumnIndex("_id"));
            if(c != null) c.close();
            return idInDb;
        }
        ContentValues cvd = new ContentValues();
        cvd.put("name", nameStr);
        // No existing row was found, so a new user is inserted. The long row id from insert is
        // narrowed to int for the return value.
        int rowId = (int)database.insert("usertbl", cvd);
        if(c != null) c.close();
        return rowId;
    }
    public static long insertRow(String table, ContentValues cv, WordDatabase database) {
       return database.insert(table, cv);
    }
    /**
     * Writes the same b_meaning into all three list tables for rows with this word. Tables that
     * have no such row are left unchanged.
     */
    public static void updateWordMeaning(String word, String meaning, WordDatabase database) {
        ContentValues cvd = new ContentValues();
        cvd.put("word", word);
        cvd.put("b_meaning", meaning);
        database.update("wn_history_new", cvd, "word='"+escapeQuotes(word)+"'", null);
        database.update("wn_lwp_new", cvd, "word='"+escapeQuotes(word)+"'", null);
        database.update("wn_word_of_day", cvd, "word='"+escapeQuotes(word)+"'", null);
    }
    // Import / Export
    private static String ensureDirectory(String fullPath) {
        // mkdirs creates any missing parents as well. The path is returned unchanged whether or
        // not creation succeeded.
        File file = new File(fullPath);
        if(!file.exists()) {
            file.mkdirs();
        }
        return fullPath;
    }
    private static String buildPath(String fileName, String type) {
        // The combined type/fileName path is passed whole to ensureDirectory, so every segment of
        // it is created as a directory.
        return ensureDirectory(type + File.separator + fileName);
    }
    /**
     * Walks depth-first and deletes regular files only; directories are visited but left in place.
     * Entries that cannot be written are skipped, and any exception, such as a null listFiles
     * result, is swallowed.
     */
    private static void deleteRecursively(File file) {
        try {
            if (file != null && file.canWrite()) {
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    for (File f : files) {
                        deleteRecursively(f);
                    }
                } else {
                    file.delete();
                }
            }
        }
        catch (Exception ex){}
    }
    /**
     * Any failure to open or read the file yields false. Closing the BufferedReader in finally
     * also closes the wrapped FileInputStream.
     */
    public static boolean importFromFile(File file, WordDatabase wordDatabase, Context context) {
        boolean isAdded;
        BufferedReader in = null;
        try {
            FileInputStream is = new FileInputStream(file);
            in = new BufferedReader(new InputStreamReader(is));
            isAdded = AppUtils.importFromReader(in, wordDatabase, context);
        } catch (Exception ex) {
            isAdded = false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return isAdded;
    }
    /**
     * The first non-empty line is a header whose third ":::" field names the backup kind. History,
     * Favorite and Log View choose the table for the data lines that follow. Preference and User
     * Word hand the rest of the reader to their own importers. Any other kind returns false.
     */
    public static boolean importFromReader(BufferedReader in, WordDatabase wordDatabase, Context context) {
        try {
            String line;
            String importTable = null;
            // The first non-empty line names the kind of backup
            while ((line = in.readLine()) != null) {
                String str = line.trim();
                if(str.isEmpty()) continue;
                String parts[] = str.split(":::");
                if (parts == null) {
                    return false;
                }
                // A header with fewer than three fields throws ArrayIndexOutOfBoundsException
                // here, which the generic catch turns into a false result.
                if(parts[2].trim().equals("History")) {
                    importTable = "wn_history_new";
                } else if(parts[2].trim().equals("Favorite")){
                    importTable = "wn_lwp_new";
                }
                else if(parts[2].trim().equals("Log View")){
                    importTable = "wn_word_of_day";
                }
                else if(parts[2].trim().equals("Preference")){
                    return restorePreferences(in, context);
                }
                else if(parts[2].trim().equals("User Word")){
                    return importUserWords(in, wordDatabase);
                }
                else {
                    return false;
                }

                // Stops after a recognized header so that every remaining line is read as data.
                break;
            }
            // All data rows are grouped between beginTransaction and endTransaction rather than
            // written one by one.
            wordDatabase.beginTransaction();
            while ((line = in.readLine()) != null) {
                String parts[] = line.trim().split(":::");
                if (parts == null || parts.length < 2) continue;
                try {
                    // "word:::123" stores the word with an empty meaning and time 123;
                    // "word:::meaning:::123" also stores the meaning. Lines with more than three
                    // fields are ignored, and a non-numeric time skips just that line.
                    if (parts.length == 2) {
                        long time = Long.parseLong(parts[1]);
                        insertWithTimestamp(importTable, parts[0], "", time, wordDatabase);
                    } else if (parts.length == 3) {
                        long time = Long.parseLong(parts[2]);
                        insertWithTimestamp(importTable, parts[0], parts[1], time, wordDatabase);
                    }
                } catch (NumberFormatException ex) {}
            }
            wordDatabase.endTransaction();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } catch(Exception ex) {

        }
        wordDatabase.endTransaction();
        return false;
    }
    /**
     * Each non-empty line is "word:::meaning" and is passed to saveDictionaryEntry. A line without
     * ":::" throws on parts[1], which propagates so the whole import reports false.
     */
    private static boolean importUserWords(BufferedReader in, WordDatabase wordDatabase) throws Exception {
        String line;
        wordDatabase.beginTransaction();
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if(line.isEmpty()) continue;
            String[] parts = line.split(":::");
            if (parts == null) continue;
            saveDictionaryEntry(parts[0], parts[1], wordDatabase);
        }
        wordDatabase.endTransaction();
        return true;
    }
    public static void createShortcut(Context context, String shortcutName, int drawable, Class<?> target) {
        // On API 26 and later this toggles: an existing dynamic shortcut with this id is removed
        // and nothing is added. Otherwise one is added, with action name + "_SHORTCUT" so the
        // target can tell it was opened from the shortcut.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager sm = context.getSystemService(ShortcutManager.class);
            if(hasDynamicShortcut(sm, shortcutName)) {
                List<String> deleteShorcutLabels = new ArrayList<>();
                deleteShorcutLabels.add(shortcutName);
                sm.removeDynamicShortcuts(deleteShorcutLabels);
                return;
            }
            Intent intent = new Intent(context, target);
            intent.setAction(shortcutName + "_SHORTCUT");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ShortcutInfo shortcut = new ShortcutInfo.Builder(context, shortcutName)
                    .setShortLabel(shortcutName)
                    .setLongLabel("Open " + shortcutName)
                    .setIcon(Icon.createWithResource(context, drawable))
                    .setIntent(intent)
                    .build();
            sm.addDynamicShortcuts(Arrays.asList(shortcut));
        }
        else {
            // Before API 26 the legacy launcher broadcasts are used: an uninstall broadcast is
            // sent, then the same intent is filled with the shortcut extras and re-sent as an
            // install.
            Intent shortcutIntent = new Intent(context.getApplicationContext(), target);
            shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Intent intent = new Intent();
            intent.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");
            context.getApplicationContext().sendBroadcast(intent);
            intent.putExtra("android.intent.extra.shortcut.INTENT", shortcutIntent);
            intent.putExtra("android.intent.extra.shortcut.NAME", shortcutName);
            // The "duplicate" false extra asks the launcher not to add a second copy of an
            // existing shortcut.
            intent.putExtra("duplicate", false);
            Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(
                    context.getApplicationContext(),
                    drawable);
            intent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", iconResource);
            intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            context.getApplicationContext().sendBroadcast(intent);
        }
    }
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
    public static com.rey.material.app.BottomSheetDialog createBottomSheet(Context context, View fillColor) {
        com.rey.material.app.BottomSheetDialog ret = new com.rey.material.app.BottomSheetDialog(context);
        ret.heightParam(-2);

        com.rey.material.util.ViewUtil.setBackground(fillColor, new com.rey.material.drawable.RippleDrawable.Builder().build());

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
    public static void showShortToast(Context context, String message) {
        // A duration of 0 equals Toast.LENGTH_SHORT.
        showToastWithDuration(context, message, 0);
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
        return exportSearchState(database, table, nameStr, ext, buildPath(nameStr, datapath));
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
                    mNote.setTitle(event);
                    // The event, date key and year are cached under "b28", "b29" and "b31" as they
                    // are read. Any exception returns null and stops the caching part way.
                    PreferenceUtil.saveString(context, "b28", mNote.getTitle());


                    String date = AppUtils.getTodayDateKey();
                    mNote.setSubtitle(date);
                    event = c.getString(c.getColumnIndex("history"));
                    event = event.substring(event.indexOf(' ') + 1).trim();
                    // Re-reads the history, drops the date key, and keeps the next token as the
                    // year. For "KEY YEAR some text" the year is YEAR and the event is "some
                    // text".
                    String[] parts = event.split(" ");
                    event = parts[0];

                    mNote.setNote(event);
                    PreferenceUtil.saveString(context, "b29", mNote.getSubtitle());

                    PreferenceUtil.saveString(context, "b31", mNote.getNote());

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
    /**
     * Rebuilds the session from preferences; the title under "b2" decides whether one is stored.
     * When no title is stored, createDefaultSession builds one with the database instead.
     * Otherwise the code defaults to 1 and the level to 0 when their keys are missing, and the
     * subtitle may stay null.
     */
    public static BasicRecord getSession(Context context, WordDatabase wordDatabase) {
        String title = PreferenceUtil.getString(context, "b2", null);
        if (title == null) {
            return loadRandomQuote(context, wordDatabase);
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
            return loadEventRecord(context, wordDatabase);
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
        if (!profile.getSubtitle().equals(getTodayDateKey())) {
            profile = loadEventRecord(context, wordDatabase);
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
        SearchState cursor1 = getHistoryState(db, backupDir);
        SearchState cursor2 = getFavoriteState(db, backupDir);
        SearchState cursor3 = getWordOfDayState(db, backupDir);
        SearchState cursor4 = getUserWordState(db, backupDir);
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
        searchState = getHistoryState(db, location);
        searchState1 = getFavoriteState(db, location);
        searchState2 = getWordOfDayState(db, location);
        SearchState searchState3 = createPreferenceBackup(context, location);
        searchState4 = getUserWordState(db, location);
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
        final WordDatabase db = AppUtils.openDictionary(context);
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
    public static Drawable getSwitchBackground(Context context) {
        int theme_index = PreferenceUtil.getInt(context, "k65", AppConstants.DEFAULT_THEME);
        return getSwitchBackground(context, theme_index);
    }
    /** The search switch's rounded background in the theme's secondary colour. */
    public static Drawable getSwitchBackground(Context context, int theme_index) {
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(dipToPixels(context.getResources(), 20));
        shape.setColor(context.getResources().getColor(ThemeColors.secondaryColors[theme_index]));
        return shape;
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
    public static String getAppSuffix() {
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
        openStoreOrApp("com." + getAppPrefix() + ".android." + getVariantName(), context);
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

        String pre = getAppPrefix();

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
            public final void onPositiveActionClicked(com.rey.material.app.DialogFragment dialog) {
                super.onPositiveActionClicked(dialog);
                if (listener != null)
                    listener.onShow();
            }

            @Override
            public final void onNegativeActionClicked(com.rey.material.app.DialogFragment dialog) {
                // Runs the base b first, then forwards to listener.onHide when a listener was
                // given.
                super.onNegativeActionClicked(dialog);
                if (listener != null)
                    listener.onHide();
            }
        };
        ((SimpleDialog.Builder) builder).message(message).title(title).positiveAction(positiveText);
        if (negativeText != null)
            builder.negativeAction(negativeText);
        com.rey.material.app.DialogFragment dialogFragment = com.rey.material.app.DialogFragment.newInstance(builder);
        try {
            dialogFragment.show(((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager(), null);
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
    public static void copyFile(File src, File dest) throws IOException {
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
                    item.getBottomText(), levelList, database);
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
                    words = getWordVariants(item.getBottomText());
            }
        } else {
            item = lookupFirstSuggestion(database, valueToMatch);
            if (item != null)
                words = getWordVariants(item.getBottomText());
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
        String base_path = PreferenceUtil.getString(context, "k61", AppConstants.getExternalDir(context));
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

    // This build pairs English with Bangla: the names its labels use.
    public static String getLanguageName() {
        return AppConstants.LANGUAGE_TWO_TEXT;
    }

    public static String getMeaningLanguageName() {
        return getLanguageName();
    }

    public static String getMeaningLabel() {
        return getLanguageName();
    }

    public static String getFontFamilyName() {
        return getLanguageName();
    }

    /** The on-screen keyboard's language, as its class is named: "bangla" is BanglaKeyboard. */
    public static String getKeyboardLanguage() {
        return AppConstants.LANGUAGE_TWO_TEXT.toLowerCase();
    }

    public static String getDictionaryCode() {
        return AppConstants.dictionaryCodes[0];
    }

    public static boolean isSingleLanguage() {
        return false;
    }

    public static boolean useGenericMeaningLabel() {
        return false;
    }

    /** The kind of word list this build is: "i" idioms, "p" prepositions, "" a dictionary. */
    public static String getAppType() {
        return "";
    }

    // Instant scanning: the floating icon that looks up copied text over other apps, which
    // Android 10 and later no longer allow.
    public static String getFeatureName() {
        return "Instant Scanning";
    }

    public static String getInstantScanningName() {
        return getFeatureName();
    }

    public static String getInstantScanningLabel() {
        return getFeatureName();
    }

    public static String getFeatureLabel() {
        return getFeatureName();
    }

    public static String getServiceName() {
        return getFeatureName();
    }

    public static boolean canUseOverlay() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    // Input modes saved under "b27": 0 the system keyboard, 1 the app's own keyboard, 2 the
    // floating overlay.
    public static int getDefaultInputMode() {
        return 0;
    }

    public static int getDefault() {
        return getDefaultInputMode();
    }

    public static int getDefaultKeyboard() {
        return getDefaultInputMode();
    }

    public static boolean isCustomKeyboardEnabled() {
        return AppConstants.KEYBOARD_DISABLED != 1;
    }

    public static boolean isInAppKeyboardSupported() {
        return AppConstants.IN_APP_KEYBOARD_MODE == 1;
    }

    public static boolean isDirectSearchEnabled() {
        return false;
    }

    public static boolean isMeaningHidden() {
        return false;
    }

    public static boolean isLightTheme() {
        return ThemeManager.getInstance().getCurrentTheme() == 0;
    }

    /** The home screen's lookup steps, in order (see HomeFragment). */
    public static String getDefaultSearchOrder() {
        return "0:1:2:3";
    }

    /** The seven home tabs, in order, as saved under "k97". */
    public static String getDefaultTabOrder() {
        return defaultOrder(7);
    }

    public static String getDefaultTabKey() {
        return getDefaultTabOrder();
    }

    public static String[] getTabOrder(Context context) {
        return PreferenceUtil.getString(context, "k97", getDefaultTabKey()).split(":");
    }

    private static final String[] TAB_TITLES = {"Home", "Suggestions", "Special", "History", "Favorites",
            "Word of the day", "Text"};

    public static String getTabTitle(Context context, int tab) {
        return TAB_TITLES[tab];
    }

    /** The title of the tab at page, whose entry in the saved order names the tab. */
    public static String findTitle(int page, String[] order) {
        return TAB_TITLES[Integer.parseInt(order[page])];
    }

    /** Tab titles are shown as they are in this build, which has one interface language. */
    public static String translateText(Context context, String title) {
        return title;
    }

    /** Whether the search tabs' second button opens the tab order instead of the letter bar. */
    public static boolean shouldReorderTabs() {
        return false;
    }

    /** "0:1:...:n-1", the order of n items that were never reordered. */
    public static String defaultOrder(int count) {
        StringBuilder order = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) order.append(':');
            order.append(i);
        }
        return order.toString();
    }

    /** How often the live wallpaper changes its word, by the index saved under "k102". */
    public static String[] getTimeFrames() {
        return new String[]{"1 minute", "5 minutes", "15 minutes", "30 minutes", "1 hour", "3 hours", "6 hours",
                "12 hours", "1 day"};
    }

    public static CharSequence[] getViewModeNames() {
        return new CharSequence[]{"Words", "Words and meanings", "Details"};
    }

    /** Choices of the minimum word length, saved as an index under "k78". */
    public static CharSequence[] getWordLengthOptions() {
        return new CharSequence[]{"1", "2", "3", "4", "5", "6"};
    }

    /** Title and text of the dialog that explains the ads (dialog 14). */
    public static String getAdsTitle() {
        return "Why ads?";
    }
    public static String getAdsMessage() {
        return "Ads keep this app free. The ads-free version removes them.";
    }
    /** Stops the service and starts it again the way startServiceIfEnabled does. */
    public static void restartService(Context context, Class cls) {
        context.stopService(new Intent(context, cls));
        startServiceIfEnabled(context, cls);
    }
    public static boolean isWallpaperServiceAvailable(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LIVE_WALLPAPER);
    }
    /**
     * Whether this build is the full dictionary app, whose drawer offers every screen; the short
     * drawer belongs to a reduced build. Not the ads-free purchase (a40): the full drawer itself
     * offers "Download full version" while a40 is unset.
     */
    public static boolean isFullVersion(Context context) {
        return true;
    }
    /** Number of ads in the list that are loaded (not null). */
    public static int countLoadedAds(List<Object> ads) {
        int count = 0;
        if (ads != null) for (Object ad : ads) if (ad != null) count++;
        return count;
    }
    /** Deletes a word from EB; returns the number of rows deleted. */
    public static int deleteWord(String word, WordDatabase db) {
        return db.delete("EB", "word=?", new String[]{word});
    }
    /** Text put back into the search box: trimmed, empty for null. */
    public static String cleanText(String text) {
        return text == null ? "" : text.trim();
    }

    /** Opens the word database again if it was closed; a missing one is left alone. */
    public static void initDatabase(Context context, WordDatabase database) {
        if (database != null) {
            database.open();
        }
    }

    /** Counts one more launch of the instant window and returns how many came before it. */
    public static int getLaunchCount(Context context) {
        int count = PreferenceUtil.getInt(context, "launch_count", 0);
        PreferenceUtil.saveInt(context, "launch_count", count + 1);
        return count;
    }

    /** Reads the app's settings afresh, as the home screen does after a change. */
    public static void initAppSettings(Context context) {
        AppSettings.getInstance(context).reload(context);
    }

    /** True when shared text is not in composed Unicode form, which the word tables are stored in. */
    public static boolean needsConversion(String text) {
        return !java.text.Normalizer.isNormalized(text, java.text.Normalizer.Form.NFC);
    }

    /** Shared text in composed Unicode form, so a decomposed letter matches the stored word. */
    public static String convert(String text) {
        return java.text.Normalizer.normalize(text, java.text.Normalizer.Form.NFC);
    }

    /** Counts one more chance to show an interstitial and returns the running total. */
    public static int getAdCount(Context context) {
        int count = PreferenceUtil.getInt(context, "ad_count", 0) + 1;
        PreferenceUtil.saveInt(context, "ad_count", count);
        return count;
    }

    /** The drawer always offers its extended entries (change history, full version). */
    public static boolean isExtendedMenu(Context context) {
        return true;
    }

    /** Remembers that the storage permission was refused. */
    public static void markPermissionDenied(Context context) {
        PreferenceUtil.saveBoolean(context, "permission_denied", true);
    }

    /** Class name of the screen the app starts on. */
    public static String getLastActivity(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return intent.getComponent().getClassName();
    }

    /** Restores an ad-free purchase the store already holds. */
    public static void syncPurchases(final DBhandlerActivityActivity activity) {
        if (activity.billingHelper == null) {
            return;
        }
        try {
            activity.billingHelper.queryInventoryAsync((result, inventory) -> {
                if (result.isSuccess() && inventory.hasPurchase(activity.getPackageName() + ".ra")) {
                    PreferenceUtil.saveBoolean(activity, "a40", true);
                    saveAdsFreeState(activity);
                }
            });
        } catch (BillingHelper.BillingException e) {
            e.printStackTrace();
        }
    }

    /** Tells the running service that the ad-free state changed. */
    public static void saveAdsFreeState(Context context) {
        sendServiceUpdatedBroadcast(context);
    }

    public static void showMessage(Activity activity, String message) {
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    /** Closes the open dictionary so that the data file can be replaced. */
    public static void prepareUpdate(DBhandlerActivityActivity activity) {
        if (activity.getDictionary() != null) {
            activity.getDictionary().close();
        }
    }

    /** The update asked for by the starting intent is done; a later check does not run it again. */
    public static void clearLoadingState(Activity activity) {
        activity.getIntent().removeExtra("updated");
    }

    /** Imports every backup file kept in the given folder. */
    public static void copyBackup(Context context, WordDatabase database, File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            importFromFile(file, database, context);
        }
    }

    /** Makes sure a word of the day is stored. */
    public static void seedWords(Context context, WordDatabase database) {
        loadUserOrInit(context, database);
    }

    /** Fills the category list from the dictionary's categorised words when it is empty. */
    public static void seedCategories(Context context, WordDatabase database) {
        if (countRows(database, "category", "") == 0) {
            database.execSql("INSERT INTO category(word, meaning, catgry) SELECT word, meaning, catgry FROM EB"
                    + " WHERE catgry IS NOT NULL AND catgry != ''");
        }
    }

    /** Records that the data now stands at the current version, so no upgrade is pending. */
    public static void finishLoading(Context context, WordDatabase database) {
        database.getDatabase().setVersion(WordDatabase.DATABASE_VERSION);
    }

    /** The first usage example quoted in the word's WordNet glosses, or null when none has one. */
    public static String getExample(String word, WordDatabase database) {
        Cursor cursor = getGlosses(word, database);
        if (cursor == null) {
            return null;
        }
        try {
            while (cursor.moveToNext()) {
                String gloss = cursor.getString(1);
                int start = gloss == null ? -1 : gloss.indexOf('"');
                int end = start < 0 ? -1 : gloss.indexOf('"', start + 1);
                if (end > start + 1) {
                    return gloss.substring(start + 1, end);
                }
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    private static AlertDialog progressDialog;

    /** Shows the one progress dialog of the troubleshooting screen. */
    public static void showProgressDialog(Context context, String message) {
        progressDialog = createProgressDialog(context, context.getString(R.string.app_name), message);
    }

    public static void dismissProgressDialog(Context context) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public static String getDatabaseFileName(Context context) {
        return AppConstants.getDatabasePath(context);
    }

    /**
     * Rebuilds the indexes of the data file at path; a file that fails SQLite's integrity check is
     * deleted instead, so the bundled data is installed again on the next start.
     */
    public static void fixDatabase(Context context, String path) {
        boolean healthy = false;
        try (android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(
                path, null, android.database.sqlite.SQLiteDatabase.OPEN_READWRITE)) {
            try (Cursor cursor = db.rawQuery("PRAGMA integrity_check", null)) {
                healthy = cursor.moveToFirst() && "ok".equalsIgnoreCase(cursor.getString(0));
            }
            if (healthy) {
                db.execSQL("REINDEX");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!healthy) {
            // the app's own connection is closed too, or the next start would go on reading the
            // removed file through it
            WordDatabase.getInstance(context).close();
            new File(path).delete();
        }
    }

    /** Deletes the words the user added or edited; the dictionary's own words stay. */
    public static void clearWords(WordDatabase database) {
        database.delete("EB", "add_update != ?", new String[]{"-1"});
    }

    /** The smallest text that sorts after every text starting with prefix: "abc" gives "abd". */
    public static String nextPrefix(String prefix) {
        char last = prefix.charAt(prefix.length() - 1);
        return prefix.substring(0, prefix.length() - 1) + (char) (last + 1);
    }

    /** The banner's place stays hidden until an ad has loaded into it. */
    public static boolean hideBannerUntilLoaded(Context context) {
        return true;
    }

    /** Hiding an empty banner place is on. */
    public static boolean isBannerHideEnabled(Context context) {
        return true;
    }

    /** A count or size for a 360 dp wide screen, scaled to this screen's width; at least 1. */
    public static int getScaledValue(Resources resources, int value) {
        float widthDp = resources.getDisplayMetrics().widthPixels / resources.getDisplayMetrics().density;
        return Math.max(1, Math.round(value * widthDp / 360f));
    }

    /** Shows a settings page's scroller from its top. */
    public static void prepareScroller(View scroller) {
        if (scroller != null) {
            scroller.scrollTo(0, 0);
        }
    }

    /** The practice time limit, in minutes, given in a fragment's arguments; 0 when none is. */
    public static int readTimeLimit(android.os.Bundle arguments) {
        return arguments == null ? 0 : arguments.getInt("time_limit", 0);
    }

    /** Smallest wallpaper text size offered, in pixels (12 sp). */
    public static int getWallMinTextSize(Context context) {
        return spToPixels(context, 12);
    }

    /** Wallpaper text size before one is chosen, in pixels (18 sp). */
    public static int getWallDefaultTextSize(Context context) {
        return spToPixels(context, 18);
    }

    /** Largest wallpaper text size offered, in pixels (40 sp). */
    public static int getWallMaxValue(Context context) {
        return spToPixels(context, 40);
    }

    private static int spToPixels(Context context, int sp) {
        return Math.round(android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()));
    }

    /** Marks the selected tab of a tab row: it shows in full, the others dimmed. */
    public static void updateTabTint(int selected, ViewGroup tabs, boolean iconic, Context context) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setAlpha(i == selected ? 1f : 0.6f);
        }
    }
}
