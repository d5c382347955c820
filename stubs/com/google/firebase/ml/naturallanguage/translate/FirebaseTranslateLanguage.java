// Stand-in for on-device translation (ML Kit natural language), which no registry serves: there
// is no translation engine or model server here. English and Bangla come bundled and translate
// word by word from a small word table; other languages cannot be downloaded.
package com.google.firebase.ml.naturallanguage.translate;

import java.util.LinkedHashSet;
import java.util.Set;

/** The languages by id; an id is the language's place in the list of ISO 639-1 codes. */
public class FirebaseTranslateLanguage {
    static final String[] CODES = {"af", "ar", "be", "bg", "bn", "ca", "cs", "cy", "da", "de", "el", "en",
            "eo", "es", "et", "fa", "fi", "fr", "ga", "gl", "gu", "he", "hi", "hr", "ht", "hu", "id", "is",
            "it", "ja", "ka", "kn", "ko", "lt", "lv", "mk", "mr", "ms", "mt", "nl", "no", "pl", "pt", "ro",
            "ru", "sk", "sl", "sq", "sv", "sw", "ta", "te", "th", "tl", "tr", "uk", "ur", "vi", "zh"};

    public static Set<Integer> getAllLanguages() {
        Set<Integer> ids = new LinkedHashSet<>();
        for (int i = 0; i < CODES.length; i++) {
            ids.add(i);
        }
        return ids;
    }

    /** The id of the code, or null for a code not in the list. */
    public static Integer languageForLanguageCode(String code) {
        for (int i = 0; i < CODES.length; i++) {
            if (CODES[i].equals(code)) {
                return i;
            }
        }
        return null;
    }

    public static String languageCodeForLanguage(int id) {
        return id >= 0 && id < CODES.length ? CODES[id] : null;
    }
}
