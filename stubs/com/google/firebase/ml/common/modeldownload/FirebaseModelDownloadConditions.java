// Stand-in for on-device translation (ML Kit natural language), which no registry serves: there
// is no translation engine or model server here, so no model can be downloaded and translation
// always fails; the app reports that to the user.
package com.google.firebase.ml.common.modeldownload;

public class FirebaseModelDownloadConditions {
    public static class Builder {
        public FirebaseModelDownloadConditions build() {
            return new FirebaseModelDownloadConditions();
        }
    }
}
