/*
 * Built-in data tables. WORDS pairs each exam word with its IPA pronunciation. questions holds
 * quiz rows whose last element names the right option by its position among the four options.
 * Nothing here computes: readers index the arrays directly, so each row's length and order must be
 * kept.
 */
package com.solrivo.android.main.utility;

/**
 * Word lists built into the app. WORDS holds exam words, each with its pronunciation; questions
 * holds the four-option quiz: the question, options 1 to 4 and the number of the right option.
 */
public class WordData {

    /**
     * Each of the 30 rows is {word, pronunciation}, kept in alphabetical order, with the
     * pronunciation written between slashes.
     */
    public static final String[][] WORDS = {
            {"abate", "/əˈbeɪt/"}, {"aberrant", "/æˈbɛrənt/"}, {"abstain", "/əbˈsteɪn/"},
            {"acumen", "/ˈækjʊmən/"}, {"adamant", "/ˈædəmənt/"}, {"alleviate", "/əˈliːvieɪt/"},
            {"ambiguous", "/æmˈbɪɡjuəs/"}, {"ameliorate", "/əˈmiːliəreɪt/"}, {"anomaly", "/əˈnɒməli/"},
            {"apathy", "/ˈæpəθi/"}, {"arduous", "/ˈɑːdjuəs/"}, {"assuage", "/əˈsweɪdʒ/"},
            {"audacious", "/ɔːˈdeɪʃəs/"}, {"benevolent", "/bəˈnɛvələnt/"}, {"candid", "/ˈkændɪd/"},
            {"capricious", "/kəˈprɪʃəs/"}, {"censure", "/ˈsɛnʃə/"}, {"coherent", "/kəʊˈhɪərənt/"},
            {"diligent", "/ˈdɪlɪdʒənt/"}, {"eloquent", "/ˈɛləkwənt/"}, {"ephemeral", "/ɪˈfɛmərəl/"},
            {"frugal", "/ˈfruːɡəl/"}, {"gregarious", "/ɡrɪˈɡɛəriəs/"}, {"hostile", "/ˈhɒstaɪl/"},
            {"meticulous", "/məˈtɪkjʊləs/"}, {"obstinate", "/ˈɒbstɪnət/"}, {"pragmatic", "/præɡˈmætɪk/"},
            {"prudent", "/ˈpruːdənt/"}, {"tenacious", "/tɪˈneɪʃəs/"}, {"verbose", "/vɜːˈbəʊs/"},
    };

    /**
     * Each of the 12 rows has six strings: the question, options 1 to 4 at indices 1 to 4, and the
     * right option's number as text. The number equals the row index of the answer. For "Frugal
     * means", "3" points at row[3], "thrifty", so row[Integer.parseInt(row[5])] is the right
     * answer.
     */
    public static final String[][] questions = {
            {"Abundant means", "scarce", "plentiful", "narrow", "silent", "2"},
            {"The opposite of happy is", "glad", "sad", "quick", "large", "2"},
            {"Frugal means", "wasteful", "careless", "thrifty", "noisy", "3"},
            {"A synonym of brave is", "courageous", "timid", "lazy", "weak", "1"},
            {"Candid means", "hidden", "frank", "angry", "polite", "2"},
            {"The opposite of fast is", "quick", "rapid", "slow", "swift", "3"},
            {"Diligent means", "idle", "industrious", "rude", "shy", "2"},
            {"Benevolent means", "kind", "cruel", "greedy", "proud", "1"},
            {"The opposite of hostile is", "unfriendly", "angry", "friendly", "bitter", "3"},
            {"Meticulous means", "careless", "careful", "quick", "loud", "2"},
            {"Ephemeral means", "lasting", "short-lived", "ancient", "heavy", "2"},
            {"Verbose means", "wordy", "brief", "silent", "calm", "1"},
    };
}
