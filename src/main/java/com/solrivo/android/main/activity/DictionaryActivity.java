/*
 * Hosts a seven-page dictionary screen: a ViewPager whose page order comes from a stored tab
 * order, holding a home lookup page, two search pages and four word-list pages, together with the
 * search bar, an optional overlay keyboard, bottom sheets, option dialogs and text-to-speech. The
 * static BANGLA_TAB and MODE_ values are rewritten from that order when the pager adapter is
 * built, and most handlers compare viewPager.getCurrentItem() against them to pick the fragment or
 * adapter to act on. Words to look up travel through currentWord, savedWord and isSearchPending
 * into onRefreshClick, which hands them to the home fragment after a short delay. Choices made in
 * sheets and dialogs are written to preferences, copied into the shared AppSettings and applied by
 * reloading the affected results. Database and file work runs on plain threads that post their UI
 * steps back through the handler or runOnUiThread.
 */
package com.solrivo.android.main.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.astuetz.PagerSlidingTabStrip;
import com.bddroid.android.prepbangla.R;
import com.lantavel.KeyboardDictionary;
import com.rey.material.ui.ModeMenuView;
import com.rey.material.ui.RoundMenuController;
import com.solrivo.android.main.adapter.PagedAdAdapter;
import com.solrivo.android.main.adapter.SuggestionAdapter2;
import com.solrivo.android.main.adapter.holder.SuggestTask;
import com.solrivo.android.main.ads.BannerAdManager;
import com.solrivo.android.main.ads.admob.RewardAdManager;
import com.solrivo.android.main.callback.EventSink;
import com.solrivo.android.main.callback.TabStripHost;
import com.solrivo.android.main.dictionary.Pair;
import com.solrivo.android.main.fragment.BaseListFragment;
import com.solrivo.android.main.fragment.BaseWordListFragment;
import com.solrivo.android.main.fragment.GraphFragment;
import com.solrivo.android.main.fragment.HistoryFragment;
import com.solrivo.android.main.fragment.HomeFragment;
import com.solrivo.android.main.fragment.SearchSuggestionFragment;
import com.solrivo.android.main.fragment.SearchTabFragment;
import com.solrivo.android.main.fragment.SpecialityFragment;
import com.solrivo.android.main.fragment.WordOfDayFragment;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.AppSettings;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceUtil;
import java.util.List;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.google.android.gms.samples.vision.ocrreader.OcrCaptureActivity;
import com.lantavel.KeyboardViewCustom;
import com.rey.material.widget.Button;
import com.solrivo.android.main.ads.EmptyStrings;
import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CompoundButton;
import java.io.File;
import android.app.FragmentTransaction;
import android.text.Layout;
import android.view.MotionEvent;
import android.widget.ImageView;
import com.rey.material.widget.CheckBox;
import com.solrivo.android.main.adapter.FavoriteAdapter;
import com.solrivo.android.main.adapter.HistoryAdapter2;
import com.solrivo.android.main.adapter.HistoryListAdapter;
import com.solrivo.android.main.dictionary.TimedPair;
import com.solrivo.android.main.utility.WordHistory;
import com.rey.material.app.SimpleDialog;
import java.util.ArrayList;
import android.content.ActivityNotFoundException;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.widget.Toast;
import com.solrivo.android.main.view.ColorPickerView;
import android.content.ContentValues;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteReadOnlyDatabaseException;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import com.solrivo.android.main.dictionary.BasicRecord;
import com.solrivo.android.main.view.MyAutoComplete;
import android.content.Context;
import android.widget.DatePicker;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import java.util.Collections;
import java.util.Comparator;

public class DictionaryActivity extends DBhandlerActivityActivity implements ActionBar.TabListener,
		PopupMenu.OnMenuItemClickListener, ModeMenuView.ItemClickListener, TabStripHost {
	/**
	 * Pager positions of the seven logical pages. BANGLA_TAB starts at 0 and the others at 1 to 6,
	 * but the DictionaryFragment constructor overwrites all seven from the stored tab order. They
	 * are shared, mutable statics and must not be treated as fixed ids; a comparison made before
	 * refreshAfterLoad builds the adapter sees the starting values.
	 */
	public static int BANGLA_TAB;
	public static int MODE_FAVORITE_SEARCH = 1;
	public static int MODE_HISTORY_SEARCH = 2;
	public static int MODE_HISTORY = 3;
	public static int MODE_FAVORITE = 4;
	public static int MODE_LOG = 5;
	public static int MODE_TEXT = 6;
/**
 * Shared AppSettings instance from AppSettings.getInstance; several handlers here copy changed
 * preference values into its fields after saving them.
 */
AppSettings settings;
/**
 * First child of the tab strip, restyled by AppUtils.styleChildren when the strip is set up and on
 * every page selection.
 */
private LinearLayout listStyleLayout;
/**
 * Search box taken from whichever of the three search-bar layouts onCreate chose; it is null if
 * that layout has none.
 */
private AutoCompleteTextView searchInput;
/**
 * Drop-down adapter of the search box, filled from the database by unzipAsset or from recent words
 * by showSuggestions, and emptied on page changes and by dialog 7.
 */
SuggestionAdapter2 suggestionAdapter;
/**
 * Value of preference b12, the suggestion type, read by loadSettings and again when request 117
 * returns; refreshAfterLoad offers its bottom sheet when this is -1.
 */
int currentPosition = 0;
/**
 * Holds the speech recognizer matches that dialog 21 lists when more than one match comes back;
 * applyDialogChoice reads the chosen entry from here.
 */
private CharSequence[] tabTitles;
Dialog dialog;
View contentView;
View headerView;
View searchBarView;
View toolbarView;
View footerView;
View floatingView;
WindowManager windowManager;
WindowManager.LayoutParams floatingParams;
BannerAdManager adManager;
RoundMenuController dialog2;
/**
 * Row position of the list item whose popup showItemMenu opened; the row actions in
 * onMenuItemClick work on this row.
 */
int currentPage;
PagerSlidingTabStrip tabStrip;
ViewPager viewPager;
SuggestTask listAdapter;
View clearActionView;
View navBarToggle;
/**
 * Suggestion limit derived from K28 as (K28 + 1) * 5, so a stored index of 3 gives 20 words.
 */
public int currentPosition2;
public HomeFragment homeFragment;
private final int MAX_NOUN_DEFAULT = 21;
private final int MAX_VERB_DEFAULT = 0;
private final int TAB_HISTORY = 1;
private final int TAB_FAVORITE = 2;
private final int TAB_LOG = 3;
private final int TAB_TEXT = 5;
private final int TAB_SCAN = 6;
public HistoryFragment favoriteFragment;
// Views of the open dialog or sheet, and the running suggestion search.
View dialogView;
View rootView;
View contentLayout;
SuggestTask suggestTask;
SearchSuggestionFragment commonFragment;
private final int ACTION_SHARE = 30;
private final int ACTION_EDIT = 31;
private final int ACTION_DELETE = 32;
private final int ACTION_COPY = 33;
private final int ACTION_SPEAK = 34;
public boolean isEditMode = false;
/**
 * Tab order read in refreshAfterLoad. Entry i is the logical page id, as a string, shown at pager
 * position i; the tab icons, the page titles and the MODE_ positions are all derived from it.
 */
String[] colorIndexes;
SpecialityFragment categoryFragment;
GraphFragment wordsFragment;
WordOfDayFragment dictionaryPager;
/**
 * Overlay keyboard controller, created only when AppUtils.canUseOverlay allows it, so it is null
 * otherwise and every user checks it first.
 */
KeyboardDictionary keyboard;
/**
 * True while a word is queued in savedWord for the home page. It stops onRefreshClick from
 * replacing savedWord with the word visible on the search page, and the delayed refresh clears it.
 */
public boolean isSearchPending = false;
/**
 * Index of the list item speakCurrentWord reads; it is reset to 0 when list reading is stopped.
 */
protected int currentPosition3 = 0;
/**
 * Incoming text from a share intent, image text recognition or the clipboard, kept here until
 * applyPendingWord decides whether it goes to the home page or the text page.
 */
String currentWord = null;
/**
 * Custom search count task now running; startSearch cancels it before starting the next one.
 */
SearchCountTask searchTask;
/**
 * Word waiting to be shown on the home page. It is written to the saved instance state under
 * "word" and restored in onCreate.
 */
String savedWord = null;
SearchTabFragment allWordsFragment;
/**
 * True while the list pages are being read aloud through onWordSpeakerClick; the next press stops
 * the reading.
 */
boolean isVisible = false;
int defaultPage = 1;
/**
 * Page listener assigned to the tab strip in refreshAfterLoad; page selection keeps the tab
 * styling, title, toolbar icons and search bar in step with the page.
 */
private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
       // Puts the tab strip back at its resting vertical offset on every scroll step, so a strip
       // that was moved stays in place while pages are swiped.
       tabStrip.setTranslationY(0);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageSelected(int position) {
		// Restyles the tab labels for the new position, then updates title and toolbar icons;
		// onTabChanged sets the title once more and adjusts the search bar for the page.
		AppUtils.styleChildren(position,listStyleLayout, isEditMode, DictionaryActivity.this);
		updateTitle(position);
		updateIconVisibility();
		onTabChanged(DictionaryActivity.this, position);
	}
};
/**
 * The home page shows the translation and camera buttons and hides the speak button; every other
 * page shows the reverse. If the pager cannot report its item, position 0 is used.
 */
private void updateIconVisibility(){
	int position=0;
	try {
		position=viewPager.getCurrentItem();
	} catch (Exception e) {
		e.printStackTrace();
	}

	if(position== BANGLA_TAB){
		findViewById(R.id.iv_speak).setVisibility(View.GONE);
		findViewById(R.id.iv_translation).setVisibility(View.VISIBLE);
		findViewById(R.id.iv_ocr).setVisibility(View.VISIBLE);
	}else {
		findViewById(R.id.iv_speak).setVisibility(View.VISIBLE);
		findViewById(R.id.iv_translation).setVisibility(View.GONE);
		findViewById(R.id.iv_ocr).setVisibility(View.GONE);
	}
}
/**
 * Marks one entry's favorite state in a list fragment's adapter. Null fragments and adapters are
 * skipped and exceptions are printed, so one list that fails does not stop updateFavoriteState
 * from reaching the others.
 */
private static void updateFragmentFavorite(BaseListFragment fragment, Pair entry, boolean isFavorite) {
	if (fragment == null)
		return;

	try {
		PagedAdAdapter adapter = fragment.getAdapter();
		if (adapter != null)
			adapter.updateItemState(entry, isFavorite);
	} catch (Exception ex) {
		ex.printStackTrace();
	}
}
		/**
		 * Row button handler; the view's tag must hold the row position as an Integer, or the cast
		 * throws.
		 */
		public void onRemoveFromFavoriteClick(View view) {
	setAdsShownFlag(((Integer) view.getTag()).intValue());
}
/**
 * Removes the entry at the given row of the current list page from favorites. The adapter's
 * onItemClick turns the row into a Pair, and null means nothing to do. Off the favorites page the
 * favorites adapter drops the entry and a toast names the word; on the favorites page only the
 * other lists are told. Any exception, such as the null fragment on non-list pages, ends the call
 * silently.
 */
private void setAdsShownFlag(int flagRaw) {
	try {
		PagedAdAdapter adapter = refreshAdsFreeUi().getAdapter();
		Pair entry = adapter.onItemClick(flagRaw);

		if (entry == null)
			return;

		if (viewPager.getCurrentItem() != MODE_FAVORITE) {
			onFavoriteUpdated(false, entry);
			AppUtils.showToastWithDuration(this, "\"" + entry.getEnglish() + "\" removed from favorite", 1);
			return;
		}

		updateFavoriteState(entry, false);
	} catch (Exception ex) {
	}
}
/**
 * Pushes one entry's new favorite state to the history, text and log lists; the favorites list
 * itself is changed by onFavoriteUpdated.
 */
private void updateFavoriteState(Pair entry, boolean isFavorite) {
	updateFragmentFavorite(favoriteFragment, entry, isFavorite);
	updateFragmentFavorite(allWordsFragment, entry, isFavorite);
	updateFragmentFavorite(dictionaryPager, entry, isFavorite);
}
/**
 * A view with no tag is ignored; otherwise its tag is the row position.
 */
public void onHistoryAddToFavoriteClick(View l) {
	Object tagObj = l.getTag();
	if (tagObj == null)
		return;
	addToFavorite(((Integer) tagObj).intValue());

}
/**
 * Resolves the row through the adapter's onItemLongClick, adds that entry to favorites everywhere
 * and names it in a toast. The entry must be a TimedPair, since onFavoriteUpdated prepends it as
 * one; failures, including a null entry, end silently.
 */
private void addToFavorite(int pos) {
	try {
		Pair entry = refreshAdsFreeUi().getAdapter().onItemLongClick(pos);

		onFavoriteUpdated(true, entry);

		AppUtils.showToastWithDuration(this, "\"" + entry.getEnglish() + "\" added to favorite", 1);
	} catch (Exception ex) {
	}
}
/**
 * Passes the tagged row position to the current list adapter's loadPage; errors, such as a
 * non-list page, are swallowed.
 */
public void onHistoryDelClick(View source) {
	try {
		PagedAdAdapter adapter2 = refreshAdsFreeUi().getAdapter();
		adapter2.loadPage(((Integer) source.getTag()).intValue());
	} catch (Exception ex) {
	}
}
/**
 * Opens the all_settings popup on the pressed button, routing its items to onMenuItemClick; the
 * keyboard is hidden first so it does not cover the popup.
 */
public void onSettingsMenuClick(View buttonClicked) {
	PopupMenu popup = AppUtils.createPopupMenu(this,buttonClicked);
	popup.setOnMenuItemClickListener(this);
	popup.getMenuInflater().inflate(R.menu.all_settings, popup.getMenu());
	AppUtils.hideKeyboard(this, getCurrentFocus());
	try {
		popup.show();
	} catch (Exception ie) {
		ie.printStackTrace();
	}
}
public void onVerticalBarClick(View actionButton) {
	showPopup(actionButton);
}
@Override
protected void onDestroy() {
	// The static cleanup calls on RoundMenuController may throw, and are wrapped so the ad and fragment cleanup and
	// super.onDestroy still run.
	isVisible = false;
	try {
		RoundMenuController.close();
		RoundMenuController.release();
	} catch (Exception e1) {

	}
	// Releases the banner and the home fragment's ad before the base class tears the activity
	// down.
	if (adManager != null)
		adManager.destroy();
	if (homeFragment != null)
		homeFragment.destroyAd();
	super.onDestroy();
}
@Override
public boolean onPrepareOptionsMenu(Menu menu) {
	return super.onPrepareOptionsMenu(menu);
}
/**
 * Null words are ignored; otherwise the English side is opened on the home page.
 */
public final void showWord(Pair word)
{

	if(word!=null){

		openWord(word.getEnglish());
	}
}
/**
 * Does nothing before refreshAfterLoad has created the pager. Because isSearchPending is already
 * true when onRefreshClick runs, that method keeps savedWord instead of taking the word visible on
 * the search page.
 */
private void openWord(String word) {
	if(viewPager==null){
		return;
	}
	// isSearchPending and savedWord are set before switching tabs; onRefreshClick then shows the
	// saved word on the home page of BANGLA_TAB.
	isSearchPending = true;
	savedWord = word;
	viewPager.setCurrentItem(BANGLA_TAB);
	onRefreshClick();
}
/**
 * Looks up the title for the pager position through the tab order and shows it translated.
 */
private void updateTitle(int pageNum) {
	TextView title = (TextView) findViewById(R.id.title);
	String titl = AppUtils.findTitle(pageNum, colorIndexes);
	title.setText(AppUtils.translateText(this, titl));
}
public void onLogViewClick(View clickedView) {
	viewPager.setCurrentItem(MODE_LOG);
}
/**
 * Prepares the text page for new incoming text: hides the keyboard and voice button, lets the text
 * fragment search the shared text, then redraws visible rows after 200 ms.
 */
private void resetView() {
	hideKeyboard(searchInput);
	setVoiceInputVisibility(View.GONE);
	if(allWordsFragment!=null){
		allWordsFragment.searchSharedText();
	}
	refreshDelayed();
}
/**
 * The list fragment is looked up when the delay ends, not when the runnable is posted, so a page
 * change in between redraws the new page; non-list pages are skipped.
 */
private void refreshDelayed() {
	handler.postDelayed(new Runnable() {

		@Override
		public void run() {
			BaseListFragment fragment = refreshAdsFreeUi();
			if (fragment == null) return;
			fragment.notifyVisibleItemsChanged();
		}
	}, 200L);
}
/**
 * Decides the voice button and the settings button together. Preference k99 hides the voice button
 * and leaves settings untouched; HIDE_TOOLBAR_BUTTONS hides both; otherwise settings takes the
 * opposite state. Passing GONE gives voice hidden and settings shown; onRefreshClick passes 0,
 * VISIBLE, which gives voice shown and settings hidden.
 */
private void setVoiceInputVisibility(int visibility) {
	boolean shouldHide = PreferenceUtil.getBoolean(this,"k99",AppConstants.HIDE_VOICE_INPUT_DEFAULT);
	if (shouldHide){
		findViewById(R.id.voice_input).setVisibility(View.GONE);
		return;
	}
	if (AppConstants.HIDE_TOOLBAR_BUTTONS) {
		findViewById(R.id.voice_input).setVisibility(View.GONE);
        findViewById(R.id.all_settings).setVisibility(View.GONE);
        return;
    }
	if(visibility==View.GONE){
		findViewById(R.id.all_settings).setVisibility(View.VISIBLE);

	}else{
		findViewById(R.id.all_settings).setVisibility(View.GONE);
	}
	findViewById(R.id.voice_input).setVisibility(visibility);
}
/**
 * Handles every popup menu this activity opens. Row actions (add or remove favorite, delete, open,
 * modify, speak) use currentPage as set by showItemMenu; list-wide actions use the current page's
 * adapter from onDataChanged, which is null on the home and search pages, so most of them run
 * inside try. Ids not listed return false.
 */
