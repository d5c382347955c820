/*
 * Runs a timed multiple-choice practice test hosted in a PracticeTestFragment. The intent extras
 * "type" and "chapter" configure the fragment, and the time budget is one minute per question from
 * QuestionBank. A java.util.Timer fires every second on its own thread. CountdownTask posts tick
 * to the UI thread, where tick advances elapsedSeconds, updates the fragment's timeRemaining label
 * and, once the budget is exceeded, switches the fragment to showing answers and opens the result
 * sheet. The result sheet is a bottom-sheet dialog rebuilt by refreshResultSheet, and dismissing
 * it restarts the countdown unless answers are being shown. The timer and the banner ad timeouts
 * are stopped in onPause and onDestroy and restarted in onResume. A popup menu offers new
 * questions, the answers and a choice of highlight mode.
 */
package com.dalmelia.android.tool.grammar;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bddroid.android.prepbangla.R;
import com.rey.material.widget.CompoundButton;
import com.solrivo.android.main.ads.BannerAdManager;
import com.solrivo.android.main.ads.EmptyStrings;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceUtil;

import java.util.Timer;
import java.util.TimerTask;

public class PracticeTestAdvance extends FragmentActivity implements PopupMenu.OnMenuItemClickListener {
    private com.rey.material.app.BottomSheetDialog resultSheet;
    PracticeTestFragment fragment;
    View resultView;
    View settingsView;
    /**
     * Null when no countdown is running; stopTimer cancels it and clears the field.
     */
    Timer timer;
    int elapsedSeconds;
    /**
     * questionCount * 60, set by loadQuestions.
     */
    int totalSeconds;
    int questionType=0;
    int questionCount;
    int chapter = 0;
    private BannerAdManager adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_for_advance_mcq);
        AppUtils.keepScreenOn(this);



        // The type defaults to -1 when the extra is missing, and the chapter defaults to 0.
        questionType = getIntent().getIntExtra("type",-1);
        chapter = getIntent().getIntExtra("chapter",0);
        fragment = new PracticeTestFragment();
        fragment.selectedSetIndex = questionType;
         fragment.setNumber = chapter;

        // The fragment is added to the container only on first creation, not when the activity is
        // restored from saved state.
        if(savedInstanceState==null) {
            PracticeTestFragment fragment = this.fragment;
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragment, fragment.getClass().getName())
                    .commit();
        }
        loadQuestions();

        adManager = new BannerAdManager(this, EmptyStrings.emptyText(), new Handler(), (ViewGroup)findViewById(R.id.templateContainer));
    }

    private void loadQuestions() {
        // init runs before each read. For example, 15 questions in the chapter give questionCount
        // 15 and totalSeconds 900.
        QuestionBank.init();
        totalSeconds=QuestionBank.getQuestions(chapter).length;
        questionCount=totalSeconds;
        totalSeconds*=60;

    }


    /**
     * Each option view's tag is "question:option". For example, "3:1" toggles option 1 of question
     * 3 and refreshes adapter row 4, because the row is the question index plus one. A question
     * that already has a wrong selection is rejected first, then any question once answers are
     * showing.
     */
    public void onOptionClick(View v){
        String tag = v.getTag().toString();
        String[] value = tag.split(":");

        if(fragment.adapter.questions.get(Integer.parseInt(value[0])).hasWrongSelection()) {
            AppUtils.showLongToast(this, "Already a wrong answer selected");
            return;
        }

        if(fragment.adapter.showAnswers) {
            AppUtils.showToastWithDuration(this, "Sorry, your time is finished", 1);
            return;
        }

        int questionIndex = Integer.parseInt(value[0]);
        int optionIndex = Integer.parseInt(value[1]);
        fragment.adapter.questions.get(questionIndex).toggleOption(optionIndex);
        fragment.adapter.notifyItemChanged(questionIndex + 1);
    }

    public void onShowResultClick(View view) {

        // Nothing happens while the fragment is in its default session state.
        if(fragment.isSessionDefault())
            return;
        // The countdown pauses while the sheet is open; the sheet's dismiss listener restarts it.
        stopTimer();
        refreshResultSheet();
        if(fragment.adapter.showAnswers) {
            showTimeFinished();
            return;
        }

        int totalTakenTimeInSeconds = elapsedSeconds;
        // Remaining time is questionCount * 60 minus elapsed. For example, 10 questions and 125 s
        // elapsed give 475 s. The code relies on formatDuration putting a colon between minutes
        // and seconds so the split yields exactly two parts.
        int totalTimeInSeconds = questionCount*60;
        int timeRemianing = totalTimeInSeconds-totalTakenTimeInSeconds;
        String timeRemianingText = AppUtils.formatDuration(timeRemianing);
        String[] minutesAndSeconds = timeRemianingText.split(":");
        String minutes  = AppUtils.formatMinutesLabel( minutesAndSeconds[0]);
        String seconds  = AppUtils.formatSecondsLabel( minutesAndSeconds[1]);

        String timeRemainingStr = "You have "+minutes+" and "+seconds;
        showResult(questionCount,totalTakenTimeInSeconds,timeRemainingStr);
    }



    private void showTimeFinished(){
        int totalTakenTimeInSeconds = elapsedSeconds;
        int totalQuestionCount = questionCount;
        showResult(totalQuestionCount,totalTakenTimeInSeconds,"Your time is finished");
    }

    private void showResult(int totalQuestionCount, int totalTimeInSeconds, String timeRemainingStr) {
        // Does nothing when no result sheet is open, such as after onCloseMCQResultBootmSheet has
        // cleared resultView.
        if(resultView==null)
            return;

        TextView txt = (TextView)resultView.findViewById(R.id.tv_time_remaining);
        txt.setText(timeRemainingStr);

        String totalQuestionCountStr = "Total question was "+totalQuestionCount;
        TextView txt2 = (TextView)resultView.findViewById(R.id.tv_number_of_question);
        txt2.setText(totalQuestionCountStr);


        TextView txtScore = (TextView)resultView.findViewById(R.id.tv_score);
        // The score is whatever fragment.countCorrectSets returns.
        int score = fragment.countCorrectSets();
        String scoreStr = "Your score is "+score;
        txtScore.setText(scoreStr);
        TextView tv_final_score_total_time = (TextView)resultView.findViewById(R.id.tv_final_score_total_time);
        int elapsed = totalTimeInSeconds;
        // Splits the seconds into whole minutes and the remainder; for example, 475 gives 7
        // minutes and 55 seconds.
        int minutes = elapsed/60;
        int seconds = elapsed-(minutes*60);

        String  minutesStr = minutes+"";
        String  secondsStr = seconds+"";

        minutesStr = AppUtils.formatMinutesLabel(minutesStr);
        secondsStr = AppUtils.formatSecondsLabel(secondsStr);

        String totalTimeSpentStr = "You take "+ minutesStr +" and "+ secondsStr;
        tv_final_score_total_time.setText(totalTimeSpentStr);
    }

    private View showResultSheet() {
        resultSheet = new com.rey.material.app.BottomSheetDialog(this);
        // -2 is the ViewGroup.LayoutParams value for WRAP_CONTENT, so the sheet is only as tall as
        // its content. The window is then placed at the top with a margin derived from 48 dip.
        resultSheet.heightParam(-2);
        int layout = R.layout.mcq_result_layout;

        View view = LayoutInflater.from(this).inflate(layout,null);
        com.rey.material.util.ViewUtil.setBackground(view, new com.rey.material.drawable.RippleDrawable.Builder().build());
        WindowManager.LayoutParams params=resultSheet.getWindow().getAttributes();
        params.gravity=Gravity.TOP;
        params.verticalMargin = AppUtils.dipToPixels(getResources(),48);
        // Closing the sheet resumes the countdown while answers are hidden. Otherwise it only sets
        // showAnswers again and redraws every row.
        resultSheet.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(!fragment.adapter.showAnswers)
                    startTimer();
                else{
                    fragment.adapter.showAnswers = true;
                    fragment.adapter.notifyDataSetChanged();
                }
            }
        });
        resultSheet.contentView(view).show();
        return view;
    }

    public void showAns(View v){
        // Closing the sheet fires the dismiss listener, so stopTimer runs afterwards to make sure
        // no countdown stays running before the label is set to zero.
        fragment.setShowAnswers(true);
        onCloseMCQResultBootmSheet(null);
        stopTimer();
        fragment.timeRemaining.setText("00:00");
    }

    public void onCloseMCQResultBootmSheet(View v) {
        dismissResultSheet();
        // Clearing resultView turns showResult and onBackPressed into no-ops until a new sheet is
        // built.
        resultView = null;
    }

    public void onGenerateQuestionAgain(View v) {
        // The fragment reloads its questions before the activity recomputes questionCount and
        // totalSeconds from QuestionBank.
        fragment.loadQuestions();
        loadQuestions();

        fragment.setShowAnswers(false);
        onCloseMCQResultBootmSheet(null);

        // Set to -1 so the next tick brings it to 0, which restarts the count with the full
        // budget.
        elapsedSeconds = -1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stopping first keeps at most one Timer alive, although startTimer also stops any
        // existing one.
        stopTimer();
        startTimer();
        // Failures from the ad manager are logged and ignored, so they never stop the activity.
        try {
            adManager.scheduleTimeout();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        stopTimer();
        if(adManager!=null)
            adManager.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        stopTimer();
        try {
            adManager.cancelTimeout();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }


    /**
     * Runs on the Timer's own thread, so tick is posted with runOnUiThread because it touches
     * views.
     */
    final class CountdownTask extends TimerTask {
        @Override
        public final void run() {
            runOnUiThread(new Runnable() {

                @Override
                public final void run() {
                    tick();
                }
            });
        }
    }

    private void dismissResultSheet() {
        try {
            // Clearing the field after dismissing lets later calls skip the dismiss; any exception
            // from dismiss is only logged.
            if(resultSheet!=null){
                resultSheet.dismiss();
                resultSheet=null;
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not leave directly. It pauses the countdown and rebuilds the sheet with only
        // the mcq_linear4 section visible and the label asking about exit.
        stopTimer();
        refreshResultSheet();
        if(resultView==null)
            return;

        (resultView.findViewById(R.id.linear0)).setVisibility(View.GONE);
        (resultView.findViewById(R.id.mcq_linear1)).setVisibility(View.GONE);
        (resultView.findViewById(R.id.mcq_linear2)).setVisibility(View.GONE);
        (resultView.findViewById(R.id.mcq_linear3)).setVisibility(View.GONE);
        (resultView.findViewById(R.id.mcq_linear4)).setVisibility(View.VISIBLE);
        TextView txt = (TextView)resultView.findViewById(R.id.tv_time_remaining);
        txt.setText("Do you want to Exit?");


    }



    private void refreshResultSheet() {
        dismissResultSheet();
        resultView = showResultSheet();
    }

    public final void startTimer() {
        // No timer is started while the fragment has no questions.
        if(!fragment.hasQuestions())
            return;

        stopTimer();

        timer = new Timer();
        // The first tick comes after 1 s and the rest every 1 s after that.
        timer.schedule(new CountdownTask(), 1000, 1000);
    }

    public void onClickFinish(View v){
        onCloseMCQResultBootmSheet(null);
        finish();
    }

    private void stopTimer() {
        if(timer!=null){
            timer.cancel();
            timer=null;
        }
    }

    public final void tick() {
        elapsedSeconds++;

        int _remainingTime = totalSeconds - elapsedSeconds;
        // The check is strictly greater. For example, with totalSeconds 600, tick 600 still shows
        // 0 remaining and tick 601 ends the test.
        if ((elapsedSeconds > totalSeconds)) {
            fragment.setShowAnswers(true);

            stopTimer();
            refreshResultSheet();
            showTimeFinished();
            return;
        }

        PracticeTestFragment view = fragment;
        if(view == null)
            return;

        if (view.timeRemaining != null) {
            String time = AppUtils.formatDuration((long) _remainingTime);
            view.timeRemaining.setText(time);
        }



    }

    public void onSettingRadioClick(View v){

        // The tag is a position from 1 to 6. It checks only the matching box and saves the mapped
        // minutes under "k51"; for example, "3" checks the third box and saves 20. Any tag outside
        // 1..6 indexes outside the array and throws before any box changes.
        String tag = v.getTag().toString();
        int position = Integer.parseInt(tag);
        boolean[] values = new boolean[]{false,false,false,false,false,false};
        values[position-1]=true;


        ((CompoundButton)settingsView.findViewById(R.id.cb_option1)).setChecked(values[0]);
        ((CompoundButton)settingsView.findViewById(R.id.cb_option2)).setChecked(values[1]);
        ((CompoundButton)settingsView.findViewById(R.id.cb_option3)).setChecked(values[2]);
        ((CompoundButton)settingsView.findViewById(R.id.cb_option4)).setChecked(values[3]);
        ((CompoundButton)settingsView.findViewById(R.id.cb_option5)).setChecked(values[4]);
        ((CompoundButton)settingsView.findViewById(R.id.cb_option6)).setChecked(values[5]);

        switch (position){
            case 1:
                saveTimeLimit(10);
                break;
            case 2:
                saveTimeLimit(15);
                break;
            case 3:
                saveTimeLimit(20);
                break;
            case 4:
                saveTimeLimit(25);
                break;
            case 5:
                saveTimeLimit(30);
                break;
            case 6:
                saveTimeLimit(50);
                break;
        }
    }

    private void saveTimeLimit(int timeLimitInMinutes) {
        PreferenceUtil.saveInt(this,"k51",timeLimitInMinutes);
    }

    public void onFinishActivity(View v){
        stopTimer();
        finish();
    }

    public void onSettingOption(View v){
        // Uses the same default-session guard as onShowResultClick.
        if(fragment.isSessionDefault())
            return;
        showPopup(v);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()){
            case R.id.new_question:
                onGenerateQuestionAgain(null);
                return true;
            case R.id.id_grammar:
                // Switches the fragment to set index 30 and regenerates; unlike the other items,
                // it returns false.
                fragment.selectedSetIndex=30;
                onGenerateQuestionAgain(null);
                return false;
            case R.id.ans:
                showAns(null);
                return true;
            case R.id.completion:
                fragment.setHighlightEnabled(true);
                return true;
            case R.id.instant_result:
                fragment.setHighlightEnabled(false);
                return true;
        }
        return false;
    }

    public void showPopup(View v) {
        PopupMenu popup = AppUtils.createPopupMenu(this,v);
        popup.setOnMenuItemClickListener(this);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.advance_mcq_menu, popup.getMenu());

        // When the "a8" preference is true (its default), the completion item is hidden; otherwise
        // instant_result is hidden. Only one of the two modes is offered at a time.
        if(PreferenceUtil.getBoolean(this,"a8",true)){
            popup.getMenu().findItem(R.id.completion).setVisible(false);
        }
        else{
            popup.getMenu().findItem(R.id.instant_result).setVisible(false);
        }

        popup.show();
    }

    public void onSettingQuestionTypeRadioButton(View v){

    }

    /**
     * Holds the int constants 1, 2 and 3 and a private array of them; the constructor is
     * protected.
     */
    public static final class Mode{
        public static final int first = 1;
        public static final int second = 2;
        public static final int third = 3;
        private static final int[] values = new int[]{first,second,third};

        protected Mode(){

        }
    }
}
