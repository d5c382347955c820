/*
 * Shows a dictionary word list in a RecyclerView, with alphabet strips for jumping to an initial
 * letter and a quick-return header and footer that slide with scrolling. Subclasses supply the
 * mode and fill wordList in loadData(). onCreateView builds the view once and caches it in
 * rootView, then schedules a short timer that, on the UI thread, calls loadData() if no adapter
 * exists yet or setupAdapters() if one does. Searches and letter taps find a position on a worker
 * thread through the adapter's findPosition, then post the scroll back through the activity's
 * handler. The host must implement TabStripHost, and the many casts also assume it is a
 * DictionaryActivity.
 */
package com.solrivo.android.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.adapter.BaseWordAdapter;
import com.solrivo.android.main.adapter.SuggestionAdapter;
import com.solrivo.android.main.callback.TabStripHost;
import com.solrivo.android.main.database.WordDatabase;
import com.solrivo.android.main.dictionary.Pair;
import com.solrivo.android.main.dictionary.TimedPair;
import com.solrivo.android.main.itemdecorations.DividerItemDecoration;
import com.solrivo.android.main.library.config.LibraryConfig;
import com.solrivo.android.main.library.quickreturn.QuickReturnDecoration;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.view.WrapContentLinearLayoutManager;

import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings({"ConstantConditions", "WeakerAccess"})
public abstract class BaseWordListFragment extends Fragment {
	// Adapter filled by the subclass's loadData(); it is null until then, and most public methods
	// return early while it is null.
	BaseWordAdapter wordList;
	RecyclerView recyclerView;
	RecyclerView.LayoutManager layoutManager;
	QuickReturnDecoration quickReturn;
	int quickReturnOffset;
	// Kept by countMatches() and used up by reapplyQuery().
	String query;
	boolean exactMatch;
	Handler handler;

	SuggestionAdapter englishAdapter, banglaAdapter;
	AutoCompleteTextView searchField;
	WordDatabase database;
	View rootView;
	View footerView;
	TextView footerText;
	View englishCharLayout, banglaCharLayout;
	LayoutInflater inflater;
	private TabStripHost quickReturnListener;

	protected abstract int getMode();

	protected abstract void loadData();

