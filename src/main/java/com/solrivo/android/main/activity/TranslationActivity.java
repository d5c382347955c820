/*
 * Runs a two-way spoken translator between a "first" language (the stored default) and a "second"
 * language (the stored selection), using on-device translation models. A worker thread started in
 * onCreate loads the language list, the model manager and the downloaded-model list, and creates
 * two speech engines, one per side. When each engine finishes initialising it sets that side's
 * label, speech locale and recognition intent. Speech or a button puts source text in one view,
 * and translate() checks that both models are downloaded before it calls translateText. The shared
 * translateCallback writes the result into the opposite view, saves the pair to history and can
 * speak it aloud. The isFirstSpeaking flag, set before each recognition or translation, decides
 * which view is the source and which is the target throughout.
 */
package com.solrivo.android.main.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.Engine;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;
import com.github.zagum.speechrecognitionview.RecognitionProgressView;
import com.github.zagum.speechrecognitionview.adapters.RecognitionListenerAdapter;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.ml.common.modeldownload.FirebaseModelDownloadConditions;
import com.google.firebase.ml.common.modeldownload.FirebaseModelManager;
import com.google.firebase.ml.naturallanguage.FirebaseNaturalLanguage;
import com.google.firebase.ml.naturallanguage.translate.FirebaseTranslateLanguage;
import com.google.firebase.ml.naturallanguage.translate.FirebaseTranslateRemoteModel;
import com.google.firebase.ml.naturallanguage.translate.FirebaseTranslator;
import com.google.firebase.ml.naturallanguage.translate.FirebaseTranslatorOptions;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.rey.material.app.ThemeManager;
import com.rey.material.widget.CheckBox;
import com.solrivo.android.main.adapter.LanguageAdapter;
import com.solrivo.android.main.ads.BannerAdManager;
import com.solrivo.android.main.ads.EmptyStrings;
import com.solrivo.android.main.ads.admob.InterstitialAdManager;
import com.solrivo.android.main.callback.VisibilityListener;
import com.solrivo.android.main.database.WordDatabase;
import com.solrivo.android.main.dictionary.Language;
import com.solrivo.android.main.utility.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Also serves as the popup menu's click listener, so showPopup can pass this activity directly.
 */
public class TranslationActivity extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener {
    private String tag = getClass().getSimpleName();

    TextView firstLanguageView;
    TextView secondLanguageView;
    /**
     * One engine per side: firstTts speaks the default language and secondTts speaks the selected
     * language. Both are created on the worker thread, so they are null for a short time after
     * onCreate.
     */
    TextToSpeech firstTts, secondTts;
    /**
     * Parameter maps passed to speak(); each carries its own utterance ID, so the two engines'
     * utterances can be told apart.
     */
    HashMap<String, String> firstSpeakParams, secondSpeakParams;
    /**
     * True when the default-language side is the source. startVoiceInput and translate set it. The
     * recognition listener and translateCallback read it to choose the source and target views.
     */
    boolean isFirstSpeaking;
    ProgressBar progressBar;
    RecognitionProgressView recognitionView;
    Handler handler;
    WordDatabase historyStore;
    /**
     * Every language the translation library supports, filled on the worker thread; null until
     * then, which is why the click handlers check it.
     */
    List<Language> languages;
    /**
     * The one completion listener used by every translation, whichever direction it runs.
     */
    OnCompleteListener<String> translateCallback;
    LanguageAdapter languageAdapter;
    /**
     * Sorted language codes of the models on the device. Its value stays null until the first
     * refreshDownloadedModels succeeds.
     */
    MutableLiveData<List<String>> downloadedModels = new MutableLiveData<>();
    /**
     * Recognition intents for each side, built by initSecondLanguage and initFirstLanguage once
     * that side's speech engine has initialised.
     */
    private Intent secondIntent;
    private Intent firstIntent;

