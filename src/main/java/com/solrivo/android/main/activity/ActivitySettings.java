/*
 * Hosts the settings screen: a six-page ViewPager of settings fragments plus a search box that
 * jumps to a chosen setting. Most public methods are layout click handlers that read a preference
 * through PreferenceUtil, write the new value, and ask the matching fragment to redraw. They reach
 * each fragment through a field that SettingsPagerAdapter fills when it creates that page. Numeric
 * and list choices go through showSettingDialog, which builds a single-choice dialog keyed by an
 * int id and stores the picked index on OK. A few values are read in onCreate and compared on exit
 * to decide whether the caller gets a changed result.
 */
package com.solrivo.android.main.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.bddroid.android.prepbangla.R;
import com.rey.material.app.Dialog;
import com.rey.material.app.SimpleDialog;
import com.rey.material.app.TimePickerDialog;
import com.rey.material.app.ThemeManager;
import com.rey.material.widget.CheckBox;
import com.rey.material.widget.CompoundButton;
import com.solrivo.android.main.ads.BannerAdManager;
import com.solrivo.android.main.ads.EmptyStrings;
import com.solrivo.android.main.ads.admob.InterstitialAdManager;
import com.solrivo.android.main.callback.TabStripHost;
import com.solrivo.android.main.fragment.BackgroundFeaturesFragment;
import com.solrivo.android.main.dictionary.IntPair;
import com.solrivo.android.main.fragment.DisplaySettingFragment;
import com.solrivo.android.main.fragment.GeneralSettingsFragment;
import com.solrivo.android.main.fragment.TabReorderFragment;
import com.solrivo.android.main.fragment.ThemeChangerFragment;
import com.solrivo.android.main.fragment.ThemeSettingsFragment;
import com.solrivo.android.main.fragment.WallpaperSettingsFragment;
import com.solrivo.android.main.service.DictionaryService;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.AppSettings;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceUtil;
import com.solrivo.android.main.utility.SettingsRegistry;
import com.solrivo.android.main.view.ColorPickerView;
import com.solrivo.android.main.view.MyAutoComplete;

import java.util.Calendar;

/**
 * Implements TabStripHost by handing out the tab strip. The handler is shared with fragments
 * through getHandler and is also used for the overlay-permission poll.
 */
public class ActivitySettings extends AppCompatActivity implements TabStripHost {
	/**
	 * Created in onCreate. It runs the delayed search setup, the delayed live-wallpaper launch and
	 * the one-second overlay-permission poll, so it must exist before any of these are posted.
	 */
	private Handler handler;

	/**
	 * Assigned only inside the runnable posted one second after onCreate, so it is null until
	 * then; clearSearchText checks for that.
	 */
	AutoCompleteTextView searchText;
	/**
	 * Backed by the keys of suggestionProvider; emptied and dropped in onDestroy.
	 */
	ArrayAdapter suggestionAdapter;
	PagerSlidingTabStrip tabStrip;
	ViewPager pager;
	private LinearLayout tabContainer;
	/**
	 * Source of the searchable setting names; released and set to null in onDestroy.
	 */
	SettingsRegistry suggestionProvider;
	/**
	 * Content view for dialog 37. It is inflated when that dialog is configured, attached in
	 * onBuildDone, and its two date pickers are read when OK is pressed.
	 */
	View dateRangeView;
	/**
	 * Holds the most recently opened color picker. updateWallpaperPreview reads views from it, so
	 * it must be set before that method runs.
	 */
	AlertDialog colorDialog;

	/**
	 * Derived from the word-limit list as (index + 1) * 5, e.g. index 3 gives 20.
	 */
	int maxWordSuggestions;
	/**
	 * Each fragment field is filled by SettingsPagerAdapter.getItem when the pager first creates
	 * that page. Handlers for a page call into its field and expect that page to have been built.
	 */
	BackgroundFeaturesFragment backgroundFeaturesFragment;
	public WallpaperSettingsFragment wallpaperFragment;
	public GeneralSettingsFragment searchFragment;
	public DisplaySettingFragment displayFragment;
	public ThemeSettingsFragment themeFragment;
	public TabReorderFragment tabOrderFragment;
	public ThemeChangerFragment themeManager;

	private BannerAdManager adManager;

	/**
	 * Snapshot of kl00, k99 and k65 taken in onCreate; saveAndExit compares the current values
	 * against these to decide whether to report a change.
	 */
	public boolean savedIconicTab, savedFixedSearchBar;
	public int savedThemeId;

	/**
	 * Dialog ids passed to showSettingDialog; both of its switch statements branch on them. Ids 13
	 * to 17, 37, 38, 45 and 46 are used as bare numbers, so a new constant must not reuse any of
	 * those values.
	 */
	private final int DIALOG_NOUN_MEANING = 0;
	private final int DIALOG_VERB_MEANING = 1;
	private final int DIALOG_ADJECTIVE_MEANING = 2;
	private final int DIALOG_ADVERB_MEANING = 3;
	private final int DIALOG_MAX_SYNONYM = 5;
	private final int DIALOG_MAX_ANTONYM = 6;
	private final int DIALOG_WORD_LIMIT = 7;
	private final int DIALOG_BANGLA_TEXT_SIZE = 8;
	private final int DIALOG_ENGLISH_TEXT_SIZE = 9;
	private final int DIALOG_BANGLA_LIST_TEXT_SIZE = 11;
	private final int DIALOG_ENGLISH_LIST_TEXT_SIZE = 12;
	// ---- wallpaper fragment ----
	private final int DIALOG_ADJECTIVE_MEANING_WALL = 26;
	private final int DIALOG_ADVERB_MEANING_WALL = 27;
	private final int DIALOG_TOP_MARGIN = 28;
	private final int DIALOG_BOTTOM_MARGIN = 29;
	private final int DIALOG_WALL_TEXT_SIZE = 30;
	private final int DIALOG_WALL_MAX_SYNONYM = 31;
	private final int DIALOG_WALL_MAX_ANTONYM = 32;
	private final int DIALOG_WALL_TIME_UNIT = 33; // seconds, minutes, hours

	private final int DIALOG_WALL_TIME_AMOUNT = 34; // 1-59 dropdown

	private final int DIALOG_WALL_VERB_MEANING = 35;
	private final int DIALOG_WALL_NOUN_MEANING = 36;

	private final int DIALOG_BASIC_VERB_MEANING = 39;
	private final int DIALOG_BASIC_NOUN_MEANING = 40;
	private final int DIALOG_BASIC_ADJECTIVE_MEANING = 41;
	private final int DIALOG_BASIC_ADVERB_MEANING = 42;
	private final int DIALOG_RELEVANT_MEANING = 43;
	private final int DIALOG_BANGLA_TO_ENGLISH_TEXT_SIZE = 44;
	public boolean pendingFlag = false;
	/**
	 * Page to open at start: the "tab" intent extra if present, otherwise 3. A value of -1 skips
	 * setCurrentItem.
	 */
	int requestedTab = -1;

	/**
	 * Posted again by checkOverlayAndStartService every second until overlay permission is
	 * granted. It is removed in onDestroy and when request 100 returns.
	 */
	Runnable overlayCheckTask = new Runnable() {
		@Override
		public void run() {
			checkOverlayAndStartService();
		}
	};

	/**
	 * Reads b42 and returns when it is already 0, so choosing the current mode does nothing. Any
	 * other stored value switches the share action to mode 0.
	 */
	public void onShareWindowClick(View view) {

		int action = PreferenceUtil.getInt(this, "b42", 0);
		if (action == 0)
			return;
		backgroundFeaturesFragment.setShareActionMode(0, view);
	}

	/**
	 * Unlike the window option, the application (1) and notification (2) options pass their mode
	 * without first checking the stored value.
	 */
	public void onShareApplicationClick(View view) {
		backgroundFeaturesFragment.setShareActionMode(1, view);
	}

	public void onShareNotificationClick(View view) {
		backgroundFeaturesFragment.setShareActionMode(2, view);
	}

