// Stand-in for on-device translation (ML Kit natural language), which no registry serves: there
// is no translation engine or model server here. English and Bangla come bundled and translate
// word by word from a small word table; other languages cannot be downloaded.
package com.google.firebase.ml.common.modeldownload;

import com.google.firebase.ml.naturallanguage.translate.FirebaseTranslateLanguage;
import com.google.firebase.ml.naturallanguage.translate.FirebaseTranslator;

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

    /** The models that come with the stand-in: those of the languages its word table covers. */
    @SuppressWarnings("unchecked")
    public <T> Task<Set<T>> getDownloadedModels(Class<T> type) {
        Set<T> models = new java.util.LinkedHashSet<>();
        for (String code : FirebaseTranslator.BUNDLED) {
            models.add((T) new FirebaseTranslateRemoteModel.Builder(
                    FirebaseTranslateLanguage.languageForLanguageCode(code)).build());
        }
        return Tasks.forResult(models);
    }

    public Task<Void> deleteDownloadedModel(FirebaseTranslateRemoteModel model) {
        return Tasks.forResult(null);
    }
}
