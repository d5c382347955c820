// Stand-in for on-device translation (ML Kit natural language), which no registry serves: there
// is no translation engine or model server here. English and Bangla come bundled and translate
// word by word from a small word table; other languages cannot be downloaded.
package com.google.firebase.ml.naturallanguage.translate;

public class FirebaseTranslateRemoteModel {
    final Integer language;

    FirebaseTranslateRemoteModel(Integer language) {
        this.language = language;
    }

    public String getLanguageCode() {
        return language == null ? null : FirebaseTranslateLanguage.languageCodeForLanguage(language);
    }

    public static class Builder {
        final Integer language;

        public Builder(Integer language) {
            this.language = language;
        }

        public FirebaseTranslateRemoteModel build() {
            return new FirebaseTranslateRemoteModel(language);
        }
    }
}
