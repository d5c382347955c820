/*
 * Runs a timed spelling game: a background thread turns the quiz from AppUtils.buildQuiz into
 * hint/word pairs, and each word is then shown as one empty box per letter plus shuffled letter
 * tiles that the player taps in order. A Timer ticks every 100 ms on the main handler, filling the
 * progress bar until the word is solved or time runs out. Both of those paths end in
 * onAdsFreeUnlocked, which scores the word, moves questionIndex on and shows the finish summary
 * after the last word. Popup setting sheets pause the timer and write the word count, word source
 * and word type to PreferenceUtil keys, and closing a sheet resumes the timer.
 */
package com.solrivo.android.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bddroid.android.prepbangla.R;
import com.rey.material.widget.CompoundButton;
import com.solrivo.android.main.ads.BannerAdManager;
import com.solrivo.android.main.ads.EmptyStrings;
import com.solrivo.android.main.callback.Alertable;
import com.solrivo.android.main.dictionary.CompactSizeCalculator;
import com.solrivo.android.main.dictionary.Option;
import com.solrivo.android.main.dictionary.Pair;
import com.solrivo.android.main.dictionary.Question;
import com.solrivo.android.main.dictionary.SizeCalculator;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceUtil;
import com.solrivo.android.main.view.CircleCountView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The screen's state lives in the fields below and is reset by onDataChanged; the click handlers
 * named in the layout drive it forward.
 */
public class ActivitySpellingTest extends DBhandlerActivityActivity implements PopupMenu.OnMenuItemClickListener, Alertable {
    TextView startGameView, bonusView, correctCountView, wrongCountView;
    TextView nextQuestionView, answerView, questionView, levelView;
    LinearLayout levelFinishLayout, questionBoardLayout, boardLayout;
    TextView totalScoreView;
    View settingView, bottomBar;
    TextView[] letterBoxes;
    ProgressBar progressBar;
    ImageView rightArrowView;
    Timer countdownTimer;
    /**
     * Number of letters of the current word already matched, which is also the index of the next
     * letter box to fill.
     */
    int answerIndex = 0;
    /**
     * Position in words of the word being played; it can equal words.size() once the last word is
     * done.
     */
    int questionIndex = 0;
    List<WordEntry> words = new ArrayList<>();
    /**
     * Base points for a completed word, before the time bonus is added.
     */
    int pointsPerWord = 20;
    /**
     * Time limit in milliseconds for the current word, set by setupQuestion; elapsedTime counts up
     * toward it in steps of 100.
     */
    int totalTime = 0;
    int score = 0;
    int correctWords = 0;
    int wrongWords = 0;
    int elapsedTime = 0;

