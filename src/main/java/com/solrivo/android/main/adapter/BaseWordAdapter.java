/*
 * Backs an alphabetical word list in a RecyclerView, reading rows from WordDatabase lazily in
 * pages of up to 30. startLoad builds per-letter section counts for the word and meaning columns
 * into a MatchState on a worker thread, then posts FinishTask, which calls updateSource to pick
 * the sections and row count for the current mode. While binding, a missing row shows a
 * placeholder and triggers fetchPage, which runs LookupTask on a new thread to fill the shared
 * cache through loadWindow and loadChunk, then posts NotifyTask to redraw. Adapter position 0 is a
 * header, so a row index is the adapter position minus one, and the cache is keyed by that index.
 */
package com.solrivo.android.main.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.callback.Updatable;
import com.solrivo.android.main.database.WordDatabase;
import com.solrivo.android.main.dictionary.MatchState;
import com.solrivo.android.main.dictionary.Pair;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.AppSettings;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseWordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private View.OnLongClickListener itemLongClickListener;
    String mode;
    private View.OnClickListener itemClickListener;
    AppSettings theme;
    /**
     * Rows written into cache since it was last cleared; fetchPage empties the cache once this
     * passes 100.
     */
    int loadedCount = 0;
    RecyclerView recyclerView;
    String dictionaryCode = "EB";
    String pendingWord = "";
    boolean searchMode;
    /**
     * Adapter position (row index plus one) set by setSelection; when that row binds, its text is
     * checked against the search box.
     */
    int selectedPosition = -1;
    int currentPosition = -1;
    String lastSuggestion = "";
    /**
     * Data rows for the current mode or search, not counting the header row.
     */
    int itemCount;
    boolean wordMode = true;
    String query;
    /**
     * Set on the handler's thread by FinishTask once the section data has been applied.
     */
    boolean finished = false;
    /**
     * Section data from startLoad: word mode reads unmatchedChars, matchedIndexes and position,
     * while meaning mode reads matchedChars, unmatchedIndexes and length.
     */
    MatchState result;
    /**
     * Parallel with sectionLetters: the row count of each section in query order; the running sum
     * maps a row index to its section.
     */
    List<Integer> sectionSizes;
    List<Character> sectionLetters;
    /**
     * Row index of the previous bind, compared with the current one to tell the scroll direction.
     */
    int lastPosition;
    /**
     * Set while a page load runs; binding starts no new fetch while it is true.
     */
    AtomicBoolean busy;
    /**
     * Written by loader threads and read on the UI thread, which is why the constructor wraps it
     * in a synchronized map.
     */
    Map<Integer, Pair> cache;
    Context context;
    AutoCompleteTextView searchView;
    Handler handler;
    Updatable callback;
    WordDatabase dbHelper;
    LayoutInflater inflater;
    StringPairListener listener;

    /**
     * Any exception during setup is printed and swallowed, leaving later fields null. wordMode
     * keeps its default of true unless AppConstants.WORD_MODE_SETTING is 1, in which case the
     * stored preference decides.
     */
    public BaseWordAdapter(Context context, Handler handler, WordDatabase wordDatabase, Updatable updatable, AutoCompleteTextView autoCompleteTextView, StringPairListener stringPairListener) {
        try {
            this.context = context;
            this.searchView = autoCompleteTextView;
            this.handler = handler;
            this.callback = updatable;
            this.listener = stringPairListener;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.dbHelper = wordDatabase;
            this.busy = new AtomicBoolean(false);
            this.cache = new HashMap();
            this.cache = Collections.synchronizedMap(this.cache);
            if (AppConstants.WORD_MODE_SETTING == 1) {
                this.wordMode = PreferenceUtil.getBoolean(this.context, "k88", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public final void setTheme(AppSettings appSettings) {
        this.theme = appSettings;
    }

    protected abstract Object loadResult();

    protected abstract void onLoadError();

    protected abstract void onLoadComplete();

    /**
     * A non-null loadResult whose position is above zero is used as is. Otherwise onLoadError is
     * called and the counts are rebuilt from two grouped queries, each row giving a first
     * character in column 0 and a count in column 1. Both successful paths post FinishTask, so
     * updateSource runs on the handler's thread.
     */
    public final void startLoad() {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                Object loadResult = BaseWordAdapter.this.loadResult();
                if (loadResult != null) {
                    BaseWordAdapter.this.result = (MatchState) loadResult;
                    if (BaseWordAdapter.this.result.position > 0) {
                        BaseWordAdapter.this.handler.post(new FinishTask(BaseWordAdapter.this));
                        return;
                    }
                    BaseWordAdapter.this.onLoadError();
                }
                if (BaseWordAdapter.this.dbHelper == null) {
                    return;
                }
                // A fresh MatchState, so the lists filled below start empty.
                BaseWordAdapter.this.result = new MatchState();
                try {
                    // With a single language the meaning sections are skipped, so their lists stay
                    // empty and length stays 0.
                    if (!AppUtils.isSingleLanguage()) {
                        MatchState meaningState = BaseWordAdapter.this.result;
                        int meaningTotal = 0;
                        Cursor meaningCursor = BaseWordAdapter.this.dbHelper.query(BaseWordAdapter.this.buildQueryForType("meaning"));
                        if (meaningCursor != null && meaningCursor.moveToFirst()) {
                            do {
                                char first = meaningCursor.getString(0).charAt(0);
                                // Skip rows starting with punctuation or digits
                                if (!(first == '_' || first == '-' || first == 169 || first == ',' || first == '(' || first == '*' || first == '.' || first == '\'' || first == '\"' || (first >= '0' && first <= '9') || first == ':' || first == ';')) {
                                    // Each kept row adds its count to length, so length equals the
                                    // sum of unmatchedIndexes.
                                    int count = meaningCursor.getInt(1);
                                    meaningState.unmatchedIndexes.add(Integer.valueOf(count));
                                    meaningTotal += count;
                                    meaningState.matchedChars.add(Character.valueOf(first));
                                }
                            } while (meaningCursor.moveToNext());
                        }
                        if (meaningCursor != null) {
                            meaningCursor.close();
                        }
                        meaningState.length = meaningTotal;
                    }
                    MatchState wordState = BaseWordAdapter.this.result;
                    int wordTotal = 0;
                    Cursor wordCursor = BaseWordAdapter.this.dbHelper.query(BaseWordAdapter.this.buildQueryForType("word"));
                    if (wordCursor != null && wordCursor.moveToFirst()) {
                        do {
                            char firstLetter = wordCursor.getString(0).charAt(0);
                            // Only first letters A to Z become word sections; for example rows
                            // (A,120), (B,80) and (1,5) give letters [A,B], sizes [120,80] and
                            // position 200.
                            if (firstLetter >= 'A' && firstLetter <= 'Z') {
                                int count = wordCursor.getInt(1);
                                wordState.matchedIndexes.add(Integer.valueOf(count));
                                wordTotal += count;
                                wordState.unmatchedChars.add(Character.valueOf(firstLetter));
                            }
                        } while (wordCursor.moveToNext());
                    }
                    if (wordCursor != null) {
                        wordCursor.close();
                    }
                    wordState.position = wordTotal;
                    // onLoadComplete runs here on the worker thread, before FinishTask is queued.
                    BaseWordAdapter.this.onLoadComplete();
                    BaseWordAdapter.this.handler.post(new FinishTask(BaseWordAdapter.this));
                } catch (Exception e) {
                    BaseWordAdapter.this.onLoadError();
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Returns the first column of the count query for the word, or 0 when the query throws, gives
     * no cursor or has no rows.
     */
    private int countWords(String colum_word) {
        Cursor query;
        try {
            query = this.dbHelper.query(buildSearchCountQuery(colum_word));
        } catch (Exception e) {
            e.printStackTrace();
            query = null;
        }
        if (query == null) {
            return 0;
        }
        int i = (query == null || !query.moveToFirst()) ? 0 : query.getInt(0);
        if (query != null) {
            query.close();
        }
        return i;
    }

    /**
     * Query builders implemented by subclasses.
     */
    protected abstract String buildQueryForType(String type);
    protected abstract String buildSearchCountQuery(String word);
    protected abstract String buildFilteredCountQuery(String query);
    protected abstract String buildPageQuery(String condition, int offset, int limit);

    /**
     * Takes an adapter position; returns null for the header and for rows not yet cached.
     */
    public final Pair getItem(int position) {
        return this.cache.get(position - 1);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof WordViewHolder) {
            WordViewHolder wordViewHolder = (WordViewHolder) holder;
            int index = position - 1;
            Pair pair = this.cache.get(index);
            // The tag lets the click listeners recover the row index.
            wordViewHolder.itemView.setTag(Integer.valueOf(index));
            boolean scrollingUp = index < this.lastPosition;
            if (pair != null) {
                if (this.wordMode) {
                    bindTexts(wordViewHolder.wordText, wordViewHolder.meaningText, pair.getEnglish(), pair.getMeaning());
                    // selectedPosition is kept as an adapter position, hence index + 1.
                    if (index + 1 == this.selectedPosition) {
                        updateSuggestion(pair.getEnglish(), "word");
                    }
                } else {
                    // In meaning mode the text views swap roles: meaningText shows the English and
                    // wordText shows the meaning.
                    bindTexts(wordViewHolder.meaningText, wordViewHolder.wordText, pair.getEnglish(), pair.getMeaning());
                    if (index + 1 == this.selectedPosition) {
                        updateSuggestion(pair.getMeaning(), "meaning");
                    }
                }
            } else {
                wordViewHolder.wordText.setText("Loading..");
                wordViewHolder.meaningText.setText("");
                // A true third argument makes the load post NotifyTask, so this placeholder is
                // redrawn once its row arrives.
                if (!this.busy.get()) {
                    fetchPage(index, scrollingUp, true);
                }
            }
            // Prefetch the next missing rows in the scroll direction
            if (!this.busy.get()) {
                // When scrolling down, the first missing row among the next 12 starts a forward
                // load, and only a gap within 6 rows asks for a redraw. For example, at index 40
                // with rows 41 to 44 cached, row 45 is loaded and a redraw follows.
                if (!scrollingUp) {
                    for (int step = 1; step <= 12; step++) {
                        int next = index + step;
                        if (next < this.itemCount && this.cache.get(next) == null) {
                            fetchPage(next, scrollingUp, step > 6 ? false : true);
                            break;
                        }
                    }
                } else if (index >= 12) {
                    if (this.cache.get(index - 1) == null) {
                        fetchPage(index - 1, scrollingUp, false);
                    } else if (this.cache.get(index - 12) == null) {
                        fetchPage(index - 12, scrollingUp, false);
                    }
                }
            }
            this.lastPosition = index;
        }
    }

    /**
     * Colours and sizes come from theme, so setTheme must be called before any row binds; size
     * unit 2 is TypedValue.COMPLEX_UNIT_SP.
     */
    private void bindTexts(TextView first, TextView second, String word, String meaning) {
        first.setText(word);
        second.setText(meaning);
        first.setTextColor(this.theme.backgroundColor);
        second.setTextColor(this.theme.accentColor);
        first.setTextSize(2, this.theme.drawerBackgroundColor);
        second.setTextSize(2, this.theme.drawerTextColor);
    }

    /**
     * The third argument decides whether NotifyTask is posted when the load ends. Past 100 cached
     * rows the cache is emptied first, and a redraw is forced so that rows which lost their data
     * show the placeholder.
     */
    private void fetchPage(int position, boolean reverse, boolean loadReverse) {
        if (this.dbHelper == null) {
            return;
        }
        this.busy.set(true);
        if (this.loadedCount > 100) {
            clearCache();
            loadReverse = true;
        }
        new Thread(new LookupTask(position, reverse, loadReverse)).start();
    }

    public final void clearCache() {
        if (this.cache != null) {
            this.cache.clear();
        }
        this.loadedCount = 0;
    }

    /**
     * Reads up to 30 rows of one section from a section-relative offset and stores them from
     * position upward; in reverse the page ends at offset and is stored downward from position.
     * Example: in reverse, offset 10 becomes -19, so limit is 11 and offset is 0, and section rows
     * 0 to 10 go to position-10 through position. Returns the number of rows stored.
     */
    private int loadChunk(char letter, int offset, int position, boolean reverse) {
        int limit = 30;
        int loaded = 0;
        if (reverse) {
            // Read the page that ends at offset
            offset -= 29;
            if (offset < 0) {
                limit = offset + 30;
                offset = 0;
            }
        }
        // A LIKE pattern for the section letter; in search mode the stored query text is passed to
        // buildPageQuery instead.
        String condition = "'" + letter + "%'";
        if (this.searchMode) {
            condition = this.query;
        }
        Cursor cursor = this.dbHelper.query(buildPageQuery(condition, offset, limit));
        if (reverse) {
            if (cursor != null && cursor.moveToLast()) {
                while (true) {
                    this.cache.put(Integer.valueOf(position), new Pair(cursor.getString(0), cursor.getString(1)));
                    loaded++;
                    if (!cursor.moveToPrevious()) {
                        break;
                    }
                    position--;
                }
            }
        } else if (cursor != null && cursor.moveToFirst()) {
            while (true) {
                this.cache.put(Integer.valueOf(position), new Pair(cursor.getString(0), cursor.getString(1)));
                loaded++;
                if (!cursor.moveToNext()) {
                    break;
                }
                position++;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return loaded;
    }

    /**
     * Loads on the calling thread, unlike fetchPage, and clears busy when done.
     */
    public final void prefetch(int startPos, boolean reverse) {
        if (this.dbHelper == null) {
            return;
        }
        this.busy.set(true);
        loadWindow(startPos, reverse);
        this.busy.set(false);
    }

    /**
     * Loads until 30 rows are stored or 10 attempts have passed, moving into the next or previous
     * section when one runs short. Each attempt walks the running section sizes to find the
     * section holding position. Example: with sizes [5,40] and position 3 going forward, section 0
     * yields rows 3 and 4, position becomes 5, then section 1 yields 30 rows and the total of 32
     * ends the loop. A position past every section loads nothing and uses up the attempts.
     */
    private void loadWindow(int position, boolean reverse) {
        int sectionCount = this.sectionSizes.size();
        int total = 0;
        int attempts = 0;
        while (total < 30 && attempts < 10) {
            attempts++;
            int offset = 0;
            for (int sectionIndex = 0; sectionIndex < sectionCount; sectionIndex++) {
                offset += this.sectionSizes.get(sectionIndex);
                if (position + 1 <= offset) {
                    int loaded;
                    try {
                        loaded = loadChunk(this.sectionLetters.get(sectionIndex), position - (offset - this.sectionSizes.get(sectionIndex)), position, reverse);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failed query abandons the rest of the window; the callers still clear
                        // busy.
                        return;
                    }
                    this.loadedCount += loaded;
                    // A full page of 30 already ends the loop, so position only moves after a
                    // short read.
                    if (loaded < 30) {
                        if (reverse) {
                            position -= loaded;
                        } else {
                            position += loaded;
                        }
                    }
                    // Leaving the list range forces the loop to stop at its next check.
                    if (position < 0 || position >= this.itemCount) {
                        attempts = 10;
                    }
                    total += loaded;
                    break;
                }
            }
        }
    }

    /**
     * Uppercases the first letter of the search box text and compares it with the bound row's
     * text. When the row does not start with it, the text is reported to listener once per
     * distinct value. Blank input, or a repeat of the last reported value, returns without
     * clearing selectedPosition.
     */
    private void updateSuggestion(String text, String type) {
        if (this.searchView != null) {
            String typed = this.searchView.getText().toString();
            if (!typed.trim().isEmpty()) {
                String capitalized = typed.substring(0, 1).toUpperCase() + typed.substring(1);
                if (!text.startsWith(capitalized)) {
                    if (this.lastSuggestion.equals(capitalized)) {
                        return;
                    }
                    this.lastSuggestion = capitalized;
                    this.listener.onResult(type, capitalized);
                }
                this.selectedPosition = -1;
            }
        }
    }

    public final void setOnItemClickListener(View.OnClickListener onClickListener) {
        this.itemClickListener = onClickListener;
    }

    public final void setOnItemLongClickListener(View.OnLongClickListener onLongClickListener) {
        this.itemLongClickListener = onLongClickListener;
    }

    /**
     * Adds up the sizes of the sections before the one whose letter matches the prefix's first
     * letter, or all sections if none match. A one-letter prefix selects that section's start, and
     * a longer prefix adds the count from buildSearchCountQuery. An empty prefix throws from
     * charAt.
     */
    public final int findPosition(String prefix) {
        char charAt = prefix.toUpperCase().charAt(0);
        int sectionCount = this.sectionSizes.size();
        int offset = 0;
        for (int sectionIndex = 0; sectionIndex < sectionCount && this.sectionLetters.get(sectionIndex).charValue() != charAt; sectionIndex++) {
            offset += this.sectionSizes.get(sectionIndex);
        }
        if (prefix.length() == 1) {
            setSelection(offset);
            return offset;
        }
        int position = offset + countWords(prefix);
        setSelection(position);
        return position;
    }

    public final boolean isWordMode() {
        return this.wordMode;
    }

    public final void toggleMode() {
        this.searchMode = false;
        this.wordMode = !this.wordMode;
        reload();
    }

    public final void setSearchQuery(String newQuery, boolean wordMode) {
        this.wordMode = wordMode;
        this.searchMode = true;
        this.query = newQuery;
        reload();
    }

    /**
     * updateSource recomputes the counts, then the first page is fetched on a new thread with a
     * redraw; exceptions are printed, and pendingWord is cleared either way.
     */
    private void reload() {
        try {
            updateSource();
            fetchPage(0, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.pendingWord = "";
    }

    /**
     * Needs result from startLoad. In search mode only itemCount is recomputed, by a synchronous
     * count query, so sectionLetters and sectionSizes keep their previous lists.
     */
    final void updateSource() {
        this.lastPosition = 0;
        clearCache();
        if (this.wordMode) {
            this.mode = "word";
            if (this.searchMode) {
                this.itemCount = countFiltered();
                return;
            }
            this.itemCount = this.result.position;
            this.sectionLetters = this.result.unmatchedChars;
            this.sectionSizes = this.result.matchedIndexes;
            return;
        }
        this.mode = "meaning";
        if (this.searchMode) {
            this.itemCount = countFiltered();
            return;
        }
        this.itemCount = this.result.length;
        this.sectionLetters = this.result.matchedChars;
        this.sectionSizes = this.result.unmatchedIndexes;
    }

    private int countFiltered() {
        int i = 0;
        Cursor query = this.dbHelper.query(buildFilteredCountQuery(this.query));
        if (query != null && query.moveToFirst()) {
            i = query.getInt(0);
        }
        if (query != null) {
            query.close();
        }
        return i;
    }

    /**
     * Runs the given SQL on the caller's thread and returns the first column of its first row, or
     * 0 when there is no cursor or no row.
     */
    public final int countQuery(String sql) {
        int i = 0;
        Cursor query = this.dbHelper.query(sql);
        if (query != null && query.moveToFirst()) {
            i = query.getInt(0);
        }
        if (query != null) {
            query.close();
        }
        return i;
    }

    public final List<Character> getMeaningLetters() {
        return this.result.matchedChars;
    }

    public final List<Character> getWordLetters() {
        return this.result.unmatchedChars;
    }

    public final String getPendingWord() {
        return this.pendingWord;
    }

    public final void setPendingWord(String pendingWord) {
        this.pendingWord = pendingWord;
    }

    public final boolean isFinished() {
        return this.finished;
    }

    /**
     * Worker body for fetchPage. It clears busy before posting NotifyTask, so the redraw can start
     * new fetches.
     */
    final class LookupTask implements Runnable {
        int position;
        boolean reverse;
        boolean notifyWhenDone;

        public LookupTask(int position, boolean reverse, boolean notifyWhenDone) {
            this.position = position;
            this.reverse = reverse;
            this.notifyWhenDone = notifyWhenDone;
        }

        @Override
        public final void run() {
            BaseWordAdapter.this.loadWindow(this.position, this.reverse);
            BaseWordAdapter.this.busy.set(false);
            if (this.notifyWhenDone) {
                BaseWordAdapter.this.handler.post(new NotifyTask(BaseWordAdapter.this));
            }
        }
    }

    static final class WordViewHolder extends RecyclerView.ViewHolder {
        TextView meaningText;
        TextView wordText;

        WordViewHolder(View view, View.OnClickListener onClickListener, View.OnLongClickListener onLongClickListener) {
            super(view);
            view.setOnClickListener(onClickListener);
            view.setOnLongClickListener(onLongClickListener);
            this.wordText = (TextView) view.findViewById(R.id.text_view_1);
            this.meaningText = (TextView) view.findViewById(R.id.text_view_2);
        }
    }

    static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View view) {
            super(view);
        }
    }

    /**
     * View type 0 is the header placeholder and type 1 is a word row, matching getItemViewType;
     * any other type throws.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == 1) {
            return new WordViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_all_word, viewGroup, false), this.itemClickListener, this.itemLongClickListener);
        } else if (i == 0) {
            return new HeaderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_header_placeholder, viewGroup, false));
        } else {
            throw new RuntimeException("there is no type that matches the type " + i + " + make sure your using types correctly");
        }
    }

    @Override
    public final int getItemCount() {
        // One extra for the header at position 0.
        return this.itemCount + 1;
    }

    public final int getCurrentPosition() {
        return this.currentPosition;
    }

    /**
     * selectedPosition is stored one higher to match adapter positions, and clearing
     * lastSuggestion lets the next mismatch be reported again.
     */
    private void setSelection(int position) {
        this.lastPosition = position;
        this.selectedPosition = position + 1;
        this.lastSuggestion = "";
        this.currentPosition = position;
    }

    /**
     * Does nothing unless a search is active; otherwise leaves the search with the given mode and
     * reloads.
     */
    public final void resetMode(boolean b) {
        if (this.searchMode) {
            this.searchMode = false;
            this.wordMode = b;
            reload();
        }
    }

    public final boolean isSearchMode() {
        return this.searchMode;
    }

    @Override
    public final int getItemViewType(int i) {
        return i == 0 ? 0 : 1;
    }

    @Override
    public final long getItemId(int i) {
        return 0;
    }
}
