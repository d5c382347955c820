/*
 * Extends KeyboardView with two hooks used by KeyboardDictionary: long presses become extra key
 * codes sent to the action listener, and configuration changes are passed to a registered listener
 * after the view's own handling.
 */
package com.lantavel;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class KeyboardViewCustom extends KeyboardView {
	Context context;   
	/**
	 * Sent on a long press of the cancel key.
	 */
	static final int KEYCODE_OPTIONS = -100;
	private OnConfigurationChangeListener onConfigurationChangeListener;

    public interface OnConfigurationChangeListener {
        public void onConfigurationChanged(Configuration newConfig);
    }


	public KeyboardViewCustom(Context context, AttributeSet attrs) {
		super(context,  attrs ) ;
		this. context = context ;
	}
	public KeyboardViewCustom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs , defStyle);
        this. context = context ;

	}
	 public void setOnConfigurationChangeListener(OnConfigurationChangeListener listener) {
	        onConfigurationChangeListener = listener;
	    }

	@Override
	protected boolean onLongPress(Keyboard.Key key) {
		// In both handled cases onKey receives null keyCodes, and returning true stops the default
		// long-press handling.
		if (key.codes[0] == Keyboard.KEYCODE_CANCEL) {
			getOnKeyboardActionListener().onKey(KEYCODE_OPTIONS, null);
			return true;
		} else if(key.codes.length>1) {
			getOnKeyboardActionListener().onKey(key.codes[1], null);
			return true;
		} else
		return super.onLongPress(key);
	}




	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		  return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
	  @Override
	    protected void onConfigurationChanged(Configuration newConfig) {
	        super.onConfigurationChanged(newConfig);
	        // With no listener registered, only the view's own handling runs.
	        if (onConfigurationChangeListener != null) {
	            onConfigurationChangeListener.onConfigurationChanged(newConfig);
	        }
	    }




	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

	}

}
