package com.solrivo.android.main.activity;

import android.app.ActionBar;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.bddroid.android.prepbangla.R;
import com.lantavel.KeyboardDictionary;
import com.rey.material.ui.p;
import com.rey.material.widget.CheckBox;
import com.solrivo.android.main.adapter.FavoriteAdapter;
import com.solrivo.android.main.adapter.HistoryAdapter2;
import com.solrivo.android.main.adapter.HistoryListAdapter;
import com.solrivo.android.main.adapter.PagedAdAdapter;
import com.solrivo.android.main.callback.TabStripHost;
import com.solrivo.android.main.dictionary.Pair;
import com.solrivo.android.main.dictionary.TimedPair;
import com.solrivo.android.main.fragment.BaseListFragment;
import com.solrivo.android.main.fragment.FavoriteFragment;
import com.solrivo.android.main.fragment.GraphFragment;
import com.solrivo.android.main.fragment.HistoryFragment;
import com.solrivo.android.main.fragment.HomeFragment;
import com.solrivo.android.main.fragment.SpecialityFragment;
import com.solrivo.android.main.fragment.SearchTabFragment;
import com.solrivo.android.main.fragment.WordOfDayFragment;
import com.solrivo.android.main.utility.AppSettings;
import com.solrivo.android.main.utility.WordHistory;
import java.util.List;

