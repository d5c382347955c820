package com.solrivo.android.main.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.bddroid.android.prepbangla.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TranslationTest {

    @Test
    public void typedBanglaIsTranslatedIntoEnglish() throws Exception {
        LauncherTest.startLauncher();
        TranslationActivity screen = Robolectric.buildActivity(TranslationActivity.class).setup().get();
        SearchTest.settle();
        ((TextView) screen.findViewById(R.id.first_language)).setText("ভালো পানি");
        screen.findViewById(R.id.btn_translate_first).performClick();
        SearchTest.settle();
        // the first side is the app's language, Bangla; the second is English
        assertEquals("good water", ((TextView) screen.findViewById(R.id.second_language)).getText().toString());
    }
}
