package com.solrivo.android.main.utility;

import android.database.Cursor;
import android.view.View;

import com.solrivo.android.main.database.WordDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The words looked up in this run, newest first, for the back and forward buttons. Moving
 * through them leaves the word to show as pending, for the screen to search it.
 */
public class WordHistory {

    private static final WordHistory INSTANCE = new WordHistory();

    private final List<String> words = new ArrayList<>();
    private int position = -1;
    private String pendingWord;
    private View olderButton;
    private View newerButton;

    public static WordHistory getInstance() {
        return INSTANCE;
    }

    /** Starts from the newest entries of the saved history. */
    public synchronized void loadHistory(WordDatabase database, int limit) {
        Cursor cursor = database.query("wn_history_new", new String[]{"word"}, null, null, null, null,
                "ins_time desc limit " + limit);
        words.clear();
        while (cursor.moveToNext()) {
            if (!words.contains(cursor.getString(0))) words.add(cursor.getString(0));
        }
        cursor.close();
        position = words.isEmpty() ? -1 : 0;
    }

    public void loadRecentWords(WordDatabase database, int limit) {
        loadHistory(database, limit);
    }

    /** Puts the word first, keeping at most limit words, and makes it the current one. */
    public synchronized void addWord(String word, int limit) {
        words.remove(word);
        words.add(0, word);
        while (words.size() > Math.max(1, limit)) words.remove(words.size() - 1);
        position = 0;
        updateButtons();
    }

    public void recordWord(String word, int limit) {
        addWord(word, limit);
    }

    public synchronized List<String> getRecentWords() {
        return new ArrayList<>(words);
    }

    /** Back to the word looked up before the current one. */
    public synchronized void moveNext() {
        moveTo(position + 1);
    }

    /** Forward to the word looked up after the current one. */
    public synchronized void movePrevious() {
        moveTo(position - 1);
    }

    private void moveTo(int index) {
        if (index >= 0 && index < words.size()) {
            position = index;
            pendingWord = words.get(index);
        }
        updateButtons();
    }

    public synchronized boolean hasPendingWord() {
        return pendingWord != null;
    }

    public synchronized String getPendingWord() {
        return pendingWord;
    }

    public synchronized void clearPending() {
        pendingWord = null;
    }

    public synchronized boolean hasValidPosition() {
        return position >= 0 && position < words.size();
    }

    public synchronized String getCurrentWord() {
        return hasValidPosition() ? words.get(position) : null;
    }

    public void setButtons(View older, View newer) {
        olderButton = older;
        newerButton = newer;
        updateButtons();
    }

    /** Each button is enabled only when there is a word to move to on its side. */
    public void updateButtons() {
        final View older = olderButton, newer = newerButton;
        final boolean hasOlder = position + 1 < words.size(), hasNewer = position > 0;
        if (older != null) older.post(new Runnable() {
            @Override
            public void run() {
                older.setEnabled(hasOlder);
            }
        });
        if (newer != null) newer.post(new Runnable() {
            @Override
            public void run() {
                newer.setEnabled(hasNewer);
            }
        });
    }
}
