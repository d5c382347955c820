package com.solrivo.android.main.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.bddroid.android.prepbangla.R;
import com.google.android.gms.samples.vision.ocrreader.OcrCaptureActivity;
import com.lantavel.KeyboardDictionary;
import com.lantavel.KeyboardViewCustom;
import com.rey.material.ui.p;
import com.rey.material.ui.q;
import com.rey.material.widget.Button;
import com.solrivo.android.main.adapter.SuggestionAdapter2;
import com.solrivo.android.main.adapter.task.SuggestTask;
import com.solrivo.android.main.ads.BannerAdManager;
import com.solrivo.android.main.ads.EmptyStrings;
import com.solrivo.android.main.callback.TabStripHost;
import com.solrivo.android.main.fragment.BaseWordListFragment;
import com.solrivo.android.main.fragment.HomeFragment;
import com.solrivo.android.main.fragment.SearchSuggestionFragment;
import com.solrivo.android.main.fragment.SearchTabFragment;
import com.solrivo.android.main.fragment.WordOfDayFragment;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.AppSettings;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceUtil;

public class DictionaryActivity extends DBhandlerActivityActivity implements ActionBar.TabListener, PopupMenu.OnMenuItemClickListener, p.a_2, TabStripHost {
    public static int BANGLA_TAB;
    public static int MODE_HISTORY = 3;
    public static int MODE_FAVORITE = 4;
    public static int MODE_TEXT = 6;

    AppSettings settings;

    private LinearLayout listStyleLayout;
    private AutoCompleteTextView searchInput;

    SuggestionAdapter2 suggestionAdapter;
    int currentPosition;

    View topRightView;
    View barsView;
    View searchLayout;
    View switchLayout;
    View backSearchView;

    KeyboardDictionary keyboard;
    String[] colorIndexes;

    View anchorView;
    WindowManager windowManager;
    WindowManager.LayoutParams windowParams;
    BannerAdManager adManager;
    public HomeFragment homeFragment;

    q dialog2;
    SearchSuggestionFragment commonFragment;
    WordOfDayFragment dictionaryPager;
    SearchTabFragment allWordsFragment;
    PagerSlidingTabStrip tabStrip;
    ViewPager viewPager;

    SuggestTask listAdapter;
    View clearActionView;
    View rightBackView;

    private final int MAX_NOUN_DEFAULT;
    private final int TAB_HISTORY;
    private final int TAB_FAVORITE;
    private final int TAB_LOG;
    private final int ACTION_EDIT;
    private final int ACTION_COPY;
    private final int ACTION_SPEAK;

    public boolean isMessengerStyle;
    public boolean isSearchPending;
    protected int currentPosition3;
    String currentWord;
    String savedWord;
    private ViewPager.d pageChangeListener;

