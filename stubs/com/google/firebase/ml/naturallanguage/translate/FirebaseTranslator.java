// Stand-in for on-device translation (ML Kit natural language), which no registry serves: there
// is no translation engine or model server here. English and Bangla come bundled and translate
// word by word from a small word table; other languages cannot be downloaded.
package com.google.firebase.ml.naturallanguage.translate;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Locale;

public class FirebaseTranslator {
    /** The languages whose models come with the stand-in. */
    public static final String[] BUNDLED = {"bn", "en"};

    /** English and Bangla words, pair by pair. */
    static final String[][] WORDS = {
            {"i", "আমি"}, {"you", "তুমি"}, {"he", "সে"}, {"we", "আমরা"}, {"they", "তারা"},
            {"go", "যাওয়া"}, {"eat", "খাওয়া"}, {"read", "পড়া"}, {"love", "ভালোবাসা"},
            {"good", "ভালো"}, {"bad", "খারাপ"}, {"big", "বড়"}, {"small", "ছোট"},
            {"book", "বই"}, {"school", "বিদ্যালয়"}, {"water", "পানি"}, {"rice", "ভাত"},
            {"house", "বাড়ি"}, {"friend", "বন্ধু"}, {"mother", "মা"}, {"father", "বাবা"},
            {"sun", "সূর্য"}, {"moon", "চাঁদ"}, {"tree", "গাছ"}, {"flower", "ফুল"},
            {"rain", "বৃষ্টি"}, {"river", "নদী"}, {"bird", "পাখি"}, {"fish", "মাছ"},
            {"and", "এবং"}, {"is", "হয়"}, {"my", "আমার"}, {"your", "তোমার"},
    };

    final FirebaseTranslatorOptions options;

    public FirebaseTranslator(FirebaseTranslatorOptions options) {
        this.options = options;
    }

    public Task<Void> downloadModelIfNeeded() {
        if (column(options.source) < 0 || column(options.target) < 0) {
            return Tasks.forException(new Exception("No translation model server is available"));
        }
        return Tasks.forResult(null);
    }

    /** Each word found in the table is replaced by its pair; other words stay as they are. */
    public Task<String> translate(String text) {
        int from = column(options.source);
        int to = column(options.target);
        if (from < 0 || to < 0) {
            return Tasks.forException(new Exception("No translation engine is available"));
        }
        StringBuilder out = new StringBuilder();
        for (String word : text.split("\\s+")) {
            String found = word;
            for (String[] pair : WORDS) {
                if (pair[from].equals(word.toLowerCase(Locale.ROOT))) {
                    found = pair[to];
                    break;
                }
            }
            out.append(out.length() > 0 ? " " : "").append(found);
        }
        return Tasks.forResult(out.toString());
    }

    /** The table column of a language: 0 for English, 1 for Bangla, -1 for any other. */
    private static int column(int language) {
        String code = FirebaseTranslateLanguage.languageCodeForLanguage(language);
        return "en".equals(code) ? 0 : "bn".equals(code) ? 1 : -1;
    }
}