	// The view tag holds an Integer index, and the adapter's item position is that index plus one,
	// the same +1 that searchWord() uses when scrolling. Any failure, such as a missing tag or a
	// host that is not a DictionaryActivity, is swallowed, so the click does nothing.
	protected View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				DictionaryActivity activity = (DictionaryActivity) getActivity();
				int position = ((Integer) v.getTag()) + 1;
				activity.showWord(wordList == null ? null : wordList.getItem(position));
			} catch (Exception ignored) {
			}
		}
	};

	// The favourite toggle runs on a worker thread because it goes through the database; its
	// result flag is handed back to the activity on the UI thread.
	protected View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			int position = (Integer) v.getTag() + 1;
			final Pair pair = wordList.getItem(position);
			if (pair == null) return true;
			try {
				new Thread(new Runnable() {
					@Override
					public void run() {
						final boolean toastFlag = AppUtils.toggleFavoriteWord(pair.getEnglish(),
								pair.getMeaning(), database, getActivity());
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								((DictionaryActivity) getActivity()).onFavoriteUpdated(toastFlag, new TimedPair(pair.getEnglish(), pair.getMeaning()));
							}
						});
					}
				}).start();
			} catch (Exception ignored) {
			}
			// Returning true consumes the long press, even when no item was found.
			return true;
		}
	};

	// rootView is reused across view recreation, so it must be detached from its old parent here;
	// a view can have only one parent, and adding it to a new container would otherwise fail.
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			if (rootView == null)
				return;
			ViewParent parent = rootView.getParent();
			if (parent == null) return;
			((ViewGroup) parent).removeView(rootView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Counts matching rows and keeps the query for reapplyQuery() when anything matched.
	public final int countMatches(String query, boolean exactMatch, String field) {
		// Both fields are stored before the null checks, so a null query also clears an earlier
		// stored one. The query is spliced in as written, so it must already be a quoted pattern:
		// field X with query 'ab%' gives "select count(X) from EB where X like 'ab%'", and in a
		// SpecialityFragment the clause "speciality='1' and " is added in front.
		this.query = query;
		this.exactMatch = exactMatch;
		if (query == null || wordList == null) return 0;
		String sql = "select count(" + field + ") from EB where " +
				(this instanceof SpecialityFragment ? "speciality='1' and " : "")
				+ field + " like " + query;

		int count = wordList.countQuery(sql);
		// With no matches the query is dropped, so a later reapplyQuery() returns false instead of
		// filtering the list down to nothing.
		if (count == 0)
			this.query = null;
		return count;
	}

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		// Only the TabStripHost type is checked here.
		if (!(context instanceof TabStripHost))
			throw new ClassCastException("Parent container must implement the QuickReturnInterface");
		this.quickReturnListener = (TabStripHost) context;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressWarnings("ConstantConditions")
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Returning the cached view skips reinflating and rescheduling the load, so the adapter
		// and decorations from the first call stay in place.
		if (rootView != null) return rootView;

		this.inflater = inflater;
		rootView = inflater.inflate(R.layout.fragment_word_list, container, false);

		handler = ((DictionaryActivity) getActivity()).getHandler();

		View root = rootView;

		database = ((DictionaryActivity) getActivity()).getDictionary();
		searchField = ((DictionaryActivity) getActivity()).exitScreen();
		englishCharLayout = root.findViewById(R.id.english_char_layout);
		banglaCharLayout = root.findViewById(R.id.bangla_char_layout);
		recyclerView = root.findViewById(R.id.rv);

		footerView = root.findViewById(R.id.quick_return_footer);
		footerText = footerView.findViewById(R.id.text_2);

		ImageView settingsImage = footerView.findViewById(R.id.icon_1);
		AppUtils.setImageFromResource(getContext(), settingsImage, R.drawable.ic_settings_black_24dp);
		TextView settingsText = footerView.findViewById(R.id.text_1);
		settingsText.setText("Option");
		ImageView toggleImage = footerView.findViewById(R.id.icon_2);
		AppUtils.setImageFromResource(getContext(), toggleImage, R.drawable.switch_language);
		ImageView customImage = footerView.findViewById(R.id.icon_3);
		AppUtils.setImageFromResource(getContext(), customImage, R.drawable.custom_search);
		TextView customText = footerView.findViewById(R.id.text_3);
		customText.setText("Custom");

		layoutManager = new WrapContentLinearLayoutManager();
		recyclerView.setLayoutManager(layoutManager);

		DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), null);
		recyclerView.addItemDecoration(itemDecoration);

		// The result of setFirstRunFlag chooses a 10 ms delay instead of 100 ms before loading.
		final int delay = ((DictionaryActivity) getActivity()).setFirstRunFlag(getMode()) ? 10 : 100;

		// A Timer thread cannot touch views, so the task switches to the UI thread; if the
		// fragment has been detached, getActivity() is null and the outer catch absorbs it.
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				try {
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								// On the first load the subclass fills wordList; once it exists,
								// the adapter only needs rebinding to the recreated views.
								if (wordList == null)
									loadData();
								else
									setupAdapters();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		new Timer().schedule(task, delay);

		int height = getResources().getDimensionPixelSize(R.dimen.bottom_title_and_tab_strip_height);
		int fh = getResources().getDimensionPixelSize(R.dimen.bottom_title_and_tab_strip_height);
		// For example, a 96 px dimension with 4 dp worth 12 px gives an offset of -84.
		quickReturnOffset = -height + AppUtils.dipToPixels(getResources(), 4);
		footerView.setVisibility(View.VISIBLE);

		// The header is the host's tab strip and the footer is this fragment's quick-return
		// footer.
		quickReturn = new QuickReturnDecoration.Builder(LibraryConfig.DEFAULT_TYPE)
				.setHeader(quickReturnListener.getTabStrip())
				.setHeaderOffset(quickReturnOffset)
				.setFooter(footerView)
				.setFooterOffset(-(-fh))
				.build();
		recyclerView.addItemDecoration(quickReturn);
		((DictionaryActivity) getActivity()).onViewPositionChanged(rootView, getMode());

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	// Requires a non-null wordList and must run on the UI thread. The second-language strip is
	// built only when AppUtils reports more than one language.
	protected final void setupAdapters() {
		recyclerView.setAdapter(wordList);
		wordList.setRecyclerView(recyclerView);
		updateFooter(wordList.isWordMode());

		englishAdapter = new SuggestionAdapter(getActivity(), wordList.getWordLetters(), R.layout.alphabet_text);
		View englishRecyclerView = rootView.findViewById(R.id.english_char_layout);
		setupAlphabetAdapter(englishAdapter, englishRecyclerView);
		refreshSuggestions();

		if (AppUtils.isSingleLanguage()) return;

		banglaAdapter = new SuggestionAdapter(getActivity(), wordList.getMeaningLetters(), R.layout.alphabet_text);
		View banglaRecyclerView = rootView.findViewById(R.id.bangla_char_layout);
		setupAlphabetAdapter(banglaAdapter, banglaRecyclerView);
	}

	// A letter tap stops speech, resets the adapter's mode from the English strip's visibility,
	// clears its cache, and then, on a worker thread, finds the letter's position and prefetches
	// that row and the one before it before scrolling.
	private void setupAlphabetAdapter(SuggestionAdapter adapter, View v) {
		RecyclerView recyclerView = (RecyclerView) v;
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(RecyclerView.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((DictionaryActivity) getActivity()).stopSpeech();
				if (wordList == null) return;
				View view = getActivity().findViewById(R.id.english_char_layout);
				wordList.resetMode(view.getVisibility() == View.VISIBLE);
				wordList.clearCache();
				final TextView textView = (TextView) v;
				new Thread(new Runnable() {
					@Override
					public void run() {
						String initial = textView.getText().toString();
						final int position = wordList.findPosition(initial);
						wordList.prefetch(position, false);
						if (position - 1 >= 0)
							wordList.prefetch(position - 1, true);
						handler.post(new Runnable() {
							@Override
							public void run() {
								// With quickReturnOffset -84 and getOffset() 0, this gives 84, so
								// the target row is placed 84 px below the top of the list.
								int flagOffset = (int) (quickReturnOffset * -1 + quickReturn.getOffset());
								LinearLayoutManager manager = (LinearLayoutManager) BaseWordListFragment.this.layoutManager;
								manager.scrollToPositionWithOffset(position + 1, flagOffset);
							}
						});
					}
				}).start();
			}
		});
	}

	// Scrolls to the text in the search field, falling back to the home fragment's current word
	// or, in meaning mode, its secondary text. It is skipped in search mode so that a filtered
	// result is not scrolled away.
	public final void refreshSuggestions() {

		if (rootView == null || getActivity() == null || wordList == null) return;
		if (wordList.isSearchMode()) return;

		HomeFragment fragment = ((DictionaryActivity) getActivity()).homeFragment;
		if (fragment == null || rootView == null) return;
		// The adapter can be left detached, for example after a failed reapplyQuery(), so it is
		// reattached here.
		if (recyclerView.getAdapter() == null)
			recyclerView.setAdapter(wordList);

		if (searchField == null) return;
		if (wordList.isWordMode()) {
			if (!searchWord(searchField.getText().toString())) {
				searchWord(fragment.getCurrentWord());
			}
		} else {
			String meaning = fragment.getSecondaryText();
			// In meaning mode a null secondary text stops the refresh before the search field is
			// even tried.
			if (meaning == null) return;
			if (!searchWord(searchField.getText().toString())) {
				if (meaning.isEmpty())
					searchWord(fragment.getCurrentWord());
				else
					searchWord(fragment.getSecondaryText());
			}
		}
	}

	// Returns true when a scroll is started or the word is already pending. It returns false if
	// there is no view, the adapter is missing or not finished, the input is blank, or an
	// exception occurs.
	public final boolean searchWord(String s) {

		try {
			if (getView() == null || wordList == null || !wordList.isFinished()) return false;
			if (s != null && !s.trim().equals("")) {
				View view = getActivity().findViewById(R.id.english_char_layout);
				wordList.resetMode(view.getVisibility() == View.VISIBLE);
				// When shouldLookUpOnline is true and the list is not in word mode, the English
				// strip is shown; when it is false and the list is in word mode, the other strip
				// is shown.
				if (AppUtils.shouldLookUpOnline(s, getActivity()) && !wordList.isWordMode())
					setCharLayoutVisibility(View.VISIBLE, View.GONE);
				else if (!AppUtils.shouldLookUpOnline(s, getActivity()) && wordList.isWordMode())
					setCharLayoutVisibility(View.GONE, View.VISIBLE);
				if (s != null && !s.trim().equals("")) {
					// The case-insensitive match against the pending word stops a second lookup
					// thread from starting for the same word.
					if (s.equalsIgnoreCase(wordList.getPendingWord())) return true;
					// For example, "apple" becomes "Apple", which is stored as pending and then
					// looked up.
					final String word = s.substring(0, 1).toUpperCase() + s.substring(1);
					wordList.setPendingWord(word);
					final int flagOffset = (int) (quickReturnOffset * -1 + quickReturn.getOffset());

					Thread thread = new Thread(new Runnable() {
						@Override
						public void run() {

							final int position = wordList.findPosition(word);
							handler.post(new Runnable() {
								@Override
								public void run() {
									LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
									manager.scrollToPositionWithOffset(position + 1, flagOffset);
								}
							});
						}
					});
					thread.start();
					return true;
				}
			}
		} catch (Exception ignored) {
		}

		return false;
	}

	// In single-language mode the footer text is left unchanged; menu style 1 also rebuilds the
	// drawer for the new direction.
	private void updateFooter(boolean wordMode) {
		if (AppUtils.isSingleLanguage()) return;
		if (wordMode) footerText.setText(getString(R.string.english_to_meaning, AppUtils.getLanguageName()));
		else footerText.setText(getString(R.string.meaning_to_english, AppUtils.getLanguageName()));
		if (AppConstants.MENU_STYLE == 1)
			((DictionaryActivity) getActivity()).buildDrawerMenu(wordMode);
	}

	// The first argument is for the English strip and the second for the other one. The adapter is
	// detached and its cache cleared, so every row is rebound in the new mode instead of reusing
	// old views.
	private void setCharLayoutVisibility(int visibility1, int visibility2) {

		if (rootView == null) return;

		recyclerView.setAdapter(null);
		wordList.clearCache();
		englishCharLayout.setVisibility(visibility1);
		banglaCharLayout.setVisibility(visibility2);
		recyclerView.setAdapter(wordList);

		updateFooter(wordList.isWordMode());
	}

	@Override
	public final void onPause() {
		super.onPause();
	}

	// findFirstVisibleItemPosition values of 0 and -1 (nothing visible) become 1 and 0, so 0→1,
	// 5→5, -1→0.
	public final String getCurrentWord() {
		int start = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
		int position = start > 0 ? start : start + 1;
		return wordList.getItem(position).getEnglish();
	}

	public final String getCurrentMeaning() {
		int start = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();

		int position = start > 0 ? start : start + 1;

		return wordList.getItem(position).getMeaning();
	}

	public final String getVisibleWord() {
		if (getView() == null) return null;
		if (wordList == null) return null;

		// Returns a word only if the first visible row is within one of the adapter's current
		// position; for a current position of 10, rows 9 to 11 are accepted.
		int currentPosition = wordList.getCurrentPosition();
		int position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();

		if (position < currentPosition - 1 || position > currentPosition + 1) return null;
		try {
			return wordList.getItem(position).getEnglish();
		} catch (Exception e) {
			return null;
		}
	}

	// Word mode switches to the second-language strip, and any other mode switches to the English
	// strip.
	public final void toggleCharLayout() {
		if (wordList == null) return;

		if (wordList.isWordMode())
			setCharLayoutVisibility(View.GONE, View.VISIBLE);
		else
			setCharLayoutVisibility(View.VISIBLE, View.GONE);
	}

	public final void resetAdapter() {
		if (wordList != null)
			wordList.notifyDataSetChanged();
	}

	// Works only once: the stored query is cleared afterwards even if applying it threw an
	// exception, and true is returned whenever a query was stored.
	public final boolean reapplyQuery() {
		if (query == null)
			return false;

		try {
			recyclerView.setAdapter(null);
			wordList.setSearchQuery(query, exactMatch);
			recyclerView.setAdapter(wordList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		query = null;
		return true;
	}
}