	/**
	 * If the wallpaper service is available, asks the wallpaper page to remove it. Otherwise it
	 * launches the live wallpaper picker 50 ms later with request code 107, whose result refreshes
	 * the wallpaper switch in onActivityResult.
	 */
	public void onWallSwitchClick(View view) {
		if (AppUtils.isWallpaperServiceAvailable(this)) {
			wallpaperFragment.removeWallpaper();
		}
		else {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					AppUtils.startLiveWallpaper(ActivitySettings.this, 107);
				}
			}, 50);

		}
	}


	/**
	 * Switches the open color dialog between its color controls and an image preview: true hides
	 * color_layout and shows icon, false does the reverse. Then the wallpaper page redraws its
	 * background. colorDialog must already be non-null.
	 */
	private void updateWallpaperPreview(boolean isImageOrColor) {
		if (isImageOrColor) {
			colorDialog.findViewById(R.id.color_layout).setVisibility(View.GONE);
			colorDialog.findViewById(R.id.icon).setVisibility(View.VISIBLE);

		} else {
			colorDialog.findViewById(R.id.color_layout).setVisibility(View.VISIBLE);
			colorDialog.findViewById(R.id.icon).setVisibility(View.GONE);
		}
		wallpaperFragment.refreshBackground();
	}

	/**
	 * Opens dialog 17, the sort-order list built from getSortCriteriaItems.
	 */
	public void onWallSortClick(View view) {
		showSettingDialog(17);
	}

	/**
	 * Applies window, theme and orientation settings, inflates the layout and snapshots the
	 * exit-compared preferences. It then wires the pager and tab strip, defers the search setup by
	 * one second, jumps to requestedTab and starts the banner ad manager.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate and setContentView, so whatever it applies to the activity is
		// in place before the layout inflates.
		AppUtils.applyTheme(this);
		super.onCreate(savedInstanceState);
		AppUtils.updateFullscreenFlag(this);

		AppUtils.keepScreenOn(this);
		AppUtils.applyOrientation2(this);
		// Hides the action bar. An exception, for example when no action bar exists, is printed
		// and ignored.
		try {
			getSupportActionBar().hide();
		} catch (Exception e) {
			e.printStackTrace();
		}
		setContentView(R.layout.activity_setting);
		handler = new Handler();

		((TextView) findViewById(R.id.title)).setText("Settings");

		// With no "tab" extra, the screen opens on page 3, the wallpaper page.
		if (getIntent().hasExtra("tab"))
			requestedTab = getIntent().getIntExtra("tab", -1);
		else
			requestedTab = 3;
		// These three reads form the baseline for saveAndExit; changing the keys or defaults here
		// changes which exits report a change.
		savedIconicTab = PreferenceUtil.getBoolean(this, "kl00",
				AppConstants.DEFAULT_USE_ICONIC_TABS);
		savedFixedSearchBar = PreferenceUtil.getBoolean(this, "k99",
				AppConstants.DEFAULT_FIXED_SEARCH_BAR);

		savedThemeId = PreferenceUtil.getInt(getApplicationContext(),
				"k65",
				AppConstants.DEFAULT_THEME_ID);

		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		pager = (ViewPager) findViewById(R.id.pager);
		// Creating the adapter does not create fragments yet. The fragment fields stay null until
		// the pager asks for each page.
		SettingsPagerAdapter adapter = new SettingsPagerAdapter(
				getSupportFragmentManager());
		pager.setAdapter(adapter);
		tabStrip.b();

		tabStrip.a(PreferenceUtil.getBoolean(this, "k99",
				AppConstants.DEFAULT_FIXED_SEARCH_LAYOUT));

		tabStrip.a(
				PreferenceUtil.getBoolean(this, "k99",
						AppConstants.DEFAULT_FIXED_SEARCH_LAYOUT));
		tabStrip.a();
		// title font size
		tabStrip.f(AppUtils.dipToPixels(
				getResources(),
				getResources().getInteger(R.integer.pager_tab_strip_text)));

		tabStrip.c(getResources().getColor(R.color.gray8));
		tabStrip.e(AppUtils.dipToPixels(getResources(), 0));

		tabStrip.e(1);
		tabStrip.d(getResources().getColor(
				android.R.color.transparent));
		tabStrip.b(AppUtils.dipToPixels(getResources(), 3));

		// Pager callbacks reach the strip through this listener: scrolling resets the strip's
		// vertical offset and selecting a page retints the tabs.
		tabStrip.a = pageChangeListener;

		tabStrip.setViewPager(pager);

		// The first child of the strip holds the tab views. It is kept for the tint updates in
		// pageChangeListener and tinted now for page 0.
		tabContainer = (LinearLayout) tabStrip.getChildAt(0);
		AppUtils.updateTabTint(0, tabContainer, false, this);
		// The search box is built one second after onCreate, so searchText and the adapter are
		// null until then. Threshold 1 shows suggestions after a single typed character.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				suggestionProvider = new SettingsRegistry();
				searchText = (AutoCompleteTextView) findViewById(R.id.auto_text);
				if (searchText != null) {
					searchText.setHint("Search setting ....");
					suggestionAdapter = new ArrayAdapter<>(
							ActivitySettings.this,
							R.layout.item_suggestion, suggestionProvider.getKeys());
					searchText.setAdapter(suggestionAdapter);
					searchText.setThreshold(1);
				}
				// Each listener receives this activity so it can call back into it. The repeated
				// null checks leave every listener unset if the layout has no auto_text view.
				if (searchText != null)
					searchText.setOnItemClickListener(new SuggestionItemClickListener(ActivitySettings.this));

				if (searchText != null)
					((MyAutoComplete) searchText).setKeyListener(new SearchBackKeyListener(ActivitySettings.this));

				if (searchText != null)
					searchText.setOnEditorActionListener(new SearchEditorActionListener(ActivitySettings.this));


				if (searchText != null)
					searchText.addTextChangedListener(new SearchTextWatcher(ActivitySettings.this));
			}
		}, 1000);


		// Setting the current item after setViewPager makes the pager create that page's fragment;
		// this is page 3 when no extra was given.
		if (requestedTab != -1)
			pager.setCurrentItem(requestedTab);

		// Built last, with its own Handler and the templateContainer view; onResume, onPause and
		// onDestroy drive its timeout and teardown.
		adManager = new BannerAdManager(this, EmptyStrings.emptyText(), new Handler(),
				((ViewGroup) findViewById(R.id.templateContainer)));
	}

	/**
	 * The top back button leaves through the same change check as the system back key.
	 */
	public void onTopBackClick(View view) {
		saveAndExit();
	}

	/**
	 * Stops the ad manager and the overlay poll first, then releases the suggestion source and
	 * empties the adapter before the superclass tears down.
	 */
	@Override
	protected void onDestroy() {
		if (adManager != null)
			adManager.destroy();
		try {
			handler.removeCallbacks(overlayCheckTask);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (suggestionProvider != null) {
			suggestionProvider.release();
			suggestionProvider = null;
			if (suggestionAdapter != null) {
				suggestionAdapter.clear();
			}
			suggestionAdapter = null;
		}
		super.onDestroy();

	}


	/**
	 * Cancels the ad timeout. An exception, for example when adManager has not been built, is
	 * printed and ignored.
	 */
	@Override
	protected void onPause() {
		try {
			adManager.cancelTimeout();
		} catch (Exception e) {
			e.printStackTrace();

		}
		super.onPause();
	}


	/**
	 * Basic meaning limits use dialog ids 39 to 43, each saving to one of a27 to a31 with 10 as
	 * the fallback.
	 */
	public void onBasicVerbClick(View v) {
		showSettingDialog(DIALOG_BASIC_VERB_MEANING);
	}

	public void onBasicNounClick(View v) {
		showSettingDialog(DIALOG_BASIC_NOUN_MEANING);
	}

	public void onBasicAdjectiveClick(View v) {
		showSettingDialog(DIALOG_BASIC_ADJECTIVE_MEANING);
	}

	public void onBasicAdverbClick(View v) {
		showSettingDialog(DIALOG_BASIC_ADVERB_MEANING);
	}

	public void onBasicRelevantClick(View v) {
		showSettingDialog(DIALOG_RELEVANT_MEANING);
	}

	/**
	 * Inverts a32, which defaults to true, then asks the display page to redraw its checkbox from
	 * the stored value.
	 */
	public void onTranslationCheckClick(View v) {
		PreferenceUtil.saveBoolean(this, "a32", !PreferenceUtil.getBoolean(
				this, "a32",
				true));
		displayFragment.bindBasicRelevantCheck();
	}

	/**
	 * Lets fragments that know only the TabStripHost interface reach the strip.
	 */
	@Override
	public final PagerSlidingTabStrip getTabStrip() {
		return tabStrip;
	}

	/**
	 * Fragments use this to post work on the activity's handler.
	 */
	public final Handler getHandler() {
		return handler;
	}

	/**
	 * Lets the background features fragment register itself, replacing the reference set by the
	 * adapter.
	 */
	public final void setBackgroundFeaturesFragment(BackgroundFeaturesFragment backgroundFeaturesFragment) {
		this.backgroundFeaturesFragment = backgroundFeaturesFragment;

	}

	/**
	 * Re-arms the ad timeout cancelled in onPause; failures are printed and ignored.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		try {
			adManager.scheduleTimeout();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inverts k53 (default true) and lets the display page redraw from it.
	 */
	public void onAntonymMeaningAttached(View v) {
		PreferenceUtil.saveBoolean(this, "k53",
				!PreferenceUtil.getBoolean(
						this, "k53", true));
		displayFragment.bindAntonymAttached();
	}

	/**
	 * Synonym style is a pair of exclusive buttons backed by k55: false means list, true means
	 * paragraph. A click on the option that is already checked returns without writing anything.
	 */
	public void onSynonymeListStyle(View v) {
		if (((CompoundButton) findViewById(R.id.synonym_list_style)).isChecked())
			return;
		PreferenceUtil.saveBoolean(this, "k55", false);
		((CompoundButton) findViewById(R.id.synonym_list_style)).setChecked(true);
		((CompoundButton) findViewById(R.id.synonym_paragraph_style)).setChecked(false);
	}

	public void onSynonymeParagrapStyle(View v) {
		if (((CompoundButton) findViewById(R.id.synonym_paragraph_style)).isChecked())
			return;
		PreferenceUtil.saveBoolean(this, "k55", true);
		((CompoundButton) findViewById(R.id.synonym_list_style)).setChecked(false);
		((CompoundButton) findViewById(R.id.synonym_paragraph_style)).setChecked(true);
	}

	/**
	 * Looks for the button inside the clicked view and returns early if it is already checked.
	 * Otherwise it stores k56 true and lets the display page redraw both options; the null check
	 * skips that redraw if the display page was never created.
	 */
	public void onAntonymParagrapStyle(View v) {
		if (((CompoundButton) v.findViewById(R.id.antonym_paragraph_style)).isChecked())
			return;
		PreferenceUtil.saveBoolean(this, "k56", true);
		if (displayFragment == null) return;
		displayFragment.updateAntonymStyle();
	}

	/**
	 * Mirror of the paragraph handler, storing k56 false.
	 */
	public void onAntonymListStyle(View v) {
		if (((CompoundButton) v.findViewById(R.id.antonym_list_style)).isChecked())
			return;
		PreferenceUtil.saveBoolean(this, "k56", false);
		if (displayFragment == null) return;
		displayFragment.updateAntonymStyle();
	}

	/**
	 * Inverts k54 (default true); the redraw is skipped if the display page does not exist.
	 */
	public void onSynonymMeaningAttached(View v) {
		PreferenceUtil.saveBoolean(this, "k54",
				!PreferenceUtil.getBoolean(
						this, "k54", true));
		if (displayFragment == null) return;
		displayFragment.bindSynonymAttached();
	}

	/**
	 * Inverts a34 (default false), then lets the display page redraw the checkbox.
	 */
	public void onSearchResultOrderClick(View v) {
		PreferenceUtil.saveBoolean(this, "a34",
				!PreferenceUtil.getBoolean(this,
						"a34", false));
		if (displayFragment == null) return;
		displayFragment.bindSearchResultOrderCheck();
	}

	/**
	 * Inverts a37 (default false), then lets the display page redraw the checkbox.
	 */
	public void onCustomAnimationClick(View v) {
		PreferenceUtil.saveBoolean(this, "a37",
				!PreferenceUtil.getBoolean(this,
						"a37", false));
		if (displayFragment == null) return;
		displayFragment.bindCustomAnimationCheck();
	}

	/**
	 * Font and style choices use ids 13 to 16 for the two main languages and 45 and 46 for the
	 * combined one. Each of these saves a list index.
	 */
	public void onBanglaFontClick(View view) {
		showSettingDialog(13);

	}

	public void onBanglaStyleClick(View view) {
		showSettingDialog(14);

	}

	public void onEnglishFontClick(View view) {
		showSettingDialog(15);

	}

	public void onBanglaToEnglishFontClick(View view) {
		showSettingDialog(45);

	}

	public void onEnglishStyleClick(View view) {
		showSettingDialog(16);

	}

	public void onBanglaToEnglishStyleClick(View view) {
		showSettingDialog(46);

	}

	/**
	 * Opens SuggestionTypeActivity for the b12 preference. Request code 108 makes onActivityResult
	 * refresh the suggestion labels when it returns.
	 */
	public void onSuggestionClick(View v) {
		Intent intent = new Intent(this, SuggestionTypeActivity.class);
		intent.putExtra("TYPE_KEY",
				"b12");
		startActivityForResult(intent,
				108);
	}

	/**
	 * Same flow as onSuggestionClick, but edits b44.
	 */
	public void onSuggestionWindowClick(View v) {
		Intent intent = new Intent(this, SuggestionTypeActivity.class);
		intent.putExtra("TYPE_KEY",
				"b44");
		startActivityForResult(intent,
				108);
	}

	public void onWallMaxAntonymClick(View view) {
		showSettingDialog(DIALOG_WALL_MAX_ANTONYM);
	}

	public void onWallMaxSynonymClick(View view) {
		showSettingDialog(DIALOG_WALL_MAX_SYNONYM);
	}

	public void onWordsLimitClick(View view) {
		showSettingDialog(DIALOG_WORD_LIMIT);
	}

	public void onTextSizeBangla(View view) {
		showSettingDialog(DIALOG_BANGLA_TEXT_SIZE);
	}

	public void onTextSizeEnglish(View view) {
		showSettingDialog(DIALOG_ENGLISH_TEXT_SIZE);
	}

	public void onTextSizeBanglaToEnglish(View view) {
		showSettingDialog(DIALOG_BANGLA_TO_ENGLISH_TEXT_SIZE);
	}

	public void onTextSizeBanglaList(View view) {
		showSettingDialog(DIALOG_BANGLA_LIST_TEXT_SIZE);
	}

	public void onTextSizeEnglishList(View view) {
		showSettingDialog(DIALOG_ENGLISH_LIST_TEXT_SIZE);
	}

	/**
	 * Each text color picker writes the chosen color straight to its key on every change and
	 * paints the matching preview swatch. The stored color, or black, is the starting value, and
	 * the dialog is kept in colorDialog.
	 */
	public void onTextColorBangla(View view) {
		colorDialog = ColorPickerView.showColorPicker(this,
				new ColorPickerView.OnColorChangedListener() {
					@Override
					public void onColorChanged(int color, int alpha) {
						PreferenceUtil.saveInt(ActivitySettings.this,
								"k42", color);
						((TextView) findViewById(R.id.text_view_bangla_text_clor))
								.setBackgroundColor(color);
					}
				},
				PreferenceUtil.getInt(this, "k42", Color.BLACK));
	}

	public void onTextColorBanglaList(View view) {
		colorDialog = ColorPickerView.showColorPicker(this,
				new ColorPickerView.OnColorChangedListener() {
					@Override
					public void onColorChanged(int color, int alpha) {
						PreferenceUtil.saveInt(ActivitySettings.this,
								"k49", color);
						((TextView) findViewById(R.id.text_view_bangla_text_clor_list))
								.setBackgroundColor(color);
					}
				},
				PreferenceUtil.getInt(this, "k49", Color.BLACK));
	}

	public void onTextColorEnglish(View view) {
		colorDialog = ColorPickerView.showColorPicker(this,
				new ColorPickerView.OnColorChangedListener() {
					@Override
					public void onColorChanged(int color, int alpha) {
						PreferenceUtil.saveInt(ActivitySettings.this,
								"k43", color);
						((TextView) findViewById(R.id.text_view_english_text_clor))
								.setBackgroundColor(color);
					}
				},
				PreferenceUtil.getInt(this, "k43", Color.BLACK));
	}

	/**
	 * Stores into b6, which clearColorSettings also removes when the theme changes.
	 */
	public void onTextColorBanglaToEnglish(View view) {
		colorDialog = ColorPickerView.showColorPicker(this,
				new ColorPickerView.OnColorChangedListener() {
					@Override
					public void onColorChanged(int color, int alpha) {
						PreferenceUtil.saveInt(ActivitySettings.this,
								"b6", color);
						((TextView) findViewById(R.id.text_view_bangla_to_english_text_colol))
								.setBackgroundColor(color);
					}
				},
				PreferenceUtil.getInt(this, "b6", Color.BLACK));
	}

	public void onTextColorEnglishList(View view) {
		colorDialog = ColorPickerView.showColorPicker(this,
				new ColorPickerView.OnColorChangedListener() {
					@Override
					public void onColorChanged(int color, int alpha) {
						PreferenceUtil.saveInt(ActivitySettings.this,
								"k50", color);
						((TextView) findViewById(R.id.text_view_english_text_clor_list))
								.setBackgroundColor(color);
					}
				},
				PreferenceUtil.getInt(this, "k50", Color.BLACK));
	}

	/**
	 * Shows a single-choice list for the given id. An anonymous SimpleDialog.Builder subclass
	 * holds the OK logic, the second switch fills its items, preselected index and title, and a
	 * DialogFragment then wraps the builder and shows it. The list index is what gets stored, so
	 * each option array and its save branch must agree on how an index maps to a value.
	 */
	private void showSettingDialog(final int dialogType) {

		// Theme 0 picks the SimpleDialogLight style; any other theme picks the SimpleDialog style.
		int theme = ThemeManager.getInstance().getCurrentTheme();
		boolean DarkTheme = theme == 0 ? true
				: false;

		Dialog.Builder builder = new SimpleDialog.Builder(
				DarkTheme ? R.style.SimpleDialogLight
						: R.style.SimpleDialog) {
			// Only the date-range dialog gets custom content. dateRangeView is inflated in the
			// second switch, which runs before the builder is handed to the fragment, so it is
			// ready when this runs.
			@Override
			protected void onBuildDone(com.rey.material.app.Dialog dialog) {
				if (dialogType == 37) dialog.contentView(dateRangeView);
			}

			@Override
			public void onPositiveActionClicked(com.rey.material.app.DialogFragment fragment) {
				super.onPositiveActionClicked(fragment);

				// Index of the checked item, or negative when none is checked; most branches
				// replace a negative index with the key's default.
				int which = getSelectedIndex();

				switch (dialogType) {
					// Meaning-count lists map an index straight to a count, with index 0 labelled
					// All. A missing selection falls back to 3, the same default used to
					// preselect.
					case DIALOG_NOUN_MEANING: {
						int nounCount = which;
						if (which < 0) nounCount = 3;
						PreferenceUtil.saveInt(getApplicationContext(),
								"K18", nounCount);
						displayFragment.updateMaxNoun();
					}
					break;
					case DIALOG_VERB_MEANING: {
						int verbCount = which;
						if (which < 0) verbCount = 3;
						PreferenceUtil.saveInt(getApplicationContext(),
								"K19", verbCount);
						displayFragment.updateMaxVerb();
					}
					break;
					case DIALOG_ADJECTIVE_MEANING: {
						int adjCount = which;
						if (which < 0) adjCount = 3;
						PreferenceUtil.saveInt(getApplicationContext(),
								"K21", adjCount);
						displayFragment.updateMaxAdj();
					}
					break;
					case DIALOG_ADVERB_MEANING: {
						int adverbCount = which;
						if (which < 0) adverbCount = 3;
						PreferenceUtil.saveInt(getApplicationContext(),
								"K20", adverbCount);
						displayFragment.updateMaxAdverb();
					}
					break;
					// Synonym and antonym limits fall back to 8 instead of 3.
					case DIALOG_MAX_SYNONYM: {
						int synonymCount = which;
						if (which < 0)
							synonymCount = 8;
						PreferenceUtil.saveInt(getApplicationContext(),
								"k32", synonymCount);
						displayFragment.updateMaxSynonym();
					}
					break;
					case DIALOG_MAX_ANTONYM:

					{
						int antonymCount = which;
						if (which < 0)
							antonymCount = 8;
						PreferenceUtil.saveInt(getApplicationContext(),
								"k33", antonymCount);
						displayFragment.updateMaxAntonym();
					}
					break;
					// Stores the list index in K28 and derives the count: index 0 gives 5 and
					// index 3 gives 20, matching createWordLimitOptions.
					case DIALOG_WORD_LIMIT: {
						PreferenceUtil.saveInt(getApplicationContext(),
								"K28", which);
						maxWordSuggestions = (which + 1) * 5;
					}
					searchFragment.updateWordsLimit();
					break;
					// Font-size lists start at 12, so the stored size is index + 12; e.g. index 4
					// saves 16. With no selection, the default size minus 12 is used so the saved
					// value equals the default, and the preview text shows the same number.
					case DIALOG_BANGLA_TEXT_SIZE: {
						if (which < 0) which = AppConstants.getDefaultBanglaTextSize(ActivitySettings.this) - 12;
						PreferenceUtil.saveInt(getApplicationContext(),
								"k40", which + 12);
						((TextView) findViewById(R.id.edit_text_bangla_text_size))
								.setText((which + 12) + "");
						PreferenceUtil.saveInt(ActivitySettings.this, "k40", which + 12);
					}
					break;
					case DIALOG_ENGLISH_TEXT_SIZE: {
						if (which < 0) which = AppConstants.getDefaultEnglishTextSize(ActivitySettings.this) - 12;
						PreferenceUtil.saveInt(getApplicationContext(),
								"k41", which + 12);
						((TextView) findViewById(R.id.edit_text_english_text_size))
								.setText((which + 12) + "");
						PreferenceUtil.saveInt(ActivitySettings.this, "k41", which + 12);
					}
					break;
					case DIALOG_BANGLA_LIST_TEXT_SIZE: {
						if (which < 0) which = AppConstants.getDefaultBanglaListTextSize(ActivitySettings.this) - 12;
						PreferenceUtil.saveInt(getApplicationContext(),
								"k47", which + 12);
						((TextView) findViewById(R.id.edit_text_bangla_text_size_list))
								.setText((which + 12) + "");
						PreferenceUtil.saveInt(ActivitySettings.this, "k47",
								which + 12);
					}
					break;
					case DIALOG_ENGLISH_LIST_TEXT_SIZE: {

						if (which < 0) which = AppConstants.getDefaultEnglishListTextSize(ActivitySettings.this) - 12;
						PreferenceUtil.saveInt(getApplicationContext(),
								"k48", which + 12);
						((TextView) findViewById(R.id.edit_text_english_text_size_list))
								.setText((which + 12) + "");
						PreferenceUtil.saveInt(ActivitySettings.this, "k48",
								which + 12);
					}
					break;
					// Font choices fall back to index 1 and style choices to index 0, matching the
					// defaults used to preselect when the dialog is built.
					case 13: {
						int pos = which;
						if (which < 0) pos = 1;
						PreferenceUtil.saveInt(getApplicationContext(),
								"k57", pos);
						displayFragment.updateBanglaTextFont();
					}
					break;
					case 14: {
						int pos = which;
						if (which < 0) pos = 0;
						PreferenceUtil.saveInt(getApplicationContext(),
								"k58", pos);
						displayFragment.updateBanglaTextStyle();
					}
					break;
					case 15: {
						int pos = which;
						if (which < 0) pos = 1;
						PreferenceUtil.saveInt(getApplicationContext(),
								"k59", pos);
						displayFragment.updateEnglishFont();
					}
					break;
					case 16: {
						int pos = which;
						if (which < 0) pos = 0;
						PreferenceUtil.saveInt(getApplicationContext(),
								"k60", pos);
						displayFragment.updateEnglishStyle();
					}
					break;
					case 17: {
						// Saves the chosen sort index to b14 and shows its label on the wallpaper
						// page.
						PreferenceUtil.saveInt(getApplicationContext(), "b14", which);
						wallpaperFragment.showSortOrder(which);
						PreferenceUtil.saveInt(getApplicationContext(),
								"K28", which);
						maxWordSuggestions = (which + 1) * 5;
						searchFragment.updateWordsLimit();
					}
					break;
					// Wallpaper meaning limits store the raw index, with no substitute for a
					// negative one.
					case DIALOG_ADJECTIVE_MEANING_WALL: {
						PreferenceUtil.saveInt(getApplicationContext(),
								"K7", which);
						wallpaperFragment.refreshMaxAdjective();
					}
					break;
					case DIALOG_ADVERB_MEANING_WALL: {
						PreferenceUtil.saveInt(getApplicationContext(),
								"K6", which);
						wallpaperFragment.refreshMaxAdverb();
					}
					break;
					// Margins store the list index, not pixels; createTopMarginOptions labels
					// index i as i * 10.
					case DIALOG_TOP_MARGIN: {
						PreferenceUtil.saveInt(getApplicationContext(),
								"K8", which);
						wallpaperFragment.refreshMarginTop();
					}
					break;
					case DIALOG_BOTTOM_MARGIN: {
						PreferenceUtil.saveInt(getApplicationContext(),
								"K9", which);
						wallpaperFragment.refreshMarginBottom();
					}
					break;
					// The text-size list starts at the minimum wall text size, so the saved size
					// is minimum + index; e.g. minimum 10 and index 5 save 15.
					case DIALOG_WALL_TEXT_SIZE: {
						PreferenceUtil.saveInt(getApplicationContext(),
								"K12", AppUtils
										.getWallMinTextSize(getApplicationContext()) + which);
						wallpaperFragment.refreshTextSize();
					}
					break;
					// Falls back to 8 when nothing is selected, as the phone-page limits do.
					case DIALOG_WALL_MAX_SYNONYM: {
						int maxSynonym = which < 0 ? 8 : which;
						PreferenceUtil.saveInt(getApplicationContext(),
								"k34", maxSynonym);
						wallpaperFragment.refreshMaxSynonym();
					}
					break;
					case DIALOG_WALL_MAX_ANTONYM: {
						int maxAntonym = which < 0 ? 8 : which;
						PreferenceUtil.saveInt(getApplicationContext(),
								"k35", maxAntonym);
						wallpaperFragment.refreshMaxAntonym();
					}
					break;
					// Maps the unit index to seconds per unit: 0 is 1, 1 is 60 and 2 is 3600. Any
					// other index stores 0.
					case DIALOG_WALL_TIME_UNIT: {
						int timeInSeconds = 0;
						if (which == 0)
							timeInSeconds = 1;
						else if (which == 1)
							timeInSeconds = 60;
						else if (which == 2)
							timeInSeconds = 3600;
						PreferenceUtil.saveInt(ActivitySettings.this,
								"timeunit", timeInSeconds);
						// shows unit name in menu
						int timeUnit = PreferenceUtil.getInt(ActivitySettings.this,
								"timeunit", 1);
						if (timeUnit == 1)
							((TextView) findViewById(R.id.btn_unit))
									.setText(getString(R.string.second));
						else if (timeUnit == 60)
							((TextView) findViewById(R.id.btn_unit))
									.setText(getString(R.string.minute));
						else
							((TextView) findViewById(R.id.btn_unit))
									.setText(getString(R.string.hour));
						// Recomputes timetotal as seconds per unit times amount, e.g. minutes (60)
						// and amount 10 give 600. Both dialogs rebuild it, so the total stays in
						// step whichever part changes.
						WallpaperSettingsFragment wallpaper = wallpaperFragment;
						int unit = PreferenceUtil.getInt(wallpaper.getActivity(), "timeunit", 1);
						int amount = PreferenceUtil.getInt(wallpaper.getActivity(), "time", 10);
						PreferenceUtil.saveInt(wallpaper.getActivity(), "timetotal", unit * amount);
					}
					break;
					case DIALOG_WALL_TIME_AMOUNT: {

						// The amount list starts at 1, so index 4 stores 5.
						int amountIndex = which + 1;
						PreferenceUtil.saveInt(ActivitySettings.this,
								"time", amountIndex);

						wallpaperFragment.refreshTimeInterval();

						wallpaperFragment.refreshTimeInterval();

						// Rebuilds timetotal from the new amount and the stored unit; with unit 60
						// and amount 5 it becomes 300.
						PreferenceUtil.saveInt(ActivitySettings.this, "timetotal",
								PreferenceUtil.getInt(ActivitySettings.this, "timeunit", 1)
										* PreferenceUtil.getInt(ActivitySettings.this, "time", 10));
					}
					break;
					case DIALOG_WALL_VERB_MEANING:

					{
						PreferenceUtil.saveInt(getApplicationContext(),
								"K5", which);

						wallpaperFragment.refreshMaxVerb();

					}
					break;
					case DIALOG_WALL_NOUN_MEANING: {
						PreferenceUtil.saveInt(getApplicationContext(),
								"K24", which);

						wallpaperFragment.refreshMaxNoun();
					}
					break;
					// Reads the start of the from day and the end of the to day. An end before the
					// start shows a toast and stores nothing; otherwise k102 is set to 8, the
					// custom-range option, and the two bounds go to k103 and k104.
					case 37: {

						long startDateInMilli = AppUtils.getPickedDayStart(((DatePicker) dateRangeView
								.findViewById(R.id.date_from)));
						long endDateInMilli = AppUtils.getPickedDayEnd(((DatePicker) dateRangeView
								.findViewById(R.id.date_to)));
						if (endDateInMilli < startDateInMilli) {
							AppUtils.showToastWithDuration(ActivitySettings.this,
									"Invalid time range, end date less than start date!!", 1);
							// This break leaves the switch and skips the saves below.
							break;
						}

						PreferenceUtil.saveInt(ActivitySettings.this,
								"k102",
								8);
						PreferenceUtil.saveLong(ActivitySettings.this,
								"k103", startDateInMilli);
						PreferenceUtil.saveLong(ActivitySettings.this,
								"k104", endDateInMilli);
						wallpaperFragment.showTimeFrame(8);

					}
					break;
					// Option 8 of the time-frame list opens the date-range dialog instead of
					// saving; the OK of that dialog stores k102. Other options are saved and shown
					// directly.
					case 38: {
						if (which == 8)
							showSettingDialog(37);
						else {
							PreferenceUtil.saveInt(ActivitySettings.this,
									"k102", which);
							wallpaperFragment.showTimeFrame(which);
						}
					}
					break;
					// Basic meaning limits fall back to 10 when nothing is selected.
					case DIALOG_BASIC_VERB_MEANING: {
						int verbCount = which;
						if (which < 0) verbCount = 10;
						PreferenceUtil.saveInt(getApplicationContext(),
								"a28", verbCount);
						displayFragment.updateMaxBasicVerb();
					}
					break;
					case DIALOG_BASIC_NOUN_MEANING: {
						int nounCount = which;
						if (which < 0) nounCount = 10;
						PreferenceUtil.saveInt(getApplicationContext(),
								"a27", nounCount);
						displayFragment.updateMaxBasicNoun();
					}
					break;
					case DIALOG_BASIC_ADJECTIVE_MEANING:

					{
						int adjCount = which;
						if (which < 0) adjCount = 10;
						PreferenceUtil.saveInt(getApplicationContext(),
								"a29", adjCount);
						displayFragment.updateMaxBasicAdj();
					}
					break;
					case DIALOG_BASIC_ADVERB_MEANING: {
						int adverbCount = which;
						if (which < 0) adverbCount = 10;
						PreferenceUtil.saveInt(getApplicationContext(),
								"a30", adverbCount);
						displayFragment.updateMaxBasicAdverb();
					}
					break;
					case DIALOG_RELEVANT_MEANING:

					{
						int relevantCount = which;
						if (which < 0) relevantCount = 10;
						PreferenceUtil.saveInt(getApplicationContext(),
								"a31", relevantCount);
						displayFragment.updateMaxBasicRelevant();
					}
					break;
					// Uses the English default size as its fallback and the same index + 12
					// mapping as the other size lists.
					case DIALOG_BANGLA_TO_ENGLISH_TEXT_SIZE: {
						if (which < 0) which = AppConstants.getDefaultEnglishTextSize(ActivitySettings.this) - 12;
						PreferenceUtil.saveInt(getApplicationContext(),
								"b7", which + 12);
						((TextView) findViewById(R.id.edit_text_bangla_english_text_size))
								.setText((which + 12) + "");
						PreferenceUtil.saveInt(ActivitySettings.this, "b7",
								which + 12);
					}
					break;
					case 45: {
						int pos = which;
						if (which < 0) pos = 1;
						PreferenceUtil.saveInt(getApplicationContext(),
								"b8", pos);
						displayFragment.updateBanglaToEnglishFont();
					}
					break;
					case 46: {
						int pos = which;
						if (which < 0) pos = 0;
						PreferenceUtil.saveInt(getApplicationContext(),
								"b9", pos);
						displayFragment.updateBanglaToEnglishStyle();
					}
					break;
				}

			}

			@Override
			public void onNegativeActionClicked(com.rey.material.app.DialogFragment fragment) {
				super.onNegativeActionClicked(fragment);
			}
		};

		// Configures the list. Each case passes the option array and the index to preselect,
		// computed the same way the matching OK branch stores its value.
		switch (dialogType) {

			case DIALOG_NOUN_MEANING:
				(((SimpleDialog.Builder) builder))
						.items(createMeaningCountOptions(),
								PreferenceUtil
										.getInt(this,
												"K18",
												3)).title("Max noun meaning")
						.positiveAction("OK").negativeAction("CANCEL");
				break;
			case DIALOG_VERB_MEANING:
				(((SimpleDialog.Builder) builder))
						.items(createMeaningCountOptions(),
								PreferenceUtil
										.getInt(this,
												"K19",
												3)).title("Max verb meaning")
						.positiveAction("OK").negativeAction("CANCEL");
				break;
			case DIALOG_ADJECTIVE_MEANING:
				(((SimpleDialog.Builder) builder))
						.items(createMeaningCountOptions(),
								PreferenceUtil
										.getInt(this,
												"K21",
												3))
						.title("Max adjective meaning")
						.positiveAction("OK").negativeAction("CANCEL");
				break;
			case DIALOG_ADVERB_MEANING:

				(((SimpleDialog.Builder) builder))
						.items(createMeaningCountOptions(),
								PreferenceUtil
										.getInt(this,
												"K20",
												3))
						.title("Max adverb meaning")
						.positiveAction("OK").negativeAction("CANCEL");

				break;
			case DIALOG_MAX_SYNONYM:
				(((SimpleDialog.Builder) builder))
						.items(createMeaningCountOptions(),
								PreferenceUtil
										.getInt(this,
												"k32",
												8))
						.title("Show Max Synonym").positiveAction("OK").negativeAction("CANCEL");
				break;
			case DIALOG_MAX_ANTONYM:
				(((SimpleDialog.Builder) builder))
						.items(createMeaningCountOptions(),
								PreferenceUtil
										.getInt(this,
												"k33",
												8))
						.title("Show Max Antonym").positiveAction("OK").negativeAction("CANCEL");
				break;
			// Preselects the stored K28 index; the default 0 is the "5" entry.
			case DIALOG_WORD_LIMIT:
				(((SimpleDialog.Builder) builder))
						.items(createWordLimitOptions(),
								PreferenceUtil
										.getInt(this,
												"K28",
												0))
						.title("Max word suggestions").positiveAction("OK").negativeAction("CANCEL");
				break;

			// Preselects the stored size minus 12, e.g. a stored 16 preselects index 4.
			case DIALOG_BANGLA_TEXT_SIZE:
				(((SimpleDialog.Builder) builder))
						.items(createFontSizeOptions(),
								PreferenceUtil.getInt(this,
										"k40", AppConstants.getDefaultBanglaTextSize(ActivitySettings.this)) - 12)
						.title(AppUtils.getFontFamilyName() + " Text Size")
						.positiveAction("OK").negativeAction("CANCEL");
				break;

			case DIALOG_ENGLISH_TEXT_SIZE:
				(((SimpleDialog.Builder) builder))
						.items(createFontSizeOptions(),
								PreferenceUtil.getInt(this,
										"k41", AppConstants.getDefaultEnglishTextSize(ActivitySettings.this)) - 12)
						.title("English Text Size")
						.positiveAction("OK").negativeAction("CANCEL");
				break;

			case DIALOG_BANGLA_LIST_TEXT_SIZE:
				(((SimpleDialog.Builder) builder))
						.items(createFontSizeOptions(),
								PreferenceUtil.getInt(this,
										"k47", AppConstants.getDefaultBanglaListTextSize(ActivitySettings.this)) - 12)
						.title(AppUtils.getFontFamilyName() + " Text Size")
						.positiveAction("OK").negativeAction("CANCEL");
				break;

			case DIALOG_ENGLISH_LIST_TEXT_SIZE:
				(((SimpleDialog.Builder) builder))
						.items(createFontSizeOptions(),
								PreferenceUtil.getInt(this,
										"k48", AppConstants.getDefaultEnglishListTextSize(ActivitySettings.this)) - 12)
						.title("English TextSize")
						.positiveAction("OK").negativeAction("CANCEL");
				break;

			case 13:
				(((SimpleDialog.Builder) builder))
						.items(AppConstants.getFontOptions(),
								PreferenceUtil
										.getInt(this,
												"k57",
												1)).title(AppUtils.getFontFamilyName() + " text Font")
						.positiveAction("OK").negativeAction("CANCEL");

				break;

			case 14:

				(((SimpleDialog.Builder) builder))
						.items(AppConstants.getFontStyleOptions(),
								PreferenceUtil
										.getInt(this,
												"k58",
												0)).title(AppUtils.getFontFamilyName() + " text Style")
						.positiveAction("OK").negativeAction("CANCEL");

				break;

			case 15:
				(((SimpleDialog.Builder) builder))
						.items(AppConstants.getFontOptions(),
								PreferenceUtil
										.getInt(this,
												"k59",
												1)).title("English Text Font")
						.positiveAction("OK").negativeAction("CANCEL");

				break;
			case 16:
				(((SimpleDialog.Builder) builder))
						.items(AppConstants.getFontStyleOptions(),
								PreferenceUtil
										.getInt(this,
												"k60",
												0)).title("English Text Style")
						.positiveAction("OK").negativeAction("CANCEL");

				break;
			case 17:

				// Reads the saved sort index b14 and lists the five sort labels; on failure, a
				// toast asks the user to try again.
				try {
					int selected = PreferenceUtil
							.getInt(this,
									"b14",
									0);
					CharSequence[] items = getSortCriteriaItems();
					(((SimpleDialog.Builder) builder)).items(items,
							selected).title("Select Sort Criteria").positiveAction("OK")
							.negativeAction("CANCEL");
				} catch (Exception e) {
					AppUtils.showToastWithDuration(this, "Please try again", 1);
				}
				break;

			//wallpaper
			case DIALOG_ADJECTIVE_MEANING_WALL:

				(((SimpleDialog.Builder) builder))
						.items(createMeaningCountOptions(),
								PreferenceUtil
										.getInt(this,
												"K7",
												3))
						.title("Max adjective meaning")
						.positiveAction("OK").negativeAction("CANCEL");

				break;
			case DIALOG_ADVERB_MEANING_WALL:

				(((SimpleDialog.Builder) builder))
						.items(createMeaningCountOptions(),
								PreferenceUtil
										.getInt(this,
												"K6",
												3))
						.title("Max adverb meaning")
						.positiveAction("OK").negativeAction("CANCEL");

				break;
			// The top-margin default and the bottom default of 2 are list indexes; 2 preselects
			// the "20" entry.
			case DIALOG_TOP_MARGIN:
				(((SimpleDialog.Builder) builder)).items(
						createTopMarginOptions(),
						PreferenceUtil
								.getInt(this,
										"K8",
										AppConstants.getDefaultWallTopMargin(ActivitySettings.this)))
						.title("setWall top margin for Favorite").positiveAction("OK")
						.negativeAction("CANCEL");
				break;
			case DIALOG_BOTTOM_MARGIN:
				(((SimpleDialog.Builder) builder))
						.items(createTopMarginOptions(),
								PreferenceUtil
										.getInt(this,
												"K9",
												2))
						.title("setWall bottom margin for Favorite")
						.positiveAction("OK").negativeAction("CANCEL");
				break;
			// Preselects the stored size minus the minimum. The options come from
			// createBottomMarginOptions, which lists sizes from that minimum upward.
			case DIALOG_WALL_TEXT_SIZE: {
				int minTextSize = AppUtils.getWallMinTextSize(this);
				(((SimpleDialog.Builder) builder))
						.items(createBottomMarginOptions(minTextSize),
								PreferenceUtil.getInt(this,
										"K12",
										AppUtils.getWallDefaultTextSize(this))
										- minTextSize).title("setWall Favorite text size")
						.positiveAction("OK").negativeAction("CANCEL");
			}
			break;
			case DIALOG_WALL_MAX_SYNONYM:
				(((SimpleDialog.Builder) builder))
						.items(createMeaningCountOptions(),
								PreferenceUtil
										.getInt(this,
												"k34",
												8)).title("Show Max Synonym")
						.positiveAction("OK").negativeAction("CANCEL");
				break;
			case DIALOG_WALL_MAX_ANTONYM:
				(((SimpleDialog.Builder) builder))
						.items(createMeaningCountOptions(),
								PreferenceUtil
										.getInt(this,
												"k35",
												8)).title("Show Max Antonym")
						.positiveAction("OK").negativeAction("CANCEL");
				break;

			// Converts the stored seconds back to a list index: 60 is 1, 3600 is 2, and anything
			// else is 0. Each label is the current amount followed by one unit string.
			case DIALOG_WALL_TIME_UNIT: {
				int unitIndex = PreferenceUtil.getInt(this,
						"timeunit", 1);
				if (unitIndex == 60)
					unitIndex = 1;
				else if (unitIndex == 3600)
					unitIndex = 2;
				else
					unitIndex = 0;

				int timeAmount = PreferenceUtil.getInt(this,
						"time", 10);

				CharSequence[] categories = {
						(timeAmount) + " " + getString(R.string.second),
						(timeAmount) + " " + getString(R.string.minute),
						(timeAmount) + " " + getString(R.string.hour)};
				(((SimpleDialog.Builder) builder))
						.items(categories, unitIndex).title("setWall time")
						.positiveAction("OK").negativeAction("CANCEL");
			}
			break;
			case DIALOG_WALL_TIME_AMOUNT: {

				// Builds 59 entries for amounts 1 to 59, all labelled with the current unit. The
				// preselected index is the stored amount minus 1.
				CharSequence[] items = new CharSequence[60 - 1];
				int timeInSeconds = PreferenceUtil.getInt(this, "timeunit",
						1);
				String timeUnit = getString(R.string.second);
				if (timeInSeconds == 60)//minute
					timeUnit = getString(R.string.minute);
				else if (timeInSeconds == 3600)//hour
					timeUnit = getString(R.string.hour);

				for (int i = 1; i <= 59; i++)
					items[i - 1] = (i) + " " + timeUnit;

				(((SimpleDialog.Builder) builder))
						.items(items,
								PreferenceUtil.getInt(this, "time", 10) - 1)
						.title("setWall time").positiveAction("OK").negativeAction("CANCEL");
			}
			break;
			case DIALOG_WALL_VERB_MEANING:
				(((SimpleDialog.Builder) builder))
						.items(createMeaningCountOptions(),
								PreferenceUtil
										.getInt(this,
												"K5",
												3)).title("Max verb meaning")
						.positiveAction("OK").negativeAction("CANCEL");

				break;

			case DIALOG_WALL_NOUN_MEANING:

				(((SimpleDialog.Builder) builder))
						.items(createMeaningCountOptions(),
								PreferenceUtil
										.getInt(this,
												"K24",
												3)).title("Max noun meaning")
						.positiveAction("OK").negativeAction("CANCEL");

				break;
			// Has no item list. The title and buttons are set, and dateRangeView is inflated here,
			// before onBuildDone attaches it.
			case 37: {
				(((SimpleDialog.Builder) builder))
						.title("Select date range-(From & To)").positiveAction("OK").negativeAction("CANCEL");
				dateRangeView = LayoutInflater.from(this).inflate(
						R.layout.dialog_date_reange, null);

			}
			break;
			case 38:
				(((SimpleDialog.Builder) builder))
						.items(AppUtils.getDateRangeLabels(),
								PreferenceUtil
										.getInt(this,
												"k102",
												0))
						.title("Select date range").positiveAction("OK").negativeAction("CANCEL");

				break;
			case DIALOG_BASIC_VERB_MEANING:
				(((SimpleDialog.Builder) builder))
						.items(createMeaningCountOptions(),
								PreferenceUtil.getInt(this, "a28", 10))
						.title("Max Verb meaning").positiveAction("OK").negativeAction("CANCEL");
				break;
			case DIALOG_BASIC_NOUN_MEANING:
				(((SimpleDialog.Builder) builder))
						.items(createMeaningCountOptions(),
								PreferenceUtil.getInt(this, "a27", 10))
						.title("Max noun meaning").positiveAction("OK").negativeAction("CANCEL");
				break;
			case DIALOG_BASIC_ADJECTIVE_MEANING:
				(((SimpleDialog.Builder) builder))
						.items(createMeaningCountOptions(),
								PreferenceUtil.getInt(this, "a29", 10))
						.title("Max adjective meaning").positiveAction("OK").negativeAction("CANCEL");
				break;
			case DIALOG_BASIC_ADVERB_MEANING:
				(((SimpleDialog.Builder) builder))
						.items(createMeaningCountOptions(),
								PreferenceUtil.getInt(this, "a30", 10))
						.title("Max adverb meaning").positiveAction("OK").negativeAction("CANCEL");
				break;
			case DIALOG_RELEVANT_MEANING:
				(((SimpleDialog.Builder) builder))
						.items(createMeaningCountOptions(),
								PreferenceUtil.getInt(this, "a31", 10))
						.title("Max relevant meaning").positiveAction("OK").negativeAction("CANCEL");
				break;
			case DIALOG_BANGLA_TO_ENGLISH_TEXT_SIZE:
				(((SimpleDialog.Builder) builder))
						.items(createFontSizeOptions(),
								PreferenceUtil.getInt(this,
										"b7", AppConstants.getDefaultEnglishTextSize(ActivitySettings.this)) - 12)
						.title("English Text Size")
						.positiveAction("OK").negativeAction("CANCEL");
				break;
			case 45:
				(((SimpleDialog.Builder) builder))
						.items(AppConstants.getFontOptions(),
								PreferenceUtil
										.getInt(this,
												"b8",
												1)).title("English Text Font")
						.positiveAction("OK").negativeAction("CANCEL");
				break;
			case 46:
				(((SimpleDialog.Builder) builder))
						.items(AppConstants.getFontStyleOptions(),
								PreferenceUtil
										.getInt(this,
												"b9",
												0)).title("English Text Style")
						.positiveAction("OK").negativeAction("CANCEL");
				break;
		}


		// The DialogFragment builds its dialog from the configured builder. Exceptions from show
		// are printed, and no dialog appears.
		com.rey.material.app.DialogFragment dialog = com.rey.material.app.DialogFragment.newInstance(builder);
		try {
			dialog.show(getSupportFragmentManager(), null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns 101 labels, 5 to 505 in steps of 5; index i stands for (i + 1) * 5.
	 */
	private static CharSequence[] createWordLimitOptions() {

		int count = 20 * 5;
		CharSequence[] items = new String[count + 1];
		for (int i = 0;
			 i <= count;
			 i++)
			items[i] = ((i + 1) * 5) + "";
		return items;
	}

	/**
	 * Returns 30 labels, 12 to 41; index i stands for size i + 12.
	 */
	private static CharSequence[] createFontSizeOptions() {

		int count = 30;

		CharSequence[] items = new String[count];
		for (int i = 0;
			 i < count;
			 i++)
			items[i] = (i + 12) + "";

		return items;
	}

	/**
	 * Flips the English checkbox first, then stores its new checked state in K22.
	 */
	public void onEnglishCheckClick(View view) {

		((CompoundButton) findViewById(R.id.cb_english)).setChecked(!((CompoundButton) findViewById(R.id.cb_english)).isChecked());
		if (((CompoundButton) findViewById(R.id.cb_english)).isChecked())
			PreferenceUtil.saveBoolean(this,
					"K22",
					true);
		else
			PreferenceUtil.saveBoolean(this,
					"K22",
					false);

	}

	/**
	 * Computes the inverse of the example checkbox, saves it to K15, then shows it.
	 */
	public void onExampleClick(View view) {
		final boolean checked = !((CompoundButton) findViewById(R.id.cb_example)).isChecked();
		PreferenceUtil.saveBoolean(this,
				"K15",
				checked);
		((CompoundButton) findViewById(R.id.cb_example)).setChecked(checked);

	}

	public void onMaxSynonymClick(View view) {
		showSettingDialog(DIALOG_MAX_SYNONYM);
	}

	public void onMaxAntonymClick(View view) {
		showSettingDialog(DIALOG_MAX_ANTONYM);
	}

	public void onVerbClick(View view) {
		showSettingDialog(DIALOG_VERB_MEANING);
	}

	public void onAdjectiveClick(View view) {
		showSettingDialog(DIALOG_ADJECTIVE_MEANING);
	}

	public void onAdverbClick(View view) {
		showSettingDialog(DIALOG_ADVERB_MEANING);
	}

	/**
	 * Stores the inverse of the synonym checkbox's current state in K16 and lets the display page
	 * redraw.
	 */
	public void onClickSynonym(View view) {
		PreferenceUtil.saveBoolean(this,
				"K16",
				!((CompoundButton) findViewById(R.id.cb_synonym)).isChecked());
		displayFragment.bindSynonymToggle();
	}

	public void onNounClick(View view) {
		showSettingDialog(DIALOG_NOUN_MEANING);
	}

	/**
	 * Returns 31 labels: index 0 is All and index i is the number i, so a stored count equals its
	 * list index.
	 */
	private static CharSequence[] createMeaningCountOptions() {

		int meaningCount = 30;
		CharSequence[] items = new CharSequence[meaningCount + 1];
		for (int i = 0;
			 i <= meaningCount;
			 i++)
			items[i] = i == 0 ? "All" : i + "";
		return items;
	}

	/**
	 * Same pattern as onClickSynonym, for K17 and the antonym checkbox.
	 */
	public void onAntonymClick(View view) {
		PreferenceUtil.saveBoolean(this,
				"K17",
				!((CompoundButton) findViewById(R.id.cb_antonym)).isChecked());
		displayFragment.bindAntonymToggle();
	}

	/**
	 * Passes the k70 value as stored before the click, along with the checkbox id and key, to the
	 * fragment's setPrefCheckbox. The other background checkboxes below follow the same pattern.
	 */
	public void onSingleWordClick(View v) {
		boolean singleWord = PreferenceUtil.getBoolean(this,
				"k70", false);

		backgroundFeaturesFragment.setPrefCheckbox(singleWord,
				R.id.cb_single_word,
				"k70");
	}

	public void onActionInstantWindowClick(View v) {
		backgroundFeaturesFragment.setFloatingIconMode(0);
	}

	/**
	 * Word-of-day sources are numbered 0 favorites, 1 history, 2 Toefl and 3 Gre, matching these
	 * four handlers.
	 */
	public void onWordOfDayFromFavoirte(View v) {
		backgroundFeaturesFragment.setWordOfDaySource(0);
	}

	public void onWordOfDayFromHistory(View v) {
		backgroundFeaturesFragment.setWordOfDaySource(1);
	}

	public void onWordOfDayFromToefl(View v) {
		backgroundFeaturesFragment.setWordOfDaySource(2);
	}

	public void onWordOfDayFromGre(View v) {
		backgroundFeaturesFragment.setWordOfDaySource(3);
	}

	/**
	 * After handing k111 to the fragment, sends the service update broadcast through AppUtils.
	 */
	public void onMoveOnTouchClick(View v) {
		boolean isTouchMoveEnabled = PreferenceUtil.getBoolean(this,
				"k111", true);
		backgroundFeaturesFragment.setPrefCheckbox(isTouchMoveEnabled, R.id.cb_touch_move,
				"k111");
		AppUtils.sendServiceUpdatedBroadcast(this);
	}

	public void onActionApplicationClick(View v) {
		backgroundFeaturesFragment.setFloatingIconMode(1);
	}

	public void onQuickRemovalIconClick(View v) {
		final boolean isQuickremovalIconEnabled = PreferenceUtil.getBoolean(this,
				"k109", false);
		backgroundFeaturesFragment.setPrefCheckbox(isQuickremovalIconEnabled, R.id.cb_removal_icon,
				"k109");
		AppUtils.sendServiceUpdatedBroadcast(this);
	}

	public void onOpenWithCopiedText(View v) {
		final boolean isSetEnabled = PreferenceUtil.getBoolean(this,
				"b33", true);
		backgroundFeaturesFragment.setPrefCheckbox(isSetEnabled, R.id.cb_open_with_copied,
				"b33");
	}

	/**
	 * Inverts b5, ticks the checkbox to match, and restarts DictionaryService.
	 */
	public void onAllowAutoBackupSDClick(View v) {
		boolean isChecked = PreferenceUtil.getBoolean(this,
				"b5", false);
		isChecked = !isChecked;
		PreferenceUtil.saveBoolean(this,
				"b5", isChecked);
		backgroundFeaturesFragment.setCompoundChecked(R.id.cb_auto_backup_sdcard, isChecked);
		AppUtils.restartService(ActivitySettings.this, DictionaryService.class);
	}

	/**
	 * Same flow as the b5 handler, for b46 and its own checkbox.
	 */
	public void onAllowAutoBackupDropBoxClick(View v) {
		boolean isChecked = PreferenceUtil.getBoolean(this,
				"b46", false);
		isChecked = !isChecked;
		PreferenceUtil.saveBoolean(this,
				"b46", isChecked);
		backgroundFeaturesFragment.setCompoundChecked(R.id.cb_auto_backup_dropbox, isChecked);
		AppUtils.restartService(ActivitySettings.this, DictionaryService.class);
	}

	/**
	 * A false isFloatingIconEnabled means the icon is being turned on. On API 23+ without overlay
	 * permission, the poll starts and the overlay permission screen opens with request 100; every
	 * other path restarts DictionaryService at once.
	 */
	public void onFloatingIconClick(View v) {
		final boolean isFloatingIconEnabled = PreferenceUtil.getBoolean(this,
				"k108", false);
		backgroundFeaturesFragment.setPrefCheckbox(isFloatingIconEnabled, R.id.cb_floating_icon,
				"k108");
		if (Build.VERSION.SDK_INT >= 23) {
			if (isFloatingIconEnabled == false) {
				if (!Settings.canDrawOverlays(this)) {
					// ask for setting
					Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
							Uri.parse("package:" + getPackageName()));
					checkOverlayAndStartService();
					startActivityForResult(intent, 100);
				} else {
					AppUtils.restartService(ActivitySettings.this, DictionaryService.class);
				}
			} else
				AppUtils.restartService(ActivitySettings.this, DictionaryService.class);
		} else
			AppUtils.restartService(ActivitySettings.this, DictionaryService.class);
		// The sub-options are shown when the icon was off before the click and hidden when it was
		// on.
		backgroundFeaturesFragment.setViewVisible(
				!isFloatingIconEnabled, true,
				backgroundFeaturesFragment.getView().findViewById(R.id.layout_floating_icon)
						.findViewById(R.id.parent_layout));
	}


	/**
	 * On SDK levels above 28, an explanation dialog is shown and nothing is saved. Otherwise the
	 * flow matches onFloatingIconClick, but the redraw goes through the display fragment.
	 */
	public void onInstantScanningClick(View v) {
		boolean isBlocked = false;
		if (AppUtils.getSdkVersion() > 28) {
			AppUtils.showDialog(this,
					"Not available in Android 10 and above", AppUtils.getInstantScanningLabel() + " is disabled by GOOGLE on your device OS.\n\nFor alternate solution, please check 'show floating icon' and check 'Open with copied text'." +
							" on internet browser, after copying a word click on floating icon", "OK", null, null);
			isBlocked = true;
		}
		if (isBlocked)
			return;
		final boolean isInstantScanningEnabled = PreferenceUtil.getBoolean(this,
				"k67", false);
		backgroundFeaturesFragment.setPrefCheckbox(isInstantScanningEnabled, R.id.cb_instant_scanning,
				"k67");
		if (Build.VERSION.SDK_INT >= 23) {
			if (isInstantScanningEnabled == false) {
				if (!Settings.canDrawOverlays(this)) {
					// ask for setting
					Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
							Uri.parse("package:" + getPackageName()));
					checkOverlayAndStartService();
					startActivityForResult(intent, 100);
				} else {
					AppUtils.restartService(ActivitySettings.this, DictionaryService.class);
				}
			} else
				AppUtils.restartService(ActivitySettings.this, DictionaryService.class);
		} else
			AppUtils.restartService(ActivitySettings.this, DictionaryService.class);
		displayFragment.setViewVisibleAnimated(
				!isInstantScanningEnabled,
				findViewById(R.id.layout_instant_scanning).findViewById(R.id.parent_layout));
	}

	// Restarts the service once overlay permission is granted, otherwise checks again in a second
	private void checkOverlayAndStartService() {
		// Removing pending checks first keeps at most one check queued, even when a click and the
		// repeating task both call this. Callers reach it only on API 23 or later, and polling
		// ends when permission appears, in onDestroy, or on result 100.
		try {
			handler.removeCallbacks(overlayCheckTask);
			if (Build.VERSION.SDK_INT >= 23 && Settings.canDrawOverlays(this))
				AppUtils.restartService(ActivitySettings.this, DictionaryService.class);
			else
				handler.postDelayed(overlayCheckTask, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * a11 defaults to false. The inverse is shown on the checkbox and then saved from it.
	 */
	public void onShowExitWarningDialogClick(View v) {
		final CheckBox checkbox = (CheckBox) v.findViewById(R.id.cb_exit_warning_dialog);
		boolean value = PreferenceUtil.getBoolean(ActivitySettings.this,
				"a11", false);//true means on
		value = !value;
		checkbox.setChecked(value);
		PreferenceUtil.saveBoolean(ActivitySettings.this,
				"a11",
				checkbox.isChecked());
	}

	/**
	 * a16 defaults to true. The checkbox shows the inverse, and the key is saved from the
	 * checkbox.
	 */
	public void onShowTTSWarning(View v) {
		boolean value = PreferenceUtil.getBoolean(ActivitySettings.this,
				"a16", true);
		final CheckBox checkbox = (CheckBox) v.findViewById(R.id.cb_tts_warning_text);
		checkbox.setChecked(!value);
		PreferenceUtil.saveBoolean(this,
				"a16",
				checkbox.isChecked());
	}

	/**
	 * Creates one entry per 10 pixels up to half the screen width, labelled 0, 10, 20 and so on;
	 * e.g. width 1080 gives 54 entries up to 530. Integer division drops any remainder under 10.
	 */
	private CharSequence[] createTopMarginOptions() {
		int largestMargin = AppUtils.getScreenWidth(this) / 2;
		CharSequence[] items = new CharSequence[largestMargin / 10];

		for (int i = 0;
			 i < items.length;
			 i++)
			items[i] = (i * 10) + "";

		return items;
	}

	/**
	 * Copy action modes are stored in a19: 0 window, 1 app, 2 notification. Clicking the current
	 * mode returns without change.
	 */
	public void onActionAppClick(View v) {
		int action = PreferenceUtil.getInt(this,
				"a19", 0);
		if (action == 1)
			return;
		backgroundFeaturesFragment.setCopyActionMode(1, v);
	}

	public void onActionNotificationClick(View v) {
		int action = PreferenceUtil.getInt(this,
				"a19", 0);
		if (action == 2)
			return;
		backgroundFeaturesFragment.setCopyActionMode(2, v);
	}

	public void onActionWindowClick(View v) {
		int action = PreferenceUtil.getInt(this,
				"a19", 0);
		if (action == 0)
			return;
		backgroundFeaturesFragment.setCopyActionMode(0, v);

	}

	public void onTouchOutsideClick(View v) {
		final boolean acceptTouchOutside = PreferenceUtil.getBoolean(this,
				"k68", true);
		backgroundFeaturesFragment.setPrefCheckbox(
				acceptTouchOutside, R.id.cb_touch_outside,
				"k68");
	}

	public void saveHistoryFromInstantScanning(View v) {
		final boolean saveHistory = PreferenceUtil.getBoolean(this,
				"k79",
				true);
		backgroundFeaturesFragment.setPrefCheckbox(
				saveHistory, R.id.cb_save_history,
				"k79");
	}

	public void saveParagraphHistoryFromInstantScanning(View v) {
		final boolean saveHistory = PreferenceUtil.getBoolean(this,
				"k86",
				false);
		backgroundFeaturesFragment.setPrefCheckbox(
				saveHistory, R.id.cb_save_paragraph_history,
				"k86");
	}

	public void onVoiceSearchTopResult(View v) {
		final CheckBox checkbox = (CheckBox) v.findViewById(R.id.cb_voice_search_top_result);
		boolean value = PreferenceUtil.getBoolean(ActivitySettings.this,
				"a17", false);//true means on
		value = !value;
		checkbox.setChecked(value);
		PreferenceUtil.saveBoolean(ActivitySettings.this,
				"a17",
				checkbox.isChecked());
	}

	public void onStartupKeyBoardEnableClick(View v) {
		final CheckBox checkbox = (CheckBox) v.findViewById(R.id.cb_start_up_key_board);
		boolean value = PreferenceUtil.getBoolean(ActivitySettings.this, "k62",
				AppConstants.DEFAULT_FIXED_SEARCH_BAR);
		value = !value;
		checkbox.setChecked(value);
		PreferenceUtil.saveBoolean(ActivitySettings.this, "k62", checkbox.isChecked());

	}

	/**
	 * Orientation codes: 0 default, 1 portrait, 2 landscape.
	 */
	public void onLandscapeOrientationClick(View v) {
		displayFragment.setScreenOrientation(2);
	}

	public void onPortraitOrientationClick(View v) {
		displayFragment.setScreenOrientation(1);

	}

	/**
	 * Window position modes: 0 top, 1 center, 2 bottom.
	 */
	public void onTopClick(View v) {
		backgroundFeaturesFragment.setWindowPositionMode(0, v);
	}

	/**
	 * The view's tag must be a numeric string; otherwise parseInt throws.
	 */
	public void onFloatingKeyboardClick(View v) {
		int tagValue = Integer.parseInt(v.getTag().toString());
		backgroundFeaturesFragment.setFloatingKeyboardMode(tagValue);

	}

	/**
	 * Stores the keyboard type from the view tag in b27 and redraws the keyboard section. Type 2
	 * also requests overlay permission with code 100 when it is missing on API 23+.
	 */
	public void onKeyboardTypeClick(View v) {
		int tagValue = Integer.parseInt(v.getTag().toString());
		PreferenceUtil.saveInt(this, "b27", tagValue);
		// update ui
		searchFragment.updateKeyboardSection();
		if (tagValue == 2) {
			if (Build.VERSION.SDK_INT >= 23
					&& !Settings.canDrawOverlays(this)) {
				// ask for setting
				Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri
						.parse("package:" + getPackageName()));
				startActivityForResult(intent, 100);
			}
		}

	}

	/**
	 * Stores the speech choice from the numeric tag in b32, then redraws the speech section.
	 */
	public void onSpeechPronunciationClick(View v) {
		int tagValue = Integer.parseInt(v.getTag().toString());
		PreferenceUtil.saveInt(this, "b32", tagValue
		);
		// update ui
		searchFragment.updateSpeechSection();
	}

	public void onCenterClick(View v) {
		backgroundFeaturesFragment.setWindowPositionMode(1, v);
	}

	/**
	 * Passes the k36 value from before the click to the display fragment's saveAndCheckSwitch. The
	 * other display switches below use the same call pattern.
	 */
	public void onScreenOnOrOffClick(View v) {
		boolean checked = PreferenceUtil.getBoolean(ActivitySettings.this,
				"k36", false);
		displayFragment.saveAndCheckSwitch(
				checked,
				R.id.cb_screen_on_or_off,
				"k36");

	}

	public void onDisableIndicatorClick(View v) {
		boolean disableIndicator = PreferenceUtil
				.getBoolean(
						this,
						"k94",
						AppConstants.KEY_DISABLE_ALL_INDICATORS_DEF_VALUE);
		boolean isDarkTheme = disableIndicator;

		backgroundFeaturesFragment.setPrefCheckbox(
				isDarkTheme, R.id.cb_disable_indicator,
				"k94");

	}

	/**
	 * Here the tag must hold an Integer; the cast fails for a string tag.
	 */
	public void onNotificationStateAlter(View v) {
		int tagValue = (int) (v.getTag());
		backgroundFeaturesFragment.updateTime(tagValue);
	}

	/**
	 * Opens a time picker at the current hour and minute. OK formats the choice as zero-padded
	 * 24-hour HH:mm, e.g. 7 and 5 become "07:05", and hands it to addTime.
	 */
	public void onCreateNewWordOfDay(View v) {

		final TimePickerDialog dialog = new TimePickerDialog(this);

		Calendar mcurrentTime = Calendar.getInstance();
		int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
		int minute = mcurrentTime.get(Calendar.MINUTE);
		dialog.hour(hour)
				.minute(minute);

		dialog.positiveAction("OK");
		dialog.positiveActionClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int hour = dialog.getHour();
				int minute = dialog.getMinute();
				String hourStr = hour < 10 ? "0" + hour
						: String.valueOf(hour);
				String minuteStr = minute < 10 ? "0" + minute
						: String.valueOf(minute);
				String time = hourStr + ":" + minuteStr;

				backgroundFeaturesFragment.addTime(time);
				dialog.dismiss();
			}

		});

		dialog.show();
	}

	public void deleteNotification(View v) {
		int tagValue = (int) (v.getTag());
		backgroundFeaturesFragment.removeTime(tagValue);
	}

	/**
	 * The clicked view shows a 12-hour time such as "07:30 PM". It is converted to "19:30", split
	 * on the colon and used to preset the picker. OK passes the tag position and the new HH:mm
	 * string to insertTime.
	 */
	public void setTimeClick(View v) {
		final int tagValue = (int) (v.getTag());
		String time = ((TextView) v).getText().toString();
		time = AppUtils.reformatDate(time, "hh:mm aa", "HH:mm");
		String[] timesArr = time.split(":");
		int hour = Integer.parseInt(timesArr[0]);
		int minute = Integer.parseInt(timesArr[1]);

		final TimePickerDialog dialog = new TimePickerDialog(this);

		dialog.hour(hour)
				.minute(minute);

		dialog.positiveAction("OK");
		dialog.positiveActionClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int hour = dialog.getHour();
				int minute = dialog.getMinute();
				String hourStr = hour < 10 ? "0" + hour
						: String.valueOf(hour);
				String minuteStr = minute < 10 ? "0" + minute
						: String.valueOf(minute);
				String time = hourStr + ":" + minuteStr;
				backgroundFeaturesFragment.insertTime(tagValue, time);
				dialog.dismiss();
			}

		});

		dialog.show();
	}

	/**
	 * k99 is also one of the values compared on exit and removed by the theme reset.
	 */
	public void onFixedSearchLayoutClick(View v) {

		boolean fixed = PreferenceUtil.getBoolean(
				this, "k99",
				AppConstants.DEFAULT_FIXED_SEARCH_LAYOUT);

		displayFragment.saveAndCheckSwitch(
				fixed,
				R.id.cb_fixed_searchbar,
				"k99");
	}

	/**
	 * a9 defaults to true and a10 to false; both are flipped, shown and saved like the other
	 * checkbox handlers.
	 */
	public void onIncludeOtherAppClick(View v) {
		final CheckBox checkbox = (CheckBox) v.findViewById(R.id.cb_include_meaning_from_other);
		boolean categorizeFlag = PreferenceUtil.getBoolean(this,
				"a9",
				true);
		categorizeFlag = !categorizeFlag;
		checkbox.setChecked(categorizeFlag);
		PreferenceUtil.saveBoolean(this,
				"a9",
				checkbox.isChecked());

	}

	public void onPrepopulatedSearchHistoryClick(View v) {
		final CheckBox checkbox = (CheckBox) v.findViewById(R.id.cb_pre_populated);
		boolean categorizeFlag = PreferenceUtil.getBoolean(this,
				"a10",
				false);
		categorizeFlag = !categorizeFlag;
		checkbox.setChecked(categorizeFlag);
		PreferenceUtil.saveBoolean(this,
				"a10",
				checkbox.isChecked());

	}

	/**
	 * kl00 is in the exit snapshot, so changing it makes saveAndExit report a change.
	 */
	public void onIconicTabClick(View v) {
		boolean checked = PreferenceUtil.getBoolean(ActivitySettings.this,
				"kl00", AppConstants.DEFAULT_USE_ICONIC_TABS);
		displayFragment.saveAndCheckSwitch(
				checked,
				R.id.cb_iconic_tab,
				"kl00");

	}

	/**
	 * Restarts DictionaryService after handing k38 to the fragment.
	 */
	public void onNotificationLauncherIcon(View v) {

		boolean notification = PreferenceUtil.getBoolean(ActivitySettings.this,
				"k38", false);

		backgroundFeaturesFragment.setPrefCheckbox(
				notification,
				R.id.cb_notification,
				"k38");

		AppUtils.restartService(ActivitySettings.this, DictionaryService.class);
	}

	public void onBottomFabOptionClick(View v) {
		boolean checked = PreferenceUtil.getBoolean(ActivitySettings.this,
				"k77", AppConstants.DEFAULT_BOTTOM_FAB_ENABLED);

		displayFragment.saveAndCheckSwitch(
				checked,
				R.id.cb_bottom_fab_action,
				"k77");
	}

	public void alterQuestionState(View v) {
		boolean checked = PreferenceUtil.getBoolean(ActivitySettings.this,
				"k84", AppConstants.DEFAULT_QUESTION_LOGGING);
		displayFragment.saveAndCheckSwitch(
				checked,
				R.id.cb_save_question_state,
				"k84");

	}

	public void alterHistoryState(View v) {
		boolean checked = PreferenceUtil.getBoolean(ActivitySettings.this,
				"b30", AppConstants.DEFAULT_HISTORY_LOGGING);
		displayFragment.saveAndCheckSwitch(
				checked,
				R.id.cb_save_history_state,
				"b30");
	}

	public void alterCopyText(View v) {
		boolean checked = PreferenceUtil.getBoolean(ActivitySettings.this,
				"b26", AppConstants.DEFAULT_COPY_TEXT_LOGGING);
		displayFragment.saveAndCheckSwitch(
				checked,
				R.id.cb_save_copy_text_state,
				"b26");
	}

	public void alterQuoteClick(View v) {
		boolean quoteChecked = PreferenceUtil.getBoolean(ActivitySettings.this,
				"k83", AppConstants.DEFAULT_QUOTE_LOGGING);


		displayFragment.saveAndCheckSwitch(
				quoteChecked,
				R.id.cb_save_quote_state,
				"k83");
	}

	public void alter_word_state(View v) {
		boolean checked = PreferenceUtil.getBoolean(ActivitySettings.this,
				"k82", AppConstants.DEFAULT_WORD_LOGGING);
		displayFragment.saveAndCheckSwitch(
				checked,
				R.id.cb_save_word_state,
				"k82");
	}

	public void onBottomClick(View v) {
		backgroundFeaturesFragment.setWindowPositionMode(2, v);
	}

	public void onDefaultOrientationClick(View v) {
		displayFragment.setScreenOrientation(0);

	}

	/**
	 * Flips k46 from its AppConstants default, ticks the checkbox and restarts DictionaryService.
	 */
	public void onWordOfTheDayClick(View v) {
		boolean checked = PreferenceUtil.getBoolean(ActivitySettings.this,
				"k46", AppConstants.DEFAULT_WORD_OF_DAY_ENABLED);
		((CompoundButton) v.findViewById(R.id.cb_word_of_day)).setChecked(!checked);
		PreferenceUtil.saveBoolean(ActivitySettings.this,
				"k46", !checked);
		AppUtils.restartService(ActivitySettings.this, DictionaryService.class);
	}

	/**
	 * Flips k31 and reads the stored value back from the checkbox. If it turns on without storage
	 * permission on API 23+, permission is requested with code 1 and the preview waits for
	 * onRequestPermissionsResult; otherwise the preview switches at once. colorDialog must already
	 * exist, because updateWallpaperPreview reads it.
	 */
	public void onCurrentWallpaperImageClick(View v) {
		boolean value = PreferenceUtil.getBoolean(ActivitySettings.this,
				"k31", AppConstants.getDefaultWallImageEnabled(ActivitySettings.this));
		((android.widget.CompoundButton) v.findViewById(R.id.cb)).setChecked(!value);
		value = ((android.widget.CompoundButton) v.findViewById(R.id.cb)).isChecked();
		PreferenceUtil.saveBoolean(ActivitySettings.this, "k31", value);

		if (value && Build.VERSION.SDK_INT >= 23
				&& checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {
			AppUtils.showLongToast(this, "You need to give storage reed permission to use wallpaper image as background");
			requestPermissions(new String[]{
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
		} else
			updateWallpaperPreview(value);


	}


	/**
	 * Handles request 1 only. A granted first result applies the stored k31 preview; an empty or
	 * denied result shows a toast.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		if (requestCode == 1) {
			// If request is cancelled, the result arrays are empty.
			if (grantResults != null && grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				boolean value = PreferenceUtil.getBoolean(ActivitySettings.this,
						"k31", AppConstants.getDefaultWallImageEnabled(ActivitySettings.this));
				updateWallpaperPreview(value);

			} else {
				AppUtils.showToastWithDuration(this, "Wallpaper can be used as background if you grant the storage permission", 1);
			}
		}
	}

	/**
	 * Foreground (K11) and title (k39) colors default to white, are saved on every change, and the
	 * wallpaper page refreshes that color.
	 */
	public void onWallForegroundClick(View v) {

		ColorPickerView.showColorPicker(this,
				new ColorPickerView.OnColorChangedListener() {
					@Override
					public void onColorChanged(int color, int alpha) {
						PreferenceUtil.saveInt(ActivitySettings.this,
								"K11", color);
						wallpaperFragment.refreshTextStatusColor();
					}
				},
				PreferenceUtil.getInt(this, "K11", Color.WHITE));
	}

	public void onWallTtileClick(View v) {
		ColorPickerView.showColorPicker(this,
				new ColorPickerView.OnColorChangedListener() {
					@Override
					public void onColorChanged(int color, int alpha) {
						PreferenceUtil.saveInt(ActivitySettings.this,
								"k39", color);
						wallpaperFragment.refreshTitleColor();
					}
				},
				PreferenceUtil.getInt(this, "k39", Color.WHITE));
	}

	public void onWallUnitClick(View view) {
		showSettingDialog(DIALOG_WALL_TIME_UNIT);
	}

	public void onWallTimeAmountClick(View view) {
		showSettingDialog(DIALOG_WALL_TIME_AMOUNT);
	}

	/**
	 * Builds getWallMaxValue minus min labels, counting up from min; e.g. min 10 and max 40 give
	 * 30 labels, "10" to "39". Index i stands for size min + i.
	 */
	private CharSequence[] createBottomMarginOptions(int minTextSizeInSp) {
		CharSequence[] items = new CharSequence[AppUtils.getWallMaxValue(this) - minTextSizeInSp];

		for (int i = 0;
			 i < items.length;
			 i++)
			items[i] = (i + minTextSizeInSp) + "";

		return items;
	}

	public void onWallNounClick(View view) {
		showSettingDialog(DIALOG_WALL_NOUN_MEANING);
	}

	public void onWallVerbClick(View view) {
		showSettingDialog(DIALOG_WALL_VERB_MEANING);
	}

	public void onWallAdjectiveClick(View view) {
		showSettingDialog(DIALOG_ADJECTIVE_MEANING_WALL);
	}

	public void onWallTopMarginClick(View view) {
		showSettingDialog(DIALOG_TOP_MARGIN);
	}

	public void onWallBottomMarginClick(View view) {
		showSettingDialog(DIALOG_BOTTOM_MARGIN);
	}

	public void onWallAdverbClick(View view) {
		showSettingDialog(DIALOG_ADVERB_MEANING_WALL);
	}

	public void onWallSizeClick(View view) {

		showSettingDialog(DIALOG_WALL_TEXT_SIZE);
	}

	/**
	 * Opens the background color picker with the extra image section visible and aligns the image
	 * checkbox and preview with k31. When images are on, it shows the current wallpaper bitmap;
	 * without read permission on API 23+, it requests permission with code 1 and returns before
	 * loading the bitmap.
	 */
	public void onWallBackgroundClick(View view) {
		colorDialog = ColorPickerView.showColorPicker(this,
				new ColorPickerView.OnColorChangedListener() {
					@Override
					public void onColorChanged(int color, int alpha) {
						PreferenceUtil.saveInt(ActivitySettings.this,
								"K10", color);
						wallpaperFragment.refreshBackground();

					}
				},
				PreferenceUtil.getInt(this, "K10", Color.BLACK));

		colorDialog.findViewById(R.id.extra_layout).setVisibility(View.VISIBLE);
		boolean value = PreferenceUtil.getBoolean(ActivitySettings.this,
				"k31", AppConstants.getDefaultWallImageEnabled(ActivitySettings.this));
		((android.widget.CompoundButton) colorDialog.findViewById(R.id.cb)).setChecked(value);
		updateWallpaperPreview(value);
		if (value) {
			if (Build.VERSION.SDK_INT >= 23
					&& checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
					!= PackageManager.PERMISSION_GRANTED) {
				AppUtils.showToastWithDuration(this, "Wallpaper can be used as background if you grant the storage permission", 1);

				requestPermissions(new String[]{
						Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
				return;
			}
			// When getBitmap(-1) returns null, the preview keeps its current image.
			Bitmap bitmap = wallpaperFragment.getWallpaperProvider().getBitmap(-1);
			if (bitmap != null)
				((ImageView) colorDialog.findViewById(R.id.icon)).setImageBitmap(bitmap);
		}
	}

	/**
	 * Dialog 38 lists the date-range labels; option 8 chains to the custom range dialog.
	 */
	public void onWallTimeFrameClick(View view) {
		showSettingDialog(38);
	}

	/**
	 * Each wallpaper toggle inverts one key from its default and then asks the wallpaper page to
	 * refresh that row.
	 */
	public void onWallEnglishClick(View view) {
		PreferenceUtil.saveBoolean(this,
				"K4",
				!PreferenceUtil.getBoolean(this, "K4", false));
		wallpaperFragment.refreshEnglishToggle();
	}

	public void onWallSynonymClick(View view) {
		PreferenceUtil.saveBoolean(this,
				"K2",
				!PreferenceUtil.getBoolean(this, "K2", false));
		wallpaperFragment.refreshSynonymToggle();
	}

	/**
	 * eachinterval and screenon take their defaults from AppConstants, so the first click flips
	 * away from those defaults.
	 */
	public void onWallPeriodicClick(View view) {
		PreferenceUtil.saveBoolean(this,
				"eachinterval",
				!PreferenceUtil.getBoolean(this, "eachinterval", AppConstants.DEFAULT_PERIODIC_MODE));
		wallpaperFragment.refreshPeriodicToggle();
	}

	public void onWallSwipeClick(View view) {
		PreferenceUtil.saveBoolean(this,
				"swiping",
				!PreferenceUtil.getBoolean(this, "swiping", true));
		wallpaperFragment.refreshSwipeToggle();
	}

	public void onWallAntonymClick(View view) {
		PreferenceUtil.saveBoolean(this,
				"K3",
				!PreferenceUtil.getBoolean(this, "K3", false));
		wallpaperFragment.refreshAntonymToggle();
	}

	public void onWallExampleClick(View view) {
		PreferenceUtil.saveBoolean(this,
				"K1",
				!PreferenceUtil.getBoolean(this, "K1", false));
		wallpaperFragment.refreshExampleToggle();
	}

	public void onWallChangeWhileVisibleClick(View view) {
		PreferenceUtil.saveBoolean(this,
				"screenon",
				!PreferenceUtil.getBoolean(this, "screenon", AppConstants.DEFAULT_CHANGE_WHILE_VISIBLE));
		wallpaperFragment.refreshScreenOnToggle();
	}

	/**
	 * Wallpaper time frame sources: 0 favorites, 1 history, 2 log view, 3 Toefl, 4 Gre.
	 */
	public void onWallAlterHistory(View view) {
		wallpaperFragment.setTimeFrameSelection(1);
	}

	public void onWallAlterLogView(View view) {
		wallpaperFragment.setTimeFrameSelection(2);
	}

	public void onWallAlterToefl(View view) {
		wallpaperFragment.setTimeFrameSelection(3);
	}

	public void onWallAlterGRE(View view) {
		wallpaperFragment.setTimeFrameSelection(4);
	}

	public void onWallAlterFavoirte(View view) {
		wallpaperFragment.setTimeFrameSelection(0);
	}

	public void onBackClick(View v) {
		saveAndExit();
	}

	/**
	 * Removes the keys of the visible page so later reads fall back to defaults, then asks that
	 * page to reload. Pages are 0 general, 1 display, 2 background features, 3 wallpaper, 4 tab
	 * order and 5 theme.
	 */
	public void onResetClick(View view) {
		if (pager.getCurrentItem() == 0) {
			PreferenceUtil.removeKey(this, "b27");
			PreferenceUtil.removeKey(this, "K28");
			PreferenceUtil.removeKey(this, "b12");
			PreferenceUtil.removeKey(this, "b32");
			PreferenceUtil.removeKey(this, "b4");
			PreferenceUtil.removeKey(this, "a10");
			PreferenceUtil.removeKey(this, "a9");
			PreferenceUtil.removeKey(this, "a16");
			PreferenceUtil.removeKey(this, "a17");

			searchFragment.refreshAllSettings();

			AppUtils.showToastWithDuration(this, "All general settings are reset", 0);
		} else if (pager.getCurrentItem() == 1) {
			PreferenceUtil.removeKey(this, "k82");
			PreferenceUtil.removeKey(this, "k83");
			PreferenceUtil.removeKey(this, "k84");
			PreferenceUtil.removeKey(this, "b30");
			PreferenceUtil.removeKey(this, "b26");
			PreferenceUtil.removeKey(this, "k37");
			PreferenceUtil.removeKey(this, "k36");
			PreferenceUtil.removeKey(this, "k62");
			PreferenceUtil.removeKey(this, "k77");
			PreferenceUtil.removeKey(this, "a11");
			PreferenceUtil.removeKey(this, "kl00");
			PreferenceUtil.removeKey(this, "k99");
			PreferenceUtil.removeKey(this, "a34");
			PreferenceUtil.removeKey(this, "a33");
			PreferenceUtil.removeKey(this, "a37");
			PreferenceUtil.removeKey(this, "k32");
			PreferenceUtil.removeKey(this, "k33");
			PreferenceUtil.removeKey(this, "K17");
			PreferenceUtil.removeKey(this, "K16");
			PreferenceUtil.removeKey(this, "K22");
			PreferenceUtil.removeKey(this, "K15");
			PreferenceUtil.removeKey(this, "K21");
			PreferenceUtil.removeKey(this, "K20");
			PreferenceUtil.removeKey(this, "K19");
			PreferenceUtil.removeKey(this, "k42");
			PreferenceUtil.removeKey(this, "k40");
			PreferenceUtil.removeKey(this, "k41");
			PreferenceUtil.removeKey(this, "k43");
			PreferenceUtil.removeKey(this, "b7");
			PreferenceUtil.removeKey(this, "b6");
			PreferenceUtil.removeKey(this, "k49");
			PreferenceUtil.removeKey(this, "k47");
			PreferenceUtil.removeKey(this, "k48");
			PreferenceUtil.removeKey(this, "k50");
			PreferenceUtil.removeKey(this, "k53");
			PreferenceUtil.removeKey(this, "k54");
			PreferenceUtil.removeKey(this, "K18");
			PreferenceUtil.removeKey(this, "k55");
			PreferenceUtil.removeKey(this, "k56");
			PreferenceUtil.removeKey(this, "a30");
			PreferenceUtil.removeKey(this, "a31");
			PreferenceUtil.removeKey(this, "a29");
			PreferenceUtil.removeKey(this, "a27");
			PreferenceUtil.removeKey(this, "a28");
			PreferenceUtil.removeKey(this, "a32");
			PreferenceUtil.removeKey(this, "k57");
			PreferenceUtil.removeKey(this, "k58");
			PreferenceUtil.removeKey(this, "k59");
			PreferenceUtil.removeKey(this, "k60");
			PreferenceUtil.removeKey(this, "b8");
			PreferenceUtil.removeKey(this, "b9");
			displayFragment.setupSettings();
			AppUtils.showToastWithDuration(this, "All display settings are reset", 0);
		} else if (pager.getCurrentItem() == 2) {
			PreferenceUtil.removeKey(this, "k71");
			PreferenceUtil.removeKey(this, "a19");
			PreferenceUtil.removeKey(this, "k67");
			PreferenceUtil.removeKey(this, "k70");
			PreferenceUtil.removeKey(this, "k68");
			PreferenceUtil.removeKey(this, "k67");
			PreferenceUtil.removeKey(this, "k79");
			PreferenceUtil.removeKey(this, "k86");
			PreferenceUtil.removeKey(this, "a1");
			PreferenceUtil.removeKey(this, "k108");
			PreferenceUtil.removeKey(this, "b40");
			PreferenceUtil.removeKey(this, "k110");
			PreferenceUtil.removeKey(this, "k111");
			PreferenceUtil.removeKey(this, "k109");
			PreferenceUtil.removeKey(this, "b33");
			PreferenceUtil.removeKey(this, "b13");
			PreferenceUtil.removeKey(this, "k38");
			PreferenceUtil.removeKey(this, "k46");
			PreferenceUtil.removeKey(this, "k94");
			PreferenceUtil.removeKey(this, "b21");
			PreferenceUtil.removeKey(this, "b5");
			PreferenceUtil.removeKey(this, "b36");
			backgroundFeaturesFragment.setupViews();

			// A background features reset also restarts DictionaryService, as the individual
			// handlers on that page do.
			AppUtils.restartService(ActivitySettings.this, DictionaryService.class);

			AppUtils.showToastWithDuration(this, "All Background Features setting are reset", 0);
		} else if (pager.getCurrentItem() == 3)//wallpaper
		{
			PreferenceUtil.removeKey(this, "k31");
			PreferenceUtil.removeKey(this, "K3");
			PreferenceUtil.removeKey(this, "K2");
			PreferenceUtil.removeKey(this, "K9");
			PreferenceUtil.removeKey(this, "K8");
			PreferenceUtil.removeKey(this, "swiping");
			PreferenceUtil.removeKey(this, "eachinterval");
			PreferenceUtil.removeKey(this, "time");
			PreferenceUtil.removeKey(this, "timetotal");
			PreferenceUtil.removeKey(this, "timeunit");
			PreferenceUtil.removeKey(this, "screenon");
			PreferenceUtil.removeKey(this, "K12");
			PreferenceUtil.removeKey(this, "K1");
			PreferenceUtil.removeKey(this, "K4");
			PreferenceUtil.removeKey(this, "K7");
			PreferenceUtil.removeKey(this, "K6");
			PreferenceUtil.removeKey(this, "K24");
			PreferenceUtil.removeKey(this, "k34");
			PreferenceUtil.removeKey(this, "k35");
			PreferenceUtil.removeKey(this, "K5");
			PreferenceUtil.removeKey(this, "K10");
			PreferenceUtil.removeKey(this, "K11");
			PreferenceUtil.removeKey(this, "k39");
			PreferenceUtil.removeKey(this, "k101");
			PreferenceUtil.removeKey(this, "k102");

			wallpaperFragment.refreshAll();
			// After the wallpaper keys are removed and the page reloads, K14 is set to true.
			PreferenceUtil.saveBoolean(getApplicationContext(), "K14", true);
			AppUtils.showToastWithDuration(this, "All wallpaper settings are reset", 0);
		} else if (pager.getCurrentItem() == 4) {
			PreferenceUtil.removeKey(this, "k97");
			tabOrderFragment.loadTabs();
			AppUtils.showToastWithDuration(this, "Tab order is reset", 0);
		} else if (pager.getCurrentItem() == 5) {
			// The theme reset removes k65, k99 and kl00, three of the values compared on exit, so
			// leaving afterwards can report a change.
			PreferenceUtil.removeKey(this, "k65");
			PreferenceUtil.removeKey(this, "k99");
			PreferenceUtil.removeKey(this, "kl00");
			if (themeManager != null)
				themeManager.loadPreferences();
			AppUtils.showToastWithDuration(this, "Application theme is reset", 0);
		}


	}


	public void onClearClick(View v) {
		clearSearchText();

	}

	/**
	 * Does nothing while the search box is not yet built or is already empty.
	 */
	private void clearSearchText() {
		if (searchText == null) return;
		if (searchText.getText().toString().isEmpty()) return;
		searchText.clearFocus();
		searchText.setText("");
	}

	/**
	 * Undoes onGoClick: clears the box, hides the keyboard with resizing turned off, restores pan
	 * mode, and shows the title and search button again. It accepts a null view, which
	 * openSearchedSetting passes.
	 */
	public void onSearchBackClick(View v) {
		try {
			clearSearchText();
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			AppUtils.hideKeyboard(this, findViewById(R.id.auto_text));
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			findViewById(R.id.title).setVisibility(View.VISIBLE);
			findViewById(R.id.search_layout).setVisibility(View.INVISIBLE);
			findViewById(R.id.tv_right_back).setVisibility(View.INVISIBLE);
			findViewById(R.id.search).setVisibility(View.VISIBLE);
			findViewById(R.id.tv_clear_action).setVisibility(View.INVISIBLE);

		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	public void onSetLWPClick(View view) {
		AppUtils.startLiveWallpaper(this, 107);
	}

	/**
	 * Builds the six settings pages and stores each created fragment in the activity's matching
	 * field, which is how the click handlers reach them.
	 */
	public final class SettingsPagerAdapter extends FragmentPagerAdapter {


		public SettingsPagerAdapter(FragmentManager fm) {

			super(fm);
		}

		@Override
		public final int getCount() {
			// Must match the page numbers used by onResetClick, openSearchedSetting and
			// getPageTitle.
			return 6;
		}

		@Override
		public final Fragment getItem(int position) {
			// Positions outside 0 to 5 fall through to the theme page.
			switch (position) {
				case 2:
					backgroundFeaturesFragment = BackgroundFeaturesFragment.newInstance();
					return backgroundFeaturesFragment;
				case 3:
					wallpaperFragment = WallpaperSettingsFragment.newInstance();
					return wallpaperFragment;

				case 1:
					displayFragment = DisplaySettingFragment.newInstance();
					return displayFragment;
				case 0:
					searchFragment = GeneralSettingsFragment.newInstance();
					return searchFragment;
				case 4:
					tabOrderFragment = TabReorderFragment.newInstance();
					return tabOrderFragment;
				case 5:
					themeFragment = ThemeSettingsFragment.newInstance();
					return themeFragment;
			}
			themeFragment = ThemeSettingsFragment.newInstance();
			return themeFragment;
		}

		/**
		 * The empty override skips the detach that FragmentPagerAdapter normally performs, so
		 * created pages stay attached as the user moves between tabs.
		 */
		@Override
		public final void destroyItem(ViewGroup container, int position, Object object) {
		}

		@Override
		public final CharSequence getPageTitle(int position) {
			// Position 0 uses a literal title, and any position above 4 gets the theme title.
			String title = null;
			switch (position) {
				case 0:
					title = "Search";
					break;
				case 1:
					title = getString(R.string.display);
					break;

				case 2:
					title = getString(R.string.background_features);
					break;
				case 3:
					title = getString(R.string.walpaper);
					break;
				case 4:
					title = getString(R.string.tab);
					break;
				default:
					title = getString(R.string.theme);
					break;
			}

			return title;

		}

	}

	/**
	 * Request 108 refreshes the suggestion labels and 107 refreshes the wallpaper switch. Request
	 * 100 stops the overlay poll and restarts DictionaryService whatever the result.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);


		if (requestCode == 108) {
			searchFragment.updateSuggestionLabels();
			return;
		}
		if (requestCode == 107) {
			wallpaperFragment.refreshWallpaperEnabled();
			return;
		}

		if (requestCode == 100) {
			try {
				handler.removeCallbacks(overlayCheckTask);
			} catch (Exception e) {
				e.printStackTrace();
			}
			AppUtils.restartService(ActivitySettings.this, DictionaryService.class);
			return;
		}

	}

	@Override
	public void onBackPressed() {
		saveAndExit();
	}

	/**
	 * Compares the onCreate snapshot and the saved tab order with the current values. Any
	 * difference finishes with RESULT_OK and changed set to true, and a theme change also clears
	 * the text colors first. Only when nothing changed does it show an interstitial and finish
	 * with no result set.
	 */
	private void saveAndExit() {
		AppUtils.hideKeyboard(this, searchText);
		boolean currentIconicTab = PreferenceUtil.getBoolean(this,
				"kl00", AppConstants.DEFAULT_USE_ICONIC_TABS);
		boolean currentFixedSearchBar = PreferenceUtil.getBoolean(this,
				"k99", AppConstants.DEFAULT_FIXED_SEARCH_BAR);
		try {
			if (currentIconicTab != savedIconicTab
					|| currentFixedSearchBar != savedFixedSearchBar) {
				finishWithChanged();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		String currentTabOrder = PreferenceUtil.getString(this, "k97", AppUtils.getDefaultTabKey());
		try {
			// tabOrderPref is read from the tab page; if that page was never created, this check
			// is skipped.
			if (tabOrderFragment != null && !currentTabOrder.equals(tabOrderFragment.tabOrderPref)) {
				finishWithChanged();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		int currentThemeId = PreferenceUtil.getInt(this, "k65", AppConstants.DEFAULT_THEME_ID);
		try {
			if (currentThemeId != savedThemeId) {
				clearColorSettings();
				finishWithChanged();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		InterstitialAdManager.getInstanceWithoutListener(this).show();
		finish();
	}


	/**
	 * Removes the five text color keys, including b6, and resets AppSettings, so later reads of
	 * those colors fall back to their defaults.
	 */
	private void clearColorSettings() {
		PreferenceUtil.removeKey(this,
				"k49");
		PreferenceUtil.removeKey(this,
				"k50");
		PreferenceUtil.removeKey(this,
				"k42");
		PreferenceUtil.removeKey(this,
				"k43");
		PreferenceUtil.removeKey(this,
				"b6");
		AppSettings.reset();
	}

	/**
	 * The caller sees RESULT_OK with the boolean extra "changed" set to true.
	 */
	private void finishWithChanged() {
		Intent intent = new Intent();
		intent.putExtra("changed", true);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Lets fragments read which page the activity was opened on.
	 */
	public final int getRequestedTab() {
		return requestedTab;
	}

	/**
	 * b13 defaults to true. The checkbox shows the inverse, the key is saved from it, and
	 * DictionaryService restarts.
	 */
	public void onKeepRunningClick(View v) {
		final CheckBox checkbox = (CheckBox) v.findViewById(R.id.cb_keep_running);
		checkbox.setChecked(!PreferenceUtil.getBoolean(this, "b13", true));
		PreferenceUtil.saveBoolean(this, "b13", checkbox.isChecked());
		AppUtils.restartService(ActivitySettings.this, DictionaryService.class);
	}

	public void onAllowMeaningClick(View v) {
		final CheckBox checkbox = (CheckBox) v.findViewById(R.id.cb_allow_tts_meaning);
		checkbox.setChecked(!PreferenceUtil.getBoolean(this,
				"b4",
				false));
		PreferenceUtil.saveBoolean(this,
				"b4",
				checkbox.isChecked());
	}

	/**
	 * true opens the header menu; onTabSelectionClick passes false for the tab menu.
	 */
	public void onHeaderSelectionClick(View view) {
		themeManager.showPopupMenu(view, true);

	}

	public void onTabSelectionClick(View view) {
		themeManager.showPopupMenu(view, false);

	}

	public void onSelectThemeClick(View view) {
		if (themeManager == null)
			return;
		themeManager.savePreferences();
	}

	/**
	 * Swaps the title for the search layout, focuses the input and opens the keyboard;
	 * onSearchBackClick reverses each of these visibility changes.
	 */
	public void onGoClick(View view) {
		findViewById(R.id.title).setVisibility(View.INVISIBLE);
		findViewById(R.id.search_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.tv_right_back).setVisibility(View.VISIBLE);
		findViewById(R.id.search).setVisibility(View.INVISIBLE);
		findViewById(R.id.tv_clear_action).setVisibility(View.INVISIBLE);
		EditText editText = (EditText) findViewById(R.id.auto_text);
		editText.requestFocus();
		AppUtils.showKeyboard(this, editText);
	}

	// Opens the tab of a setting chosen from the search box and scrolls to it
	static void openSearchedSetting(ActivitySettings settings, String key) {
		// Each cleanup step is wrapped on its own, so a failure in one still lets the navigation
		// below run.
		try {
			AppUtils.hideKeyboard(settings, settings.searchText);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			settings.onSearchBackClick(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			settings.getIntent().getExtras().clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The pair's second value is the page index and its first is the position inside that
		// page. Pages 4 and 5 only switch tabs, with no scroll.
		IntPair location = SettingsRegistry.settings.get(key);
		settings.pager.setCurrentItem(location.getSecond());
		int position = location.getFirst();
		if (settings.pager.getCurrentItem() == 2) {
			settings.backgroundFeaturesFragment.scrollToSection(position);
			return;
		}
		if (settings.pager.getCurrentItem() == 0) {
			settings.searchFragment.scrollToSetting(position);
			return;
		}
		if (settings.pager.getCurrentItem() == 1) {
			settings.displayFragment.scrollToSection(position);
			return;
		}
		if (settings.pager.getCurrentItem() == 3) {
			settings.wallpaperFragment.scrollToSection(position);
		}
	}

	/**
	 * The index order here is the value stored in b14: 0 is Word Asc and 4 is Random Order.
	 */
	public static CharSequence[] getSortCriteriaItems() {
		CharSequence items[] = new CharSequence[]{"Word Asc", "Word Desc",
				"Time Asc", "Time Desc", "Random Order"};
		return items;
	}


	/**
	 * Keeps the tab strip at zero vertical offset during any scroll and retints the tabs on every
	 * page change.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int i, float v, int i2) {
			tabStrip.setTranslationY(0);

		}

		@Override
		public void onPageSelected(int i) {
			// Passes the new page index so updateTabTint can mark that tab among the children of
			// tabContainer.
			AppUtils.updateTabTint(i, tabContainer, false, ActivitySettings.this);
		}

		@Override
		public void onPageScrollStateChanged(int i) {

		}
	};


}
