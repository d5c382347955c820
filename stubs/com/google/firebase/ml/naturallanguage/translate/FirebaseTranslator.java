// Stand-in for on-device translation (ML Kit natural language), which no registry serves: there
// is no translation engine or model server here, so no model can be downloaded and translation
// always fails; the app reports that to the user.
package com.google.firebase.ml.naturallanguage.translate;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseTranslator {
    final FirebaseTranslatorOptions options;

    public FirebaseTranslator(FirebaseTranslatorOptions options) {
        this.options = options;
    }

    public Task<Void> downloadModelIfNeeded() {
        return Tasks.forException(new Exception("No translation model server is available"));
    }

    public Task<String> translate(String text) {
        return Tasks.forException(new Exception("No translation engine is available"));
    }
}
