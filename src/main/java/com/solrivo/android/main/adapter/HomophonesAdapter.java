/*
 * Builds a list of homophone groups from a text asset instead of a database query, so most of
 * PagedWordAdapter's query hooks are left empty here. Each asset line is one comma-separated
 * group: its first word gets score -1, its last word score 1, and the words between have no score
 * set. countRows reads lines until a little over one page is in memory and publishes that count on
 * the UI thread. It then reads the rest on a new thread and publishes the full count. loadPage
 * copies the next pageSize words into items and looks up each word's meaning in the database the
 * first time it is shown.
 */
package com.solrivo.android.main.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.adapter.holder.HomophoneViewHolder;
import com.solrivo.android.main.adapter.holder.WordViewHolder;
import com.solrivo.android.main.callback.EventSink;
import com.solrivo.android.main.dictionary.CompletablePair;
import com.solrivo.android.main.dictionary.Pair;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that is powering the cards of "RecyclerView" of the homophones.
 */
public final class HomophonesAdapter extends PagedWordAdapter {

    /**
     * Every word from the asset in file order; null until countRows first runs.
     */
    List<Pair> homophones;
    /**
     * Set to the full word count when the background read ends. loadPage compares it with
     * totalCount to skip the words before startWord.
     */
    int preloadedCount = 0;

    public HomophonesAdapter(EventSink folder, Context context, Handler handler,
                             String category, String startWord, RecyclerView pager) {
        super(folder,context,handler,category,startWord,pager);
    }

    /** {@inheritDoc} */
    @Override protected final int getItemLayoutId() { return R.layout.homophones_item; }

    /** {@inheritDoc} */
    @Override public final int getTotalCount() { return 0; }

    /** {@inheritDoc} */
    protected final void saveFetchLimit(int limit) { }

    /** {@inheritDoc} */
    @Override protected final boolean isExpandedByDefault() {
        // HistoryAdapter2 reads the same "k72" key, so both adapters share one expanded setting.
        return PreferenceUtil.getBoolean(context, "k72", true);
    }

    /** {@inheritDoc} */
    @Override protected final void setLoadingState(boolean shouldLoadOnStart) { }

    /** {@inheritDoc} */
    @Override protected final String getQueryText() { return null; }

    /** {@inheritDoc} */
    @Override protected final void prepareData() { }

    /** {@inheritDoc} */
    @Override protected final String[] getColumns() { return new String[0]; }

    /** Returns {@code null}; rows are not read from a cursor here. */
    @Override protected final Pair readWord(Cursor cursor, int index, int length) {
        return null;
    }