    /**
     * Records which word to reload, then reloads it 200 ms later. The word is captured only while
     * isSearchPending is false, so repeated taps before the delayed run keep the first capture;
     * only the delayed run clears the flag.
     */
    public final void onRefreshClick() {
        if (homeFragment == null) return;
        q.c();
        if (!isSearchPending && commonFragment != null) {
            // A query from commonFragment wins. The typed text is used only when that query is
            // null and the trimmed input is not empty.
            String currentWord = commonFragment.getSearchQuery();
            isSearchPending = true;
            if (currentWord != null) {
                savedWord = currentWord;
            } else {
                String text = searchInput.getText().toString().trim();
                if (text != null && !text.isEmpty()) {
                    savedWord = text;
                }
            }
            // If the home fragment already shows this word, savedWord is cleared. The delayed run
            // then skips refreshWord but still updates the switch layout.
            if (homeFragment != null && homeFragment.getCurrentWord() != null && savedWord != null) {
                if (homeFragment.getCurrentWord().equals(savedWord)) {
                    savedWord = null;
                }
            }
        }

        setVoiceInputVisibility(0);
        getShareSpeechText();

        // Exceptions inside the delayed run are printed and swallowed, so a failure never reaches
        // the message loop.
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

    @Override
    protected void onCreate(Bundle bundle) {
        // The theme is applied before super.onCreate so that views inflated afterwards pick it up.
        AppUtils.applyTheme(this);
        super.onCreate(bundle);
        // When redirecting, nothing below runs: no layout is set and no view fields are bound.
        if (isRedirecting()) {
            return;
        }
        AppUtils.prepareActivity(this);
        AppUtils.prepareWindow(this);
        AppUtils.prepareStatusBar(this);
        if (bundle != null) {
            // Restores the word saved under the "word" key. It is later loaded by the delayed
            // refresh path.
            savedWord = bundle.getString("word");
        }
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_main);
        // This flag is read before the layout roles are chosen below. AppConstants.bubbleStyle
        // still takes precedence over it.
        isMessengerStyle = PreferenceUtil.getBoolean(this, "k99", AppConstants.messengerStyleDefault);
        loadPreferences();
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
        initSwitchLayout();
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
            searchInput.addTextChangedListener(new SearchTextWatcher(this, searchInput));
        }
        setupTouchListener(searchInput);
        setupFocusListener(searchInput);
        initActionButtons();
        adManager = new BannerAdManager(this, EmptyStrings.get(),
                "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", handler,
                (ViewGroup) findViewById(R.id.templateContainer));
        View view = findViewById(R.id.b_search_action);
        if (AppConstants.bubbleStyle) {
            findViewById(R.id.b_like_messenger_type_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.messenger_type_layout).setVisibility(View.GONE);
            findViewById(R.id.search).setVisibility(View.GONE);
            findViewById(R.id.voice_input).setVisibility(View.GONE);
            findViewById(R.id.tabs).setVisibility(View.GONE);
            findViewById(R.id.toolbar_shadow).setVisibility(View.GONE);
            TextView quickOption = (TextView) view.findViewById(R.id.quick_option);
            // The quick option label changes only when the SDK level is above 28.
            if (AppUtils.getSdkInt() > 28) {
                quickOption.setText(getString(R.string.floating_icon));
            }
            // Bubble style returns here and skips the messenger and plain-bar visibility setup.
            return;
        }
        if (isMessengerStyle) {
            findViewById(R.id.messenger_type_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.b_like_messenger_type_layout).setVisibility(View.GONE);
            findViewById(R.id.search).setVisibility(View.GONE);
            findViewById(R.id.voice_input).setVisibility(View.GONE);
            findViewById(R.id.all_settings).setVisibility(View.VISIBLE);
            findViewById(R.id.tabs).setVisibility(View.VISIBLE);
            findViewById(R.id.toolbar_shadow).setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            // The view is both hidden and given zero height, so it takes no space even if
            // something makes it visible later.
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

    @Override
    public final void setupContent() {
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        colorIndexes = AppUtils.getTabOrder(this);
        if (PreferenceUtil.getBoolean(this, "kl00", AppConstants.tabIconsDefault)) {
            // tab icons follow the user's tab order
            int length = AppConstants.tabIcons.length;
            int[] icons = new int[length];
            for (int i = 0; i < length; i++) {
                icons[i] = AppConstants.tabIcons[Integer.parseInt(colorIndexes[i])];
            }
            tabStrip.a(icons);
        }
        viewPager = (ViewPager) findViewById(R.id.pager);
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // If the adapter cannot be attached, the activity finishes and the tab setup is skipped.
        // handleIntent and the preload thread below still run.
        setup: {
            try {
                viewPager.a(pagerAdapter);
            } catch (Exception e) {
                finish();
                break setup;
            }
            tabStrip.b();
            tabStrip.a();
            tabStrip.a(PreferenceUtil.getBoolean(this, "k99", AppConstants.messengerStyleDefault));
            tabStrip.f(AppUtils.dpToPx(getResources(),
                    getResources().getInteger(R.integer.pager_tab_strip_text)));
            tabStrip.e(AppUtils.dpToPx(getResources(), 1));
            if (isMessengerStyle) {
                tabStrip.setBackgroundColor(AppUtils.getPrimaryColor(this));
                tabStrip.g(getResources().getColor(R.color.white));
                tabStrip.a(getResources().getColor(R.color.gray_white));
            }
            tabStrip.d(getResources().getColor(android.R.color.transparent));
            tabStrip.b(AppUtils.dpToPx(getResources(), 4));
            // The page change listener is assigned before the strip is bound to the pager.
            tabStrip.a = pageChangeListener;
            tabStrip.a(viewPager);
            AppUtils.updateTabViews(0, listStyleLayout = (LinearLayout) tabStrip.getChildAt(0), isMessengerStyle, this);
            // The bottom sheet is offered only when currentPosition is -1 and the pager starts on
            // BANGLA_TAB. Its delayed runnable fires after 3000 ms.
            if (currentPosition == -1 && viewPager.b() == BANGLA_TAB) {
                View sheet = inflateSheet(R.layout.view_bottomsheet);
                if (sheet != null) {
                    ((Button) sheet.findViewById(R.id.sheet_bt_match))
                            .setOnClickListener(new SheetMatchClickListener(this));
                    handler.postDelayed(new SheetDelayRunnable(this), 3000L);
                }
            }
            refreshTabs();
            updateBottomBar(0);
            if (AppUtils.canUseOverlay()) {
                // overlay window that hosts the in-app keyboard at the bottom of the screen
                int type = Build.VERSION.SDK_INT >= 26 ? 2038 : 2003;
                windowParams = new WindowManager.LayoutParams(-1, -2, type, 262152, -3);
                windowParams.gravity = 81;
                windowManager = (WindowManager) getSystemService("window");
                // The keyboard view is inflated with the application context and no parent. It
                // stays detached until showInAppKeyboard adds it to the window manager.
                View keyboardView = anchorView = LayoutInflater.from(getApplicationContext())
                        .inflate(R.layout.keyboard_view, null);
                keyboard = new KeyboardDictionary(this, (KeyboardViewCustom) keyboardView);
            }
            // The keyboard opens automatically only when no word is pending from an intent or a
            // saved state.
            if (currentWord == null && savedWord == null
                    && PreferenceUtil.getBoolean(this, "k62", AppConstants.autoShowKeyboardDefault)) {
                // Input mode 2 leaves the soft input mode unchanged.
                if (PreferenceUtil.getInt(this, "b27", AppUtils.getDefaultInputMode()) != 2) {
                    getWindow().setSoftInputMode(36);
                }
                openSearchKeyboard();
            }
        }
        handleIntent(getIntent());
        // preloadData runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                preloadData();
            }
        }).start();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState, final PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    /**
     * Normalizes a pending word: non-breaking spaces become spaces, then the text is trimmed.
     * Empty text returns silently, and blank text shows a message. Searchable text moves into
     * savedWord and marks a search as pending. Any other text stays in currentWord.
     */
    private void applyPendingWord() {
        if (currentWord == null) return;
        currentWord = currentWord.replaceAll("\u00A0", " ");
        currentWord = currentWord.trim();
        if (currentWord.isEmpty()) return;

        if (AppUtils.isBlankText(currentWord)) {
            AppUtils.showMessage(this, "Application could not receive any text", 1);
            return;
        }

        if (AppUtils.isSearchableText(currentWord)) {
            savedWord = currentWord;
            isSearchPending = true;
            currentWord = null;
        }
    }

    public void hideKeyboard(View anchor) {
        // removeView throws when the view is not attached. Ignoring that lets this method be
        // called whether or not the in-app keyboard is showing.
        try {
            windowManager.removeView(anchorView);
        } catch (Exception e) {
        }
        if (anchor != null) anchor.clearFocus();
        if (keyboard != null) {
            View view = keyboard.getCurrentFocus();
            if (view != null) view.clearFocus();
        }
        AppUtils.hideSoftKeyboard(DictionaryActivity.this, anchor);
    }

    /**
     * Input mode 1 always uses the system keyboard. Mode 2 uses the in-app keyboard when an
     * overlay is possible. Mode 0 uses it only when "k88" is false. In every other case the system
     * keyboard is used.
     */
    public final void focusSearchInput(EditText editText) {
        editText.requestFocus();
        int defaultInputMode = PreferenceUtil.getInt(this, "b27", AppUtils.getDefaultInputMode());
        if (defaultInputMode == 1) {
            AppUtils.showSoftKeyboard(this, editText);
        } else {
            boolean default_key88 = PreferenceUtil.getBoolean(this, "k88", true);
            if (defaultInputMode == 2 && AppUtils.canUseOverlay()) {
                showInAppKeyboard();
            } else if (defaultInputMode == 0 && AppUtils.canUseOverlay() && !default_key88) {
                showInAppKeyboard();
            } else {
                AppUtils.showSoftKeyboard(this, editText);
            }
        }
    }

    /**
     * Returns true only when the view is newly added. It returns false when there is no view, when
     * the view is already attached (it has a parent), or when overlay permission is missing. In
     * the last case it also opens the overlay permission settings.
     */
    private boolean showInAppKeyboard() {
        if (anchorView == null) return false;
        if (anchorView.getParent() != null) return false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            String text = "Inapp keyboard will work if you provide overlay permission";
            AppUtils.showInfoMessage(this, text);
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
        } else {
            windowManager.addView(anchorView, windowParams);
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // The first back press from another tab returns to BANGLA_TAB. Only a back press on that
        // tab leaves the activity.
        if (viewPager != null && viewPager.b() != BANGLA_TAB) {
            viewPager.b(BANGLA_TAB);
            return;
        }
        super.onBackPressed();
    }

    public void onCopyScannerClick(View view) {
        if (allWordsFragment == null) return;
        if (view != null) view.setVisibility(View.GONE);
        allWordsFragment.startCopyScanner();
    }

    public void onHomeCopyScannerClick(View view) {
        String value = AppUtils.getClipboardText(this);
        // Whitespace-only clipboard text counts as no text.
        if (value != null && !value.trim().isEmpty()) {
            extractAsset(value);
        } else {
            AppUtils.showMessage(DictionaryActivity.this, "You did not copy any text", 1);
        }
    }

    public final void extractAsset(String message) {
        currentWord = message;
        handleSharedText();
    }

    public void onBasicToggleSettingsClick(View view) {
        // The view's tag must hold an Integer position.
        int position = (Integer) view.getTag();
        String text = homeFragment.getItemText(position);
        // Texts are matched exactly, except "details" and "Parts of speech", which ignore case.
        // Any other text opens no sheet.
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

    public void onBottomFirstClick(View view) {
        if (viewPager == null) return;
        // The action depends on the current tab. OCR capture is started with request code 116, so
        // its result is delivered to onActivityResult under that code.
        if (viewPager.b() == BANGLA_TAB || viewPager.b() == MODE_TEXT) {
            Intent intent = new Intent(this, OcrCaptureActivity.class);
            intent.putExtra("AutoFocus", true);
            intent.putExtra("UseFlash", false);
            startActivityForResult(intent, 116);
        } else if (viewPager.b() == MODE_FAVORITE) {
            startActivity(new Intent(this, GraphActivity.class));
        } else if (viewPager.b() == MODE_HISTORY) {
            showAppDialog(26);
        } else {
            sheetView = inflateSheet(R.layout.setting_for_list);
            refreshViewState();
        }
    }

    public void onRefreshAddEditDialog(View view) {
        if (homeFragment == null) return;
        String word = homeFragment.getCurrentWord();
        if (word != null && !word.isEmpty()) {
            try {
                ((EditText) sheetView.findViewById(R.id.et_word)).setText(word);
                ((EditText) sheetView.findViewById(R.id.et_meaning)).setText(homeFragment.getCurrentMeaning());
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

    public void onCbAddAndInform(View view) {
        boolean value = false;
        try {
            // Flips "k75". If reading or saving fails, the failure is ignored and the attach
            // options are not refreshed.
            value = PreferenceUtil.getBoolean(this, "k75", false);
            value = !value;
            PreferenceUtil.saveBoolean(this, "k75", value);
            updateAttachOptions();
        } catch (Exception e) {
        }
    }

    /**
     * Counts matches for a query in the background and shows the count as "N Search Result", for
     * example "12 Search Result".
     */
    private final class SearchCountTask extends AsyncTask {
        String query;
        boolean exactMatch;
        String language;
        TextView resultView;
        BaseWordListFragment searcher;

        @Override
        protected final Object doInBackground(Object[] objects) {
            return search();
        }

        @Override
        protected final void onPostExecute(Object object) {
            // search() never returns null, so unboxing here does not fail on a failed count.
            Integer result = (Integer) object;
            super.onPostExecute(result);
            try {
                resultView.setText(result.intValue() + " Search Result");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public SearchCountTask(BaseWordListFragment searcher, TextView resultView, String query, boolean exactMatch, String language) {
            this.resultView = resultView;
            this.query = query;
            this.exactMatch = exactMatch;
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
}
