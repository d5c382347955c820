/*
 * Checks that the translation screen turns typed Bangla and simulated spoken Bangla into English,
 * and that the typed pair reaches the conversation history. Speech is simulated through
 * Robolectric's speech-recognizer shadow after the microphone permission is granted. The history
 * screen is built from the intent the history button started, and its list is laid out before its
 * texts are read.
 */
package com.solrivo.android.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TranslationTest {

    @Test
    public void typedBanglaIsTranslatedIntoEnglishAndKeptInTheHistory() throws Exception {
        LauncherTest.startLauncher();
        // The launcher is started first and the screen is then built without an intent.
        TranslationActivity screen = Robolectric.buildActivity(TranslationActivity.class).setup().get();
        SearchTest.settle();
        ((TextView) screen.findViewById(R.id.first_language)).setText("ভালো পানি");
        screen.findViewById(R.id.btn_translate_first).performClick();
        SearchTest.settle();
        // the first side is the app's language, Bangla; the second is English
        assertEquals("good water", ((TextView) screen.findViewById(R.id.second_language)).getText().toString());

        // spoken Bangla is written out and translated the same way
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The null argument stands in for no clicked view. The permission is granted just before
        // this call.
        screen.onFirstVoiceInputClick(null);
        Bundle heard = new Bundle();
        // A single recognition hypothesis is delivered under the standard results key.
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("ভালো")));
        // The results go to the most recently created recognizer, which is the one this click
        // started.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard);
        SearchTest.settle();
        assertEquals("ভালো", ((TextView) screen.findViewById(R.id.first_language)).getText().toString());
        assertEquals("good", ((TextView) screen.findViewById(R.id.second_language)).getText().toString());

        screen.findViewById(R.id.btn_history).performClick();
        ConversationActivity history = Robolectric.buildActivity(ConversationActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        // Assumes the history list is the first child of the content view.
        RecyclerView list = (RecyclerView) ((ViewGroup) history.findViewById(android.R.id.content)).getChildAt(0);
        QuizTest.layOut(list);
        String shown = LauncherTest.texts(list);
        // Only the typed pair is checked here; the spoken word is not looked for in the history.
        assertTrue(shown, shown.contains("ভালো পানি") && shown.contains("good water"));
    }
}
