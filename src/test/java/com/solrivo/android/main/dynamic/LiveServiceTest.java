package com.solrivo.android.main.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;

import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.activity.LauncherTest;
import com.solrivo.android.main.activity.SearchTest;
import com.solrivo.android.main.utility.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Native graphics: the engine sizes its text by measuring it, which the legacy shadows cannot do. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class LiveServiceTest {

    @Test
    public void liveWallpaperShowsASearchedWordWithItsMeaning() throws Exception {
        DictionaryActivity home = LauncherTest.startLauncher();
        // a word looked up on the home screen goes to the history, which the wallpaper shows
        home.exitScreen().setText("Brave");
        SearchTest.settle();
        home.exitScreen().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchTest.settle();
        LiveService service = Robolectric.buildService(LiveService.class).create().get();
        LiveService.DictionaryEngine engine = (LiveService.DictionaryEngine) service.onCreateEngine();
        engine.onVisibilityChanged(true);
        SearchTest.settle();
        assertEquals("Brave", engine.currentWord);
        assertTrue(engine.exampleLines.toString(), engine.exampleLines.contains("সাহসী"));
    }

}
