package com.solrivo.android.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.utility.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void sharedTextOpensTheInstantWindowWithItsMeaningOrTheApp() throws Exception {
        LauncherTest.startLauncher();
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "good");
        ShareActivity window = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        for (int i = 0; i < 5; i++) SearchTest.settle();
        RecyclerView list = window.findViewById(R.id.rv);
        QuizTest.layOut(list);
        String shown = LauncherTest.texts(window.findViewById(R.id.main_layout));
        assertTrue(shown, shown.contains("good") && shown.contains("ভালো"));

        // set to hand shared text to the app, the window gives it to the dictionary screen instead
        PreferenceUtil.saveInt(window, "b42", 1);
        ShareActivity handOn = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        Intent next = shadowOf(handOn).getNextStartedActivity();
        assertEquals(DictionaryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("good", next.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(handOn.isFinishing());
    }
}
