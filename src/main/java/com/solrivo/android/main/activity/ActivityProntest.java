/*
 * Runs a pronunciation quiz: a word list loaded in the background is shown one word at a time, the
 * player speaks it, and the recognizer's ranked results are scored against the word. onDataChanged
 * fills words and resets score, lives and combo, and onStartCheckClick starts listening. The
 * listener given to progressView starts a countdown when the recognizer is ready. Results, a
 * no-match error or a timeout all end up in switch2, which scores the round, updates lives and
 * calls exitScreen to advance. currentIndex, timeBonus, totalScore, lives and combo are shared
 * across these callbacks and the UI thread, and bottom sheets from the popup menu store the word
 * count under "a26" and the source under "a24" for the next load.
 */
package com.solrivo.android.main.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;
import com.github.zagum.speechrecognitionview.RecognitionProgressView;
import com.rey.material.widget.CompoundButton;
import com.solrivo.android.main.adapter.VoiceSearchAdapter;
import com.solrivo.android.main.ads.BannerAdManager;
import com.solrivo.android.main.ads.EmptyStrings;
import com.solrivo.android.main.callback.Alertable;
import com.solrivo.android.main.dictionary.Pair;
import com.solrivo.android.main.itemdecorations.DividerItemDecoration;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceUtil;
import com.solrivo.android.main.view.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class ActivityProntest extends DBhandlerActivityActivity implements PopupMenu.OnMenuItemClickListener
{
    /**
     * Built once here and reused by every startListening call; it asks for free-form English
     * recognition.
     */
    Intent recognizerIntent;
    SpeechRecognizer   speechRecognizer;
    RecognitionProgressView progressView;

    /**
     * Points for answering quickly: set when the recognizer is ready, lowered by the countdown,
     * then added to the score on a match or zeroed otherwise.
     */
    int timeBonus;
    CountDownTimer countDownTimer;

    /**
     * Scales the starting time bonus; it stays 1 in this class, so each round starts at 2000.
     */
    int timeMultiplier = 1;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        AppUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prontest);

        try
        {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        recognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,getPackageName());
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en");

        AppUtils.keepScreenOn(this);

        // Kept in a field so onResume, onPause and onDestroy can schedule, cancel and release it.
        adManager=new BannerAdManager(this,EmptyStrings.emptyText(),new Handler(),(ViewGroup)findViewById(R.id.templateContainer));
    }

    @Override
    protected final void refreshAfterLoad() {

        RecyclerView listMeanings = findViewById(R.id.recycler_view);

        RecyclerView.LayoutManager mLayoutManager2=new WrapContentLinearLayoutManager();
        ((LinearLayoutManager)mLayoutManager2).setOrientation(LinearLayoutManager.VERTICAL);

        listMeanings.setLayoutManager(mLayoutManager2);

        listMeanings.addItemDecoration(new DividerItemDecoration(this,null));
        wordAdapter = new VoiceSearchAdapter(this);
        listMeanings.setAdapter(wordAdapter);

        final int[] colors = new int[5];
        colors[0]=ContextCompat.getColor(this,R.color.color1);
        colors[1]=ContextCompat.getColor(this,R.color.color2);
        colors[2]=ContextCompat.getColor(this,R.color.color3);
        colors[3]=ContextCompat.getColor(this,R.color.color4);
        colors[4]=ContextCompat.getColor(this,R.color.color5);

        // The recognizer reports to progressView, and the listener passed to progressView.setRecognitionListener below
        // supplies the onError, onReadyForSpeech and onResults handling; this must be wired before
        // onStartCheckClick calls startListening.
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        progressView = (RecognitionProgressView)findViewById(R.id.recognition_view);

        speechRecognizer.setRecognitionListener(progressView);

        progressView.setRecognitionListener(new com.github.zagum.speechrecognitionview.adapters.RecognitionListenerAdapter(){

            @Override
            public void onError(int errorCode) {

                // 7: no recognition result matched
                if(errorCode==7)
                {
                    // A null bundle makes switch2 charge the 10-point no-answer penalty and move
                    // on; other error codes leave the round running until the countdown finishes.
                    switch2(null);
                }
            }

            @Override
            public void onReadyForSpeech(Bundle bundle) {

                // The recognition view becomes visible only now, and onSpeakClick refuses to play
                // the word while it is visible.
                findViewById(R.id.recognition_view).setVisibility(View.VISIBLE);
                findViewById(R.id.tap).setVisibility(View.VISIBLE);

                // Cancelling the previous timer keeps a stale countdown from ending a later round.
                if(countDownTimer!=null) countDownTimer.cancel();

                // Ten seconds at 50 ms ticks is about 200 ticks of 5 points, so an unanswered
                // bonus falls from 2000 toward 1000.
                countDownTimer= new CountDownTimer(10000, 50) {

                    public void onTick(long millisUntilFinished) {

                        ActivityProntest.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                timeBonus-=5;
                                ((TextView)findViewById(R.id.tap)).setText(timeBonus+"");
                            }
                        });
                    }

                    public void onFinish() {

                        // Running out of time counts as no answer: switch2 with null deducts 10
                        // and advances to the next word.
                        switch2(null);

                    }
                };

                // Set after the timer is created but before start, so the first tick subtracts
                // from the full 2000.
                timeBonus =timeMultiplier*2000;

                countDownTimer.start();
            }

            @Override
            public void onResults(Bundle bundle) {

                switch2(bundle);

            }
        });
        progressView.a(colors);
        progressView.b(new int[]{20, 24, 18, 23, 16});
        progressView.b();
        progressView.c();
        progressView.d();
        progressView.e();
        progressView.a();

        // Loads the first word list; the game state is reset only when that load reports back.
        onDataChanged();

        initSpeech();

        // setupBackground runs on its own thread, off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                setupBackground();
            }
        }).start();


    }
    List<Pair> words;
    VoiceSearchAdapter wordAdapter;
    /**
     * words is replaced by a new empty list when the worker thread evaluates the call's arguments,
     * and that list goes to AppUtils.loadRandomMeanings with the count stored under "a26" (default
     * 20) and the source under "a24" (default 0). Until the callback runs, clicks see an empty
     * list and get the "No word" toast.
     */
    final void onDataChanged()
    {
        new Thread(new Runnable() {
            @Override
            public void run() {

                AppUtils.loadRandomMeanings(ActivityProntest.this.database, PreferenceUtil.getInt(ActivityProntest.this,"a26", 20), new Alertable() {
                    @Override
                    public void alert() {

                        // Reset the game once the word list is loaded
                        ActivityProntest.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // currentIndex is set to -1 so that exitScreen's increment lands
                                // on the first word, index 0.
                                totalScore = 0;
                                lives = 10;
                                combo = 0;

                                currentIndex =-1;
                                exitScreen();
                                // Redraws the life bars, combo and total score to match the reset
                                // values.
                                refreshLives();
                                onAdsFreeUnlocked();
                                refreshAdsConfig();

                            }
                        });
                    }
                }, PreferenceUtil.getInt(ActivityProntest.this,"a24", 0), words = new ArrayList<Pair>());

            }
        }).start();

    }

    /**
     * Index into words of the word on screen; it is -1 until the first exitScreen.
     */
    int currentIndex=-1;

    @Override
    protected final void speakFromSheet(String utteranceId) {

        if(utteranceId.equals("dead_end"))
        {
            return;
        }
        else {
            TextView term = (TextView) findViewById(R.id.meaning);
            utteranceParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "dead_end");
            speakText(term.getText().toString(), ttsSecondary, utteranceParams);

        }
    }

    @Override
    protected final void handleWordOfDay(Intent i) {

    }

    /**
     * The view's tag must be 1 to 6; it checks the matching option and saves 10, 15, 20, 25, 30 or
     * 50 under "a26", which takes effect on the next onDataChanged. Example: tag 4 checks
     * cb_option4 and stores 25.
     */
    public void onSettingRadioClick(View view)
    {
        int temp = Integer.parseInt(view.getTag().toString());
        boolean[] checks = new boolean[6];
        int i = 0;
        checks[i + temp - 1] = true;
        setOptionChecks(checks);
        switch (temp) {
            case 1:
                setFirstRunFlag(10);
                break;
            case 2:
                setFirstRunFlag(15);
                break;
            case 3:
                setFirstRunFlag(20);
                break;
            case 4:
                setFirstRunFlag(25);
                break;
            case 5:
                setFirstRunFlag(30);
                break;
            case 6:
                setFirstRunFlag(50);
                break;
        }
    }
    /**
     * Number of life bars; capped at 10 by the combo reward and floored at 0 in switch2.
     */
    int lives = 10;
    /**
     * Consecutive rounds whose top result matched; it returns to 0 on a top-result miss or after
     * awarding a life at 3.
     */
    int combo = 0;

    /**
     * Posted to the life row so its measured width is known, then bars are added or removed until
     * the child count equals lives. Each bar is a tenth of the width less 4 dp, with 2 dp margins
     * on every side, so ten bars fill the row. Example: with 7 bars and lives 9, two are added;
     * with lives 5, the last two are removed.
     */
    final void refreshLives()
    {
        findViewById(R.id.life).post(new Runnable() {
            @Override
            public void run() {

                final ViewGroup v = (ViewGroup) findViewById(R.id.life);

                int width = v.getMeasuredWidth();

                int initial = v.getChildCount();

                if(initial<lives)
                for (int i = 0; i < lives-initial+0; i++) {

                    View bar = new View(ActivityProntest.this);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width/10 - AppUtils.dipToPixels(getResources(), 4), LinearLayout.LayoutParams.MATCH_PARENT);
                    int pixelMargin = AppUtils.dipToPixels(getResources(), 2);
                    lp.setMargins(pixelMargin, pixelMargin, pixelMargin, pixelMargin);
                    bar.setLayoutParams(lp);
                    bar.setBackgroundColor(getResources().getColor(R.color.colorSwitchThumbNormal));

                    v.addView(bar);

                }else
                for (int i = initial; i > lives; i--) {

                    // Removes from the end, one per step, until the count reaches lives.
                    v.removeViewAt(i-1);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.prontest_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Any other item, including the home button, closes the screen.
        if(item.getItemId()==R.id.action_option_menu)
        {
            showPopup(this.findViewById(item.getItemId()));
            return true;
        }else {
            finish();
            return true;
        }
    }

    /**
     * Needs a non-empty word list and the RECORD_AUDIO permission. Without a list it opens the
     * source sheet; without the permission it shows a rationale toast or requests it with code 1,
     * and the player must tap again after granting.
     */
    public void onStartCheckClick(View view)
    {

        if(words==null)
        {
            AppUtils.showShortToast(ActivityProntest.this,"No word in the list, Please change word source");

            refreshAdsFreeUi();
        }
        else if(words.size()==0)
        {
            AppUtils.showShortToast(ActivityProntest.this,"No word in the list, Please change word source");

            refreshAdsFreeUi();
        }
        else if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)!= PackageManager.PERMISSION_GRANTED)
        {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                Toast.makeText(this, "Requires RECORD_AUDIO permission", Toast.LENGTH_SHORT).show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            }
        }
        else
        {

            // progressView stays hidden until onReadyForSpeech shows it and starts the countdown;
            // the last round's score preview is hidden meanwhile.
            speechRecognizer.startListening(recognizerIntent);

            progressView.setVisibility(View.GONE);

            ((TextView)findViewById(R.id.tap)).setText("Getting Ready..");

            View preview = findViewById(R.id.preview);

            preview.setVisibility(View.GONE);

        }


    }

    private BannerAdManager adManager;
    @Override
    protected void onDestroy() {
        if(adManager!=null)adManager.destroy();
        super.onDestroy();
    }



    @Override
    protected final void onSheetDismissed() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            adManager.scheduleTimeout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        try {
            adManager.cancelTimeout();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    View dialogView;

    @Override
    protected final void onFavoriteUpdated(boolean add, Pair pair) {

    }

    /**
     * Advances currentIndex and wraps to 0 past the end, so with 20 words the index runs 0 to 19
     * and back to 0; the list is reused until lives run out. The word, its meaning and the tap
     * prompt are then shown on the UI thread.
     */
    final void exitScreen()
    {
        currentIndex += 1;

        if (currentIndex >= words.size()) {
            currentIndex = 0;
        }

        ActivityProntest.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if(words!=null && words.size()!=0)
                {

                    Pair w = words.get(currentIndex);

                    TextView word = (TextView) findViewById(R.id.word);
                    TextView meaning = (TextView) findViewById(R.id.meaning);

                    word.setText(w.getEnglish());
                    meaning.setText(w.getMeaning());

                    TextView tap = (TextView)findViewById(R.id.tap);
                    tap.setVisibility(View.VISIBLE);
                    tap.setText("Tap to speak");

                    progressView.setVisibility(View.GONE);
                }


            }
        });
    }

    /**
     * Scores one round. A null bundle, from a timeout or error 7, costs 10, and an empty result
     * list costs 5. Otherwise each result costs 5 times its rank until one equals the target
     * ignoring case, and later results cost nothing. Example: "hallo", "hello", "help" against
     * "hello" give -5, -0, -0, so the deduction is 5 and the time bonus is kept.
     */
    void switch2(Bundle bundle)
    {
        if (words == null) {

            AppUtils.showShortToast(ActivityProntest.this, "No word in the list, Please change word source");
            return;
        } else if (words.size() == 0) {
            AppUtils.showShortToast(ActivityProntest.this, "No word in the list, Please change word source");
            return;
        }
        ArrayList<String> f = bundle == null ? null : bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);



        // Read before exitScreen advances currentIndex; the lowercasing has no effect on matching,
        // since all comparisons ignore case.
        String target = words.get(currentIndex).getEnglish().toLowerCase();

        if (bundle == null) {

            totalScore -= 10;

        } else if (f == null || f.size() == 0) {

            totalScore -= 5;
        } else {

            View preview = findViewById(R.id.preview);

            preview.setVisibility(View.VISIBLE);

            // Three correct answers in a row earn a life
            if (f.get(0).equalsIgnoreCase(target))
            {
                // Only the first result counts here: a match lower in the list avoids deductions
                // but still resets combo to 0.
                combo++;
                if(combo==3)
                {
                    combo=0;
                    lives = Math.min(lives + 1, 10);
                }
            }
            else combo=0;

            // A fresh list each round is handed to the adapter, so the previous round's rows are
            // replaced.
            lastResults = new ArrayList<>();

            boolean found = false;
            int position = 0;
            int totalDeduction = 0;
            for (String c : f) {
                position++;
                // Once found is true it stays true, so no later result adds a deduction.
                if (!found) found = c.equalsIgnoreCase(target);

                if (!found) {
                    totalDeduction += 5 * position;
                }

                Pair pZ = new Pair(c, found ? "-0" : "-" + (5 * position));

                lastResults.add(pZ);

            }
            wordAdapter.setItems(lastResults);



            // With no match anywhere the speed bonus is forfeited, leaving only the deduction.
            if (!found) timeBonus = 0;

            // Example: score 100, bonus 1500, deduction 5 gives "1595 = 100 + 1500 - 5".
            String calculation = totalScore + " + " + timeBonus + " - " + totalDeduction;

            totalScore += timeBonus;
            totalScore -= totalDeduction;

            calculation = totalScore + " = " + calculation;

            ((TextView) findViewById(R.id.point_preview)).setText(calculation);

            totalDeduction = Math.abs(totalDeduction);

            // Integer division, so a life is lost per full 50 points deducted: four misses cost
            // 5+10+15+20 = 50 and one life, while three misses cost 30 and none.
            lives -= totalDeduction / 50;

            if (lives < 0) lives = 0;

            ((TextView) findViewById(R.id.calculation)).setText(getString(R.string.score_calculation, target));

            // The score preview stays up for 40 seconds unless the next onStartCheckClick hides it
            // first.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    View preview = findViewById(R.id.preview);

                    preview.setVisibility(View.GONE);
                }
            }, 40 * 1000);

        }
        refreshLives();

        // At zero lives the final score is shown and onDataChanged reloads and resets; the
        // no-answer paths never lower lives.
        if(lives<=0)
        {
            ActivityProntest.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppUtils.showShortToast(ActivityProntest.this,"Ended with score: "+totalScore);
                    onDataChanged();
                }
            });
        }

        ActivityProntest.this.refreshAdsConfig();

        // Stops the countdown so its onFinish cannot score this round a second time; the catch
        // covers a timer that was never created.
        try {
            countDownTimer.cancel();
            speechRecognizer.stopListening();
        } catch (Exception e) {
            e.printStackTrace();


        }

        // Always advances, so a missed or timed-out word is not retried.
        exitScreen();

        ActivityProntest.this.onAdsFreeUnlocked();

        ActivityProntest.this.progressView.setVisibility(View.GONE);
    }

    @Override
    protected final void showAppDialog(int id) {

    }

    /**
     * Plays the current word with ttsPrimary at a cost of 20 points, and does nothing while
     * progressView is visible. With "b4" true the id "list_item_mic" lets speakFromSheet follow up
     * with the meaning; otherwise "dead_end" stops after the word.
     */
    public void onSpeakClick(View view)
    {

        if(words==null)
        {
            AppUtils.showShortToast(ActivityProntest.this,"No word in the list, Please change word source");

            refreshAdsFreeUi();
        }
        else if(words.size()==0)
        {
            AppUtils.showShortToast(ActivityProntest.this,"No word in the list, Please change word source");

            refreshAdsFreeUi();
        }
        else
        {

            if(progressView.getVisibility()==View.VISIBLE) return;


            try {

                boolean mic_on = PreferenceUtil.getBoolean(ActivityProntest.this, "b4", false);

                if (!mic_on) {
                    utteranceParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "dead_end");
                } else utteranceParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "list_item_mic");
                speakText(words.get(currentIndex).getEnglish(), ttsPrimary, utteranceParams);
            } catch (Exception e) {
                e.printStackTrace();
                // A failed speak returns before the 20 points are charged.
                return;
            }

            totalScore -= 20;

            ActivityProntest.this.refreshAdsConfig();


        }



    }
    /**
     * Rows shown in the recycler view for the last scored round: each recognized string with its
     * deduction text.
     */
    List<Pair>
        lastResults = new ArrayList<>();

    /**
     * Running score; penalties have no floor, so it can go negative.
     */
    int totalScore=0;

    /**
     * Writes totalScore to the total view on the UI thread, so worker-thread callers can use it.
     */
    final void refreshAdsConfig()
    {
        ActivityProntest.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                ((TextView)findViewById(R.id.total)).setText(totalScore+"");
            }
        });
    }

    /**
     * Shows the current combo; callers must be on the UI thread.
     */
    final void onAdsFreeUnlocked()
    {
        ((TextView)findViewById(R.id.combo)).setText(combo+"");
    }

    @Override
    protected final void refreshContent() {
    }

    @Override
    protected final void onFavoriteChanged(String word, boolean ins) {


    }

    @Override
    protected final String getCategory() {
        return null;
    }

    @Override
    protected final void hideSheet() {

    }

    /**
     * Reuses the spelling menu without its question_type item; onMenuItemClick handles
     * number_of_question and question_source.
     */
    public void showPopup(View v) {
        PopupMenu popup = AppUtils.createPopupMenu(this,v);
        popup.setOnMenuItemClickListener(this);

        MenuInflater inflater = popup.getMenuInflater();
        Menu menu=popup.getMenu();
        inflater.inflate(R.menu.spelling_menu, menu);
        menu.removeItem(R.id.question_type);
        popup.show();
    }

    /**
     * Stores the word count read by onDataChanged and by the count sheet.
     */
    private void setFirstRunFlag(int index)
    {

        PreferenceUtil.saveInt(this, "a26", index);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.number_of_question:
                // The sheet's labels are rewritten and the box matching the stored count is
                // checked; a stored value other than 10, 15, 20, 25, 30 or 50 leaves all boxes
                // unchecked.
                dialogView = inflateSheet(R.layout.mcq_question_number_setting);
                int n = PreferenceUtil.getInt(this, "a26", 20);

                ((TextView)dialogView.findViewById(R.id.text_number_of_words)).setText("Select Number of Words");

                int[] integers = new int[]{10,15,20,25,30,50};

                // Parallel to integers: option i is labelled with integers[i].
                int[] ids = new int[]{R.id.text_view_option1, R.id.text_view_option2, R.id.text_view_option3, R.id.text_view_option4, R.id.text_view_option5, R.id.text_view_option6};

                for(int i=0;i<6;i++)
                {
                    ((TextView)dialogView.findViewById(ids[i])).setText(integers[i]+" words for Spelling");
                }

                switch (n)
                {
                    case 10:
                    {
                        ((CompoundButton)dialogView.findViewById(R.id.cb_option1)).setChecked(true);
                        break;
                    }

                    case 15:
                    {
                        ((CompoundButton)dialogView.findViewById(R.id.cb_option2)).setChecked(true);
                        break;
                    }

                    case 20:
                    {
                        ((CompoundButton)dialogView.findViewById(R.id.cb_option3)).setChecked(true);
                        break;
                    }

                    case 25:
                    {
                        ((CompoundButton)dialogView.findViewById(R.id.cb_option4)).setChecked(true);
                        break;
                    }

                    case 30:
                    {
                        ((CompoundButton)dialogView.findViewById(R.id.cb_option5)).setChecked(true);
                        break;
                    }

                    case 50:
                    {
                        ((CompoundButton)dialogView.findViewById(R.id.cb_option6)).setChecked(true);
                        break;
                    }
                }

                return true;

            case R.id.question_source:
                refreshAdsFreeUi();
                return true;
            default:
                return false;
        }
    }



    /**
     * Opens the source sheet with the stored source checked; also used when the word list is empty
     * so the player can pick another source.
     */
    private void refreshAdsFreeUi()
    {
        dialogView = inflateSheet(R.layout.mcq_question_source);
        checkStartupTasks();
    }

    public void onCloseMCQResultBootmSheet(View v)
    {
        dismissSheet();
    }

    /**
     * Reloading resets score, lives and combo as well as drawing a new word list.
     */
    public void onGenerateQuestionAgain(View view)
    {
        onCloseMCQResultBootmSheet(null);

        onDataChanged();
    }
    /**
     * Values 0 to 3 under "a24" map to cb_option1 to cb_option4; any other value leaves none
     * checked.
     */
    private void checkStartupTasks() {
        int taskAt = PreferenceUtil.getInt(this, "a24", 0);
        switch (taskAt) {
            case 0:

                ((CompoundButton)dialogView.findViewById(R.id.cb_option1)).setChecked(true);
                break;

            case 1:

                ((CompoundButton)dialogView.findViewById(R.id.cb_option2)).setChecked(true);
                break;

            case 2:

                ((CompoundButton)dialogView.findViewById(R.id.cb_option3)).setChecked(true);
                break;

            case 3:

                ((CompoundButton)dialogView.findViewById(R.id.cb_option4)).setChecked(true);
                break;


        }
    }

    /**
     * The tag must be 1 to 4 and is stored zero-based, so tag 2 saves 1 under "a24"; the new
     * source applies on the next onDataChanged.
     */
    public void onSettingQuestionSourceRadioButton(View view)
    {
        int temp = Integer.parseInt(view.getTag().toString());
        boolean[] checks = new boolean[4];
        int i = 0;
        checks[i + temp - 1] = true;
        setOptionChecks(checks);
        PreferenceUtil.saveInt(this, "a24", i + temp - 1);
    }

    /**
     * The catch lets the four-option source sheet use this too: with a four-entry array, the fifth
     * assignment throws after the first four boxes are set, and the exception is caught and
     * printed.
     */
    private void setOptionChecks(boolean[] checks) {
        try {
            ((CompoundButton)dialogView.findViewById(R.id.cb_option1)).setChecked(checks[0]);
            ((CompoundButton)dialogView.findViewById(R.id.cb_option2)).setChecked(checks[1]);
            ((CompoundButton)dialogView.findViewById(R.id.cb_option3)).setChecked(checks[2]);
            ((CompoundButton)dialogView.findViewById(R.id.cb_option4)).setChecked(checks[3]);
            ((CompoundButton)dialogView.findViewById(R.id.cb_option5)).setChecked(checks[4]);
            ((CompoundButton)dialogView.findViewById(R.id.cb_option6)).setChecked(checks[5]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
