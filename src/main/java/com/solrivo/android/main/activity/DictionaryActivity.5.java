package com.solrivo.android.main.activity;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.PopupMenu;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.bddroid.android.prepbangla.R;
import com.rey.material.app.SimpleDialog;
import com.rey.material.ui.p;
import com.solrivo.android.main.adapter.HistoryAdapter2;
import com.solrivo.android.main.adapter.PagedAdAdapter;
import com.solrivo.android.main.fragment.HomeFragment;
import com.solrivo.android.main.fragment.SpecialityFragment;
import com.solrivo.android.main.fragment.WordOfDayFragment;
import com.solrivo.android.main.callback.TabStripHost;
import com.solrivo.android.main.utility.AppSettings;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceUtil;

public class DictionaryActivity extends DBhandlerActivityActivity implements ActionBar.TabListener, PopupMenu.OnMenuItemClickListener,
        p.a_2, TabStripHost {

    String[] colorIndexes;

    WindowManager windowManager;
    WindowManager.LayoutParams windowParams;
    View anchorView;
    Dialog dialog;
    AppSettings settings;
    private CharSequence[] tabTitles;

    //suggestions
    int currentPosition;
    public int currentPosition2;
    WordOfDayFragment dictionaryPager;
    SpecialityFragment categoryFragment;
    private AutoCompleteTextView searchInput;
    com.solrivo.android.main.fragment.SearchSuggestionFragment commonFragment;


    public HomeFragment homeFragment;

    ViewPager viewPager;

    public static int MODE_FAVORITE_SEARCH = 1;
    public static int MODE_HISTORY_SEARCH = 2;
    public static int MODE_TEXT = 6;
    public static int BANGLA_TAB;

    int currentPage;


    private final int MAX_NOUN_DEFAULT;
    private final int MAX_VERB_DEFAULT;
    private final int MAX_ADJECTIVE_DEFAULT;
    com.solrivo.android.main.ads.BannerAdManager adManager;
    com.solrivo.android.main.adapter.SuggestionAdapter2 adapter;

    SearchCountTask searchTask;
    protected int currentPosition3;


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

            int accentColor = PreferenceUtil.getInt(this, "k49", getResources().getColor(AppUtils.getAccentColorRes(this)));
            if (accentColor != settings.accentColor) {
                settings.accentColor = accentColor;
                reload = true;
            }
            int backgroundColor = PreferenceUtil.getInt(this, "k50", getResources().getColor(AppUtils.getBackgroundColorRes(this)));
            if (backgroundColor != settings.backgroundColor) {
                settings.backgroundColor = backgroundColor;
                reload = true;
            }

            // When any cached value changes, the fragments are released and the method returns.
            // The per-page refresh below is skipped because the fragments are rebuilt anyway.
            if (reload) {
                releaseFragments();
                return;
            }


            if (viewPager == null) {
                return;
            }

            final int page = viewPager.getCurrentItem();

            // Without a style change, only the visible page is refreshed. Page 1 reapplies the
            // search query and page 2 updates its visible items.
            if (page == MODE_FAVORITE_SEARCH) {
                if (commonFragment != null) {
                    commonFragment.reapplyQuery();
                }
            }
            if (page == MODE_HISTORY_SEARCH) {
                if (categoryFragment != null) {
                    categoryFragment.notifyVisibleItemsChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected final void onFavoriteChanged(String word, boolean isFavorite) {
        if (homeFragment == null)
            return;
        homeFragment.onWordStateChanged(word, isFavorite);
    }

    public void onWordOfTheDayClick(View hiddenInfo) {
        if (homeFragment == null)
            return;
        // "k44" may be unset, in which case null is passed to loadResult.
        final String word = PreferenceUtil.getString(homeFragment.getAppContext(), "k44", null);
        homeFragment.loadResult(word, true);
    }

    public void onClearClick(View questionmarkImage) {
        // While drawerLayout.d() is true, a click only calls drawerLayout.c(), and speech is not
        // stopped.
        if (drawerLayout != null && drawerLayout.d()) {
            drawerLayout.c();
            return;
        }
        stopSpeech();
    }

    /**
     * Results are cleared first. Synonyms and antonyms are then refreshed only when their
     * preferences, "k54" and "k53", are on, and both default to on.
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
     * Tabs BANGLA_TAB, 1 and 2 show results in homeFragment and reload them there. Any other tab
     * resets its paged adapter instead.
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

    @Override
    public final void showSettingsDialog(int dialogId) {
        // The dialog style follows the light or dark theme.
        SimpleDialog.Builder builder = new SimpleDialog.Builder(AppUtils.isLightTheme() ? R.style.SimpleDialogLight : R.style.SimpleDialog) {
            // The positive and negative callbacks pass the dialog id and the builder's a() value
            // to the activity's handlers.
            @Override
            public final void a(com.rey.material.app.b dialog) {
                super.a(dialog);
                DictionaryActivity.this.handleDialogAction(dialogId, a());
            }

            @Override
            public final void b(com.rey.material.app.b dialog) {
                super.b(dialog);
                DictionaryActivity.this.handleDialogResult(dialogId, a());
            }
        };


        // setupDialog gets the first chance to configure the builder. The switch below runs only
        // if it reports the id as unhandled.
        boolean isHandled = setupDialog(dialogId, builder);


        if (!isHandled) {
            switch (dialogId) {
                case 7:
                    builder.a(buildPercentOptions(), PreferenceUtil.getInt(this, "K28", 0)).a("Max word suggestions").b("OK").c("CANCEL");
                    break;
                case 30:
                    builder.a(buildResultCountOptions(), PreferenceUtil.getInt(this, "a28", 10)).a("Max Verb meaning").b("OK").c("CANCEL");
                    break;
                case 31:
                    builder.a(buildResultCountOptions(), PreferenceUtil.getInt(this, "a27", 10)).a("Max noun meaning").b("OK").c("CANCEL");
                    break;
                case 32:
                    builder.a(buildResultCountOptions(), PreferenceUtil.getInt(this, "a29", 10)).a("Max adjective meaning").b("OK").c("CANCEL");
                    break;
                case 33:
                    builder.a(buildResultCountOptions(), PreferenceUtil.getInt(this, "a30", 10)).a("Max adverb meaning").b("OK").c("CANCEL");
                    break;
                case 34:
                    builder.a(buildResultCountOptions(), PreferenceUtil.getInt(this, "a31", 10)).a("Max relevant meaning").b("OK").c("CANCEL");
                    break;

                case 0:
                    builder.a(buildResultCountOptions(), PreferenceUtil.getInt(this, "K18", 3)).a("Max noun meaning").b("OK").c("CANCEL");
                    break;
                case 1:
                    builder.a(buildResultCountOptions(), PreferenceUtil.getInt(this, "K19", 3)).a("Max verb meaning").b("OK").c("CANCEL");
                    break;
                case 2:
                    builder.a(buildResultCountOptions(), PreferenceUtil.getInt(this, "K21", 3)).a("Max adjective meaning").b("OK").c("CANCEL");
                    break;
                case 3:
                    builder.a(buildResultCountOptions(), PreferenceUtil.getInt(this, "K20", 3)).a("Max adverb meaning").b("OK").c("CANCEL");
                    break;

                case 5:
                    builder.a(buildResultCountOptions(), PreferenceUtil.getInt(this, "k32", 8)).a("Show Max Synonym").b("OK").c("CANCEL");
                    break;
                case 6:
                    builder.a(buildResultCountOptions(), PreferenceUtil.getInt(this, "k33", 8)).a("Show Max Antonym").b("OK").c("CANCEL");
                    break;


                case 10:
                    // The text size list starts at 12, so the stored size is shifted by 12 to get
                    // the list index. A stored size of 16 selects index 4.
                    builder.a(textSizeOptions(), PreferenceUtil.getInt(this, "k40", AppConstants.getDefaultMeaningTextSize(this)) - 12)
                            .a(AppUtils.getLanguageName() + " Text Size").b("OK").c("CANCEL");
                    break;
                case 11:
                    builder.a(textSizeOptions(), PreferenceUtil.getInt(this, "k41", AppConstants.getDefaultEnglishTextSize(this)) - 12).a("English Text Size").b("OK").c("CANCEL");
                    break;
                case 12:
                    builder.a(textSizeOptions(), PreferenceUtil.getInt(this, "k47", AppConstants.getDefaultWordTextSize(this)) - 12).a(AppUtils.getLanguageName() + " Text Size").b("OK").c("CANCEL");
                    break;
                case 13:
                    builder.a(textSizeOptions(), PreferenceUtil.getInt(this, "k48", AppConstants.getDefaultExampleTextSize(this)) - 12).a("English Text Size").b("OK").c("CANCEL");
                    break;

                case 16:
                    builder.a(AppConstants.getFontOptions(), PreferenceUtil.getInt(this, "k57", 1))
                            .a(AppUtils.getLanguageName() + " text Font").b("OK").c("CANCEL");
                    break;
                case 17:
                    builder.a(AppConstants.getStyleOptions(), PreferenceUtil.getInt(this, "k58", 0))
                            .a(AppUtils.getLanguageName() + " text Style").b("OK").c("CANCEL");
                    break;
                case 18:
                    builder.a(AppConstants.getFontOptions(), PreferenceUtil.getInt(this, "k59", 1)).a("English Text Font").b("OK").c("CANCEL");
                    break;
                case 19:
                    builder.a(AppConstants.getStyleOptions(), PreferenceUtil.getInt(this, "k60", 0)).a("English Text Style").b("OK").c("CANCEL");
                    break;

                case 20:
                    builder.a(AppUtils.getMinLengthOptions(), PreferenceUtil.getInt(this, "k78", 0)).a("Minimum Length Of Word").b("OK").c("CANCEL");
                    break;

                case 21:
                    // This always preselects the first tab title.
                    builder.a(tabTitles, 0).a("Select from below").b("OK").c("CANCEL");
                    break;
                case 22:
                    try {
                        final int selectedOption = onDataChanged().getViewMode();
                        // The label of the current view mode gets the item count added to it. The
                        // count is getItemCount() minus one, so an adapter with 11 items shows
                        // "(10)".
                        CharSequence[] dateRangeOptions = AppUtils.getDateRangeOptions();
                        int itemCount = onDataChanged().getItemCount() - 1;
                        dateRangeOptions[selectedOption] = dateRangeOptions[selectedOption] + " (" + itemCount + ")";

                        builder.a(dateRangeOptions, selectedOption).a("Select date range").b("OK").c("CANCEL");
                    } catch (final Exception e) {
                        AppUtils.showToast(this, "Please try again", 1);
                    }
                    break;
                case 23:
                    builder.a("Select date range-(From & To)").b("OK").c("CANCEL");
                    dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_date_reange, null);
                    builder.a(dialogView);
                    break;
                case 29:
                    try {
                        int sessionCount = onDataChanged().getTotalCount();
                        // The current total count is used as the preselected index in the sort
                        // option list.
                        CharSequence[] resultCountOptions = refreshAdsFreeUi().getSortOptions();


                        builder.a(resultCountOptions, sessionCount).a("Select Sort Criteria").b("OK").c("CANCEL");
                    } catch (final Exception e) {
                        AppUtils.showToast(this, "Please try again", 1);
                    }
                    break;
                case 26:
                    try {
                        final HistoryAdapter2 session = (HistoryAdapter2) onDataChanged();
                        CharSequence[] strings = session.getSessionNames();
                        // The selected session is shifted by one, so a selected session of -1 maps
                        // to the first list entry.
                        final int selectedOption = session.getSelectedSession() + 1;
                        builder.a(strings, selectedOption).a("Select a session").b("OK").c("CANCEL");
                    } catch (final Exception e) {
                        AppUtils.showToast(this, "Please try again", 1);
                    }
                    break;
                case 8:
                    builder.d(confirmMessage()).a("Confirm?").b("OK").c("CANCEL");
                    break;
            }
        }
        // The dialog is shown for every id, including ids the switch does not list. Those ids show
        // only what setupDialog or the builder's defaults provide.
        com.rey.material.app.b dialog = com.rey.material.app.b.a(builder);
        try {
            // Failures while showing, for example after state is saved, are logged instead of
            // crashing the activity.
            dialog.show(getFragmentManager(), null);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the 30 text size labels "12" to "41". The label at index i is i + 12, so the size a
     * user picks is its index plus 12.
     */
    private static CharSequence[] textSizeOptions() {
        CharSequence[] arrayOfCharSequence = new CharSequence[30];
        for (int i = 0; i < arrayOfCharSequence.length; i++)
            arrayOfCharSequence[i] = (i + 12) + "";
        return arrayOfCharSequence;
    }

    private void reloadSettings() {
        AppSettings.getInstance(this).reload(this);
        loadSettings();
    }

    private void loadSettings() {
        currentPosition = PreferenceUtil.getInt(this, "b12", AppConstants.DEFAULT_SUGGESTION_POSITION);
        // The stored "K28" value is a list index, and the suggestion limit is (index + 1) * 5.
        // Index 0 gives 5 and index 3 gives 20.
        currentPosition2 = (PreferenceUtil.getInt(this, "K28", 0) + 1) * 5;
    }

    /**
     * Counts matches for a search text in the background and writes "<n> Search Result" into the
     * given TextView.
     */
    private final class SearchCountTask extends AsyncTask {
        TextView typefaceTextView;
        String searchText;
        boolean removePopup;
        String language;
        com.solrivo.android.main.fragment.BaseWordListFragment fragment;

        @Override
        protected final Object doInBackground(Object[] hiddenInfo) {
            return search();
        }

        @Override
        protected final void onPostExecute(Object obj) {
            Integer localInteger = (Integer) obj;
            super.onPostExecute(localInteger);
            // This runs on the UI thread. A failed setText, for example because the view is gone,
            // is only logged.
            try {
                this.typefaceTextView.setText(localInteger.intValue() + " Search Result");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        public SearchCountTask(com.solrivo.android.main.fragment.BaseWordListFragment wordListFragment, TextView popup, String searchText, boolean removePopup, String language) {
            this.typefaceTextView = popup;
            this.searchText = searchText;
            this.removePopup = removePopup;
            this.language = language;
            this.fragment = wordListFragment;
        }

        /**
         * Any failure in countMatches yields a count of 0, so onPostExecute always receives a
         * non-null Integer.
         */
        private Integer search() {
            Integer valueOf = 0;
            try {
                return this.fragment.countMatches(this.searchText, this.removePopup, this.language);
            } catch (final Exception e) {
                e.printStackTrace();
            }
            return valueOf;
        }
    }


    /**
     * Fills the suggestion adapter from the database matches for the query. It returns true only
     * when at least one row is found.
     */
    public final boolean unzipAsset(String query) {
        Cursor cursor = database.findWords(query);
        if (cursor != null && cursor.moveToFirst()) {

            // The adapter is cleared only after a first row is confirmed. A query with no matches
            // therefore leaves the previous suggestions in place.
            adapter.clear();

            do {
                adapter.addItem(cursor.getString(0));
            } while (cursor.moveToNext());

            // The cursor is closed on both the found and the empty paths. A null cursor is simply
            // reported as false.
            cursor.close();

            adapter.notifyDataSetChanged();


            try {
                // Showing the dropdown can fail when the input is not attached. That failure is
                // logged, and the method still returns true.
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

    final void openSuggestionType() {
        Intent homeIntent = new Intent(this, SuggestionTypeActivity.class);
        // "b12" is the same preference key that loadSettings reads for currentPosition. Request
        // code 117 identifies the result.
        homeIntent.putExtra("TYPE_KEY", "b12");
        startActivityForResult(homeIntent, 117);

    }

    public void onSynonymeListStyle(View hiddenInfo) {
        // Clicking the option that is already selected returns early, so the preference is not
        // rewritten and nothing reloads.
        if (dialogView == null) return;
        if (((com.rey.material.widget.CompoundButton) dialogView
                .findViewById(R.id.synonym_list_style)).isChecked())
            return;
        // The list and paragraph buttons are set as a pair so that exactly one of them stays
        // checked.
        PreferenceUtil.saveBoolean(this, "k55", false);
        ((com.rey.material.widget.CompoundButton) dialogView
                .findViewById(R.id.synonym_list_style)).setChecked(true);
        ((com.rey.material.widget.CompoundButton) dialogView
                .findViewById(R.id.synonym_paragraph_style)).setChecked(false);
        // The settings are reloaded before refreshing, so the synonym view reads the new "k55"
        // value.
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
        // The same pattern as the synonym handlers, this time for "k56": return if already
        // selected, save, flip the pair, reload, refresh.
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
        showSettingsDialog(7);
    }

    public void onEnglishCheckClick(View hiddenInfo) {
        if (dialogView == null) return;
        ((com.rey.material.widget.CompoundButton) dialogView.findViewById(R.id.cb_english)).setChecked((!((com.rey.material.widget.CompoundButton) dialogView.findViewById(R.id.cb_english)).isChecked()));

        // If homeFragment is null, the checkbox has already been toggled, but "K22" and the cached
        // setting are left unchanged.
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
        // This uses the same tab split as the refresh helpers: the home tabs reload homeFragment,
        // and the others reset the paged adapter.
        if (currentPage == DictionaryActivity.this.BANGLA_TAB || currentPage == DictionaryActivity.this.MODE_FAVORITE_SEARCH || currentPage == DictionaryActivity.this.MODE_HISTORY_SEARCH) {
            homeFragment.reloadCurrentResult();
        } else {
            onDataChanged().resetAll();
        }
    }

    public void onExampleClick(View hiddenInfo) {
        // The new state is the inverse of the checkbox, and it is saved before the checkbox is
        // updated to match.
        settings.soundEnabled = !((com.rey.material.widget.CompoundButton) dialogView.findViewById(R.id.cb_example)).isChecked();
        PreferenceUtil.saveBoolean(this, "K15", settings.soundEnabled);
        if (dialogView == null) return;
        ((com.rey.material.widget.CompoundButton) dialogView.findViewById(R.id.cb_example)).setChecked(settings.soundEnabled);
        refreshExamples();
    }

    public void onNounClick(View hiddenInfo) {
        showSettingsDialog(0);
    }

    public void onMaxSynonymClick(View hiddenInfo) {
        showSettingsDialog(5);
    }

    public void onMaxAntonymClick(View hiddenInfo) {
        showSettingsDialog(6);
    }

    public void onVerbClick(View hiddenInfo) {
        showSettingsDialog(1);

    }

    public void onAdjectiveClick(View hiddenInfo) {
        showSettingsDialog(2);

    }

    public void onAdverbClick(View hiddenInfo) {
        showSettingsDialog(3);

    }

    public void onBasicVerbClick(View v) {
        showSettingsDialog(30);

    }

    public void onBasicNounClick(View v) {
        showSettingsDialog(31);

    }

    public void onBasicAdjectiveClick(View v) {
        showSettingsDialog(32);


    }

}
