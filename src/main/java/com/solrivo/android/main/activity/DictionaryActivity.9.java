package com.solrivo.android.main.activity;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.AsyncTask;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.n;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.rey.material.ui.p;
import com.rey.material.ui.q;
import com.solrivo.android.main.ads.BannerAdManager;
import com.solrivo.android.main.adapter.ExtendedWordListAdapter;
import com.solrivo.android.main.adapter.SuggestionAdapter2;
import com.solrivo.android.main.adapter.WordListAdapter;
import com.solrivo.android.main.adapter.WordOfDayAdapter;
import com.solrivo.android.main.callback.TabStripHost;
import com.solrivo.android.main.fragment.BaseWordListFragment;
import com.solrivo.android.main.fragment.GraphFragment;
import com.solrivo.android.main.fragment.HistoryFragment;
import com.solrivo.android.main.fragment.HomeFragment;
import com.solrivo.android.main.fragment.SearchSuggestionFragment;
import com.solrivo.android.main.fragment.SearchTabFragment;
import com.solrivo.android.main.fragment.SpecialityFragment;
import com.solrivo.android.main.fragment.WordListFragment;
import com.solrivo.android.main.fragment.WordOfDayFragment;
import com.solrivo.android.main.model.Word;
import com.solrivo.android.main.utility.AppSettings;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.DefaultTextSizes;
import com.solrivo.android.main.utility.PrefUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Tab positions are read through the static MODE_* fields, so they must be set before any tab
 * callback runs
 */
