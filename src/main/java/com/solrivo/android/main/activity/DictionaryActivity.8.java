package com.solrivo.android.main.activity;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteReadOnlyDatabaseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;
import androidx.viewpager.widget.ViewPager;
import com.bddroid.android.prepbangla.R;
import com.lantavel.KeyboardDictionary;
import com.rey.material.ui.p;
import com.rey.material.ui.q;
import com.solrivo.android.main.adapter.PagedAdAdapter;
import com.solrivo.android.main.adapter.SuggestionAdapter2;
import com.solrivo.android.main.adapter.task.SuggestTask;
import com.solrivo.android.main.callback.TabStripHost;
import com.solrivo.android.main.dictionary.BasicRecord;
import com.solrivo.android.main.dictionary.TimedPair;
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
import com.solrivo.android.main.view.MyAutoComplete;
import java.util.List;

public class DictionaryActivity extends DBhandlerActivityActivity implements ActionBar.TabListener,
        PopupMenu.OnMenuItemClickListener, p.a_2, TabStripHost {

    AppSettings settings;


    private AutoCompleteTextView searchInput;
    SuggestionAdapter2 suggestionAdapter;


    Dialog dialog;





    View contentView;
    View clearView;
    View favoriteView;





    KeyboardDictionary keyboard;




    public HomeFragment homeFragment;



    public HistoryFragment favoriteFragment;
    public int currentPosition2;
    q dialog2;
    int currentPage;
    SpecialityFragment categoryFragment;
    SearchSuggestionFragment commonFragment;
    GraphFragment wordsFragment;
    WordOfDayFragment dictionaryPager;
    SearchTabFragment allWordsFragment;
    ViewPager viewPager;
    SuggestTask listAdapter;









    public static int BANGLA_TAB = 0;
    public static int MODE_FAVORITE_SEARCH = 1;
    public static int MODE_HISTORY_SEARCH = 2;
    public static int MODE_HISTORY = 3;
    public static int MODE_FAVORITE = 4;
    public static int MODE_LOG = 5;
    public static int MODE_TEXT = 6;

    private final int TAB_LOG;

    private final int ACTION_EDIT;

    View clearActionView;
    View actionView;

    protected int currentPosition3;
    String savedWord;
    boolean isVisible;










    public void onSearchBackClick(View view){
        try {
            resetSearchBar();
        }catch (Exception e){
            e.printStackTrace();
        }
    }







    private void showSearchBar2() {
        // Switching to ADJUST_NOTHING while the keyboard is hidden and then back to ADJUST_PAN
        // keeps the layout from resizing as the keyboard goes away; reversing the order would let
        // the window re-lay out during the hide.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        hideKeyboard(searchInput);

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Nothing below this check runs while the content view is already visible, but the soft
        // input mode is always reset and the keyboard always hidden first.
        if(contentView.getVisibility()==View.VISIBLE) return;
        stopSpeech();
        favoriteView.setVisibility(View.INVISIBLE);
        contentView.setVisibility(View.VISIBLE);
        clearView.setVisibility(View.VISIBLE);
    }


    public void onCurrentWordClick(View view){
        searchInput.append(((TextView)view).getText().toString().trim());
        refreshSearchMode();
    }

    public void onCurrentWordLongClick(View view){
        openWebSearch("define "+homeFragment.getCurrentWord());
    }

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

    final void speakCurrentWord() {
        final PagedAdAdapter adapter = onDataChanged();

        // With no adapter for the current page, only the speak icon is reset.
        if(adapter==null){
            ((ImageView)findViewById(R.id.iv_speak)).setImageResource(R.drawable.ic_volume_up_white_24dp);
            return;
        }
        try {
            // An empty list speaks a fixed notice, clears isVisible and resets the speak icon
            // instead of starting the speaking thread.
            if (adapter.getWordCount() == 0) {
                textToSpeech.speak(
                        "No word added to listen. Thank you.", TextToSpeech.QUEUE_ADD, speechParams);
                isVisible = false;
                ((ImageView)findViewById(R.id.iv_speak)).setImageResource(R.drawable.ic_volume_up_white_24dp);
                return;
            }

            // The speak text is fetched off the UI thread; highlighting and the speak call are
            // posted back to the UI thread because they touch views and the TextToSpeech instance.
            new Thread(new Runnable() {


                @Override
                public void run() {

                   final String s =adapter.getSpeakText(currentPosition3);
                    // A null speak text ends playback quietly: no position advance, no highlight,
                    // no new utterance.
                    if(s==null) return;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The adapter is moved to the next position before this word is
                            // spoken, while m1 keeps the current index for highlighting. With
                            // currentPosition3 = 4, item 4 is highlighted and spoken and the
                            // adapter points at 5.
                            adapter.setCurrentPosition(currentPosition3+1);
                            int m1= currentPosition3;
                            // The pager item is compared with the MODE_* numbers, so the tab order
                            // in the pager must match these constants (4, 3, 5) for the right
                            // fragment to be highlighted.
                            if (viewPager.getCurrentItem() == MODE_FAVORITE) {
                                wordsFragment.highlightPosition(m1);

                            } else if (viewPager.getCurrentItem() == MODE_HISTORY) {
                                favoriteFragment.highlightPosition(m1);
                            } else if (viewPager.getCurrentItem() == MODE_LOG) {
                                dictionaryPager.highlightPosition(m1);
                            }
                            textToSpeech.speak(s, TextToSpeech.QUEUE_ADD, speechParams);
                        }
                    });

                }
            }).start();
        } catch (Exception e) {
            ((ImageView)findViewById(R.id.iv_speak)).setImageResource(R.drawable.ic_volume_up_white_24dp);
            AppUtils.showToast(this, "You need to install text to speech engine, Please do it to get this function working properly", Toast.LENGTH_LONG);
        }
    }




















    private void syncLastSession(){
        // Nothing is restored until the word-of-the-day fragment exists.
        if(dictionaryPager==null) return;
        if(dictionaryPager!=null)dictionaryPager.setSelectedWord(new TimedPair(PreferenceUtil.getString(this, "k44", null), PreferenceUtil.getString(this, "k45", null),  PreferenceUtil.getLong(this, "b37", 0L)));
    }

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

    private void showWordOfTheDay() {

        if(viewPager ==null){

            return;
        }
        // Word of the day is shown on the first tab, so the pager is moved there before the home
        // fragment reloads.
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

        // The last selected word is restored from the saved preferences after the reload; a
        // missing entry gives null strings and a time of 0.
        syncLastSession();
    }

    /**
     * Processes intents that were used to start this Activity.
     *
     * @param intent an Intent sent when this Activity was started.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // Intent handling runs before the superclass call, so it sees the pager and fragments as
        // they are right now. handleIntent() does nothing if the pager has not been built yet.
        handleIntent(intent);
        super.onNewIntent(intent);

    }

    private void handleIntent(Intent intent) {

        if(viewPager ==null) return;
        if (intent == null) return;
        // A word-of-the-day intent is fully handled by isWordOfTheDayIntent() and is not also
        // treated as shared content.
        if (isWordOfTheDayIntent(intent)) return;
        String type = intent.getType();

        // Only shared plain text and images are handled; any other or missing MIME type is
        // ignored.
        if (type == null) return;
        if (type.equals("text/plain")) {
            currentWord =
                    intent.getStringExtra(Intent.EXTRA_TEXT);
            handleSharedText();
        } else if (type.startsWith("image/")) {
            // The image may arrive as EXTRA_STREAM or as the intent data; the stream extra is
            // tried first.
            Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (imageUri == null) {
                imageUri = intent.getData();
            }
            if (imageUri != null) {
                StringBuilder text;
                // A SecurityException from reading the shared image, or a null result from text
                // extraction, drops the share without changing currentWord.
                try {
                    text = AppUtils.extractTextFromImage(imageUri,this);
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

    String currentWord;
    private void handleSharedText() {

        if(viewPager==null) {
            AppUtils.showMessage(this, "View construction did not go well");
            return;
        }
        // A pending saved word sends the user to the first tab: the search is refreshed if that
        // tab is already showing, otherwise the tab change is left to handle it.
        applyPendingWord();
        if (savedWord != null) {
            if(viewPager.getCurrentItem() == BANGLA_TAB){
                refreshSearch();
            }else{
                viewPager.setCurrentItem(BANGLA_TAB);
            }
        }

        // Blank or missing shared text stops here; otherwise the text tab is opened.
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


    public void onAlterSearchBarClick(View view){
        // The alternate search bar flag is flipped and the activity is restarted so the layout is
        // rebuilt with the new bar, carrying the current word along in EXTRA_TEXT.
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

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppUtils.applyConfiguration(this);
        AppUtils.refreshLayout(this);

    }

    public void onShareParagraphSettingsClick(View view){
        openDialog(20);
        closeBottomSheet();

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
            homeFragment.setSectionsVisible();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void onQuoteFavoriteClick(View view){
        try {
            final BasicRecord record =  AppUtils.getCurrentQuote(this, database);
            // Level works as a favorite toggle between 1 and 0; any other level becomes 1.
            record.setLevel(record.getLevel() == 1 ? 0 : 1);
            // The database write runs on a worker thread while the preference and UI are updated
            // right away. If the database is read-only, a toast is shown and the activity is
            // finished on the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try{
                        AppUtils.updateQuoteFavorite(record.getCode(), database, record.getLevel());
                    }catch (SQLiteReadOnlyDatabaseException es){
                        es.printStackTrace();
                        AppUtils.showToastSafe(DictionaryActivity.this, "Please relaunch the app again");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                    }

                }
            }).start();

            // The new favorite level is saved under "k80" and the home fragment is updated without
            // waiting for the background write to finish.
            PreferenceUtil.saveInt(this, "k80", record.getLevel());
            if (homeFragment != null) homeFragment.updateQuoteFavorite(record.getLevel());
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void onListenQuote(View view){
        try {
            if (homeFragment == null) return;
            BasicRecord s = homeFragment.getWordInfo();
            String s1 = s.getTitle();
            // The subtitle is added after two spaces only when it is non-empty.
            if (s != null && s.getSubtitle() != null && !s.getSubtitle().equals("")) {
                s1 = s1 + "  " + s.getSubtitle();
            }
            // Quote playback uses the fixed utterance id "dead_end" so this speech can be told
            // apart from word-list playback.
            speechParams.put("utteranceId", "dead_end");
            speakText(s1.trim(), textToSpeech, speechParams);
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

    private void setupSearchInput(AutoCompleteTextView searchInput) {

        if (searchInput == null) return;
        ((MyAutoComplete) searchInput).setPreImeKeyListener(new MyAutoComplete.PreImeKeyListener() {
            @Override
            public void onPreImeKey(KeyEvent event) {
                try {
                    // Back pressed while the IME is open restores the search bar before the IME
                    // takes the key.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        resetSearchBar();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setupEditorAction(final EditText editText) {
        if(editText==null) return;
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            long lastSubmitTime;

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                try {
                    // The event is null for most IME actions. Because of short-circuiting,
                    // getKeyCode() is only reached for other action ids, and the catch below
                    // absorbs a null event there.
                    if (actionId == EditorInfo.IME_ACTION_DONE ||
                            actionId == EditorInfo.IME_ACTION_SEARCH ||
                            actionId == EditorInfo.IME_ACTION_GO ||
                            event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        // On the two search tabs, submitting only restores the search bar and
                        // closes any open bottom sheet; no word search is started.
                        if (viewPager.getCurrentItem() == MODE_FAVORITE_SEARCH || viewPager.getCurrentItem() == MODE_HISTORY_SEARCH) {
                            resetSearchBar();
                            if(closeBottomSheet()){
                                onSheetDismissed();
                            }
                        } else if (closeBottomSheet()) {
                           onSheetDismissed();
                        } else {
                            if (homeFragment == null) return false;
                            long current = System.currentTimeMillis();
                            // A second submit within 1000 ms of the last accepted one is ignored,
                            // which stops one key press that fires several editor actions from
                            // searching twice. The time is kept per listener.
                            if (current - lastSubmitTime < 1000) return false;
                            else {
                                lastSubmitTime = current;
                            }
                            homeFragment.searchWord(editText.getText().toString());
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Always returns false so the IME's default handling of the action still runs.
                return false;
            }
        });

    }


    public final void resetSearchBar(){
        // The chosen bar depends on the user's "k99" preference or the forced constant; both lead
        // to the same alternate bar.
        if(PreferenceUtil.getBoolean(this, "k99", AppConstants.DEFAULT_ALTER_SEARCH_BAR)){
            showSearchBar();
        }else if(AppConstants.FORCE_ALTER_SEARCH_BAR){
            showSearchBar();
        }else{
            showSearchBar2();
        }
    }

    /**
     * Returns true only when the pager exists and the given page is showing.
     */
    public final boolean setFirstRunFlag(int position) {
        if (viewPager == null) return false;
        return viewPager.getCurrentItem() == position;
    }








    @Override
    public void openOrDownload(View view){
        AppUtils.openOrDownload(this);
    }

    private void showSuggestions(List<String> suggestions) {
        try {

                // A null or empty list clears the adapter and does not open the dropdown.
                if (suggestions != null && suggestions.size() != 0) {
                    suggestionAdapter.setSuggestions(suggestions);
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



    @Override
    public final void a(int id) {
        // The menu is closed before the action for the selected item runs. Ids 11 and anything
        // above 26 do nothing.
        q.c();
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
                // Item 18 puts the settings layout straight into the content area instead of
                // opening another screen.
                contentLayout = inflateLayout(R.layout.main_setting_activity);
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
        homeFragment.onRemoveClick(view);
    }
    public void onRightMenuOpen(View view) {
        // The menu and its callback registration are created once, on first open, and the same
        // instance is reused afterwards.
        if (dialog2 == null) {
            dialog2 = new q(this, findViewById(R.id.parentLayout));
            p.a(this);
        }
        int value = com.rey.material.b.f.b;
        q.a();
    }

    public final void speakText(final String s){
        speakText(s, textToSpeech, speechParams);
    }
    public void onBottomSecondClick(View view) {
        if (viewPager == null) return;

        int value = viewPager.getCurrentItem();
        if (value == BANGLA_TAB){
            startActivity(new Intent(this, GREListActivity.class));
        }else if (value == MODE_FAVORITE_SEARCH) {
            // On the two search tabs, this button opens tab reordering when that is needed;
            // otherwise it calls the tab's own fragment, if one exists.
            if(AppUtils.shouldReorderTabs()){
                onTabReorderClick(null);
            }else{
                if(commonFragment!=null)commonFragment.ar();
            }
        } else if (value == MODE_HISTORY_SEARCH) {
            if(AppUtils.shouldReorderTabs()){
                onTabReorderClick(null);
            }else{
                if(categoryFragment!=null)categoryFragment.ar();
            }
        } else if (value == MODE_FAVORITE || value == MODE_HISTORY || value == MODE_LOG || value == MODE_TEXT) {
            try {
                openDialog(29);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    public void onSaveClick(View view){
        String word = ((EditText)contentLayout.findViewById(R.id.et_word)).getText().toString().trim();
        String meaning = ((EditText)contentLayout.findViewById(R.id.et_meaning)).getText().toString().trim();

        // Empty word or meaning after trimming stops the save with a toast.
        if(word==null||meaning==null||word.trim().isEmpty()||meaning.trim().isEmpty()){
            hideKeyboard(contentLayout.findViewById(R.id.et_meaning));
            AppUtils.showToast(this, "Please insert word and meaning correctly", Toast.LENGTH_LONG);
            return;
        }
        // The insert runs on a worker thread, so the success toast and report below go out before
        // the row is written and whether or not the insert succeeds.
        new Thread(new Runnable() {
            @Override
            public void run() {

                ContentValues values = new ContentValues(2);
                values.put(Database.WORD, word);
                values.put(Database.MEANING, meaning);
                database.insert(Database.TABLE_NAME, null, values);
            }
        }).start();
        contentLayout.findViewById(R.id.et_word).clearFocus();
        contentLayout.findViewById(R.id.et_meaning).clearFocus();
        hideKeyboard(contentLayout.findViewById(R.id.et_meaning));
        AppUtils.showToast(this, word +" is added successfully", Toast.LENGTH_LONG);
        sendWordReport("Adding", "added", AppUtils.formatWord(word), meaning);

        ((EditText)contentLayout.findViewById(R.id.et_word)).setText("");
    }

    /**
     * Counts matches in a background task and writes "<n> Search Result" into the given view. Any
     * error while counting shows 0.
     */
    private final class SearchCountTask extends AsyncTask<Object, Object, Integer> {
        TextView resultView;
        String query;
        boolean exactMatch;
        String language;
        BaseWordListFragment searcher;

        @Override
        protected final Integer doInBackground(final Object[] params) {
            return search();
        }

        @Override
        protected final void onPostExecute(final Integer result) {
            super.onPostExecute(result);
            try {
                // The view may no longer exist when the task finishes, so errors while setting the
                // text are only logged.
                resultView.setText(result.intValue() + " Search Result");
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        public SearchCountTask
                (BaseWordListFragment searcher, TextView resultView, String query, boolean exactMatch,
                 String language) {

            this.resultView = resultView;
            this.query = query;
            this.exactMatch = exactMatch;
            this.language = language;
            this.searcher = searcher;
        }

        private Integer search() {
            try {
                return searcher.countMatches(query, exactMatch, language);
            } catch (final Exception e) {
                e.printStackTrace();
            }
            return 0;
        }

    }




}
