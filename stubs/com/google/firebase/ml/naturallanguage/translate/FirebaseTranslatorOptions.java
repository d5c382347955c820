// Stand-in for on-device translation (ML Kit natural language), which no registry serves: there
// is no translation engine or model server here. English and Bangla come bundled and translate
// word by word from a small word table; other languages cannot be downloaded.
package com.google.firebase.ml.naturallanguage.translate;

public class FirebaseTranslatorOptions {
    int source;
    int target;

    public static class Builder {
        final FirebaseTranslatorOptions options = new FirebaseTranslatorOptions();

        public Builder setSourceLanguage(int language) {
            options.source = language;
            return this;
        }

        public Builder setTargetLanguage(int language) {
            options.target = language;
            return this;
        }

        public FirebaseTranslatorOptions build() {
            return options;
        }
    }
}
