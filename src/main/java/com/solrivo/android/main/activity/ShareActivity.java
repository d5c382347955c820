/*
 * Shows a dictionary lookup for text shared into the app or chosen through the text-selection
 * menu, in a small floating window. The mode stored under "b42" picks the path: 1 forwards the
 * text with AppUtils.shareText and closes, 2 searches with no window, and any other value builds
 * the window, a speech engine and the result adapter. A search runs search() and then queryWord(),
 * which gives the query to the HistoryListAdapter. This activity is registered as that adapter's
 * Updatable listener, and update() fills the part-of-speech line, the meaning, the favorite icon
 * and the saved history from the adapter's items. Slow lookups run on plain threads and post their
 * view changes back through uiHandler.
 */
package com.solrivo.android.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.adapter.holder.SuggestTask;
import com.solrivo.android.main.adapter.HistoryListAdapter;
import com.solrivo.android.main.adapter.SuggestionAdapter2;
import com.solrivo.android.main.ads.BannerAdManager;
import com.solrivo.android.main.ads.EmptyStrings;
import com.solrivo.android.main.database.WordDatabase;
import com.solrivo.android.main.callback.Updatable;
import com.solrivo.android.main.dictionary.Pair;
import com.solrivo.android.main.itemdecorations.DividerItemDecoration;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceUtil;
import com.solrivo.android.main.utility.WordHistory;
import com.solrivo.android.main.view.MyAutoComplete;
import com.solrivo.android.main.view.WrapContentLinearLayoutManager;

import java.util.HashMap;
import java.util.List;

public class ShareActivity extends AppCompatActivity implements Updatable {

    @SuppressWarnings("deprecation")
    TextToSpeech tts;
    /**
     * Request parameters passed to every speak() call; they carry the utterance id "eng".
     */
    HashMap<String, String> ttsParams;
    /**
     * Root of the result card, found by setupViews(). While it is null, search() will build the
     * views again, and update() may show a notification.
     */
    View mainView;
    TextView paragraphView;
    TextView partsOfSpeechView;
    WordDatabase dictionary;
    RecyclerView resultList;
    HistoryListAdapter presenter;
    AutoCompleteTextView searchInput;
    Handler uiHandler;
    SuggestTask suggestionTask;
    /**
     * Page size for the word history, set in onCreate as ("K28" + 1) * 5. It stays 0 in mode 2,
     * because onCreate returns before setting it.
     */
    int pageSize;
    SuggestionAdapter2 suggestionAdapter;
    long lastActionTime=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // initAppSettings runs only while "b42" is still 0. The value is read again below, so a
        // mode that the init stores takes effect on this same launch.
        if (PreferenceUtil.getInt(this, "b42", 0) == 0)
            AppUtils.initAppSettings(this);

        super.onCreate(savedInstanceState);

        // Mode 1 hands the shared text to the app's dictionary screen and closes at once, so no window
        // is shown.
        if (PreferenceUtil.getInt(this, "b42", 0) == 1) {
            AppUtils.shareText(getSharedText(),this);
            finish();
            return;
        }else if(PreferenceUtil.getInt(this, "b42", 0) == 2){
            // Mode 2 sets no layout, so search() finds no views, and update() reports the result
            // as a notification instead.
            dictionary= AppUtils.openDictionary(getApplicationContext());
            presenter =new HistoryListAdapter(getApplicationContext(),new Handler());
            presenter.setListener(this);
            search(getSharedText());
            finish();
            return;
        }


        // Chooses where the floating window sits: 0 places it at the top centre, 1 at the centre,
        // and any other value at the bottom centre.
        int layout=PreferenceUtil.getInt(getApplicationContext(),"k71",0);
        if(layout ==0){
            getWindow().getAttributes().gravity= Gravity.TOP|Gravity.CENTER;
        }else if(layout ==1){
            getWindow().getAttributes().gravity= Gravity.CENTER;
        }else
        getWindow().getAttributes().gravity= Gravity.BOTTOM|Gravity.CENTER;


