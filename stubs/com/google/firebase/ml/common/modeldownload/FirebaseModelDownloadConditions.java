// Stand-in for on-device translation (ML Kit natural language), which no registry serves: there
// is no translation engine or model server here. English and Bangla come bundled and translate
// word by word from a small word table; other languages cannot be downloaded.
package com.google.firebase.ml.common.modeldownload;

public class FirebaseModelDownloadConditions {
    public static class Builder {
        public FirebaseModelDownloadConditions build() {
            return new FirebaseModelDownloadConditions();
        }
    }
}
