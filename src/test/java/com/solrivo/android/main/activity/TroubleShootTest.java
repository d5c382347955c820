/*
 * Damages the dictionary database file, then runs the troubleshoot screen's "Fix data" action and
 * expects the file to be deleted. A fresh launcher start must then make the dictionary available
 * again, which is checked by looking up the meaning of "go".
 */
package com.solrivo.android.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.solrivo.android.main.utility.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TroubleShootTest {

    @Test
    public void fixingDamagedDataRemovesItAndTheNextStartInstallsItAgain() throws Exception {
        DictionaryActivity home = LauncherTest.startLauncher();
        File data = new File(AppUtils.getDatabaseFileName(home));
        // Mode "rw" writes from offset 0 without truncating the file, so only its first 100 bytes
        // are overwritten.
        try (RandomAccessFile file = new RandomAccessFile(data, "rw")) {
            file.write(new byte[100]); // the header is gone: no longer a database
        }
        TroubleShootActivity screen = Robolectric.buildActivity(TroubleShootActivity.class,
                QuizTest.openFromMenu(home, "Troubleshoot")).setup().get();
        ArrayList<View> fix = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(fix, "Fix data", View.FIND_VIEWS_WITH_TEXT);
        fix.get(0).performClick();
        // Waits at most 50 settles for the deletion, so a fix that never happens fails on the
        // assert below.
        for (int i = 0; i < 50 && data.exists(); i++) SearchTest.settle();
        assertFalse(data.exists());

        DictionaryActivity again = LauncherTest.startLauncher();
        // The second start may open the dictionary later, so this waits until getDictionary
        // returns something.
        for (int i = 0; i < 50 && again.getDictionary() == null; i++) SearchTest.settle();
        assertEquals("যাওয়া", AppUtils.getMeaning("go", again.getDictionary()));
    }
}
