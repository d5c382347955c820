package com.solrivo.android.main.utility;

/**
 * Rows of the mixed question bank: the question type ("0" for a spelling test, else the question
 * itself), options 1 to 4 and the index of the right option, counted from 0.
 */
public class WordData2 {

    public static final String[][] questionRows = {
            {"0", "recieve", "receive", "receeve", "riceive", "1"},
            {"0", "necessary", "neccessary", "necesary", "neccesary", "0"},
            {"0", "definately", "definitly", "definitely", "defanitely", "2"},
            {"0", "accomodate", "acommodate", "accommodate", "acomodate", "2"},
            {"Choose the synonym of large", "big", "small", "thin", "short", "0"},
            {"Choose the antonym of light", "bright", "dark", "pale", "clear", "1"},
            {"Choose the meaning of abate", "increase", "lessen", "begin", "repeat", "1"},
            {"Choose the antonym of good", "fine", "nice", "bad", "kind", "2"},
    };
}
