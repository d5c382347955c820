package com.solrivo.android.main.activity;

import android.app.ActionBar;
import android.os.AsyncTask;
import android.view.View;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.rey.material.ui.p;
import com.solrivo.android.main.adapter.SuggestionAdapter2;
import com.solrivo.android.main.ads.BannerAdManager;
import com.solrivo.android.main.callback.TabStripHost;
import com.solrivo.android.main.fragment.HomeFragment;
import com.solrivo.android.main.fragment.SearchTabFragment;
import com.solrivo.android.main.fragment.WordOfDayFragment;
import com.solrivo.android.main.utility.AppSettings;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceUtil;
import java.util.ArrayList;
import java.util.List;

public class DictionaryActivity extends DBhandlerActivityActivity implements
		ActionBar.TabListener, PopupMenu.OnMenuItemClickListener,
		p.a_2, TabStripHost {

	public static int BANGLA_TAB;
	public static int MODE_FAVORITE_SEARCH = 1;
	public static int MODE_HISTORY_SEARCH = 2;

	AppSettings settings;

	SuggestionAdapter2 suggestionAdapter;

	View anchorView;
	WindowManager windowManager;
	public HomeFragment homeFragment;
	WordOfDayFragment dictionaryPager;
	SearchTabFragment allWordsFragment;
	ViewPager viewPager;
	int currentPosition;
	PagerSlidingTabStrip tabStrip;
	boolean isVisible;
	private AutoCompleteTextView searchInput;

	BannerAdManager adManager;

	private CharSequence[] tabTitles;

	int defaultPage;

	private LinearLayout listStyleLayout;
	private ViewPager.d pageChangeListener;

	private final int TAB_HISTORY, TAB_FAVORITE, TAB_LOG,
			TAB_TEXT, TAB_SCAN;

	private final int ACTION_SHARE,
			ACTION_EDIT, ACTION_DELETE,
			ACTION_COPY, ACTION_SPEAK;

	public void onBasicAdverbClick(View view) {
		openSettingDialog(33);
	}

	public void onBasicRelevantClick(View view) {
		openSettingDialog(34);
	}

	public void onClickSynonym(View view) {
		if (sheetView == null)
			return;
		com.rey.material.widget.CompoundButton checkBox = (com.rey.material.widget.CompoundButton) sheetView
				.findViewById(com.bddroid.android.prepbangla.R.id.cb_synonym);
		// The new state is the inverse of what the checkbox shows now; it is saved under "K16" and
		// then read back by loadSynonymState, so the box always mirrors the stored preference.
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
		// Same toggle pattern as the synonym box: the inverse of the shown state is saved under
		// "K17" and the box is reset from the stored value.
		boolean isChecked = !checkBox.isChecked();
		settings.autoSpeakEnabled = isChecked;
		PreferenceUtil.saveBoolean(DictionaryActivity.this, "K17", isChecked);
		loadAntonymState();
		homeFragment.reloadActiveResult();
	}

	public void onAntonymMeaningAttached(View view) {
		if (sheetView == null)
			return;
		// Toggles from the stored value rather than the checkbox, so the result stays right even
		// if the box and preference disagree. The default true must match loadAntonymAttached.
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
		// Toggles from the stored "k54" value; the default true must match loadSynonymAttached, or
		// the first click would flip the wrong way.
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

	private void refreshViewState() {
		// The per-entry sections are refreshed only on the BANGLA_TAB page; the list text styles
		// below are refreshed on every page.
		if (viewPager.b() == DictionaryActivity.BANGLA_TAB) {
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
										AppUtils.getBanglaListTextColorRes(DictionaryActivity.this))));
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
										AppUtils.getEnglishListTextColorRes(DictionaryActivity.this))));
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
		// A stored index of -1 means suggestions are off; it is checked first because index + 1
		// below would otherwise read the first name.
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
		// The stored value indexes getFontNames() directly, defaulting to the second entry; an
		// index past the array end throws.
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
		// The stored value indexes getFontStyleNames() directly, defaulting to the first entry.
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
										AppUtils.getBanglaTextColorRes(DictionaryActivity.this))));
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
										AppUtils.getEnglishTextColorRes(DictionaryActivity.this))));
	}

	private void loadSynonymStyle() {
		// One preference drives both boxes, so paragraph and list style are always shown as
		// opposites.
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

	private void refreshMaxAdverb() {
		if (sheetView == null)
			return;
		int limit = PreferenceUtil.getInt(DictionaryActivity.this,
				"K20", 3);
		// A stored limit of zero or below is shown as "All"; only positive limits print as a
		// number. The same rule holds for every limit label below.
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
	 * Unlike the other loaders this does not check sheetView, so it must only run while the sheet
	 * is showing.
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

	public void onTextSizeBangla(View view) {
		// On BANGLA_TAB the entry text size dialog opens; on other pages the list text size dialog
		// opens, the same one onTextSizeBanglaList uses.
		if (viewPager.b() == BANGLA_TAB) {
			openSettingDialog(10);
		} else {
			openSettingDialog(12);
		}
	}

	public void onTextSizeEnglish(View view) {
		// Chooses between the entry and list English size dialogs by the current page, as
		// onTextSizeBangla does.
		if (viewPager.b() == BANGLA_TAB) {
			openSettingDialog(11);
		} else {
			openSettingDialog(13);
		}
	}

	public void onTextSizeBanglaList(View view) {
		openSettingDialog(12);
	}

	public void onTextColorBanglaList(View view) {
		onTextColorBangla(null);
	}

	public void onTextSizeEnglishList(View view) {
		openSettingDialog(13);
	}

	public void onTextColorEnglishList(View view) {
		onTextColorEnglish(null);
	}

	public void onToogleLanguageClick(View view) {
		// The input is cleared before the language flips, so old text is never searched in the new
		// language.
		if (searchInput != null)
			searchInput.setText("");
		boolean isBangla = PreferenceUtil.getBoolean(DictionaryActivity.this,
				"k88", true);
		// The saved flag is inverted and stored by buildDrawerMenu, so each call switches between
		// the two languages.
		buildDrawerMenu(!isBangla);
		if (viewPager != null) {
			int position = viewPager.b();
			// Leaves the favorite and history search pages for the page opened by
			// onBottomSecondClick.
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
			homeFragment.saveWord();
	}

	/**
	 * Every ad outcome, shown, dismissed or failed, refreshes the same search list section.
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
		// Only section 2 of the home fragment is redrawn.
		List<Integer> sectionIndexes = new ArrayList<Integer>();
		sectionIndexes.add(Integer.valueOf(2));
		homeFragment.updateSection(sectionIndexes);
	}

	/**
	 * Stores the language flag before updating the indicators, so they read the new value.
	 */
	public final void buildDrawerMenu(boolean isBangla) {
		PreferenceUtil.saveBoolean(DictionaryActivity.this, "k88",
				isBangla);
		updateLanguageIndicators();
	}

	/**
	 * Counts matching words off the UI thread and writes the total into a text view when done.
	 */
	private final class SearchCountTask extends AsyncTask {

		TextView tvSearchResult;
		com.solrivo.android.main.fragment.BaseWordListFragment searcher;
		String query, language;
		boolean exactMatch;

		public SearchCountTask(
				com.solrivo.android.main.fragment.BaseWordListFragment searcher,
				TextView tvSearchResult, String query, boolean exactMatch,
				String language) {
			this.tvSearchResult = tvSearchResult;
			this.query = query;
			this.exactMatch = exactMatch;
			this.language = language;
			this.searcher = searcher;
		}

		@Override
		protected final Object doInBackground(Object... params) {
			return search();
		}

		/**
		 * Runs on the UI thread; the cast is valid because search() always returns an Integer.
		 */
		@Override
		protected final void onPostExecute(Object result) {
			Integer count = (Integer) result;
			super.onPostExecute(count);
			// Failures while setting the label are logged and otherwise ignored.
			try {
				tvSearchResult.setText(count.intValue()
						+ " Search Result");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Any failure in the count is logged and reported as zero matches, so onPostExecute never
		 * receives null from here.
		 */
		private Integer search() {
			try {
				return searcher.countMatches(query, exactMatch, language);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return 0;
		}
	}

}
