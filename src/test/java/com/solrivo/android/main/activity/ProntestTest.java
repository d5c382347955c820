/*
 * Drives the pronunciation test screen with Robolectric's speech recognizer shadow and checks its
 * scoring. A recognised word keeps the time bonus and raises the combo. Two wrong guesses cost 5
 * and then 10 points and reset the combo, and a no-match error costs 10. Each round starts with a
 * tap on the screen's button, and results are fed through the most recently created recognizer.
 */
package com.solrivo.android.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.widget.TextView;

import com.bddroid.android.prepbangla.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ProntestTest {

    @Test
    public void aSpokenWordEarnsTheTimeBonusAMissCostsItsRankAndSilenceCostsTen() throws Exception {
        DictionaryActivity home = LauncherTest.startLauncher();
        Intent intent = QuizTest.openFromMenu(home, "Pronunciation Test");
        // Granted before the activity is built, so the permission already holds when the activity
        // starts.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityProntest test = Robolectric.buildActivity(ActivityProntest.class, intent).setup().get();
        test.onWindowFocusChanged(true);
        TextView word = test.findViewById(R.id.word);
        // Waits up to 50 settle rounds for the first word to be shown, since scoring needs a word
        // to compare against.
        for (int i = 0; i < 50 && word.getText().length() == 0; i++) SearchTest.settle();
        TextView total = test.findViewById(R.id.total);

        // the word said as shown: no deduction, the time bonus is kept
        String shown = word.getText().toString();
        ShadowSpeechRecognizer recognizer = listen(test);
        recognizer.triggerOnReadyForSpeech(new Bundle());
        // The upper-cased word, given as the first result, still scores as a match, so the
        // comparison ignores case.
        recognizer.triggerOnResults(heard(shown.toUpperCase(), "other"));
        int bonus = Integer.parseInt(total.getText().toString());
        assertEquals(bonus + " = 0 + " + bonus + " - 0",
                ((TextView) test.findViewById(R.id.point_preview)).getText().toString());
        assertEquals("1", ((TextView) test.findViewById(R.id.combo)).getText().toString());

        // two guesses that are not the word: 5 and 10 off, and no bonus
        listen(test).triggerOnReadyForSpeech(new Bundle());
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(heard("zzz", "yyy"));
        // Running totals: with a bonus of 30, the two misses leave 15, and the no-match error
        // below leaves 5.
        assertEquals(String.valueOf(bonus - 15), total.getText().toString());
        assertEquals("0", ((TextView) test.findViewById(R.id.combo)).getText().toString());

        // nothing recognised: 10 off
        listen(test).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        assertEquals(String.valueOf(bonus - 25), total.getText().toString());
    }

    /**
     * The settle after the tap lets the work the tap starts run before the most recently created
     * recognizer is taken.
     */
    private static ShadowSpeechRecognizer listen(ActivityProntest test) throws InterruptedException {
        test.findViewById(R.id.tap).performClick();
        SearchTest.settle();
        return shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
    }

    /**
     * Results are stored under RESULTS_RECOGNITION in the order given.
     */
    private static Bundle heard(String... results) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(results)));
        return bundle;
    }
}
