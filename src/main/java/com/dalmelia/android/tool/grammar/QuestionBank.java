package com.dalmelia.android.tool.grammar;

import java.util.HashMap;
import java.util.Map;

/**
 * The grammar practice questions by chapter. A row is the question, its options and, last, the
 * index of the right option among them (0 is the first option). A practice set is a group of
 * chapters.
 */
public final class QuestionBank {
    static final Map<Integer, String[][]> CHAPTERS = new HashMap<>();
    static final int[][] SETS = {{2, 3}, {4, 5}, {2, 3, 4, 5}};

    private QuestionBank() {
    }

    public static synchronized void init() {
        if (!CHAPTERS.isEmpty()) {
            return;
        }
        CHAPTERS.put(2, new String[][]{
                {"She ___ to school every day.", "go", "goes", "going", "1"},
                {"They ___ football yesterday.", "play", "played", "playing", "1"},
                {"I ___ reading when he called.", "was", "am", "be", "0"}});
        CHAPTERS.put(3, new String[][]{
                {"He is ___ honest man.", "a", "an", "the", "1"},
                {"___ sun rises in the east.", "A", "An", "The", "2"},
                {"I saw ___ owl last night.", "a", "an", "the", "1"}});
        CHAPTERS.put(4, new String[][]{
                {"The book is ___ the table.", "on", "in", "at", "0"},
                {"We met ___ Monday.", "in", "at", "on", "2"},
                {"She was born ___ 1990.", "in", "on", "at", "0"}});
        CHAPTERS.put(5, new String[][]{
                {"Choose the plural of 'child'.", "childs", "children", "childes", "1"},
                {"Choose the plural of 'mouse'.", "mice", "mouses", "mices", "0"},
                {"Choose the plural of 'box'.", "boxs", "boxies", "boxes", "2"}});
    }

    /** The questions of a chapter; none for a chapter without questions. */
    public static String[][] getQuestions(int chapter) {
        String[][] questions = CHAPTERS.get(chapter);
        return questions == null ? new String[0][] : questions;
    }

    /** The chapters of a practice set; none for an unknown set. */
    public static int[] getSetsFor(int set) {
        return set >= 0 && set < SETS.length ? SETS[set] : new int[0];
    }
}