    private BannerAdManager adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.keepScreenOn(this);
        // The catch covers getSupportActionBar() returning null, as it does when the theme has no
        // action bar.
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }

        setContentView(R.layout.activity_spelling);

    }

    @Override
    protected final void refreshAfterLoad() {
        // Views are looked up here rather than in onCreate, and the score views must exist before
        // onDataChanged writes "0" into them.
        boardLayout = (LinearLayout) findViewById(R.id.board);
        questionBoardLayout = (LinearLayout) findViewById(R.id.question_board);
        questionView = (TextView) findViewById(R.id.tv_question);
        levelFinishLayout = (LinearLayout) findViewById(R.id.level_finis_layout);
        totalScoreView = (TextView) findViewById(R.id.totalScore);
        levelView = (TextView) findViewById(R.id.level);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        answerView = (TextView) findViewById(R.id.tv_answer);
        nextQuestionView = (TextView) findViewById(R.id.nextQuestion);
        rightArrowView = (ImageView) findViewById(R.id.right_arrow);
        bottomBar = findViewById(R.id.bottom_bar);
        startGameView = (TextView) findViewById(R.id.tv_start_game);
        bonusView = (TextView) findViewById(R.id.tv_bonus);
        correctCountView = (TextView) findViewById(R.id.number_of_correct_ans);
        wrongCountView = (TextView) findViewById(R.id.number_of_wrong_answer);
        onDataChanged();
        initSpeech();

        adManager = new BannerAdManager(this, EmptyStrings.emptyText(), new Handler(),
                (ViewGroup) findViewById(R.id.templateContainer));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The catch also covers adManager still being null when refreshAfterLoad has not run yet.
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

    /**
     * Hides the intro screen at once, then builds the word list off the main thread because
     * buildQuiz reads the database.
     */
    public void onStartClick(View view) {
        findViewById(R.id.initial_screen).setVisibility(View.GONE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                int questionSourcePref = PreferenceUtil.getInt(ActivitySpellingTest.this, "a20", 0);
                SizeCalculator calculator = new CompactSizeCalculator(ActivitySpellingTest.this);
                // A total size of 0 means no word type is enabled; in that case, or when the quiz
                // comes back empty, words keeps whatever it already held.
                if (calculator.getTotalSize() != 0) {
                    List<Question> questionList = AppUtils.buildQuiz(database, ActivitySpellingTest.this, questionSourcePref, calculator);
                    if (questionList.size() != 0) {
                        words.clear();
                        for (Question question : questionList) {
                            // The question text becomes the hint and the text of the first option
                            // becomes the word to spell.
                            words.add(new WordEntry(question.getText(), ((Option) question.getOptions().get(0)).getText()));
                        }
                    }
                }
                // View changes must happen on the UI thread, so setup and the timer start are
                // posted back there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setupQuestion();
                        startTimer();
                        startGameView.setVisibility(View.GONE);
                    }
                });
            }

        }).start();
    }

    /**
     * Speaks the tapped view's text with ttsPrimary; preference b4 picks the utterance id, and
     * "dead_end" makes speakFromSheet skip the follow-up reading of the hint.
     */
    public void onAnsClick(View view) {

        if (!PreferenceUtil.getBoolean(this, "b4", false)) {
            utteranceParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "dead_end");
        } else {
            utteranceParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "list_item_mic");

        }
        speakText(((TextView) view).getText().toString(), ttsPrimary, utteranceParams);
    }


    /**
     * Resets the counters and the displayed scores for a new round; the word list itself is left
     * as it is.
     */
    private void onDataChanged() {
        questionIndex = 0;
        answerIndex = 0;
        correctWords = 0;
        wrongWords = 0;
        score = 0;
        totalScoreView.setText("0");
        correctCountView.setText("0");
        wrongCountView.setText("0");
    }

    /**
     * Lays out the current word: the hint text, the time limit, one blank box per letter, then the
     * tiles through refreshAdsConfig. When questionIndex is past the end, nothing is drawn.
     */
    private void setupQuestion() {

        answerIndex = 0;
        elapsedTime = 0;
        if (words != null) {
            if (questionIndex < words.size()) {
                questionView.setText(words.get(questionIndex).hint);
                // Four seconds per letter: a 5-letter word gets 5 * 4 * 1000 = 20000 ms.
                totalTime = exitScreen().length() * 4 * 1000;
                progressBar.setMax(100);
                progressBar.setProgress(0);
                String ans = exitScreen();
                letterBoxes = new TextView[ans.length()];
                boardLayout.removeAllViews();
                // Width 0 with weight 1 lets every letter box take an equal share of the board's
                // width.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                param.gravity = Gravity.CENTER_VERTICAL;
                param.weight = 1.0f;
                param.setMargins(2, 1, 2, 1);
                for (int i = 0; i < ans.length(); i++) {
                    letterBoxes[i] = new TextView(this);
                    letterBoxes[i].setLayoutParams(param);
                    letterBoxes[i].setBackground(getResources().getDrawable(R.drawable.spelling_test_char_background));
                    letterBoxes[i].setText("");
                    letterBoxes[i].setGravity(Gravity.CENTER);
                    letterBoxes[i].setTextSize(getResources().getInteger(R.integer.spelling_answer_board_text));
                    letterBoxes[i].setMinWidth(40);
                    boardLayout.addView(letterBoxes[i]);
                }
                refreshAdsConfig();
            }
        }

    }

    /**
     * Returns the word being played. Past the end of the list it shows the finish summary and
     * returns "", so any caller checking lengths sees 0.
     */
    private String exitScreen() {
        if (questionIndex < words.size())
            return words.get(questionIndex).word;
        else {
            refreshAdsFreeUi();
            return "";
        }
    }

    /**
     * Builds the tappable letter tiles in random order, up to four per row across four rows, so at
     * most sixteen tiles are placed. A 6-letter word gives rows of 4 and 2, followed by two empty
     * rows.
     */
    private void refreshAdsConfig() {
        String word = exitScreen();
        questionBoardLayout.removeAllViews();
        int row = 0;
        int index = 0;
        int columnsPerRow = 4;
        int totalRows = 4;
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < word.length(); i++) {
            list.add(i);
        }
        // Shuffling indices rather than characters keeps repeated letters as separate tiles.
        Collections.shuffle(list);
        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout row_layout = null;
        while (row < totalRows) {
            row_layout = new LinearLayout(this);
            row_layout.setLayoutParams(param2);
            row_layout.setOrientation(LinearLayout.HORIZONTAL);
            int coloms = 0;
            while (coloms < columnsPerRow && index < exitScreen().length()) {
                row_layout.addView(
                        createOptionCircularText("" + word.charAt(list.get(index))));
                coloms++;
                index++;
            }
            questionBoardLayout.addView(row_layout);
            row++;
        }
    }

    /**
     * Inflates one round letter tile; its click handler checks the tapped letter against the next
     * expected letter of the current word.
     */
    private View createOptionCircularText(final String text) {
        View view = LayoutInflater.from(ActivitySpellingTest.this).inflate(R.layout.circular_text, null);
        CircleCountView optionView = (CircleCountView) view;
        optionView.setText(text);
        optionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isVisible = false;
                // Both sides are lower-cased, so tile case never matters for a match.
                String letter = ((CircleCountView) v).getText().toString().toLowerCase();
                if (answerIndex < exitScreen().length() && letter != null) {
                    // A correct letter goes into the next box and the tile is hidden so it cannot
                    // be used twice. A wrong letter costs one point and shakes the tile, which
                    // stays visible.
                    if (exitScreen().toLowerCase().charAt(answerIndex) == letter.charAt(0)) {
                        letterBoxes[answerIndex].setText(letter);
                        answerIndex++;
                        isVisible = true;
                    } else {
                        score--;
                        setAnimation(v);
                    }
                }
                if (isVisible) {
                    v.setVisibility(View.INVISIBLE);
                }
                // All letters matched: the word scores pointsPerWord plus one point for each whole
                // second left. With totalTime 20000 and elapsedTime 7300, the bonus is 12700 /
                // 1000 = 12, for 32 points.
                if (answerIndex == exitScreen().length()) {
                    correctWords++;
                    correctCountView.setText("" + correctWords);
                    score += pointsPerWord;
                    int bonus = (totalTime - elapsedTime) / 1000;
                    // Once elapsedTime has passed totalTime the difference is negative, so the
                    // bonus is clamped to 0.
                    bonus = bonus >= 0 ? bonus : 0;
                    score += bonus;
                    bonusView.setText("+".concat(String.valueOf(bonus)));
                    totalScoreView.setText("" + score);
                    // The same handler as a timeout, which stops the timer and advances to the
                    // next word; answerIndex now equals the word length, so no wrong answer is
                    // counted.
                    onAdsFreeUnlocked();
                }
            }
        });
        return view;
    }

    public void onSettingOption(View view) {
        showPopup(view);
    }


    /**
     * stopSpeech cancels the countdown, so the word is paused while the menu and its sheet are
     * open; elapsedTime is kept, and onSheetDismissed resumes the timer.
     */
    public void showPopup(View v) {
        stopSpeech();
        PopupMenu popup = AppUtils.createPopupMenu(this, v);
        popup.setOnMenuItemClickListener(this);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.spelling_menu, popup.getMenu());
        try {
            popup.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each menu item inflates a settings sheet into settingView and pre-checks it from the saved
     * preferences; the radio and checkbox handlers below then act on that same settingView.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {

            case R.id.number_of_question:
                settingView = inflateSheet(R.layout.mcq_question_number_setting);
                // Key a25 holds the word count, with 20 as the default; a stored value outside the
                // six choices leaves every option unchecked.
                final int temp = PreferenceUtil.getInt(ActivitySpellingTest.this, "a25", 20);
                ((TextView) settingView.findViewById(R.id.text_number_of_words)).setText("Select Number of Words");
                int numbers[] = {10, 15, 20, 25, 30, 50};
                int ids[] = {R.id.text_view_option1, R.id.text_view_option2, R.id.text_view_option3, R.id.text_view_option4, R.id.text_view_option5, R.id.text_view_option6};
                for (int i = 0; i < numbers.length; i++) {
                    ((TextView) settingView.findViewById(ids[i])).setText(numbers[i] + " words for Spelling");
                }
                switch (temp) {
                    case 10:
                        ((CompoundButton) settingView.findViewById(R.id.cb_option1)).setChecked(true);
                        break;
                    case 15:
                        ((CompoundButton) settingView.findViewById(R.id.cb_option2)).setChecked(true);
                        break;
                    case 20:
                        ((CompoundButton) settingView.findViewById(R.id.cb_option3)).setChecked(true);
                        break;
                    case 25:
                        ((CompoundButton) settingView.findViewById(R.id.cb_option4)).setChecked(true);
                        break;
                    case 30:
                        ((CompoundButton) settingView.findViewById(R.id.cb_option5)).setChecked(true);
                        break;
                    case 50:
                        ((CompoundButton) settingView.findViewById(R.id.cb_option6)).setChecked(true);
                        break;
                }
                return true;
            case R.id.question_type:
                settingView = inflateSheet(R.layout.mcq_type_setting);
                ((TextView) settingView.findViewById(R.id.numb_questions)).setText(PreferenceUtil.getInt(this, "a25", 20) + " words");
                ((TextView) settingView.findViewById(R.id.text_type)).setText("Word Type");
                ((CompoundButton) settingView.findViewById(R.id.cb_option1)).setChecked(PreferenceUtil.getBoolean(this, "a21", true));
                ((CompoundButton) settingView.findViewById(R.id.cb_option2)).setChecked(PreferenceUtil.getBoolean(this, "a22", false));
                ((CompoundButton) settingView.findViewById(R.id.cb_option3)).setChecked(PreferenceUtil.getBoolean(this, "a23", false));
                settingView.findViewById(R.id.layout_only_gramer).setVisibility(View.GONE);
                ((ViewGroup) settingView.findViewById(R.id.cb_option2).getParent()).setVisibility(View.GONE);
                getShareSpeechText();
                return true;
            case R.id.question_source:
                settingView = inflateSheet(R.layout.mcq_question_source);
                ((TextView) settingView.findViewById(R.id.text_source)).setText(" Word Source");
                // Key a20 stores the source as 0 to 3, and option n of the sheet maps to value n -
                // 1.
                int questionSourcePref = PreferenceUtil.getInt(ActivitySpellingTest.this, "a20", 0);
                switch (questionSourcePref) {
                    case 0:
                        ((CompoundButton) settingView.findViewById(R.id.cb_option1)).setChecked(true);
                        break;
                    case 1:
                        ((CompoundButton) settingView.findViewById(R.id.cb_option2)).setChecked(true);
                        break;
                    case 2:
                        ((CompoundButton) settingView.findViewById(R.id.cb_option3)).setChecked(true);
                        break;
                    case 3:
                        ((CompoundButton) settingView.findViewById(R.id.cb_option4)).setChecked(true);
                        break;

                }
                return true;
            default:
                return false;
        }
    }

    /**
     * startTimer builds a fresh Timer, and elapsedTime is left alone, so the countdown continues
     * from where the popup paused it.
     */
    @Override
    protected final void onSheetDismissed() {
        startTimer();
    }

    /**
     * The tag of the view is the option number, 1 to 4; a4-slot array is enough because
     * setCheckedOptions stops at the first exception. Resetting questionIndex restarts the list
     * from its first word.
     */
    public void onSettingQuestionSourceRadioButton(View view) {
        int optionTag = Integer.parseInt(view.getTag().toString());
        boolean[] checkedOptions = new boolean[4];
        checkedOptions[optionTag - 1] = true;
        setCheckedOptions(checkedOptions);
        questionIndex = 0;
        PreferenceUtil.saveInt(this, "a20", (optionTag - 1));
    }

    public void onCloseMCQResultBootmSheet(View view) {
        dismissSheet();
    }




    @Override
    protected final void speakFromSheet(String utteranceId) {
        if (utteranceId.equals("dead_end")) {
            return;
        }
        utteranceParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "dead_end");
        String question = questionView.getText().toString();
        speakText(question, ttsSecondary, utteranceParams);
    }

    /**
     * Closes the results sheet, zeroes the score and builds a fresh quiz with the current
     * settings.
     */
    public void onGenerateQuestionAgain(View view) {
        onCloseMCQResultBootmSheet(null);
        onDataChanged();
        onStartClick(null);
    }



    /**
     * Ticks every 100 ms after a 10 ms delay. The TimerTask runs on a background thread, so each
     * tick is posted to handler to touch views on the UI thread.
     */
    public final void startTimer() {
        stopSpeech();
        countdownTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Time has run out, so the word is closed as unanswered; onAdsFreeUnlocked
                        // cancels this timer through stopSpeech.
                        if (elapsedTime > totalTime) {
                            onAdsFreeUnlocked();
                        } else {
                            elapsedTime += 100;
                            try {
                                // Progress is a percentage: 7300 ms of 20000 gives 36. When
                                // totalTime is 0 this divides by zero, and the catch stops that
                                // from reaching the timer.
                                progressBar.setProgress(elapsedTime * 100 / totalTime);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        };
        countdownTimer.schedule(timerTask, 10, 100);

    }

    /**
     * Closes the current word, whether it was solved or timed out: it stops the timer, reveals the
     * word, and enables the next-word bar. If fewer letters were matched than the word holds, it
     * counts a wrong word and takes one point.
     */
    private void onAdsFreeUnlocked() {
        stopSpeech();
        answerView.setVisibility(View.VISIBLE);
        nextQuestionView.setTextColor(getResources().getColor(R.color.right_ans));
        AppUtils.setColorFromResource(this, rightArrowView, R.color.right_ans);
        bottomBar.setEnabled(true);
        bottomBar.setClickable(true);
        // This must run before questionIndex is incremented, or exitScreen would return the next
        // word.
        answerView.setText(exitScreen());
        if (exitScreen().length() > answerIndex) {
            score--;
            wrongWords++;
            wrongCountView.setText("" + wrongWords);
            totalScoreView.setText("" + score);
        }
        questionIndex++;
        // After the last word the finish summary is shown; otherwise the player moves on through
        // onNextQuestionClick.
        if (questionIndex >= words.size()) {
            refreshAdsFreeUi();
        }
    }

    /**
     * Tags 1 to 6 map to 10, 15, 20, 25, 30 and 50 words, which are saved under a25.
     */
    public void onSettingRadioClick(View view) {
        int optionTag = Integer.parseInt(view.getTag().toString());
        boolean[] checkedOptions = new boolean[6];
        checkedOptions[optionTag - 1] = true;
        setCheckedOptions(checkedOptions);
        switch (optionTag) {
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

    private void setFirstRunFlag(int questionsCount) {
        PreferenceUtil.saveInt(this, "a25", questionsCount);
    }

    /**
     * Checks the option at each index whose flag is true and unchecks the rest. Any exception,
     * such as running past a shorter array or a sheet with fewer options, is caught and ends the
     * loop.
     */
    private void setCheckedOptions(boolean[] checkedOptions) {
        int ids[] = {R.id.cb_option1, R.id.cb_option2, R.id.cb_option3, R.id.cb_option4, R.id.cb_option5, R.id.cb_option6};
        for (int i = 0; i < ids.length; i++) {
            try {
                ((CompoundButton) settingView.findViewById(ids[i])).setChecked(checkedOptions[i]);
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
    }


    /**
     * Shows the summary of correct words, total words and points, and clears both letter areas and
     * the hint.
     */
    private void refreshAdsFreeUi() {
        levelFinishLayout.setVisibility(View.VISIBLE);
        checkStartupTasks();
        boardLayout.removeAllViews();
        questionBoardLayout.removeAllViews();
        ((TextView) findViewById(R.id.tv_correct)).setText("Correct Ans: " + correctWords);
        ((TextView) findViewById(R.id.tv_total)).setText("Total Words: " + words.size());
        ((TextView) findViewById(R.id.tv_point)).setText("Total Points: " + score);
        questionView.setText("");
    }

    /**
     * Returns the bottom bar to its disabled grey state and hides the revealed answer, before the
     * next word is shown.
     */
    private void checkStartupTasks() {
        answerView.setVisibility(View.GONE);
        nextQuestionView.setTextColor(getResources().getColor(R.color.black50PercentColor));
        AppUtils.setColorFromResource(this, rightArrowView, R.color.black50PercentColor);
        bottomBar.setEnabled(false);
        bottomBar.setClickable(false);
    }

    /**
     * Does nothing past the end of the list; the finish layout handles that case.
     */
    public void onNextQuestionClick(View view) {
        checkStartupTasks();
        if (questionIndex < words.size()) {
            setupQuestion();
            startTimer();
        }
    }


    /**
     * Cancels and drops the countdown Timer; it is safe to call when no timer is running.
     */
    private void stopSpeech() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps pending ticks from posting view updates after the activity is
        // gone.
        stopSpeech();

        if (adManager != null)
            adManager.destroy();
    }


    public void onQuestionTypeMeaning(View v) {
        toggleOption(v, R.id.cb_option1, "a21");
    }

    public void onQuestionTypeSynonym(View v) {
        toggleOption(v, R.id.cb_option2, "a22");
    }

    public void onQuestionTypeAntonym(View v) {
        toggleOption(v, R.id.cb_option3, "a23");
    }

    /**
     * Flips the checkbox inside the tapped row, saves the new value under the given key, and
     * refreshes the per-type counts.
     */
    private void toggleOption(View v, int checkBoxId, String preferenceKey) {
        CompoundButton checkBox = (CompoundButton) v.findViewById(checkBoxId);
        boolean checked = checkBox.isChecked();
        checkBox.setChecked(!checked);
        PreferenceUtil.saveBoolean(this, preferenceKey, !checked);
        getShareSpeechText();
    }

    /**
     * Shows how many words each enabled type contributes, using a fresh CompactSizeCalculator. A
     * total of 0 means onStartClick would leave the list unchanged, hence the toast.
     */
    private void getShareSpeechText() {
        SizeCalculator calculator = new CompactSizeCalculator(this);
        setCountText(calculator.getFirstSize(), R.id.text_1);
        setCountText(calculator.getThirdSize(), R.id.text_3);
        setCountText(calculator.getSecondSize(), R.id.text_3);
        if (calculator.getTotalSize() == 0) {
            AppUtils.showShortToast(this, "At least one word type should be checked to generate word list");
        }
    }

    /**
     * A zero count hides its label instead of showing 0.
     */
    private void setCountText(int count, int viewId) {
        TextView view = (TextView) settingView.findViewById(viewId);
        if (count == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(String.valueOf(count));
        }
    }


    /**
     * This screen has nothing to refresh; it and the empty hooks below only satisfy the base
     * activity.
     */
    @Override
    protected final void refreshContent() {

    }

    @Override
    protected final void handleWordOfDay(Intent intent) {

    }

    @Override
    protected final void showAppDialog(int dialogId) {

    }

    @Override
    protected final void hideSheet() {

    }

    /**
     * clearAnimation first, so a tile tapped again mid-shake restarts the animation from the
     * beginning.
     */
    public void setAnimation(View targetView) {
        targetView.clearAnimation();
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.shake);
        targetView.startAnimation(anim);
    }

    @Override
    protected final void onFavoriteUpdated(boolean oldBookmarked, Pair word) {

    }

    @Override
    protected final String getCategory() {
        return null;
    }

    @Override
    public final void alert() {

    }

    @Override
    protected final void onFavoriteChanged(String favorites, boolean newBookmarked) {

    }

    /**
     * Returns to the start button with counters zeroed; the next tap on it builds a new quiz.
     */
    public void onNextLevelClick(View view) {
        levelFinishLayout.setVisibility(View.GONE);
        onDataChanged();
        startGameView.setVisibility(View.VISIBLE);
    }

    public void onCancelClick(View view){
        finish();
    }



    /**
     * One playable item: hint is the text shown as the question, and word is the spelling the
     * tiles must rebuild.
     */
    private final class WordEntry {
        String hint;
        String word;

        public WordEntry(String hint, String word) {
            this.hint = hint;
            this.word = word;
        }
    }

}