public class DictionaryActivity extends DBhandlerActivityActivity implements ActionBar.TabListener, PopupMenu.OnMenuItemClickListener,
    p.a_2, TabStripHost {
    public static int BANGLA_TAB;
    public static int MODE_FAVORITE_SEARCH = 1;
    public static int MODE_HISTORY_SEARCH = 2;
    public static int MODE_HISTORY = 3;
    public static int MODE_FAVORITE = 4;
    public static int MODE_LOG = 5;
    public static int MODE_TEXT = 6;
    AppSettings settings;
    private AutoCompleteTextView searchInput;
    private CharSequence[] tabTitles;
    SearchCountTask searchTask;
    com.solrivo.android.main.ads.BannerAdManager adManager;
    public HomeFragment homeFragment;
    public HistoryFragment favoriteFragment;
    FavoriteFragment commonFragment;
    SpecialityFragment categoryFragment;
    WordOfDayFragment dictionaryPager;
    SearchTabFragment allWordsFragment;
    GraphFragment wordsFragment;
    com.solrivo.android.main.adapter.SuggestionAdapter2 suggestionAdapter;
    PagerSlidingTabStrip tabStrip;
    ViewPager viewPager;
    int currentPosition;
    protected int currentPosition3;
    KeyboardDictionary keyboard;
    String currentWord;
    View clearView;
    View actionView;
    View favoriteView;
    View logView;
    View backSearchView;
    Dialog dialog;

    /**
     * Counts matching rows off the main thread and writes "N Search Result" into the given view
     * when done.
     */
    private final class SearchCountTask extends AsyncTask<Void, Void, Integer> {
        TextView resultView;
        String query;

        @Override
        protected final Integer doInBackground(Void... params) {
            return search();
        }

        @Override
        protected final void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // The view may be detached by the time the count arrives. Exceptions here are only
            // logged.
            try {
                this.resultView.setText(result.intValue() + " Search Result");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        boolean exactMatch;
        com.solrivo.android.main.fragment.BaseWordListFragment searcher;
        String language;

        /**
         * Any failure in the searcher is reported as a count of zero, so the label cannot tell an
         * error from an empty result.
         */
        private Integer search() {
            try {
                return this.searcher.countMatches(this.query, this.exactMatch, this.language);
            } catch (Exception ex) {
                ex.printStackTrace();
                return 0;
            }
        }

        public SearchCountTask(com.solrivo.android.main.fragment.BaseWordListFragment searcher, TextView resultView, String query, boolean exactMatch, String language) {
            this.resultView = resultView;
            this.query = query;
            this.exactMatch = exactMatch;
            this.language = language;
            this.searcher = searcher;
        }
    }
    public int currentPosition2;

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
     * Counts matches for the search sheet. Nothing happens unless the sheet and its prefix
     * checkbox are present, so this is a no-op while another sheet is shown.
     */
    private void runSearch() {
        String language;
        if (this.dialogView == null) {
            return;
        }
        CheckBox prefixCheckBox = (CheckBox) this.dialogView.findViewById(R.id.cb_prefix);
        CheckBox containsCheckBox = (CheckBox) this.dialogView.findViewById(R.id.cb_contains);
        CheckBox suffixCheckBox = (CheckBox) this.dialogView.findViewById(R.id.cb_suffix);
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
        // With both fields blank, the count is still requested, with a null query and a null
        // language, so the result label is refreshed rather than left stale.
        if (word.isEmpty() && meaning.isEmpty()) {
            startSearch(tvSearchCount, null, true, null);
            return;
        }
        String query = null;
        boolean exactMatch = false;
        // The word field's tag holds which field is chosen: true means word, false means meaning.
        // A missing or non-Boolean tag throws here and leaves the choice at meaning.
        try {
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
        // The chosen field decides the column name used both in the description and in the
        // two-part query below, so "word" and "meaning" must stay equal to the real column names.
        if (exactMatch) {
            language = "word";
        } else {
            language = "meaning";
        }
        String text = (exactMatch ? wordView : meaningView).getText().toString();
        // quotes are doubled so the text stays inside the SQL literal
        String pattern = text.replace("'", "''");
        // Contains takes priority over prefix and suffix. If no box is checked, the query stays
        // null, and the search still runs with it.
        if (containsCheckBox.isChecked()) {
            tvDescription.setText("All " + language + " contain " + text);
            query = "'%" + pattern + "%'";
        } else if (prefixCheckBox.isChecked() && suffixCheckBox.isChecked()) {
            tvDescription.setText("All " + language + " starts with " + text + " or ends with " + text);
            // Both ends checked builds two conditions. The second carries its own column and like,
            // so the result reads, for text ab on words, 'ab%' or word like '%ab'.
            query = "'" + pattern + "%' or " + language + " like '%" + pattern + "'";
        } else if (prefixCheckBox.isChecked()) {
            tvDescription.setText("All " + language + " starts with " + text);
            // Example: prefix with the text o'clock gives the literal 'o''clock%'.
            query = "'" + pattern + "%'";
        } else if (suffixCheckBox.isChecked()) {
            tvDescription.setText("All " + language + " ends with " + text);
            query = "'%" + pattern + "'";
        }
        startSearch(tvSearchCount, query, exactMatch, language);
    }

    /**
     * Only the pages at MODE_FAVORITE_SEARCH and MODE_HISTORY_SEARCH have a searcher. On any other
     * page, the previous task is still cancelled but no new count starts.
     */
    private void startSearch(TextView result, String query, boolean exactMatch, String language) {
        if (this.viewPager == null) {
            return;
        }
        int page = this.viewPager.getCurrentItem();
        // This cancels the previous count first, so a slow earlier query does not overwrite the
        // label after a newer one. It is cancelled even when no replacement task follows.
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
        openDialog(16);
    }

    public void onBanglaStyleClick(View v) {
        openDialog(17);
    }

    public void onEnglishFontClick(View v) {
        openDialog(18);
    }

    public void onEnglishStyleClick(View v) {
        openDialog(19);
    }

    /**
     * List pages switch to BANGLA_TAB first, so the result loads into the home page that is
     * visible.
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
     * A sheet opens only for a HistoryListAdapter with data. An empty adapter shows a toast, and
     * other adapter types do nothing.
     */
    public void onParagraphClick(View v) {
        PagedAdAdapter adapter = onDataChanged();
        if (adapter == null) {
            return;
        }
        if (adapter.getDataCount() == 0) {
            com.solrivo.android.main.utility.AppUtils.showToast(this, "No paragraph found", 1);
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
     * Posted through the handler so it can be called from background threads.
     */
    private void showToast(final String message) {
        this.handler.post(new Runnable() {
            @Override
            public final void run() {
                com.solrivo.android.main.utility.AppUtils.showToast(DictionaryActivity.this, message, 1);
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

    public final AutoCompleteTextView exitScreen() {
        return this.searchInput;
    }

    public final AppSettings refreshAdsConfig() {
        return this.settings;
    }

    /**
     * The message follows the current page. Pages other than the four list modes get an empty
     * string.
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

    public final void setFavoritesFragment(FavoriteFragment favoritesFragment) {
        this.commonFragment = favoritesFragment;
    }

    public final void setLogFragment(WordOfDayFragment dictionaryPager) {
        this.dictionaryPager = dictionaryPager;
    }

    public final void setAllWordsFragment(SearchTabFragment allWordsFragment) {
        this.allWordsFragment = allWordsFragment;
    }

    public final String onAdsFreeUnlocked() {
        return this.currentWord;
    }

    /**
     * Returns the list fragment for the current page, or null on the home and search pages.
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
     * An empty or null list leaves the words adapter untouched.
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
     * Adding puts the item first in the words list and removing drops it. The favourite state is
     * updated even when no words adapter exists yet.
     */
    @Override
    public final void onFavoriteUpdated(boolean shouldAppend, Pair item) {
        FavoriteAdapter wordsAdapter = getWordsAdapter();
        if (wordsAdapter != null) {
            // Appended items must be TimedPair instances, or the cast fails.
            if (shouldAppend) {
                wordsAdapter.prependItem((TimedPair) item);
            } else {
                wordsAdapter.removeExisting(item);
            }
        }
        updateFavoriteState(item, shouldAppend);
    }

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
     * A fragment maps to its page mode only if its field is set. Otherwise mode stays -1, and an
     * empty title results when that mode has no adapter.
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
        // getViewMode is used as an index into the view-mode names, so it must stay within that
        // array.
        return com.solrivo.android.main.utility.AppUtils.getViewModeNames()[adapter.getViewMode()].toString();
    }

    @Override
    public final View.OnLongClickListener getLongClickListener() {
        return this.longClickListener;
    }

    /**
     * The preference write runs off the UI thread. The ads refresh that reads it is posted back to
     * the UI thread afterwards.
     */
    public void onPaymentCrossClick(View v) {
        if (this.homeFragment == null) {
            return;
        }
        com.solrivo.android.main.utility.AppUtils.showMessage(this, "You will find the option from left drawer too");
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
     * Settings opens at tab 2 with layout 34 on SDK levels above 28 and 35 otherwise. The result
     * comes back under 103, which reloads settings.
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

    public void onEnableInstantScanningClick(View v) {
        int actionId = -1;
        try {
            actionId = ((Integer) v.getTag()).intValue();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // A tag that is missing or not an Integer leaves the id at -1. Container 1005 goes
        // straight to the copy scanner, 1006 opens layout 34, and anything else opens 35.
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
     * This only applies when buildVariant is 0. The switch is hidden, with width 0 and the
     * back-search view shown, unless the custom keyboard is on and mode "b27" is 0.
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
            // The width is changed through the layout params, so a layout pass is requested for
            // the change to show.
            this.favoriteView.requestLayout();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Touch handling applies only when input mode "b27" equals 2. In other modes, returning false
     * lets the field handle the touch itself.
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
                    // Adding the scroll offset turns the touch point into a position in the text,
                    // so a scrolled single-line field lands on the right character.
                    float x = event.getX() + ((float) v.getScrollX());
                    int offset = layout.getOffsetForHorizontal(0, x);
                    // Offset 0 leaves the selection alone. Past the end of line 0 the caret goes
                    // after the last character, and otherwise it goes one before the hit offset.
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
     * With "a10" off, suggestions are cleared with null. With it on, recent words are shown only
     * on BANGLA_TAB, and an empty history leaves them as they are.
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
     * Clearing only non-empty text avoids firing text-change listeners for no change.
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
     * The order of these checks matters. A "changed" extra on any request other than 117 restarts
     * the app before the 103 to 100 branches are reached.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 117) {
            this.currentPosition = com.solrivo.android.main.utility.PreferenceUtil.getInt(this, "b12", com.solrivo.android.main.utility.AppConstants.defaultPosition);
        } else if (data != null && data.getBooleanExtra("changed", false)) {
            com.solrivo.android.main.utility.AppUtils.showToast(this, "Applied settings need reloading......", 0);
            // The activity finishes before the restart, so the reloaded settings come up in a
            // fresh instance.
            finish();
            com.solrivo.android.main.utility.AppUtils.restartApp(this);
        } else if (requestCode == 103) {
            // Settings are reloaded before the layout and the home fragment are refreshed, so
            // those refreshes read the new values.
            reloadSettings();
            refreshAfterReset();
            com.solrivo.android.main.utility.AppUtils.applyPreferences(this);
            updateSwitchLayout();
            if (this.homeFragment == null) {
                return;
            }
            this.homeFragment.refreshActionButton();
            if (this.homeFragment.isGroupedAdapter()) {
                this.homeFragment.loadHomeItems();
            }
        } else if (requestCode == 116) {
            // -1 is Activity.RESULT_OK. The captured text comes back under the extra key "String".
            if (resultCode == -1 && data != null) {
                String capturedWord = data.getStringExtra("String");
                if (capturedWord == null || capturedWord.isEmpty()) {
                    com.solrivo.android.main.utility.AppUtils.showMessage(this, "No captured text found");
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
                com.solrivo.android.main.utility.AppUtils.showToast(this, "Error while trying to sync", 1);
            }
        } else if (requestCode == 105) {
            if (this.wordsFragment != null) {
                try {
                    this.wordsFragment.reloadData();
                } catch (Exception ex2) {
                    ex2.printStackTrace();
                    com.solrivo.android.main.utility.AppUtils.showToast(this, "Error while trying to sync", 1);
                }
            }
        } else if (requestCode == 100) {
            // A cancelled or empty speech result often comes from no network, so the hint is shown
            // only when the network is down.
            if (resultCode != -1 || data == null) {
                if (!com.solrivo.android.main.utility.AppUtils.isNetworkAvailable(this)) {
                    com.solrivo.android.main.utility.AppUtils.showToast(this, "You may need to have network connection to get this feature working", 1);
                }
                return;
            }
            if (this.viewPager == null) {
                return;
            }
            List<String> matches = data.getStringArrayListExtra("android.speech.extra.RESULTS");
            if (matches != null && matches.size() > 0) {
                // Several matches open a chooser, dialog 21, unless preference "a17" is set. In
                // that case, or with a single match, the first match goes to the current page.
                if (matches.size() != 1 && (!com.solrivo.android.main.utility.PreferenceUtil.getBoolean(this, "a17", false))) {
                    // The matches are stored in tabTitles for the chooser dialog to read.
                    this.tabTitles = (CharSequence[]) matches.toArray(new String[matches.size()]);
                    openDialog(21);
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
     * Sheet and list-item microphone keys go to the base class. Every other key speaks the
     * secondary text for the current page.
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
        // List pages have no secondary text to speak, so dialog 23 is posted to the UI thread
        // instead.
        if (mode == MODE_FAVORITE || mode == MODE_HISTORY || mode == MODE_LOG || mode == MODE_TEXT) {
            this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    DictionaryActivity.this.openDialog(23);
                }
            });
        } else if (key.equals("dead_end")) {
            // nothing more to speak
        } else if (mode == BANGLA_TAB) {
            String text;
            // With a plain adapter the secondary text comes from the fragment, and with a grouped
            // adapter it comes from preference "k45". Both paths tag the utterance "dead_end".
            if (this.homeFragment == null || !this.homeFragment.isGroupedAdapter()) {
                this.utteranceParams.put("utteranceId", "dead_end");
                text = this.homeFragment.getSecondaryText();
            } else {
                this.utteranceParams.put("utteranceId", "dead_end");
                text = com.solrivo.android.main.utility.PreferenceUtil.getString(this, "k45", null);
            }
            speakText(text, this.ttsSecondary, this.utteranceParams);
        } else if (mode == MODE_FAVORITE_SEARCH) {
            // Speech failures on the search pages are swallowed, so a missing fragment makes this
            // a silent no-op.
            try {
                this.utteranceParams.put("utteranceId", "dead_end");
                speakText(this.commonFragment.getSpokenText(), this.ttsSecondary, this.utteranceParams);
            } catch (Exception ex) {
            }
        } else if (mode == MODE_HISTORY_SEARCH) {
            try {
                this.utteranceParams.put("utteranceId", "dead_end");
                speakText(this.categoryFragment.getSpokenText(), this.ttsSecondary, this.utteranceParams);
            } catch (Exception ex2) {
            }
        }
    }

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
     * Each step is guarded on its own, so a failure in one still lets the other run and
     * super.onPause always runs.
     */
    @Override
    public void onPause() {
        try {
            isLauncherEntry();
        } catch (Exception ex) {
        }
        try {
            this.adManager.cancelTimeout();
        } catch (Exception ex2) {
        }
        super.onPause();
    }
}
