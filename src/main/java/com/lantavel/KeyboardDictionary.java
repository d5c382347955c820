/*
 * Drives an in-app KeyboardView that types into EditText fields of the host activity in place of
 * the system input method. The constructor reads the word separators and builds six Keyboard
 * layouts by reflection from a class chosen by the current keyboard language. It then installs
 * KeyActionListener, which turns each key code into an edit on the focused field's Editable or
 * into a switch of the shown layout. The keyboard fields are shared state: the listener, swipe and
 * shift code compare the view's current keyboard to them by identity to pick the next layout. A
 * configuration change rebuilds all of them through initKeyboards.
 */
package com.lantavel;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class KeyboardDictionary {
	private Activity mHostActivity;
	private KeyboardViewCustom mKeyboardView;
	/**
	 * These layouts are compared to mKeyboardView.getKeyboard() by reference, so they must stay
	 * the same instances as those passed to setKeyboard; handleShift pairs each with its _Shift
	 * counterpart.
	 */
	private Keyboard  latinKeyboardQwerty;
	private Keyboard latinKeyboardQwertyShift;
	private Keyboard latinKeyboardSymbols;
	private Keyboard latinKeyboardSymbolsShift;


	private Keyboard  englishKeyboardQwerty;
	private Keyboard englishKeyboardQwertyShift;
	private String mWordSeparators;
	/**
	 * Custom key codes that handleCharacter expands into several characters, placed just below the
	 * 65535 top of the char range so they are not matched by any single-char insert.
	 */
	public static  final int BANGLA_RA_FLA=65520;
	public static  final int BANGLA_ZA_FLA=65521;
	public static  final int BANGLA_REF=65522;
	public static  final int KHEMER=65523;
	public static  final int TAMIL_1=65524;
	public static  final int TAMIL_2=65525;
	public static  final int TAMIL_3=65526;
	public static  final int TAMIL_4=65527;
	public static  final int ARABIC_1=65528;
	public static  final int ARABIC_2=65529;
	public static  final int ARABIC_3=65530;
	public static  final int BANGLA_1=65531;
	public static  final int BANGLA_2=65532;
	/**
	 * When set, this view overrides the window's focus as the target of every edit.
	 */
	View currentFocussedView= null ;

	public KeyboardDictionary( Activity host, KeyboardViewCustom keyboardView ) {
		try{
			mHostActivity= host;

			mKeyboardView= keyboardView;
			// The listener is registered before the layouts exist; if a configuration change
			// fires, initKeyboards simply runs again.
			mKeyboardView.setOnConfigurationChangeListener(new KeyboardDictionary.Configuration());

			// Each key code is later checked against this string, so it must be loaded before any
			// key is handled.
			mWordSeparators = mHostActivity.getResources().getString(R.string.word_separators);

			initKeyboards();

			mKeyboardView.setPreviewEnabled( false );

			mKeyboardView.setOnKeyboardActionListener( new KeyActionListener() );
			// Keeps the system soft keyboard hidden so that it does not cover this view.
			mHostActivity.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		}catch (Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * Builds a layout through the language class's (Context, int) constructor; any reflection
	 * failure, including an exception thrown inside that constructor, is printed and yields null.
	 */
	private static Keyboard getKeyboardObject(Activity parent, String language, int layout) {
		try {
			Class<?> instance = getKeyboardClass(language);
			Constructor<?> ctor = instance.getConstructor(Context.class, int.class);
			return  (Keyboard) ctor.newInstance(parent, layout);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * For example, "bangla" resolves to com.lantavel.BanglaKeyboard. An empty language throws on
	 * substring, and a null one throws NullPointerException.
	 */
	public static Class<?> getKeyboardClass(String language) throws ClassNotFoundException {
		return Class.forName("com.lantavel."+ language.substring(0,1).toUpperCase() + language.substring(1) +"Keyboard");
	}

	/**
	 * All six layouts come from the same language class; only the XML resource differs, including
	 * the two English ones.
	 */
	private void initKeyboards()
	{
		final String lang= AppUtils.getKeyboardLanguage();
		latinKeyboardQwerty =getKeyboardObject(mHostActivity, lang, R.xml.qwerty);
		// If the first layout fails, the rest are not built and the fields keep their previous
		// values, which are null on the first run.
		if(latinKeyboardQwerty ==null) return;
		latinKeyboardQwertyShift =getKeyboardObject(mHostActivity, lang, R.xml.qwerty_shift);
		latinKeyboardSymbols =getKeyboardObject(mHostActivity, lang, R.xml.symbols);
		latinKeyboardSymbolsShift =getKeyboardObject(mHostActivity, lang, R.xml.symbols_shift);

		englishKeyboardQwerty =getKeyboardObject(mHostActivity,lang, R.xml.qwerty_english);
		englishKeyboardQwertyShift =getKeyboardObject(mHostActivity,lang, R.xml.qwerty_english_shift);

		// The latin qwerty layout is shown only when LANGUAGE_MODE is 0 and the stored "b27" value
		// is 0; any other combination shows the English one.
		if (AppConstants.LANGUAGE_MODE==0 && PreferenceUtil.getInt(mHostActivity,"b27", AppUtils.getDefault())==0)
			setBanglaKeyboard();
		else setEnglishKeyboard();
	}


	class Configuration implements KeyboardViewCustom.OnConfigurationChangeListener {
		/**
		 * Keyboard computes key sizes when it is constructed, so the layouts are rebuilt for the
		 * new configuration.
		 */
		public void onConfigurationChanged(android.content.res.Configuration newConfig) {
			initKeyboards();
		}
	}

	public void hideDictionaryKeyboard() {
		try{
			mKeyboardView.setVisibility(View.GONE );
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	public void setCurrentFocussedView( View view) {

		this.currentFocussedView =view;

	}
	private void handleSwipe() {

		try{
			Keyboard currentKeyboard = mKeyboardView.getKeyboard();
			// Swiping toggles between the two unshifted qwerty layouts; from any symbols or latin
			// layout it goes to English.
			if( currentKeyboard == englishKeyboardQwerty || currentKeyboard == englishKeyboardQwertyShift) {
				mKeyboardView.setKeyboard( latinKeyboardQwerty );
			}
			else {
				mKeyboardView.setKeyboard( englishKeyboardQwerty );
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public void setBanglaKeyboard(){
		try{
			Keyboard currentKeyboard = mKeyboardView.getKeyboard();
			// Returns early when the layout is already shown, so the view is not reset.
			if( currentKeyboard == latinKeyboardQwerty){
				return;
			}
			mKeyboardView.setKeyboard( latinKeyboardQwerty );
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	public void setEnglishKeyboard(){
		try{
			Keyboard currentKeyboard = mKeyboardView.getKeyboard();
			if( currentKeyboard == englishKeyboardQwerty){
				return;
			}
			mKeyboardView.setKeyboard(englishKeyboardQwerty );
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public View getCurrentFocus(){

		// The explicitly set view is returned without the EditText check that window focus gets,
		// so callers' casts rely on it being an EditText.
		if(currentFocussedView!=null) return currentFocussedView;

		View v= mHostActivity.getWindow().getCurrentFocus();

		if ( v== null ) return null;

		if( ! ( v instanceof  EditText ) ) return null;

		return v;
	}

	public void setKeyboard(boolean english){
		if(english) setEnglishKeyboard();
		else setBanglaKeyboard();
	}


	class KeyActionListener implements KeyboardView.OnKeyboardActionListener {
		/**
		 * Only read by updateShiftKeyState, where it decides the view's shift state.
		 */
		int caps=0;

		public void onKey(int primaryCode, int[] keyCodes) {

			View focusCurrent= getCurrentFocus();
			// Keys are ignored while no editable field has focus.
			if ( focusCurrent == null) return;

			EditText edittext = (EditText)focusCurrent;
			Editable editable = edittext.getText();
			// Edits use only the selection start; a selection end is not consulted. When there is
			// no selection this is -1, which the delete guard below rejects.
			int start = edittext.getSelectionStart();

			if (isWordSeparator(primaryCode)) {
				sendKey(primaryCode);

				updateShiftKeyState();
			} else if ( primaryCode == Keyboard.KEYCODE_DELETE) {
				// Removes the one character before the cursor; at position 0 nothing happens.
				if (editable != null && start > 0) editable.delete(start - 1, start);
			} else if ( primaryCode == Keyboard.KEYCODE_SHIFT) {
				handleShift();
			} else if ( primaryCode == Keyboard.KEYCODE_CANCEL) {
				hideDictionaryKeyboard();
			} else if ( primaryCode == -13) {
				mKeyboardView.setKeyboard(latinKeyboardQwerty );
				clearFocussedView();
			} else if (primaryCode== -14||primaryCode==-15 ) {
				mKeyboardView.setKeyboard(englishKeyboardQwerty );
				clearFocussedView();
			} else if ( primaryCode == -2) {
				mKeyboardView.setKeyboard(latinKeyboardSymbols );
			} else if(primaryCode==10){
				// Sends key code 66, KEYCODE_ENTER, as a down/up pair so the field reacts as to a
				// hardware Enter.
				edittext.dispatchKeyEvent( new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, 66, 0) );
				edittext.dispatchKeyEvent( new KeyEvent(0, 0, KeyEvent.ACTION_UP, 66, 0) );
			} else if (primaryCode == KeyboardViewCustom.KEYCODE_OPTIONS) {
				// long press on the cancel key: nothing to do
			} else if(primaryCode==Keyboard.KEYCODE_MODE_CHANGE && mKeyboardView!=null){
				Keyboard current = mKeyboardView.getKeyboard();
				Keyboard currentNew=null;
				// Mode change leaves either symbols layout for English and every other layout for
				// latin qwerty.
				if( current == latinKeyboardSymbols || current== latinKeyboardSymbolsShift ){
					currentNew= englishKeyboardQwerty;
				}else{
					currentNew= latinKeyboardQwerty ;
				}

				mKeyboardView.setKeyboard(currentNew);
				if(currentNew== latinKeyboardSymbols ) currentNew.setShifted(false);

			}else handleCharacter(primaryCode);

		}
		private void clearFocussedView( ) {

			try{
				EditText edittext = (EditText)getCurrentFocus();
				// A null focus makes this throw, which the catch reports without clearing
				// anything.
				edittext.setText("");

			}catch (Exception e){
				e.printStackTrace();
			}
		}

		private void handleShift() {

			if (mKeyboardView == null) {
				return;
			}

			Keyboard currentKeyboard = mKeyboardView.getKeyboard();
			// Each layout switches to its shifted or unshifted partner; the flag is set on both so
			// either reports the same state. A keyboard not listed here is left unchanged.
			if (currentKeyboard == latinKeyboardQwerty) {
				latinKeyboardQwerty.setShifted(true);
				mKeyboardView.setKeyboard( latinKeyboardQwertyShift);
				latinKeyboardQwertyShift.setShifted(true);
			} else if (currentKeyboard == latinKeyboardQwertyShift) {
				latinKeyboardQwertyShift.setShifted(false);
				mKeyboardView.setKeyboard( latinKeyboardQwerty);
				latinKeyboardQwerty.setShifted(false);
			}else if (currentKeyboard == latinKeyboardSymbols) {
				latinKeyboardSymbols.setShifted(true);
				mKeyboardView.setKeyboard(latinKeyboardSymbolsShift );
				latinKeyboardSymbolsShift.setShifted(true);
			}else if (currentKeyboard == latinKeyboardSymbolsShift) {
				latinKeyboardSymbolsShift.setShifted(false);
				mKeyboardView.setKeyboard(latinKeyboardSymbols );
				latinKeyboardSymbols.setShifted(false);
			}else if (currentKeyboard == englishKeyboardQwerty) {
				englishKeyboardQwerty.setShifted(true);
				mKeyboardView.setKeyboard(englishKeyboardQwertyShift);
				englishKeyboardQwertyShift.setShifted(true);
			} else if (currentKeyboard == englishKeyboardQwertyShift) {
				englishKeyboardQwertyShift.setShifted(false);
				mKeyboardView.setKeyboard(englishKeyboardQwerty);
				englishKeyboardQwerty.setShifted(false);
			}
		}

		private void handleCharacter(int primaryCode) {

			View focusCurrent= getCurrentFocus();
			if ( focusCurrent == null) return;

			EditText edittext = (EditText)focusCurrent;
			Editable editable = edittext.getText();
			int start = edittext.getSelectionStart();


			// Character.toUpperCase(int) changes only letters; the custom codes pass through and
			// match below.
			if (mKeyboardView.isShifted()) {
				primaryCode = Character.toUpperCase(primaryCode);
			}

			if( BANGLA_1 ==primaryCode){
				editable.insert(start, Character.toString('\u09B7') );
				editable.insert(start, Character.toString('\u09cd') );
				editable.insert(start, Character.toString('\u0995') );
			}
			else if( BANGLA_2 ==primaryCode){
				editable.insert(start, Character.toString('\u099e') );
				editable.insert(start, Character.toString('\u09cd') );
				editable.insert(start, Character.toString('\u099c') );
			}
			else if( BANGLA_RA_FLA ==primaryCode){
				editable.insert(start, Character.toString('\u09B0') );
				editable.insert(start, Character.toString('\u09cd') );
			}
			else if( BANGLA_ZA_FLA ==primaryCode){
				editable.insert(start, Character.toString('\u09AF') );
				editable.insert(start, Character.toString('\u09cd') );
			}
			else if( BANGLA_REF ==primaryCode){

				editable.insert(start, Character.toString('\u09cd') );
				editable.insert(start, Character.toString('\u09B0') );
			}
			else if( KHEMER ==primaryCode) editable.insert(start,"ែះ");
			else if( TAMIL_1 ==primaryCode) editable.insert(start,"த்ர");
			else if( TAMIL_2 ==primaryCode) editable.insert(start,"க்ஷ");
			else if( TAMIL_3 ==primaryCode) editable.insert(start,"ஷ்ர");
			else if( TAMIL_4 ==primaryCode) editable.insert(start,"ஸ்ரீ");
			else if( ARABIC_1 ==primaryCode) editable.insert(start,"لأ");
			else if( ARABIC_2 ==primaryCode) editable.insert(start,"لا");
			else if( ARABIC_3 ==primaryCode) editable.insert(start,"لآ");
			else editable.insert(start, Character.toString((char) primaryCode) );

		}

		public void onText(CharSequence text) {

		}

		private String getWordSeparators() {
			return mWordSeparators;
		}

		public boolean isWordSeparator(int code) {
			String separators = getWordSeparators();
			// The code is cast to a char and looked up as a one-letter substring; for example, 32
			// matches only if the separators contain a space.
			return separators.contains(String.valueOf((char)code));
		}

		public void swipeRight() {
			handleSwipe();
		}

		public void swipeLeft() {
			handleSwipe();
		}

		public void swipeDown() {
		}

		public void swipeUp() {
		}

		public void onPress(int primaryCode) {
		}

		public void onRelease(int primaryCode) {
		}




		/**
		 * The two events go to the focused field itself; a failure in either is printed and does
		 * not stop the other.
		 */
		private void keyDownUp(int keyEventCode){

			View focusCurrent= getCurrentFocus();
			if ( focusCurrent == null) return;

			EditText edittext = (EditText)focusCurrent;

			try{
				edittext.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyEventCode));
			}catch (Exception e){
				e.printStackTrace();

			}
			try{
				edittext.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyEventCode));
			}catch (Exception e){
				e.printStackTrace();
			}
		}



		private void sendKey(int keyCode) {
			if(keyCode==10){
				keyDownUp(KeyEvent.KEYCODE_ENTER );
			}

			// Digits are sent as key events; for example, '5' (53) gives 53 - 48 + KEYCODE_0 (7) =
			// 12, which is KEYCODE_5.
			if (keyCode >= '0' && keyCode <= '9') {
				keyDownUp(keyCode - '0' + KeyEvent.KEYCODE_0);
				return;
			}

			View currentFocusView = getCurrentFocus();
			if ( currentFocusView != null ) {
				EditText edittext = ( EditText ) currentFocusView;
				int start = edittext.getSelectionStart();
				// Other separators are inserted at the cursor as plain characters.
				edittext.getText().insert(start, String.valueOf((char) keyCode));
			}
		}



		private void updateShiftKeyState() {
			if (mKeyboardView == null ) {
				return;
			}


			// The shift state is changed only while a latin qwerty layout is shown; symbols and
			// English keep theirs.
			if (latinKeyboardQwerty == mKeyboardView.getKeyboard() ||
					latinKeyboardQwertyShift == mKeyboardView.getKeyboard()) {
				mKeyboardView.setShifted( caps != 0);
			}
		}



	}
}