        setContentView(R.layout.instant_scannin);
        // A touch outside the window finishes the activity, like a dialog.
        setFinishOnTouchOutside(true);
        uiHandler = new Handler();
        dictionary = AppUtils.openDictionary(this.getApplicationContext());

        // On a new instance tts is still null, so this call only has an effect if an engine is
        // already held.
        stopSpeech();

        ttsParams = new HashMap<>();
        ttsParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "eng");



        // The engine starts up asynchronously. Speech is only set up once TtsInitListener.onInit
        // is called.
        tts = new TextToSpeech(this,new TtsInitListener());
        presenter =new HistoryListAdapter(getApplicationContext(),new Handler());
        // The adapter loads its first page and theme before the click listeners are attached, and
        // before any search can call setQuery on it.
        presenter.loadFirstPage();
        presenter.setListener(this);
        presenter.loadThemeConfig();

        presenter.setItemClickListener(itemClickListener);
        presenter.setAdClickListener(actionClickListener);
        presenter.setExpandClickListener(suggestionClickListener);

        // For example, a "K28" value of 0 gives a page of 5 history words, and 2 gives 15.
        pageSize=(PreferenceUtil.getInt(this, "K28",0)+1)*5;
        // Loads the word history off the main thread. A failure is only logged, so the window
        // still opens without history.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    WordHistory.getInstance().loadHistory(dictionary,pageSize);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).start();

        try {
            // Only text/plain intents search at once. A null type throws inside the try and is
            // caught, so no search runs.
            if (getIntent().getType().equals("text/plain")) {
                    search(getSharedText());
            }
        }catch (Exception e){
            e.printStackTrace();
        }


        // Before the third launch the parent of the ad container is hidden, and onCreate returns
        // early. adLoader then stays null, which onDestroy checks for.
        if(AppUtils.getLaunchCount(this)<3) {
            ((ViewGroup)findViewById(R.id.templateContainer).getParent()).setVisibility(View.GONE);
            return;
        }
        adLoader=new BannerAdManager(this, EmptyStrings.emptyText(),"YOUR_AD_UNIT_ID",new Handler(),(ViewGroup)findViewById(R.id.templateContainer));
    }
    /**
     * Returns the text to look up, converted by AppUtils.convert whenever needsConversion says so.
     * EXTRA_TEXT wins if it is not blank. EXTRA_PROCESS_TEXT is tried only when EXTRA_TEXT is
     * absent, and "" is returned otherwise.
     */
    private String getSharedText(){
        String text=null;
        try {
           text= getIntent().getStringExtra(Intent.EXTRA_TEXT);
            if(text !=null && !text.trim().equals("")) {
                if(AppUtils.needsConversion(text)) return AppUtils.convert(text);
                else return text;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // The fallback runs only for a null EXTRA_TEXT. A blank value such as "  " skips it and
        // falls through to return "".
        if(text ==null){
            try{
            // If EXTRA_PROCESS_TEXT is missing, toString() throws, the exception is caught, and
            // the method returns "".
            text= getIntent().getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT).toString();
                if(AppUtils.needsConversion(text)) return AppUtils.convert(text);
                else return text;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Callback for the speech engine created in onCreate. The enabled flag is true and nothing
     * shown here clears it.
     */
    private final class TtsInitListener implements TextToSpeech.OnInitListener {

        boolean enabled=true;

        public TtsInitListener() {
        }

        @Override
        public final void onInit(int status) {
            if(!enabled) return;
            // tts is read into a local and null-checked, because stopSpeech() may already have
            // shut the engine down and cleared the field.
            final TextToSpeech engine = tts;
            if (status == TextToSpeech.SUCCESS) {
                if (engine != null) {
                    try {
                        // Registers a progress listener whose callbacks do no work.
                        engine.setOnUtteranceProgressListener(new UtteranceProgressListener(){

                            @Override
                            public void onStart(String utteranceId) {

                            }

                            @Override
                            public void onDone(String utteranceId) {

                                if(utteranceId.equals("stop"))
                                {

                                }
                            }

                            @Deprecated
                            @Override
                            public void onError(String utteranceId) {
                            }
                        });
                    }catch (Exception e){ e.printStackTrace(); }
                }
            } else if(PreferenceUtil.getBoolean(ShareActivity.this,"a16",true))
                AppUtils.showToastWithDuration(ShareActivity.this,"Sorry, We could not check text to speech engine",1);

            // The locale is set on a background thread whether or not startup succeeded. Any
            // failure, such as a null engine, is only logged.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        AppUtils.setSpeechLocale(tts, getApplicationContext());
                    }catch (Exception e){e.printStackTrace();}
                }
            }).start();

        }
    }
    @Override
    protected void onDestroy() {
        // Clearing mainView first means any update() still running afterwards skips the
        // favorite-icon work.
        mainView= null;

        stopSpeech();
        if(adLoader !=null) adLoader.destroy();
        super.onDestroy();
    }

    /**
     * QUEUE_ADD plays the text after whatever is already speaking, instead of cutting it off. Any
     * exception, including one from a null engine, shows the install-engine toast instead.
     */
    private void speak(String text) {
        try{
            tts.speak(text, TextToSpeech.QUEUE_ADD, ttsParams);
        }catch (Exception e){

            try{
                String error="You need to install text to speech engine, Please do it to get this function working properly";

                AppUtils.showToastWithDuration(new ContextThemeWrapper(this,AppUtils.getThemeResId(getApplicationContext())),error,1);
            }catch (Exception ex){ex.printStackTrace();}
        }
    }
    private View.OnClickListener itemClickListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(presenter ==null) return;
            // Each result row's view carries its adapter position as an Integer tag.
            int position=(Integer)v.getTag();

            presenter.toggleItem(position);

        }
    };
    private View.OnClickListener actionClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches the row action buttons by view id. The mic button's tag holds a Pair, and
            // the others hold an Integer position.
            switch (v.getId()) {
                case R.id.mic:
                    speak(((Pair) v.getTag()).getEnglish());
                    break;
                case R.id.add:
                    onHistoryAddToFavoriteClick(v);
                    break;

                case R.id.del:
                    onHistoryDelClick(v);
                    break;
                case R.id.remove:
                    onRemoveFromFavoriteClick(v);
                    break;


            }
        }
    };
    /**
     * Passes the tagged row position to presenter.loadPage.
     */
    public void onHistoryDelClick(View v) {

        int position=(Integer) v.getTag();
        presenter.loadPage(position);

    }
    /**
     * Reads the Pair at the tagged position and shows a themed toast with its English word.
     */
    public void onHistoryAddToFavoriteClick(View v) {
        int position=(Integer) v.getTag();
        Pair p=presenter.getItem(position);

        AppUtils.showToastWithDuration(new ContextThemeWrapper(this,AppUtils.getThemeResId(getApplicationContext())),"\""+ p.getEnglish() +"\" added to favorite",Toast.LENGTH_LONG);

    }
    public void onRemoveFromFavoriteClick(View v) {

        int position=(Integer) v.getTag();
        // getItem may return null, and then no toast is shown.
        Pair p=presenter.getItem(position);
        if(p !=null) {
            AppUtils.showToastWithDuration(new ContextThemeWrapper(this,AppUtils.getThemeResId(getApplicationContext())),"\""+ p.getEnglish() +"\" removed from favorite",Toast.LENGTH_LONG);
        }
    }
    private BannerAdManager adLoader;
    @Override
    public final void update() {
        final String text=presenter.getResultText();
        int layout=0;

        if(mainView !=null){
            layout=(Integer)(mainView.findViewById(R.id.settings).getTag());
        }

        // No window and mode 2: the adapter's result text is shown as a notification.
        if(mainView ==null && PreferenceUtil.getInt(getApplicationContext(),"b42",0) ==2){
            AppUtils.showNotification(getApplicationContext(),null,getString(R.string.app_name),text,text,4,false,4);
        }
        else {
            if(partsOfSpeechView !=null) {
                partsOfSpeechView.setVisibility(View.VISIBLE);
                partsOfSpeechView.setText(text);

                // The meaning lookup touches the database, so it runs off the main thread and
                // posts only the view update. It is skipped for zero items or more than one.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (uiHandler == null) return;
                        if (presenter == null) return;
                        final List<Pair> list = presenter.getItems();
                        if (dictionary == null || list == null || list.size() == 0)
                            return;
                        if (list.size() > 1) return;
                        try {
                            final String meaning = AppUtils.getMeaning(list.get(0).getEnglish(), dictionary);
                            uiHandler.post(new Runnable() {

                                @Override
                                public void run() {

                                    if (meaning != null) {
                                        paragraphView.setVisibility(View.VISIBLE);
                                        paragraphView.setText(meaning);
                                        // The meaning starts collapsed to 3 lines, and a tap on
                                        // paragraphView switches it between 3 and 20.
                                        paragraphView.setMaxLines(3);
                                    } else {
                                        paragraphView.setVisibility(View.GONE);

                                    }

                                }
                            });
                        }catch (IndexOutOfBoundsException e){e.printStackTrace();}
                    }
                }).start();
            }


            if(mainView !=null) {

                View v = mainView.findViewById(R.id.favorite_icon);

                List<Pair> list = presenter.getItems();
                // True only for exactly one item. The favorite icon is then gold or white
                // according to that word's favorite state.
                if (list != null && list.size() != 0 && list.size() <= 1) {
                    boolean fav=AppUtils.isFavoriteWord(list.get(0).getEnglish(),dictionary);
                    updateFavoriteIcon(fav,(ImageView) v);
                }
            }
        }

        // Saves results to the history for both the window and mode 2. With the defaults, a single
        // result is saved ("k79" true) and several results are not ("k86" false). For example, 3
        // results with "k86" unset save nothing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if(presenter == null) return;
                final List<Pair> list=presenter.getItems();
                if(uiHandler ==null || dictionary ==null || list == null || list.size() == 0) return;

                boolean cacheSingle=getBooleanPref("k79",true);
                if(list.size()==1 && !cacheSingle) return;
                boolean cacheMultiple=getBooleanPref("k86",false);
                if(list.size()>1 && !cacheMultiple) return;

                for(Pair p:list) {
                    try {
                        AppUtils.saveToHistory(p.getEnglish(),p.getMeaning(),dictionary,getApplicationContext());
                    }catch (Exception e){e.printStackTrace();}
                }

                // recordWord runs on the UI thread after all the saves, so WordHistory reflects
                // the stored words in order.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            for (Pair p : list) {
                                WordHistory.getInstance().recordWord(p.getEnglish(), pageSize);
                            }
                        }catch (Exception e){e.printStackTrace();}
                    }
                });
            }
        }).start();

    }


    private void updateFavoriteIcon(boolean fav,ImageView view){
        if(fav) AppUtils.setColorFromResource(this,view,R.color.gold);

        else AppUtils.setColorFromResource(this,view,R.color.white);
    }
    /**
     * Searches again for the word at WordHistory's current position, if it has a valid one, and
     * refreshes the arrow buttons in either case.
     */
    private void resumeSearch() {
        if (WordHistory.getInstance().hasValidPosition()) {
            search(WordHistory.getInstance().getCurrentWord());
        }

        WordHistory.getInstance().updateButtons();
    }

    /**
     * Builds the result card the first time search() runs. If the layout has no main_layout, as in
     * mode 2, it returns at once, and every view field set below stays null.
     */
    private void setupViews() {
        mainView = findViewById(R.id.main_layout);
        if(mainView ==null)return;

        // The settings button carries 35 as its tag. onInstantSettingsClick sends this value on as
        // "layout_id".
        mainView.findViewById(R.id.settings).setTag((Integer)35);

        resultList = (RecyclerView) mainView.findViewById(R.id.rv);


        WrapContentLinearLayoutManager lm = new WrapContentLinearLayoutManager();
        resultList.setLayoutManager(lm);
        resultList.addItemDecoration(new DividerItemDecoration(this, null));
        resultList.setAdapter(presenter);

        // WordHistory keeps the left and right buttons so that updateButtons() can change their
        // state.
        WordHistory.getInstance().setButtons(mainView.findViewById(R.id.left), mainView.findViewById(R.id.right));


        searchInput = (AutoCompleteTextView) mainView.findViewById(R.id.auto_text);
        if (searchInput != null) {
            suggestionAdapter = new SuggestionAdapter2(this,R.layout.item_suggestion);
            suggestionAdapter.setNotifyOnChange(true);
            searchInput.setHint(AppConstants.SEARCH_HINT);
            searchInput.setAdapter(suggestionAdapter);
        }

        ((MyAutoComplete) searchInput).setKeyListener(new MyAutoComplete.PreImeKeyListener(){

            @Override
            public void onPreImeKey(KeyEvent event) {
                try{
                    if(event.getKeyCode()==KeyEvent.KEYCODE_BACK)
                        AppUtils.hideKeyboard(ShareActivity.this, searchInput);
                }catch (Exception e){e.printStackTrace();}
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_DONE ||actionId == EditorInfo.IME_ACTION_GO||actionId == EditorInfo.IME_ACTION_SEARCH) {
                    try{
                        AppUtils.hideKeyboard(ShareActivity.this, searchInput);
                        search(searchInput.getText().toString());

                        // Returning false leaves the editor action unconsumed, so the default
                        // handling still runs after the search.
                        return false;
                    }catch (Exception e){e.printStackTrace();}
                    return false;
                }
                return false;
            }
        });
        searchInput.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try{
                    AppUtils.hideKeyboard(ShareActivity.this, searchInput);
                    String text=suggestionAdapter.getItemAt(position);
                    // Only the part before the first "=" is searched. For example, a suggestion
                    // "apple=..." searches "apple", and one without "=" is searched whole.
                    final int i=text.indexOf("=");
                    if(i !=-1) text=text.substring(0,i);


                    search(text);

                }catch (Exception e){e.printStackTrace();}
            }
        });

        searchInput.addTextChangedListener(new TextWatcher(){

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                try{
                    // Cancels any suggestion lookup still running, so results for older text
                    // cannot replace newer ones.
                    if(suggestionTask !=null) {
                        suggestionTask.cancel(true);
                        suggestionTask =null;
                    }

                    if(s==null || s.length()==0){
                        // An empty box clears the suggestions, unless "a10" is set. In that case
                        // the recent words are offered instead.
                        if(!PreferenceUtil.getBoolean(ShareActivity.this,"a10",false))
                            showSuggestions(null);
                        else {
                            List<String> list =WordHistory.getInstance().getRecentWords();
                            if(list !=null && list.size()!=0) showSuggestions(list);
                        }
                    }

                    // A change made by choosing a drop-down item does not start a new lookup.
                    if(searchInput.isPerformingCompletion()) return;
                    String text=s.toString();
                    if(text ==null || text.isEmpty()) return;
                    // One leading space or punctuation mark is removed by setting the text again,
                    // which fires this listener once more. For example, " ,run" becomes ",run" and
                    // then "run" over two passes.
                    if(text.startsWith(" ") ||text.startsWith("'") ||text.startsWith("\"")||text.startsWith(";")||
                            text.startsWith(",")||text.startsWith(":")||text.startsWith("?")||text.startsWith("!")){
                        s=text.substring(1);
                        searchInput.setText(s);
                        return;
                    }

                    if(dictionary ==null) return;
                    // A "b44" limit of -1 turns suggestions off.
                    if(PreferenceUtil.getInt(getApplicationContext(),"b44",AppConstants.SUGGESTION_LIMIT_DEFAULT) ==-1)return;
                    suggestionTask=new SuggestTask(dictionary,searchInput,PreferenceUtil.getInt(getApplicationContext(),"b44",AppConstants.SUGGESTION_LIMIT_DEFAULT),pageSize,getApplicationContext(), new SuggestTask.SuggestionCallback() {
                        @Override
                        public void onResult(List<String> result) {
                            showSuggestions(result);
                        }
                    });
                    suggestionTask.execute();
                }catch (Exception e){ e.printStackTrace(); }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    searchInput.requestFocus();
                    // The keyboard is shown 200 ms after the focus request, not straight away with
                    // it.
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AppUtils.showKeyboard(ShareActivity.this, searchInput);
                        }
                    },200);
                }catch (Exception e){e.printStackTrace();}
            }
        });



        mainView.findViewById(R.id.expand).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {onExpandClick(v);}
        });
        mainView.findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button calls moveNext and the right button calls movePrevious, and each
                // then calls resumeSearch().
                WordHistory.getInstance().moveNext();
                resumeSearch();
            }
        });
        mainView.findViewById(R.id.right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WordHistory.getInstance().movePrevious();
                resumeSearch();
            }
        });
        mainView.findViewById(R.id.volume_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {onSpeakClick(null);}
        });
        // The icon's tag holds the last searched text, which search() sets, and that text is
        // opened in the app's dictionary screen.
        mainView.findViewById(R.id.icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is finished and the text is handed on. mainView is cleared, so no
                // later update() touches the favorite icon.
                finish();
                AppUtils.shareText((String)v.getTag(),ShareActivity.this);
                mainView =null;
            }
        });

        mainView.findViewById(R.id.favorite_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {onFavClick(v);}
        });


        mainView.findViewById(R.id.settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() runs first, but mainView is still set, so onInstantSettingsClick does
                // not return early.
                finish();
                onInstantSettingsClick(null);
            }
        });

        mainView.findViewById(R.id.show_more_option).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // When "k68" is on, which is the default, an outside touch on the card also finishes the
        // activity. Returning false leaves the event unconsumed.
        if(getBooleanPref("k68",true)) {
            mainView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        finish();
                    }

                    return false;
                }
            });
        }

        paragraphView=(TextView) mainView.findViewById(R.id.paragraph);
        partsOfSpeechView=(TextView) mainView.findViewById(R.id.parts_of_speech);
        // A tap switches the meaning between 3 and 20 visible lines.
        paragraphView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tv=(TextView)v;
                if(tv.getMaxLines()==3)tv.setMaxLines(20);else tv.setMaxLines(3);
            }
        });

        searchInput.requestFocus();

    }

    /**
     * Opens settings on tab 2 and passes the settings button's tag as "layout_id". The call does
     * nothing once mainView has been cleared.
     */
    public void onInstantSettingsClick(View v) {

        if(mainView ==null) return;

        final Intent intent = new Intent(this, ActivitySettings.class);
        intent.putExtra("tab",2);
        intent.putExtra("layout_id",((Integer) mainView.findViewById(R.id.settings).getTag()).intValue());
        // The intent is started with FLAG_ACTIVITY_NEW_TASK, so settings opens in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // Clearing mainView means a later search() builds the views again through setupViews.
        mainView =null;
    }

    /**
     * Switches the favorite state of the first result only, shows a toast, and colors the icon for
     * the new state, which is the opposite of fav.
     */
    public void onFavClick(View v) {
        List<Pair> list=presenter.getItems();
        if(list ==null || list.size()==0) return;
        if(list.get(0) ==null) return;
        boolean fav=AppUtils.isFavoriteWord(list.get(0).getEnglish(),dictionary);
        if(fav){
            AppUtils.deleteFavoriteWord(list.get(0).getEnglish(),dictionary);
            try{Toast.makeText(new ContextThemeWrapper(this,AppUtils.getThemeResId(getApplicationContext())),"\""+list.get(0).getEnglish()+"\" removed from favorite",Toast.LENGTH_LONG).show();}
            catch (Exception e){e.printStackTrace();}

        }else{
            AppUtils.saveFavoriteWord(list.get(0).getEnglish(),list.get(0).getMeaning(),dictionary);
            try{Toast.makeText(new ContextThemeWrapper(this,AppUtils.getThemeResId(getApplicationContext())),"\""+list.get(0).getEnglish()+"\" added to favorite",Toast.LENGTH_LONG).show();}
            catch (Exception e){e.printStackTrace();}
        }

        presenter.notifyItemChanged(1);



        updateFavoriteIcon(!fav,(ImageView) v);

    }
    /**
     * Shows or hides the result list and swaps the arrow icon to match.
     */
    public void onExpandClick(View v) {

        try
        {
            final ImageView view=(ImageView)v;
            if(resultList.getVisibility() ==View.VISIBLE){
                resultList.setVisibility(View.GONE);
                AppUtils.setImageFromResource(getApplicationContext(),view, R.drawable.double_down);
            } else {

                resultList.setVisibility(View.VISIBLE);
                AppUtils.setImageFromResource(getApplicationContext(),view, R.drawable.double_up);
                // When the list opens with exactly one row, row 0 is also toggled, as a row click
                // would do.
                if (presenter.getDataCount() == 1) presenter.toggleItem(0);

            }
        }catch (Exception e){e.printStackTrace();}

    }
    /**
     * Speaks only the first space-separated token of the part-of-speech line. For example, "alpha
     * beta" speaks "alpha". Blank text speaks nothing.
     */
    public void onSpeakClick(View v) {
        if(partsOfSpeechView ==null) return;
        String word=partsOfSpeechView.getText().toString();
        if(word ==null || word.trim().isEmpty())return;

        String [] parts=word.split(" ");
        if(parts !=null && parts.length>0)   speak(parts[0]);
    }
    /**
     * A null or empty list clears the drop-down. Otherwise the list replaces the adapter's items
     * and the drop-down is shown.
     */
    private void showSuggestions(List<String> list){
        if(list ==null || list.size()==0) {
            suggestionAdapter.clear();
            suggestionAdapter.notifyDataSetChanged();
            return;
        }

        suggestionAdapter.setItems(list);
        suggestionAdapter.notifyDataSetChanged();
        searchInput.showDropDown();

    }
    protected View.OnClickListener suggestionClickListener=new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            String text=((TextView)v).getText().toString();

            search(text);

        }
    };
    /**
     * On the first call it builds the views. Later calls reset the settings tag to 35 and blank
     * the previous meaning and part-of-speech text. The icon is tagged with the text so its click
     * can forward it.
     */
    final void search(String text){
        if(mainView ==null){
            setupViews();
        }
        else {
            mainView.findViewById(R.id.settings).setTag((Integer)35);
            try{
                paragraphView.setText("");
                partsOfSpeechView.setText("");
            }catch (Exception e){e.printStackTrace();}
        }
        if(mainView !=null) {
            mainView.setVisibility(View.VISIBLE);
            mainView.findViewById(R.id.card_view).setVisibility(View.VISIBLE);
            mainView.findViewById(R.id.icon).setTag(text);
        }

        queryWord(text);
        // Focus is cleared after the query, so the keyboard does not stay up over the results.
        if(searchInput !=null)searchInput.clearFocus();
    }
    /**
     * Clears the input box, which fires onTextChanged with empty text and so updates the
     * suggestions. Empty text hides the result container and returns without querying. Otherwise
     * the container is shown and the adapter gets the whole text through setQuery.
     */
    private void queryWord(String text) {
        if (searchInput != null)
            searchInput.setText("");

        if (text == null || text.isEmpty()) {
            if(mainView !=null) mainView.findViewById(R.id.container).setVisibility(View.GONE);
            return;
        }
        if(mainView !=null)
        mainView.findViewById(R.id.container).setVisibility(View.VISIBLE);


        String[] s = text.split("\\s");

        if (s == null) {
            presenter.clearItems();
            presenter.notifyDataSetChanged();
            return;
        }
        presenter.setQuery(text);
    }
    /**
     * Stops any speech, shuts the engine down and clears the field, so repeated calls do nothing
     * after the first.
     */
    private void stopSpeech() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
        }
    }
    /**
     * Reads the preference through the application context.
     */
    private boolean getBooleanPref(String key,boolean defaultVal){
        return PreferenceUtil.getBoolean(getApplicationContext(),key,defaultVal);
    }
}
