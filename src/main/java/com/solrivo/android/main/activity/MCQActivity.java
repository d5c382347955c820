/*
 * Runs a timed multiple-choice quiz: a background thread builds the questions, the adapter shows
 * them, and a one-second Timer counts down 60 seconds per question until the user asks for the
 * result, gives up, or time runs out. The adapter's selection mode doubles as the "session over"
 * flag: when it is on, isTimeFinished() is true, option clicks are refused, and dismissing a
 * dialog refreshes the list instead of restarting the timer. A single BottomSheetDialog field
 * holds whichever result, exit or settings sheet is open, and its dismiss listener is what resumes
 * the countdown. Settings live in preferences and take effect on the next generation.
 */
package com.solrivo.android.main.activity;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;
import com.rey.material.drawable.RippleDrawable;
import com.rey.material.app.BottomSheetDialog;
import com.rey.material.util.ViewUtil;
import com.rey.material.widget.CompoundButton;
import com.rey.material.widget.ProgressView;
import com.solrivo.android.main.ads.BannerAdManager;
import com.solrivo.android.main.ads.EmptyStrings;
import com.solrivo.android.main.ads.admob.InterstitialAdManager;
import com.solrivo.android.main.adapter.McqAdapter;
import com.solrivo.android.main.callback.Alertable;
import com.solrivo.android.main.core.HeaderScrollBuilder;
import com.solrivo.android.main.core.header.HeaderProvider;
import com.solrivo.android.main.core.header.HeaderView;
import com.solrivo.android.main.database.WordDatabase;
import com.solrivo.android.main.dictionary.Option;
import com.solrivo.android.main.dictionary.Question;
import com.solrivo.android.main.dictionary.SizeCalculator;
import com.solrivo.android.main.dictionary.StandardSizeCalculator;
import com.solrivo.android.main.fab.FloatingActionButton;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceUtil;
import com.solrivo.android.main.view.WrapContentLinearLayoutManager;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MCQActivity extends FragmentActivity implements PopupMenu.OnMenuItemClickListener, Alertable {
	/**
	 * The one sheet currently shown; inflateDialog replaces it and dismissDialog clears it, so
	 * only one sheet is tracked at a time.
	 */
	private BottomSheetDialog dialog;
	private BannerAdManager adController;
	McqAdapter questionManager;
	WordDatabase wordRepository;
	TextView timeRemainingView;
	TextView statusView;
	TextView marksView;
	TextView headerTimeView;
	RecyclerView.LayoutManager layoutManager;
	/**
	 * Seconds allowed for the current quiz, set to 60 per generated question once generation
	 * finishes.
	 */
	int totalSeconds;
	ProgressView progressView;
	/**
	 * Holds a GenerationState value; while it is GENERATING the result and settings buttons do
	 * nothing.
	 */
	int state=GenerationState.GENERATING;
	int questionCount;
	/**
	 * Seconds counted by tick(); compared against totalSeconds to decide when time is up.
	 */
	int elapsedSeconds;
	View settingView;
	View resultView;
	/**
	 * Minimum vertical scroll distance in pixels per event before the button reacts, so small
	 * jitters do not toggle it.
	 */
	int scrollThreshold=4;
	Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme must be applied before super.onCreate and setContentView so the inflated views
		// pick it up.
		AppUtils.applyTheme(MCQActivity.this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_for_mcq);

		AppUtils.keepScreenOn(this);
		wordRepository=AppUtils.openDictionary(this);
		View rootView=findViewById(R.id.all_item);

		timeRemainingView=(TextView) rootView.findViewById(R.id.tv_time_remaining);
		statusView=(TextView) rootView.findViewById(R.id.tv_generatingQuestion);
		marksView=(TextView) rootView.findViewById(R.id.marks);
		headerTimeView=(TextView) rootView.findViewById(R.id.header_time);
		 RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.listview);
		 progressView=(ProgressView) rootView.findViewById(R.id.mcq_circular_progrees);
         layoutManager = new WrapContentLinearLayoutManager();
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setHasFixedSize(true);
        final FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        // The button starts hidden and is shown 300 ms later; the custom animations are attached
        // only after that first show, so later hide/show calls animate.
        fab.hide(false);
        new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				fab.show(true);
				try {
                    fab.setShowAnimation(AnimationUtils.loadAnimation(MCQActivity.this, R.anim.show_from_bottom));
                    fab.setHideAnimation(AnimationUtils.loadAnimation(MCQActivity.this, R.anim.hide_to_bottom));
                }catch (Exception ignore){}
			}
		},300);


		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// Scrolling down by more than the threshold hides the button, and scrolling up
				// shows it again.
				if (Math.abs(dy)>scrollThreshold){
					if (dy > 0) {
                        //scrolling down
                        fab.hide(true);
                    } else {
                        //scrolling up
                        fab.show(true);
                    }
				}
			}
		});
		HeaderScrollBuilder.attachTo(recyclerView).setParent((ViewGroup) findViewById(R.id.all_item)).enableHeader().setHeaderProvider(new HeaderBinder()).build();
		questionManager=new McqAdapter(this,wordRepository);
		recyclerView.setAdapter(questionManager);
		// Starts the background build; the timer is started from its completion callback, not
		// here.
		generateQuestions();

		adController = new BannerAdManager(this, EmptyStrings.emptyText(), new Handler(), (ViewGroup) findViewById(R.id.templateContainer));
	}

	/**
	 * The option view's tag is "questionIndex:optionIndex". A question the adapter already marks
	 * as answered, or any question after the session has ended, rejects the click with a toast.
	 */
	public void onOptionClick(View view){
		String[] indices=view.getTag().toString().split(":");
		if(questionManager.isAnswered(Integer.parseInt(indices[0]))){
			AppUtils.showLongToast(this, "Already a wrong answer selected");
			return;
		}
		if(isTimeFinished()){
			AppUtils.showToastWithDuration(this, "Sorry, your time is finished", 1);
			return;
		}
		alterRadio(view);
	}
	public void onShowResultClick(View view){
		// Ignored while questions are still being built, because questionCount and the timer are
		// not set yet.
		if(isGenerating()) {
			return;
		}

		cancelTimer();
		showResultDialog();
		if(isTimeFinished()){
			showTimeFinishedResult();
			return;
		}
		// The allowance is 60 seconds per question; for example, 20 questions give 1200 seconds,
		// and 300 elapsed leaves 900. The formatted duration is then split on ':' into its minute
		// and second parts for the labels.
		int elapsedSeconds = this.elapsedSeconds;
		int totalScore=60*questionCount;
		int remainingSecond=totalScore-elapsedSeconds;
		String timeRemaining= AppUtils.formatDuration(remainingSecond);
		String[] splits=timeRemaining.split(":");
		timeRemaining="You have "+AppUtils.formatMinutesLabel(splits[0])+" and "+AppUtils.formatSecondsLabel(splits[1]);
		showResult(questionCount, elapsedSeconds, timeRemaining);
	}


	/**
	 * Reports the whole elapsed time with a fixed message instead of the remaining time.
	 */
	private void showTimeFinishedResult(){
		int score=elapsedSeconds;
		showResult(questionCount, score,"Your time is finished");
	}
	private void showResult(int numberOfQuestions, int timeTaken, String message) {
		// Does nothing if the result sheet was not created, for example after it was closed.
		if(resultView==null) {
			return;
		}
		TextView timeRemaining=(TextView) resultView .findViewById(R.id.tv_time_remaining);
		timeRemaining.setText(message);
		TextView numberOfQuestionsView=(TextView) resultView .findViewById(R.id.tv_number_of_question);
		numberOfQuestionsView.setText("Total question was "+(numberOfQuestions));
		int correctSets=countCorrectSets();
		TextView scoreTextView=(TextView) resultView .findViewById(R.id.tv_score);
		scoreTextView.setText("Your score is "+(correctSets));
		TextView timeTakenTextView=(TextView) resultView .findViewById(R.id.tv_final_score_total_time);
		// Splits the taken seconds into minutes and remainder; 135 seconds shows as 2 minutes and
		// 15 seconds.
		int minutes=timeTaken/60;
		int second=timeTaken-minutes*60;
		timeTakenTextView.setText("You take "+AppUtils.formatMinutesLabel(minutes+"")+" and "+AppUtils.formatSecondsLabel(second+""));

	}
	/**
	 * Builds a new bottom sheet for the given layout, stores it in the dialog field, shows it near
	 * the top with a 48 dp margin, and returns the inflated view even if showing fails. A
	 * heightParam of -2 is ViewGroup.LayoutParams.WRAP_CONTENT.
	 */
	private View inflateDialog(int layoutId){
		dialog=new BottomSheetDialog(this);
		dialog.heightParam(-2);
		View view = LayoutInflater.from(this).inflate(layoutId, null);
		ViewUtil.setBackground(view, new RippleDrawable.Builder().build());
		dialog.getWindow().getAttributes().gravity=Gravity.TOP;
		dialog.getWindow().getAttributes().verticalMargin=AppUtils.dipToPixels(this.getResources(),48);
		// Closing any sheet resumes the countdown while the session is live. After the session has
		// ended it re-applies selection mode and refreshes the list so the answers are redrawn.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				try{
					if(!isTimeFinished()) {
						startTimer();
					}
					else{
						setSessionActive(true);
						questionManager.notifyDataSetChanged();
					}
				}
				catch (Exception ignore){
					ignore.printStackTrace();
				}
				
			}
		});
		// The question-type sheet never shows the synonym row.
		if(layoutId==R.layout.mcq_type_setting){
			try{
				view.findViewById(R.id.layout_synonym).setVisibility(View.GONE);
			}
			catch (Exception ignore){
				ignore.printStackTrace();
			}
		}
		try{dialog.contentView(view).show();}
		catch (Exception ignore){
			ignore.printStackTrace();
		}
		return view;
	}

	/**
	 * Selection mode is switched on before the sheet is dismissed, so the dismiss listener sees
	 * the session as finished and refreshes the list instead of restarting the timer.
	 */
	public void showAns(View view) {
		setSessionActive(true);
		onCloseMCQResultBootmSheet(null);
		cancelTimer();
		timeRemainingView.setText("00:00");
	}
	public void onCloseMCQResultBootmSheet(View view){
		dismissDialog();
		resultView =null;
	}
	/**
	 * generateQuestions clears the list and starts a new build. elapsedSeconds is reset to -1 so
	 * the first tick brings it back to 0 and shows the full allowance.
	 */
	public void onGenerateQuestionAgain(View view) {
		generateQuestions();
		setSessionActive(false);
		onCloseMCQResultBootmSheet(null);
		elapsedSeconds=-1;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// startTimer cancels any old timer too, but cancelling first keeps a single Timer even if
		// starting is refused.
		cancelTimer();
		startTimer();
			// Pausing and resuming the ad refresh follows the activity's visibility; failures are
			// only logged.
			try{adController.scheduleTimeout();}catch(Exception ignore){ignore.printStackTrace();}
	}
	@Override
	protected void onDestroy() {
		cancelTimer();
		super.onDestroy();
		if(adController!=null) {
			adController.destroy();
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		cancelTimer();
		try{adController.cancelTimeout();}catch(Exception ignore){ignore.printStackTrace();}
	}
	/**
	 * Clears the field after dismissing so a later call does not dismiss the same sheet twice.
	 */
	private void dismissDialog(){
		try {
			if(dialog!=null){
				dialog.dismiss();
				dialog=null;
			}
		}catch (Exception ignore){
			ignore.printStackTrace();
		}
	}
	/**
	 * Stops the clock and reuses the result layout as an exit prompt by hiding the score rows and
	 * showing only mcq_linear4.
	 */
	@Override
	public void onBackPressed() {
		cancelTimer();
		showResultDialog();
		if(resultView!=null){
			resultView .findViewById(R.id.linear0).setVisibility(View.GONE);
			resultView.findViewById(R.id.mcq_linear1).setVisibility(View.GONE);
			resultView.findViewById(R.id.mcq_linear2).setVisibility(View.GONE);
			resultView.findViewById(R.id.mcq_linear3).setVisibility(View.GONE);
			resultView.findViewById(R.id.mcq_linear4).setVisibility(View.VISIBLE);
			TextView timeRemaining=(TextView) resultView .findViewById(R.id.tv_time_remaining);
			timeRemaining.setText("Do you want to Exit?");
		}
	}
	private void showResultDialog(){
		dismissDialog();
		resultView =inflateDialog(R.layout.mcq_result_layout);
	}
	
	/**
	 * Replaces the remaining-time display with a status message.
	 */
	public final void			showStatus(String status){
		statusView.setText(status);
		timeRemainingView.setVisibility(View.GONE);
	}
	public void	alterRadio(View view){
		String[] indices=view.getTag().toString().split(":");
		questionManager.selectOption(Integer.parseInt(indices[0]), Integer.parseInt(indices[1]));
	}
	private boolean isGenerating() {
		return state==GenerationState.GENERATING;
	}
	/**
	 * Runs only when canStartTimer allows it. Replaces any existing Timer with one whose first
	 * tick comes after one second and then repeats every second.
	 */
	public final void startTimer(){
		try{
		if(!canStartTimer()) {
			return;
		}
		cancelTimer();
		timer=new Timer();
		
		timer.schedule(new TickTask(), 1000, 1000);
		}catch(Exception ignore){ignore.printStackTrace();}
	}
	public void onClickFinish(View view){
		onCloseMCQResultBootmSheet(null);
		
		finishWithAds();
		
	}
	
	private void cancelTimer() {
		if(timer!=null){
			timer.cancel();
			timer=null;
		}
	}
	/**
	 * Runs on the UI thread once per second. When elapsedSeconds passes totalSeconds (601 for a
	 * 600-second quiz), it ends the session, stops the timer and opens the time-finished result.
	 * Otherwise it shows the remaining seconds.
	 */
	public final void	tick(){
		elapsedSeconds++;
		if(elapsedSeconds>totalSeconds){
			setSessionActive(true);
			cancelTimer();
			showResultDialog();
			showTimeFinishedResult();
			return;
		}
		int remainingTime=totalSeconds-elapsedSeconds;
		if(timeRemainingView!=null) {
			timeRemainingView.setText(AppUtils.formatMinutesSeconds((long) remainingTime));
		}
	}
	public void onSettingOption(View view) {
		if(isGenerating()) {
			return;
		}
		showPopup(view);
	}
	/**
	 * The "a8" flag is read by showPopup to decide which of the two mode items to offer, and it is
	 * passed to the adapter so the display changes at once.
	 */
	private void setCompletionMode(boolean enabled) {
		PreferenceUtil.saveBoolean(this, "a8", enabled);
		questionManager.setShowAnswers(enabled);
	}
	@Override
	public boolean onMenuItemClick(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
		case R.id.question_type:
			showQuestionTypeSettings();
			return true;
		case R.id.completion:
			setCompletionMode(true);
			return true;
		case R.id.instant_result:
			setCompletionMode(false);
			return true;
		case R.id.create_shortcut:
			AppUtils.createShortcut(this, "MCQ Test",R.drawable.ic_mcq_24, MCQActivity.class);
			return true;
		// The sheet pre-checks the radio that matches the saved count: 10, 15, 20, 25, 30 and 50
		// map to cb_option1 through cb_option6. Any other stored value leaves none checked.
		case R.id.number_of_question:
			settingView=inflateDialog(R.layout.mcq_question_number_setting);
			cancelTimer();
			int numberOfQuestions=PreferenceUtil.getInt(this, "k51", 20);
			switch (numberOfQuestions) {
			case 10:
				CompoundButton option1=(CompoundButton) settingView.findViewById(R.id.cb_option1);
				option1.setChecked(true);
				break;
			case 15:
				CompoundButton option2=(CompoundButton) settingView.findViewById(R.id.cb_option2);
				option2.setChecked(true);
				break;
			case 20:
				CompoundButton option3=(CompoundButton) settingView.findViewById(R.id.cb_option3);
				option3.setChecked(true);
				break;
			case 25:
				CompoundButton option4=(CompoundButton) settingView.findViewById(R.id.cb_option4);
				option4.setChecked(true);
				break;
			case 30:
				CompoundButton option5=(CompoundButton) settingView.findViewById(R.id.cb_option5);
				option5.setChecked(true);
				break;
			case 50:
				CompoundButton option6=(CompoundButton) settingView.findViewById(R.id.cb_option6);
				option6.setChecked(true);
				break;

			}
			return true;
		// The saved source index, 0 to 3 with a default of 0, maps to cb_option1 through
		// cb_option4.
		case R.id.question_source:
			settingView=inflateDialog(R.layout.mcq_question_source);
			cancelTimer();
			int questionSource=PreferenceUtil.getInt(this, "k107", 0);
			switch (questionSource) {
			case 0:
				CompoundButton option1=(CompoundButton) settingView.findViewById(R.id.cb_option1);
				option1.setChecked(true);
				break;
			case 1:
				CompoundButton option2=(CompoundButton) settingView.findViewById(R.id.cb_option2);
				option2.setChecked(true);
				break;
			case 2:
				CompoundButton option3=(CompoundButton) settingView.findViewById(R.id.cb_option3);
				option3.setChecked(true);
				break;
			case 3:
				CompoundButton option4=(CompoundButton) settingView.findViewById(R.id.cb_option4);
				option4.setChecked(true);
				break;
			}
			return true;
		default:
			return false;
		}
	}

	private void showQuestionTypeSettings() {
		settingView=inflateDialog(R.layout.mcq_type_setting);
		// The timer is stopped while the sheet is open and restarted by its dismiss listener.
		cancelTimer();
		bindTypeSettings();
	}

	public void showPopup(View view) {
		PopupMenu popup =AppUtils.createPopupMenu(this, view);
		popup.setOnMenuItemClickListener(this);
		MenuInflater inflater = popup.getMenuInflater();
		inflater.inflate(R.menu.mcq_menu, popup.getMenu());
		// With the default of true the "completion" item is hidden, so the menu always offers only
		// the mode that is not active.
		if(PreferenceUtil.getBoolean(this, "a8", true)) {
			popup.getMenu().findItem(R.id.completion).setVisible(false);
		}
		else {
			popup.getMenu().findItem(R.id.instant_result).setVisible(false);
		}
		// Shortcut lookup is done only on API 26 and later; when one exists, the same item is
		// relabelled to remove it.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
			if(AppUtils.hasShortcut(this, "MCQ Test")){
				popup.getMenu().findItem(R.id.create_shortcut).setTitle("Remove Shortcut");
			}
		}
		popup.show();
	}
	/**
	 * Fills the type sheet from preferences a12 to a15, where only the first defaults to checked.
	 * It then hides the row containing cb_option2 and refreshes the per-type counts.
	 */
	private void bindTypeSettings() {
		TextView numberOfQuestions=(TextView) settingView.findViewById(R.id.numb_questions);
		numberOfQuestions.setText(PreferenceUtil.getInt(this, "k51", 20)+" questions");
		CompoundButton option1=(CompoundButton) settingView.findViewById(R.id.cb_option1);
		option1.setChecked(PreferenceUtil.getBoolean(this, "a12", true));
		CompoundButton option2=(CompoundButton) settingView.findViewById(R.id.cb_option2);
		option2.setChecked(PreferenceUtil.getBoolean(this, "a13", false));
		CompoundButton option3=(CompoundButton) settingView.findViewById(R.id.cb_option3);
		option3.setChecked(PreferenceUtil.getBoolean(this, "a14", false));
		CompoundButton option4=(CompoundButton) settingView.findViewById(R.id.cb_option4);
		option4.setChecked(PreferenceUtil.getBoolean(this, "a15", false));
		ViewGroup linearLayout=(ViewGroup) settingView.findViewById(R.id.cb_option2).getParent();
		linearLayout.setVisibility(View.GONE);
		updateQuestionTypeCounts();
	}
	/**
	 * The tag is 1 to 6; it checks only that radio and saves 10, 15, 20, 25, 30 or 50 questions.
	 * For example, tag "4" saves 25. A tag outside 1 to 6 would index past the six-entry array.
	 */
	public void	onSettingRadioClick(View view){
		int setting=Integer.parseInt(view.getTag().toString());
		boolean[] options=new boolean[6];
		options[setting-1]=true;
		setCheckedOptions(options);
		switch (setting) {
		case 1:
			saveQuestionCount(10);
			break;
		case 2:
			saveQuestionCount(15);
			break;
		case 3:
			saveQuestionCount(20);
			break;
		case 4:
			saveQuestionCount(25);
			break;
		case 5:
			saveQuestionCount(30);
			break;
		case 6:
			saveQuestionCount(50);
			break;
		}
	}
	public void onQuestionTypeMeaning(View view) {
		toggleOption(view, R.id.cb_option1, "a12");
	}
	public void onQuestionTypeSynonym(View view) {
		toggleOption(view, R.id.cb_option2, "a13");
	}
	public void onQuestionTypeAntonym(View view) {
		toggleOption(view, R.id.cb_option3, "a14");
	}
	public void onQuestionTypeGrammar(View view) {
		toggleOption(view, R.id.cb_option4, "a15");
	}
	/**
	 * Flips the checkbox inside the tapped row, saves the new state under key, and recounts the
	 * questions available per type.
	 */
	private void toggleOption(View view,int id,String key){
		CompoundButton option=(CompoundButton) view.findViewById(id);
		boolean flag=!option.isChecked();
		option.setChecked(flag);
		PreferenceUtil.saveBoolean(MCQActivity.this, key, flag);
		updateQuestionTypeCounts();
	}
	
	/**
	 * The counts come from StandardSizeCalculator, which is rebuilt so it reflects the values just
	 * saved. A total of zero warns that generation would produce nothing.
	 */
	private void updateQuestionTypeCounts() {
		SizeCalculator sizeCalculator=new StandardSizeCalculator(MCQActivity.this);
		updateCountLabel(sizeCalculator.getFirstSize(),R.id.text_1);
		updateCountLabel(sizeCalculator.getThirdSize(),R.id.text_3);
		updateCountLabel(sizeCalculator.getSecondSize(),R.id.text_3);
		updateCountLabel(sizeCalculator.getFourthSize(),R.id.text_4);
		if(sizeCalculator.getTotalSize()==0) {
			AppUtils.showLongToast(MCQActivity.this,"At least one question type should be checked to generate questions");
		}
	}
	/**
	 * A count of zero hides the label rather than showing "0".
	 */
	private void updateCountLabel(int numberOfQuestions, int id){
		TextView label=(TextView) settingView.findViewById(id);
		if(numberOfQuestions==0){
			label.setVisibility(View.GONE);
			return;
		}
		label.setVisibility(View.VISIBLE);
		label.setText(String.valueOf(numberOfQuestions));
	}
	/**
	 * Tags 1 to 4 are stored as source indexes 0 to 3 under "k107", the same key generateQuestions
	 * reads.
	 */
	public void	onSettingQuestionSourceRadioButton(View view){
		int setting=Integer.parseInt(view.getTag().toString());
		boolean[] options=new boolean[4];
		options[setting-1]=true;
		setCheckedOptions(options);
		PreferenceUtil.saveInt(this, "k107", (setting-1));
	}
	private void saveQuestionCount(int questionCount){
		PreferenceUtil.saveInt(this, "k51", questionCount);
	}
	private void setCheckedOptions(boolean[] options) {
		// Any missing checkbox or short array aborts the remaining updates; the exception is only
		// logged.
		try{
		CompoundButton option1=(CompoundButton) settingView.findViewById(R.id.cb_option1);
		option1.setChecked(options[0]);
		CompoundButton option2=(CompoundButton) settingView.findViewById(R.id.cb_option2);
		option2.setChecked(options[1]);
		CompoundButton option3=(CompoundButton) settingView.findViewById(R.id.cb_option3);
		option3.setChecked(options[2]);
		CompoundButton option4=(CompoundButton) settingView.findViewById(R.id.cb_option4);
		option4.setChecked(options[3]);
		CompoundButton option5=(CompoundButton) settingView.findViewById(R.id.cb_option5);
		option5.setChecked(options[4]);
		CompoundButton option6=(CompoundButton) settingView.findViewById(R.id.cb_option6);
		option6.setChecked(options[5]);
		}
		catch(Exception ignore){
			ignore.printStackTrace();
		}
	}
	public void onFinishActivity(View view) {
		cancelTimer();
		finishWithAds();
	}
	/**
	 * Shows the shared interstitial, if any, then closes the activity.
	 */
	private void finishWithAds() {
		InterstitialAdManager.getInstanceWithoutListener(this).show();
		finish();
	}
	/**
	 * Timer callbacks run on a background thread, so each tick is posted to the UI thread before
	 * it touches views.
	 */
	final class TickTask extends TimerTask {
		@Override
		public void  		run () {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tick();
                }
            });
		}
	}
    private final class HeaderBinder extends HeaderProvider {
        @Override
        public final HeaderView createHeader() {
            final View view = getContainerView().findViewById(R.id.header_image);
            return new HeaderView().setView(view);
        }
    }
	/**
	 * A question scores only when its selected options match getDisabledIndexes exactly. The loop
	 * walks the four options alongside that array, which must be in ascending order. For example,
	 * with indexes {1}, selecting only option 1 scores, while selecting options 1 and 3 does not.
	 */
	private int countCorrectSets() {
		List<Question> questions = questionManager.getQuestions();
		int questionCount=0;
		for (int i = 0; i < questions.size(); i++) {
			List<Option> options=questions.get(i).getOptions();
			int[] answerIndexes = questions.get(i).getDisabledIndexes();
			int index=0;
			boolean answered=true;
			for (int j = 0; j < 4; j++) {
				if (index<answerIndexes.length&&answerIndexes[index]==j) {
					if (!options.get(j).isSelected()) {
						answered=false;
						break;
					}
					index++;
				} else if (options.get(j).isSelected()) {
					answered=false;
					break;
				}
			}
			if(answered) {
				questionCount++;
			}
		}
		return questionCount;
	}
	/**
	 * Ending the session is represented only by the adapter's selection mode; it returns false
	 * before the adapter exists.
	 */
	public final boolean isTimeFinished() {
		if (questionManager==null) {
			return false;
		}
		return questionManager.isSelectionMode();
	}
	private void setSessionActive(boolean mode) {
		questionManager.setSelectionMode(mode);
	}
	/**
	 * Resets the list and the UI to a generating state on the UI thread, then builds the quiz on a
	 * new thread using the saved source and type sizes. The result is handed back through
	 * runOnUiThread.
	 */
	private void generateQuestions() {
		questionManager.clearQuestions();
		showStatus("Generating Questions ....");
		state=GenerationState.GENERATING;
		questionManager.setSelectionMode(false);
		progressView.setVisibility(View.VISIBLE);
		progressView.start();
		new Thread(new Runnable() {
			public void run() {
				final List<Question> list = AppUtils.buildQuiz(wordRepository, MCQActivity.this, PreferenceUtil.getInt(MCQActivity.this, "k107", 0), new StandardSizeCalculator(MCQActivity.this));
				Runnable runnable=new Runnable() {
					@Override
					public void run() {
						// A null list leaves state at GENERATING, so the result and settings
						// buttons stay inactive.
						if(list==null){
							AppUtils.showLongToast(MCQActivity.this,"Error in generating questions");
							progressView.setVisibility(View.GONE);
							progressView.stop();
						}
						else{
							String type=AppUtils.getHistoryTitle(PreferenceUtil.getInt(MCQActivity.this, "k107", 0));
							// An empty list marks the quiz ready without a timer. If no question
							// type is checked, the type sheet opens so the user can pick one.
							if(list.size() == 0) {
								progressView.setVisibility(View.GONE);
								progressView.stop();
								state = GenerationState.READY;
								SizeCalculator calculator=new StandardSizeCalculator(MCQActivity.this);
								if(calculator.getTotalSize()==0){
									//no question type is checked, open question type settings automatically
									showQuestionTypeSettings();
								}
								else{
									AppUtils.showLongToast(MCQActivity.this, type+" has not enough words to generate a question");
								}
								return;
							}
							else{
								int prefer=PreferenceUtil.getInt(MCQActivity.this, "k51", 20);
								// Fewer questions than the saved count only warns; the quiz still
								// runs with what was built.
								if(list.size() < prefer) {
									AppUtils.showLongToast(MCQActivity.this, type + " has not enough words to generate " + prefer + " questions");
								}
							}
							questionManager.setQuestions(list);
							questionCount=totalSeconds=list.size();
							// Each question is worth one mark and one minute; for example, 15
							// questions give 900 seconds, "Time 15 min" and "Marks 15".
							totalSeconds=60*list.size();
							int questionNumber = list.size();
							timeRemainingView.setVisibility(View.VISIBLE);
							timeRemainingView.setText(""+ AppUtils.formatDuration(questionNumber*60));
							statusView.setText("Time Remaining ");
							int marks = list.size();
							if(headerTimeView!=null || marksView!=null){
								headerTimeView.setText("Time "+marks+" min");
								marksView.setText("Marks "+marks);
							}
							progressView.setVisibility(View.GONE);
							progressView.stop();
							// The timer starts before state becomes READY; both happen in the same
							// UI-thread run, so no click can come between them.
							startTimer();
							state = GenerationState.READY;
						}
					}
				};
				runOnUiThread(runnable);
			}
		}).start();
	}

	/**
	 * Requires the adapter to report more than one item before the countdown can start.
	 */
	private boolean canStartTimer() {
		return questionManager!=null && questionManager.getItemCount()>1;
	}
	/**
	 * Plain int constants for the state field, with a protected constructor.
	 */
	public static final class GenerationState {
		public static final int GENERATING				=1;
		public static final int READY					=2;
		public static final int FINISHED				=3;
		
		protected GenerationState	(){}
		
		
		private static final int[] VALUES = new int[]{ GENERATING, READY, FINISHED };
	}
	@Override
	public final void alert() {
		runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showStatus("Selecting Set ....");
            }
        });
	}
}