    private FirebaseModelManager modelManager;
    private SpeechRecognizer speechRecognizer = null;
    private BannerAdManager adManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        AppUtils.updateFullscreenFlag(this);
        AppUtils.keepScreenOn(this);
        AppUtils.applyOrientation2(this);
        // getSupportActionBar() returns null when the theme has no action bar, so the exception
        // this would raise is caught and logged.
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_speech_translation);
        handler = new Handler();

        progressBar = findViewById(R.id.progress_bar);

        firstLanguageView = findViewById(R.id.first_language);
        secondLanguageView = findViewById(R.id.second_language);

        // You can change the color of the RecognitionProgressView
        int[] colors = new int[]{
                ContextCompat.getColor(this, R.color.color1),
                ContextCompat.getColor(this, R.color.color2),
                ContextCompat.getColor(this, R.color.color3),
                ContextCompat.getColor(this, R.color.color4),
                ContextCompat.getColor(this, R.color.color5)
        };
        recognitionView = (RecognitionProgressView) findViewById(R.id.recognition_view);
        recognitionView.a(colors);
        int[] heights = new int[]{20, 24, 18, 23, 16};
        recognitionView.b(heights);

        recognitionView.b();
        recognitionView.c();
        recognitionView.d();
        recognitionView.e();
        recognitionView.a();
        // Work moved off the main thread: it initialises Firebase, opens the history store, gets
        // the model manager and builds the language list. languages and modelManager must be set
        // before refreshDownloadedModels runs, because it uses both. The speech engines come last,
        // so their init callbacks can read languages.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FirebaseApp.initializeApp(TranslationActivity.this);
                historyStore = AppUtils.openDictionary(TranslationActivity.this);
                modelManager = FirebaseModelManager.getInstance();
                languages = loadLanguages();
                // The listeners of the returned task run on the main thread, so the LiveData and
                // button updates inside happen there even though this call is made from the
                // worker.
                refreshDownloadedModels();

                firstSpeakParams = new HashMap<>();
                firstSpeakParams.put(Engine.KEY_PARAM_UTTERANCE_ID, "stringId1");
                secondSpeakParams = new HashMap<>();
                secondSpeakParams.put(Engine.KEY_PARAM_UTTERANCE_ID, "stringId2");
                firstTts = new TextToSpeech(TranslationActivity.this, new TtsInitListener(true));
                secondTts = new TextToSpeech(TranslationActivity.this, new TtsInitListener(false));
            }
        }).start();
        // Created on the main thread. recognitionView is registered as the recognizer's listener,
        // and the adapter below is registered on recognitionView.
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        speechRecognizer.setRecognitionListener(recognitionView);
        recognitionView.setRecognitionListener(new RecognitionListenerAdapter() {
            @Override
            public void onReadyForSpeech(Bundle params) {
                recognitionView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onBeginningOfSpeech() {

            }

            @Override
            public void onRmsChanged(float rmsdB) {
                // rmsdB is cast to an int, which drops the fraction toward zero: 7.8 becomes 7 and
                // -2.1 becomes -2.
                progressBar.setProgress((int) rmsdB);
            }

            @Override
            public void onBufferReceived(byte[] buffer) {

            }

            @Override
            public void onEndOfSpeech() {
                recognitionView.setVisibility(View.GONE);
            }

            @Override
            public void onError(int error) {
                // The error message goes into the source view, the one that showed the "Speak ..."
                // prompt.
                recognitionView.setVisibility(View.GONE);

                String errorStatus = "Didn't understand, please try again.";
                boolean hasNetwork = AppUtils.isNetworkConnected(TranslationActivity.this);
                // A missing connection overrides every error code. Codes the switch does not list
                // keep the default message.
                if (!hasNetwork)
                    errorStatus = "No network";
                else {
                    switch (error) {
                        case SpeechRecognizer.ERROR_AUDIO: {
                            errorStatus = "Audio recording error";
                            break;
                        }
                        case SpeechRecognizer.ERROR_CLIENT: {
                            errorStatus = "Client side error";
                            break;
                        }
                        case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS: {
                            errorStatus = "Insufficient permissions";
                            break;
                        }
                        case SpeechRecognizer.ERROR_NETWORK: {
                            errorStatus = "Network error";
                            break;
                        }
                        case SpeechRecognizer.ERROR_NETWORK_TIMEOUT: {
                            errorStatus = "Network timeout";
                            break;
                        }
                        case SpeechRecognizer.ERROR_NO_MATCH: {
                            errorStatus = "No match";
                            break;
                        }
                        case SpeechRecognizer.ERROR_RECOGNIZER_BUSY: {
                            errorStatus = "RecognitionService busy";
                            break;
                        }
                        case SpeechRecognizer.ERROR_SERVER: {
                            errorStatus = "Error from server";
                            break;
                        }
                        case SpeechRecognizer.ERROR_SPEECH_TIMEOUT: {
                            errorStatus = "No speech input";
                            break;
                        }
                    }
                }
                // The message goes into the view that would have held the recognised text for the
                // side being spoken.
                if (isFirstSpeaking)
                    firstLanguageView.setText("Error, try again: " + errorStatus);
                else
                    secondLanguageView.setText("Error, try again: " + errorStatus);
            }

            @Override
            public void onResults(Bundle results) {
                recognitionView.setVisibility(View.GONE);

                // The intent asks for at most one result, so only the first match is used. With no
                // match, no text and no translation follow.
                ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                if (matches == null || matches.size() == 0)
                    return;
                String text = matches.get(0);
                if (text == null)
                    return;
                text = text.trim();
                // The text must be in the source view before translate runs, because translate
                // reads its input from that view, not from this variable.
                if (isFirstSpeaking)
                    firstLanguageView.setText(text);
                else
                    secondLanguageView.setText(text);
                // Default-to-selected when the first side spoke, and selected-to-default
                // otherwise. Each Language is looked up by the index stored for that side.
                if (isFirstSpeaking)
                    translate(true, firstLanguageView, languages.get(AppUtils.getDefaultLanguageIndex((Context) TranslationActivity.this, languages)),
                            languages.get(AppUtils.getSelectedLanguageIndex(TranslationActivity.this, languages)));
                else
                    translate(false, secondLanguageView, languages.get(AppUtils.getSelectedLanguageIndex(TranslationActivity.this, languages)),
                            languages.get(AppUtils.getDefaultLanguageIndex((Context) TranslationActivity.this, languages)));
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
                // Partial results only build a local string here: every match followed by a
                // newline, so ["a", "b"] gives "a\nb\n". No view is changed.
                ArrayList<String> matches = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                if (matches == null || matches.size() == 0)
                    return;

                String text = "";
                for (String result : matches) {
                    text += result + "\n";
                }
            }

            @Override
            public void onEvent(int eventType, Bundle params) {

            }
        });

        // On success, the result goes to the view opposite the source and the pair is saved to
        // history on a separate thread. If the auto-speak box is checked, the target side's engine
        // reads the result. On failure, the exception message goes into the target view.
        translateCallback = new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (task.isSuccessful()) {
                    if (isFirstSpeaking) {
                        // fv is the source view (first side) and sv is the target view (second
                        // side), so the translation goes to the second view.
                        final TextView fv = firstLanguageView;
                        final TextView sv = secondLanguageView;
                        boolean autoSpeak = ((CheckBox) findViewById(R.id.cb_auto_speak)).isChecked();
                        final String text = new TranslationResult(task.getResult()).text;

                        // The target here is the second language, so the second engine and its
                        // parameters are used.
                        TextToSpeech tts = secondTts;
                        HashMap<String, String> params = secondSpeakParams;

                        // History is saved on a separate thread. It stores the trimmed source
                        // text, the translation, and the default and selected languages.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                AppUtils.saveTranslation(historyStore, fv.getText().toString().trim(), text, TranslationActivity.this,
                                        AppUtils.getDefaultLanguage(TranslationActivity.this, languages),
                                        AppUtils.getSelectedLanguage(TranslationActivity.this, languages));
                            }
                        }).start();
                        if (sv != null) {
                            sv.setVisibility(View.VISIBLE);
                            sv.setText(text);
                        }
                        if (autoSpeak)
                            speakText(text, tts, params);
                    } else {
                        // Mirror of the branch above: the second view is the source and the first
                        // view is the target, spoken by firstTts.
                        final TextView fv = secondLanguageView;
                        final TextView sv = firstLanguageView;
                        boolean autoSpeak = ((CheckBox) findViewById(R.id.cb_auto_speak)).isChecked();
                        final String text = new TranslationResult(task.getResult()).text;
                        TextToSpeech tts = firstTts;
                        HashMap<String, String> params = firstSpeakParams;

                        // Both branches pass the default language and then the selected language,
                        // whichever side was the source.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                AppUtils.saveTranslation(historyStore, fv.getText().toString().trim(), text, TranslationActivity.this,
                                        AppUtils.getDefaultLanguage(TranslationActivity.this, languages),
                                        AppUtils.getSelectedLanguage(TranslationActivity.this, languages));
                            }
                        }).start();
                        if (sv != null) {
                            sv.setVisibility(View.VISIBLE);
                            sv.setText(text);
                        }
                        if (autoSpeak)
                            speakText(text, tts, params);
                    }
                } else {
                    // The failure message is shown where the translation would have appeared.
                    Exception e = task.getException();
                    if (isFirstSpeaking) {
                        secondLanguageView.setText(e.getMessage());
                    } else {
                        firstLanguageView.setText(e.getMessage());
                    }
                }
            }
        };

        // The banner manager gets the template container view. Its timeout is scheduled in
        // onResume and cancelled in onPause.
        adManager = new BannerAdManager(this, EmptyStrings.emptyText(), new Handler(), (ViewGroup) findViewById(R.id.templateContainer));
    }

    /**
     * Despite the name, returns a remote-model descriptor for one language. downloadModel and
     * onDeleteLanguageClick both use it.
     */
    private static FirebaseTranslateRemoteModel buildTranslator(@Nullable Integer languageCode) {
        return new FirebaseTranslateRemoteModel.Builder(languageCode).build();
    }

    /**
     * Turns the code into the library's language constant, then downloads with default conditions,
     * which set no Wi-Fi or charging requirement. The progress bar stays visible until the task
     * finishes. The complete listener hides it and refreshes the model list whether the download
     * worked or failed.
     */
    final void downloadModel(String languageCode) {
        AppUtils.hideKeyboard(this, firstLanguageView);
        findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);
        FirebaseTranslateRemoteModel model = buildTranslator(FirebaseTranslateLanguage.languageForLanguageCode(languageCode));
        FirebaseModelDownloadConditions conditions = new FirebaseModelDownloadConditions.Builder().build();
        modelManager
                .download(model, conditions)
                .addOnCompleteListener(
                        new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                findViewById(R.id.progress_bar).setVisibility(View.GONE);
                                refreshDownloadedModels();
                            }
                        })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        findViewById(R.id.progress_bar).setVisibility(View.GONE);
                    }
                })
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void s) {
                        findViewById(R.id.progress_bar).setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Queries the models on the device and stores their codes, sorted. For example, {"fr", "bn",
     * "en"} becomes [bn, en, fr]. It then shows or hides both download buttons and, if the delete
     * sheet's adapter exists, refreshes its items. Every action that changes models or languages
     * calls this afterwards.
     */
    final void refreshDownloadedModels() {
        modelManager
                .getDownloadedModels(FirebaseTranslateRemoteModel.class)
                .addOnSuccessListener(
                        new OnSuccessListener<Set<FirebaseTranslateRemoteModel>>() {
                            @Override
                            public void onSuccess(Set<FirebaseTranslateRemoteModel> remoteModels) {
                                List<String> models = new ArrayList<>(remoteModels.size());
                                for (FirebaseTranslateRemoteModel model : remoteModels) {
                                    models.add(model.getLanguageCode());
                                }
                                Collections.sort(models);
                                // setValue must run on the main thread, which holds here because
                                // task listeners added without an executor run there.
                                downloadedModels.setValue(models);
                                updateDownloadButton(AppUtils.getDefaultLanguage(TranslationActivity.this, languages), findViewById(R.id.btn_download_first_language));
                                updateDownloadButton(AppUtils.getSelectedLanguage(TranslationActivity.this, languages), findViewById(R.id.btn_download_second_language));

                                LanguageAdapter adapter = languageAdapter;
                                if (adapter != null)
                                    adapter.setItems(getDownloadedLanguages());
                            }
                        });
    }

    /**
     * Downloads the model for the default (first) language. The View parameter fits the
     * click-handler signature.
     */
    public void onDownloadFirstLanguage(View view) {
        String code = AppUtils.getDefaultLanguage(this, languages);
        downloadModel(code);
    }

    /**
     * Downloads the model for the selected (second) language.
     */
    public void onDownloadSecondLanguage(View view) {
        String code = AppUtils.getSelectedLanguage(this, languages);
        downloadModel(code);
    }

    /**
     * Asks the user to download a missing model. The listener's onShow starts the download and its
     * onHide shows a toast naming the missing language.
     */
    private void showDownloadDialog(final String languageName, final String languageCode) {
        AppUtils.showDialog(this, "Offline Data Not Available",
                "Offline language data not available." + "\n" +
                        "You need to download offline " + languageName + " data to translate", "Download", "CANCEL",
                new VisibilityListener() {
                    @Override
                    public void onShow() {
                        downloadModel(languageCode);
                    }

                    @Override
                    public void onHide() {
                        AppUtils.showShortToast(TranslationActivity.this, languageName + " not available, please download language model");
                    }
                });
    }

    /**
     * The button is hidden only when the language's code is already in the downloaded list.
     * Otherwise it stays visible.
     */
    private void updateDownloadButton(String language, View v) {
        List<String> downloadedModels = this.downloadedModels.getValue();
        if (downloadedModels.contains(language))
            v.setVisibility(View.GONE);
        else
            v.setVisibility(View.VISIBLE);
    }

    /**
     * Stops any speech and then releases the engine. A null engine, one whose creation never ran,
     * is skipped, and errors are logged so that onDestroy can go on.
     */
    private static void shutdownTts(TextToSpeech tts) {
        if (tts != null) {
            try {
                tts.stop();
                tts.shutdown();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Request code 1 identifies this button in onRequestPermissionsResult, which calls this method
     * again with a null view once the permission is granted.
     */
    public void onFirstVoiceInputClick(View view) {
        boolean recordPermission = requestRecordPermission(1);
        if (recordPermission)
            return;
        // Clears the opposite view, prompts in the first view and listens in the default language.
        // The first view will receive the recognised text.
        startVoiceInput(secondLanguageView, true, languages.get(AppUtils.getDefaultLanguageIndex((Context) this, languages)).getDisplayName2(), firstLanguageView, firstIntent);
    }

    // Returns true when the permission still has to be granted
    private boolean requestRecordPermission(int requestCode) {
        int hasRecordPermission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO);
        if (hasRecordPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, requestCode);
            return true;
        }
        return false;
    }

    public void onSecondVoiceInputClick(View view) {
        boolean recordPermission = requestRecordPermission(2);
        if (recordPermission)
            return;
        startVoiceInput(firstLanguageView, false, languages.get(AppUtils.getSelectedLanguageIndex(this, languages)).getDisplayName2(), secondLanguageView, secondIntent);
    }

    /**
     * isFirstSpeaking is set before listening starts, because the recognition callbacks use it to
     * route the text and errors. Failures from startListening are logged, not thrown.
     */
    private void startVoiceInput(TextView textView, boolean isFirst, String languageDisplayName, TextView textView2, Intent intent) {
        AppUtils.hideKeyboard(this, getCurrentFocus());
        textView.setText("");
        isFirstSpeaking = isFirst;
        textView2.setText("Speak " + languageDisplayName);
        try {
            speechRecognizer.startListening(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is empty when the request is interrupted, so the length check comes first.
        // Only index 0 is read because one permission was requested.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Request codes 1 and 2 match the ones passed by the first and second voice buttons.
            if (requestCode == 1) {
                //re-click on the button
                onFirstVoiceInputClick(null);
            } else if (requestCode == 2) {
                //re-click on the button
                onSecondVoiceInputClick(null);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            adManager.scheduleTimeout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        try {
            adManager.cancelTimeout();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    /**
     * Releases both speech engines, the recognizer and the banner manager. The null checks cover
     * teardown before the worker thread or onCreate finished.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        shutdownTts(firstTts);
        shutdownTts(secondTts);
        try {
            if (speechRecognizer != null)
                speechRecognizer.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (adManager != null) {
            adManager.destroy();
        }

    }

    /**
     * Errors from the interstitial are caught so that the back action always goes on to
     * super.onBackPressed.
     */
    @Override
    public void onBackPressed() {
        try {
            InterstitialAdManager.peekInstance().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onBackPressed();
    }

    /**
     * Free-form recognition in the given language, with partial results turned on and one result
     * at most, which matches onResults reading only the first match.
     */
    private static Intent createRecognitionIntent(String languageCode) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, languageCode);
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        return intent;
    }

    /**
     * Translates the second view's text from the selected language to the default one. It does
     * nothing until the language list has loaded.
     */
    public void onSecondTranslationClick(View view) {
        if (languages == null)
            return;
        translate(false, secondLanguageView, languages.get(AppUtils.getSelectedLanguageIndex(this, languages)),
                languages.get(AppUtils.getDefaultLanguageIndex((Context) TranslationActivity.this, languages)));
    }

    /**
     * Translates the first view's text from the default language to the selected one.
     */
    public void onFirstTranslationClick(View view) {
        if (languages == null)
            return;
        translate(true, firstLanguageView, languages.get(AppUtils.getDefaultLanguageIndex((Context) this, languages)),
                languages.get(AppUtils.getSelectedLanguageIndex(TranslationActivity.this, languages)));
    }

    /**
     * Returns without translating until the model list has loaded. If either model is missing, it
     * offers a download and stops. The source language is checked first, so when both are missing
     * only the source dialog appears and the user must try again after downloading.
     */
    final void translate(final boolean isFirstSpeaking, final TextView fromView, Language fromLanguage, Language toLanguage) {
        AppUtils.hideKeyboard(this, getCurrentFocus());
        if (downloadedModels == null || fromLanguage == null || toLanguage == null)
            return;
        if (downloadedModels.getValue() == null)
            return;
        if (!downloadedModels.getValue().contains(fromLanguage.getCode())) {
            showDownloadDialog(fromLanguage.getDisplayName2(), fromLanguage.getCode());
            return;
        } else if (!downloadedModels.getValue().contains(toLanguage.getCode())) {
            showDownloadDialog(toLanguage.getDisplayName2(), toLanguage.getCode());
            return;
        }
        // Set only after every check passes, so a rejected attempt leaves the previous direction
        // for translateCallback.
        this.isFirstSpeaking = isFirstSpeaking;
        String text = fromView.getText().toString().trim();
        // Replaces each non-overlapping pair of spaces once, so "a    b" (four spaces) becomes "a
        // b" (two spaces), not a single space.
        text = text.replace("  ", " ");
        translateText(text, fromLanguage.getCode(), toLanguage.getCode())
                .addOnCompleteListener(
                        translateCallback);
    }

    /**
     * Argument 1 opens the dialog for the first (default) language.
     */
    public void onFirstLanguageSettingsClick(View view) {
        AppUtils.hideKeyboard(this, getCurrentFocus());
        showLanguageDialog(1);
    }

    /**
     * Argument 0 opens the dialog for the second (selected) language.
     */
    public void onSecondLanguageSettingsClick(View view) {
        AppUtils.hideKeyboard(this, getCurrentFocus());
        showLanguageDialog(0);
    }

    // whichTts: 1 = first language, 0 = second language
    private void showLanguageDialog(final int whichTts) {
        if (languages == null)
            return;

        // Theme 0 is treated as the light theme and picks the light dialog style.
        int theme = ThemeManager.getInstance().getCurrentTheme();
        boolean lightTheme = theme == 0;

        SimpleDialog.Builder builder = new SimpleDialog.Builder(lightTheme ? R.style.SimpleDialogLight : R.style.SimpleDialog) {
            @Override
            public void onPositiveActionClicked(DialogFragment dialog) {
                super.onPositiveActionClicked(dialog);
                switch (whichTts) {
                    case 1: {
                        AppUtils.setDefaultLanguage(TranslationActivity.this, languages.get(getSelectedIndex()).getCode());
                        initFirstLanguage();
                        refreshDownloadedModels();
                        break;
                    }
                    case 0: {
                        AppUtils.setSelectedLanguage(TranslationActivity.this, languages.get(getSelectedIndex()).getCode());
                        initSecondLanguage();
                        refreshDownloadedModels();
                        break;
                    }
                }
            }

            @Override
            public void onNegativeActionClicked(DialogFragment dialog) {
                super.onNegativeActionClicked(dialog);
            }

        };
        // Both cases list every language's display name. The list opens on the side's current
        // index, taken from the default or the selected setting.
        switch (whichTts) {
            case 1: {
                String[] languageArray = new String[languages.size()];
                for (int i = 0; i < languages.size(); i++) {
                    languageArray[i] = languages.get(i).getDisplayName2();
                }
                ((SimpleDialog.Builder) builder).items(languageArray, AppUtils.getDefaultLanguageIndex((Context) this, languages))
                        .title("Set Language").positiveAction("OK").negativeAction("CANCEL");
                break;
            }
            case 0: {
                String[] languageArray = new String[languages.size()];
                for (int i = 0; i < languages.size(); i++) {
                    languageArray[i] = languages.get(i).getDisplayName2();
                }
                ((SimpleDialog.Builder) builder).items(languageArray, AppUtils.getSelectedLanguageIndex(this, languages))
                        .title("Set Language").positiveAction("OK").negativeAction("CANCEL");
                break;
            }
        }
        DialogFragment dialog = DialogFragment.newInstance(builder);
        // A fragment transaction can throw once the activity's state is saved, so failures to show
        // are logged.
        try {
            dialog.show(getSupportFragmentManager(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets the second side's label, recognition intent and speech locale. It runs from the second
     * engine's init callback and after a language change. The label goes through setTextOnUi so it
     * works from any thread, and setLanguage runs on its own thread. The Locale is built from the
     * bare language code.
     */
    private void initSecondLanguage() {
        final TextView sv = findViewById(R.id.tv_second_language);
        setTextOnUi(sv, languages.get(AppUtils.getSelectedLanguageIndex(this, languages)).getDisplayName2());
        secondIntent = createRecognitionIntent(AppUtils.getSelectedLanguage(this, languages));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    secondTts.setLanguage(new Locale(AppUtils.getSelectedLanguage(TranslationActivity.this, languages)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * The first-side counterpart of initSecondLanguage, using the default language, firstIntent
     * and firstTts.
     */
    private void initFirstLanguage() {
        final TextView fv = findViewById(R.id.tv_first_language);
        setTextOnUi(fv, languages.get(AppUtils.getDefaultLanguageIndex((Context) this, languages)).getDisplayName2());
        firstIntent = createRecognitionIntent(AppUtils.getDefaultLanguage(this, languages));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    firstTts.setLanguage(new Locale(AppUtils.getDefaultLanguage(TranslationActivity.this, languages)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * runOnUiThread runs the update at once when called on the main thread and posts it otherwise.
     */
    private void setTextOnUi(final TextView textView, final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                textView.setText(text);
            }
        });
    }

    /**
     * Speaks whatever the second view currently shows with the second-language engine.
     */
    public void onSecondSpeakClick(View view) {
        AppUtils.hideKeyboard(this, getCurrentFocus());
        String text = secondLanguageView.getText().toString();
        speakText(text, secondTts, secondSpeakParams);
    }

    /**
     * Speaks whatever the first view currently shows with the first-language engine.
     */
    public void onFirstSpeakClick(View view) {
        AppUtils.hideKeyboard(this, getCurrentFocus());
        String text = firstLanguageView.getText().toString();
        speakText(text, firstTts, firstSpeakParams);
    }

    /**
     * QUEUE_FLUSH drops any utterance still queued or playing on that engine. A null engine, not
     * yet created, is ignored.
     */
    private static void speakText(String text, TextToSpeech tts, HashMap<String, String> params) {
        if (tts == null)
            return;
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, params);
    }

    /**
     * Opens the translation history screen.
     */
    public void onHistoryClick(View view) {
        startActivity(new Intent(this, ConversationActivity.class));
    }

    /**
     * Wraps a translation's text. The only constructor leaves error null.
     */
    static final class TranslationResult {
        final String text;
        final Exception error;

        TranslationResult(String text) {
            this.text = text;
            this.error = null;
        }
    }

    /**
     * The status passed to onInit is not checked, so each side's setup runs once the engine
     * reports, whether or not it initialised.
     */
    private final class TtsInitListener implements TextToSpeech.OnInitListener {
        boolean isFirst;

        public TtsInitListener(boolean isFirst) {
            this.isFirst = isFirst;
        }

        @Override
        public void onInit(int status) {
            if (isFirst)
                initFirstLanguage();
            else
                initSecondLanguage();
        }
    }

    /**
     * Builds one Language per supported language constant, in the order the library returns them.
     */
    static List<Language> loadLanguages() {
        List<Language> list = new ArrayList<>();
        for (Integer lang : FirebaseTranslateLanguage.getAllLanguages()) {
            String code = FirebaseTranslateLanguage.languageCodeForLanguage(lang);
            Language language = new Language(code);
            list.add(language);
        }
        return list;
    }

    /**
     * A null code or empty text completes at once with an empty string, so the callback writes an
     * empty result to the target view. Otherwise it builds a translator for the pair and makes
     * sure its models are present, then translates. A failed model step becomes a failed task,
     * with a fallback message when it carries no exception.
     */
    private Task<String> translateText(final String text, String sourceLang, String targetLang) {
        if (sourceLang == null || targetLang == null || text == null || text.isEmpty())
            return Tasks.forResult("");
        final int sourceLangInt = FirebaseTranslateLanguage.languageForLanguageCode(sourceLang);
        int targetLangInt = FirebaseTranslateLanguage.languageForLanguageCode(targetLang);
        FirebaseTranslatorOptions options =
                new FirebaseTranslatorOptions.Builder()
                        .setSourceLanguage(sourceLangInt)
                        .setTargetLanguage(targetLangInt)
                        .build();
        final FirebaseTranslator translator = FirebaseNaturalLanguage.getInstance().getTranslator(options);
        return translator.downloadModelIfNeeded().continueWithTask(new Continuation<Void, Task<String>>() {
            @Override
            public Task<String> then(@NonNull Task<Void> task) throws Exception {
                if (task.isSuccessful())
                    return translator.translate(text);
                Exception e = task.getException();
                if (e == null)
                    e = new Exception(getApplication().getString(R.string.errorCaption));
                return Tasks.forException(e);
            }
        });
    }

    public void showPopup(View v) {
        // The menu is inflated in a themed context so that it uses the dialog style. Errors while
        // showing it are logged.
        PopupMenu popup = new PopupMenu(new ContextThemeWrapper(TranslationActivity.this, R.style.AppCompatAlertDialogStyle), v);
        popup.setOnMenuItemClickListener(this);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.translation_langauge, popup.getMenu());
        try {
            popup.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // History opens the conversation screen. Delete-language opens a bottom sheet of
        // downloaded languages. Any other item closes the activity and returns false.
        if (item.getItemId() == R.id.id_history) {
            startActivity(new Intent(this, ConversationActivity.class));
            return true;
        } else if (item.getItemId() == R.id.id_delete_language) {
            View view = LayoutInflater.from(this).inflate(R.layout.recycler_view_layout, null);
            com.rey.material.app.BottomSheetDialog dialog = AppUtils.createBottomSheet(this, view);
            RecyclerView recyclerView = (RecyclerView) view;
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
            List<Language> languages = getDownloadedLanguages();
            // Stored in the field so that refreshDownloadedModels can update the list after a
            // delete or download while the sheet is open.
            languageAdapter = new LanguageAdapter(languages, this);
            recyclerView.setAdapter(languageAdapter);
            try {
                dialog.contentView(view).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else
            finish();

        return false;
    }

    /**
     * Keeps the order of languages, not the sorted code order, and includes only languages whose
     * code is in the downloaded list. The list must already have a value.
     */
    private List<Language> getDownloadedLanguages() {
        List<Language> list = new ArrayList<>();
        for (int i = 0; i < languages.size(); i++)
            if (downloadedModels.getValue().contains(languages.get(i).getCode()))
                list.add(languages.get(i));
        return list;
    }

    /**
     * The clicked view's tag holds the item's position in the adapter as an Integer. After the
     * delete finishes, successfully or not, the refresh updates the sheet and both download
     * buttons.
     */
    public void onDeleteLanguageClick(View view) {
        Language language = languageAdapter.getItem((int) view.getTag());
        FirebaseTranslateRemoteModel model = buildTranslator(FirebaseTranslateLanguage.languageForLanguageCode(language.getCode()));
        modelManager
                .deleteDownloadedModel(model)
                .addOnCompleteListener(
                        new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                refreshDownloadedModels();
                            }
                        });
    }
}
