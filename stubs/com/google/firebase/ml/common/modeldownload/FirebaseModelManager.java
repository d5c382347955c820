// Stand-in for on-device translation (ML Kit natural language), which no registry serves: there
// is no translation engine or model server here, so no model can be downloaded and translation
// always fails; the app reports that to the user.
package com.google.firebase.ml.common.modeldownload;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.naturallanguage.translate.FirebaseTranslateRemoteModel;

import java.util.Collections;
import java.util.Set;

public class FirebaseModelManager {
    private static final FirebaseModelManager INSTANCE = new FirebaseModelManager();

    public static FirebaseModelManager getInstance() {
        return INSTANCE;
    }

    public Task<Void> download(FirebaseTranslateRemoteModel model, FirebaseModelDownloadConditions conditions) {
        return Tasks.forException(new Exception("No translation model server is available"));
    }

    public <T> Task<Set<T>> getDownloadedModels(Class<T> type) {
        return Tasks.forResult(Collections.<T>emptySet());
    }

    public Task<Void> deleteDownloadedModel(FirebaseTranslateRemoteModel model) {
        return Tasks.forResult(null);
    }
}