    /** Counts the rows, loading the homophones from the assets on first use. */
    @Override public final void countRows() {
        // Once the words are loaded, counting means finding the first group whose head word (score
        // -1) starts with startWord, ignoring case.
        if (homophones != null && homophones.size() > 0) {
            int length = homophones.size();
            int rowsDone = 0;
            String startWord = this.startWord.toLowerCase();
            for (int i = 0; i < length; i++) {
                Pair p = homophones.get(i);
                if (((CompletablePair)p).getScore() == -1 &&
                    p.getEnglish().toLowerCase().startsWith(startWord)) {
                    break;
                }

                rowsDone++;
            }
            // Example: 30 words with the matching head at index 12 give totalCount 18. With no
            // match, rowsDone equals length, so totalCount is 0.
            totalCount = length - rowsDone;
            return;
        }

        // Only the first call reads the asset. A list that exists but is empty falls through both
        // branches, and the call does nothing.
        if (homophones == null) {
            homophones = new ArrayList<>();

            String fileName = category.toLowerCase()+".txt";
            // A category of "homophones" (any case) reads "grammar/tense_other.html"; every other
            // category reads "grammar/speech_check.html".
            final String path = fileName.equals("homophones.txt") ?
                    "grammar/tense_other.html" : "grammar/speech_check.html";
            try {
                InputStream inputStream = context.getAssets().open(path);
                final BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                // The first pass stops once pageSize + 1 words are loaded, so the first page can
                // show before the whole file is read.
                loadLines(reader, true);

                // countRows runs on a loader thread; the count the list sees changes on the UI
                // thread, together with its notification, as in the rest of this method.
                final int firstCount = homophones.size();
                uiHandler.post(new Runnable() {
                    public final void run() {
                        totalCount = firstCount;
                        notifyDataSetChanged();
                    }
                });

                new Thread(new Runnable() {
                    public final void run() {
                        // Continues on the same reader from where the first pass stopped and reads
                        // to the end.
                        loadLines(reader, false);

                        uiHandler.post(new Runnable() {
                            public final void run() {
                                totalCount = homophones.size();
                                // Here preloadedCount equals totalCount; later countRows calls may
                                // make totalCount smaller than it.
                                preloadedCount = totalCount;
                                HomophonesAdapter.this.notifyDataSetChanged();
                            }
                        });

                        try {
                            // The reader is closed only here, after the full read. If opening the
                            // asset throws, no reader exists to close.
                            if (reader != null) reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void loadLines(BufferedReader reader, boolean firstLine) {
        try {
            String line = reader.readLine();
            while (line != null) {
                // Example: "pair, pear, pare" adds pair with score -1, pear with no score set, and
                // pare with score 1. A one-word line adds that word twice, once with each score.
                String[] words = line.trim().split(",");
                CompletablePair p = new CompletablePair(words[0].trim());
                p.setScore(-1);
                homophones.add(p);

                for (int j = 1; j < words.length - 1; j++) {
                    p = new CompletablePair(words[j].trim());
                    homophones.add(p);
                }

                p = new CompletablePair(words[words.length - 1].trim());
                p.setScore(1);
                homophones.add(p);

                // The check runs only after a whole line, so the first pass can load more than
                // pageSize + 1 words by the rest of the last group read.
                if (firstLine && homophones.size() >= pageSize + 1) break;

                line = reader.readLine();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the next {@literal pageSize} homophones to the list, looking up the meanings that are
     * not loaded yet.
     */
    @Override public final void loadFirstPage() { loadPage(0); }

    @Override public final  void loadPage(int page) {
        if (items == null || database == null || homophones == null) return;

        Pair p;
        // Example: 40 words preloaded, totalCount 28 and 10 items shown make the start 10 + 12 =
        // 22, which skips the 12 words before startWord.
        int starter = items.size();
        if (totalCount < preloadedCount) {
            starter += (preloadedCount - totalCount);
        }

        // Reaching the end of homophones ends the call early and keeps the words already added in
        // this call.
        for (int i = 0; i < pageSize; i++) {
            try {
                p = homophones.get(starter + i);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            CompletablePair completablePair = (CompletablePair)p;
            // Each word's meaning is looked up only once, on whatever thread calls loadPage;
            // markDone stops later pages from querying it again.
            if (!completablePair.isDone()) {
                p.setMeaning(AppUtils.getMeaning(p.getEnglish(),database));
                completablePair.markDone();
            }
            // Words are added without any notification here.
            items.add(p);
        }
    }

    /** {@inheritDoc} */
    @Override
    protected final WordViewHolder createViewHolder(
            View parent, View.OnClickListener listener,
            View.OnLongClickListener longListener, View.OnClickListener actionListener) {
        return new HomophoneViewHolder(parent,listener,longListener,actionListener);
    }

    /** {@inheritDoc} */
    @Override
    protected final void bindWordItem(final WordViewHolder rawHolder, final int position) {
        HomophoneViewHolder holder = (HomophoneViewHolder)rawHolder;
        if (expanded) {
            Pair pair = getItem(position);
            int score = ((CompletablePair)pair).getScore();
            // Only words with score 1, the last word of each group, show the indicator.
            holder.indicatorView.setVisibility(score == 1 ? View.VISIBLE : View.GONE);

            holder.textView2.setTag(position);
            holder.textView1.setTag(position);
            holder.micIcon.setTag(pair);
            holder.shareIcon.setTag(pair);
            holder.editLayout.setVisibility(View.VISIBLE);
            bindTexts(position, pair, holder.textView1, holder.textView2);
        }
        else holder.editLayout.setVisibility(View.GONE);
    }

    /**
     * No row is removed here; this method is empty.
     */
    @Override final void addItemAt(int position) { }

    /** Does nothing. */
    @Override protected final void setDateRange(long start, long end) { }

    /** {@inheritDoc} */
    @Override public final void reload() { }

    /** Does nothing. */
    @Override protected final void removeItemAt(int position) { }

    /** Does nothing. */
    @Override public final void setSelectedIndex(int selectedIndex) { }
}