@Override
public boolean onMenuItemClick(MenuItem menuItem) {
	switch (menuItem.getItemId()) {
	case R.id.share_word: {
		// The share text is built on a new thread; the progress dialog is dismissed through the
		// handler on both the success path and the error path, and errors show their message in a
		// toast.
		if (onDataChanged() != null) {
			List<Pair> entries = onDataChanged().getItems();
			if (entries != null && entries.size() != 0) {
				final AlertDialog asyncProgressDialog = AppUtils.createProgressDialog(this, "Please Wait...", "Preparing Words to Share");
				new Thread(new Runnable()
				{
					public void run() {
						try {
							final String wordList = buildShareText(DictionaryActivity.this);
							handler.post(new Runnable()
							{

								public void run() {
									asyncProgressDialog.dismiss();
									AppUtils.shareText(
											DictionaryActivity.this, wordList);
								}
							});
						} catch (final Exception e2) {
							handler.post(new Runnable()
							{

								public void run() {
									asyncProgressDialog.dismiss();
									AppUtils.showToastWithDuration(
											DictionaryActivity.this, "Share Error: " + e2.getMessage(), 1);
								}
							});
						}

					}
				}).start();

			} else {
				AppUtils.showToastWithDuration(this, "No word to share", 1);
			}
		}
		return true;
	}
	case R.id.add_favorites: {
		addToFavorite(currentPage);
		return true;
	}
	case R.id.backup_restore: {
		onBackupAndRestoreClick(null);
		return true;
	}

	// Needs the primary speech engine; without it a toast explains and the item still counts as
	// handled.
	case R.id.speak: {
		if(super.ttsPrimary==null){
            AppUtils.showToastWithDuration(this,"You need to install text to speech engine, Please do it to get this function working properly",1);
            return true;
        }
		PagedAdAdapter adapter = onDataChanged();
		if (adapter != null) {
			String word = adapter.getFormattedMeaning(currentPage - 1);

			adapter.selectItem(currentPage);
			speakText(word, ttsPrimary, utteranceParams);
		}
		return true;
	}
	// Both edit-mode items toggle the same adapter flag; showPopup keeps only the one that fits
	// the adapter's current state.
	case R.id.enable_edit_mode:
		try {
			onDataChanged().toggleExpanded();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	case R.id.disable_edit_mode:
		try {
			onDataChanged().toggleExpanded();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;

	// The adapter loads its items and reports them through the EventSink with the list as the
	// first parameter. The favorites list is refreshed only when that list has items, and the
	// toast counts the words.
	case R.id.add_all_favorites: {
		try {
			onDataChanged().loadItemsFromDatabase(new EventSink() {

				@Override
				public void dispatch(Object... params) {

					List<Pair> items = (List<Pair>) params[0];
					setupMenuList(items);

					showWordCountToast(DictionaryActivity.this, items, "added to favorite");
				}
			});
		} catch (Exception e3) {
			e3.printStackTrace();
		}
		return true;
	}
	case R.id.del_history: {

		try {
			refreshAdsFreeUi().getAdapter().loadPage(currentPage);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return true;
	}
	case R.id.del_favorites: {
		setAdsShownFlag(currentPage);
		return true;
	}
	// Same callback shape as add_all_favorites, and the history list is refreshed as well before
	// the toast.
	case R.id.del_all_favorites: {
		try {
			onDataChanged().loadItems(new EventSink() {

				@Override
				public void dispatch(Object... params) {
					List<Pair> items = (List<Pair>) params[0];
					setupMenuList(items);

					refreshHistoryList();

					showWordCountToast(DictionaryActivity.this, items, "removed from favorite");
					return;
				}
			});
		} catch (Exception e3) {
			e3.printStackTrace();
		}
		return true;
	}
	// Asks for confirmation first unless preference K26 is false.
	case R.id.clear_all: {
		confirmClearAll();
		return true;
	}
	case R.id.settings: {
		onSettingClick(null);
		return true;
	}
	case R.id.display_settings: {
		onDisplaySettingClick(null);
		return true;
	}
	// Opens the selected row's English word on the home page.
	case R.id.open: {
		try {
			openWord(onDataChanged().getItem(currentPage).getEnglish());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
	// Opens the add/edit sheet and fills its word and meaning with the selected row's values.
	case R.id.add_update: {
		onAddOrEditClick(null);
		final Pair entry = onDataChanged().getItem(
				currentPage);
		try {
			((EditText) rootView.findViewById(R.id.et_word)).setText(entry.getEnglish());
			((EditText) rootView.findViewById(R.id.et_meaning)).setText(entry.getMeaning());
		} catch (Exception ex) {

			ex.printStackTrace();
		}
		return true;
	}

	case R.id.wallpaper_settings: {
		onLWPSettingsClick(null);
		return true;
	}
	case R.id.scan_copy: {
		onCopyScannerClick(null);
		return true;
	}
	case R.id.id_quiz:
		onQuizClick(null);
		return true;
	case R.id.id_games:
		onGameClick(null);
		return true;
	case R.id.id_grammar:
		onGrammarClick(null);
		return true;
	case R.id.id_session:
		onSessionClick(null);
		return true;
	case R.id.id_grammar_advance:
		onAdvanceGrammarClick(null);
		return true;
	case R.id.id_category:
		onCategory(null);
		return true;
	case R.id.id_flash:
		onFlashCardClick(null);
		return true;
	case R.id.themes:
		onThemeChangeClick(null);
		return true;
	case R.id.id_mcq:
		onMCQClick(null);
		return true;
	case R.id.id_quotes:
		onQuoteClick(null);
		return true;
	// Only obtains the reward ad manager; showPopup removes this item while no reward ad is
	// loaded.
	case R.id.id_reward: {
		RewardAdManager.getInstance(this);
		return true;
	}
	}
	return false;
}
/**
 * Maps a pager position to the adapter of the list fragment shown there: favorites, history, log
 * or text. The home and search positions, unknown values and fragments not yet created give null.
 */
private PagedAdAdapter getPageForMode(int mode ) {
	if (mode == MODE_FAVORITE) {
		if (wordsFragment != null)
			return wordsFragment.getAdapter();
	}

	if (mode == MODE_HISTORY) {
		if (favoriteFragment != null)
			return (favoriteFragment.getAdapter());
	}
	if (mode == MODE_LOG) {
		if (dictionaryPager != null)
			return (dictionaryPager.getAdapter());
	}
	if (mode == MODE_TEXT) {
		if (allWordsFragment != null)
			return (allWordsFragment.getAdapter());
	}
	return null;
}
/**
 * Preference K26, default true, chooses between confirmation dialog 8, whose positive button
 * reaches clearCurrentList through applyDialogChoice, and clearing right away.
 */
private void confirmClearAll() {
	boolean showWarning = PreferenceUtil.getBoolean(this, "K26", true);
	if (showWarning) {
		showAppDialog(8);
	} else {
		clearCurrentList();
	}
}
/**
 * Reloads the current list adapter, then refreshes the history list; on a non-list page nothing
 * happens.
 */
private void clearCurrentList() {
	final PagedAdAdapter activeAdapter = onDataChanged();

	if (activeAdapter == null)
		return;

	activeAdapter.reload();

	refreshHistoryList();
}
/**
 * Builds the overflow popup for the current page. The menu resource depends on the page, the
 * reward item is dropped while no reward ad is loaded, and when a list adapter exists only one of
 * the two edit-mode items is kept and the text and log pages get their own clear titles.
 */
public void showPopup(View nextView) {
	if(viewPager==null){
		return;
	}
	PopupMenu popup = AppUtils.createPopupMenu(this,nextView);
	popup.setOnMenuItemClickListener(this);

	MenuInflater inflater = popup.getMenuInflater();
	int mode=viewPager.getCurrentItem();

	if (mode == MODE_FAVORITE_SEARCH || mode == MODE_HISTORY_SEARCH|| mode==BANGLA_TAB) {
		inflater.inflate(R.menu.menu_basic, popup.getMenu());
	} else if (viewPager.getCurrentItem() == MODE_FAVORITE) {
		inflater.inflate(R.menu.favorite, popup.getMenu());


	} else {
		inflater.inflate(R.menu.history, popup.getMenu());

	}
	RewardAdManager adManager2 = RewardAdManager.getInstance(this);
	if (!adManager2.isAdLoaded()) {
		try {
			popup.getMenu().removeItem(R.id.id_reward);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	AppUtils.hideKeyboard(this, getCurrentFocus());

	// Without a list adapter the popup is shown as inflated, skipping the edit-mode and title
	// changes below.
	PagedAdAdapter adapter = onDataChanged();

	if (adapter == null) {
		try {
			popup.show();
		} catch (Exception te) {
			te.printStackTrace();
		}

		return;
	}
	if (adapter.isExpanded()){
		popup.getMenu().removeItem(R.id.enable_edit_mode);}
	else{
		popup.getMenu().removeItem(R.id.disable_edit_mode);}

	if(viewPager.getCurrentItem()==MODE_TEXT){
		popup.getMenu().findItem(R.id.scan_copy).setVisible(true);
		popup.getMenu().findItem(R.id.clear_all).setTitle("Clear All Words");
	}else if(viewPager.getCurrentItem()==MODE_LOG){
		popup.getMenu().findItem(R.id.clear_all).setTitle("Clear All Log View");
	}
try{
	popup.show();
}catch(Exception thf){
	thf.printStackTrace();
}
}
/**
 * Opens the row popup for one list item. The favorite lookup needs the database, so it runs on a
 * new thread and the popup is built back on the UI thread. On the favorites page add and
 * delete-history are removed; elsewhere add is removed for a favorite word and remove otherwise.
 * The row stays in currentPage for onMenuItemClick.
 */
public final void showItemMenu(final View anchorView, int position) {
	this.currentPage = position;
	final PagedAdAdapter adapter = onDataChanged();

	if (adapter == null)
		return;



	new Thread(new Runnable() {

		@Override
		public void run() {
			final boolean isFavorite = AppUtils.isFavoriteWord(adapter.getItem(currentPage).getEnglish(), database);
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					PopupMenu popup = AppUtils.createPopupMenu(DictionaryActivity.this,anchorView);
					popup.setOnMenuItemClickListener(DictionaryActivity.this);
					popup.getMenuInflater().inflate(R.menu.history_item, popup.getMenu());

					if (viewPager.getCurrentItem() == MODE_FAVORITE) {

						popup.getMenu().removeItem(R.id.add_favorites);
						popup.getMenu().removeItem(R.id.del_history);
					}
					if (viewPager.getCurrentItem() != MODE_FAVORITE) {
						if (isFavorite)
							popup.getMenu().removeItem(R.id.add_favorites);
						else
							popup.getMenu().removeItem(R.id.del_favorites);
					}
					MenuItem item=popup.getMenu().findItem(R.id.add_update);
					item.setTitle("Modify Word");
					if(viewPager.getCurrentItem()==MODE_TEXT)
						popup.getMenu().findItem(R.id.del_history).setTitle("Delete Text");
					else if(viewPager.getCurrentItem()==MODE_LOG)  popup.getMenu().findItem(R.id.del_history).setTitle("Delete Log");
					try{
						popup.show();
					}catch (Exception tfb){
						tfb.printStackTrace();

					}

				}
			});
		}
	}).start();

}
/**
 * Keeps a word still waiting for the home page across recreation; onCreate reads it back from the
 * key "word".
 */
@Override
protected void onSaveInstanceState(Bundle savedInstanceState) {
	try {
		if (savedWord != null)
			savedInstanceState.putString("word", savedWord);
		super.onSaveInstanceState(savedInstanceState);
	} catch (Exception ex) {
		ex.printStackTrace();
	}
}
/**
 * Returns the adapter of the list fragment on the current page, or null before the pager exists
 * and on the home and search pages.
 */
public final PagedAdAdapter onDataChanged() {
	View v = this.viewPager;

	if (v == null)
		return null;

	int mode = viewPager.getCurrentItem();

	return getPageForMode(mode);
}
/**
 * Counts matches for the custom search sheet off the UI thread and writes the count into the
 * sheet's result view; startSearch cancels the previous task before starting a new one.
 */
private final class SearchCountTask extends AsyncTask {

	TextView resultView;
	String query;
	boolean exactMatch;
	String language;
	BaseWordListFragment searchFragment;

	public SearchCountTask(BaseWordListFragment fragment, TextView resultView, String query, boolean exactMatch, String language) {
		this.resultView = resultView;
		this.query = query;
		this.exactMatch = exactMatch;
		this.language = language;
		this.searchFragment = fragment;
	}

	/**
	 * A failure of the count reports 0 rather than an error.
	 */
	private Integer search() {
		try {
			return searchFragment.countMatches(query, exactMatch, language);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	@Override
	protected final Object doInBackground(Object[] args) {
		return search();
	}

	/**
	 * Runs on the UI thread and writes, for example, "12 Search Result"; a result view that is
	 * gone only prints the exception.
	 */
	@Override
	protected final void onPostExecute(Object result) {
        Integer o=(Integer) result;
        super.onPostExecute(o);
        try {
			resultView.setText(o.intValue() + " Search Result");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
    View topRightView;
    View barsView;
    View searchLayout;
    View switchLayout;
    View backSearchView;
    View anchorView;
    WindowManager.LayoutParams windowParams;
    View rightBackView;
    public boolean isMessengerStyle;
    /**
     * Brings the home page in line with the search state. When no word is queued and the first
     * search fragment exists, the word visible there, or else the trimmed search text, becomes
     * savedWord, unless the home page already shows that word. After 200 ms the home fragment
     * refreshes savedWord, the switch layout is updated and isSearchPending is cleared. Example:
     * with "cat" typed and no visible word, "cat" is queued; if home already shows "cat",
     * savedWord is cleared and no reload happens.
     */
    public final void onRefreshClick() {
        if (homeFragment == null) return;
        RoundMenuController.close();
        if (!isSearchPending && commonFragment != null) {
            String currentWord = commonFragment.getVisibleWord();
            isSearchPending = true;
            if (currentWord != null) {
                savedWord = currentWord;
            } else {
                String text = searchInput.getText().toString().trim();
                if (text != null && !text.isEmpty()) {
                    savedWord = text;
                }
            }
            if (homeFragment != null && homeFragment.getCurrentWord() != null && savedWord != null) {
                if (homeFragment.getCurrentWord().equals(savedWord)) {
                    savedWord = null;
                }
            }
        }

        setVoiceInputVisibility(0);
        refreshSearchMode();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (savedWord != null) {
                        homeFragment.refreshWord(savedWord, isSearchPending);

                        savedWord = null;
                    }
                    updateSwitchLayout();
                    isSearchPending = false;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 200);
    }
    /**
     * The theme is applied before super.onCreate, since a theme must be in place before views are
     * created; the method stops if the activity is already finishing.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        AppUtils.applyTheme(this);
        super.onCreate(bundle);
        if (isRedirecting()) {
            return;
        }
        AppUtils.updateFullscreenFlag(this);
        AppUtils.keepScreenOn(this);
        AppUtils.applyOrientation2(this);
        // Restores a word that was waiting for the home page before the activity was recreated.
        if (bundle != null) {
            savedWord = bundle.getString("word");
        }
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_main);
        // Preference k99 selects the messenger-style search bar here; the same key is read again
        // by refreshSearchMode and resetSearchBar.
        isMessengerStyle = PreferenceUtil.getBoolean(this, "k99", AppConstants.messengerStyleDefault);
        loadSettings();
        settings = AppSettings.getInstance(this);
        try {
            if (isMessengerStyle) {
                findViewById(R.id.messenger_switch_layout_inner).setBackground(AppUtils.getSwitchBackground(this));
            } else {
                findViewById(R.id.switch_layout_inner).setBackground(AppUtils.getSwitchBackground(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        topRightView = findViewById(R.id.top_right);
        barsView = findViewById(R.id.tv_bars);
        searchLayout = findViewById(R.id.search_layout);
        // three layouts share the same roles: bubble style, messenger style and the plain search bar
        if (AppConstants.bubbleStyle) {
            searchInput = (AutoCompleteTextView) findViewById(R.id.b_auto_text_down);
            switchLayout = findViewById(R.id.b_messenger_switch_layout);
            clearActionView = findViewById(R.id.b_tv_clear_action_bottom);
            backSearchView = findViewById(R.id.b_tv_back_search_messenger);
            rightBackView = findViewById(R.id.b_tv_right_back_down);
        } else if (isMessengerStyle) {
            searchInput = (AutoCompleteTextView) findViewById(R.id.auto_text_down);
            switchLayout = findViewById(R.id.messenger_switch_layout);
            clearActionView = findViewById(R.id.tv_clear_action_bottom);
            backSearchView = findViewById(R.id.tv_back_search_messenger);
            rightBackView = findViewById(R.id.tv_right_back_down);
        } else {
            searchInput = (AutoCompleteTextView) findViewById(R.id.auto_text);
            switchLayout = findViewById(R.id.switch_layout);
            backSearchView = findViewById(R.id.tv_back_search);
            rightBackView = findViewById(R.id.tv_right_back);
            clearActionView = findViewById(R.id.tv_clear_action);
        }
        // The suggestion adapter exists only when the chosen layout has a search box.
        if (searchInput != null) {
            suggestionAdapter = new SuggestionAdapter2(this, R.layout.item_suggestion);
            suggestionAdapter.setNotifyOnChange(true);
            searchInput.setHint(AppConstants.searchHint);
            searchInput.setAdapter(suggestionAdapter);
        }
        focusSearchInput(searchInput);
        setupEditorAction(searchInput);
        if (searchInput != null) {
            searchInput.setOnItemClickListener(new SearchItemClickListener(this, searchInput));
        }
        if (searchInput != null) {
            searchInput.addTextChangedListener(new SearchInputWatcher(this, searchInput));
        }
        // Touch selection and the focus listener let the overlay keyboard type into the box when
        // it is in use.
        setupTouchSelection(searchInput);
        setupFocusListener(searchInput);
        // initActionButtons must run before updateSwitchLayout, which reads the logView and
        // backSearchView aliases it sets.
        initActionButtons();
        updateSwitchLayout();
        // Banner ads are shown in templateContainer; the manager's timeout is started in onResume
        // and cancelled in onPause.
        adManager = new BannerAdManager(this, EmptyStrings.emptyText(),
                "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", handler,
                (ViewGroup) findViewById(R.id.templateContainer));
        View view = findViewById(R.id.b_search_action);
        // Bubble style keeps only its own layout and returns early, so the settings-button and
        // search-action setup below does not run.
        if (AppConstants.bubbleStyle) {
            findViewById(R.id.b_like_messenger_type_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.messenger_type_layout).setVisibility(View.GONE);
            findViewById(R.id.search).setVisibility(View.GONE);
            findViewById(R.id.voice_input).setVisibility(View.GONE);
            findViewById(R.id.tabs).setVisibility(View.GONE);
            findViewById(R.id.toolbar_shadow).setVisibility(View.GONE);
            TextView quickOption = (TextView) view.findViewById(R.id.quick_option);
            // On SDK levels above 28 the quick option button is labelled as the floating icon.
            if (AppUtils.getSdkVersion() > 28) {
                quickOption.setText(getString(R.string.floating_icon));
            }
            return;
        }
        // Messenger style also collapses the search action to zero height besides hiding it, and
        // the plain bar below does the same.
        if (isMessengerStyle) {
            findViewById(R.id.messenger_type_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.b_like_messenger_type_layout).setVisibility(View.GONE);
            findViewById(R.id.search).setVisibility(View.GONE);
            findViewById(R.id.voice_input).setVisibility(View.GONE);
            findViewById(R.id.all_settings).setVisibility(View.VISIBLE);
            findViewById(R.id.tabs).setVisibility(View.VISIBLE);
            findViewById(R.id.toolbar_shadow).setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = 0;
            view.setLayoutParams(layoutParams);
            return;
        }
        try {
            findViewById(R.id.messenger_type_layout).setVisibility(View.GONE);
            findViewById(R.id.b_like_messenger_type_layout).setVisibility(View.GONE);
            findViewById(R.id.search).setVisibility(View.VISIBLE);
            findViewById(R.id.voice_input).setVisibility(View.VISIBLE);
            findViewById(R.id.all_settings).setVisibility(View.GONE);
            findViewById(R.id.tabs).setVisibility(View.VISIBLE);
            findViewById(R.id.toolbar_shadow).setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = 0;
            view.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds the pager and tab strip once the base class has finished loading. colorIndexes must
     * be read before the DictionaryFragment constructor runs, because that constructor maps every
     * MODE_ position through it. Afterwards the launching intent is handled and setupBackground
     * starts on its own thread.
     */
    @Override
    public final void refreshAfterLoad() {
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        colorIndexes = AppUtils.getTabOrder(this);
        if (PreferenceUtil.getBoolean(this, "kl00", AppConstants.tabIconsDefault)) {
            // tab icons follow the user's tab order
            int length = AppConstants.tabIcons.length;
            int[] icons = new int[length];
            // Entry i of colorIndexes is the logical page at position i, so icon i is that page's
            // icon; an order beginning "2","0" puts page 2's icon first and the home icon second.
            for (int i = 0; i < length; i++) {
                icons[i] = AppConstants.tabIcons[Integer.parseInt(colorIndexes[i])];
            }
            tabStrip.a(icons);
        }
        viewPager = (ViewPager) findViewById(R.id.pager);
        DictionaryFragment pagerAdapter = new DictionaryFragment(getSupportFragmentManager());
        // If the adapter cannot be set the activity finishes and the labelled block is left,
        // skipping the tab strip, bottom sheet and keyboard setup; handleIntent and
        // setupBackground still run.
        setup: {
            try {
                viewPager.setAdapter(pagerAdapter);
            } catch (Exception e) {
                finish();
                break setup;
            }
            tabStrip.b();
            tabStrip.a();
            tabStrip.a(PreferenceUtil.getBoolean(this, "k99", AppConstants.messengerStyleDefault));
            tabStrip.f(AppUtils.dipToPixels(getResources(),
                    getResources().getInteger(R.integer.pager_tab_strip_text)));
            tabStrip.e(AppUtils.dipToPixels(getResources(), 1));
            if (isMessengerStyle) {
                tabStrip.setBackgroundColor(AppUtils.getPrimaryColor(this));
                tabStrip.g(getResources().getColor(R.color.white));
                tabStrip.a(getResources().getColor(R.color.gray_white));
            }
            tabStrip.d(getResources().getColor(android.R.color.transparent));
            tabStrip.b(AppUtils.dipToPixels(getResources(), 4));
            tabStrip.a = pageChangeListener;
            tabStrip.a(viewPager);
            AppUtils.styleChildren(0, listStyleLayout = (LinearLayout) tabStrip.getChildAt(0), isMessengerStyle, this);
            // With suggestion type b12 at -1, which refreshSuggestionType shows as "No
            // Suggestion", and the home page current, a bottom sheet with a match button is
            // offered and a second step is posted after 3 s.
            if (currentPosition == -1 && viewPager.getCurrentItem() == BANGLA_TAB) {
                View sheet = inflateSheet(R.layout.view_bottomsheet);
                if (sheet != null) {
                    ((Button) sheet.findViewById(R.id.sheet_bt_match))
                            .setOnClickListener(new SheetMatchClickListener(this));
                    handler.postDelayed(new SheetDelayRunnable(this), 3000L);
                }
            }
            updateIconVisibility();
            updateTitle(0);
            if (AppUtils.canUseOverlay()) {
                // overlay window that hosts the in-app keyboard at the bottom of the screen
                int type = Build.VERSION.SDK_INT >= 26 ? 2038 : 2003;
                // The window params and the inflated keyboard view are created once here;
                // showInAppKeyboard adds and hideKeyboard removes this same anchorView.
                windowParams = new WindowManager.LayoutParams(-1, -2, type, 262152, -3);
                windowParams.gravity = 81;
                windowManager = (WindowManager) getSystemService("window");
                View keyboardView = anchorView = LayoutInflater.from(getApplicationContext())
                        .inflate(R.layout.keyboard_view, null);
                keyboard = new KeyboardDictionary(this, (KeyboardViewCustom) keyboardView);
            }
            // Auto-focus happens only on a plain launch: no incoming text, no waiting word and
            // preference k62 on. Unless input mode b27 is 2, the window's soft input mode is set
            // first.
            if (currentWord == null && savedWord == null
                    && PreferenceUtil.getBoolean(this, "k62", AppConstants.autoShowKeyboardDefault)) {
                if (PreferenceUtil.getInt(this, "b27", AppUtils.getDefaultInputMode()) != 2) {
                    getWindow().setSoftInputMode(36);
                }
                focusSearchInput(searchInput);
            }
        }
        handleIntent(getIntent());
        // setupBackground runs off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                setupBackground();
            }
        }).start();
    }
    @Override
    public void onSaveInstanceState(final Bundle outState, final PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }
    /**
     * Normalizes currentWord by turning non-breaking spaces into spaces and trimming. Empty text
     * is dropped; text AppUtils.isBlank reports shows a toast. Text AppUtils.isSkippableText does
     * not skip moves into savedWord for the home page and currentWord is cleared, so only
     * skippable text is left for handleSharedText to send to the text page.
     */
    private void applyPendingWord() {
        if (currentWord == null) return;
        currentWord = currentWord.replaceAll("\u00A0", " ");
        currentWord = currentWord.trim();
        if (currentWord.isEmpty()) return;

        if (AppUtils.isBlank(currentWord)) {
            AppUtils.showToastWithDuration(this, "Application could not receive any text", 1);
            return;
        }

        if (!AppUtils.isSkippableText(currentWord)) {
            savedWord = currentWord;
            isSearchPending = true;
            currentWord = null;
        }
    }
    /**
     * Removes the overlay keyboard if it is attached; removeView throws when it is not, which is
     * ignored. Then focus is cleared from the anchor and from the keyboard's focused view, and the
     * system keyboard is hidden.
     */
    public void hideKeyboard(View anchor) {
        try {
            windowManager.removeView(anchorView);
        } catch (Exception e) {
        }
        if (anchor != null) anchor.clearFocus();
        if (keyboard != null) {
            View view = keyboard.getCurrentFocus();
            if (view != null) view.clearFocus();
        }
        AppUtils.hideKeyboard(DictionaryActivity.this, anchor);
    }
    /**
     * Chooses the keyboard from input mode b27: 1 uses the system keyboard; 2 uses the overlay
     * keyboard when overlays are possible; 0 uses the overlay only when preference k88 is false;
     * all other cases fall back to the system keyboard. Example: mode 0 with k88 true gives the
     * system keyboard.
     */
    public final void focusSearchInput(EditText editText) {
        editText.requestFocus();
        int defaultInputMode = PreferenceUtil.getInt(this, "b27", AppUtils.getDefaultInputMode());
        if (defaultInputMode == 1) {
            AppUtils.showKeyboard(this, editText);
        } else {
            boolean default_key88 = PreferenceUtil.getBoolean(this, "k88", true);
            if (defaultInputMode == 2 && AppUtils.canUseOverlay()) {
                showInAppKeyboard();
            } else if (defaultInputMode == 0 && AppUtils.canUseOverlay() && !default_key88) {
                showInAppKeyboard();
            } else {
                AppUtils.showKeyboard(this, editText);
            }
        }
    }
    /**
     * Attaches the keyboard overlay. Returns false when there is no keyboard view or it is already
     * attached. On Android 6.0 and later without overlay permission it shows a toast, opens the
     * permission screen for this package and returns false; otherwise it adds the view and returns
     * true.
     */
    private boolean showInAppKeyboard() {
        if (anchorView == null) return false;
        if (anchorView.getParent() != null) return false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            String text = "Inapp keyboard will work if you provide overlay permission";
            AppUtils.showLongToast(this, text);
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
        } else {
            windowManager.addView(anchorView, windowParams);
            return true;
        }
        return false;
    }
    /**
     * Back on any page but home first returns to home; only on home does the base behaviour run.
     */
    @Override
    public void onBackPressed() {
        if (viewPager != null && viewPager.getCurrentItem() != BANGLA_TAB) {
            viewPager.setCurrentItem(BANGLA_TAB);
            return;
        }
        super.onBackPressed();
    }
    /**
     * Hides the pressed view, if any, and lets the text fragment search the clipboard; nothing
     * happens before that fragment exists.
     */
    public void onCopyScannerClick(View view) {
        if (allWordsFragment == null) return;
        if (view != null) view.setVisibility(View.GONE);
        allWordsFragment.searchClipboardText();
    }
    /**
     * Clipboard text that is not blank goes through the shared-text path; otherwise a toast says
     * nothing was copied.
     */
    public void onHomeCopyScannerClick(View view) {
        String value = AppUtils.getClipboardText(this);
        if (value != null && !value.trim().isEmpty()) {
            searchCopiedText(value);
        } else {
            AppUtils.showToastWithDuration(DictionaryActivity.this, "You did not copy any text", 1);
        }
    }
    /**
     * Treats the message like shared text, so it lands on the home page or the text page as
     * handleSharedText decides.
     */
    public final void searchCopiedText(String message) {
        currentWord = message;
        handleSharedText();
    }
    /**
     * Opens the settings sheet for the home item at the tagged position, chosen by that item's
     * text, and fills the sheet from preferences. Items whose text matches none of the four groups
     * open nothing.
     */
    public void onBasicToggleSettingsClick(View view) {
        int position = (Integer) view.getTag();
        String text = homeFragment.getItemText(position);
        if (text.equals("English") || text.equalsIgnoreCase("details")) {
            sheetView = inflateSheet(R.layout.english_setting);

            loadExampleCheckbox();

            refreshMaxVerb();
            refreshMaxNoun();
            refreshMaxAdverb();
            refreshMaxAdjective();
            loadEnglishCheckbox();

        } else if (text.equals("Synonym")) {
            sheetView = inflateSheet(R.layout.synonym_setting);
            loadSynonymState();
            refreshMaxSynonym();
            loadSynonymAttached();
            loadSynonymStyle();

        } else if (text.equals("Antonym")) {
            sheetView = inflateSheet(R.layout.antonym_setting);
            refreshMaxAntonym();
            loadAntonymState();
            loadAntonymAttached();
            loadAntonymStyle();
        } else if (text.equals("Translation") || text.equalsIgnoreCase("Parts of speech")) {
            sheetView = inflateSheet(R.layout.basic_translation_setting);
            resetSettings();
        }
    }
    /**
     * Home and text pages open the camera text reader, whose result returns as request 116;
     * favorites opens GraphActivity, history opens session dialog 26, and the other pages open the
     * list settings sheet.
     */
    public void onBottomFirstClick(View view) {
        if (viewPager == null) return;
        if (viewPager.getCurrentItem() == BANGLA_TAB || viewPager.getCurrentItem() == MODE_TEXT) {
            Intent intent = new Intent(this, OcrCaptureActivity.class);
            intent.putExtra("AutoFocus", true);
            intent.putExtra("UseFlash", false);
            startActivityForResult(intent, 116);
        } else if (viewPager.getCurrentItem() == MODE_FAVORITE) {
            startActivity(new Intent(this, GraphActivity.class));
        } else if (viewPager.getCurrentItem() == MODE_HISTORY) {
            showAppDialog(26);
        } else {
            sheetView = inflateSheet(R.layout.setting_for_list);
            refreshViewState();
        }
    }
    /**
     * Fills the add/edit sheet from the word the home page shows. With no such word it uses the
     * word and meaning stored under k44 and k45, each only if stored.
     */
    public void onRefreshAddEditDialog(View view) {
        if (homeFragment == null) return;
        String word = homeFragment.getCurrentWord();
        if (word != null && !word.isEmpty()) {
            try {
                ((EditText) sheetView.findViewById(R.id.et_word)).setText(word);
                ((EditText) sheetView.findViewById(R.id.et_meaning)).setText(homeFragment.getSecondaryText());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // fall back to the last word and meaning kept in preferences
        String lastWord = PreferenceUtil.getString(this, "k44", null);
        String lastMeaning = PreferenceUtil.getString(this, "k45", null);
        try {
            if (lastWord != null) {
                ((EditText) sheetView.findViewById(R.id.et_word)).setText(lastWord);
            }
            if (lastMeaning != null) {
                ((EditText) sheetView.findViewById(R.id.et_meaning)).setText(lastMeaning);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Flips preference k75 and redraws the attach options; failures are ignored.
     */
    public void onCbAddAndInform(View view) {
        boolean value = false;
        try {
            value = PreferenceUtil.getBoolean(this, "k75", false);
            value = !value;
            PreferenceUtil.saveBoolean(this, "k75", value);
            updateAttachOptions();
        } catch (Exception e) {
        }
    }
	View clearView;
	/**
	 * Shows the k75 state and, from five pending edited words on, the attach option with a message
	 * giving the count, so 7 edits give "You added/updated 7 words..."; below five both attach
	 * views are hidden. dialogView must be the add/edit sheet.
	 */
	private void updateAttachOptions() {
		CompoundButton cb_developer = ((CompoundButton) this.dialogView
				.findViewById(R.id.cb_send_developer));
		cb_developer.setChecked(PreferenceUtil.getBoolean(this, "k75", false));
		int countEditedBangla = AppUtils.countPendingUpdates(database);
		if (countEditedBangla < 5) {
			this.dialogView.findViewById(R.id.cb_layout_attach).setVisibility(8);
			this.dialogView.findViewById(R.id.tv_send_file).setVisibility(8);
			return;
		}
		this.dialogView.findViewById(R.id.cb_layout_attach).setVisibility(0);
		this.dialogView.findViewById(R.id.tv_send_file).setVisibility(0);
		((TextView) this.dialogView.findViewById(R.id.cb_attach_file_notification))
				.setText("You added/updated " + countEditedBangla
						+ " words. If you attach the list, developer will review and will add/update the dictionary database on the next version");
	}
	/**
	 * Opens the add/edit sheet. Typing a word looks up its meaning on a new thread: none found
	 * enables Add and disables Update, a match fills the meaning and does the reverse, and an
	 * empty word clears the meaning and resets both buttons' look. The meaning field only toggles
	 * its clear button.
	 */
	public void onAddOrEditClick(View v) {
		closeDrawerIfOpen();
		this.dialogView = inflateSheet(R.layout.add_word_to_db);
		updateAttachOptions();
		setupSearchViews();
		((EditText) this.dialogView.findViewById(R.id.et_word))
				.addTextChangedListener(new TextWatcher() {
					@Override
					public final void afterTextChanged(Editable value0) {
					}
					@Override
					public final void beforeTextChanged(CharSequence s,
							int start, int count, int after) {
					}
					@Override
					public final void onTextChanged(final CharSequence s,
							int start, int before, int count) {
						if (s != null && dialogView != null) {
							final TextView updateButton = (TextView) dialogView
									.findViewById(R.id.tv_update);
							final TextView addButton = (TextView) dialogView
									.findViewById(R.id.tv_add);
							if (updateButton != null && addButton != null) {
								try {
									toggleViewForText(DictionaryActivity.this, 
											s,
											dialogView.findViewById(R.id.addUpdateclear_word));
								} catch (Exception ex) {
									ex.printStackTrace();
								}
								// Empty word: both buttons return to the plain border and Bangla
								// text color; their enabled state is left as it was.
								if (s.toString().trim().isEmpty()) {
									((EditText) dialogView.findViewById(R.id.et_meaning))
											.setText("");
									addButton
											.setBackground(getApplicationContext()
													.getResources()
													.getDrawable(
															R.drawable.round_button_background_boarder));
									updateButton
											.setBackground(getApplicationContext()
													.getResources()
													.getDrawable(
															R.drawable.round_button_background_boarder));
									addButton
											.setTextColor(getResources()
													.getColor(
															AppUtils.getBanglaColor(DictionaryActivity.this)));
									updateButton
											.setTextColor(getResources()
													.getColor(
															AppUtils.getBanglaColor(DictionaryActivity.this)));
									return;
								}
								// The lookup reads the database, so it runs off the UI thread and
								// its result is applied through the handler.
								new Thread(new Runnable() {
									@Override
									public final void run() {
										final String meaning = AppUtils.getMeaning(
												s.toString(), database);
										handler.post(new Runnable() {
											@Override
											public final void run() {
												try {
													((EditText) dialogView
															.findViewById(R.id.et_meaning))
															.setText(meaning);
												} catch (Exception ex) {
													// If the meaning cannot be set, for example because
													// the sheet has closed, the buttons are left
													// untouched.
													return;
												}
												if (meaning == null) {
													addButton
															.setEnabled(true);
													addButton
															.setBackground(getApplicationContext()
																	.getResources()
																	.getDrawable(
																			R.drawable.round_button_background_boarder_enable));
													updateButton
															.setEnabled(false);
													updateButton
															.setBackground(getApplicationContext()
																	.getResources()
																	.getDrawable(
																			R.drawable.round_button_background_boarder));
													addButton
															.setTextColor(getResources()
																	.getColor(
																			R.color.white));
													updateButton
															.setTextColor(getResources()
																	.getColor(
																			AppUtils.getBanglaColor(DictionaryActivity.this)));
													return;
												}
												addButton.setEnabled(false);
												updateButton.setEnabled(true);
												addButton
														.setBackground(getApplicationContext()
																.getResources()
																.getDrawable(
																		R.drawable.round_button_background_boarder));
												updateButton
														.setBackground(getApplicationContext()
																.getResources()
																.getDrawable(
																		R.drawable.round_button_background_boarder_enable));
												addButton
														.setTextColor(getResources()
																.getColor(
																		AppUtils.getBanglaColor(DictionaryActivity.this)));
												updateButton
														.setTextColor(getResources()
																.getColor(
																		R.color.white));
											}
										});
									}
								}).start();
							}
						}
					}
				});
		((EditText) this.dialogView.findViewById(R.id.et_meaning))
				.addTextChangedListener(new TextWatcher() {
					@Override
					public final void afterTextChanged(Editable arg0) {
					}
					@Override
					public final void beforeTextChanged(CharSequence s,
							int start, int count, int after) {
					}
					@Override
					public final void onTextChanged(CharSequence s, int start,
							int before, int count) {
						try {
							toggleViewForText(DictionaryActivity.this, 
									s,
									dialogView.findViewById(R.id.addUpdateclear_meaning));
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				});
	}
	// Switches the custom keyboard between English and Bangla to match the focused field.
	private void handleItemClick(View view) {
		view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public final void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && keyboard != null) {
					keyboard.setCurrentFocussedView(v);
					try {
						// The tags record which field is active; runSearch reads the word field's
						// tag to decide which column to search.
						if (dialogView.findViewById(R.id.et_word) == v) {
							keyboard.setEnglishKeyboard();
							dialogView.findViewById(R.id.et_word).setTag(
									Boolean.valueOf(true));
							dialogView.findViewById(R.id.et_meaning).setTag(
									Boolean.valueOf(false));
						} else {
							keyboard.setBanglaKeyboard();
							dialogView.findViewById(R.id.et_word).setTag(
									Boolean.valueOf(false));
							dialogView.findViewById(R.id.et_meaning).setTag(
									Boolean.valueOf(true));
						}
						runSearch();
					} catch (Exception ex) {
					}
				}
			}
		});
	}
	/**
	 * Builds the subject on a new thread, then on the UI thread opens a feedback mail whose body
	 * is the export of edited words.
	 */
	public void onSendAddedFileClick(View v) {
		new Thread(new Runnable() {

			@Override
			public final void run() {
				try {
					final String subject = getString(R.string.app_name)
							+ " - List Attached";
					runOnUiThread(new Runnable() {

						@Override
						public final void run() {
							AppUtils.sendFeedbackEmail(
							DictionaryActivity.this,
							AppConstants.DEVELOPER_EMAIL,
							subject,
							AppUtils.exportWords(database));
						}
					});
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}).start();
	}
	/**
	 * Sends a mail about an added or updated word only when k75 is on or the attach box is ticked.
	 * With the box ticked the database file is first copied to user_word.usr in the external
	 * folder on a new thread, and the subject gains " - List Attached" and the body the exported
	 * word list. Example: action "Updating" gives a subject of the app name followed by ":Updating
	 * a word".
	 */
	public final void sendWordReport(String action, final String phase,
			final String word, final String meaning) {
		updateAttachOptions();
		boolean attachFile = ((com.rey.material.widget.CompoundButton) this.dialogView
				.findViewById(R.id.cb_attach_file)).isChecked();
		if (PreferenceUtil.getBoolean(this, "k75", false) || attachFile) {
			String subject = getString(R.string.app_name) + ":" + action
					+ " a word";
			if (attachFile) {
				subject = subject + " - List Attached";
			}
			final String finalSubject = subject;
			if (attachFile) {
				new Thread(new Runnable() {

					@Override
					public final void run() {
						String backupFile = AppConstants.getExternalDir(DictionaryActivity.this)
								+ File.separator + "user_word.usr";
						try {
							AppUtils.copyFile(new File(AppConstants
									.getDatabasePath(DictionaryActivity.this)), new File(backupFile));
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						runOnUiThread(new Runnable() {

							@Override
							public final void run() {
								AppUtils
										.sendFeedbackEmail(
												DictionaryActivity.this,
												AppConstants.DEVELOPER_EMAIL,
												finalSubject,
												"Following word "
														+ phase
														+ " with the application\n"
														+ word + ":" + meaning
														+ "\nList of all edited words\n\n"
														+ AppUtils.exportWords(database));
							}
						});
						return;
					}
				}).start();
				return;
			}
			AppUtils
					.sendFeedbackEmail(this, AppConstants.DEVELOPER_EMAIL, finalSubject,
							"Following word "
									+ phase
									+ " with the application\n"
									+ word
									+ ":"
									+ meaning);
		}
	}
	/**
	 * Saves an edited meaning for an existing word. The input check runs on the UI thread; the
	 * update, the list refreshes and the home refresh run on a new thread, each UI step posted
	 * with runOnUiThread, and the report mail is offered last.
	 */
	public void onUpdateClick(View v) {
		final String word = ((EditText) this.dialogView.findViewById(R.id.et_word))
				.getText().toString().trim();
		final String meaning = ((EditText) this.dialogView.findViewById(R.id.et_meaning))
				.getText().toString().trim();
		// Both fields are trimmed, so text of only spaces counts as empty and stops here with a
		// toast.
		if (word == null || meaning == null || word.trim().isEmpty() || meaning.trim().isEmpty()) {
			hideKeyboard(this.dialogView.findViewById(R.id.et_meaning));
			AppUtils.showToastWithDuration(this, "Please insert word and meaning correctly", 1);
			return;
		}
		new Thread(new Runnable() {

			@Override
			public final void run() {
				AppUtils.upgradeAddEditedData(DictionaryActivity.this, database);
				// Quotes in the meaning and the word are doubled so they stay inside the SQL string literals.
				Cursor cursor = database.executeQuery("update EB set meaning='"
						+ meaning.replace("'", "''") + "',add_update=1 where upper(word) ='"
						+ AppUtils.normalizeWord(word).toUpperCase().replace("'", "''") + "'");
				if (cursor != null) {
					cursor.moveToFirst();
					runOnUiThread(new Runnable() {

						@Override
						public final void run() {
							AppUtils.showToastWithDuration(
							DictionaryActivity.this,
							meaning
									+ " is updated successfully",
							1);
							dialogView.findViewById(R.id.et_word).clearFocus();
							dialogView.findViewById(R.id.et_meaning).clearFocus();
							hideKeyboard(dialogView
									.findViewById(R.id.et_meaning));
							((EditText) dialogView
									.findViewById(R.id.et_word))
									.setText("");
						}
					});
					cursor.close();
				}
				// Passes the new meaning on through AppUtils, then refreshes only the lists that
				// hold the word.
				AppUtils.updateWordMeaning(word, meaning, database);
				AppUtils.updateWordMeaningIfCurrent(word, meaning, DictionaryActivity.this);
				if (AppUtils.isFavoriteWord(word, database)) {
					runOnUiThread(new Runnable() {

						@Override
						public final void run() {
							refreshWordsList();
						}
					});
				}
				if (AppUtils.isInHistory(word, database)) {
					runOnUiThread(new Runnable() {

						@Override
						public final void run() {
							refreshHistoryList();
						}
					});
				}
				if (AppUtils.isFavoriteWord(word, database)) {
					runOnUiThread(new Runnable() {

						@Override
						public final void run() {
							refreshWordsList();
						}
					});
				}
				// The home page reloads the word when it has a result open, or else shows the
				// record from loadUserOrInit.
				if (homeFragment != null) {
					final Pair result = AppUtils.loadUserOrInit(DictionaryActivity.this, database);
					runOnUiThread(new Runnable() {

						@Override
						public final void run() {
							if (homeFragment
									.hasCurrentResult()) {
								homeFragment
										.onWordSelected(word);
							} else {
								homeFragment.updateWordDetails(result);
							}
						}
					});
				}
				runOnUiThread(new Runnable() {

					@Override
					public final void run() {
						sendWordReport("Updating", "updated", word,
								meaning);
					}
				});
			}
		}).start();
	}
	/**
	 * Hides the keyboard for the word field, then calls hideSheet; nothing happens when no sheet
	 * is open.
	 */
	public void onCloseAddEditDialog(View v) {
		if (this.dialogView != null) {
			hideKeyboard(this.dialogView.findViewById(R.id.et_word));
			hideSheet();
		}
	}
	public void onAddUpdateMeaningClearClick(View v) {
		if (this.dialogView != null) {
			((EditText) this.dialogView.findViewById(R.id.et_meaning)).setText("");
		}
	}
	public void onAddUpdateWordClearClick(View v) {
		if (this.dialogView != null) {
			((EditText) this.dialogView.findViewById(R.id.et_word)).setText("");
		}
	}
	/**
	 * Drops cached content so pages redraw with new settings: both search fragments reset their
	 * adapters and the current list adapter clears its items.
	 */
	private void releaseFragments() {
		if (this.commonFragment != null) {
			this.commonFragment.resetAdapter();
		}
		if (this.categoryFragment != null) {
			this.categoryFragment.resetAdapter();
		}
		PagedAdAdapter adapter = onDataChanged();
		if (adapter == null) {
			return;
		}
		adapter.clearItems();
	}
	@Override
	public final void openSubtitles() {
		Intent intent = new Intent(this, ActivitySubtitle.class);
		startActivity(intent);
	}
	/**
	 * With the grouped home adapter the pair comes from preferences k44 and k45, otherwise from
	 * what the home page shows; either way it goes to the share sheet.
	 */
	public void onCopyWordOfDayClick(View v) {
		String word;
		String meaning;
		Pair p;
		if (this.homeFragment.isGroupedAdapter()) {
			word = PreferenceUtil.getString(this, "k44", null);
			meaning = PreferenceUtil.getString(this, "k45", null);
			p = new Pair(word, meaning);
		} else {
			word = this.homeFragment.getCurrentWord();
			meaning = this.homeFragment.getSecondaryText();
			p = new Pair(word, meaning);
		}
		showShareSheet(p);
	}
	/**
	 * Home switches to the first search page and opens custom search; the search pages open it
	 * directly; favorites, history and log open date range dialog 22; the text page searches the
	 * clipboard.
	 */
	public void onBottomThirdClick(View v) {
		if (this.viewPager == null) {
			return;
		}
		int position = this.viewPager.getCurrentItem();
		if (position == BANGLA_TAB) {
			if (this.homeFragment == null) {
				return;
			}
			this.viewPager.setCurrentItem(MODE_FAVORITE_SEARCH);
			showCustomSearch();
			return;
		}
		if (position == MODE_FAVORITE_SEARCH || position == MODE_HISTORY_SEARCH) {
			showCustomSearch();
			return;
		}
		if (position == MODE_FAVORITE || position == MODE_HISTORY || position == MODE_LOG) {
			showAppDialog(22);
			return;
		}
		if (position == MODE_TEXT) {
			try {
				onCopyScannerClick(null);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	/**
	 * Typing in either field marks it as the active field through the tags and reruns the count,
	 * so the result line follows every keystroke.
	 */
	private void showCustomSearch() {
		this.dialogView = inflateSheet(R.layout.custom_search);
		setupSearchViews();
		((TextView) this.dialogView.findViewById(R.id.header_title)).setText("Custom Search");
		((EditText) this.dialogView.findViewById(R.id.et_word))
				.addTextChangedListener(new TextWatcher() {
					@Override
					public final void afterTextChanged(Editable s) {
					}
					@Override
					public final void beforeTextChanged(CharSequence s,
							int start, int count, int after) {
					}
					@Override
					public final void onTextChanged(CharSequence s, int start,
							int before, int count) {
						try {
							toggleViewForText(DictionaryActivity.this, 
									s,
									dialogView.findViewById(R.id.addUpdateclear_word));
							dialogView.findViewById(R.id.et_word).setTag(
									Boolean.valueOf(true));
							dialogView.findViewById(R.id.et_meaning).setTag(
									Boolean.valueOf(false));
							runSearch();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				});
		((EditText) this.dialogView.findViewById(R.id.et_meaning))
				.addTextChangedListener(new TextWatcher() {
					@Override
					public final void afterTextChanged(Editable s) {
					}
					@Override
					public final void beforeTextChanged(CharSequence s,
							int start, int count, int after) {
					}
					@Override
					public final void onTextChanged(CharSequence s, int start,
							int before, int count) {
						if (dialogView != null) {
							try {
								toggleViewForText(DictionaryActivity.this, 
										s,
										dialogView.findViewById(R.id.addUpdateclear_meaning));
							} catch (Exception ex) {
								ex.printStackTrace();
							}
							dialogView.findViewById(R.id.et_word).setTag(
									Boolean.valueOf(false));
							dialogView.findViewById(R.id.et_meaning).setTag(
									Boolean.valueOf(true));
							runSearch();
						}
					}
				});
	}
    View actionView;
    View favoriteView;
    View logView;
    /**
     * Wires both sheet fields: with the custom keyboard they get touch selection and the
     * keyboard-switching focus listener, and both always get the editor action and the back-key
     * handler. setupSearchInput casts to MyAutoComplete, so these layouts must use that view.
     */
    private void setupSearchViews() {
        if (com.solrivo.android.main.utility.AppUtils.isCustomKeyboardEnabled()) {
            setupTouchSelection(this.dialogView.findViewById(R.id.et_word));
            setupTouchSelection(this.dialogView.findViewById(R.id.et_meaning));
            handleItemClick(this.dialogView.findViewById(R.id.et_word));
            handleItemClick(this.dialogView.findViewById(R.id.et_meaning));
        }
        setupEditorAction((EditText) this.dialogView.findViewById(R.id.et_word));
        setupEditorAction((EditText) this.dialogView.findViewById(R.id.et_meaning));
        setupSearchInput((AutoCompleteTextView) this.dialogView.findViewById(R.id.et_word));
        setupSearchInput((AutoCompleteTextView) this.dialogView.findViewById(R.id.et_meaning));
    }
    /**
     * Turns the custom search sheet into a count query. The word field's tag picks the column,
     * overridden when only the other field has text; the checkboxes pick the pattern, with
     * contains first. Example: word "ab" with contains ticked gives column "word", pattern '%ab%'
     * and "All word contain ab"; prefix plus suffix give 'ab%' or word like '%ab'. Both fields
     * empty counts with no pattern; no box ticked leaves the pattern null.
     */
    private void runSearch() {
        String language;
        if (this.dialogView == null) {
            return;
        }
        CheckBox prefixCheckBox = (CheckBox) this.dialogView.findViewById(R.id.cb_prefix);
        CheckBox containsCheckBox = (CheckBox) this.dialogView.findViewById(R.id.cb_contains);
        CheckBox suffixCheckBox = (CheckBox) this.dialogView.findViewById(R.id.cb_suffix);
        // Sheets without a prefix checkbox stop here.
        if (prefixCheckBox == null) {
            return;
        }
        TextView tvSearchCount = (TextView) this.dialogView.findViewById(R.id.tv_search);
        TextView tvDescription = (TextView) this.dialogView.findViewById(R.id.tv_description);
        TextView wordView = (TextView) this.dialogView.findViewById(R.id.et_word);
        TextView meaningView = (TextView) this.dialogView.findViewById(R.id.et_meaning);
        String word = wordView.getText().toString().trim();
        String meaning = meaningView.getText().toString().trim();
        tvDescription.setText("");
        if (word.isEmpty() && meaning.isEmpty()) {
            startSearch(tvSearchCount, null, true, null);
            return;
        }
        String query = null;
        boolean exactMatch = false;
        try {
            // A missing tag fails on unboxing and leaves false, so the meaning column is chosen
            // unless the override below applies.
            exactMatch = (Boolean) wordView.getTag();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // use the other field when the chosen one is empty and the other is not
        if (exactMatch && word.isEmpty() && !meaning.isEmpty()) {
            exactMatch = false;
        } else if (!exactMatch && !word.isEmpty() && meaning.isEmpty()) {
            exactMatch = true;
        }
        if (exactMatch) {
            language = "word";
        } else {
            language = "meaning";
        }
        String text = (exactMatch ? wordView : meaningView).getText().toString();
        // quotes are doubled so the text stays inside the SQL literal
        String pattern = text.replace("'", "''");
        if (containsCheckBox.isChecked()) {
            tvDescription.setText("All " + language + " contain " + text);
            query = "'%" + pattern + "%'";
        } else if (prefixCheckBox.isChecked() && suffixCheckBox.isChecked()) {
            tvDescription.setText("All " + language + " starts with " + text + " or ends with " + text);
            query = "'" + pattern + "%' or " + language + " like '%" + pattern + "'";
        } else if (prefixCheckBox.isChecked()) {
            tvDescription.setText("All " + language + " starts with " + text);
            query = "'" + pattern + "%'";
        } else if (suffixCheckBox.isChecked()) {
            tvDescription.setText("All " + language + " ends with " + text);
            query = "'%" + pattern + "'";
        }
        startSearch(tvSearchCount, query, exactMatch, language);
    }
    /**
     * Cancels any running count, then starts one on the first or second search page's fragment;
     * other pages start nothing. The task is kept in searchTask so the next call can cancel it.
     */
    private void startSearch(TextView result, String query, boolean exactMatch, String language) {
        if (this.viewPager == null) {
            return;
        }
        int page = this.viewPager.getCurrentItem();
        if (this.searchTask != null) {
            this.searchTask.cancel(true);
        }
        if (page == MODE_FAVORITE_SEARCH) {
            if (this.commonFragment == null) {
                return;
            }
            this.searchTask = new SearchCountTask(this.commonFragment, result, query, exactMatch, language);
            this.searchTask.execute(new Void[0]);
        } else if (page == MODE_HISTORY_SEARCH && this.categoryFragment != null) {
            this.searchTask = new SearchCountTask(this.categoryFragment, result, query, exactMatch, language);
            this.searchTask.execute(new Void[0]);
        }
    }
    public void onBanglaFontClick(View v) {
        showAppDialog(16);
    }
    public void onBanglaStyleClick(View v) {
        showAppDialog(17);
    }
    public void onEnglishFontClick(View v) {
        showAppDialog(18);
    }
    public void onEnglishStyleClick(View v) {
        showAppDialog(19);
    }
    /**
     * Opens the tagged pair's word on the home page, leaving a list page first, then dismisses the
     * sheet.
     */
    @Override
    public void onSheetSearchClick(View v) {
        int mode = this.viewPager.getCurrentItem();
        if (mode == MODE_FAVORITE || mode == MODE_HISTORY || mode == MODE_LOG || mode == MODE_TEXT) {
            this.viewPager.setCurrentItem(BANGLA_TAB);
        }
        String word = ((Pair) v.getTag()).getEnglish();
        this.homeFragment.loadResult(word, true);
        dismissSheet();
    }
    /**
     * Only a HistoryListAdapter with items gives paragraph text; an empty adapter shows a toast
     * and any other adapter type does nothing.
     */
    public void onParagraphClick(View v) {
        PagedAdAdapter adapter = onDataChanged();
        if (adapter == null) {
            return;
        }
        if (adapter.getDataCount() == 0) {
            com.solrivo.android.main.utility.AppUtils.showToastWithDuration(this, "No paragraph found", 1);
            return;
        } else if (!(adapter instanceof HistoryListAdapter)) {
            return;
        }
        String paragraph = ((HistoryListAdapter) adapter).getResultText();
        this.dialogView = inflateSheet(R.layout.share_paragraph);
        if (this.dialogView == null) {
            return;
        }
        ((TextView) this.dialogView.findViewById(R.id.paragraph)).setText(paragraph);
        ((ImageView) this.dialogView.findViewById(R.id.icon)).setImageResource(R.drawable.ic_format_textdirection_l_to_r_white_24dp);
        this.dialogView.findViewById(R.id.icon).setClickable(false);
    }
    /**
     * Posts through the handler, so it can be called from any thread.
     */
    void showToast(final String message) {
        this.handler.post(new Runnable() {
            @Override
            public final void run() {
                com.solrivo.android.main.utility.AppUtils.showToastWithDuration(DictionaryActivity.this, message, 1);
            }
        });
    }
    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
        this.viewPager.setCurrentItem(tab.getPosition());
    }
    @Override
    public final PagerSlidingTabStrip getTabStrip() {
        return this.tabStrip;
    }
    /**
     * Returns the search box from onCreate, which is null if the layout had none.
     */
    public final AutoCompleteTextView exitScreen() {
        return this.searchInput;
    }
    /**
     * Returns the AppSettings instance obtained in onCreate.
     */
    public final AppSettings refreshAdsConfig() {
        return this.settings;
    }
    /**
     * Text for confirmation dialog 8 on the current list page; other pages get an empty message.
     */
    private String confirmMessage() {
        int mode = this.viewPager.getCurrentItem();
        if (mode == MODE_FAVORITE) {
            return "Do you really want to clear all favorites?";
        } else if (mode == MODE_HISTORY) {
            return "Do you really want to clear all history?";
        } else if (mode == MODE_TEXT) {
            return "Do you really want to clear all words?";
        } else if (mode == MODE_LOG) {
            return "Do you really want to clear all log view?";
        }
        return "";
    }
    public final void setFavoritesFragment(SearchSuggestionFragment favoritesFragment) {
        this.commonFragment = favoritesFragment;
    }
    public final void setLogFragment(WordOfDayFragment dictionaryPager) {
        this.dictionaryPager = dictionaryPager;
    }
    public final void setAllWordsFragment(SearchTabFragment allWordsFragment) {
        this.allWordsFragment = allWordsFragment;
    }
    /**
     * Returns currentWord, the incoming text not yet moved to the home page.
     */
    public final String onAdsFreeUnlocked() {
        return this.currentWord;
    }
    /**
     * Returns the list fragment on the current page, matching getPageForMode, or null on the home
     * and search pages; unlike onDataChanged it assumes the pager exists.
     */
    public final BaseListFragment refreshAdsFreeUi() {
        int mode = this.viewPager.getCurrentItem();
        if (mode == MODE_FAVORITE) {
            return this.wordsFragment;
        } else if (mode == MODE_HISTORY) {
            return this.favoriteFragment;
        } else if (mode == MODE_TEXT) {
            return this.allWordsFragment;
        } else if (mode == MODE_LOG) {
            return this.dictionaryPager;
        }
        return null;
    }
    public final GraphFragment checkStartupTasks() {
        return this.wordsFragment;
    }
    public final void setWordsFragment(GraphFragment wordsFragment) {
        this.wordsFragment = wordsFragment;
    }
    /**
     * Refreshes the favorites list only when the given list has items.
     */
    public final void setupMenuList(List<Pair> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        refreshWordsList();
    }
    private void refreshWordsList() {
        FavoriteAdapter adapter = getWordsAdapter();
        if (adapter == null) {
            return;
        }
        adapter.refresh();
    }
    private void refreshHistoryList() {
        HistoryAdapter2 adapter = getHistoryAdapter();
        if (adapter == null) {
            return;
        }
        adapter.refresh();
    }
    /**
     * The casts assume the favorites page uses a FavoriteAdapter and the history page a
     * HistoryAdapter2.
     */
    private FavoriteAdapter getWordsAdapter() {
        if (this.wordsFragment == null) {
            return null;
        }
        return (FavoriteAdapter) this.wordsFragment.getAdapter();
    }
    private HistoryAdapter2 getHistoryAdapter() {
        if (this.favoriteFragment == null) {
            return null;
        }
        return (HistoryAdapter2) this.favoriteFragment.getAdapter();
    }
    /**
     * Adds the item to the top of the favorites list or removes it, then updates its mark in the
     * other lists. Adding needs a TimedPair.
     */
    @Override
    public final void onFavoriteUpdated(boolean shouldAppend, Pair item) {
        FavoriteAdapter wordsAdapter = getWordsAdapter();
        if (wordsAdapter != null) {
            if (shouldAppend) {
                wordsAdapter.prependItem((TimedPair) item);
            } else {
                wordsAdapter.removeExisting(item);
            }
        }
        updateFavoriteState(item, shouldAppend);
    }
    /**
     * Lets the home page refresh its ads.
     */
    @Override
    protected final void refreshContent() {
        if (this.homeFragment != null) {
            this.homeFragment.refreshAdsIfAllowed();
        }
    }
    public final void setListFragment(SpecialityFragment categoryListFragment) {
        this.categoryFragment = categoryListFragment;
    }
    /**
     * Picks the page from the fragment's type, but only when the activity's own fragment for that
     * page exists; the adapter then comes from that stored fragment. The name is
     * AppUtils.getViewModeNames indexed by the adapter's view mode; no match gives "".
     */
    public final String getTitleForFragment(BaseListFragment fragment) {
        int mode = -1;
        if (this.viewPager != null) {
            if ((fragment instanceof GraphFragment) && this.wordsFragment != null) {
                mode = MODE_FAVORITE;
            } else if ((fragment instanceof HistoryFragment) && this.favoriteFragment != null) {
                mode = MODE_HISTORY;
            } else if ((fragment instanceof WordOfDayFragment) && this.dictionaryPager != null) {
                mode = MODE_LOG;
            } else if ((fragment instanceof SearchTabFragment) && this.allWordsFragment != null) {
                mode = MODE_TEXT;
            }
        }
        PagedAdAdapter adapter = getPageForMode(mode);
        if (adapter == null) {
            return "";
        }
        return com.solrivo.android.main.utility.AppUtils.getViewModeNames()[adapter.getViewMode()].toString();
    }
    @Override
    public final View.OnLongClickListener getLongClickListener() {
        return this.longClickListener;
    }
    /**
     * Stores a42 as true on a new thread, then has the home page refresh its ads on the UI thread.
     */
    public void onPaymentCrossClick(View v) {
        if (this.homeFragment == null) {
            return;
        }
        com.solrivo.android.main.utility.AppUtils.showLongToast(this, "You will find the option from left drawer too");
        new Thread(new Runnable() {
            @Override
            public final void run() {
                com.solrivo.android.main.utility.PreferenceUtil.saveBoolean(DictionaryActivity.this, "a42", true);
                DictionaryActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        DictionaryActivity.this.homeFragment.refreshAdsIfAllowed();
                    }
                });
            }
        }).start();
    }
    /**
     * Opens settings tab 2 with layout 34 on SDK levels above 28 and 35 otherwise; the result
     * returns as request 103.
     */
    public void onEnableQuickOptionClick(View v) {
        Intent intent;
        int id = 35;
        if (com.solrivo.android.main.utility.AppUtils.getSdkVersion() > 28) {
            id = 34;
        }
        intent = new Intent(this, ActivitySettings.class);
        intent.putExtra("tab", 2);
        intent.putExtra("layout_id", id);
        startActivityForResult(intent, 103);
    }
    /**
     * The tag is the home item position. Item id 1005 searches the clipboard, 1006 opens layout 34
     * and any other id 35; a missing tag leaves -1.
     */
    public void onEnableInstantScanningClick(View v) {
        int actionId = -1;
        try {
            actionId = ((Integer) v.getTag()).intValue();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        int container = this.homeFragment.getItemId(actionId);
        if (container == 1005) {
            onHomeCopyScannerClick(null);
            return;
        }
        Intent intent = new Intent(this, ActivitySettings.class);
        intent.putExtra("tab", 2);
        intent.putExtra("layout_id", container == 1006 ? 34 : 35);
        startActivityForResult(intent, 103);
    }
    /**
     * Only for build variant 0: when the custom keyboard is off or input mode b27 is not 0, the
     * switch gets zero width and the back-search view shows; otherwise the switch gets its
     * dimension width and the back-search view is hidden.
     */
    private void updateSwitchLayout() {
        if (com.solrivo.android.main.utility.AppConstants.buildVariant != 0) {
            return;
        }
        try {
            if (!com.solrivo.android.main.utility.AppUtils.isCustomKeyboardEnabled() || com.solrivo.android.main.utility.PreferenceUtil.getInt(this, "b27", com.solrivo.android.main.utility.AppUtils.getDefaultInputMode()) != 0) {
                this.logView.getLayoutParams().width = 0;
                this.backSearchView.setVisibility(View.VISIBLE);
            } else {
                this.logView.getLayoutParams().width = (int) getResources().getDimension(R.dimen.switch_width);
                this.backSearchView.setVisibility(View.GONE);
            }
            this.favoriteView.requestLayout();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Acts only in input mode b27 == 2: a touch down moves the cursor to the touched point on the
     * first line and focuses the field through focusSearchInput, and every event is consumed so
     * the touch's default handling does not run. The cursor goes to the offset when the touch is
     * past the line's end, else one before it. The view must be an EditText.
     */
    private void setupTouchSelection(final View searchInput) {
        searchInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                if (com.solrivo.android.main.utility.PreferenceUtil.getInt(DictionaryActivity.this, "b27", com.solrivo.android.main.utility.AppUtils.getDefaultInputMode()) != 2) {
                    return false;
                } else if (event.getAction() == 0) {
                    EditText et = (EditText) v;
                    Layout layout = et.getLayout();
                    float x = event.getX() + ((float) v.getScrollX());
                    int offset = layout.getOffsetForHorizontal(0, x);
                    if (offset > 0) {
                        if (x > layout.getLineMax(0)) {
                            et.setSelection(offset);
                        } else {
                            et.setSelection(offset - 1);
                        }
                    }
                    DictionaryActivity.this.focusSearchInput(et);
                }
                return true;
            }
        });
    }
    /**
     * With a10 off the drop-down is emptied; with it on, recent words from WordHistory fill it, on
     * the home page only.
     */
    final void loadSuggestions() {
        if (!com.solrivo.android.main.utility.PreferenceUtil.getBoolean(this, "a10", false)) {
            showSuggestions(null);
        } else if (this.homeFragment != null && this.viewPager != null) {
            if (this.viewPager.getCurrentItem() != BANGLA_TAB) {
                return;
            }
            List<String> list = com.solrivo.android.main.utility.WordHistory.getInstance().getRecentWords();
            if (list != null && list.size() != 0) {
                showSuggestions(list);
            }
        }
    }
    /**
     * Clears the search box only when it has text, so an empty box gets no text-change events.
     */
    public final void exitScreenSearch() {
        if (this.searchInput == null) {
            return;
        }
        if (this.searchInput.getText().toString().isEmpty()) {
            return;
        }
        this.searchInput.setText("");
    }
    /**
     * Order matters: request 117 is checked first, then any result carrying "changed" restarts the
     * app before the other request codes are looked at, so a changed settings screen under 103
     * restarts rather than reloads.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 117) {
            this.currentPosition = com.solrivo.android.main.utility.PreferenceUtil.getInt(this, "b12", com.solrivo.android.main.utility.AppConstants.defaultPosition);
        } else if (data != null && data.getBooleanExtra("changed", false)) {
            com.solrivo.android.main.utility.AppUtils.showToastWithDuration(this, "Applied settings need reloading......", 0);
            finish();
            com.solrivo.android.main.utility.AppUtils.restartApp(this);
        } else if (requestCode == 103) {
            reloadSettings();
            refreshAfterReset();
            com.solrivo.android.main.utility.AppUtils.applyOrientation2(this);
            updateSwitchLayout();
            if (this.homeFragment == null) {
                return;
            }
            this.homeFragment.refreshActionButton();
            if (this.homeFragment.isGroupedAdapter()) {
                this.homeFragment.loadHomeItems();
            }
        } else if (requestCode == 116) {
            if (resultCode == -1 && data != null) {
                String capturedWord = data.getStringExtra("String");
                if (capturedWord == null || capturedWord.isEmpty()) {
                    com.solrivo.android.main.utility.AppUtils.showLongToast(this, "No captured text found");
                } else {
                    openWord(capturedWord);
                }
            }
        } else if (requestCode == 104) {
            try {
                if (this.favoriteFragment != null) {
                    this.favoriteFragment.reloadData();
                }
                if (this.wordsFragment != null) {
                    this.wordsFragment.reloadData();
                }
                if (this.dictionaryPager != null) {
                    this.dictionaryPager.reloadData();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                com.solrivo.android.main.utility.AppUtils.showToastWithDuration(this, "Error while trying to sync", 1);
            }
        } else if (requestCode == 105) {
            if (this.wordsFragment != null) {
                try {
                    this.wordsFragment.reloadData();
                } catch (Exception ex2) {
                    ex2.printStackTrace();
                    com.solrivo.android.main.utility.AppUtils.showToastWithDuration(this, "Error while trying to sync", 1);
                }
            }
        } else if (requestCode == 100) {
            if (resultCode != -1 || data == null) {
                if (!com.solrivo.android.main.utility.AppUtils.isNetworkConnected(this)) {
                    com.solrivo.android.main.utility.AppUtils.showToastWithDuration(this, "You may need to have network connection to get this feature working", 1);
                }
                return;
            }
            if (this.viewPager == null) {
                return;
            }
            List<String> matches = data.getStringArrayListExtra("android.speech.extra.RESULTS");
            if (matches != null && matches.size() > 0) {
                if (matches.size() != 1 && (!com.solrivo.android.main.utility.PreferenceUtil.getBoolean(this, "a17", false))) {
                    this.tabTitles = (CharSequence[]) matches.toArray(new String[matches.size()]);
                    showAppDialog(21);
                } else if (this.viewPager.getCurrentItem() == BANGLA_TAB) {
                    if (this.homeFragment == null) {
                        return;
                    }
                    this.homeFragment.onWordSelected(matches.get(0));
                } else if (this.viewPager.getCurrentItem() == MODE_FAVORITE_SEARCH) {
                    if (this.commonFragment != null) {
                        this.commonFragment.searchWord(matches.get(0));
                    }
                } else if (this.viewPager.getCurrentItem() == MODE_HISTORY_SEARCH && this.categoryFragment != null) {
                    this.categoryFragment.searchWord(matches.get(0));
                }
            }
        }
    }
    /**
     * The keys match the utterance ids this class puts in utteranceParams. The two mic keys go to
     * the base class. On a list page any other key opens dialog 23; dead_end does nothing more; on
     * the home and search pages the meaning is spoken with the secondary engine, tagged dead_end.
     */
    @Override
    protected final void speakFromSheet(String key) {
        if (this.viewPager == null) {
            return;
        }
        if (key.equals("sheet_top_mic")) {
            super.speakFromSheet(key);
            return;
        } else if (key.startsWith("list_item_mic")) {
            super.speakFromSheet(key);
            return;
        }
        int mode = this.viewPager.getCurrentItem();
        if (mode == MODE_FAVORITE || mode == MODE_HISTORY || mode == MODE_LOG || mode == MODE_TEXT) {
            this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    DictionaryActivity.this.showAppDialog(23);
                }
            });
        } else if (key.equals("dead_end")) {
            // nothing more to speak
        } else if (mode == BANGLA_TAB) {
            String text;
            // The ungrouped home page speaks its secondary text; the grouped one speaks the
            // meaning stored in k45.
            if (this.homeFragment == null || !this.homeFragment.isGroupedAdapter()) {
                this.utteranceParams.put("utteranceId", "dead_end");
                text = this.homeFragment.getSecondaryText();
            } else {
                this.utteranceParams.put("utteranceId", "dead_end");
                text = com.solrivo.android.main.utility.PreferenceUtil.getString(this, "k45", null);
            }
            speakText(text, this.ttsSecondary, this.utteranceParams);
        } else if (mode == MODE_FAVORITE_SEARCH) {
            try {
                this.utteranceParams.put("utteranceId", "dead_end");
                speakText(this.commonFragment.getCurrentMeaning(), this.ttsSecondary, this.utteranceParams);
            } catch (Exception ex) {
            }
        } else if (mode == MODE_HISTORY_SEARCH) {
            try {
                this.utteranceParams.put("utteranceId", "dead_end");
                speakText(this.categoryFragment.getCurrentMeaning(), this.ttsSecondary, this.utteranceParams);
            } catch (Exception ex2) {
            }
        }
    }
    /**
     * Moves the shared WordHistory with moveNext and lets the home page run the resulting search;
     * onForwardClick does the same with movePrevious.
     */
    public void onBackwardClick(View v) {
        HomeFragment homeFragment = this.homeFragment;
        WordHistory.getInstance().moveNext();
        homeFragment.handlePendingSearch();
    }
    public void onForwardClick(View v) {
        HomeFragment homeFragment = this.homeFragment;
        WordHistory.getInstance().movePrevious();
        homeFragment.handlePendingSearch();
    }
    /**
     * Removes the overlay keyboard, which lives in its own window, before the activity leaves the
     * screen, and cancels the banner timeout started in onResume.
     */
    @Override
    public void onPause() {
        try {
            hideKeyboard(searchInput);
        } catch (Exception ex) {
        }
        try {
            this.adManager.cancelTimeout();
        } catch (Exception ex2) {
        }
        super.onPause();
    }
    private int MAX_ADJECTIVE_DEFAULT;
    com.solrivo.android.main.adapter.SuggestionAdapter2 adapter;
    /**
     * Runs when a sheet closes. k47 is compared with settings.drawerTextColor, k48 with
     * drawerBackgroundColor, k49 with accentColor and k50 with backgroundColor; any difference
     * copies the new values and makes the fragments release their content. Otherwise the search
     * pages rebuild their results. dialogView is cleared first so later handlers do not touch the
     * closed sheet.
     */
    @Override
    protected final void onSheetDismissed() {
        dialogView = null;
        try {
            boolean reload = false;

            int wordTextSize = PreferenceUtil.getInt(this, "k47", AppConstants.getDefaultWordTextSize(this));
            if (wordTextSize != settings.drawerTextColor) {
                settings.drawerTextColor = wordTextSize;
                reload = true;
            }
            int exampleTextSize = PreferenceUtil.getInt(this, "k48", AppConstants.getDefaultExampleTextSize(this));
            if (exampleTextSize != settings.drawerBackgroundColor) {
                settings.drawerBackgroundColor = exampleTextSize;
                reload = true;
            }

            int accentColor = PreferenceUtil.getInt(this, "k49", getResources().getColor(AppUtils.getBanglaListColor(this)));
            if (accentColor != settings.accentColor) {
                settings.accentColor = accentColor;
                reload = true;
            }
            int backgroundColor = PreferenceUtil.getInt(this, "k50", getResources().getColor(AppUtils.getEnglishListColor(this)));
            if (backgroundColor != settings.backgroundColor) {
                settings.backgroundColor = backgroundColor;
                reload = true;
            }

            if (reload) {
                releaseFragments();
                return;
            }


            if (viewPager == null) {
                return;
            }

            final int page = viewPager.getCurrentItem();

            if (page == MODE_FAVORITE_SEARCH) {
                if (commonFragment != null) {
                    commonFragment.reapplyQuery();
                }
            }
            if (page == MODE_HISTORY_SEARCH) {
                if (categoryFragment != null) {
                    categoryFragment.resetAdapter();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Forwards a word's favorite change to the home page, if it exists.
     */
    @Override
    protected final void onFavoriteChanged(String word, boolean isFavorite) {
        if (homeFragment == null)
            return;
        homeFragment.onWordStateChanged(word, isFavorite);
    }
    /**
     * Opens the word stored under k44 on the home page.
     */
    public void onWordOfTheDayClick(View hiddenInfo) {
        if (homeFragment == null)
            return;
        final String word = PreferenceUtil.getString(homeFragment.getActivity(), "k44", null);
        homeFragment.loadResult(word, true);
    }
    public void onClearClick(View questionmarkImage) {
        // While the drawer is open, a click only closes it, and the search text is not
        // cleared.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(android.view.Gravity.START)) {
            drawerLayout.closeDrawers();
            return;
        }
        resetSearchInput();
    }
    /**
     * Clears the home results and reloads synonyms and antonyms where k54 and k53 are on.
     */
    private void refreshFragments() {
        if (homeFragment == null)
            return;
        homeFragment.clearResults();
        if (PreferenceUtil.getBoolean(this, "k54", true))
            refreshSynonyms();
        if (PreferenceUtil.getBoolean(this, "k53", true))
            refreshAntonyms();
    }
    /**
     * On the home and search pages the home fragment rebuilds its current result; on list pages
     * the list adapter is reset. refreshAntonyms and refreshSynonyms make the same split with
     * their own reload call.
     */
    private void refreshExamples() {
        if (viewPager == null) return;
        final int currentPage = viewPager.getCurrentItem();
        if (currentPage == DictionaryActivity.this.BANGLA_TAB || currentPage == DictionaryActivity.this.MODE_FAVORITE_SEARCH || currentPage == DictionaryActivity.this.MODE_HISTORY_SEARCH) {

            if (homeFragment == null)
                return;
            homeFragment.reloadCurrentResult();

        } else {
            PagedAdAdapter wordAdapter = onDataChanged();
            if (wordAdapter != null) wordAdapter.resetAll();
        }
    }
    private void refreshAntonyms() {
        if (viewPager == null) return;
        int currentPage = viewPager.getCurrentItem();
        if (currentPage == DictionaryActivity.this.BANGLA_TAB || currentPage == DictionaryActivity.this.MODE_FAVORITE_SEARCH || currentPage == DictionaryActivity.this.MODE_HISTORY_SEARCH) {

            if (homeFragment == null)
                return;
            homeFragment.reloadActiveResult();

        } else {
            PagedAdAdapter wordAdapter = onDataChanged();
            if (wordAdapter != null) wordAdapter.resetAll();
        }
    }
    private void refreshSynonyms() {
        if (viewPager == null) return;
        final int currentPage = viewPager.getCurrentItem();
        if (currentPage == DictionaryActivity.this.BANGLA_TAB || currentPage == DictionaryActivity.this.MODE_FAVORITE_SEARCH || currentPage == DictionaryActivity.this.MODE_HISTORY_SEARCH) {

            if (homeFragment == null)
                return;
            homeFragment.reloadSavedResult();

        } else {
            PagedAdAdapter wordAdapter = onDataChanged();
            if (wordAdapter != null) wordAdapter.resetAll();
        }
    }
    /**
     * Builds and shows dialog dialogId. setupDialog gets the builder first, and when it returns
     * true the switch below is skipped. Positive answers go to applyDialogChoice and negative ones
     * to handleDialogResult, both with the selected index. Ids without a case are shown as the
     * builder was left.
     */
    @Override
    public final void showAppDialog(int dialogId) {
        SimpleDialog.Builder builder = new SimpleDialog.Builder(AppUtils.isLightTheme() ? R.style.SimpleDialogLight : R.style.SimpleDialog) {
            // The date-range dialog shows dialogView as its content; the positive and negative
            // callbacks pass the dialog id and the selection to the activity's handlers.
            @Override
            protected void onBuildDone(com.rey.material.app.Dialog dialog) {
                if (dialogId == 23) dialog.contentView(dialogView);
            }
            @Override
            public final void onPositiveActionClicked(com.rey.material.app.DialogFragment dialog) {
                super.onPositiveActionClicked(dialog);
                applyDialogChoice(DictionaryActivity.this, dialogId, getSelectedIndex());
            }

            @Override
            public final void onNegativeActionClicked(com.rey.material.app.DialogFragment dialog) {
                super.onNegativeActionClicked(dialog);
                DictionaryActivity.this.handleDialogResult(dialogId, getSelectedIndex());
            }
        };


        boolean isHandled = setupDialog(dialogId, builder);


        if (!isHandled) {
            switch (dialogId) {
                case 7:
                    // Options 5, 10, 15 up to 505; the stored index K28 is preselected.
                    builder.items(buildPercentOptions(), PreferenceUtil.getInt(this, "K28", 0)).title("Max word suggestions").positiveAction("OK").negativeAction("CANCEL");
                    break;
                case 30:
                    // In the count options index 0 is "All" and index i is i, so the stored value
                    // is also the index to preselect.
                    builder.items(buildResultCountOptions(), PreferenceUtil.getInt(this, "a28", 10)).title("Max Verb meaning").positiveAction("OK").negativeAction("CANCEL");
                    break;
                case 31:
                    builder.items(buildResultCountOptions(), PreferenceUtil.getInt(this, "a27", 10)).title("Max noun meaning").positiveAction("OK").negativeAction("CANCEL");
                    break;
                case 32:
                    builder.items(buildResultCountOptions(), PreferenceUtil.getInt(this, "a29", 10)).title("Max adjective meaning").positiveAction("OK").negativeAction("CANCEL");
                    break;
                case 33:
                    builder.items(buildResultCountOptions(), PreferenceUtil.getInt(this, "a30", 10)).title("Max adverb meaning").positiveAction("OK").negativeAction("CANCEL");
                    break;
                case 34:
                    builder.items(buildResultCountOptions(), PreferenceUtil.getInt(this, "a31", 10)).title("Max relevant meaning").positiveAction("OK").negativeAction("CANCEL");
                    break;

                case 0:
                    builder.items(buildResultCountOptions(), PreferenceUtil.getInt(this, "K18", 3)).title("Max noun meaning").positiveAction("OK").negativeAction("CANCEL");
                    break;
                case 1:
                    builder.items(buildResultCountOptions(), PreferenceUtil.getInt(this, "K19", 3)).title("Max verb meaning").positiveAction("OK").negativeAction("CANCEL");
                    break;
                case 2:
                    builder.items(buildResultCountOptions(), PreferenceUtil.getInt(this, "K21", 3)).title("Max adjective meaning").positiveAction("OK").negativeAction("CANCEL");
                    break;
                case 3:
                    builder.items(buildResultCountOptions(), PreferenceUtil.getInt(this, "K20", 3)).title("Max adverb meaning").positiveAction("OK").negativeAction("CANCEL");
                    break;

                case 5:
                    builder.items(buildResultCountOptions(), PreferenceUtil.getInt(this, "k32", 8)).title("Show Max Synonym").positiveAction("OK").negativeAction("CANCEL");
                    break;
                case 6:
                    builder.items(buildResultCountOptions(), PreferenceUtil.getInt(this, "k33", 8)).title("Show Max Antonym").positiveAction("OK").negativeAction("CANCEL");
                    break;


                case 10:
                    // Text size options start at 12, so the stored size minus 12 is the index: a
                    // size of 16 preselects index 4.
                    builder.items(textSizeOptions(), PreferenceUtil.getInt(this, "k40", AppConstants.getDefaultMeaningTextSize(this)) - 12)
                            .title(AppUtils.getLanguageName() + " Text Size").positiveAction("OK").negativeAction("CANCEL");
                    break;
                case 11:
                    builder.items(textSizeOptions(), PreferenceUtil.getInt(this, "k41", AppConstants.getDefaultEnglishTextSize(this)) - 12).title("English Text Size").positiveAction("OK").negativeAction("CANCEL");
                    break;
                case 12:
                    builder.items(textSizeOptions(), PreferenceUtil.getInt(this, "k47", AppConstants.getDefaultWordTextSize(this)) - 12).title(AppUtils.getLanguageName() + " Text Size").positiveAction("OK").negativeAction("CANCEL");
                    break;
                case 13:
                    builder.items(textSizeOptions(), PreferenceUtil.getInt(this, "k48", AppConstants.getDefaultExampleTextSize(this)) - 12).title("English Text Size").positiveAction("OK").negativeAction("CANCEL");
                    break;

                case 16:
                    builder.items(AppConstants.getFontOptions(), PreferenceUtil.getInt(this, "k57", 1))
                            .title(AppUtils.getLanguageName() + " text Font").positiveAction("OK").negativeAction("CANCEL");
                    break;
                case 17:
                    builder.items(AppConstants.getStyleOptions(), PreferenceUtil.getInt(this, "k58", 0))
                            .title(AppUtils.getLanguageName() + " text Style").positiveAction("OK").negativeAction("CANCEL");
                    break;
                case 18:
                    builder.items(AppConstants.getFontOptions(), PreferenceUtil.getInt(this, "k59", 1)).title("English Text Font").positiveAction("OK").negativeAction("CANCEL");
                    break;
                case 19:
                    builder.items(AppConstants.getStyleOptions(), PreferenceUtil.getInt(this, "k60", 0)).title("English Text Style").positiveAction("OK").negativeAction("CANCEL");
                    break;

                case 20:
                    builder.items(AppUtils.getWordLengthOptions(), PreferenceUtil.getInt(this, "k78", 0)).title("Minimum Length Of Word").positiveAction("OK").negativeAction("CANCEL");
                    break;

                case 21:
                    builder.items(tabTitles, 0).title("Select from below").positiveAction("OK").negativeAction("CANCEL");
                    break;
                case 22:
                    try {
                        final int selectedOption = onDataChanged().getViewMode();
                        CharSequence[] dateRangeOptions = AppUtils.getDateRangeLabels();
                        // The current date-range label shows the count, one less than the
                        // adapter's item count, so 11 items append " (10)".
                        int itemCount = onDataChanged().getItemCount() - 1;
                        dateRangeOptions[selectedOption] = dateRangeOptions[selectedOption] + " (" + itemCount + ")";

                        builder.items(dateRangeOptions, selectedOption).title("Select date range").positiveAction("OK").negativeAction("CANCEL");
                    } catch (final Exception e) {
                        AppUtils.showToastWithDuration(this, "Please try again", 1);
                    }
                    break;
                case 23:
                    builder.title("Select date range-(From & To)").positiveAction("OK").negativeAction("CANCEL");
                    // The date layout becomes dialogView, which onBuildDone sets as the content
                    // and applyDialogChoice case 23 reads the pickers from.
                    dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_date_reange, null);
                    break;
                case 29:
                    try {
                        int sessionCount = onDataChanged().getTotalCount();
                        CharSequence[] resultCountOptions = refreshAdsFreeUi().getSortOptions();


                        builder.items(resultCountOptions, sessionCount).title("Select Sort Criteria").positiveAction("OK").negativeAction("CANCEL");
                    } catch (final Exception e) {
                        AppUtils.showToastWithDuration(this, "Please try again", 1);
                    }
                    break;
                case 26:
                    try {
                        final HistoryAdapter2 session = (HistoryAdapter2) onDataChanged();
                        CharSequence[] strings = session.getSessionNames();
                        // The session list is shifted by one against getSelectedSession.
                        final int selectedOption = session.getSelectedSession() + 1;
                        builder.items(strings, selectedOption).title("Select a session").positiveAction("OK").negativeAction("CANCEL");
                    } catch (final Exception e) {
                        AppUtils.showToastWithDuration(this, "Please try again", 1);
                    }
                    break;
                case 8:
                    builder.message(confirmMessage()).title("Confirm?").positiveAction("OK").negativeAction("CANCEL");
                    break;
            }
        }
        com.rey.material.app.DialogFragment dialog = com.rey.material.app.DialogFragment.newInstance(builder);
        try {
            dialog.show(getSupportFragmentManager(), null);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Thirty labels, "12" to "41"; index i stands for size i + 12.
     */
    private static CharSequence[] textSizeOptions() {
        CharSequence[] arrayOfCharSequence = new CharSequence[30];
        for (int i = 0; i < arrayOfCharSequence.length; i++)
            arrayOfCharSequence[i] = (i + 12) + "";
        return arrayOfCharSequence;
    }
    /**
     * Rereads AppSettings from preferences, then the suggestion fields.
     */
    private void reloadSettings() {
        AppSettings.getInstance(this).reload(this);
        loadSettings();
    }
    /**
     * b12 gives the suggestion type; K28 gives the limit as (K28 + 1) * 5.
     */
    private void loadSettings() {
        currentPosition = PreferenceUtil.getInt(this, "b12", AppConstants.DEFAULT_SUGGESTION_POSITION);
        currentPosition2 = (PreferenceUtil.getInt(this, "K28", 0) + 1) * 5;
    }
    /**
     * Fills the suggestion drop-down with column 0 of every row database.findWords returns and
     * shows it, returning true when rows were found. The cursor is closed in both outcomes, and an
     * empty result leaves the old suggestions in place.
     */
    public final boolean unzipAsset(String query) {
        Cursor cursor = database.findWords(query);
        if (cursor != null && cursor.moveToFirst()) {

            suggestionAdapter.clear();

            do {
                suggestionAdapter.addItem(cursor.getString(0));
            } while (cursor.moveToNext());

            cursor.close();

            suggestionAdapter.notifyDataSetChanged();


            try {
                searchInput.showDropDown();
            } catch (final Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (cursor != null) {
            cursor.close();
        }
        return false;
    }
    public void onSuggestionClick(View hiddenInfo) {
        openSuggestionType();
    }
    /**
     * Opens the chooser for b12; its result arrives as request 117, which rereads currentPosition.
     */
    final void openSuggestionType() {
        Intent homeIntent = new Intent(this, SuggestionTypeActivity.class);
        homeIntent.putExtra("TYPE_KEY", "b12");
        startActivityForResult(homeIntent, 117);

    }
    /**
     * A tap on the style already selected does nothing; otherwise k55 is set false, the two boxes
     * swap and synonyms are reloaded. The other three style handlers work the same, with k55 true
     * for synonyms and k56 for antonyms.
     */
    public void onSynonymeListStyle(View hiddenInfo) {
        if (dialogView == null) return;
        if (((com.rey.material.widget.CompoundButton) dialogView
                .findViewById(R.id.synonym_list_style)).isChecked())
            return;
        PreferenceUtil.saveBoolean(this, "k55", false);
        ((com.rey.material.widget.CompoundButton) dialogView
                .findViewById(R.id.synonym_list_style)).setChecked(true);
        ((com.rey.material.widget.CompoundButton) dialogView
                .findViewById(R.id.synonym_paragraph_style)).setChecked(false);
        reloadSettings();
        refreshSynonyms();
    }
    public void onSynonymeParagrapStyle(View hiddenInfo) {
        if (dialogView == null) return;
        if (((com.rey.material.widget.CompoundButton) dialogView
                .findViewById(R.id.synonym_paragraph_style)).isChecked())
            return;
        PreferenceUtil.saveBoolean(this, "k55", true);
        ((com.rey.material.widget.CompoundButton) dialogView
                .findViewById(R.id.synonym_list_style)).setChecked(false);
        ((com.rey.material.widget.CompoundButton) dialogView
                .findViewById(R.id.synonym_paragraph_style)).setChecked(true);
        reloadSettings();
        refreshSynonyms();
    }
    public void onAntonymParagrapStyle(View hiddenInfo) {
        if (dialogView == null) return;
        if (((com.rey.material.widget.CompoundButton) dialogView
                .findViewById(R.id.antonym_paragraph_style)).isChecked())
            return;
        PreferenceUtil.saveBoolean(this, "k56", true);
        ((com.rey.material.widget.CompoundButton) dialogView
                .findViewById(R.id.antonym_paragraph_style)).setChecked(true);
        ((com.rey.material.widget.CompoundButton) dialogView.findViewById(R.id.antonym_list_style)).setChecked(false);
        reloadSettings();
        refreshAntonyms();
    }
    public void onAntonymListStyle(View hiddenInfo) {
        if (dialogView == null) return;
        if (((com.rey.material.widget.CompoundButton) dialogView
                .findViewById(R.id.antonym_list_style)).isChecked())
            return;
        PreferenceUtil.saveBoolean(this, "k56", false);
        ((com.rey.material.widget.CompoundButton) dialogView.findViewById(R.id.antonym_paragraph_style)).setChecked(false);
        ((com.rey.material.widget.CompoundButton) dialogView.findViewById(R.id.antonym_list_style)).setChecked(true);

        reloadSettings();
        refreshAntonyms();
    }
    public void onWordsLimitClick(View v) {
        showAppDialog(7);
    }
    /**
     * Flips the English box, then stores the state under K22 and settings.nightModeEnabled; the
     * box is flipped even before the home page exists, but nothing is stored then.
     */
    public void onEnglishCheckClick(View hiddenInfo) {
        if (dialogView == null) return;
        ((com.rey.material.widget.CompoundButton) dialogView.findViewById(R.id.cb_english)).setChecked((!((com.rey.material.widget.CompoundButton) dialogView.findViewById(R.id.cb_english)).isChecked()));

        if (homeFragment == null)
            return;


        if (((com.rey.material.widget.CompoundButton) dialogView.findViewById(R.id.cb_english)).isChecked()) {
            PreferenceUtil.saveBoolean(this, "K22", true);
            settings.nightModeEnabled = true;
        } else {
            PreferenceUtil.saveBoolean(this, "K22", false);
            settings.nightModeEnabled = false;
        }
        if (viewPager == null) return;

        int currentPage = viewPager.getCurrentItem();
        if (currentPage == DictionaryActivity.this.BANGLA_TAB || currentPage == DictionaryActivity.this.MODE_FAVORITE_SEARCH || currentPage == DictionaryActivity.this.MODE_HISTORY_SEARCH) {
            homeFragment.reloadCurrentResult();
        } else {
            onDataChanged().resetAll();
        }
    }
    /**
     * Stores the opposite of the example box under K15 and settings.soundEnabled, sets the box to
     * it and reloads examples.
     */
    public void onExampleClick(View hiddenInfo) {
        settings.soundEnabled = !((com.rey.material.widget.CompoundButton) dialogView.findViewById(R.id.cb_example)).isChecked();
        PreferenceUtil.saveBoolean(this, "K15", settings.soundEnabled);
        if (dialogView == null) return;
        ((com.rey.material.widget.CompoundButton) dialogView.findViewById(R.id.cb_example)).setChecked(settings.soundEnabled);
        refreshExamples();
    }
    public void onNounClick(View hiddenInfo) {
        showAppDialog(0);
    }
    public void onMaxSynonymClick(View hiddenInfo) {
        showAppDialog(5);
    }
    public void onMaxAntonymClick(View hiddenInfo) {
        showAppDialog(6);
    }
    public void onVerbClick(View hiddenInfo) {
        showAppDialog(1);

    }
    public void onAdjectiveClick(View hiddenInfo) {
        showAppDialog(2);

    }
    public void onAdverbClick(View hiddenInfo) {
        showAppDialog(3);

    }
    public void onBasicVerbClick(View v) {
        showAppDialog(30);

    }
    public void onBasicNounClick(View v) {
        showAppDialog(31);

    }
    public void onBasicAdjectiveClick(View v) {
        showAppDialog(32);


    }
	public void onBasicAdverbClick(View view) {
		showAppDialog(33);
	}
	public void onBasicRelevantClick(View view) {
		showAppDialog(34);
	}
	/**
	 * Flips K16, copies it to settings.vibrateEnabled and redraws the box and synonyms.
	 * onAntonymClick does the same with K17 and settings.autoSpeakEnabled.
	 */
	public void onClickSynonym(View view) {
		if (sheetView == null)
			return;
		com.rey.material.widget.CompoundButton checkBox = (com.rey.material.widget.CompoundButton) sheetView
				.findViewById(com.bddroid.android.prepbangla.R.id.cb_synonym);
		boolean isChecked = !checkBox.isChecked();
		settings.vibrateEnabled = isChecked;
		PreferenceUtil.saveBoolean(DictionaryActivity.this, "K16", isChecked);
		loadSynonymState();
		refreshSynonyms();
	}
	private void loadSynonymState() {
		boolean state = PreferenceUtil.getBoolean(DictionaryActivity.this,
				"K16", true);
		if (sheetView == null)
			return;
		((com.rey.material.widget.CompoundButton) sheetView
				.findViewById(com.bddroid.android.prepbangla.R.id.cb_synonym))
				.setChecked(state);
	}
	public void onAntonymClick(View view) {
		if (sheetView == null)
			return;
		com.rey.material.widget.CompoundButton checkBox = (com.rey.material.widget.CompoundButton) sheetView
				.findViewById(com.bddroid.android.prepbangla.R.id.cb_antonym);
		boolean isChecked = !checkBox.isChecked();
		settings.autoSpeakEnabled = isChecked;
		PreferenceUtil.saveBoolean(DictionaryActivity.this, "K17", isChecked);
		loadAntonymState();
		homeFragment.reloadActiveResult();
	}
	/**
	 * Flips k53 from its stored value rather than from the box, then reloads settings and
	 * antonyms; onSynonymMeaningAttached does the same with k54.
	 */
	public void onAntonymMeaningAttached(View view) {
		if (sheetView == null)
			return;
		boolean isChecked = !PreferenceUtil.getBoolean(DictionaryActivity.this,
				"k53", true);
		PreferenceUtil.saveBoolean(DictionaryActivity.this, "k53",
				isChecked);
		loadAntonymAttached();
		reloadSettings();
		refreshAntonyms();
	}
	public void onSynonymMeaningAttached(View view) {
		if (sheetView == null)
			return;
		boolean isChecked = !PreferenceUtil.getBoolean(DictionaryActivity.this,
				"k54", true);
		PreferenceUtil.saveBoolean(DictionaryActivity.this, "k54",
				isChecked);
		loadSynonymAttached();
		reloadSettings();
		refreshSynonyms();
	}
	private void loadAntonymState() {
		boolean state = PreferenceUtil.getBoolean(DictionaryActivity.this,
				"K17", true);
		if (sheetView == null)
			return;
		((com.rey.material.widget.CompoundButton) sheetView
				.findViewById(com.bddroid.android.prepbangla.R.id.cb_antonym))
				.setChecked(state);
	}
	/**
	 * The home page fills every section of the settings sheet; the list text styles are filled on
	 * any page.
	 */
	private void refreshViewState() {
		if (viewPager.getCurrentItem() == DictionaryActivity.BANGLA_TAB) {
			hideListSizeLayouts();
			refreshSynonymSection();
			refreshAntonymSection();
			refreshVerbNounSection();
			refreshSuggestionSection();
			refreshTextLabels();
			resetSettings();
		}
		refreshListTextStyles();
	}
	private void refreshTextLabels() {
		refreshBanglaTextSize();
		refreshBanglaFontLabel();
		refreshBanglaStyleLabel();
		refreshEnglishTextSize();
		refreshBanglaTextColor();
		refreshEnglishTextColor();
		refreshEnglishFontLabel();
		refreshEnglishStyleLabel();
	}
	private void refreshSynonymSection() {
		loadSynonymState();
		refreshMaxSynonym();
		loadSynonymAttached();
		loadSynonymStyle();
	}
	private void refreshAntonymSection() {
		refreshMaxAntonym();
		loadAntonymState();
		loadAntonymAttached();
		loadAntonymStyle();
	}
	private void refreshVerbNounSection() {
		loadExampleCheckbox();
		refreshMaxVerb();
		refreshMaxNoun();
		refreshMaxAdverb();
		refreshMaxAdjective();
		loadEnglishCheckbox();
	}
	private void refreshSuggestionSection() {
		refreshSuggestionType();
		refreshWordsLimit();
	}
	private void loadSynonymAttached() {
		if (sheetView == null)
			return;
		((com.rey.material.widget.CheckBox) sheetView
				.findViewById(com.bddroid.android.prepbangla.R.id.cb_synonym_attached))
				.setChecked(PreferenceUtil.getBoolean(DictionaryActivity.this,
						"k54", true));
	}
	private void loadAntonymAttached() {
		if (sheetView == null)
			return;
		((com.rey.material.widget.CheckBox) sheetView
				.findViewById(com.bddroid.android.prepbangla.R.id.cb_antonym_attached))
				.setChecked(PreferenceUtil.getBoolean(DictionaryActivity.this,
						"k53", true));
	}
	private void hideListSizeLayouts() {
		if (sheetView == null)
			return;
		sheetView
				.findViewById(
						com.bddroid.android.prepbangla.R.id.layout_bangla_text_size_color_for_list)
				.setVisibility(View.GONE);
		sheetView
				.findViewById(
						com.bddroid.android.prepbangla.R.id.layout_english_text_size_color_for_list)
				.setVisibility(View.GONE);
	}
	private void refreshListTextStyles() {
		refreshBanglaListSize();
		refreshEnglishListSize();
		refreshBanglaListColor();
		refreshEnglishListColor();
	}
	private void refreshBanglaListSize() {
		if (sheetView == null)
			return;
		((android.widget.TextView) sheetView
				.findViewById(com.bddroid.android.prepbangla.R.id.edit_text_bangla_text_size_list))
				.setText(""
						+ PreferenceUtil.getInt(DictionaryActivity.this,
								"k47",
								AppConstants.getDefaultBanglaListTextSize(DictionaryActivity.this)));
		if (AppUtils.useGenericMeaningLabel()) {
			((android.widget.TextView) sheetView
					.findViewById(com.bddroid.android.prepbangla.R.id.meaning_style_list))
					.setText(getString(com.bddroid.android.prepbangla.R.string.meaning_text_style_list,
							"Meaning"));
		} else {
			((android.widget.TextView) sheetView
					.findViewById(com.bddroid.android.prepbangla.R.id.meaning_style_list))
					.setText(getString(com.bddroid.android.prepbangla.R.string.meaning_text_style_list,
							AppUtils.getMeaningLanguageName()));
		}
	}
	private void refreshBanglaListColor() {
		if (sheetView == null)
			return;
		sheetView
				.findViewById(
						com.bddroid.android.prepbangla.R.id.text_view_bangla_text_clor_list)
				.setBackgroundColor(
						PreferenceUtil.getInt(DictionaryActivity.this,
								"k49", getResources().getColor(
										AppUtils.getBanglaListColor(DictionaryActivity.this))));
	}
	private void refreshEnglishListSize() {
		if (sheetView == null)
			return;
		((android.widget.TextView) sheetView
				.findViewById(com.bddroid.android.prepbangla.R.id.edit_text_english_text_size_list))
				.setText(""
						+ PreferenceUtil.getInt(DictionaryActivity.this,
								"k48",
								AppConstants.getDefaultEnglishListTextSize(DictionaryActivity.this)));
	}
	private void refreshEnglishListColor() {
		if (sheetView == null)
			return;
		sheetView
				.findViewById(
						com.bddroid.android.prepbangla.R.id.text_view_english_text_clor_list)
				.setBackgroundColor(
						PreferenceUtil.getInt(DictionaryActivity.this,
								"k50", getResources().getColor(
										AppUtils.getEnglishListColor(DictionaryActivity.this))));
	}
	private void refreshWordsLimit() {
		if (sheetView == null)
			return;
		int value = PreferenceUtil.getInt(DictionaryActivity.this,
				"K28", 0);
		// the stored value is a step index, each step adds five words
		((android.widget.TextView) sheetView
				.findViewById(com.bddroid.android.prepbangla.R.id.words_limit))
				.setText("" + (value + 1) * 5);
	}
	private void refreshSuggestionType() {
		if (sheetView == null)
			return;
		int index = PreferenceUtil.getInt(DictionaryActivity.this,
				"b12", AppConstants.defaultSuggestionType);
		if (index == -1) {
			((android.widget.TextView) sheetView
					.findViewById(com.bddroid.android.prepbangla.R.id.suggestion_type))
					.setText("No Suggestion");
			return;
		}
		// the names list is offset by one from the stored index
		((android.widget.TextView) sheetView
				.findViewById(com.bddroid.android.prepbangla.R.id.suggestion_type))
				.setText("Suggestion: " + AppConstants.suggestionTypeNames[index + 1]);
	}
	private void refreshBanglaTextSize() {
		if (sheetView == null)
			return;
		((android.widget.TextView) sheetView
				.findViewById(com.bddroid.android.prepbangla.R.id.edit_text_bangla_text_size))
				.setText(""
						+ PreferenceUtil.getInt(DictionaryActivity.this,
								"k40",
								AppConstants.getDefaultBanglaTextSize(DictionaryActivity.this)));
		if (AppUtils.useGenericMeaningLabel()) {
			((android.widget.TextView) sheetView
					.findViewById(com.bddroid.android.prepbangla.R.id.meaning_style))
					.setText("Meaning text style");
		} else {
			((android.widget.TextView) sheetView
					.findViewById(com.bddroid.android.prepbangla.R.id.meaning_style))
					.setText(AppUtils.getMeaningLanguageName() + " text style");
		}
	}
	private void refreshBanglaFontLabel() {
		if (sheetView == null)
			return;
		CharSequence[] titles = AppConstants.getFontNames();
		int index = PreferenceUtil.getInt(DictionaryActivity.this,
				"k57", 1);
		((android.widget.TextView) sheetView
				.findViewById(com.bddroid.android.prepbangla.R.id.text_view_bangla_text_font))
				.setText("" + titles[index]);
	}
	private void refreshBanglaStyleLabel() {
		if (sheetView == null)
			return;
		CharSequence[] titles = AppConstants.getFontStyleNames();
		int index = PreferenceUtil.getInt(DictionaryActivity.this,
				"k58", 0);
		((android.widget.TextView) sheetView
				.findViewById(com.bddroid.android.prepbangla.R.id.text_view_bangla_text_style))
				.setText("" + titles[index]);
	}
	private void refreshEnglishFontLabel() {
		if (sheetView == null)
			return;
		CharSequence[] titles = AppConstants.getFontNames();
		int index = PreferenceUtil.getInt(DictionaryActivity.this,
				"k59", 1);
		((android.widget.TextView) sheetView
				.findViewById(com.bddroid.android.prepbangla.R.id.text_view_english_text_font))
				.setText("" + titles[index]);
	}
	private void refreshEnglishStyleLabel() {
		if (sheetView == null)
			return;
		CharSequence[] titles = AppConstants.getFontStyleNames();
		int index = PreferenceUtil.getInt(DictionaryActivity.this,
				"k60", 0);
		((android.widget.TextView) sheetView
				.findViewById(com.bddroid.android.prepbangla.R.id.text_view_english_text_style))
				.setText("" + titles[index]);
	}
	private void refreshBanglaTextColor() {
		if (sheetView == null)
			return;
		sheetView
				.findViewById(com.bddroid.android.prepbangla.R.id.text_view_bangla_text_clor)
				.setBackgroundColor(
						PreferenceUtil.getInt(DictionaryActivity.this,
								"k42", getResources().getColor(
										AppUtils.getBanglaColor(DictionaryActivity.this))));
	}
	private void refreshEnglishTextSize() {
		if (sheetView == null)
			return;
		((android.widget.TextView) sheetView
				.findViewById(com.bddroid.android.prepbangla.R.id.edit_text_english_text_size))
				.setText(""
						+ PreferenceUtil.getInt(DictionaryActivity.this,
								"k41",
								AppConstants.getDefaultEnglishTextSize(DictionaryActivity.this)));
	}
	private void refreshEnglishTextColor() {
		if (sheetView == null)
			return;
		sheetView
				.findViewById(com.bddroid.android.prepbangla.R.id.text_view_english_text_clor)
				.setBackgroundColor(
						PreferenceUtil.getInt(DictionaryActivity.this,
								"k43", getResources().getColor(
										AppUtils.getEnglishColor(DictionaryActivity.this))));
	}
	private void loadSynonymStyle() {
		if (sheetView == null)
			return;
		((com.rey.material.widget.CompoundButton) sheetView
				.findViewById(com.bddroid.android.prepbangla.R.id.synonym_paragraph_style))
				.setChecked(PreferenceUtil.getBoolean(DictionaryActivity.this,
						"k55", false));
		((com.rey.material.widget.CompoundButton) sheetView
				.findViewById(com.bddroid.android.prepbangla.R.id.synonym_list_style))
				.setChecked(!PreferenceUtil.getBoolean(DictionaryActivity.this,
						"k55", false));
	}
	private void loadAntonymStyle() {
		if (sheetView == null)
			return;
		((com.rey.material.widget.CompoundButton) sheetView
				.findViewById(com.bddroid.android.prepbangla.R.id.antonym_paragraph_style))
				.setChecked(PreferenceUtil.getBoolean(DictionaryActivity.this,
						"k56", false));
		((com.rey.material.widget.CompoundButton) sheetView
				.findViewById(com.bddroid.android.prepbangla.R.id.antonym_list_style))
				.setChecked(!PreferenceUtil.getBoolean(DictionaryActivity.this,
						"k56", false));
	}
	public void onAttachFileClick(View view) {
		if (sheetView == null)
			return;
		((com.rey.material.widget.CompoundButton) sheetView
				.findViewById(com.bddroid.android.prepbangla.R.id.cb_attach_file))
				.setChecked(!((com.rey.material.widget.CompoundButton) sheetView
						.findViewById(com.bddroid.android.prepbangla.R.id.cb_attach_file))
						.isChecked());
	}
	private void loadEnglishCheckbox() {
		if (sheetView == null)
			return;
		((com.rey.material.widget.CompoundButton) sheetView
				.findViewById(com.bddroid.android.prepbangla.R.id.cb_english))
				.setChecked(PreferenceUtil.getBoolean(DictionaryActivity.this,
						"K22", true));
	}
	/**
	 * A limit of 0 or less shows "All", matching index 0 of buildResultCountOptions; the other
	 * limit labels here follow the same rule with their own keys and defaults.
	 */
	private void refreshMaxAdverb() {
		if (sheetView == null)
			return;
		int limit = PreferenceUtil.getInt(DictionaryActivity.this,
				"K20", 3);
		String lim = "All";
		if (limit > 0)
			lim = String.valueOf(limit);
		((android.widget.TextView) sheetView
				.findViewById(com.bddroid.android.prepbangla.R.id.max_adverb))
				.setText(lim);
	}
	private void refreshMaxAdjective() {
		if (sheetView == null)
			return;
		int limit = PreferenceUtil.getInt(DictionaryActivity.this,
				"K21", 3);
		String lim = "All";
		if (limit > 0)
			lim = String.valueOf(limit);
		((android.widget.TextView) sheetView
				.findViewById(com.bddroid.android.prepbangla.R.id.max_adj))
				.setText(lim);
	}
	private void refreshMaxVerb() {
		if (sheetView == null)
			return;
		int limit = PreferenceUtil.getInt(DictionaryActivity.this,
				"K19", 3);
		String lim = "All";
		if (limit > 0)
			lim = String.valueOf(limit);
		((android.widget.TextView) sheetView
				.findViewById(com.bddroid.android.prepbangla.R.id.max_verb))
				.setText(lim);
	}
	private void refreshMaxNoun() {
		if (sheetView == null)
			return;
		int limit = PreferenceUtil.getInt(DictionaryActivity.this,
				"K18", 3);
		String lim = "All";
		if (limit > 0)
			lim = String.valueOf(limit);
		((android.widget.TextView) sheetView
				.findViewById(com.bddroid.android.prepbangla.R.id.max_noun))
				.setText(lim);
	}
	private void refreshBasicVerbLimit() {
		if (sheetView == null)
			return;
		int limit = PreferenceUtil.getInt(DictionaryActivity.this,
				"a28", 10);
		String lim = "All";
		if (limit > 0)
			lim = String.valueOf(limit);
		((android.widget.TextView) sheetView
				.findViewById(com.bddroid.android.prepbangla.R.id.tv_basic_verb))
				.setText(lim);
	}
	private void refreshBasicNounLimit() {
		if (sheetView == null)
			return;
		int limit = PreferenceUtil.getInt(DictionaryActivity.this,
				"a27", 10);
		String lim = "All";
		if (limit > 0)
			lim = String.valueOf(limit);
		((android.widget.TextView) sheetView
				.findViewById(com.bddroid.android.prepbangla.R.id.tv_basic_noun))
				.setText(lim);
	}
	private void refreshBasicAdjLimit() {
		if (sheetView == null)
			return;
		int limit = PreferenceUtil.getInt(DictionaryActivity.this,
				"a29", 10);
		String lim = "All";
		if (limit > 0)
			lim = String.valueOf(limit);
		((android.widget.TextView) sheetView
				.findViewById(com.bddroid.android.prepbangla.R.id.tv_basic_adj))
				.setText(lim);
	}
	private void refreshBasicAdverbLimit() {
		if (sheetView == null)
			return;
		int limit = PreferenceUtil.getInt(DictionaryActivity.this,
				"a30", 10);
		String lim = "All";
		if (limit > 0)
			lim = String.valueOf(limit);
		((android.widget.TextView) sheetView
				.findViewById(com.bddroid.android.prepbangla.R.id.tv_basic_adverb))
				.setText(lim);
	}
	private void refreshBasicRelevantLimit() {
		if (sheetView == null)
			return;
		int limit = PreferenceUtil.getInt(DictionaryActivity.this,
				"a31", 10);
		String lim = "All";
		if (limit > 0)
			lim = String.valueOf(limit);
		((android.widget.TextView) sheetView
				.findViewById(com.bddroid.android.prepbangla.R.id.tv_basic_relevant))
				.setText(lim);
	}
	/**
	 * Unlike the other loaders it assumes sheetView is set.
	 */
	private void loadBasicRelevant() {
		((com.rey.material.widget.CompoundButton) sheetView
				.findViewById(com.bddroid.android.prepbangla.R.id.cb_basic_relevant))
				.setChecked(PreferenceUtil.getBoolean(DictionaryActivity.this,
						"a32", true));
	}
	private void refreshMaxSynonym() {
		if (sheetView == null)
			return;
		int limit = PreferenceUtil.getInt(DictionaryActivity.this,
				"k32", 8);
		String lim = "All";
		if (limit > 0)
			lim = String.valueOf(limit);
		((android.widget.TextView) sheetView
				.findViewById(com.bddroid.android.prepbangla.R.id.max_synonym))
				.setText(lim);
	}
	private void refreshMaxAntonym() {
		if (sheetView == null)
			return;
		int limit = PreferenceUtil.getInt(DictionaryActivity.this,
				"k33", 8);
		String lim = "All";
		if (limit > 0)
			lim = String.valueOf(limit);
		((android.widget.TextView) sheetView
				.findViewById(com.bddroid.android.prepbangla.R.id.max_antonym))
				.setText(lim);
	}
	private void loadExampleCheckbox() {
		if (sheetView == null)
			return;
		((com.rey.material.widget.CompoundButton) sheetView
				.findViewById(com.bddroid.android.prepbangla.R.id.cb_example))
				.setChecked(PreferenceUtil.getBoolean(DictionaryActivity.this,
						"K15", true));
	}
	/**
	 * The home page edits the result size k40 through dialog 10, other pages the list size k47
	 * through dialog 12; onTextSizeEnglish does the same with dialogs 11 and 13.
	 */
	public void onTextSizeBangla(View view) {
		if (viewPager.getCurrentItem() == BANGLA_TAB) {
			showAppDialog(10);
		} else {
			showAppDialog(12);
		}
	}
	public void onTextSizeEnglish(View view) {
		if (viewPager.getCurrentItem() == BANGLA_TAB) {
			showAppDialog(11);
		} else {
			showAppDialog(13);
		}
	}
	public void onTextSizeBanglaList(View view) {
		showAppDialog(12);
	}
	public void onTextColorBanglaList(View view) {
		onTextColorBangla(null);
	}
	public void onTextSizeEnglishList(View view) {
		showAppDialog(13);
	}
	public void onTextColorEnglishList(View view) {
		onTextColorEnglish(null);
	}
	/**
	 * Clears the box and flips k88 through buildDrawerMenu. Since focusSearchInput reads k88 in
	 * input mode 0, hiding and refocusing at the end can switch between the system and the overlay
	 * keyboard. Before the pager exists it returns right after the flip.
	 */
	public void onToogleLanguageClick(View view) {
		if (searchInput != null)
			searchInput.setText("");
		boolean isBangla = PreferenceUtil.getBoolean(DictionaryActivity.this,
				"k88", true);
		buildDrawerMenu(!isBangla);
		if (viewPager != null) {
			int position = viewPager.getCurrentItem();
			if (position == MODE_FAVORITE_SEARCH
					|| position == MODE_HISTORY_SEARCH) {
				onBottomSecondClick(null);
			}
		} else {
			return;
		}
		hideKeyboard(searchInput);
		focusSearchInput((EditText) searchInput);
	}
	public void onAddOrRemoveFavoriteClick(View view) {
		if (homeFragment != null)
			homeFragment.showSavedWord();
	}
	/**
	 * All three ad callbacks redraw home section 2.
	 */
	@Override
	protected final void onAdShown() {
		refreshSearchList();
	}
	@Override
	protected final void onAdDismissed() {
		refreshSearchList();
	}
	@Override
	protected final void onAdFailed() {
		refreshSearchList();
	}
	private void refreshSearchList() {
		if (homeFragment == null)
			return;
		List<Integer> sectionIndexes = new ArrayList<Integer>();
		sectionIndexes.add(Integer.valueOf(2));
		homeFragment.updateSection(sectionIndexes);
	}
	/**
	 * Stores k88 and redraws the language indicators.
	 */
	public final void buildDrawerMenu(boolean isBangla) {
		PreferenceUtil.saveBoolean(DictionaryActivity.this, "k88",
				isBangla);
		updateLanguageIndicators();
	}
    GraphFragment graphFragment;
    String[] items;
    /**
     * Needs rootView and the pager. On the home page the color goes to k42 and
     * settings.textColorPrimary, and the home results are cleared and rebuilt; on other pages it
     * goes to k49 for lists. The picker starts from the k49 color.
     */
    public void onTextColorBangla(View v) {
        if (rootView == null)
            return;
        if (viewPager == null)
            return;

        dialog = ColorPickerView.showColorPicker(this, new ColorPickerView.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color, int alpha) {
                TextView view;
                if (viewPager.getCurrentItem() == BANGLA_TAB) {
                    PreferenceUtil.saveInt(DictionaryActivity.this, "k42", color);
                    view = rootView.findViewById(R.id.text_view_bangla_text_clor);
                    settings.textColorPrimary = color;
                    homeFragment.clearResults();

                    if (PreferenceUtil.getBoolean(DictionaryActivity.this, "k54", true)) {
                        refreshSynonyms();
                    }
                    if (PreferenceUtil.getBoolean(DictionaryActivity.this, "k53", true)) {
                        refreshAntonyms();
                    }

                } else {
                    PreferenceUtil.saveInt(DictionaryActivity.this, "k49", color);
                    view = rootView.findViewById(R.id.text_view_bangla_text_clor_list);
                }
                if (view != null) {
                    view.setBackgroundColor(color);
                }
            }
        }, PreferenceUtil.getInt(this, "k49", getResources().getColor(AppUtils.getBanglaListColor(this))));
    }
    /**
     * Same split for the English color: k43 and settings.textColorSecondary on the home page, k50
     * on others; a missing swatch view ends the callback.
     */
    public void onTextColorEnglish(View v) {
        if (rootView == null)
            return;
        if (viewPager == null)
            return;

        dialog = ColorPickerView.showColorPicker(this, new ColorPickerView.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color, int alpha) {


                TextView view;
                if (viewPager.getCurrentItem() == BANGLA_TAB) {
                    PreferenceUtil.saveInt(DictionaryActivity.this, "k43", color);
                    view = rootView.findViewById(R.id.text_view_english_text_clor);
                    if (view == null)
                        return;

                    view.setBackgroundColor(color);

                    settings.textColorSecondary = color;
                    refreshExamples();
                    refreshSynonyms();
                    refreshAntonyms();


                } else {
                    PreferenceUtil.saveInt(DictionaryActivity.this, "k50", color);
                    view = rootView.findViewById(R.id.text_view_english_text_clor_list);
                    if (view == null)
                        return;

                    view.setBackgroundColor(color);
                }


            }
        }, PreferenceUtil.getInt(this, "k43", getResources().getColor(AppUtils.getEnglishColor(this))));
    }
    /**
     * On the home page removes all result keys (antonym, English, K28, synonym, colors, sizes,
     * fonts, styles, translation); elsewhere only the list keys k47 to k50. Removed keys fall back
     * to their defaults on the next read, and the sheet and results are then refreshed.
     */
    public void onResetClick(View v) {
        try {
            if (viewPager.getCurrentItem() == BANGLA_TAB) {
                resetAntonymPrefs();

                resetEnglishPrefs();
                PreferenceUtil.removeKey(this, "K28");

                resetSynonymPrefs();

                PreferenceUtil.removeKey(this, "k42");


                PreferenceUtil.removeKey(this, "k40");
                PreferenceUtil.removeKey(this, "k41");
                PreferenceUtil.removeKey(this, "k43");


                PreferenceUtil.removeKey(this, "k57");
                PreferenceUtil.removeKey(this, "k58");
                PreferenceUtil.removeKey(this, "k59");
                PreferenceUtil.removeKey(this, "k60");

                resetTranslationPrefs();
                resetSettings();
            } else {
                PreferenceUtil.removeKey(this, "k49");
                PreferenceUtil.removeKey(this, "k47");
                PreferenceUtil.removeKey(this, "k48");
                PreferenceUtil.removeKey(this, "k50");
            }


            reloadSettings();
            refreshViewState();
            refreshAfterReset();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Resets only the synonym keys, redraws that section and rebuilds results; onAntonymResetClick
     * and onEnglishResetClick follow the same steps for their keys.
     */
    public void onSynonymeResetClick(View v) {
        resetSynonymPrefs();


        reloadSettings();

        refreshSynonymSection();


        if (viewPager.getCurrentItem() == BANGLA_TAB && homeFragment != null)
            homeFragment.reloadSavedResult();


        releaseFragments();

    }
    public void onAntonymResetClick(View v) {
        resetAntonymPrefs();


        reloadSettings();

        refreshAntonymSection();


        if (viewPager.getCurrentItem() == BANGLA_TAB && homeFragment != null) {
            homeFragment.reloadActiveResult();
        }


        releaseFragments();

    }
    public void onEnglishResetClick(View v) {

        resetEnglishPrefs();

        reloadSettings();

        refreshVerbNounSection();

        if (viewPager.getCurrentItem() == BANGLA_TAB && homeFragment != null)
            homeFragment.reloadCurrentResult();


        releaseFragments();
    }
    /**
     * Flips the box and, separately, the stored a32, copying it to settings.wordSpeakEnabled.
     */
    public void onTranslationCheckClick(View v) {
        if (rootView == null)
            return;

        CompoundButton button = rootView.findViewById(R.id.cb_basic_relevant);
        button.setChecked(!button.isChecked());

        boolean value = !PreferenceUtil.getBoolean(this, "a32", true);
        PreferenceUtil.saveBoolean(this, "a32", value);
        settings.wordSpeakEnabled = value;
        if (viewPager == null)
            return;

        int tabPosition = viewPager.getCurrentItem();
        if (tabPosition == BANGLA_TAB || tabPosition == MODE_FAVORITE_SEARCH || tabPosition == MODE_HISTORY_SEARCH) {
            homeFragment.reloadCurrentResult();
        } else {
            onDataChanged().resetAll();
        }

    }
    public void onBasicTranslationResetClick(View v) {
        resetTranslationPrefs();
        resetSettings();
        reloadSettings();
        refreshAfterReset();

    }
    /**
     * Fills the translation limit labels and the relevant box from preferences.
     */
    private void resetSettings() {
        refreshBasicVerbLimit();
        refreshBasicNounLimit();
        refreshBasicAdjLimit();
        refreshBasicRelevantLimit();
        refreshBasicAdverbLimit();
        loadBasicRelevant();
    }
    private void resetTranslationPrefs() {
        PreferenceUtil.removeKey(this, "a28");
        PreferenceUtil.removeKey(this, "a27");
        PreferenceUtil.removeKey(this, "a29");
        PreferenceUtil.removeKey(this, "a31");
        PreferenceUtil.removeKey(this, "a30");
        PreferenceUtil.removeKey(this, "a32");
    }
    private void resetSynonymPrefs() {
        PreferenceUtil.removeKey(this, "k32");

        PreferenceUtil.removeKey(this, "K16");

        PreferenceUtil.removeKey(this, "k54");
        PreferenceUtil.removeKey(this, "k55");
    }
    private void resetAntonymPrefs() {
        PreferenceUtil.removeKey(this, "k33");

        PreferenceUtil.removeKey(this, "K17");

        PreferenceUtil.removeKey(this, "k53");
        PreferenceUtil.removeKey(this, "k56");
    }
    private void resetEnglishPrefs() {

        PreferenceUtil.removeKey(this, "K22");
        PreferenceUtil.removeKey(this, "K15");
        PreferenceUtil.removeKey(this, "K21");
        PreferenceUtil.removeKey(this, "K20");
        PreferenceUtil.removeKey(this, "K19");
        PreferenceUtil.removeKey(this, "K18");
    }
    private void refreshAfterReset() {
        if (viewPager != null) {
            if (viewPager.getCurrentItem() == BANGLA_TAB && homeFragment != null)
                homeFragment.reloadSearchResults();

        }

        releaseFragments();
    }
    /**
     * Restarts the banner timeout cancelled in onPause; errors, such as a manager not created, are
     * ignored.
     */
    @Override
    protected void onResume() {
        super.onResume();

        try {
            adManager.scheduleTimeout();

        } catch (Exception e) {
        }
    }
    /**
     * Only the grouped home page reacts to a word-of-the-day intent.
     */
    @Override
    protected final void handleWordOfDay(Intent intent) {
        if (homeFragment == null)
            return;

        if (homeFragment.isGroupedAdapter()) {
            isWordOfTheDayIntent(intent);
        }
    }
    /**
     * Until the pager exists the drawer button only shows a wait message.
     */
    @Override
    public void onHamClick(View v) {
        if (viewPager == null) {
            showToast("Stil to generate data, please wait");
            return;
        }
        super.onHamClick(v);
    }
    /*
        Back press: base handling, round menu, search layouts, then the window anchor view.
     */
    @Override
    public final boolean shouldCloseOnBack() {
        try {


            if (super.shouldCloseOnBack())
                return true;

            // visible signals that the round menu is open; close() closes it.
            if (RoundMenuController.visible) {
                RoundMenuController.close();
                return true;
            }

            if (findViewById(R.id.search_layout).getVisibility() == View.VISIBLE) {
                showSearchBar2();
                return true;
            }


            // In the alternate bar a hidden collapsed text view means the bar is open, so back
            // collapses it.
            if (findViewById(R.id.auto_text_view_down).getVisibility() == View.GONE) {
                showSearchBar();
                return true;
            }

            // Last step: detach the overlay keyboard; removeView throws when it is not attached,
            // and then the method reports false.
            try {
                windowManager.removeView(anchorView);
                return true;

            } catch (Exception e) {
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

        return false;
    }
    /**
     * In this class hiding a sheet hides the keyboard for the search box.
     */
    @Override
    protected final void hideSheet() {
        if (searchInput == null)
            return;

        hideKeyboard(searchInput);
    }
    /**
     * 31 labels: "All" and then 1 to 30.
     */
    private static CharSequence[] buildResultCountOptions() {
        CharSequence[] options = new CharSequence[31];
        options[0] = "All";
        for (int i = 1; i <= 30; i++) {
            options[i] = "" + i;
        }
        return options;
    }
    /**
     * 101 labels where index i shows (i + 1) * 5: 5, 10 and so on up to 505.
     */
    private static CharSequence[] buildPercentOptions() {
        CharSequence[] options = new CharSequence[101];

        for (int i = 0; i <= 100; i++) {
            options[i] = "" + ((i + 1) * 5);
        }
        return options;
    }
    public void onTranslationClick(View v) {
        Intent intent = new Intent(DictionaryActivity.this, TranslationActivity.class);
        startActivity(intent);
    }
    /**
     * Speaks the home meaning with the secondary engine, tagged dead_end.
     */
    public void onMeaningSpeakerClick(View v) {
        if (ttsSecondary == null) {
            AppUtils.showToastWithDuration(this, "You need to install text to speech engine, Please do it to get this function working properly", Toast.LENGTH_LONG);
            return;
        }

        if (viewPager == null || homeFragment == null)
            return;


        utteranceParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "dead_end");
        speakText(homeFragment.getSecondaryText(), ttsSecondary, utteranceParams);

    }
    public void onWordSpeakerClick(View v) {
        if (ttsPrimary == null) {
            AppUtils.showToastWithDuration(this, "You need to install text to speech engine, Please do it to get this function working properly", Toast.LENGTH_LONG);
            return;
        }

        if (viewPager == null || utteranceParams == null)
            return;

        int currentTab = viewPager.getCurrentItem();

        // On list pages the button toggles reading the whole list: the first press starts
        // speakCurrentWord and shows the mute icon; the next flushes the queue with a closing
        // phrase, resets the position and restores the icon.
        if (currentTab == MODE_FAVORITE || currentTab == MODE_HISTORY || currentTab == MODE_LOG || currentTab == MODE_TEXT) {
            if (!isVisible) {
                isVisible = true;
                if (v instanceof ImageView) {
                    ((ImageView) v).setImageResource(R.drawable.ic_volume_off_white_24dp);
                }
                speakCurrentWord();
            } else {
                isVisible = false;
                try {
                    currentPosition3 = 0;
                    ttsPrimary.speak("Thank you for listening", TextToSpeech.QUEUE_FLUSH, utteranceParams);
                    if (v instanceof ImageView) {
                        ((ImageView) v).setImageResource(R.drawable.ic_volume_up_white_24dp);
                    }
                } catch (Exception e) {
                }
            }

        } else if (currentTab == BANGLA_TAB) {


            String text;
            if (homeFragment != null && homeFragment.isGroupedAdapter()) {


                // With b4 on the word is tagged home_eng instead of dead_end; the search pages use
                // common_eng and imp_eng in the same way.
                if (PreferenceUtil.getBoolean(this, "b4", false))
                    utteranceParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "home_eng");

                text = PreferenceUtil.getString(this, "k44", null);


            } else {
                if (PreferenceUtil.getBoolean(this, "b4", false))
                    utteranceParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "home_eng");
                else
                    utteranceParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "dead_end");
                text = homeFragment.getCurrentWord();

            }

            speakText(text, ttsPrimary, utteranceParams);
        } else if (currentTab == MODE_FAVORITE_SEARCH) {
            try {


                if (PreferenceUtil.getBoolean(this, "b4", false))
                    utteranceParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "common_eng");
                else
                    utteranceParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "dead_end");

                speakText(commonFragment.getCurrentWord(), ttsPrimary, utteranceParams);
            } catch (Exception e) {
            }
        } else if (currentTab == MODE_HISTORY_SEARCH) {
            try {


                if (PreferenceUtil.getBoolean(this, "b4", false))
                    utteranceParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "imp_eng");
                else
                    utteranceParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "dead_end");

                speakText(categoryFragment.getCurrentWord(), ttsPrimary, utteranceParams);
            } catch (Exception e) {
            }
        }


    }
    /**
     * Picks a new word of the day on a new thread, then shows it on the UI thread.
     */
    public void onNewWordOfDayClick(View v) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                AppUtils.updateWordOfTheDay(database, DictionaryActivity.this);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        showWordOfTheDay();
                    }
                });
            }
        }).start();
    }
    /**
     * Hides the keyboard, moves to the home page and starts speech recognition, answered as
     * request 100. Without a recognizer it checks for the voice search package and otherwise opens
     * its store page.
     */
    public void onVoiceInputClick(View v) {
        hideKeyboard(searchInput);
        if (viewPager != null) {
            int tabPosition = viewPager.getCurrentItem();
            if (tabPosition != MODE_FAVORITE_SEARCH || tabPosition != BANGLA_TAB || tabPosition != MODE_HISTORY_SEARCH) {
                viewPager.setCurrentItem(BANGLA_TAB);
            }
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, "en-US");

        try {
            startActivityForResult(intent, 100);
        } catch (ActivityNotFoundException e) {

            if (AppUtils.isPackageInstalled(this, "com.google.android.voicesearch")) {
                AppUtils.showLongToast(this, "Voice search app is installed, but not working properly");
            } else {
                AppUtils.showToastWithDuration(this, "Ops! Your device doesn't hava speech recognizer app, Please download it from google play", Toast.LENGTH_LONG);
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.google.android.voicesearch")));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        } catch (Exception e) {
            AppUtils.showToastWithDuration(this, "Ops! There is a problem", Toast.LENGTH_SHORT);
        }


    }
    /**
     * List pages return to home first, then the bar for the current mode is opened.
     */
    public void onGoClick(View v) {
        if (viewPager != null) {
            int tabPosition = viewPager.getCurrentItem();
            if (tabPosition == MODE_FAVORITE || tabPosition == MODE_HISTORY || tabPosition == MODE_LOG || tabPosition == MODE_TEXT) {
                viewPager.setCurrentItem(BANGLA_TAB);
            }
        }
        refreshSearchMode();
    }
    /**
     * Opens the standard bar: unless in edit mode the title and top-right views hide and the menu
     * toggle shows; the back-search view shows and the clear action hides until text arrives.
     */
    private void showSearchInput() {
        closeDrawerIfOpen();

        if (!isEditMode) {
            clearView.setVisibility(View.INVISIBLE);
            contentView.setVisibility(View.INVISIBLE);
            navBarToggle.setVisibility(View.VISIBLE);
        }
        favoriteView.setVisibility(View.VISIBLE);

        clearActionView.setVisibility(View.INVISIBLE);

        focusSearchInput((EditText) searchInput);


    }
    /**
     * Opens the alternate bar by hiding its collapsed text and voice button.
     */
    private void showVoiceInput() {
        closeDrawerIfOpen();

        findViewById(R.id.voice_input_messenger).setVisibility(View.GONE);
        findViewById(R.id.auto_text_view_down).setVisibility(View.GONE);

        navBarToggle.setVisibility(View.VISIBLE);


        clearActionView.setVisibility(View.INVISIBLE);

        focusSearchInput((EditText) searchInput);


    }
    /**
     * Collapses the alternate bar: the keyboard is hidden under one soft input mode, then another
     * is set, and unless already collapsed the text is cleared, focus moves to the main layout and
     * the collapsed views return.
     */
    private void showSearchBar() {
        getWindow().setSoftInputMode(50);
        hideKeyboard(searchInput);
        getWindow().setSoftInputMode(34);

        // Already collapsed; skipping avoids clearing the text and moving focus again.
        if (findViewById(R.id.auto_text_view_down).getVisibility() == View.VISIBLE)
            return;

        findViewById(R.id.auto_text_view_down).setVisibility(View.VISIBLE);
        resetSearchInput();

        findViewById(R.id.main_layout).requestFocus();


        findViewById(R.id.search_inactive).setVisibility(View.VISIBLE);
        findViewById(R.id.voice_input_messenger).setVisibility(View.VISIBLE);

        clearActionView.setVisibility(View.INVISIBLE);

        navBarToggle.setVisibility(View.INVISIBLE);

    }
    /**
     * Each of three layouts shows one of two language labels and its indicator side; k88 true
     * shows the first language. Edit mode is checked before bottomMessengerLayout, which is
     * checked before the plain bar.
     */
    private void updateLanguageIndicators() {

        boolean eFirst = PreferenceUtil.getBoolean(this, "k88", true);

        if (isEditMode) {

            TextView textView;
            TextView textView2;


            textView = findViewById(R.id.messenger_language_one);
            textView2 = findViewById(R.id.messenger_language_two);
            TextView autoTextDown = findViewById(R.id.auto_text_down);
            autoTextDown.setHint(AppConstants.SEARCH_HINT);

            if (eFirst) {
                textView.setVisibility(View.VISIBLE);
                textView2.setVisibility(View.GONE);

                findViewById(R.id.messenger_indicator_left).setVisibility(View.VISIBLE);
                findViewById(R.id.messenger_indicator_right).setVisibility(View.GONE);

                textView.setText(AppConstants.LANGUAGE_ONE_TEXT);
            } else {
                textView.setVisibility(View.GONE);
                textView2.setVisibility(View.VISIBLE);

                findViewById(R.id.messenger_indicator_left).setVisibility(View.GONE);
                findViewById(R.id.messenger_indicator_right).setVisibility(View.VISIBLE);
                textView2.setText(AppConstants.LANGUAGE_TWO_TEXT);
            }

            return;
        }

        if (AppConstants.bottomMessengerLayout) {
            TextView textView;
            TextView textView2;


            textView = findViewById(R.id.b_messenger_language_one);
            textView2 = findViewById(R.id.b_messenger_language_two);
            TextView autoTextDown = findViewById(R.id.b_auto_text_down);
            autoTextDown.setHint(AppConstants.SEARCH_HINT);

            if (eFirst) {
                textView.setVisibility(View.VISIBLE);
                textView2.setVisibility(View.GONE);

                findViewById(R.id.b_messenger_indicator_left).setVisibility(View.VISIBLE);
                findViewById(R.id.b_messenger_indicator_right).setVisibility(View.GONE);

                textView.setText(AppConstants.LANGUAGE_ONE_TEXT);
            } else {
                textView.setVisibility(View.GONE);
                textView2.setVisibility(View.VISIBLE);

                findViewById(R.id.b_messenger_indicator_left).setVisibility(View.GONE);
                findViewById(R.id.b_messenger_indicator_right).setVisibility(View.VISIBLE);
                textView2.setText(AppConstants.LANGUAGE_TWO_TEXT);
            }

            return;
        }

        TextView textView;
        TextView textView2;


        textView = findViewById(R.id.language_one);
        textView2 = findViewById(R.id.language_two);


        if (eFirst) {

            try {
                textView.setVisibility(View.VISIBLE);
                textView2.setVisibility(View.GONE);

                findViewById(R.id.indicator_left).setVisibility(View.VISIBLE);
                findViewById(R.id.indicator_right).setVisibility(View.GONE);

                textView.setText(AppConstants.LANGUAGE_ONE_TEXT);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            try {
                textView.setVisibility(View.GONE);
                textView2.setVisibility(View.VISIBLE);


                findViewById(R.id.indicator_left).setVisibility(View.GONE);
                findViewById(R.id.indicator_right).setVisibility(View.VISIBLE);
                textView2.setText(AppConstants.LANGUAGE_TWO_TEXT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
    public void onSearchBackClick(View view){
        try {
            resetSearchBar();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Collapses the standard bar; a visible title means it is already collapsed and the text is
     * kept.
     */
    private void showSearchBar2() {
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        hideKeyboard(searchInput);

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        if(contentView.getVisibility()==View.VISIBLE) return;
        resetSearchInput();
        favoriteView.setVisibility(View.INVISIBLE);
        contentView.setVisibility(View.VISIBLE);
        clearView.setVisibility(View.VISIBLE);
    }
    /**
     * Appends the tapped word to the search box and opens the bar.
     */
    public void onCurrentWordClick(View view){
        searchInput.append(((TextView)view).getText().toString().trim());
        refreshSearchMode();
    }
    /**
     * A long press runs a web search for "define" plus the home word.
     */
    public void onCurrentWordLongClick(View view){
        openWebSearch("define "+homeFragment.getCurrentWord());
    }
    /**
     * Opens whichever bar k99 or FORCE_ALTER_SEARCH_BAR selects and reloads suggestions;
     * resetSearchBar collapses the same bar.
     */
    public final void refreshSearchMode(){
        if(PreferenceUtil.getBoolean(this, "k99", AppConstants.DEFAULT_ALTER_SEARCH_BAR)){
            showVoiceInput();
        }else if(AppConstants.FORCE_ALTER_SEARCH_BAR){
            showVoiceInput();
        }else{
            showSearchInput();
        }
        loadSuggestions();
    }
    /**
     * Speaks the list item at currentPosition3, queued after anything playing. The formatted text
     * is read off the UI thread; the UI thread then selects item currentPosition3 + 1 in the
     * adapter, scrolls the list to currentPosition3 and queues the speech. An empty list speaks a
     * notice and resets the flag and icon; a null text ends quietly.
     */
    final void speakCurrentWord() {
        final PagedAdAdapter adapter = onDataChanged();

        if(adapter==null){
            ((ImageView)findViewById(R.id.iv_speak)).setImageResource(R.drawable.ic_volume_up_white_24dp);
            return;
        }
        try {
            if (adapter.getDataCount() == 0) {
                ttsPrimary.speak(
                        "No word added to listen. Thank you.", TextToSpeech.QUEUE_ADD, utteranceParams);
                isVisible = false;
                ((ImageView)findViewById(R.id.iv_speak)).setImageResource(R.drawable.ic_volume_up_white_24dp);
                return;
            }

            new Thread(new Runnable() {


                @Override
                public void run() {

                   final String s =adapter.getFormattedMeaning(currentPosition3);
                    if(s==null) return;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.selectItem(currentPosition3+1);
                            int m1= currentPosition3;
                            if (viewPager.getCurrentItem() == MODE_FAVORITE) {
                                wordsFragment.scrollToPosition(m1);

                            } else if (viewPager.getCurrentItem() == MODE_HISTORY) {
                                favoriteFragment.scrollToPosition(m1);
                            } else if (viewPager.getCurrentItem() == MODE_LOG) {
                                dictionaryPager.scrollToPosition(m1);
                            }
                            ttsPrimary.speak(s, TextToSpeech.QUEUE_ADD, utteranceParams);
                        }
                    });

                }
            }).start();
        } catch (Exception e) {
            ((ImageView)findViewById(R.id.iv_speak)).setImageResource(R.drawable.ic_volume_up_white_24dp);
            AppUtils.showToastWithDuration(this, "You need to install text to speech engine, Please do it to get this function working properly", Toast.LENGTH_LONG);
        }
    }
    /**
     * Gives the log list the word, meaning and time stored under k44, k45 and b37.
     */
    private void syncLastSession(){
        if(dictionaryPager==null) return;
        if(dictionaryPager!=null)dictionaryPager.setSelectedWord(new TimedPair(PreferenceUtil.getString(this, "k44", null), PreferenceUtil.getString(this, "k45", null),  PreferenceUtil.getLong(this, "b37", 0L)));
    }
    /**
     * True only for the action "wordoftheday", which is shown at once.
     */
    private boolean isWordOfTheDayIntent(Intent intent) {
        if (intent == null) {
            return false;
        }

        boolean isSharedIntent = false;

        final String action = intent.getAction();
        if (action == null) {
            return false;
        }

        if (action.equals("wordoftheday")) {
            showWordOfTheDay();
            isSharedIntent = true;
        }
        return isSharedIntent;
    }
    /**
     * Switches to home, reloads it, then selects the stored word in the log list.
     */
    private void showWordOfTheDay() {

        if(viewPager ==null){

            return;
        }
        if (viewPager.getCurrentItem() != BANGLA_TAB) {
            viewPager.setCurrentItem(BANGLA_TAB);
        }
        if(homeFragment!=null){
            // Temporarily force the "k82" setting while the home screen reloads, then restore it.
            boolean x = PreferenceUtil.getBoolean(this, "k82", AppConstants.DEFAULT_SHOW_WORD_OF_DAY);
            if(!x)PreferenceUtil.saveBoolean(this, "k82", AppConstants.DEFAULT_SHOW_WORD_OF_DAY);
            homeFragment.reloadSettings();
            PreferenceUtil.saveBoolean(this, "k82", x);
        }

        syncLastSession();
    }
    /**
     * Processes intents that were used to start this Activity.
     *
     * @param intent an Intent sent when this Activity was started.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // handleIntent reads the new intent directly; getIntent() still returns the launching
        // intent because setIntent is not called here.
        handleIntent(intent);
        super.onNewIntent(intent);

    }
    /**
     * Needs the pager, so refreshAfterLoad calls it at its end. Word-of-the-day actions come
     * first; plain text takes EXTRA_TEXT; images take EXTRA_STREAM or the data URI and run text
     * recognition, where a SecurityException ends quietly. Text from either source continues in
     * handleSharedText.
     */
    private void handleIntent(Intent intent) {

        if(viewPager ==null) return;
        if (intent == null) return;
        if (isWordOfTheDayIntent(intent)) return;
        String type = intent.getType();

        if (type == null) return;
        if (type.equals("text/plain")) {
            currentWord =
                    intent.getStringExtra(Intent.EXTRA_TEXT);
            handleSharedText();
        } else if (type.startsWith("image/")) {
            Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (imageUri == null) {
                imageUri = intent.getData();
            }
            if (imageUri != null) {
                StringBuilder text;
                try {
                    text = AppUtils.recognizeTextFromUri(imageUri,this);
                    if(text==null) return;
                } catch (SecurityException e) {
                    e.printStackTrace();
                    return;
                }
                currentWord = text.toString();
                handleSharedText();
            }
        }
    }
    /**
     * After applyPendingWord, a word moved to savedWord is shown on home: through onRefreshClick
     * when home is current, otherwise only the page switch is made here. Text left in currentWord
     * goes to the text page: resetView runs when that page is current or its fragment exists; when
     * the fragment does not exist yet only the switch happens.
     */
    private void handleSharedText() {

        if(viewPager==null) {
            AppUtils.showLongToast(this, "View construction did not go well");
            return;
        }
        applyPendingWord();
        if (savedWord != null) {
            if(viewPager.getCurrentItem() == BANGLA_TAB){
                onRefreshClick();
            }else{
                viewPager.setCurrentItem(BANGLA_TAB);
            }
        }

        if (currentWord == null || currentWord.trim().isEmpty()) return;

        if (viewPager.getCurrentItem() == MODE_TEXT) {
            resetView();
        }else if(allWordsFragment==null){
            viewPager.setCurrentItem(MODE_TEXT);
        }else{
            viewPager.setCurrentItem(MODE_TEXT);
            resetView();
        }
    }
    @Override
    public void onHelpAndFeedBackClick(View view) {
        closeDrawerIfOpen();
        startActivity(new Intent(this, ActivityHelpAndFeedBack.class));
        showInterstitialAd();
    }
    /**
     * Goes to pager position 0, the first page in the configured order, and has the home fragment
     * reset and reload.
     */
    @Override
    public void onHomeClick(View view) {

        closeDrawerIfOpen();
        if(viewPager==null) {
            showToast("Application encountered a problem, please try again");
            return;
        }
        if (viewPager.getCurrentItem() != 0) viewPager.setCurrentItem(0);

        if(homeFragment!=null){
            homeFragment.resetAndLoad();
        }
    }
    /**
     * Drawer entries, one per logical page, each closing the drawer first; setTab3 opens history
     * and setTab4 favorites.
     */
    public void setTab0(View view){
        closeDrawerIfOpen();
        if (viewPager == null) return;
        viewPager.setCurrentItem(BANGLA_TAB);
    }
    public void setTab1(View view){
        closeDrawerIfOpen();
        if (viewPager == null) return;
        viewPager.setCurrentItem(MODE_FAVORITE_SEARCH);
    }
    public void setTab2(View view){
        closeDrawerIfOpen();
        if (viewPager == null) return;
        viewPager.setCurrentItem(MODE_HISTORY_SEARCH);
    }
    public void setTab3(View view){
        closeDrawerIfOpen();
        if (viewPager == null) return;
        viewPager.setCurrentItem(MODE_HISTORY);
    }
    public void setTab4(View view){
        closeDrawerIfOpen();
        if (viewPager == null) return;
        viewPager.setCurrentItem(MODE_FAVORITE);
    }
    public void setTab5(View view){
        closeDrawerIfOpen();
        if (viewPager == null) return;
        viewPager.setCurrentItem(MODE_LOG);
    }
    public void setTab6(View view){
        closeDrawerIfOpen();
        if (viewPager == null) return;
        viewPager.setCurrentItem(MODE_TEXT);
    }
    /**
     * Flips k99 and restarts the activity with the home word as extra text, since the bar layout
     * is chosen only in onCreate.
     */
    public void onAlterSearchBarClick(View view){
        PreferenceUtil.saveBoolean(this, "k99", !PreferenceUtil.getBoolean(this, "k99", AppConstants.DEFAULT_ALTER_SEARCH_BAR));
        try {
            finish();
            Intent intent = new Intent(this, DictionaryActivity.class);
            intent.putExtra(Intent.EXTRA_TEXT, homeFragment.getCurrentWord());
            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Reapplies fullscreen and orientation after a configuration change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppUtils.updateFullscreenFlag(this);
        AppUtils.applyOrientation2(this);

    }
    public void onShareParagraphSettingsClick(View view){
        showAppDialog(20);
        hideSheet();

    }
    public void onOptionClick(View view){
        if (homeFragment == null) return;
        try {
            homeFragment.onOptionClick(view);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void onAnsCheckClick(View view){
        if (homeFragment == null) return;
        try {
            homeFragment.clearSelection();
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    public void onNewQuestionClick(View view){
        if (homeFragment == null) return;
        try {
            homeFragment.expandAll();
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Flips the session record's level between 1 and 0; memory, preference k80 and the home check
     * box change at once, while the database write runs on a new thread. A read-only database
     * there shows a toast and finishes the activity.
     */
    public void onQuoteFavoriteClick(View view){
        try {
            final BasicRecord record =  AppUtils.getSession(this, database);
            record.setLevel(record.getLevel() == 1 ? 0 : 1);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try{
                        AppUtils.setQuoteBookmark(record.getCode(), database, record.getLevel());
                    }catch (SQLiteReadOnlyDatabaseException es){
                        es.printStackTrace();
                        AppUtils.showShortToast(DictionaryActivity.this, "Please relaunch the app again");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                    }

                }
            }).start();

            PreferenceUtil.saveInt(this, "k80", record.getLevel());
            if (homeFragment != null) homeFragment.setCheckedState(record.getLevel());
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Speaks the title and, when present, the subtitle, two spaces apart.
     */
    public void onListenQuote(View view){
        try {
            if (homeFragment == null) return;
            BasicRecord s = homeFragment.getWordInfo();
            String s1 = s.getTitle();
            if (s != null && s.getSubtitle() != null && !s.getSubtitle().equals("")) {
                s1 = s1 + "  " + s.getSubtitle();
            }
            utteranceParams.put("utteranceId", "dead_end");
            speakText(s1.trim(), ttsPrimary, utteranceParams);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void onCopyQuote(View view){
        try {
            final BasicRecord s = homeFragment.getWordInfo();
            AppUtils.copyToClipboard(this, (s.getTitle()+"\n\n    " + s.getSubtitle()).trim());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void onShareQuote(View view){
        try {
            final BasicRecord s = homeFragment.getWordInfo();
            AppUtils.shareText(this, (s.getTitle()+"\n\n    "+s.getSubtitle()).trim());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void onWordMCQQuoteSetting(View view){
        Intent intent = new Intent(this, ActivitySettings.class);
        intent.putExtra("tab", 1);
        intent.putExtra("layout_id", 11);
        startActivityForResult(intent, 103);

    }
    /**
     * Back pressed before the keyboard handles it collapses the search bar.
     */
    private void setupSearchInput(AutoCompleteTextView searchInput) {

        if (searchInput == null) return;
        ((MyAutoComplete) searchInput).setKeyListener(new MyAutoComplete.PreImeKeyListener() {
            @Override
            public void onPreImeKey(KeyEvent event) {
                try {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        resetSearchBar();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Handles Done, Search, Go and Enter. On the search pages it collapses the bar and closes any
     * sheet; elsewhere an open sheet is closed; otherwise the text is looked up on home at most
     * once a second, so a second Enter 400 ms later is dropped. The event is read only when no IME
     * action matched, and false is returned so default handling continues.
     */
    private void setupEditorAction(final EditText editText) {
        if(editText==null) return;
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Time of the last home lookup, kept separately for each field's listener.
            long lastSubmitTime;

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                try {
                    if (actionId == EditorInfo.IME_ACTION_DONE ||
                            actionId == EditorInfo.IME_ACTION_SEARCH ||
                            actionId == EditorInfo.IME_ACTION_GO ||
                            event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        if (viewPager.getCurrentItem() == MODE_FAVORITE_SEARCH || viewPager.getCurrentItem() == MODE_HISTORY_SEARCH) {
                            resetSearchBar();
                            if(dismissSheet()){
                                onSheetDismissed();
                            }
                        } else if (dismissSheet()) {
                           onSheetDismissed();
                        } else {
                            if (homeFragment == null) return false;
                            long current = System.currentTimeMillis();
                            if (current - lastSubmitTime < 1000) return false;
                            else {
                                lastSubmitTime = current;
                            }
                            homeFragment.onWordSelected(editText.getText().toString());
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });

    }
    public final void resetSearchBar(){
        if(PreferenceUtil.getBoolean(this, "k99", AppConstants.DEFAULT_ALTER_SEARCH_BAR)){
            showSearchBar();
        }else if(AppConstants.FORCE_ALTER_SEARCH_BAR){
            showSearchBar();
        }else{
            showSearchBar2();
        }
    }
    /**
     * True when the pager shows the given position; false before the pager exists.
     */
    public final boolean setFirstRunFlag(int position) {
        if (viewPager == null) return false;
        return viewPager.getCurrentItem() == position;
    }
    @Override
    public void openOrDownload(View view){
        AppUtils.openSiblingApp(this);
    }
    /**
     * A non-empty list replaces the drop-down items and shows it; null or empty only empties it.
     */
    void showSuggestions(List<String> suggestions) {
        try {

                if (suggestions != null && suggestions.size() != 0) {
                    suggestionAdapter.setItems(suggestions);
                    suggestionAdapter.notifyDataSetChanged();
                    searchInput.showDropDown();
                } else {
                    suggestionAdapter.clear();
                    suggestionAdapter.notifyDataSetChanged();
                }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onTranslateClick(View view) {
        closeDrawerIfOpen();
        openSubtitles();
        showInterstitialAd();
    }
    public void onCustomFilterClick(View view) {
        runSearch();
    }
    public void onBasicEnglishToggleClick(View view) {
        homeFragment.onBasicEnglishToggleClick(view);

    }
    /**
     * Round menu items by position, with the menu closed first; id 11 and unknown ids do nothing.
     */
    @Override
    public final void onItemClick(int id) {
        RoundMenuController.close();
        switch (id) {
            case 0:
                onArticleClick(null);
                break;
            case 1:
                onGrammarClick(null);
                break;
            case 2:
                onHomonym(null);
                break;
            case 3:
                onHomophones(null);
                break;
            case 4:
                onCategory(null);
                break;

            case 5:
                onQuoteClick(null);
                break;
            case 6:
                onVerbDrawerItemsClick(null);
                break;
            case 7:
                onIdiomsClick(null);
                break;
            case 8:
                onPrepositionClick(null);
                break;
            case 9:
                onQuizClick(null);
                break;
            case 10:

                onMCQClick(null);
                break;
            case 12:
                onHelpAndFeedBackClick(null);
                break;

            case 13:

                onGameClick(null);
                break;
            case 14:
                onSpellingGameClick(null);
                break;
            case 15:
                onGame2048Click(null);
                break;
            case 16:
                onGameProntestClick(null);
                break;

            case 17:
                onSettingClick(null);
                break;
            case 18:
                // Opens the main settings sheet into contentLayout and fills it like the list
                // settings sheet.
                contentLayout = inflateSheet(R.layout.main_setting_activity);
                refreshViewState();
                break;
            case 19:
                onLWPSettingsClick(null);
                break;
            case 20:
                onThemeChangeClick(null);
                break;
            case 21:
                onTabReorderClick(null);
                break;
            case 22:
                onAddOrEditClick(null);
                break;
            case 23:
                onBackupAndRestoreClick(null);
                break;
            case 24:
                onTranslateClick(null);
                break;
            case 25:
                onFlashCardClick(null);
                break;

            case 26:

                onDisplaySettingClick(null);
                break;
            default:
                break;
        }

    }
    public void onMoreLessClick(View view) {
        homeFragment.onSectionToggleClick(view);
    }
    /**
     * Creates the round menu controller once and registers this activity as its static click
     * listener, then shows it.
     */
    public void onRightMenuOpen(View view) {
        if (dialog2 == null) {
            dialog2 = new RoundMenuController(this, findViewById(R.id.parentLayout));
            ModeMenuView.setItemClickListener(this);
        }
        RoundMenuController.show();
    }
    public final void speakText(final String s){
        speakText(s, ttsPrimary, utteranceParams);
    }
    /**
     * Home opens GREListActivity; a search page opens tab reordering when
     * AppUtils.shouldReorderTabs says so, else toggles its character layout; list pages open sort
     * dialog 29.
     */
    public void onBottomSecondClick(View view) {
        if (viewPager == null) return;

        int value = viewPager.getCurrentItem();
        if (value == BANGLA_TAB){
            startActivity(new Intent(this, GREListActivity.class));
        }else if (value == MODE_FAVORITE_SEARCH) {
            if(AppUtils.shouldReorderTabs()){
                onTabReorderClick(null);
            }else{
                if(commonFragment!=null)commonFragment.toggleCharLayout();
            }
        } else if (value == MODE_HISTORY_SEARCH) {
            if(AppUtils.shouldReorderTabs()){
                onTabReorderClick(null);
            }else{
                if(categoryFragment!=null)categoryFragment.toggleCharLayout();
            }
        } else if (value == MODE_FAVORITE || value == MODE_HISTORY || value == MODE_LOG || value == MODE_TEXT) {
            try {
                showAppDialog(29);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }
    /**
     * Adds a new word from the main settings sheet. The insert runs on a new thread while the
     * fields are cleared, the toast shown and the report offered right away.
     */
    public void onSaveClick(View view){
        String word = ((EditText)contentLayout.findViewById(R.id.et_word)).getText().toString().trim();
        String meaning = ((EditText)contentLayout.findViewById(R.id.et_meaning)).getText().toString().trim();

        if(word==null||meaning==null||word.trim().isEmpty()||meaning.trim().isEmpty()){
            hideKeyboard(contentLayout.findViewById(R.id.et_meaning));
            AppUtils.showToastWithDuration(this, "Please insert word and meaning correctly", Toast.LENGTH_LONG);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {

                ContentValues values = new ContentValues(2);
                values.put(Database.WORD, word);
                values.put(Database.MEANING, meaning);
                database.insert(Database.TABLE_NAME, values);
            }
        }).start();
        contentLayout.findViewById(R.id.et_word).clearFocus();
        contentLayout.findViewById(R.id.et_meaning).clearFocus();
        hideKeyboard(contentLayout.findViewById(R.id.et_meaning));
        AppUtils.showToastWithDuration(this, word +" is added successfully", Toast.LENGTH_LONG);
        sendWordReport("Adding", "added", AppUtils.capitalize(word), meaning);

        ((EditText)contentLayout.findViewById(R.id.et_word)).setText("");
    }
	SearchCountTask searchCountTask;
	/**
	 * Set by dialog 7 to (index + 1) * 5.
	 */
	public int suggestionLimit;
	/**
	 * Visibility 0 shows the search bar and 8 hides it; the home tab returns early and other tabs
	 * only refresh state, and any exception is printed rather than thrown
	 */
	// Text settings are shown in the home fragment's current result, which is rebuilt to apply them
	private void applyEnglishTextSettings() {
		if (homeFragment != null) {
			homeFragment.reloadCurrentResult();
		}
	}
	private void applyBanglaTextSettings() {
		applyEnglishTextSettings();
	}
	/**
	 * Synonym changes rebuild the home fragment's saved result, antonym changes its active result.
	 */
	private void applyK32TextSettings() {
		if (homeFragment != null) {
			homeFragment.reloadSavedResult();
		}
	}
	private void applyK33TextSettings() {
		if (homeFragment != null) {
			homeFragment.reloadActiveResult();
		}
	}
	/**
	 * Shows or hides the whole search layout when it exists.
	 */
	private void setSearchBarVisibility(int visibility) {
		if (searchLayout != null) {
			searchLayout.setVisibility(visibility);
		}
	}
	private void resetSearchInput() {
		searchInput.setText("");
	}
	private void showHomeTab() {
		setSearchBarVisibility(View.VISIBLE);
		refreshHomeTab(this);
	}
	/**
	 * True when the activity is already finishing, so onCreate stops its setup.
	 */
	private boolean isRedirecting() {
		return isFinishing();
	}
	// Binds the search bar's parts that swap places while the user types
	private void initActionButtons() {
		navBarToggle = barsView;
		favoriteView = backSearchView;
		contentView = findViewById(R.id.title);
		clearView = topRightView;
		logView = switchLayout;
	}
	/**
	 * Keeps the overlay keyboard typing into whichever box gained focus.
	 */
	private void setupFocusListener(AutoCompleteTextView input) {
		if (input == null) return;
		input.setOnFocusChangeListener((v, hasFocus) -> {
			if (hasFocus && keyboard != null) keyboard.setCurrentFocussedView(v);
		});
	}
	/**
	 * Adjusts the search bar for the selected page. Home shows the bar and refreshes favorite
	 * state; the search pages show it, empty the drop-down and collapse it, the first also
	 * refreshing its own suggestions; favorites, history and log collapse and hide it and clear
	 * the text; the text page only gets its title.
	 */
	static void onTabChanged(DictionaryActivity activity, int tab) {
		activity.updateTitle(tab);
		try {
			if (tab == BANGLA_TAB) {
				activity.showHomeTab();
				return;
			}
			if (tab == MODE_FAVORITE_SEARCH) {
				activity.setSearchBarVisibility(0);
				activity.suggestionAdapter.clear();
				activity.suggestionAdapter.notifyDataSetChanged();
				SearchSuggestionFragment commonFragment = activity.commonFragment;
				if (commonFragment != null) {
					commonFragment.refreshSuggestions();
				}
				try {
					activity.resetSearchBar();
					return;
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			}
			if (tab == MODE_HISTORY_SEARCH) {
				activity.setSearchBarVisibility(0);
				activity.suggestionAdapter.clear();
				activity.suggestionAdapter.notifyDataSetChanged();
				try {
					activity.resetSearchBar();
					return;
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			}
			if (tab == MODE_FAVORITE) {
				activity.resetSearchBar();
				activity.setSearchBarVisibility(8);
				activity.resetSearchInput();
				return;
			}
			if (tab == MODE_HISTORY) {
				activity.resetSearchBar();
				activity.setSearchBarVisibility(8);
				activity.resetSearchInput();
				return;
			}
			if (tab == MODE_LOG) {
				activity.resetSearchBar();
				activity.setSearchBarVisibility(8);
				activity.resetSearchInput();
			}
			return;
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
	}
	/**
	 * Three items with "added to favorite" give "3 words added to favorite"; one item gives the
	 * quoted word, none gives "No word".
	 */
	static void showWordCountToast(DictionaryActivity activity, List list, String suffix) {
		String prefix = list.size() + " words ";
		if (list.size() == 0) {
			prefix = "No word ";
		} else if (list.size() == 1) {
			prefix = "\"" + ((Pair) list.get(0)).getEnglish() + "\" ";
		}
		AppUtils.showToastWithDuration(activity, prefix + suffix, 1);
	}
	/**
	 * Runs off the UI thread from the share menu. Keeps pairs with a meaning, sorts them by word
	 * ignoring case, writes one "word - meaning" line each and ends with the app name and its
	 * store page; with no meanings the result is "". Example: pairs b/2 and A/1 give "A - 1" then
	 * "b - 2".
	 */
	static String buildShareText(DictionaryActivity activity) {
		List<Pair> words = activity.onDataChanged().getItems();
		List<Pair> shared = new ArrayList<>();
		for (Pair word : words) {
			if (word.getMeaning() != null && !word.getMeaning().isEmpty()) {
				shared.add(new Pair(word.getEnglish(), word.getMeaning()));
			}
		}
		if (shared.size() == 0) {
			return "";
		}
		Collections.sort(shared, new Comparator<Pair>() {
			@Override
			public int compare(Pair first, Pair second) {
				return first.getEnglish().compareToIgnoreCase(second.getEnglish());
			}
		});
		StringBuilder builder = new StringBuilder();
		String appLink = activity.getString(com.bddroid.android.prepbangla.R.string.app_name)
				+ "-https://play.google.com/store/apps/details?id=" + activity.getPackageName();
		for (Pair word : shared) {
			if (word.getMeaning() != null && !word.getMeaning().isEmpty()) {
				builder.append(word.getEnglish());
				builder.append(" - ");
				builder.append(word.getMeaning());
				builder.append("\n");
			}
		}
		StringBuilder result = builder.append("\n\nWords shared using ").append(appLink);
		shared.clear();
		return result.toString();
	}
	static void refreshHomeTab(DictionaryActivity activity) {
		if (activity.contentView != null) {
			HomeFragment homeFragment = activity.homeFragment;
			if (homeFragment != null) {
				homeFragment.refreshFavoriteState();
			}
		}
	}
	// Shows the view only while the text holds more than blanks
	static void toggleViewForText(DictionaryActivity activity, CharSequence text, View view) {
		if (text != null && activity.dialogView != null) {
			if (text.toString().trim().isEmpty()) {
				view.setVisibility(8);
				return;
			}
			view.setVisibility(0);
		}
	}
	/**
	 * Refreshes the log list's adapter when it exists.
	 */
	static void refreshWordOfDay(DictionaryActivity activity) {
		WordOfDayFragment dictionaryPager = activity.dictionaryPager;
		PagedAdAdapter adapter;
		if (dictionaryPager == null) {
			adapter = null;
		} else {
			adapter = dictionaryPager.getAdapter();
		}
		if (adapter != null) {
			adapter.refresh();
		}
	}
	// Stores the value picked in an option dialog and applies it; a negative value means the default
	static void applyDialogChoice(DictionaryActivity activity, int dialogId, int value) {
		// handleDialogAction gets the choice first; the switch runs only when it returns false.
		if (!activity.handleDialogAction(dialogId, value)) {
			switch (dialogId) {
			case 0: {
				// Count dialogs store the chosen index, which is also the count, with 0 meaning
				// All; a negative value falls back to the default, here 3.
				int stored = value < 0 ? 3 : value;
				PreferenceUtil.saveInt(activity.getApplicationContext(), "K18", stored);
				activity.refreshMaxNoun();
				activity.reloadSettings();
				activity.applyEnglishTextSettings();
				break;
			}
			case 1: {
				int stored = value < 0 ? 3 : value;
				PreferenceUtil.saveInt(activity.getApplicationContext(), "K19", stored);
				activity.refreshMaxVerb();
				activity.reloadSettings();
				activity.applyEnglishTextSettings();
				return;
			}
			case 2: {
				int stored = value < 0 ? 3 : value;
				PreferenceUtil.saveInt(activity.getApplicationContext(), "K21", stored);
				activity.refreshMaxAdjective();
				activity.reloadSettings();
				activity.applyEnglishTextSettings();
				return;
			}
			case 3: {
				int stored = value < 0 ? 3 : value;
				PreferenceUtil.saveInt(activity.getApplicationContext(), "K20", stored);
				activity.refreshMaxAdverb();
				activity.reloadSettings();
				activity.applyEnglishTextSettings();
				return;
			}
			case 5: {
				int stored = value < 0 ? 8 : value;
				PreferenceUtil.saveInt(activity.getApplicationContext(), "k32", stored);
				activity.refreshMaxSynonym();
				activity.reloadSettings();
				activity.applyK32TextSettings();
				return;
			}
			case 6: {
				int stored = value < 0 ? 8 : value;
				PreferenceUtil.saveInt(activity.getApplicationContext(), "k33", stored);
				activity.refreshMaxAntonym();
				activity.reloadSettings();
				activity.applyK33TextSettings();
				return;
			}
			case 7: {
				// Stored as the index; suggestionLimit becomes (index + 1) * 5, so index 3 gives
				// 20, and the drop-down is emptied.
				PreferenceUtil.saveInt(activity.getApplicationContext(), "K28", value);
				activity.suggestionLimit = (value + 1) * 5;
				activity.refreshWordsLimit();
				SuggestionAdapter2 suggestionAdapter = activity.suggestionAdapter;
				if (suggestionAdapter != null) {
					suggestionAdapter.clear();
					activity.suggestionAdapter.notifyDataSetChanged();
				}
				activity.reloadSettings();
				return;
			}
			case 8:
				activity.clearCurrentList();
				return;
			case 10:
				// Size dialogs use index = size - 12, so picking index 6 stores 18; a negative
				// value uses the default size.
				if (value < 0) {
					value = AppConstants.getDefaultBanglaTextSize(activity) - 12;
				}
				if (activity.dialogView != null) {
					TextView view = (TextView) activity.dialogView.findViewById(com.bddroid.android.prepbangla.R.id.edit_text_bangla_text_size);
					// In this case the size is stored and copied to settings only while a sheet is
					// open.
					value += 12;
					view.setText("" + value);
					PreferenceUtil.saveInt(activity, "k40", value);
					activity.settings.banglaTextSize = PreferenceUtil.getInt(activity, "k40",
							AppConstants.getDefaultBanglaTextSize(activity));
				}
				activity.applyBanglaTextSettings();
				return;
			case 11: {
				if (value < 0) {
					value = AppConstants.getDefaultEnglishTextSize(activity) - 12;
				}
				Context applicationContext = activity.getApplicationContext();
				value += 12;
				PreferenceUtil.saveInt(applicationContext, "k41", value);
				if (activity.dialogView != null) {
					((TextView) activity.dialogView.findViewById(com.bddroid.android.prepbangla.R.id.edit_text_english_text_size))
							.setText("" + value);
				}
				AppSettings settings = activity.settings;
				if (settings != null) {
					settings.englishTextSize = PreferenceUtil.getInt(activity, "k41",
							AppConstants.getDefaultEnglishTextSize(activity));
				}
				activity.applyEnglishTextSettings();
				activity.applyK32TextSettings();
				activity.applyK33TextSettings();
				return;
			}
			case 12: {
				if (value < 0) {
					value = AppConstants.getDefaultBanglaListTextSize(activity) - 12;
				}
				Context applicationContext = activity.getApplicationContext();
				value += 12;
				PreferenceUtil.saveInt(applicationContext, "k47", value);
				if (activity.dialogView != null) {
					((TextView) activity.dialogView.findViewById(com.bddroid.android.prepbangla.R.id.edit_text_bangla_text_size_list))
							.setText("" + value);
					PreferenceUtil.saveInt(activity, "k47", value);
				}
				return;
			}
			case 13: {
				if (value < 0) {
					value = AppConstants.getDefaultEnglishListTextSize(activity) - 12;
				}
				Context applicationContext = activity.getApplicationContext();
				value += 12;
				PreferenceUtil.saveInt(applicationContext, "k48", value);
				if (activity.dialogView != null) {
					((TextView) activity.dialogView.findViewById(com.bddroid.android.prepbangla.R.id.edit_text_english_text_size_list))
							.setText("" + value);
				}
				return;
			}
			case 16: {
				// Font and style choices rebuild the typeface from both stored indexes, font and
				// style.
				int stored = value < 0 ? 1 : value;
				PreferenceUtil.saveInt(activity.getApplicationContext(), "k57", stored);
				AppSettings settings = activity.settings;
				if (settings != null) {
					settings.banglaTypeface = AppUtils.getTypeface(PreferenceUtil.getInt(activity,
							"k57", 1), PreferenceUtil.getInt(activity, "k58", 0), activity);
				}
				activity.refreshBanglaFontLabel();
				activity.applyBanglaTextSettings();
				return;
			}
			case 17: {
				int stored = value < 0 ? 0 : value;
				PreferenceUtil.saveInt(activity.getApplicationContext(), "k58", stored);
				AppSettings settings = activity.settings;
				if (settings != null) {
					settings.banglaTypeface = AppUtils.getTypeface(PreferenceUtil.getInt(activity,
							"k57", 1), PreferenceUtil.getInt(activity, "k58", 0), activity);
				}
				activity.refreshBanglaStyleLabel();
				activity.applyBanglaTextSettings();
				return;
			}
			case 18: {
				int stored = value < 0 ? 1 : value;
				PreferenceUtil.saveInt(activity.getApplicationContext(), "k59", stored);
				AppSettings settings = activity.settings;
				if (settings != null) {
					settings.englishTypeface = AppUtils.getTypeface(PreferenceUtil.getInt(activity,
							"k59", 1), PreferenceUtil.getInt(activity, "k60", 0), activity);
				}
				activity.refreshEnglishFontLabel();
				activity.applyEnglishTextSettings();
				activity.applyK32TextSettings();
				activity.applyK33TextSettings();
				return;
			}
			case 19: {
				int stored = value < 0 ? 0 : value;
				PreferenceUtil.saveInt(activity.getApplicationContext(), "k60", stored);
				AppSettings settings = activity.settings;
				if (settings != null) {
					settings.englishTypeface = AppUtils.getTypeface(PreferenceUtil.getInt(activity,
							"k59", 1), PreferenceUtil.getInt(activity, "k60", 0), activity);
				}
				activity.refreshEnglishStyleLabel();
				activity.applyEnglishTextSettings();
				activity.applyK32TextSettings();
				activity.applyK33TextSettings();
				return;
			}
			case 20: {
				int stored = value < 0 ? 0 : value;
				PreferenceUtil.saveInt(activity.getApplicationContext(), "k78", stored);
				if (activity.allWordsFragment != null) {
					PagedAdAdapter adapter = activity.onDataChanged();
					if (adapter != null) {
						// The current list adapter reloads on a new thread, and only when the text
						// fragment exists.
						new Thread(() -> adapter.reload()).start();
					}
				}
				return;
			}
			case 21: {
				if (value < 0) {
					value = 0;
				}
				ViewPager viewPager = activity.viewPager;
				if (viewPager != null) {
					if (viewPager.getCurrentItem() == MODE_FAVORITE_SEARCH) {
						SearchSuggestionFragment commonFragment = activity.commonFragment;
						if (commonFragment != null) {
							// Dialog 21 holds the speech matches; the chosen one is searched on
							// the current search page, or else on home.
							commonFragment.searchWord(activity.tabTitles[value].toString());
							return;
						}
						break;
					}
					if (activity.viewPager.getCurrentItem() == MODE_HISTORY_SEARCH) {
						SpecialityFragment categoryFragment = activity.categoryFragment;
						if (categoryFragment != null) {
							categoryFragment.searchWord(activity.tabTitles[value].toString());
							return;
						}
						break;
					}
					activity.homeFragment.onWordSelected(activity.tabTitles[value].toString());
					return;
				}
				break;
			}
			case 22: {
				// Date range index 8 opens the from-to dialog 23 instead of being stored.
				if (value == 8) {
					activity.showAppDialog(23);
					return;
				}
				PagedAdAdapter adapter = activity.onDataChanged();
				if (adapter != null) {
					adapter.setViewMode(value);
					BaseListFragment listFragment = activity.refreshAdsFreeUi();
					if (listFragment != null) {
						listFragment.reloadData();
						return;
					}
				}
				break;
			}
			case 23: {
				long from = AppUtils.getPickedDayStart((DatePicker) activity.dialogView.findViewById(com.bddroid.android.prepbangla.R.id.date_from));
				long to = AppUtils.getPickedDayEnd((DatePicker) activity.dialogView.findViewById(com.bddroid.android.prepbangla.R.id.date_to));
				// An end day before the start day is refused with a toast.
				if (to < from) {
					AppUtils.showToastWithDuration(activity,
							"Invalid time range, end date less than start date!!", 1);
					return;
				}
				PagedAdAdapter adapter = activity.onDataChanged();
				if (adapter != null) {
					adapter.showDateRange(from, to);
					BaseListFragment listFragment = activity.refreshAdsFreeUi();
					if (listFragment != null) {
						listFragment.reloadData();
						return;
					}
				}
				break;
			}
			case 26: {
				PagedAdAdapter adapter = activity.onDataChanged();
				if (adapter != null) {
					adapter.setViewMode(value);
					return;
				}
				break;
			}
			// Sort choice: the index goes to the adapter and the footer title is refreshed.
			case 29: {
				PagedAdAdapter adapter = activity.onDataChanged();
				if (adapter != null) {
					adapter.setSelectedIndex(value);
					BaseListFragment listFragment = activity.refreshAdsFreeUi();
					if (listFragment != null) {
						listFragment.updateFooterTitle();
						return;
					}
				}
				break;
			}
			case 30: {
				int stored = value < 0 ? 10 : value;
				PreferenceUtil.saveInt(activity.getApplicationContext(), "a28", stored);
				activity.refreshBasicVerbLimit();
				activity.reloadSettings();
				activity.applyEnglishTextSettings();
				return;
			}
			case 31: {
				int stored = value < 0 ? 10 : value;
				PreferenceUtil.saveInt(activity.getApplicationContext(), "a27", stored);
				activity.refreshBasicNounLimit();
				activity.reloadSettings();
				activity.applyEnglishTextSettings();
				return;
			}
			case 32: {
				int stored = value < 0 ? 10 : value;
				PreferenceUtil.saveInt(activity.getApplicationContext(), "a29", stored);
				activity.refreshBasicAdjLimit();
				activity.reloadSettings();
				activity.applyEnglishTextSettings();
				return;
			}
			case 33: {
				int stored = value < 0 ? 10 : value;
				PreferenceUtil.saveInt(activity.getApplicationContext(), "a30", stored);
				activity.refreshBasicAdverbLimit();
				activity.reloadSettings();
				activity.applyEnglishTextSettings();
				return;
			}
			case 34: {
				int stored = value < 0 ? 10 : value;
				PreferenceUtil.saveInt(activity.getApplicationContext(), "a31", stored);
				activity.refreshBasicRelevantLimit();
				activity.reloadSettings();
				activity.applyEnglishTextSettings();
				break;
			}
			default:
				break;
			}
		}
	}
	public final void onViewPositionChanged(View view, int position) {
	}
	/** Stops the word being spoken; the engines stay ready for the next word. */
	public final void stopSpeech() {
		if (ttsPrimary != null) ttsPrimary.stop();
		if (ttsSecondary != null) ttsSecondary.stop();
	}
	/** The search box has text: its clear button shows. */
	public final void showClearButton() {
		clearActionView.setVisibility(View.VISIBLE);
	}
	/** A search has shown its result: the keyboard goes away. */
	public final void onSearchFinished() {
		hideKeyboard(searchInput);
	}
	/** Called off the UI thread when a search found nothing. */
	public final void onResultNotFound() {
		AppUtils.showToastOnMainThread(this, "No result found");
	}
	@Override
	protected final String getCategory() {
		return null;
	}
	/**
	 * Consumes every options item without acting on it.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return true;
	}
	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction transaction) {
	}
	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction transaction) {
	}
	// Fragment adapter for the tabs; tab positions come from the configured tab order
	public final class DictionaryFragment extends FragmentPagerAdapter {

		/**
		 * Sets the seven static page positions before the pager asks for any page, mapping each
		 * logical page 0 to 6 through colorIndexes with AppUtils.indexOfValue; entry i of
		 * colorIndexes names the logical page at position i.
		 */
		public DictionaryFragment(androidx.fragment.app.FragmentManager fm) {
			super(fm);
			BANGLA_TAB = AppUtils.indexOfValue(0, colorIndexes);
			MODE_FAVORITE_SEARCH = AppUtils.indexOfValue(1, colorIndexes);
			MODE_HISTORY_SEARCH = AppUtils.indexOfValue(2, colorIndexes);
			MODE_HISTORY = AppUtils.indexOfValue(3, colorIndexes);
			MODE_FAVORITE = AppUtils.indexOfValue(4, colorIndexes);
			MODE_LOG = AppUtils.indexOfValue(5, colorIndexes);
			MODE_TEXT = AppUtils.indexOfValue(6, colorIndexes);
		}

		/**
		 * Creates the page for a position and keeps the new fragment in the matching activity
		 * field, which is how the activity reaches its fragments; a position matching no constant
		 * gets a spare HistoryFragment.
		 */
		@Override
		public final Fragment getItem(int position) {
			if (position == BANGLA_TAB) {
				homeFragment = HomeFragment.newInstance();
				return homeFragment;
			}
			if (position == MODE_FAVORITE_SEARCH) {
				commonFragment = SearchSuggestionFragment.newInstance();
				return commonFragment;
			}
			if (position == MODE_HISTORY_SEARCH) {
				categoryFragment = SpecialityFragment.newInstance();
				return categoryFragment;
			}
			if (position == MODE_FAVORITE) {
				wordsFragment = GraphFragment.newInstance();
				return wordsFragment;
			}
			if (position == MODE_HISTORY) {
				favoriteFragment = HistoryFragment.newInstance();
				return favoriteFragment;
			}
			if (position == MODE_LOG) {
				dictionaryPager = WordOfDayFragment.getSortLabel();
				return dictionaryPager;
			}
			if (position == MODE_TEXT) {
				allWordsFragment = SearchTabFragment.newInstance();
				return allWordsFragment;
			}
			return HistoryFragment.newInstance();
		}

		/**
		 * The title comes from the logical page stored at that position in the tab order.
		 */
		@Override
		public final CharSequence getPageTitle(int position) {
			int i = Integer.parseInt(colorIndexes[position]);
			return AppUtils.getTabTitle(DictionaryActivity.this, i);
		}

		/**
		 * Left empty without calling super, so pages leaving the offscreen range are not detached
		 * and the fragment references kept by getItem stay in use.
		 */
		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
		}

		/**
		 * Seven pages, one per logical page.
		 */
		@Override
		public final int getCount() {
			return 7;
		}
	}
}
