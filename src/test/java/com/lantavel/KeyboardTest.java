/*
 * Checks that the custom on-screen keyboard can switch from its English layout to Bangla and type
 * into the home screen's search box. The test builds the keyboard view and its controller by hand,
 * attaches the view to the window manager, and points the controller at the focused search field.
 * It then taps keys with synthetic touch events placed using the key geometry of the layout being
 * shown. Each press searches only the current layout, so Bangla keys can be found only after the
 * switch key has been pressed.
 */
package com.lantavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.inputmethodservice.Keyboard;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.activity.LauncherTest;
import com.solrivo.android.main.activity.SearchTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {

    /**
     * The home screen builds this keyboard only where it may draw over other apps (before
     * Android 10); under the SDK 35 host it is made here the same way, from keyboard_view.
     */
    @Test
    public void switchingToBanglaTypesABanglaWordIntoTheSearch() throws Exception {
        DictionaryActivity home = LauncherTest.startLauncher();
        AutoCompleteTextView input = home.exitScreen();
        // The field is focused before the controller is told to target it.
        input.requestFocus();
        KeyboardViewCustom view = (KeyboardViewCustom) LayoutInflater.from(home.getApplicationContext())
                .inflate(R.layout.keyboard_view, null);
        KeyboardDictionary keyboard = new KeyboardDictionary(home, view);
        home.getWindowManager().addView(view, new WindowManager.LayoutParams()); // as showInAppKeyboard
        SearchTest.settle();
        keyboard.setCurrentFocussedView(input);
        // Starting on the English layout is why the first press has to be the switch key.
        keyboard.setEnglishKeyboard();

        press(view, -13); // the English layout's Bangla key
        press(view, 'ম');
        press(view, 'া');
        // Two taps send two code points, a consonant and then a vowel sign, and they combine into
        // one word in the field.
        assertEquals("মা", input.getText().toString());

        // Code 10 is the line-feed character, and pressing it submits the typed word; the home
        // screen must then show its English meaning.
        press(view, 10);
        SearchTest.settle();
        String screen = LauncherTest.describe(home);
        assertTrue(screen, screen.contains("Mother"));
    }

    /** Taps the key of the shown layout that sends this code. */
    private static void press(KeyboardViewCustom view, int code) {
        for (Keyboard.Key key : view.getKeyboard().getKeys()) {
            if (key.codes.length > 0 && key.codes[0] == code) {
                // Key positions only hold after a layout pass, so before each tap the view is
                // measured at exactly 480 px wide with free height and laid out at that size.
                view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                view.layout(0, 0, 480, view.getMeasuredHeight());
                // Key x and y are relative to the padded content, so padding is added: a key at x
                // 0 that is 48 wide, with 8 px of left padding, is tapped at x 32.
                float x = key.x + key.width / 2f + view.getPaddingLeft();
                float y = key.y + key.height / 2f + view.getPaddingTop();
                long now = SystemClock.uptimeMillis();
                // A down and an up at the same point, 50 ms apart, make a tap, and they are handed
                // straight to the view's onTouchEvent.
                view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                view.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                return;
            }
        }
        // No key's first code matched on the layout currently shown.
        throw new AssertionError("no key " + code + " on the shown layout");
    }
}
