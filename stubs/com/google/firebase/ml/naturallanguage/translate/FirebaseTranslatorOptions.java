// Stand-in for on-device translation (ML Kit natural language), which no registry serves: there
// is no translation engine or model server here, so no model can be downloaded and translation
// always fails; the app reports that to the user.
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
