package com.dalmelia.android.tool.grammar;

/**
 * The grammar chapters: each chapter's title and the line under it, the order the contents list
 * shows them in, and the titles of each chapter's pages.
 */
public final class GrammarData {
    public static final String[][] chapterTitles = {
            {"Parts of Speech", "Noun, pronoun, verb and the rest"},
            {"Sentence", "Subject and predicate"},
            {"Tense", "Present, past and future"},
            {"Articles", "A, an and the"},
            {"Prepositions", "In, on, at and others"},
            {"Number", "Singular and plural"}};

    public static final int[] chapterOrder = {0, 1, 2, 3, 4, 5};

    public static final String[][] sectionTitles = {
            {"Lesson"}, {"Lesson"}, {"Lesson", "Practice"}, {"Lesson", "Practice"},
            {"Lesson", "Practice"}, {"Lesson", "Practice"}};

    private GrammarData() {
    }
}
