/*
 * Runs a live wallpaper that shows one dictionary word at a time with its meaning, glosses by part
 * of speech, synonyms and antonyms, paging through long entries and moving to another word on a
 * timer, a tap on the arrows or a swipe. The service creates a DictionaryEngine, which reads its
 * settings from default SharedPreferences when constructed and keeps them current through a change
 * listener that the service unregisters in onDestroy. nextWord and loadWord pick a row by offset,
 * loadDefinition rebuilds the token lists, and draw lays the tokens out and records pageEnd so
 * nextPage and previousPage can move sentenceStart. Visibility and gesture work runs on new
 * threads; timed advances run through the engine's Handler.
 */
package com.solrivo.android.main.dynamic;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.bitmap.BackgroundImageSource;
import com.solrivo.android.main.bitmap.ImageSource;
import com.solrivo.android.main.database.WordDatabase;
import com.solrivo.android.main.dictionary.LongPair;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceUtil;
import com.solrivo.android.main.utility.WordData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LiveService extends WallpaperService {

    /**
     * Replaced by every onCreateEngine call, so onDestroy detaches the preference listener of the
     * most recently created engine only.
     */
    DictionaryEngine engine;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // No engine means no listener was ever registered, so there is nothing to remove.
        if (engine == null) {
            return;
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Any exception from unregistering is printed and swallowed so service teardown still
        // completes.
        try {
            preferences.unregisterOnSharedPreferenceChangeListener(engine.preferenceListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Engine onCreateEngine() {
        // The engine constructor reads every preference and registers the listener, so all
        // settings are loaded before the system attaches a surface.
        engine = new DictionaryEngine();
        return engine;
    }

    /**
     * Renders and receives gestures at once: it implements OnGestureListener, and its own
     * GestureDetector, fed from onTouchEvent, calls back into onDown and onFling on this same
     * object.
     */
    final class DictionaryEngine extends Engine implements GestureDetector.OnGestureListener {
        /**
         * Table used for word selection; when null, words come from the in-memory WordData.WORDS
         * array instead of the database. Re-read whenever k101 or k102 changes.
         */
        String tableName;
        
        ImageSource backgroundSource;

        /**
         * Minimum horizontal distance in pixels between the start and end of a fling for onFling
         * to treat it as a page turn.
         */
        private final int swipeThreshold = 30;
        private boolean visible;
        /**
         * advanceRunnable is posted to this Handler for timed advances; scheduleRefresh and
         * saveAndStop remove it again.
         */
        private final Handler handler = new Handler();

        /**
         * Tallest glyph bound among the letters at the current text size, set by
         * measureCharHeight; draw adds it to lineSpacing for each new line and onDown uses it for
         * the arrow tap zone height.
         */
        int charHeight;
        int textSize;
        int lineSpacing = 0;
        int backgroundColor = Color.BLACK;
        int textColor = Color.WHITE;
        int highlightColor = Color.WHITE;
        /**
         * baselineY and bottomMargin hold the stored preference values multiplied by 10, so a
         * saved value of 2 gives 20 pixels.
         */
        int baselineY;
        int bottomMargin;
        int surfaceWidth;
        /**
         * Width of the right-arrow bitmap from the last draw that showed a word; onDown sizes both
         * arrow tap zones from it, so it is 0 until such a draw has happened.
         */
        int rightArrowWidth;
        /**
         * Word on screen. saveAndStop persists it under K13 and loadPreferences restores it from
         * there; null or empty makes draw show the "No ... word is listed" message instead of a
         * definition.
         */
        String currentWord = "";

        /**
         * examplePaint draws the meaning tokens, textPaint the section tokens, headerPaint the
         * headword, arrows and background bitmap; the constructor and the listener keep their
         * sizes and colors in step with the preferences.
         */
        Paint examplePaint;
        Paint textPaint;
        Paint headerPaint;

        GestureDetector gestureDetector;

        /**
         * Toggles for the optional sections, read from K4, K1, K2 and K3.
         */
        boolean showInflections;
        boolean keepExamples;
        boolean showSynonyms;
        boolean showAntonyms;

        /**
         * Caps on entries per section; for the four part-of-speech caps a stored 0 becomes 50.
         */
        int synonymLimit;
        int antonymLimit;
        int nounLimit;
        int verbLimit;
        int adjectiveLimit;
        int adverbLimit;

        /**
         * Delay between timed advances in milliseconds; the preference is stored in seconds and
         * multiplied by 1000.
         */
        int intervalMillis = 10000;
        /**
         * Row offset used in the LIMIT clause of queryWord. When loadWord sees -1 it starts from
         * the matching-word count minus one, which is how stepping back from the first word
         * reaches the last.
         */
        int wordPosition = -1;
        int defaultCount = 5;

        /**
         * Token lists: each entry is a word, a separator, or a "\n" marker that forces a line
         * break in draw. loadDefinition concatenates the section lists into displayLines;
         * exampleLines holds the meaning and is drawn on its own above them.
         */
        List<String> verbLines;
        List<String> nounLines;
        List<String> adjectiveLines;
        List<String> adverbLines;
        List<String> synonymLines;
        List<String> antonymLines;
        List<String> displayLines;
        List<String> exampleLines;

        private boolean showBackground;
        /**
         * refreshOnScreenOn makes every return to visibility load a new word; when off, the stored
         * word is kept if it still exists. refreshEachInterval decides whether scheduleRefresh
         * posts a timed advance.
         */
        private boolean refreshOnScreenOn = AppConstants.screenOnDefault;
        private boolean refreshEachInterval = AppConstants.eachIntervalDefault;
        private boolean swipeEnabled = true;

        /**
         * Paging state. sentenceStart is the displayLines index where the current page begins,
         * pageEnd the index of the first token draw could not fit, positionHistory the start of
         * each earlier page and historyPosition how many pages in the view is. With pages starting
         * at 0, 14 and 30, two nextPage calls leave positionHistory [0, 14], historyPosition 2 and
         * sentenceStart 30.
         */
        List<Integer> positionHistory;
        int pageEnd;
        int sentenceStart;
        int historyPosition;

        /**
         * Each branch re-reads only its own key and updates the matching field and Paint, so a
         * settings change is used on the next draw without rebuilding the engine; the listener
         * itself never redraws. A null key is ignored.
         */
        public SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {

            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                if (key == null) {
                    return;
                }
                if ("K12".equals(key)) {
                    textSize = PreferenceUtil.getInt(LiveService.this.getApplicationContext(),
                            "K12",
                            AppUtils.getMediumTextFontSize(LiveService.this.getApplicationContext()));
                    textPaint.setTextSize(textSize);
                    examplePaint.setTextSize(textSize);
                    headerPaint.setTextSize(textSize);
                    // Text size changes alter glyph heights, so the line height is measured again.
                    measureCharHeight();
                }

                if ("K8".equals(key)) {
                    // Stored in units of 10 pixels, like the bottom margin below.
                    baselineY = PreferenceUtil.getInt(LiveService.this.getApplicationContext(),
                            "K8", AppConstants.getDefaultBaseline(LiveService.this.getApplicationContext())) * 10;
                }

                if ("K9".equals(key)) {
                    bottomMargin = PreferenceUtil.getInt(LiveService.this.getApplicationContext(),
                            "K9", 2) * 10;
                }

                if ("K10".equals(key)) {
                    backgroundColor = PreferenceUtil.getInt(LiveService.this.getApplicationContext(),
                            "K10", Color.BLACK);
                }

                if ("K11".equals(key)) {
                    textColor = PreferenceUtil.getInt(LiveService.this.getApplicationContext(),
                            "K11", Color.WHITE);
                    examplePaint.setColor(textColor);
                    textPaint.setColor(textColor);
                }

                if ("k39".equals(key)) {
                    highlightColor = PreferenceUtil.getInt(LiveService.this.getApplicationContext(),
                            "k39", Color.WHITE);
                    headerPaint.setColor(highlightColor);
                }

                if ("K4".equals(key)) {
                    showInflections = PreferenceUtil.getBoolean(LiveService.this.getApplicationContext(),
                            "K4", false);
                }

                if ("K1".equals(key)) {
                    keepExamples = PreferenceUtil.getBoolean(LiveService.this.getApplicationContext(),
                            "K1", false);
                }

                if ("K2".equals(key)) {
                    showSynonyms = PreferenceUtil.getBoolean(LiveService.this.getApplicationContext(),
                            "K2", false);
                }

                if ("K3".equals(key)) {
                    showAntonyms = PreferenceUtil.getBoolean(LiveService.this.getApplicationContext(),
                            "K3", false);
                }

                if ("k34".equals(key)) {
                    synonymLimit = PreferenceUtil.getInt(LiveService.this.getApplicationContext(),
                            "k34", 8);
                }

                if ("k35".equals(key)) {
                    antonymLimit = PreferenceUtil.getInt(LiveService.this.getApplicationContext(),
                            "k35", 8);
                }

                if ("K24".equals(key)) {
                    nounLimit = PreferenceUtil.getInt(LiveService.this.getApplicationContext(),
                            "K24", 3);
                    // A stored 0 is treated as 50, a cap high enough to act as no limit for
                    // typical gloss counts.
                    nounLimit = nounLimit == 0 ? 50 : nounLimit;
                }

                if ("K5".equals(key)) {
                    verbLimit = PreferenceUtil.getInt(LiveService.this.getApplicationContext(),
                            "K5", 3);
                    verbLimit = verbLimit == 0 ? 50 : verbLimit;
                }

                if ("K6".equals(key)) {
                    adverbLimit = PreferenceUtil.getInt(LiveService.this.getApplicationContext(),
                            "K6", 3);
                    adverbLimit = adverbLimit == 0 ? 50 : adverbLimit;
                }

                if ("K7".equals(key)) {
                    adjectiveLimit = PreferenceUtil.getInt(LiveService.this.getApplicationContext(),
                            "K7", 3);
                    adjectiveLimit = adjectiveLimit == 0 ? 50 : adjectiveLimit;
                }

                if ("K13".equals(key)) {
                    currentWord = PreferenceUtil.getString(LiveService.this.getApplicationContext(),
                            "K13", "");
                }

                if ("k31".equals(key)) {
                    showBackground = PreferenceUtil.getBoolean(LiveService.this.getApplicationContext(),
                            "k31", AppConstants.getDefaultShowBackground(getApplicationContext()));
                }

                // Changing k101 or k102 re-reads the table and drops currentWord, so the next draw
                // shows the empty-word message until another word is loaded.
                if ("k101".equals(key)) {
                    tableName = AppUtils.getTableName(getApplicationContext());
                    currentWord = null;
                }

                if ("k102".equals(key)) {
                    tableName = AppUtils.getTableName(getApplicationContext());
                    currentWord = null;
                }

                if ("screenon".equals(key)) {
                    refreshOnScreenOn = PreferenceUtil.getBoolean(LiveService.this.getApplicationContext(),
                            "screenon", AppConstants.screenOnDefault);
                }
                if ("eachinterval".equals(key)) {
                    refreshEachInterval = PreferenceUtil.getBoolean(LiveService.this.getApplicationContext(),
                            "eachinterval", AppConstants.eachIntervalDefault);
                }

                // Seconds to milliseconds, for example 10 becomes 10000.
                if ("timetotal".equals(key)) {
                    intervalMillis = PreferenceUtil.getInt(LiveService.this.getApplicationContext(),
                            "timetotal", 10) * 1000;
                }

                if ("swiping".equals(key)) {
                    swipeEnabled = PreferenceUtil.getBoolean(LiveService.this.getApplicationContext(),
                            "swiping", true);
                }

                // K14 re-reads every setting through loadPreferences, which updates fields only
                // and leaves the Paints and charHeight untouched.
                if ("K14".equals(key)) {
                    loadPreferences();
                }
            }
        };

        /**
         * Order matters: the Paints exist before the listener is registered because the listener
         * writes to them, Paint colors and sizes are applied only after loadPreferences has filled
         * textColor, highlightColor and textSize, and measureCharHeight runs last so it measures
         * at the final size.
         */
        DictionaryEngine() {
            tableName = AppUtils.getTableName(getApplicationContext());
            backgroundSource = new BackgroundImageSource(LiveService.this.getApplicationContext());
            textSize = PreferenceUtil.getInt(LiveService.this.getApplicationContext(), "K12",
                    AppUtils.getMediumTextFontSize(LiveService.this.getApplicationContext()));

            showBackground = PreferenceUtil.getBoolean(LiveService.this.getApplicationContext(), "k31",
                    AppConstants.getDefaultShowBackground(getApplicationContext()));

            examplePaint = new Paint();
            textPaint = new Paint();
            headerPaint = new Paint();

            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(LiveService.this.getApplicationContext());
            sp.registerOnSharedPreferenceChangeListener(preferenceListener);

            gestureDetector = new GestureDetector(LiveService.this, this);
            verbLines = new ArrayList<>();
            nounLines = new ArrayList<>();
            adjectiveLines = new ArrayList<>();
            adverbLines = new ArrayList<>();
            synonymLines = new ArrayList<>();
            antonymLines = new ArrayList<>();
            displayLines = new ArrayList<>();
            exampleLines = new ArrayList<>();
            loadPreferences();
            textPaint.setColor(textColor);
            examplePaint.setColor(textColor);
            textPaint.setTextSize(textSize);
            examplePaint.setTextSize(textSize);
            headerPaint.setTextSize(textSize);
            headerPaint.setColor(highlightColor);
            measureCharHeight();
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // Without touch events onTouchEvent is never called, so the arrows and swipes would do
            // nothing.
            setTouchEventsEnabled(true);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }

        /**
         * On show, a new thread either loads a new word or, when refreshOnScreenOn is off, checks
         * that currentWord still exists in tableName and loads a new word only if it does not; it
         * then calls scheduleRefresh to draw and arm the timer. On hide, the word is saved and the
         * timer cancelled.
         */
        @Override
        public void onVisibilityChanged(boolean visible) {
            this.visible = visible;
            if (visible) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshOnScreenOn) {
                            nextWord();
                        } else {
                            boolean wordFound = false;
                            // A returned row only confirms the word is present; its content is not
                            // used.
                            WordDatabase db = AppUtils.openDictionary(LiveService.this.getApplicationContext());
                            if (db != null && currentWord != null && !currentWord.isEmpty()) {
                                Cursor cursor = db.query("select word from " + tableName + " where word='"
                                        + AppUtils.escapeQuotes(currentWord) + "'");
                                if (cursor != null && cursor.moveToFirst()) {
                                    wordFound = true;
                                    cursor.close();
                                }
                            }
                            if (!wordFound) {
                                nextWord();
                            }
                        }
                        scheduleRefresh();
                    }
                }).start();
            } else {
                saveAndStop();
            }
        }

        /**
         * Persists currentWord under K13, the key loadPreferences restores it from, and removes
         * any pending timed advance.
         */
        private void saveAndStop() {
            PreferenceUtil.saveString(LiveService.this.getApplicationContext(), "K13", currentWord);
            handler.removeCallbacks(advanceRunnable);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Passes twice the reported width to the base Engine; draw takes its own dimensions
            // from getSurfaceFrame.
            super.onSurfaceChanged(holder, format, width * 2, height);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
        }

        @Override
        public void onSurfaceRedrawNeeded(SurfaceHolder holder) {
            super.onSurfaceRedrawNeeded(holder);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Marked invisible before stopping so a later scheduleRefresh does not post another
            // advance.
            visible = false;
            saveAndStop();
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            // The detector sees the event first so onDown and onFling fire for it.
            gestureDetector.onTouchEvent(event);
            super.onTouchEvent(event);
        }

        /**
         * Posted by scheduleRefresh. nextPage either shows the next page of the same word or loads
         * the next word; only the next-word branch calls scheduleRefresh and so posts the runnable
         * again.
         */
        private final Runnable advanceRunnable = new Runnable() {
            @Override
            public void run() {
                nextPage();
            }
        };

        /**
         * Removing pending callbacks first means repeated calls never stack timers; it then
         * redraws and posts one advance only when interval refresh is on and the wallpaper is
         * visible.
         */
        void scheduleRefresh() {
            handler.removeCallbacks(advanceRunnable);
            draw();
            if (!refreshEachInterval) {
                return;
            }
            if (this.visible) {
                handler.postDelayed(advanceRunnable, intervalMillis);
            }
        }

        /**
         * Reads every setting in one pass with the same defaults the listener uses; it sets fields
         * only, so callers must apply Paint attributes and measureCharHeight themselves.
         */
        private void loadPreferences() {

            swipeEnabled = PreferenceUtil.getBoolean(LiveService.this.getApplicationContext(),
                    "swiping", true);
            refreshOnScreenOn = PreferenceUtil.getBoolean(LiveService.this.getApplicationContext(),
                    "screenon", AppConstants.screenOnDefault);
            refreshEachInterval = PreferenceUtil.getBoolean(LiveService.this.getApplicationContext(),
                    "eachinterval", AppConstants.eachIntervalDefault);

            textSize = PreferenceUtil.getInt(LiveService.this.getApplicationContext(),
                    "K12", AppUtils.getMediumTextFontSize(LiveService.this.getApplicationContext()));
            baselineY = PreferenceUtil.getInt(LiveService.this.getApplicationContext(),
                    "K8", AppConstants.getDefaultBaseline(LiveService.this.getApplicationContext())) * 10;
            bottomMargin = PreferenceUtil.getInt(LiveService.this.getApplicationContext(),
                    "K9", 2) * 10;
            backgroundColor = PreferenceUtil.getInt(LiveService.this.getApplicationContext(),
                    "K10", Color.BLACK);
            textColor = PreferenceUtil.getInt(LiveService.this.getApplicationContext(),
                    "K11", Color.WHITE);
            highlightColor = PreferenceUtil.getInt(LiveService.this.getApplicationContext(),
                    "k39", Color.WHITE);
            showInflections = PreferenceUtil.getBoolean(LiveService.this.getApplicationContext(),
                    "K4", false);
            keepExamples = PreferenceUtil.getBoolean(LiveService.this.getApplicationContext(),
                    "K1", false);
            showSynonyms = PreferenceUtil.getBoolean(LiveService.this.getApplicationContext(),
                    "K2", false);
            showAntonyms = PreferenceUtil.getBoolean(LiveService.this.getApplicationContext(),
                    "K3", false);
            synonymLimit = PreferenceUtil.getInt(LiveService.this.getApplicationContext(),
                    "k34", 8);
            antonymLimit = PreferenceUtil.getInt(LiveService.this.getApplicationContext(),
                    "k35", 8);
            nounLimit = PreferenceUtil.getInt(LiveService.this.getApplicationContext(), "K24", 3);
            nounLimit = (nounLimit == 0) ? 50 : nounLimit;
            verbLimit = PreferenceUtil.getInt(LiveService.this.getApplicationContext(), "K5", 3);
            verbLimit = (verbLimit == 0) ? 50 : verbLimit;
            adjectiveLimit = PreferenceUtil.getInt(LiveService.this.getApplicationContext(), "K7", 3);
            adjectiveLimit = (adjectiveLimit == 0) ? 50 : adjectiveLimit;
            adverbLimit = PreferenceUtil.getInt(LiveService.this.getApplicationContext(), "K6", 3);
            adverbLimit = (adverbLimit == 0) ? 50 : adverbLimit;
            // An empty stored word leads draw to the empty-word message.
            currentWord = PreferenceUtil.getString(LiveService.this.getApplicationContext(), "K13", "");
            intervalMillis = PreferenceUtil.getInt(LiveService.this.getApplicationContext(), "timetotal", 10) * 1000;
        }

        /**
         * Moves one row forward and loads it; an initial -1 becomes 0 here, so the first word
         * shown is the first matching row.
         */
        protected final void nextWord() {
            wordPosition++;
            loadWord();
        }

        private void loadWord() {
            WordDatabase db = AppUtils.openDictionary(LiveService.this.getApplicationContext());
            if (db == null) {
                return;
            }
            // k102 selects the time window: values below 8 are turned into bounds by
            // AppUtils.getDateRange, larger values use the custom bounds stored under k103 and
            // k104, with wide defaults when unset.
            int days = PreferenceUtil.getInt(getApplicationContext(), "k102", 0);
            long start, end;
            if (days < 8) {
                LongPair d = AppUtils.getDateRange(days);
                start = d.start;
                end = d.end;
            } else {
                start = PreferenceUtil.getLong(getApplicationContext(), "k103", 0L);
                end = PreferenceUtil.getLong(getApplicationContext(), "k104", 999999999999999999L);
            }
            int delta = 0;
            // Reached through previousPage from offset 0. With 40 matching words the count gives
            // 40 and delta makes it 39, the last row.
            if (wordPosition == -1) {
                wordPosition = countMatchingWords(db, start, end);
                delta = -1;
                wordPosition = wordPosition + delta;
            }
            String word = queryWord(db, start, end);
            // An offset past the last row returns null; the retry at offset 0 wraps forward, so
            // with 40 words position 40 shows the first word. If the retry also finds nothing,
            // currentWord keeps its previous value.
            if (word != null) {
                currentWord = word;
            } else {
                wordPosition = (wordPosition > 0) ? 0 : wordPosition;
                word = queryWord(db, start, end);
                if (word != null) {
                    currentWord = word;
                }
            }
            // Always rebuilds the token lists for whatever currentWord now holds.
            loadDefinition();
        }

        /**
         * Uses the same filter as queryWord so the count matches the rows it can address: EB
         * counts rows with speciality '1', other tables rows whose ins_time is within start and
         * end inclusive, and a null table counts the WordData array. A missing cursor or row gives
         * 0.
         */
        private int countMatchingWords(WordDatabase db, long start, long end) {
            if (tableName == null) {
                return WordData.WORDS.length;
            }
            Cursor countCursor;
            if (tableName.equals("EB")) {
                countCursor = db.query("select count(word) from " + tableName + " where speciality ='1'");
            } else {
                countCursor = db.query("select count(word) from "
                        + tableName
                        + " where "
                        + "ins_time>=" + start + " and ins_time<=" + end);
            }

            int count = 0;
            if (countCursor != null && countCursor.moveToFirst()) {
                count = countCursor.getInt(0);
            }
            if (countCursor != null) {
                countCursor.close();
            }
            return count;
        }

        /**
         * Fetches the single row at offset wordPosition with LIMIT offset,1 and returns null when
         * there is none. For EB the order is RANDOM(), so the offset picks a random matching row
         * each time; other tables order by the column AppUtils.getSortOrder returns for preference
         * b14.
         */
        private String queryWord(WordDatabase db, long start, long end) {
            String word = null;
            if (tableName == null) {
                // In the in-memory path an index at or past the end is reset to 0 before indexing.
                wordPosition = wordPosition >= WordData.WORDS.length ? 0 : wordPosition;
                return WordData.WORDS[wordPosition][0];
            }
            Cursor cursor;
            if (tableName.equals("EB")) {
                cursor = db.query("SELECT word FROM EB where speciality ='1' "
                        + "ORDER BY RANDOM() LIMIT  " + wordPosition + ",1");
            } else {
                String idxName = AppUtils.getSortOrder(PreferenceUtil.getInt(getApplicationContext(), "b14", 0));
                cursor = db.query("select word from " + tableName + " where "
                        + "ins_time>=" + start + " and ins_time<=" + end
                        + " order by " + idxName
                        + " limit " + wordPosition + ",1");
            }
            if (cursor != null && cursor.moveToFirst()) {
                word = cursor.getString(cursor.getColumnIndex("word"));
            }
            if (cursor != null) {
                cursor.close();
            }
            return word;
        }

        /**
         * Lays out, in order: the background, the headword centred at baselineY with arrows at
         * both edges, the meaning tokens, then displayLines from sentenceStart until the page
         * bottom. Tokens are drawn left to right and wrap when the next one would cross
         * surfaceWidth.
         */
        private void draw() {

            // positionHistory is created inside loadDefinition, so null means no definition has
            // been built yet and the lists are filled before drawing.
            if (this.positionHistory == null) {
                loadDefinition();
            }

            SurfaceHolder surfaceHolder = this.getSurfaceHolder();

            Rect frame = surfaceHolder.getSurfaceFrame();
            surfaceWidth = frame.width();
            int surfaceHeight = frame.height();

            Canvas canvas = null;
            try {
                canvas = surfaceHolder.lockCanvas();
                if (canvas != null) {
                    canvas.save();

                    boolean drewBackground = false;
                    // Any exception from the bitmap source falls back to the flat background color
                    // below.
                    if (showBackground) {
                        try {
                            canvas.drawBitmap(backgroundSource.getBitmap(surfaceHeight), 0, 0, headerPaint);
                            drewBackground = true;
                        } catch (Exception e) {
                        }
                    }

                    if (!drewBackground) {
                        canvas.drawColor(backgroundColor);
                    }

                    int currentDrawingX = 0;

                    // Returning here still unlocks and posts the canvas through the finally block.
                    if (surfaceWidth <= 0) {
                        // can not continue safely
                        return;
                    }

                    // This offset is the starting x for the first displayLines row only when no
                    // meaning is drawn; the meaning block resets x to 0 afterwards.
                    currentDrawingX = computeLineOffset();
                    int currentDrawingY = this.baselineY;

                    // With no word, displayLines becomes the message split into words, each with a
                    // trailing space so it wraps like any other token. A non-zero k102 appends the
                    // window's start, end and its label from getDateRangeLabels at the same index.
                    if (currentWord == null || currentWord.isEmpty()) {
                        displayLines.clear();
                        int dr = PreferenceUtil.getInt(getApplicationContext(), "k102", 0);
                        String message = "No "
                                + AppUtils.getModeTitle(getApplicationContext()) + " word is listed";
                        if (dr != 0) {
                            CharSequence[] dateRangeOptions = AppUtils.getDateRangeLabels();
                            LongPair p = AppUtils.getDateRange(dr);
                            message += " from " + AppUtils.formatDateTime(getApplicationContext(), p.start)
                                    + " to " + AppUtils.formatDateTime(getApplicationContext(), p.end)
                                + " - (" + dateRangeOptions[dr] +")";
                        }
                        String[] ms = message.split(" ");
                        for (String m : ms) {
                            displayLines.add(m + " ");
                        }
                    } else if (!this.hasMeaning) {
                        try {
                            displayLines.add(0, "Sorry, ");
                            displayLines.add(1, "Could not ");
                            displayLines.add(2, "find ");
                            displayLines.add(3, "meaning");
                            this.hasMeaning = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (this.currentWord != null && !this.currentWord.isEmpty()) {
                        // Width is measured with textPaint, which carries the same text size as
                        // headerPaint, and the word is centred from it.
                        int wordWidth = (int) textPaint.measureText(this.currentWord);
                        int wordX = (this.surfaceWidth - wordWidth) / 2;
                        canvas.drawText(this.currentWord, wordX, currentDrawingY, headerPaint);
                        int size = AppUtils.dipToPixels(LiveService.this.getResources(), 5);
                        // Arrows sit 5dp in from each edge with their bottom on the baseline; the
                        // right arrow's width is kept for the tap zones in onDown.
                        Bitmap left = AppUtils.drawableToBitmap(getResources().getDrawable(R.drawable.double_left));
                        canvas.drawBitmap(left, size, currentDrawingY - left.getHeight(), headerPaint);
                        Bitmap right = AppUtils.drawableToBitmap(getResources().getDrawable(R.drawable.double_right));
                        this.rightArrowWidth = right.getWidth();
                        canvas.drawBitmap(right, surfaceWidth - size - this.rightArrowWidth, currentDrawingY - right.getHeight(), headerPaint);
                        currentDrawingY += this.charHeight + this.lineSpacing;

                    }
                    // The meaning is centred when all its tokens fit on one line; otherwise every
                    // wrapped line starts at 0. With surfaceWidth 1000 and total width 600, lines
                    // start at 200. Null and empty tokens are skipped.
                    if (this.exampleLines != null && this.exampleLines.size() > 0) {
                        int totalWidth = 0;
                        for (int lineIndex = 0; lineIndex < this.exampleLines.size(); lineIndex++) {
                            try {
                                totalWidth += this.examplePaint.measureText(this.exampleLines.get(lineIndex));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        int lineStart;
                        if (totalWidth <= this.surfaceWidth) {
                            lineStart = (this.surfaceWidth - totalWidth) / 2;
                        } else {
                            lineStart = 0;
                        }
                        currentDrawingX = lineStart;
                        try {
                            for (int lineIndex = 0; lineIndex < this.exampleLines.size(); lineIndex++) {
                                if (this.exampleLines.get(lineIndex) != null && !this.exampleLines.get(lineIndex).equals("")) {
                                    float wordLength = this.examplePaint.measureText(this.exampleLines.get(lineIndex));
                                    if (currentDrawingX + wordLength > this.surfaceWidth) {
                                        currentDrawingY += this.charHeight;
                                        currentDrawingY += lineSpacing;
                                        currentDrawingX = lineStart;
                                    }
                                    canvas.drawText(this.exampleLines.get(lineIndex), currentDrawingX, currentDrawingY, this.examplePaint);
                                    currentDrawingX += this.examplePaint.measureText(this.exampleLines.get(lineIndex));
                                }
                            }
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                        // One line down and back to the left edge so the section tokens start
                        // below the meaning.
                        currentDrawingY += this.charHeight + lineSpacing;
                        currentDrawingX = 0;
                    }
                    // The page-bottom check happens only when a wrap is needed: if the new line
                    // would cross surfaceHeight minus bottomMargin, the index is saved in pageEnd
                    // and drawing stops, so that token opens the next page. "\n" tokens only start
                    // a new line and are never drawn.
                    int total = displayLines.size();
                    int lineIndex;
                    for (lineIndex = sentenceStart; lineIndex < total; lineIndex++) {
                        String line;
                        try {
                            line = displayLines.get(lineIndex);
                        } catch (Exception e) {
                            continue;
                        }
                        if (line == null || line.length() == 0) {
                            continue;
                        }
                        if (currentDrawingX + textPaint.measureText(line) > this.surfaceWidth || line.charAt(0) == '\n') {
                            if (currentDrawingY + this.charHeight > surfaceHeight - this.bottomMargin) {
                                pageEnd = lineIndex;
                                break;
                            }
                            currentDrawingY += this.charHeight + lineSpacing;
                            currentDrawingX = 0;
                        }
                        if (line.charAt(0) != '\n') {
                            canvas.drawText(line, currentDrawingX, currentDrawingY, this.textPaint);
                            currentDrawingX += this.textPaint.measureText(line);
                        }
                    }
                    // Finishing without a break sets pageEnd to the last index, which nextPage
                    // reads as no further page: with 20 tokens that all fit, pageEnd is 19.
                    if (lineIndex == total) {
                        // page over
                        pageEnd = total - 1;
                    }
                    if (displayLines.contains("No " + AppUtils.getModeTitle(getApplicationContext()) + " word ")) {
                        displayLines.clear();
                    }
                }
            } finally {
                // The canvas is posted only if it was locked; errors while posting are printed.
                if (canvas != null) {
                    try {
                        surfaceHolder.unlockCanvasAndPost(canvas);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * With 1 to 15 tokens, joins them with spaces and centres the row when it fits within
         * surfaceWidth; with more than 15 or none it returns 0. With surfaceWidth 1000 and a
         * joined width of 400 the result is 300.
         */
        private int computeLineOffset() {
            int currentDrawingX;
            if (this.displayLines != null && this.displayLines.size() != 0) {
                if (this.displayLines.size() > 15) {
                    currentDrawingX = 0;
                } else {
                    StringBuilder builder = new StringBuilder();
                    for (int lineIndex = 0; lineIndex < this.displayLines.size(); lineIndex++) {
                        builder.append(this.displayLines.get(lineIndex));
                        builder.append(" ");
                    }
                    StringBuilder builder2 = new StringBuilder(builder.toString().trim());
                    if (this.examplePaint.measureText(builder2.toString()) <= this.surfaceWidth) {
                        currentDrawingX = (int) (this.surfaceWidth - this.textPaint.measureText(builder2.toString())) / 2;
                    } else {
                        currentDrawingX = 0;
                    }
                }
            } else {
                currentDrawingX = 0;
            }
            return currentDrawingX;
        }

        /**
         * True once currentWord has a meaning, either its own or gathered from synonyms, and also
         * after draw has inserted the fallback message.
         */
        private boolean hasMeaning = false;

        /**
         * Uses a separate anti-aliased Paint at textSize and measures each of the letters A to Z
         * and a to z, keeping the tallest bound. charHeight is compared against its existing value
         * rather than reset, so the result never drops below an earlier measurement.
         */
        private void measureCharHeight() {
            Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(this.textSize);
            for (int i = 0; i < 26; i++) {
                Rect bounds = new Rect();
                textPaint.getTextBounds(Character.toString((char) (i + 65)), 0, 1, bounds);
                if (bounds.height() > this.charHeight) {
                    this.charHeight = bounds.height();
                }
            }
            for (int i = 0; i < 26; i++) {
                Rect bounds = new Rect();
                textPaint.getTextBounds(Character.toString((char) (i + 97)), 0, 1, bounds);
                if (bounds.height() > this.charHeight) {
                    this.charHeight = bounds.height();
                }
            }
        }

        /**
         * Chooses among four cases of wordFound, whether currentWord had its own meaning, and
         * showSynonyms. Found with synonyms off adds nothing. Not found pulls every synonym's
         * meaning into exampleLines through one OR query, adding the synonym list too when
         * showSynonyms is on. Found with synonyms on adds only the list.
         */
        private void addRelatedWords(boolean wordFound, String word, WordDatabase db) {
            if (wordFound && !showSynonyms) {
                return;
            }

            List<String> relatedWords = AppUtils.getSynonyms(db, word);
            if (relatedWords.size() == 0) {
                return;
            }

            if (!wordFound && !showSynonyms) {
                StringBuilder queryBuilder = new StringBuilder("word='" + AppUtils.escapeQuotes(relatedWords.get(0)) + "'");
                for (int i = 1; i < relatedWords.size(); i++) {
                    queryBuilder.append(" or word='").append(AppUtils.escapeQuotes(relatedWords.get(i))).append("'");
                }
                hasMeaning = loadMeaning(queryBuilder.toString(), db);
                return;
            }

            if (!wordFound && showSynonyms) {
                this.synonymLines.add("\n");
                this.synonymLines.add("Synonyms:");
                this.synonymLines.add("\n");
                // The first synonym is always listed and up to synonymLimit more follow, so a
                // limit of 8 with 12 synonyms lists 9, while all 12 go into the meaning query.
                int count = 0;
                StringBuilder queryBuilder = new StringBuilder("word='" + AppUtils.escapeQuotes(relatedWords.get(0)) + "'");
                this.synonymLines.add(relatedWords.get(0));
                this.synonymLines.add(", ");
                for (int i = 1; i < relatedWords.size(); i++) {
                    queryBuilder.append(" or word='").append(AppUtils.escapeQuotes(relatedWords.get(i))).append("'");
                    if (count < this.synonymLimit) {
                        count++;
                        this.synonymLines.add(relatedWords.get(i));
                        this.synonymLines.add(", ");
                    }
                }
                hasMeaning = loadMeaning(queryBuilder.toString(), db);
                try {
                    // Drops the trailing ", " separator.
                    this.synonymLines.remove(this.synonymLines.size() - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }

            if (wordFound && showSynonyms) {
                this.synonymLines.add("\n");
                this.synonymLines.add("Synonyms:");
                this.synonymLines.add("\n");
                int i = 0;
                // This loop stops once synonymLimit entries are listed; a limit of 8 with 12
                // synonyms lists 8.
                for (String synonym : relatedWords) {
                    this.synonymLines.add(synonym);
                    this.synonymLines.add(", ");
                    i++;
                    if (i >= this.synonymLimit) {
                        break;
                    }
                }
                try {
                    this.synonymLines.remove(this.synonymLines.size() - 1);
                } catch (Exception e) {

                    e.printStackTrace();
                }
                return;
            }
        }

        /**
         * Joins every returned meaning with ", ", turns " ," into ",", drops the final ", " and
         * splits on whitespace into tokens separated by " " in exampleLines. Meanings "a b" and
         * "c" become "a b, c", giving tokens a, " ", "b,", " ", c. Returns false and adds nothing
         * when no row matches.
         */
        private boolean loadMeaning(String query, WordDatabase db) {
            boolean found = true;
            Cursor cursor = db.query("select meaning from EB where " + query);
            int index = 0;
            StringBuilder meaningBuilder = new StringBuilder();
            if (cursor.moveToFirst()) {
                do {
                    meaningBuilder = meaningBuilder.append(cursor.getString(0)).append(", ");
                } while (cursor.moveToNext());
                StringBuilder result = new StringBuilder(meaningBuilder.toString().replace(" ,", ","));
                result = new StringBuilder(result.substring(0, result.length() - 2));
                String[] exampleWords = result.toString().split("\\s+");
                index = 0;
                while (index < exampleWords.length) {
                    exampleWords[index] = exampleWords[index].trim();
                    this.exampleLines.add(exampleWords[index]);
                    this.exampleLines.add(" ");
                    index++;
                }
                this.exampleLines.remove(this.exampleLines.size() - 1);
                cursor.close();
            } else {
                found = false;
                cursor.close();
            }
            return found;
        }

        /**
         * Resets paging and hasMeaning, clears every token list and the page history, looks up
         * currentWord's own meaning in EB, then uses the word AppUtils.findWordForVariants returns
         * for glosses, synonyms and antonyms. Without that word it returns with only the meaning.
         */
        private void loadDefinition() {
            sentenceStart = 0;
            hasMeaning = false;
            if (currentWord == null || currentWord.isEmpty()) {
                displayLines.clear();
                return;
            }
            WordDatabase db = AppUtils.openDictionary(LiveService.this.getApplicationContext());
            // Without a database it returns before any list is cleared.
            if (db == null) {
                return;
            }
            this.exampleLines.clear();
            this.synonymLines.clear();
            this.antonymLines.clear();
            verbLines.clear();
            nounLines.clear();
            adjectiveLines.clear();
            adverbLines.clear();
            this.displayLines.clear();
            // Created here on first use, which is what draw checks to decide whether a definition
            // was built.
            if (positionHistory == null) {
                positionHistory = new ArrayList<>();
            }
            positionHistory.clear();
            historyPosition = 0;

            String preProcessedWord = AppUtils.escapeQuotes(currentWord);
            if (preProcessedWord == null || preProcessedWord.trim().equals("")) {
                return;
            }
            // The EB lookup uses the word with its first character upper-cased, so apple is
            // searched as Apple.
            preProcessedWord = preProcessedWord.substring(0, 1).toUpperCase() + preProcessedWord.substring(1);

            Cursor cursor = db.query("select meaning from EB where word='"
                    + preProcessedWord + "'");
            if (cursor != null && cursor.moveToFirst()) {
                this.hasMeaning = true;
                String str = cursor.getString(0);
                // Joining " ," into "," keeps a comma attached to the preceding word after the
                // whitespace split.
                str = str.replace(" ,", ",");
                String[] exampleWords = str.split("\\s+");
                if (exampleWords != null && exampleWords.length > 0) {
                    try {
                        for (int i = 0; i < exampleWords.length; i++) {
                            exampleWords[i] = exampleWords[i].trim();
                            this.exampleLines.add(exampleWords[i]);
                            this.exampleLines.add(" ");
                        }
                        this.exampleLines.remove(this.exampleLines.size() - 1);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (cursor != null) {
                cursor.close();
            }

            String word = AppUtils.findWordForVariants(currentWord, db);
            if (word == null) {
                return;
            }

            // Column 0 starts with a category letter and column 1 holds the gloss: 'v', 'n' and
            // 'r' go to verb, noun and adverb, any other letter to adjective. Each section is
            // capped by its limit; rows past a cap are skipped while the loop still reads the
            // rest.
            if (this.showInflections) {
                cursor = AppUtils.getGlosses(word, db);
                if (cursor != null && cursor.moveToFirst()) {
                    int verbCount = 0;
                    int nounCount = 0;
                    int adjectiveCount = 0;
                    int adverbCount = 0;
                    do {
                        char category = cursor.getString(0).charAt(0);
                        String gloss = cursor.getString(1);
                        if (category == 'v') {
                            if (verbCount < this.verbLimit) {
                                verbCount++;
                                addEntry(verbCount, gloss, "Verb", this.verbLines);
                            }
                        } else if (category == 'n') {
                            if (nounCount < this.nounLimit) {
                                nounCount++;
                                addEntry(nounCount, gloss, "Noun", this.nounLines);
                            }
                        } else if (category == 'r') {
                            if (adverbCount < this.adverbLimit) {
                                adverbCount++;
                                addEntry(adverbCount, gloss, "Adverb", this.adverbLines);
                            }
                        } else if (adjectiveCount < this.adjectiveLimit) {
                            adjectiveCount++;
                            addEntry(adjectiveCount, gloss, "Adjective", this.adjectiveLines);
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            // hasMeaning tells addRelatedWords whether the word had its own meaning, which decides
            // if synonym meanings are loaded.
            addRelatedWords(hasMeaning, word, db);
            addAntonyms(word, db);

            // This order fixes the on-screen order of the sections.
            this.displayLines.addAll(this.verbLines);
            this.displayLines.addAll(this.nounLines);
            this.displayLines.addAll(this.adjectiveLines);
            this.displayLines.addAll(this.adverbLines);
            this.displayLines.addAll(this.synonymLines);
            this.displayLines.addAll(this.antonymLines);
        }

        /**
         * The do-while lists at least one antonym whenever any exist, then stops at antonymLimit:
         * a limit of 8 with 3 antonyms lists 3, with 20 lists 8, and a limit of 0 still lists 1.
         */
        private void addAntonyms(String word, WordDatabase db) {
            if (!this.showAntonyms) {
                return;
            }
            List<String> antonyms = AppUtils.getPrioritizedAntonyms(db, word);
            Iterator<String> antList = antonyms.iterator();
            if (antList.hasNext()) {
                this.antonymLines.add("\n");
                this.antonymLines.add("Antonyms:");
                this.antonymLines.add("\n");
                int i = 0;
                do {
                    i++;
                    this.antonymLines.add(antList.next());
                    this.antonymLines.add(", ");
                } while (i < this.antonymLimit && antList.hasNext());
                try {
                    // Drops the trailing ", " separator.
                    this.antonymLines.remove(this.antonymLines.size() - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Appends "\n", the number, the part of speech and "\n", then the gloss words separated by
         * " ". Unless keepExamples is on, everything from the first double quote on is cut, so run
         * fast "he ran" yields run, " ", fast.
         */
        private void addEntry(int index, String gloss, String partOfSpeech, List<String> destination) {
            destination.add("\n");
            destination.add(index + ". ");
            destination.add(partOfSpeech);
            destination.add("\n");
            int adverbCount;
            if (this.keepExamples) {
                String[] tokens = gloss.split(" ");
                adverbCount = 0;
                while (adverbCount < tokens.length) {
                    destination.add(tokens[adverbCount]);
                    destination.add(" ");
                    adverbCount++;
                }
            } else {
                int firstQuote = gloss.indexOf("\"");
                if (firstQuote == -1) {
                    String[] tokens = gloss.split(" ");
                    adverbCount = 0;
                    while (adverbCount < tokens.length) {
                        destination.add(tokens[adverbCount]);
                        destination.add(" ");
                        adverbCount++;
                    }

                } else {
                    String[] tokens = gloss.substring(0, firstQuote).split(" ");
                    adverbCount = 0;
                    while (adverbCount < tokens.length) {
                        destination.add(tokens[adverbCount]);
                        destination.add(" ");
                        adverbCount++;
                    }
                }
            }
            try {
                // Removes the final " " separator.
                destination.remove(destination.size() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Left zone runs from x 0 to rightArrowWidth plus 30dp, the right zone mirrors it at the
         * right edge; both span from 30dp above baselineY to charHeight plus 30dp below. Left
         * calls previousPage and right nextPage, each on a new thread.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            int cx = (int) e.getX();
            int cy = (int) e.getY();
            int margin = AppUtils.dipToPixels(getResources(), 30);
            if ((cx >= 0 && cx <= rightArrowWidth + margin) && (cy >= baselineY - margin) && (cy <= baselineY + charHeight + margin)) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        previousPage();
                    }
                }).start();
                return false;
            }
            if ((cx >= surfaceWidth - margin - rightArrowWidth) && (cx <= surfaceWidth) && (cy >= baselineY - margin) && (cy <= baselineY + charHeight + margin)) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        nextPage();
                    }
                }).start();
            }
            return false;
        }

        /**
         * Ignored when swiping is off. A horizontal travel over 30 pixels counts: right to left
         * (start x greater) calls nextPage, left to right previousPage. Returns true whenever
         * swiping is on, even for a fling too short to act on.
         */
        @Override
        public boolean onFling(MotionEvent pMotionEvent1, MotionEvent pMotionEvent2, float pVelocityX, float pVelocityY) {
            if (!swipeEnabled) {
                return false;
            }
            if (pMotionEvent1 == null || pMotionEvent2 == null)
                return false;
            if (Math.abs(pMotionEvent1.getX() - pMotionEvent2.getX()) > swipeThreshold) {
                if (pMotionEvent1.getX() > pMotionEvent2.getX()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            nextPage();
                        }
                    }).start();
                } else {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            previousPage();
                        }
                    }).start();
                }
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent pMotionEvent) {

        }

        @Override
        public boolean onScroll(MotionEvent pMotionEvent1, MotionEvent pMotionEvent2, float pVelocityX, float pVelocityY) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent pMotionEvent) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent pMotionEvent) {
            return false;
        }


        /**
         * More tokens remain when the last index exceeds pageEnd. The current start is pushed to
         * positionHistory only when on the newest recorded page, so going back and forward again
         * adds no duplicates; the next page then starts at pageEnd. Otherwise the next word is
         * loaded and the timer rearmed.
         */
        public final void nextPage() {
            if (this.displayLines == null || this.positionHistory == null) {
                return;
            }
            int endLine = this.displayLines.size() - 1;
            if (endLine > this.pageEnd) {
                if (this.historyPosition == this.positionHistory.size()) {
                    this.positionHistory.add(this.sentenceStart);
                }
                this.sentenceStart = this.pageEnd;
                this.historyPosition++;
                this.draw();
                return;
            } else {
                this.displayLines.clear();
                this.nextWord();
                scheduleRefresh();
            }


        }

        /**
         * Within a word, steps back one history entry: with history [0, 14], historyPosition 2 and
         * sentenceStart 30, it becomes historyPosition 1 and sentenceStart 14. On the first page
         * it moves to the previous word, and from offset 0 the -1 makes loadWord wrap to the last
         * matching word.
         */
        public final void previousPage() {
            if (this.sentenceStart > 0) {
                this.historyPosition--;
                this.sentenceStart = this.positionHistory.get(this.historyPosition);
                this.draw();
            } else {
                this.displayLines.clear();
                this.wordPosition--;
                this.loadWord();
                scheduleRefresh();
            }
        }

    }
}
