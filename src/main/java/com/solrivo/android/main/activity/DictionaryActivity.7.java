package com.solrivo.android.main.activity;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;
import androidx.viewpager.widget.ViewPager;
import com.bddroid.android.prepbangla.R;
import com.rey.material.ui.p;
import com.rey.material.ui.q;
import com.rey.material.widget.CompoundButton;
import com.solrivo.android.main.ads.BannerAdManager;
import com.solrivo.android.main.callback.TabStripHost;
import com.solrivo.android.main.fragment.BaseWordListFragment;
import com.solrivo.android.main.fragment.GraphFragment;
import com.solrivo.android.main.fragment.HomeFragment;
import com.solrivo.android.main.fragment.SearchSuggestionFragment;
import com.solrivo.android.main.fragment.SpecialityFragment;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.AppSettings;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceUtil;
import com.solrivo.android.main.view.ColorPickerView;

public class DictionaryActivity extends DBhandlerActivityActivity implements
        ActionBar.TabListener,
        PopupMenu.OnMenuItemClickListener,
        p.a_2,
        TabStripHost {

    public HomeFragment homeFragment;
    String currentWord;
    public boolean isEditMode;
    public static int BANGLA_TAB = 0;
    public int currentPosition2;

    SearchSuggestionFragment commonFragment;
    SpecialityFragment categoryFragment;
    GraphFragment graphFragment;

    public static int MODE_HISTORY = 3;
    public static int MODE_FAVORITE = 4;
    public static int MODE_LOG = 5;
    public static int MODE_TEXT = 6;

    public static int MODE_HISTORY_SEARCH = 2;
    public static int MODE_FAVORITE_SEARCH = 1;

    private final int TAB_LOG;
    private final int TAB_SCAN;

    private final int ACTION_SHARE;
    private final int ACTION_EDIT;
    protected int currentPosition3;

    boolean isVisible;

    private AutoCompleteTextView searchInput;

    View clearActionView;

    AppSettings settings;

    Dialog dialog;

    String[] items;

    View anchorView;
    WindowManager windowManager;


    View favoriteView;
    BannerAdManager adManager;
    View navBarToggle;
    View contentView;
    View clearView;


    public void onTextColorBangla(View v) {
        if (rootView == null)
            return;
        if (viewPager == null)
            return;

        dialog = ColorPickerView.show(this, new ColorPickerView.ColorSelectedListener() {
            @Override
            public void onColorSelected(int color, int viewId) {
                TextView view;
                // The same picker serves both pages: on BANGLA_TAB the color goes to "k42" and
                // refreshes the detail view, otherwise it goes to "k49" for the list view.
                if (viewPager.getCurrentItem() == BANGLA_TAB) {
                    PreferenceUtil.saveInt(DictionaryActivity.this, "k42", color);
                    view = rootView.findViewById(R.id.text_view_bangla_text_clor);
                    settings.textColorPrimary = color;
                    // Clearing results forces the home page to redraw with the new primary color;
                    // synonym and antonym sections are refreshed only when their "k54"/"k53" flags
                    // are on, which default to true.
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
        }, PreferenceUtil.getInt(this, "k49", getResources().getColor(AppUtils.getBanglaTextColorDefault(this))));
    }

    public void onTextColorEnglish(View v) {
        if (rootView == null)
            return;
        if (viewPager == null)
            return;

        dialog = ColorPickerView.show(this, new ColorPickerView.ColorSelectedListener() {
            @Override
            public void onColorSelected(int color, int viewId) {


                TextView view;
                if (viewPager.getCurrentItem() == BANGLA_TAB) {
                    PreferenceUtil.saveInt(DictionaryActivity.this, "k43", color);
                    view = rootView.findViewById(R.id.text_view_english_text_clor);
                    if (view == null)
                        return;

                    view.setBackgroundColor(color);

                    settings.textColorSecondary = color;
                    // Examples, synonyms and antonyms use the secondary color, so all three are
                    // redrawn after it changes.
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
        }, PreferenceUtil.getInt(this, "k43", getResources().getColor(AppUtils.getEnglishTextColorDefault(this))));
    }


    public void onResetClick(View v) {
        // Each key removal makes PreferenceUtil fall back to its default on the next read;
        // reloadSettings must run after the removals so settings sees those defaults.
        try {
            // Only the keys of the page being viewed are reset: detail keys on BANGLA_TAB, list
            // color and size keys otherwise.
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
                // resetSettings runs after resetTranslationPrefs so the basic limits are rebuilt
                // from defaults.
                resetSettings();
            } else {
                PreferenceUtil.removeKey(this, "k49");
                PreferenceUtil.removeKey(this, "k47");
                PreferenceUtil.removeKey(this, "k48");
                PreferenceUtil.removeKey(this, "k50");
            }


            reloadSettings();
            refreshViewState();
            // refreshAfterReset reloads the home results and then releases the fragments so other
            // pages rebuild with the new settings.
            refreshAfterReset();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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

    public void onTranslationCheckClick(View v) {
        if (rootView == null)
            return;

        CompoundButton button = rootView.findViewById(R.id.cb_basic_relevant);
        button.setChecked(!button.isChecked());

        // The stored flag is flipped rather than read from the checkbox; it defaults to true, so
        // the first tap saves false.
        boolean value = !PreferenceUtil.getBoolean(this, "a32", true);
        PreferenceUtil.saveBoolean(this, "a32", value);
        settings.wordSpeakEnabled = value;
        if (viewPager == null)
            return;

        int tabPosition = viewPager.getCurrentItem();
        // Tabs shown by homeFragment reload the current result; the rest reset their list adapter.
        if (tabPosition == BANGLA_TAB || tabPosition == MODE_FAVORITE_SEARCH || tabPosition == MODE_HISTORY_SEARCH) {
            homeFragment.reloadCurrentResult();
        } else {
            getListAdapter().resetAll();
        }

    }

    public void onBasicTranslationResetClick(View v) {
        resetTranslationPrefs();
        resetSettings();
        reloadSettings();
        refreshAfterReset();

    }

    /**
     * Reloads each basic limit, then the relevant-words setting, from the just-cleared
     * preferences.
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


    @Override
    protected void onResume() {
        super.onResume();

        try {
            // adManager may not exist yet on an early resume, so any failure here is ignored.
            adManager.scheduleTimeout();

        } catch (Exception e) {
        }
    }

    @Override
    protected final void handleWordOfDay(Intent intent) {
        // The word-of-the-day intent is handled only once the home fragment exists and uses the
        // grouped adapter.
        if (homeFragment == null)
            return;

        if (homeFragment.isGroupedAdapter()) {
            isWordOfTheDayIntent(intent);
        }
    }

    @Override
    public void onHamClick(View v) {
        if (viewPager == null) {
            // viewPager stays null until data generation finishes, so the drawer is not opened
            // before then.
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
        // Order matters: each step closes one layer and consumes the back press, and only when
        // none applies does the activity close; any exception also lets it close.
        try {


            if (super.shouldCloseOnBack())
                return true;

            // q.h signals that the round menu is open; q.c() closes it.
            if (q.h) {
                q.c();
                return true;
            }

            if (findViewById(R.id.search_layout).getVisibility() == View.VISIBLE) {
                showSearchBar2();
                return true;
            }


            // A hidden bottom text view means the search input is showing, so back restores the
            // collapsed search bar.
            if (findViewById(R.id.auto_text_view_down).getVisibility() == View.GONE) {
                showSearchBar();
                return true;
            }

            try {
                // removeView throws when the anchor view is not attached; that case falls through
                // to false.
                windowManager.removeView(anchorView);
                return true;

            } catch (Exception e) {
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

        return false;
    }


    @Override
    protected final void hideSheet() {
        // Nothing to hide until the search input has been created.
        if (searchInput == null)
            return;

        isLauncherEntry();
    }


    private static CharSequence[] buildResultCountOptions() {
        // Index 0 is "All" and indexes 1..30 hold their own number, so a selected index equals the
        // count, with 0 meaning no limit.
        CharSequence[] options = new CharSequence[31];
        options[0] = "All";
        for (int i = 1; i <= 30; i++) {
            options[i] = "" + i;
        }
        return options;
    }

    private static CharSequence[] buildPercentOptions() {
        CharSequence[] options = new CharSequence[101];

        // Entry i reads (i + 1) * 5, so the 101 options run 5, 10, ... 505; index 0 is "5", not
        // "0".
        for (int i = 0; i <= 100; i++) {
            options[i] = "" + ((i + 1) * 5);
        }
        return options;
    }


    public void onTranslationClick(View v) {
        Intent intent = new Intent(DictionaryActivity.this, TranslationActivity.class);
        startActivity(intent);
    }

    public void onMeaningSpeakerClick(View v) {
        // A null ttsSecondary is taken to mean no text-to-speech engine is available.
        if (ttsSecondary == null) {
            AppUtils.showMessage(this, "You need to install text to speech engine, Please do it to get this function working properly", Toast.LENGTH_LONG);
            return;
        }

        if (viewPager == null || homeFragment == null)
            return;


        // "dead_end" is the utterance ID used whenever no follow-up speech is tagged after this
        // one.
        utteranceParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "dead_end");
        speakText(homeFragment.getSecondaryText(), ttsSecondary, utteranceParams);

    }

    public void onWordSpeakerClick(View v) {
        if (ttsPrimary == null) {
            AppUtils.showMessage(this, "You need to install text to speech engine, Please do it to get this function working properly", Toast.LENGTH_LONG);
            return;
        }

        if (viewPager == null || utteranceParams == null)
            return;

        int currentTab = viewPager.getCurrentItem();

        // On the list tabs the button toggles continuous reading: isVisible tracks whether reading
        // is on and the icon shows the action the next tap will take.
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
                    // Resetting currentPosition3 makes the next reading start from the first item
                    // again.
                    currentPosition3 = 0;
                    // QUEUE_FLUSH drops any queued words so this phrase replaces the reading at
                    // once.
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


                // Flag "b4" selects a tagged utterance ID; with it off the grouped-adapter branch
                // keeps whatever ID utteranceParams already holds, unlike the other branches which
                // set "dead_end".
                if (PreferenceUtil.getBoolean(this, "b4", false))
                    utteranceParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "home_eng");

                // In grouped mode the word comes from the saved "k44" preference, which may be
                // null when nothing was stored.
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
            // The search fragments may be absent or not ready, so speech failures on these tabs
            // are ignored.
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


    public void onNewWordOfDayClick(View v) {
        // Loading the word of the day reads the database, so it runs on a worker thread and only
        // the display goes back to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                AppUtils.loadWordOfDay(database, DictionaryActivity.this);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        showWordOfTheDay();
                    }
                });
            }
        }).start();
    }

    public void onVoiceInputClick(View v) {
        isLauncherEntry();
        if (viewPager != null) {
            int tabPosition = viewPager.getCurrentItem();
            // Any tab value differs from at least one of these three constants, so this condition
            // is always true and the pager always moves to BANGLA_TAB before recognition starts.
            if (tabPosition != MODE_FAVORITE_SEARCH || tabPosition != BANGLA_TAB || tabPosition != MODE_HISTORY_SEARCH) {
                viewPager.setCurrentItem(BANGLA_TAB);
            }
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, "en-US");

        try {
            // Request code 100 identifies the speech result when it comes back to this activity.
            startActivityForResult(intent, 100);
        } catch (ActivityNotFoundException e) {

            // ActivityNotFoundException means no recognizer handles the intent; the warning and
            // the store link are chosen by whether that voice search package is present.
            if (AppUtils.isPackageInstalled(this, "com.google.android.voicesearch")) {
                AppUtils.showWarning(this, "Voice search app is installed, but not working properly");
            } else {
                AppUtils.showMessage(this, "Ops! Your device doesn't hava speech recognizer app, Please download it from google play", Toast.LENGTH_LONG);
                try {
                    // Opening the store link can itself fail when no store app is installed, so it
                    // has its own catch.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.google.android.voicesearch")));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        } catch (Exception e) {
            AppUtils.showMessage(this, "Ops! There is a problem", Toast.LENGTH_SHORT);
        }


    }

    public void onGoClick(View v) {
        if (viewPager != null) {
            int tabPosition = viewPager.getCurrentItem();
            // Go returns from the list tabs to BANGLA_TAB before running the search.
            if (tabPosition == MODE_FAVORITE || tabPosition == MODE_HISTORY || tabPosition == MODE_LOG || tabPosition == MODE_TEXT) {
                viewPager.setCurrentItem(BANGLA_TAB);
            }
        }
        getShareSpeechText();
    }

    private void showSearchInput() {
        closeDrawerIfOpen();

        // In edit mode the clear and content views are left as they are.
        if (!isEditMode) {
            clearView.setVisibility(View.INVISIBLE);
            contentView.setVisibility(View.INVISIBLE);
            navBarToggle.setVisibility(View.VISIBLE);
        }
        favoriteView.setVisibility(View.VISIBLE);

        clearActionView.setVisibility(View.INVISIBLE);

        // The cast assumes searchInput is an EditText, which AutoCompleteTextView always is.
        focusSearchInput((EditText) searchInput);


    }

    private void showVoiceInput() {
        closeDrawerIfOpen();

        findViewById(R.id.voice_input_messenger).setVisibility(View.GONE);
        findViewById(R.id.auto_text_view_down).setVisibility(View.GONE);

        navBarToggle.setVisibility(View.VISIBLE);


        clearActionView.setVisibility(View.INVISIBLE);

        focusSearchInput((EditText) searchInput);


    }

    private void showSearchBar() {
        // Soft input mode is switched before hiding the keyboard and then set to 34 so the
        // keyboard stays hidden and the layout resizes when it returns.
        getWindow().setSoftInputMode(50);
        hideKeyboard(searchInput);
        getWindow().setSoftInputMode(34);

        // Already collapsed; skipping avoids stopping speech and moving focus again.
        if (findViewById(R.id.auto_text_view_down).getVisibility() == View.VISIBLE)
            return;

        findViewById(R.id.auto_text_view_down).setVisibility(View.VISIBLE);
        stopSpeech();

        // Moving focus to the main layout keeps the search field from grabbing focus and reopening
        // the keyboard.
        findViewById(R.id.main_layout).requestFocus();


        findViewById(R.id.search_inactive).setVisibility(View.VISIBLE);
        findViewById(R.id.voice_input_messenger).setVisibility(View.VISIBLE);

        clearActionView.setVisibility(View.INVISIBLE);

        navBarToggle.setVisibility(View.INVISIBLE);

    }


    private final class SearchCountTask extends AsyncTask {

        TextView resultView;
        String query;
        boolean exactMatch;
        String language;
        BaseWordListFragment searcher;

        @Override
        protected final Object doInBackground(Object[] args) {
            return search();
        }

        @Override
        protected final void onPostExecute(Object obj) {
            // The result is always the Integer from search(), which falls back to 0 on any
            // exception.
            Integer num = (Integer) obj;
            super.onPostExecute(num);
            try {
                resultView.setText(num.intValue() + " Search Result");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public SearchCountTask(BaseWordListFragment searcher, TextView resultView, String query, boolean exactMatch, String language) {
            this.resultView = resultView;
            this.query = query;
            this.exactMatch = exactMatch;
            // Runs off the UI thread; a failing count is reported as 0 so onPostExecute never
            // unboxes a null result.
            this.language = language;
            this.searcher = searcher;
        }

        private Integer search() {
            try {
                return searcher.countMatches(query, exactMatch, language);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
    }


    private void updateLanguageIndicators() {

        // "k88" decides which language is shown first and defaults to true; one of three indicator
        // layouts is updated: edit mode, bottom messenger, or the plain bar.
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

            // The plain-bar views may be missing from the current layout, so failures are only
            // logged.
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
}
