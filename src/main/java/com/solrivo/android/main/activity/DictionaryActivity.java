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
import com.rey.material.ui.p;
import com.rey.material.ui.q;
import com.solrivo.android.main.adapter.PagedAdAdapter;
import com.solrivo.android.main.adapter.SuggestionAdapter2;
import com.solrivo.android.main.adapter.suggest.SuggestTask;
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

public class DictionaryActivity extends DBhandlerActivityActivity implements ActionBar.TabListener,
		PopupMenu.OnMenuItemClickListener, p.a_2, TabStripHost {

	public static int BANGLA_TAB;
	public static int MODE_FAVORITE_SEARCH = 1;
	public static int MODE_HISTORY_SEARCH = 2;
	public static int MODE_HISTORY = 3;
	public static int MODE_FAVORITE = 4;
	public static int MODE_LOG = 5;
	public static int MODE_TEXT = 6;


AppSettings settings;
private LinearLayout listStyleLayout;
private AutoCompleteTextView searchInput;
SuggestionAdapter2 suggestionAdapter;
int currentPosition = 0;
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
q dialog2;
int currentPage;

PagerSlidingTabStrip tabStrip;
ViewPager viewPager;
SuggestTask listAdapter;
View clearActionView;
View navBarToggle;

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
SearchSuggestionFragment commonFragment;
private final int ACTION_SHARE = 30;
private final int ACTION_EDIT = 31;
private final int ACTION_DELETE = 32;
private final int ACTION_COPY = 33;
private final int ACTION_SPEAK = 34;
public boolean isEditMode = false;
String[] colorIndexes;
SpecialityFragment categoryFragment;
GraphFragment wordsFragment;
WordOfDayFragment dictionaryPager;
KeyboardDictionary keyboard;
public boolean isSearchPending = false;
protected int currentPosition3 = 0;
String currentWord = null;
SearchCountTask searchTask;
String savedWord = null;
SearchTabFragment allWordsFragment;
boolean isVisible = false;
int defaultPage = 1;
private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
       // The tab strip is moved back to its resting position on every scroll step, undoing any
       // vertical shift applied to it elsewhere.
       tabStrip.setTranslationY(0);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageSelected(int position) {
		AppUtils.updateStyle(position,listStyleLayout, isEditMode, DictionaryActivity.this);
		updateTitle(position);
		updateIconVisibility();
	}
};
private void updateIconVisibility(){
	int position=0;
	// If reading the pager position fails, position stays 0 and the icons are set as for page 0.
	try {
		position=viewPager.getCurrentItem();
	} catch (Exception e) {
		e.printStackTrace();
	}

	// On BANGLA_TAB the speak icon is hidden and translation and OCR are shown; every other page
	// shows the reverse set.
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
 * A null fragment is skipped, and any failure updating its adapter is only logged, so one broken
 * page cannot stop the others from updating.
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
		public void onRemoveFromFavoriteClick(View view) {
	setAdsShownFlag(((Integer) view.getTag()).intValue());
}
private void setAdsShownFlag(int flagRaw) {
	try {
		PagedAdAdapter adapter = refreshAdsFreeUi().getAdapter();
		Pair entry = adapter.onItemClick(flagRaw);

		// A null entry from the adapter means nothing was removed, so no state change or message
		// follows.
		if (entry == null)
			return;

		// Off the favorite page the entry is only reported as un-favorited with a toast; on the
		// favorite page the three list fragments are updated in place instead.
		if (viewPager.getCurrentItem() != MODE_FAVORITE) {
			onFavoriteUpdated(false, entry);
			AppUtils.showToast(this, "\"" + entry.getEnglish() + "\" removed from favorite", 1);
			return;
		}

		updateFavoriteState(entry, false);
	} catch (Exception ex) {
	}
}
private void updateFavoriteState(Pair entry, boolean isFavorite) {
	updateFragmentFavorite(favoriteFragment, entry, isFavorite);
	updateFragmentFavorite(allWordsFragment, entry, isFavorite);
	updateFragmentFavorite(dictionaryPager, entry, isFavorite);
}
public void onHistoryAddToFavoriteClick(View l) {
	Object tagObj = l.getTag();
	// A view with no tag carries no row position, so the click is ignored rather than failing on
	// the cast.
	if (tagObj == null)
		return;
	addToFavorite(((Integer) tagObj).intValue());

}
private void addToFavorite(int pos) {
	try {
		Pair entry = refreshAdsFreeUi().getAdapter().onItemLongClick(pos);

		onFavoriteUpdated(true, entry);

		AppUtils.showToast(this, "\"" + entry.getEnglish() + "\" added to favorite", 1);
	} catch (Exception ex) {
	}
}
public void onHistoryDelClick(View source) {
	try {
		PagedAdAdapter adapter2 = refreshAdsFreeUi().getAdapter();
		adapter2.loadPage(((Integer) source.getTag()).intValue());
	} catch (Exception ex) {
	}
}
public void onSettingsMenuClick(View buttonClicked) {
	PopupMenu popup = AppUtils.createPopupMenu(this,buttonClicked);
	popup.setOnMenuItemClickListener(this);
	popup.getMenuInflater().inflate(R.menu.all_settings, popup.getMenu());
	AppUtils.hideKeyboard(this);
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
	// The static cleanup calls on q may throw, and are wrapped so the ad and fragment cleanup and
	// super.onDestroy still run.
	isVisible = false;
	try {
		q.c();
		q.d();
	} catch (Exception e1) {

	}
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
public final void showWord(Pair word)
{

	if(word!=null){

		openWord(word.getEnglish());
	}
}
private void openWord(String word) {
	// Called before the pager exists, the request is dropped, because the pending search could not
	// be delivered to a page.
	if(viewPager==null){
		return;
	}
	// isSearchPending and savedWord are set before switching tabs, so the page reached through
	// BANGLA_TAB can pick the word up once it is selected.
	isSearchPending = true;
	savedWord = word;
	viewPager.setCurrentItem(BANGLA_TAB);
}
private void updateTitle(int pageNum) {
	TextView title = (TextView) findViewById(R.id.title);
	String titl = AppUtils.findTitle(pageNum, colorIndexes);
	title.setText(AppUtils.translateText(this, titl));
}
public void onLogViewClick(View clickedView) {
	viewPager.setCurrentItem(MODE_LOG);
}
private void resetView() {
	isLauncherEntry();
	setVoiceInputVisibility(View.GONE);
	if(allWordsFragment!=null){
		allWordsFragment.searchSharedText();
	}
	refreshDelayed();
}
/**
 * The refresh waits 200 ms, presumably giving the view update before it a moment to finish; a null
 * fragment at that time is skipped.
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
private void setVoiceInputVisibility(int visibility) {
	// The stored preference to hide voice input wins over everything else, so the settings button
	// is left as it is in that case.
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
	// Voice input and the settings button take turns: whenever voice input is gone, settings is
	// shown in its place.
	if(visibility==View.GONE){
		findViewById(R.id.all_settings).setVisibility(View.VISIBLE);

	}else{
		findViewById(R.id.all_settings).setVisibility(View.GONE);
	}
	findViewById(R.id.voice_input).setVisibility(visibility);
}

@Override
public boolean onMenuItemClick(MenuItem menuItem) {
	switch (menuItem.getItemId()) {
	case R.id.share_word: {
		if (onDataChanged() != null) {
			List<Pair> entries = onDataChanged().getItems();
			if (entries != null && entries.size() != 0) {
				final AlertDialog asyncProgressDialog = AppUtils.showProgressDialog(this, "Please Wait...", "Preparing Words to Share");
				// The word list is formatted on a plain thread so a long list does not block the
				// UI; the dialog is dismissed and the share or error toast shown through handler
				// on the UI thread.
				new Thread(new Runnable()
				{
					public void run() {
						try {
							// The items are fetched again here rather than reusing entries, so the
							// shared list is whatever the current page holds when the thread runs.
							final String wordList = AppUtils.formatWordList(onDataChanged().getItems(), DictionaryActivity.this);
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
									AppUtils.showToast(
											DictionaryActivity.this, "Share Error: " + e2.getMessage(), 1);
								}
							});
						}

					}
				}).start();

			} else {
				AppUtils.showToast(this, "No word to share", 1);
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

	case R.id.speak: {
		// Without a text-to-speech engine there is nothing to speak with, so the user is told and
		// the menu click is still consumed.
		if(super.ttsPrimary==null){
            AppUtils.showToast(this,"You need to install text to speech engine, Please do it to get this function working properly",1);
            return true;
        }
		PagedAdAdapter adapter = onDataChanged();
		if (adapter != null) {
			// The meaning is read at currentPage - 1 while the item selected is currentPage, so
			// the spoken text and the highlighted row come from adjacent indexes.
			String word = adapter.getFormattedMeaning(currentPage - 1);

			adapter.selectItem(currentPage);
			speakText(word, ttsPrimary, utteranceParams);
		}
		return true;
	}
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

	case R.id.add_all_favorites: {
		try {
			onDataChanged().loadItemsFromDatabase(new EventSink() {

				@Override
				public void dispatch(Object... params) {

					List<Pair> items = (List<Pair>) params[0];
					setupMenuList(items);

					notifyFavoriteChange(items, "added to favorite");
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
	case R.id.del_all_favorites: {
		try {
			onDataChanged().loadItems(new EventSink() {

				@Override
				public void dispatch(Object... params) {
					List<Pair> items = (List<Pair>) params[0];
					setupMenuList(items);

					refreshHistoryList();

					notifyFavoriteChange(items, "removed from favorite");
					return;
				}
			});
		} catch (Exception e3) {
			e3.printStackTrace();
		}
		return true;
	}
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
	case R.id.open: {
		try {
			openWord(onDataChanged().getItem(currentPage).getEnglish());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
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
	case R.id.id_reward: {
		RewardAdManager.getInstance(this);
		return true;
	}
	}
	return false;
}
/**
 * Maps a page index to the adapter of the fragment shown there; pages without a mapping, or whose
 * fragment is still null, give null, which every caller has to handle.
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
private void confirmClearAll() {
	// The confirmation dialog is shown unless the user turned that warning off; with it off the
	// list is cleared at once.
	boolean showWarning = PreferenceUtil.getBoolean(this, "K26", true);
	if (showWarning) {
		showAppDialog(8);
	} else {
		clearCurrentList();
	}
}
private void clearCurrentList() {
	final PagedAdAdapter activeAdapter = onDataChanged();

	if (activeAdapter == null)
		return;

	activeAdapter.reload();

	refreshHistoryList();
}
public void showPopup(View nextView) {
	if(viewPager==null){
		return;
	}
	PopupMenu popup = AppUtils.createPopupMenu(this,nextView);
	popup.setOnMenuItemClickListener(this);

	MenuInflater inflater = popup.getMenuInflater();
	int mode=viewPager.getCurrentItem();

	// The search pages and the BANGLA_TAB page get the basic menu, the favorite page its own, and
	// every other page the history menu.
	if (mode == MODE_FAVORITE_SEARCH || mode == MODE_HISTORY_SEARCH|| mode==BANGLA_TAB) {
		inflater.inflate(R.menu.menu_basic, popup.getMenu());
	} else if (viewPager.getCurrentItem() == MODE_FAVORITE) {
		inflater.inflate(R.menu.favorite, popup.getMenu());


	} else {
		inflater.inflate(R.menu.history, popup.getMenu());

	}
	// The reward item is removed unless a reward ad is already loaded, so the user is never
	// offered a reward that cannot play.
	RewardAdManager adManager2 = RewardAdManager.getInstance(this);
	if (!adManager2.isAdLoaded()) {
		try {
			popup.getMenu().removeItem(R.id.id_reward);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	AppUtils.hideKeyboard(this);

	PagedAdAdapter adapter = onDataChanged();

	// With no list adapter on this page the menu is shown as inflated, skipping the edit-mode and
	// per-page tweaks that need one.
	if (adapter == null) {
		try {
			popup.show();
		} catch (Exception te) {
			te.printStackTrace();
		}

		return;
	}
	// Only one of the enable and disable edit-mode items is kept, matching whether the adapter is
	// expanded now.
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
public final void showItemMenu(final View anchorView, int position) {
	this.currentPage = position;
	final PagedAdAdapter adapter = onDataChanged();

	if (adapter == null)
		return;



	new Thread(new Runnable() {

		@Override
		public void run() {
			// The lookup runs off the UI thread and reads currentPage when it runs, so a later
			// showItemMenu call can change which item is checked before this thread gets to it.
			final boolean isFavorite = AppUtils.containsWord(adapter.getItem(currentPage).getEnglish(), database);
			// The menu is built and shown back on the UI thread, because views may only be touched
			// there; the favorite check decides which of add or remove favorite stays.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					PopupMenu popup = AppUtils.createPopupMenu(DictionaryActivity.this,anchorView);
					popup.setOnMenuItemClickListener(DictionaryActivity.this);
					popup.getMenuInflater().inflate(R.menu.history_item, popup.getMenu());

					// On the favorite page both adding to favorites and deleting history are
					// dropped, leaving only the remove-favorite action for the item.
					if (viewPager.getCurrentItem() == MODE_FAVORITE) {

						popup.getMenu().removeItem(R.id.add_favorites);
						popup.getMenu().removeItem(R.id.del_history);
					}
					// On every other page exactly one of add or remove favorite is left, chosen by
					// whether the word is already stored as a favorite.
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

@Override
protected void onSaveInstanceState(Bundle savedInstanceState) {
	try {
		// The pending word is saved only when one is set, so a null is never written under the
		// "word" key.
		if (savedWord != null)
			savedInstanceState.putString("word", savedWord);
		super.onSaveInstanceState(savedInstanceState);
	} catch (Exception ex) {
		ex.printStackTrace();
	}
}

/**
 * Returns the adapter for the page now showing, or null when the pager is not set up or the page
 * has no list adapter.
 */
public final PagedAdAdapter onDataChanged() {
	View v = this.viewPager;

	if (v == null)
		return null;

	int mode = viewPager.getCurrentItem();

	return getPageForMode(mode);
}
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
	 * Any failure while counting is logged and reported as 0 results, so onPostExecute always gets
	 * a non-null Integer.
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
}
