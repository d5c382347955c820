/*
 * Runs a four-option word quiz in levels of 50 questions drawn from WordData.questions, swapping
 * between intro, question, answer and completion layouts inside one activity. Progress lives in
 * preferences: "k91" is the level index, "k89" the current question index, "k90" a string of
 * '0'/'1' flags indexed by question % 50, and "k92" marks the whole quiz as finished. prepareLevel
 * must run before showNextScreen or showQuestion so that rangeEnd and the seek bar match the
 * current level. An answer click writes its flag and advances "k89", then flipCard shows the
 * answer side; onBacktoNewQuestion flips back and either moves on or starts the next level.
 */
package com.solrivo.android.main.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.ads.BannerAdManager;
import com.solrivo.android.main.ads.EmptyStrings;
import com.solrivo.android.main.ads.admob.InterstitialAdManager;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceUtil;
import com.solrivo.android.main.utility.WordData;

public class QuizActivity extends AppCompatActivity {


    /**
     * While true, the next showNextScreen call shows the level intro instead of a question, then
     * clears the flag; onResetClick sets it again.
     */
    public boolean introPending = true;
    /**
     * Window into the "k90" flag string for the current level; rangeStart stays 0 and rangeEnd
     * only shrinks on the last, partial level (see prepareLevel).
     */
    int rangeStart = 0, rangeEnd = 50;
    /**
     * Level index copied from "k91" by prepareLevel.
     */
    int levelIndex;
    TextView questionView;
    TextView option1View;
    TextView option2View;
    TextView option3View;
    TextView option4View;
    TextView ansTitleView;
    TextView wrongTitleView;
    TextView ansView;
    TextView meaningView;
    TextView detailsView;
    TextView ansQuestionView;
    TextView remainingView;
    /**
     * One coloured box per level in the bottom bar; boxes for finished levels are repainted by
     * paintFinishedLevels.
     */
    TextView[] answerBoxes;
    View questionLayout;
    View answerLayout;
    View initialLayout;
    View completeLayout;
    SeekBar seekBar;
    RelativeLayout mainLayout;
    View helpView;
    /**
     * Kept so onCloseBottomSheet can dismiss the help sheet opened by onShowInfoClick.
     */
    private com.rey.material.app.BottomSheetDialog bottomSheet;
    /**
     * Toggled at the midpoint of every flipCard animation; when it becomes true the answer layout
     * is shown.
     */
    private boolean flipped = false;
    private BannerAdManager adBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and the title feature is requested before
        // setContentView, because the window reads both during creation; any exception here, for
        // example from a missing action bar, is ignored.
        AppUtils.applyTheme(this);
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getSupportActionBar().hide();
        } catch (Exception e) {
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        questionLayout = findViewById(R.id.display_question_layout);
        answerLayout = findViewById(R.id.display_ans_layout);
        initialLayout = findViewById(R.id.display_initial_layout);
        completeLayout = findViewById(R.id.display_complete_layout);
        mainLayout = findViewById(R.id.main_layout);
        seekBar = findViewById(R.id.seekBar1);
        questionView = findViewById(R.id.id_level_game_question);
        option1View = findViewById(R.id.id_level_game_option_1);
        option2View = findViewById(R.id.id_level_game_option_2);
        option3View = findViewById(R.id.id_level_game_option_3);
        option4View = findViewById(R.id.id_level_game_option_4);
        remainingView = findViewById(R.id.remaining_question_to_ans);
        wrongTitleView = findViewById(R.id.game_level_ans_wrong_title);
        ansTitleView = findViewById(R.id.game_level_ans_title);
        ansView = findViewById(R.id.game_level_ans);
        meaningView = findViewById(R.id.game_level_ans_bangla_meaning);
        detailsView = findViewById(R.id.game_level_ans_details);
        ansQuestionView = findViewById(R.id.id_level_game_ans_question);
        LinearLayout bottom_layout = findViewById(R.id.bottom_layout);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        lp.leftMargin = 2;
        // Level count is the question count divided by 50, rounded up; with 120 questions that is
        // 2 full levels plus 1 for the remaining 20, so 3 boxes.
        int total = WordData.questions.length / 50 + (WordData.questions.length % 50 > 0 ? 1 : 0);
        answerBoxes = new TextView[total];
        for (int i = 0; i < answerBoxes.length; i++) {
            answerBoxes[i] = new TextView(this);
            answerBoxes[i].setLayoutParams(lp);
            answerBoxes[i].setBackgroundColor(getResources()
                    .getColor(R.color.level_intial_color));
            bottom_layout.addView(answerBoxes[i]);
        }
        // Once "k92" is set, the quiz opens straight on the completion screen and no level is
        // prepared.
        if (PreferenceUtil.getBoolean(this, "k92",
                false)) {
            showCompleteLayout();
        } else {
            prepareLevel();
            showNextScreen();
        }

        // The banner manager is created last; onResume and onPause call its timeout methods inside
        // try blocks, so any exception there is only logged.
        adBanner = new BannerAdManager(this, EmptyStrings.emptyText(), new Handler(), (ViewGroup) findViewById(R.id.templateContainer));

    }

    @Override
    public void onBackPressed() {
        // An interstitial is shown before the normal back handling closes the activity.
        InterstitialAdManager.getInstanceWithoutListener(QuizActivity.this).show();
        super.onBackPressed();
    }

    /**
     * Fills the completion screen's bar with one finished-colour box per level, using the same
     * rounded-up level count as onCreate; each call adds a further set of boxes.
     */
    private void buildFinalBar() {
        LinearLayout final_bottom_layout = findViewById(R.id.final_bottom_layout);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        lp.leftMargin = 2;
        TextView[] ansBoxes1 = new TextView[
                WordData.questions.length / 50 +
                        (WordData.questions.length % 50 > 0 ? 1 : 0)];
        for (int i = 0; i < ansBoxes1.length; i++) {
            TextView t = new TextView(QuizActivity.this);
            t.setLayoutParams(lp);
            t.setBackgroundColor(getResources()
                    .getColor(R.color.level_finish_color));
            final_bottom_layout.addView(t);
        }
    }

    /**
     * Paints boxes 0 to level-1 in the finished colour, so at level index 2 the first two boxes
     * change.
     */
    private void paintFinishedLevels() {
        int i1 = PreferenceUtil.getInt(this, "k91", 0);
        for (int i4 = 0; i4 < i1; i4++) {
            answerBoxes[i4].setBackgroundColor(getResources().getColor(R.color.level_finish_color));
        }
    }

    /**
     * True when every flag in the current level's window is '1'; for example, "1111" has no '0',
     * so the level is done.
     */
    private boolean isRangeDone() {
        String s = PreferenceUtil.getString(this, "k90", "0000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000");
        if (!s.substring(rangeStart, rangeEnd).contains("0")) {
            return true;
        }
        return false;
    }


    /**
     * Order matters: a finished range or a pending intro takes precedence, then the last-level
     * check, and only then a question is shown.
     */
    private void showNextScreen() {
        if (isRangeDone() || introPending) {
            introPending = false;
            showInitialLayout();
            return;
        }
        if (isLastLevelDone()) {
            showCompleteLayout();
            return;
        }
        showQuestion();
    }

    private void showQuestion() {
        showQuestionLayout();
        // Searching starts from the saved "k89" index, so a quiz reopened later resumes where the
        // last answer left off.
        int i = findNextQuestion(PreferenceUtil.getInt(this, "k89",
                0));
        if (i >= 0) {
            questionView.setText(WordData.questions[i][0]);
            option1View.setText(resolveOption(WordData.questions[i][1]));
            option2View.setText(resolveOption(WordData.questions[i][2]));
            option3View.setText(resolveOption(WordData.questions[i][3]));
            option4View.setText(resolveOption(WordData.questions[i][4]));
        } else {
            advanceLevel();
            prepareLevel();
            showInitialLayout();
        }
    }

    /**
     * An option that parses as an integer is treated as a question index and replaced by that
     * question's correct answer text; for example, "12" with questions[12][5] = "3" returns
     * questions[12][3]. Any other text, or a failed lookup, returns the option unchanged.
     */
    private static String resolveOption(String opt) {
        try {
            String num = opt;
            int i = Integer.parseInt(num);
            String ans = WordData.questions[i][5];
            int j = Integer.parseInt(ans);
            return WordData.questions[i][j];
        } catch (Exception e) {
        }
        return opt;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When the activity closes with every question in the level answered, progress is
        // committed: the last level sets "k92", and any other level moves "k91" forward, so the
        // next launch starts there.
        if (isRangeCleared()) {
            if (isLastLevelDone()) {
                PreferenceUtil.saveBoolean(this, "k92", true);
            } else {
                advanceLevel();
            }
        }
        if (adBanner != null) {
            adBanner.destroy();
        }
    }

    @Override
    protected void onPause() {
        try {
            adBanner.cancelTimeout();

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    /**
     * The tapped view's tag holds its option number, which is compared with column 5 of the
     * current question (the correct option's column); a match writes '1' at position clicked % 50,
     * for example question 73 sets position 23. Every exception is caught and logged, so a bad tag
     * or index leaves the screen unchanged.
     */
    public void onLevelGameOptionClick(View view) {
        try {
            String sopt = view.getTag().toString();
            int opt = Integer.parseInt(sopt);
            int clicked = PreferenceUtil.getInt(this,
                    "k89", 0);
            String snum = WordData.questions[clicked][5];
            int num = Integer.parseInt(snum);
            if (num == opt) {
                ansTitleView.setVisibility(View.VISIBLE);
                wrongTitleView.setVisibility(View.INVISIBLE);
                String s = PreferenceUtil.getString(this,
                        "k90", "0000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000");
                String s1 = s.substring(0, clicked % 50) + "1" + s.substring(clicked % 50 + 1);
                PreferenceUtil.saveString(this,
                        "k90", s1);
            } else {
                ansTitleView.setVisibility(View.INVISIBLE);
                wrongTitleView.setVisibility(View.VISIBLE);
            }
            ansQuestionView.setText(WordData.questions[clicked][0]);
            // The correct answer is always shown, whichever option was picked.
            ansView.setText(WordData.questions[clicked][Integer.parseInt(WordData.questions[clicked][5])]);
            String s = AppUtils.lookupByName(WordData.questions[clicked][0],
                    (AppUtils.openDictionary(QuizActivity.this)));
            // Both dictionary lookups may return null; details are then hidden, and the meaning
            // view is collapsed to zero height.
            if (s == null)
                detailsView.setVisibility(View.INVISIBLE);
            else
                detailsView.setText("Details: " + s);

            // The message depends on the count of '0' flags still left in the level: 0
            // congratulates, 1 says one more, anything else gives the number.
            int remaining = countRemaining();
            remainingView.setText(remaining == 0 ? "Congratulation you have completed this level" :
                    (remaining == 1 ? "One more question remaining" : remaining
                            + " questions remaining to complete this level"));

            s = AppUtils.findMeaningByWord(WordData.questions[clicked][0],
                    (AppUtils.openDictionary(QuizActivity.this)));
            if (s == null)
                meaningView.setHeight(0);
            else
                meaningView.setText("Meaning: " + s);

            // Progress equals the level size minus the unanswered count, which is the number
            // answered correctly; seekBar max was set to rangeEnd in prepareLevel.
            seekBar.setProgress(rangeEnd - rangeStart - countRemaining());
            // Moving "k89" past the answered question makes the next findNextQuestion start after
            // it.
            PreferenceUtil.saveInt(this,
                    "k89", clicked + 1);
            flipCard(mainLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts '0' characters in the window by comparing the length before and after removing them;
     * "1101" gives 4 - 3 = 1.
     */
    private int countRemaining() {
        String s = PreferenceUtil.getString(this,
                "k90", "0000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000");
        s = s.substring(rangeStart, rangeEnd);
        int countOfChar = (s.length() -
                s.replace("0", "").length());
        return countOfChar;
    }

    private void showQuestionLayout() {
        questionLayout.setVisibility(View.VISIBLE);
        answerLayout.setVisibility(View.INVISIBLE);
        initialLayout.setVisibility(View.INVISIBLE);
        completeLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Also builds the completion bar, so the completion screen is the only one with the
     * all-finished boxes.
     */
    private void showCompleteLayout() {
        questionLayout.setVisibility(View.INVISIBLE);
        answerLayout.setVisibility(View.INVISIBLE);
        initialLayout.setVisibility(View.INVISIBLE);
        buildFinalBar();
        completeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Each time the intro is shown, its title and the finished-level boxes are refreshed from
     * preferences.
     */
    private void showInitialLayout() {
        questionLayout.setVisibility(View.INVISIBLE);
        answerLayout.setVisibility(View.INVISIBLE);
        initialLayout.setVisibility(View.VISIBLE);
        completeLayout.setVisibility(View.INVISIBLE);
        updateInitialTitle();
    }

    private void updateInitialTitle() {
        TextView title = findViewById(R.id.initial_level_title);
        // The stored level index is 0-based, so index 0 is shown as level 1.
        title
                .setText("You are now on level " + (PreferenceUtil.getInt(this, "k91", 0) + 1));
        paintFinishedLevels();
    }

    private boolean isRangeCleared() {
        String s = PreferenceUtil.getString(this, "k90", "0000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000");
        if (!s.substring(rangeStart, rangeEnd).contains("0"))
            return true;
        return false;
    }

    /**
     * Called from the answer side. A fully answered level ends the quiz on the last level, or
     * advances the level, moves "k89" to its first question and shows its intro; otherwise the
     * next screen is chosen as usual. The flip runs in every case.
     */
    public void onBacktoNewQuestion(View view) {
        if (isRangeCleared()) {
            if (isLastLevelDone()) {
                PreferenceUtil.saveBoolean(this, "k92", true);
                showCompleteLayout();
            } else {
                advanceLevel();
                // After advanceLevel, "k91" holds the new level, so level 1 puts "k89" at 50.
                PreferenceUtil.saveInt(QuizActivity.this, "k89", PreferenceUtil.getInt(QuizActivity.this, "k91",
                        0) * 50);
                prepareLevel();
                showInitialLayout();
            }
        } else {
            showNextScreen();
        }
        flipCard(mainLayout);
    }

    private boolean isLastLevelDone() {
        String s = PreferenceUtil.getString(this, "k90", "0000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000");
        int level = PreferenceUtil.getInt(this, "k91", 0);
        // True only when the window has no '0' and this level reaches the end of the question
        // list; with 120 questions, level 2 gives (2+1)*50 = 150 >= 120.
        boolean isey = !s.substring(rangeStart, rangeEnd).contains("0") && (level + 1) * 50 >= WordData.questions.length;
        return isey;
    }

    private boolean isUnanswered(int i) {
        // Any index at or past the end of the current level, capped at the question count, counts
        // as answered, so the search never leaves the level.
        int k = PreferenceUtil.getInt(this, "k91", 0) * 50 + 50;
        if (i >= (k > WordData.questions.length ? WordData.questions.length : k))
            return false;
        char[] c = PreferenceUtil.getString(this, "k90",
                "0000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000").toCharArray();
        // The flag position repeats every 50 questions, which is why each level reuses the same 50
        // characters of "k90".
        if (c[i % 50] == '1')
            return false;
        return true;
    }

    /**
     * Returns the first unanswered index in the current level, searching from start to the level
     * end, then from the level's first question; a found index is saved to "k89". It returns -1
     * when the level window has no '0'.
     */
    private int findNextQuestion(int start) {
        String s = PreferenceUtil.getString(QuizActivity.this, "k90", "0000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000");
        s = s.substring(rangeStart, rangeEnd);
        if (!s.contains("0"))
            return -1;
        // The start index is returned without saving, since "k89" already holds it when called
        // from showQuestion.
        if (isUnanswered(start)) {
            return start;
        }
        int k = PreferenceUtil.getInt(QuizActivity.this, "k91", 0) * 50;
        int end = k + 50;
        end = end > WordData.questions.length ? WordData.questions.length : end;
        for (int i = start; i < end; i++) {
            if (isUnanswered(i)) {
                PreferenceUtil.saveInt(QuizActivity.this, "k89", i);
                return i;
            }
        }
        // When nothing unanswered lies from start onward, the search wraps to the first question
        // of the level.
        for (int i = k; i < end; i++) {
            if (isUnanswered(i)) {
                PreferenceUtil.saveInt(QuizActivity.this, "k89", i);
                return i;
            }
        }
        for (int i = k; i < end; i++) {
            if (isUnanswered(i)) {
                PreferenceUtil.saveInt(QuizActivity.this, "k89", i);
                return i;
            }
        }
        return -1;
    }

    /**
     * Only increments "k91"; callers must call prepareLevel afterwards to update the range and the
     * seek bar.
     */
    private void advanceLevel() {
        int level = PreferenceUtil.getInt(this, "k91", 0);
        PreferenceUtil.saveInt(QuizActivity.this, "k91", ++level);
    }

    /**
     * Computes the level window and resets the flags of a fully answered level so the new level
     * starts with no answers recorded.
     */
    private void prepareLevel() {
        levelIndex = PreferenceUtil.getInt(this, "k91", 0);
        int end = (levelIndex + 1) * 50;
        // The last level is shortened to the questions left: at level 2 with 120 questions, end is
        // 150, so rangeEnd drops by 30 from 50 to 20. rangeEnd is never restored here, which is
        // why onResetClick sets it back before calling this method.
        if (end >= WordData.questions.length)
            rangeEnd -= end - WordData.questions.length;
        String checkString = PreferenceUtil.getString(this, "k90", "0000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000");
        String s = checkString.substring(rangeStart, rangeEnd);
        // Removing "k90" brings back the all-'0' default for the new level.
        if (!s.contains("0")) {
            PreferenceUtil.removeKey(this, "k90");
        }
        seekBar.setMax(rangeEnd);
    }

    /**
     * Clears all four progress keys and returns to level 1, repainting every level box in the
     * initial colour and showing the intro again.
     */
    public void onResetClick(View view) {
        PreferenceUtil.removeKey(this, "k91");
        PreferenceUtil.removeKey(this, "k89");
        PreferenceUtil.removeKey(this, "k90");
        PreferenceUtil.removeKey(this, "k92");
        // Must come before prepareLevel, which only ever subtracts from rangeEnd.
        rangeEnd = 50;
        prepareLevel();
        int total = WordData.questions.length / 50 + (WordData.questions.length % 50 > 0 ? 1 : 0);
        for (int i1 = 0; i1 < total; i1++) {
            answerBoxes[i1].setBackgroundColor(getResources().getColor(R.color.level_intial_color));
        }
        introPending = true;
        showNextScreen();

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            adBanner.scheduleTimeout();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the current or next unanswered question.
     */
    public void onYesClick(View view) {
        showQuestion();
    }

    public void onNoClick(View view) {
        finish();
    }

    /**
     * Plays flip1 on the view and, when it ends, toggles flipped and plays flip2, so the layout is
     * swapped at the midpoint of the turn. The answer layout is set only when flipped becomes
     * true; on the return turn the caller has already chosen which layout is visible.
     */
    private void flipCard(final View view) {

        // load the animation
        final Animation animationFlipStart = AnimationUtils.loadAnimation(view.getContext(), R.anim.flip1);
        final Animation animationFlipEnd = AnimationUtils.loadAnimation(view.getContext(), R.anim.flip2);

        // set animation listener
        animationFlipStart.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // this check is used to see if the animation is on fron side or the back side
                // according to that we toggle visibility
                flipped = !flipped;

                if (flipped) {
                    // hide front, show back
                    questionLayout.setVisibility(View.INVISIBLE);
                    answerLayout.setVisibility(View.VISIBLE);
                    initialLayout.setVisibility(View.INVISIBLE);
                    completeLayout.setVisibility(View.INVISIBLE);
                }
                view.startAnimation(animationFlipEnd);
            }
        });

        // start the animation
        view.startAnimation(animationFlipStart);
    }

    /**
     * Builds a fresh help sheet from R.layout.quiz_help on every tap, anchored to the bottom with
     * a 48 dp vertical margin converted to pixels by AppUtils.dpToPx.
     */
    public void onShowInfoClick(View view) {
        bottomSheet = new com.rey.material.app.BottomSheetDialog(QuizActivity.this);
        bottomSheet.heightParam(-2);
        LayoutInflater li = LayoutInflater.from(QuizActivity.this);
        View _view = li.inflate(R.layout.quiz_help, null);
        com.rey.material.util.ViewUtil.setBackground(_view, new com.rey.material.drawable.RippleDrawable.Builder().build());
        bottomSheet.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        bottomSheet.getWindow().getAttributes().verticalMargin = AppUtils.dipToPixels(getResources(), 48);
        bottomSheet.contentView(_view).show();
        helpView = _view;
    }

    /**
     * Setting the field to null after dismissing makes a second close call do nothing.
     */
    public void onCloseBottomSheet(View view) {
        try {
            if (bottomSheet != null) {
                bottomSheet.dismiss();
                bottomSheet = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onViewClick(View view) {

    }
}