public class DictionaryActivity extends DBhandlerActivityActivity implements
		ActionBar.TabListener, PopupMenu.OnMenuItemClickListener, p.a_2,
		TabStripHost {

	/**
	 * These positions are static and are overwritten each time the tab adapter is built, so every
	 * instance sees the last configured tab order
	 */
	public static int BANGLA_TAB;
	public static int MODE_FAVORITE_SEARCH = 1;
	public static int MODE_HISTORY_SEARCH = 2;
	public static int MODE_HISTORY = 3;
	public static int MODE_FAVORITE = 4;
	public static int MODE_LOG = 5;
	public static int MODE_TEXT = 6;
	AppSettings settings;
	SuggestionAdapter2 suggestionAdapter;
	private CharSequence[] tabTitles;
	SearchCountTask searchCountTask;
	String[] colorIndexes;
	View anchorView;
	WindowManager windowManager;
	WindowManager.LayoutParams windowParams;
	BannerAdManager adManager;
	public HomeFragment homeFragment;
	public HistoryFragment favoriteFragment;
	public int suggestionLimit;
	q dialog2;
	int currentPage;
	SpecialityFragment categoryFragment;
	SearchSuggestionFragment commonFragment;
	GraphFragment wordsFragment;
	WordOfDayFragment dictionaryPager;
	SearchTabFragment allWordsFragment;
	PagerSlidingTabStrip tabStrip;
	ViewPager viewPager;
	View clearActionView;
	private final int MAX_NOUN_DEFAULT;
	private final int TAB_LOG;
	private final int ACTION_DELETE;
	protected int currentPosition3;

	/**
	 * Visibility 0 shows the search bar and 8 hides it; the home tab returns early and other tabs
	 * only refresh state, and any exception is printed rather than thrown
	 */
	static void onTabChanged(DictionaryActivity activity, int tab) {
		activity.updateTabMenu(tab);
		try {
			if (tab == BANGLA_TAB) {
				activity.showHomeTab();
				return;
			}
			// Clearing the suggestions before refreshing keeps entries from the previous tab off
			// the new one
			if (tab == MODE_FAVORITE_SEARCH) {
				activity.setSearchBarVisibility(0);
				activity.suggestionAdapter.clear();
				activity.suggestionAdapter.notifyDataSetChanged();
				SearchSuggestionFragment commonFragment = activity.commonFragment;
				if (commonFragment != null) {
					commonFragment.refreshList();
				}
				try {
					activity.refreshSearchState();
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
					activity.refreshSearchState();
					return;
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			}
			if (tab == MODE_FAVORITE) {
				activity.refreshSearchState();
				activity.setSearchBarVisibility(8);
				activity.resetSearchInput();
				return;
			}
			if (tab == MODE_HISTORY) {
				activity.refreshSearchState();
				activity.setSearchBarVisibility(8);
				activity.resetSearchInput();
				return;
			}
			// Positions matching no branch fall through with only the tab menu updated
			if (tab == MODE_LOG) {
				activity.refreshSearchState();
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
	 * Builds the toast text from the list size: 3 items give "3 words " + suffix, 0 gives "No word
	 * ", and 1 gives the quoted word, such as "\"apple\" "
	 */
	static void showWordCountToast(DictionaryActivity activity, List list, String suffix) {
		String prefix = list.size() + " words ";
		if (list.size() == 0) {
			prefix = "No word ";
		} else if (list.size() == 1) {
			prefix = "\"" + ((Word) list.get(0)).getWord() + "\" ";
		}
		AppUtils.showToast(activity, prefix + suffix, 1);
	}

	/**
	 * Returns an empty string when no listed word has a non-empty meaning; otherwise each line is
	 * "word - meaning" in case-insensitive word order, followed by the app name and store link
	 */
	static String buildShareText(DictionaryActivity activity) {
		List<Word> words = activity.getCurrentListAdapter().getItems();
		List<Word> shared = new ArrayList<>();
		for (Word word : words) {
			if (word.getMeaning() != null && !word.getMeaning().isEmpty()) {
				// Copies are sorted so the adapter's own item order is left unchanged
				shared.add(new Word(word.getWord(), word.getMeaning()));
			}
		}
		// An empty result carries no trailer, so callers can test for "" to find that nothing was
		// shared
		if (shared.size() == 0) {
			return "";
		}
		Collections.sort(shared, new Comparator<Word>() {
			@Override
			public int compare(Word first, Word second) {
				return first.getWord().compareToIgnoreCase(second.getWord());
			}
		});
		StringBuilder builder = new StringBuilder();
		String appLink = activity.getString(com.bddroid.android.prepbangla.R.string.app_name)
				+ "-https://play.google.com/store/apps/details?id=" + activity.getPackageName();
		for (Word word : shared) {
			if (word.getMeaning() != null && !word.getMeaning().isEmpty()) {
				builder.append(word.getWord());
				builder.append(" - ");
				builder.append(word.getMeaning());
				builder.append("\n");
			}
		}
		StringBuilder result = builder.append("\n\nWords shared using ").append(appLink);
		shared.clear();
		return result.toString();
	}

	/**
	 * Does nothing until the main view exists, so it is harmless to call before layout
	 */
	static void refreshHomeTab(DictionaryActivity activity) {
		if (activity.mainView != null) {
			HomeFragment homeFragment = activity.homeFragment;
			if (homeFragment != null) {
				homeFragment.refreshList();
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
	 * Either the fragment or its adapter may be absent; both are checked before refreshing
	 */
	static void refreshWordOfDay(DictionaryActivity activity) {
		WordOfDayFragment dictionaryPager = activity.dictionaryPager;
		WordOfDayAdapter adapter;
		if (dictionaryPager == null) {
			adapter = null;
		} else {
			adapter = (WordOfDayAdapter) dictionaryPager.getListAdapter();
		}
		if (adapter != null) {
			adapter.refresh();
		}
	}

	// Stores the value picked in an option dialog and applies it; a negative value means the default
	static void applyDialogChoice(DictionaryActivity activity, int dialogId, int value) {
		if (!activity.handleOptionChoice(dialogId, value)) {
			switch (dialogId) {
			case 0: {
				// Negative input selects the default of 3 for this setting
				int stored = value < 0 ? 3 : value;
				PrefUtils.putInt(activity.getApplicationContext(), "K18", stored);
				activity.onK18Changed();
				activity.notifySettingsChanged();
				activity.applyEnglishTextSettings();
				break;
			}
			case 1: {
				int stored = value < 0 ? 3 : value;
				PrefUtils.putInt(activity.getApplicationContext(), "K19", stored);
				activity.onK19Changed();
				activity.notifySettingsChanged();
				activity.applyEnglishTextSettings();
				return;
			}
			case 2: {
				int stored = value < 0 ? 3 : value;
				PrefUtils.putInt(activity.getApplicationContext(), "K21", stored);
				activity.onK21Changed();
				activity.notifySettingsChanged();
				activity.applyEnglishTextSettings();
				return;
			}
			case 3: {
				int stored = value < 0 ? 3 : value;
				PrefUtils.putInt(activity.getApplicationContext(), "K20", stored);
				activity.onK20Changed();
				activity.notifySettingsChanged();
				activity.applyEnglishTextSettings();
				return;
			}
			case 5: {
				// These two settings default to 8 when the value is negative
				int stored = value < 0 ? 8 : value;
				PrefUtils.putInt(activity.getApplicationContext(), "k32", stored);
				activity.onK32Changed();
				activity.notifySettingsChanged();
				activity.applyK32TextSettings();
				return;
			}
			case 6: {
				int stored = value < 0 ? 8 : value;
				PrefUtils.putInt(activity.getApplicationContext(), "k33", stored);
				activity.onK33Changed();
				activity.notifySettingsChanged();
				activity.applyK33TextSettings();
				return;
			}
			case 7: {
				// The stored index drives the suggestion count: index 0 gives 5 suggestions and
				// index 3 gives 20
				PrefUtils.putInt(activity.getApplicationContext(), "K28", value);
				activity.suggestionLimit = (value + 1) * 5;
				activity.onK28Changed();
				// Cached suggestions are cleared so the next lookup uses the new limit
				SuggestionAdapter2 suggestionAdapter = activity.suggestionAdapter;
				if (suggestionAdapter != null) {
					suggestionAdapter.clear();
					activity.suggestionAdapter.notifyDataSetChanged();
				}
				activity.notifySettingsChanged();
				return;
			}
			case 8:
				activity.onExtraOptionSelected();
				return;
			case 10:
				// Text sizes are offered as offsets from 12: choice 4 is stored as 16, and a
				// negative choice becomes the default size minus 12, so adding 12 restores the
				// default
				if (value < 0) {
					value = DefaultTextSizes.getBanglaTextSize(activity) - 12;
				}
				if (activity.dialogView != null) {
					TextView view = (TextView) activity.dialogView.findViewById(com.bddroid.android.prepbangla.R.id.edit_text_bangla_text_size);
					value += 12;
					view.setText("" + value);
					// The size is written only while the dialog view exists, and the setting is
					// then read back from preferences so both stay in step
					PrefUtils.putInt(activity, "k40", value);
					activity.settings.banglaTextSize = PrefUtils.getInt(activity, "k40",
							DefaultTextSizes.getBanglaTextSize(activity));
				}
				// English size changes below also reapply the k32 and k33 text settings because
				// they share the English size
				activity.applyBanglaTextSettings();
				return;
			case 11: {
				if (value < 0) {
					value = DefaultTextSizes.getEnglishTextSize(activity) - 12;
				}
				Context applicationContext = activity.getApplicationContext();
				value += 12;
				PrefUtils.putInt(applicationContext, "k41", value);
				if (activity.dialogView != null) {
					((TextView) activity.dialogView.findViewById(com.bddroid.android.prepbangla.R.id.edit_text_english_text_size))
							.setText("" + value);
				}
				AppSettings settings = activity.settings;
				if (settings != null) {
					settings.englishTextSize = PrefUtils.getInt(activity, "k41",
							DefaultTextSizes.getEnglishTextSize(activity));
				}
				activity.applyEnglishTextSettings();
				activity.applyK32TextSettings();
				activity.applyK33TextSettings();
				return;
			}
			case 12: {
				if (value < 0) {
					value = DefaultTextSizes.getBanglaListTextSize(activity) - 12;
				}
				Context applicationContext = activity.getApplicationContext();
				value += 12;
				PrefUtils.putInt(applicationContext, "k47", value);
				if (activity.dialogView != null) {
					((TextView) activity.dialogView.findViewById(com.bddroid.android.prepbangla.R.id.edit_text_bangla_text_size_list))
							.setText("" + value);
					PrefUtils.putInt(activity, "k47", value);
				}
				return;
			}
			case 13: {
				if (value < 0) {
					value = DefaultTextSizes.getEnglishListTextSize(activity) - 12;
				}
				Context applicationContext = activity.getApplicationContext();
				value += 12;
				PrefUtils.putInt(applicationContext, "k48", value);
				if (activity.dialogView != null) {
					((TextView) activity.dialogView.findViewById(com.bddroid.android.prepbangla.R.id.edit_text_english_text_size_list))
							.setText("" + value);
				}
				return;
			}
			case 16: {
				// The Bangla typeface depends on both k57 and k58, so changing either rebuilds it
				// from both stored values
				int stored = value < 0 ? 1 : value;
				PrefUtils.putInt(activity.getApplicationContext(), "k57", stored);
				AppSettings settings = activity.settings;
				if (settings != null) {
					settings.banglaTypeface = AppUtils.getTypeface(PrefUtils.getInt(activity,
							"k57", 1), PrefUtils.getInt(activity, "k58", 0), activity);
				}
				activity.onK57Changed();
				activity.applyBanglaTextSettings();
				return;
			}
			case 17: {
				int stored = value < 0 ? 0 : value;
				PrefUtils.putInt(activity.getApplicationContext(), "k58", stored);
				AppSettings settings = activity.settings;
				if (settings != null) {
					settings.banglaTypeface = AppUtils.getTypeface(PrefUtils.getInt(activity,
							"k57", 1), PrefUtils.getInt(activity, "k58", 0), activity);
				}
				activity.onK58Changed();
				activity.applyBanglaTextSettings();
				return;
			}
			case 18: {
				// The English typeface likewise combines k59 and k60, and every text style using
				// it is reapplied
				int stored = value < 0 ? 1 : value;
				PrefUtils.putInt(activity.getApplicationContext(), "k59", stored);
				AppSettings settings = activity.settings;
				if (settings != null) {
					settings.englishTypeface = AppUtils.getTypeface(PrefUtils.getInt(activity,
							"k59", 1), PrefUtils.getInt(activity, "k60", 0), activity);
				}
				activity.onK59Changed();
				activity.applyEnglishTextSettings();
				activity.applyK32TextSettings();
				activity.applyK33TextSettings();
				return;
			}
			case 19: {
				int stored = value < 0 ? 0 : value;
				PrefUtils.putInt(activity.getApplicationContext(), "k60", stored);
				AppSettings settings = activity.settings;
				if (settings != null) {
					settings.englishTypeface = AppUtils.getTypeface(PrefUtils.getInt(activity,
							"k59", 1), PrefUtils.getInt(activity, "k60", 0), activity);
				}
				activity.onK60Changed();
				activity.applyEnglishTextSettings();
				activity.applyK32TextSettings();
				activity.applyK33TextSettings();
				return;
			}
			// Reloading runs on a new thread to keep it off the UI thread; it happens only when
			// the all-words fragment exists
			case 20: {
				int stored = value < 0 ? 0 : value;
				PrefUtils.putInt(activity.getApplicationContext(), "k78", stored);
				if (activity.allWordsFragment != null) {
					WordListAdapter adapter = activity.getCurrentListAdapter();
					if (adapter != null) {
						new Thread(() -> adapter.reloadItems()).start();
					}
				}
				return;
			}
			// The chosen title goes to the fragment shown on the current page; pages other than
			// the two search tabs go to the home fragment
			case 21: {
				// A negative choice falls back to the first title
				if (value < 0) {
					value = 0;
				}
				ViewPager viewPager = activity.viewPager;
				if (viewPager != null) {
					if (viewPager.getCurrentItem() == MODE_FAVORITE_SEARCH) {
						SearchSuggestionFragment commonFragment = activity.commonFragment;
						if (commonFragment != null) {
							commonFragment.applyOption(activity.tabTitles[value].toString());
							return;
						}
						break;
					}
					if (activity.viewPager.getCurrentItem() == MODE_HISTORY_SEARCH) {
						SpecialityFragment categoryFragment = activity.categoryFragment;
						if (categoryFragment != null) {
							categoryFragment.applyOption(activity.tabTitles[value].toString());
							return;
						}
						break;
					}
					activity.homeFragment.applyOption(activity.tabTitles[value].toString());
					return;
				}
				break;
			}
			case 22: {
				// Choice 8 does not filter directly; it opens the date range dialog handled as
				// option 23
				if (value == 8) {
					activity.openOptionDialog(23);
					return;
				}
				WordListAdapter adapter = activity.getCurrentListAdapter();
				if (adapter != null) {
					adapter.setFilter(value);
					WordListFragment listFragment = activity.getCurrentListFragment();
					if (listFragment != null) {
						listFragment.reload();
						return;
					}
				}
				break;
			}
			case 23: {
				// The range spans from the start of the from day to the end of the to day, so
				// picking the same day on both covers that whole day
				long from = AppUtils.getStartOfDay((DatePicker) activity.dialogView.findViewById(com.bddroid.android.prepbangla.R.id.date_from));
				long to = AppUtils.getEndOfDay((DatePicker) activity.dialogView.findViewById(com.bddroid.android.prepbangla.R.id.date_to));
				// A reversed range is rejected with a toast and leaves the current filter
				// unchanged
				if (to < from) {
					AppUtils.showToast(activity,
							"Invalid time range, end date less than start date!!", 1);
					return;
				}
				WordListAdapter adapter = activity.getCurrentListAdapter();
				if (adapter != null) {
					adapter.setDateRange(from, to);
					WordListFragment listFragment = activity.getCurrentListFragment();
					if (listFragment != null) {
						listFragment.reload();
						return;
					}
				}
				break;
			}
			case 26: {
				WordListAdapter adapter = activity.getCurrentListAdapter();
				if (adapter != null) {
					((ExtendedWordListAdapter) adapter).setDisplayOption(value);
					return;
				}
				break;
			}
			case 29: {
				WordListAdapter adapter = activity.getCurrentListAdapter();
				if (adapter != null) {
					// Sorting only reorders the loaded items via resort instead of reloading them
					adapter.setSortOrder(value);
					WordListFragment listFragment = activity.getCurrentListFragment();
					if (listFragment != null) {
						listFragment.resort();
						return;
					}
				}
				break;
			}
			case 30: {
				// These settings default to 10 when the value is negative
				int stored = value < 0 ? 10 : value;
				PrefUtils.putInt(activity.getApplicationContext(), "a28", stored);
				activity.onA28Changed();
				activity.notifySettingsChanged();
				activity.applyEnglishTextSettings();
				return;
			}
			case 31: {
				int stored = value < 0 ? 10 : value;
				PrefUtils.putInt(activity.getApplicationContext(), "a27", stored);
				activity.onA27Changed();
				activity.notifySettingsChanged();
				activity.applyEnglishTextSettings();
				return;
			}
			case 32: {
				int stored = value < 0 ? 10 : value;
				PrefUtils.putInt(activity.getApplicationContext(), "a29", stored);
				activity.onA29Changed();
				activity.notifySettingsChanged();
				activity.applyEnglishTextSettings();
				return;
			}
			case 33: {
				int stored = value < 0 ? 10 : value;
				PrefUtils.putInt(activity.getApplicationContext(), "a30", stored);
				activity.onA30Changed();
				activity.notifySettingsChanged();
				activity.applyEnglishTextSettings();
				return;
			}
			case 34: {
				int stored = value < 0 ? 10 : value;
				PrefUtils.putInt(activity.getApplicationContext(), "a31", stored);
				activity.onA31Changed();
				activity.notifySettingsChanged();
				activity.applyEnglishTextSettings();
				break;
			}
			default:
				break;
			}
		}
	}

	public final void b(View view, int position) {
	}

	@Override
	protected final String getCategory() {
		return null;
	}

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
	public final class DictionaryFragment extends n {

		public DictionaryFragment(androidx.fragment.app.j fm) {
			super(fm);
			// Each logical tab gets its page position from the configured order, so every later
			// position check depends on this mapping
			BANGLA_TAB = AppUtils.getTabMode(0, colorIndexes);
			MODE_FAVORITE_SEARCH = AppUtils.getTabMode(1, colorIndexes);
			MODE_HISTORY_SEARCH = AppUtils.getTabMode(2, colorIndexes);
			MODE_HISTORY = AppUtils.getTabMode(3, colorIndexes);
			MODE_FAVORITE = AppUtils.getTabMode(4, colorIndexes);
			MODE_LOG = AppUtils.getTabMode(5, colorIndexes);
			MODE_TEXT = AppUtils.getTabMode(6, colorIndexes);
		}

		@Override
		public final Fragment a(int position) {
			// Each call creates a new fragment and keeps it in the matching field, so those fields
			// always point to the most recently created page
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
				wordsFragment = GraphFragment.getSortLabel();
				return wordsFragment;
			}
			if (position == MODE_HISTORY) {
				favoriteFragment = HistoryFragment.getSortLabel();
				return favoriteFragment;
			}
			if (position == MODE_LOG) {
				dictionaryPager = WordOfDayFragment.getSortLabel();
				return dictionaryPager;
			}
			if (position == MODE_TEXT) {
				allWordsFragment = SearchTabFragment.getSortLabel();
				return allWordsFragment;
			}
			// A position matching no configured tab still gets a HistoryFragment, so a page is
			// never null
			return HistoryFragment.getSortLabel();
		}

		@Override
		public final CharSequence b(int position) {
			// Titles come from the same configured order; each entry must parse as an integer or
			// NumberFormatException is thrown
			int i = Integer.parseInt(colorIndexes[position]);
			return AppUtils.getTabTitle(DictionaryActivity.this, i);
		}

		@Override
		public final void a(ViewGroup container, int position, Object object) {
		}

		@Override
		public final int c() {
			return 7;
		}
	}

	/**
	 * Counts matches off the UI thread and shows the total in the result view
	 */
	private final class SearchCountTask extends AsyncTask<Object, Object, Object> {
		TextView resultView;
		String query;
		boolean exactMatch;
		String language;
		BaseWordListFragment searcher;

		public SearchCountTask(BaseWordListFragment note,
				TextView result, String query, boolean matchAny, String language) {
			resultView = result;
			this.query = query;
			this.exactMatch = matchAny;
			this.language = language;
			searcher = note;
		}

		@Override
		protected final Object doInBackground(Object... params) {
			return search();
		}

		@Override
		protected final void onPostExecute(Object result) {
			// The count cannot be null because search() returns 0 whenever counting throws
			Integer count = (Integer) result;
			super.onPostExecute(count);
			try {
				// The text reads like "12 Search Result" and has no plural form
				resultView.setText(count.intValue() + " Search Result");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private Integer search() {
			try {
				// Any failure while counting is reported as zero results, not passed on to the
				// caller
				return searcher.countMatches(query, exactMatch, language);
			} catch (Exception e) {
				e.printStackTrace();
				return 0;
			}
		}
	}

}
