/*
 * An AutoCompleteTextView that reports every key event reaching it before the input method to an
 * optional listener. It consumes the back key so that key skips default handling. It filters
 * suggestions regardless of how much text has been typed.
 */
package com.solrivo.android.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

public class MyAutoComplete extends AppCompatAutoCompleteTextView {
    private PreImeKeyListener keyListener;

    public interface PreImeKeyListener {
        void onPreImeKey(KeyEvent event);
    }

    public MyAutoComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setKeyListener(final PreImeKeyListener keyListener) {
        this.keyListener = keyListener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // The listener sees every key, back included, before the return value decides whether the
        // key is consumed.
        if (this.keyListener != null) {
            this.keyListener.onPreImeKey(event);
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consume the back key
            return true;
        } else {
            // Leave all other keys to the default handling
            return false;
        }
    }

    @Override
    public boolean enoughToFilter() {
        // Returning true lets filtering run even on empty text, where the default needs a
        // threshold of typed characters.
        return true;
    }
}
