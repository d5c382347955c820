/*
 * Extends the platform KeyboardView to add long-press handling and to pass on configuration
 * changes. A long press on the cancel key sends KEYCODE_OPTIONS. A long press on a key with more
 * than one code sends its second code, which is how KhmerKeyboard's keys deliver their alternate
 * character. All other keys get the default behaviour.
 */
package com.lantavel;

import android.content.Context;
import android.content.res.Configuration;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class LatinKeyboardView extends KeyboardView {

    /**
     * Sent to the action listener in place of a key code when the cancel key is long-pressed.
     */
    static final int KEYCODE_OPTIONS = -100;

    public LatinKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LatinKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    interface OnConfigurationChangeListener {
        void onConfigurationChanged(Configuration newConfig);
    }

    /**
     * Optional and null until set; it receives each change only after the view has handled it.
     */
    private OnConfigurationChangeListener onConfigurationChangeListener;

    public void setOnConfigurationChangeListener(OnConfigurationChangeListener listener) {
        onConfigurationChangeListener = listener;
    }

    @Override
    protected boolean onLongPress(Keyboard.Key key) {
        // The cancel check comes first, so a cancel key gives KEYCODE_OPTIONS even if it carries
        // more than one code.
        if (key.codes[0] == Keyboard.KEYCODE_CANCEL) {
            getOnKeyboardActionListener().onKey(KEYCODE_OPTIONS, null);
            return true;
        } else if (key.codes.length > 1) {
            // For a key whose codes are {92, 47}, a long press sends 47. Returning true marks the
            // press as handled.
            getOnKeyboardActionListener().onKey(key.codes[1], null);
            return true;
        } else {
            return super.onLongPress(key);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent me) {
        return super.onTouchEvent(me);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Without a listener the change is handled by the view alone.
        if (onConfigurationChangeListener != null) {
            onConfigurationChangeListener.onConfigurationChanged(newConfig);
        }
    }

}
