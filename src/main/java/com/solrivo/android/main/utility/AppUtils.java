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
import com.solrivo.android.main.db.WordDatabase;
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
        // AppDefaults.notifyWordOfDayDefault, the others to false, and b5 and b46 are read through
        // the application context.
        boolean enabled=PreferenceUtil.getBoolean(context,"k38",false) ||
                PreferenceUtil.getBoolean(context,"k67",false) ||
                PreferenceUtil.getBoolean(context,"k108",false) ||
                PreferenceUtil.getBoolean(context,"k46",AppDefaults.notifyWordOfDayDefault) ||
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
                        progressBar.a();
                    }
                });
                // The database lookup runs on the worker thread; the result is trimmed and stored
                // as the note, so later binds take the cached branch.
                String meaning=AppUtils.buildFullDefinition(notedPair.getWord(),db,fontSettings);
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
                                    progressBar.b();
                                    try {
                                        renderExplanation(ctx, notedPair.getNote(),translationClickListener, translationLongClickListener, fontSettings, container);
                                        adapter.c(position);
                                    } catch (Exception e) {
                                    }
                                }
                                else
                                    adapter.c(position);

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
    public static String formatDuration(int t){
        int min=t/60;int sec=t-min*60;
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
        if(wordItem.getAlternateTitle()==null && wordItem.getTitle()==null)return null;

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
        else if(wordItem.getAlternateTitle()!=null) {
            List<String> antonyms = getPrioritizedAntonyms(db, wordItem.getAlternateTitle());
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
        if(!PreferenceUtil.getBoolean(context,"k46",AppDefaults.notifyWordOfDayDefault)) return;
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
        wordBox.setMovementMethod(com.rey.material.widget.a.a_2.a(pTouchHandler));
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
                spans.setSpan(new com.rey.material.widget.a.b(entWord,clickListener, longClickListener), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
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
        wordBox.setMovementMethod(com.rey.material.widget.a.a_2.a(pTouchHandler));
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

                spans.setSpan(new com.rey.material.widget.a.b(entWord,clickListener, longClickListener), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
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
}
