/*
 * Runs a timed word-search game on a letter grid and records the result as a score.
 * refreshAfterLoad first makes sure a serialized LetterTree exists on disk, building it from the
 * database on a worker thread if needed. refreshAdsConfig then sets the layout and reads the tree
 * on another thread; back on the UI thread it creates the WordSearcher and starts a round through
 * onAdsFreeUnlocked. During a round, each lifted touch checks the grid's selected word against the
 * tree and adjusts score by the time left in the 300-second limit, while a one-second Timer
 * advances elapsedSeconds. The round ends through getShareSpeechText on timeout, when every word
 * is found or on request, showing the grade, all solvable words and a draggable result sheet;
 * checkStartupTasks saves a qualifying score when a new round starts, the score screen opens or
 * the activity is destroyed.
 */
package com.solrivo.android.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.rey.material.app.ThemeManager;
import com.solrivo.android.main.adapter.HistoryListAdapter;
import com.solrivo.android.main.dictionary.Pair;
import com.solrivo.android.main.fab.FloatingActionButton;
import com.solrivo.android.main.game.CanvasView;
import com.solrivo.android.main.game.CellGridLayout;
import com.solrivo.android.main.game.EmptyMarker;
import com.solrivo.android.main.game.GameConfig;
import com.solrivo.android.main.game.LetterGrid;
import com.solrivo.android.main.game.LetterTree;
import com.solrivo.android.main.game.WordSearcher;
import com.solrivo.android.main.itemdecorations.DividerItemDecoration;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceUtil;
import com.solrivo.android.main.view.FlowLayout;
import com.solrivo.android.main.view.MyAutoComplete;
import com.solrivo.android.main.view.WrapContentLinearLayoutManager;
import com.solrivo.android.main.view.pedrovgs.DraggableView;
import com.solrivo.android.main.view.pedrovgs.DraggableViewListener;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Subclass of the database-backed base activity; it reads the inherited database field and
 * overrides the sheet, favorite and dialog hooks that the base declares.
 */
public class ActivityWordMatching extends DBhandlerActivityActivity {

    public static final String CLASS_NAME = "com.solrivo.android.main.activity.ActivityWordMatching";
    /**
     * Created with the activity on the main thread, so every runnable posted to it, including
     * those from the loader and capture threads, runs on the UI thread.
     */
    final Handler uiHandler = new Handler();
    /**
     * Chained transition to the results: hideAnimation shrinks the game screen and its end starts
     * showAnimation on the overlay; both are built only once the dictionary has loaded.
     */
    ScaleAnimation showAnimation, hideAnimation;
    /**
     * Attached to each word in the found list; tapping shows the word with its dictionary meaning
     * in a short toast, and any exception on the way is swallowed so no toast appears.
     */
    protected View.OnClickListener wordClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                TextView text = (TextView) v;
                String wordName = text.getText().toString();
                // The lookup key is recased to an initial capital, so a label "CAT" is looked up
                // as "Cat" and shown as "CAT - " followed by the meaning; an empty label makes
                // substring throw, which the catch absorbs.
                wordName = wordName + " - " + AppUtils.getMeaning(wordName.substring(0, 1).toUpperCase() + wordName.substring(1).toLowerCase(), AppUtils.openDictionary(ActivityWordMatching.this));
                AppUtils.showToastWithDuration(ActivityWordMatching.this, wordName, Toast.LENGTH_SHORT);
            } catch (Exception ignored) {
            }
        }
    };
    /**
     * Holds the letter tiles and reports the dragged selection; it stays null until
     * refreshAdsConfig runs, which the touch, new-round and save paths check.
     */
    private CellGridLayout gridLayout;
    /**
     * Prefix tree read from the game data file; it stays null until loading finishes, and
     * onTouchEvent ignores touches until then.
     */
    private LetterTree wordDictionary;
    /**
     * Lists every word present in a grid; the count of its result sets totalWords and the list
     * itself fills the result sheet.
     */
    private WordSearcher solver;
    private TextView scratchText;
    private TextView scoreText;
    private TextView remainingTimeText;
    private TextView wordCountText;
    /**
     * Scrolled to the bottom after each new word so the latest entry in wordHolder stays visible.
     */
    private ScrollView wordScroller;
    FlowLayout wordHolder;
    /**
     * One params object shared by every word TextView added to wordHolder.
     */
    FrameLayout.LayoutParams wordLayoutParams;
    private PopupWindow popupWindow;

    /**
     * Current tick source; replaced on every startTimer and set to null by stopTimer, so at most
     * one is scheduled at a time.
     */
    Timer timer;

    /**
     * Distinct words found this round, stored as the grid returned them; a repeat is detected by
     * exact string match.
     */
    private HashSet<String> foundWords;
    /**
     * Number of words the solver finds in the current grid; finding that many ends the round.
     */
    private int totalWords;
    /**
     * Can drop below zero, since each invalid word subtracts points; checkStartupTasks only saves
     * it when positive.
     */
    private int score;
    /**
     * gameOver blocks touches, repeat end-of-round handling and timer restarts after a sheet
     * closes; gameRunning gates startTimer and becomes true only once a round is set up.
     */
    boolean gameOver = false;
    boolean gameRunning = false;
    /**
     * Read from the pref_enable_timer setting at the start of each round; when false the round
     * starts with its timer stopped.
     */
    private boolean timerEnabled;

    /**
     * The found-list entry currently playing wordFoundAnimation, so the animation's end listener
     * knows which view to shrink back.
     */
    View lastHighlightedView;
    /**
     * wordFoundAnimation grows a repeated word threefold over 500 ms, wordFoundEndAnimation
     * shrinks it back over 800 ms, and instantResultAnimation shrinks the score popup from double
     * size to nothing over 750 ms.
     */
    Animation wordFoundAnimation, wordFoundEndAnimation, instantResultAnimation;
    /**
     * Result sheet holding the history list; it is GONE until its first showing and afterwards is
     * maximized, minimized or closed to a side.
     */
    DraggableView dragView;

    /**
     * Ten grades indexed by completion percentage in tens; exitScreen maps 0-4% to F, 5-19% to E,
     * 20-99% by the tens digit and exactly 100% to A+.
     */
    private static final String[] gradeLabels = new String[]{
            "F  'Very Bad'",
            "E  'Bad'",
            "D  'Not Good'",
            "C  'Ok'",
            "C+ 'Fair'",
            "B- 'Good'",
            "B+ 'Very Good'",
            "A- 'Excellent!'",
            "A  'Superb!!'",
            "A+ 'Genius!!!'"
    };

    /**
     * Filled with the solver's words for the finished grid when a round ends; its click hooks
     * toggle rows, page and change favorites.
     */
    HistoryListAdapter historyAdapter;

    /**
     * Popup flashing the last judged word and its point change; instantResultAnimation hides it
     * again when it ends.
     */
    View instantResultView;
    /**
     * Sheet inflated by the back key to ask about exiting; cleared when that sheet is closed.
     */
    View mcqResultView;
    /**
     * Snapshot of the finished grid shown on the overlay; the previous one is recycled before each
     * new capture.
     */
    Bitmap gridBitmap;
    /**
     * Shown while game data is built for the first time; dismissed on success, on failure or when
     * the activity pauses.
     */
    Dialog progressDialog;
    /**
     * Player name field, stored under the k52 preference and used as the owner when a score is
     * saved.
     */
    EditText userNameInput;


    /**
     * Theme and keep-screen-on are applied before super.onCreate; no layout is set here, since
     * refreshAdsConfig does that later. Hiding the action bar is wrapped because
     * getSupportActionBar can return null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.applyTheme(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onCreate(savedInstanceState);

        try {
            getSupportActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the share of words found into a grade with integer division: 7 of 12 gives 700/12 =
     * 58, index 5, "C+ 'Fair'". If totalWords is zero or foundWords is null, the exception is
     * caught and the percentage stays 0, giving F.
     */
    private String exitScreen() {
        int doneInPercent = 0;
        try {
            doneInPercent = (foundWords.size() * 100) / totalWords;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (doneInPercent < 5) {
            return gradeLabels[0];
        } else if (doneInPercent < 10) {
            return gradeLabels[1];
        } else if (doneInPercent == 100) {
            return gradeLabels[9];
        } else {
            // The tens digit picks labels 2 to 8 here; 10-19% gives index 1, the same E as 5-9%.
            return gradeLabels[doneInPercent / 10];
        }

    }

    /**
     * Builds the game screen and starts loading the dictionary; it needs the game data file to
     * exist, which refreshAfterLoad ensures first. The round itself begins only after the worker
     * thread reads the tree and posts back to the UI thread.
     */
    private void refreshAdsConfig() {

        setContentView(R.layout.activity_word_matching);
        instantResultView = findViewById(R.id.instant_result);
        dragView = (DraggableView) findViewById(R.id.draggable_view);
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv_bottom_view);
        rv.setLayoutManager(new WrapContentLinearLayoutManager());
        rv.addItemDecoration(new DividerItemDecoration(this, null));
        // The history list is wired up now but receives words only when a round ends.
        historyAdapter = new HistoryListAdapter(this, uiHandler);
        historyAdapter.setItemClickListener(historyClickListener);
        historyAdapter.loadThemeConfig();
        historyAdapter.loadFirstPage();
        rv.setAdapter(historyAdapter);

        userNameInput = (EditText) findViewById(R.id.user_name);
        // The name defaults to NoName when nothing is stored.
        userNameInput.setText(PreferenceUtil.getString(this, "k52", "NoName"));
        MyAutoComplete m = (MyAutoComplete) userNameInput;

        // Back pressed while the keyboard is up is caught before the IME so the typed name is
        // saved then; a blank or whitespace-only name leaves the stored one in place.
        m.setKeyListener(new MyAutoComplete.PreImeKeyListener() {
            @Override
            public void onPreImeKey(KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    AppUtils.hideKeyboard(ActivityWordMatching.this, userNameInput);
                    String newName = userNameInput.getText().toString();
                    if (!(newName == null || newName.trim().isEmpty())) {
                        PreferenceUtil.saveString(ActivityWordMatching.this, "k52", newName);
                    }
                    userNameInput.clearFocus();
                }
            }
        });

        // Done, Go and Search save the name the same way as the back key; returning true consumes
        // only those actions and lets others through.
        userNameInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    AppUtils.hideKeyboard(ActivityWordMatching.this, userNameInput);
                    String newName = userNameInput.getText().toString();
                    if (!(newName == null || newName.trim().isEmpty())) {
                        PreferenceUtil.saveString(ActivityWordMatching.this, "k52", newName);
                    }
                    userNameInput.clearFocus();
                    return true;
                }
                return false;
            }
        });

        gridLayout = ((CellGridLayout) findViewById(R.id.grid));
        // The canvas from the same layout is handed to the grid, which draws on it.
        gridLayout.setCanvasView((CanvasView) findViewById(R.id.canvas));

        scratchText = new TextView(this);

        wordScroller = (ScrollView) findViewById(R.id.scroller);
        scoreText = (TextView) findViewById(R.id.progress);
        wordCountText = (TextView) findViewById(R.id.score_devide_rest);
        remainingTimeText = (TextView) findViewById(R.id.remaining_time);
        wordHolder = (FlowLayout) findViewById(R.id.word_holder);
        wordLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        // load the word dictionary
        new Thread(new Runnable() {
            public void run() {
                try {
                    // A tree kept from an earlier call is not read again, and in that case no new
                    // round is started from here.
                    if (wordDictionary == null) {

                        // Reads the file written by refreshAfterLoad; if it is missing or
                        // unreadable the IOException is only printed and no round starts.
                        DataInputStream dictIn = new DataInputStream(new FileInputStream(AppConstants.getGameDataPath(ActivityWordMatching.this)));

                        wordDictionary = LetterTree.read(dictIn);
                        // create and run a new game after finished loading the word dictionary
                        uiHandler.post(new Runnable() {
                            public void run() {

                                // Runs on the UI thread through uiHandler; solver and foundWords
                                // must exist before onAdsFreeUnlocked counts the grid's words.
                                solver = new WordSearcher(wordDictionary);
                                foundWords = new HashSet<>();

                                try {
                                    onAdsFreeUnlocked();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    AppUtils.showLongToast(ActivityWordMatching.this, "Error while initiating game, Please try again");
                                }

                                // A repeated word grows to three times its size around its own
                                // centre in 500 ms, and the end listener chains the 800 ms shrink
                                // back.
                                wordFoundAnimation = new ScaleAnimation(1, 3, 1, 3, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                                wordFoundAnimation.setDuration(500);

                                wordFoundEndAnimation = new ScaleAnimation(3, 1, 3, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                                wordFoundEndAnimation.setDuration(800);

                                wordFoundAnimation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        // The finished grow is cleared so the shrink replaces it
                                        // on the same view.
                                        lastHighlightedView.clearAnimation();
                                        lastHighlightedView.startAnimation(wordFoundEndAnimation);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {
                                    }
                                });

                                // The score popup shrinks from double size to nothing; at the end
                                // it is set GONE so it no longer covers the grid.
                                instantResultAnimation = new ScaleAnimation(2, 0, 2, 0, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                                instantResultAnimation.setDuration(750);
                                instantResultAnimation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        instantResultView.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {
                                    }
                                });

                                // The floating button stays hidden while the sheet is open,
                                // whether maximized or minimized.
                                dragView.setDraggableViewListener(new DraggableViewListener() {
                                    @Override
                                    public void onMaximized() {
                                        FloatingActionButton f = (FloatingActionButton) findViewById(R.id.fab);
                                        f.hide(true);
                                    }

                                    @Override
                                    public void onMinimized() {
                                        FloatingActionButton f = (FloatingActionButton) findViewById(R.id.fab);
                                        f.hide(true);
                                    }

                                    @Override
                                    public void onClosedToLeft() {
                                        // When the sheet is swiped away after the game has ended
                                        // the fab is shown; during play it is hidden, as in
                                        // the maximize and minimize cases.
                                        if (gameOver) {
                                            FloatingActionButton f = (FloatingActionButton) findViewById(R.id.fab);
                                            f.show(true);
                                        } else {
                                            FloatingActionButton f = (FloatingActionButton) findViewById(R.id.fab);
                                            f.hide(true);
                                        }
                                    }

                                    // Follows the same rule as closing to the left.
                                    @Override
                                    public void onClosedToRight() {
                                        if (gameOver) {
                                            FloatingActionButton f = (FloatingActionButton) findViewById(R.id.fab);
                                            f.show(true);
                                        } else {
                                            FloatingActionButton f = (FloatingActionButton) findViewById(R.id.fab);
                                            f.hide(true);
                                        }
                                    }
                                });

                                // Both scale for 800 ms about the view's centre: the game screen
                                // shrinks away, then the overlay holding the grid snapshot grows
                                // in.
                                hideAnimation = new ScaleAnimation(1, 0, 1, 0, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                                showAnimation = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                                hideAnimation.setDuration(800);
                                showAnimation.setDuration(800);

                                hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        // The game screen is hidden before the overlay appears,
                                        // and each view's animation is cleared before
                                        // showAnimation starts on the overlay.
                                        findViewById(R.id.game_screen).setVisibility(View.GONE);
                                        findViewById(R.id.game_screen).clearAnimation();
                                        findViewById(R.id.game_screen_overlay).setVisibility(View.VISIBLE);
                                        findViewById(R.id.game_screen_overlay).clearAnimation();
                                        findViewById(R.id.game_screen_overlay).startAnimation(showAnimation);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {
                                    }
                                });

                                showAnimation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        // Waits 500 ms after the overlay has grown in before
                                        // moving the result sheet.
                                        uiHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // First showing: the result view scales up from the
                                                // centre of the screen, then it is minimized 500 ms
                                                // later. Otherwise it is maximized at 400 ms and minimized at 900
                                                // ms.
                                                if (dragView.getVisibility() == View.GONE) {
                                                    dragView.setVisibility(View.VISIBLE);
                                                    // The pivot here is in absolute pixels at half the
                                                    // screen's width and height, not relative to the
                                                    // view.
                                                    ScaleAnimation s = new ScaleAnimation(0, 1, 0, 1, AppUtils.getScreenWidth(ActivityWordMatching.this) / 2f, AppUtils.getScreenHeight(ActivityWordMatching.this) / 2f);
                                                    s.setAnimationListener(new Animation.AnimationListener() {
                                                        @Override
                                                        public void onAnimationStart(Animation animation) {
                                                        }

                                                        @Override
                                                        public void onAnimationEnd(Animation animation) {
                                                            uiHandler.postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    dragView.clearAnimation();
                                                                    dragView.minimize();
                                                                }
                                                            }, 500);
                                                        }

                                                        @Override
                                                        public void onAnimationRepeat(Animation animation) {
                                                        }
                                                    });
                                                    s.setDuration(600);
                                                    dragView.clearAnimation();
                                                    dragView.startAnimation(s);
                                                } else {
                                                    uiHandler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            dragView.maximize();
                                                        }
                                                    }, 400);

                                                    uiHandler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            dragView.minimize();
                                                        }
                                                    }, 900);
                                                }
                                            }
                                        }, 500);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {
                                    }
                                });
                            }
                        });
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Resumes ticking only when a round is running; before the first round is set up gameRunning
     * is false and startTimer returns at once.
     */
    @Override
    public void onResume() {
        super.onResume();
        startTimer();
    }

    /**
     * Back does not leave directly: the timer stops and a sheet opens with only its exit prompt
     * section visible, and onSheetDismissed restarts the timer when it closes unless the round is
     * over. super.onBackPressed is never called.
     */
    @Override
    public void onBackPressed() {
        stopTimer();
        mcqResultView = inflateSheet(R.layout.mcq_result_layout);
        // inflateSheet can return null, in which case only the timer stop takes effect.
        if (mcqResultView != null) {
            mcqResultView.findViewById(R.id.linear0).setVisibility(View.GONE);
            mcqResultView.findViewById(R.id.mcq_linear1).setVisibility(View.GONE);
            mcqResultView.findViewById(R.id.mcq_linear2).setVisibility(View.GONE);
            mcqResultView.findViewById(R.id.mcq_linear3).setVisibility(View.GONE);
            mcqResultView.findViewById(R.id.mcq_linear4).setVisibility(View.VISIBLE);
            TextView tv = (TextView) mcqResultView.findViewById(R.id.tv_time_remaining);
            tv.setText("Do you want to Exit?");
        }
        stopTimer();
    }

    /**
     * gameOver is set first so that, if dismissing the sheet reaches onSheetDismissed, the timer
     * is not started again just before finish.
     */
    public void onClickFinish(View view) {
        gameOver = true;
        onCloseMCQResultBootmSheet(null);
        stopTimer();
        finish();
    }

    /**
     * Closes the sheet and drops its view reference; onClickFinish calls it with null since the
     * argument isn't read.
     */
    public void onCloseMCQResultBootmSheet(View view) {
        dismissSheet();
        mcqResultView = null;
    }

    /**
     * Called when a sheet closes; continues the round's timer, but not once the game has ended.
     */
    @Override
    protected final void onSheetDismissed() {
        if (!gameOver) {
            startTimer();
        }
    }

    /**
     * Redraws the history list so its favorite marks match the change.
     */
    @Override
    protected final void onFavoriteUpdated(boolean shown, Pair p) {
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * The timer stops whenever the activity leaves the foreground, so elapsed time only counts
     * while it is visible; onResume starts it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopTimer();
        try {
            // The first-time build dialog is dismissed and dropped here; the worker's own dismiss
            // code checks for null, so it won't act on it a second time.
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stopped again here; stopTimer does nothing when no timer exists.
     */
    @Override
    public void onStop() {
        super.onStop();
        stopTimer();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Saves the current score if it qualifies and passes its row id, or -1, so the score screen
     * can highlight it. Score is zeroed afterwards so onDestroy or the next round won't save the
     * same result again.
     */
    public void onHighScoreClick(View view) {
        Intent intent = new Intent(getApplicationContext(), ScoreActivity.class);
        long rowIdToHighlight = checkStartupTasks();
        score = 0;
        intent.putExtra("highlighted", rowIdToHighlight);
        startActivity(intent);
    }

    /**
     * Starts a fresh round: saves any qualifying previous score, resets state and views, generates
     * a grid and counts its words, returning early if the layout isn't built yet.
     * checkStartupTasks must run before score and foundWords are reset, since it saves those
     * values.
     */
    private void onAdsFreeUnlocked() {
        if (gridLayout == null) {
            return;
        }
        checkStartupTasks();
        elapsedSeconds = 0;
        gameOver = false;
        if (dragView != null) {
            if (dragView.getVisibility() == View.VISIBLE) {
                dragView.closeToRight();
            }
        }
        try {
            findViewById(R.id.game_screen_overlay).setVisibility(View.GONE);
            findViewById(R.id.game_screen).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Level index from the k64 preference, as picked in the level dialog: 1 gives a 4 by 4
        // grid, any other value the GameConfig sizes.
        int level = PreferenceUtil.getInt(this, "k64", 0);
        LetterGrid lg;
        if (level == 1) {
            lg = new LetterGrid(4, 4);
        } else {
            lg = new LetterGrid(GameConfig.mediumLevel, GameConfig.highLevel);
        }
        // Letters are filled before the grid is shown and before the solver counts its words.
        lg.fillGrid();
        gridLayout.setGrid(lg);
        gridLayout.resetTiles();
        scratchText.setText("");
        wordCountText.setText("");
        remainingTimeText.setText("");


        if (popupWindow != null) {
            if (popupWindow != null) {
                try {
                    popupWindow.dismiss();
                    popupWindow = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (foundWords != null) {
            foundWords.clear();
        } else {
            foundWords = new HashSet<>();
        }
        // A grid with no words can't be finished, so this method calls itself to generate a new
        // one; if that call throws, a toast is shown and this call stops here.
        totalWords = solver.findWords(lg).size();
        if (totalWords == 0) {
            try {
                onAdsFreeUnlocked();
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.showLongToast(this, "Error while initiating game, Please try again");
                return;
            }
        }
        // Score and time are reset after the grid is final, so the display calls show 05:00, 0000
        // and 00 over the word count.
        score = 0;
        elapsedSeconds = 0;
        stopSpeech();

        onDataChanged();
        // gameRunning must be true before startTimer, which returns otherwise.
        gameRunning = true;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        timerEnabled = prefs.getBoolean("pref_enable_timer", true);
        if (timerEnabled) {
            startTimer();
        } else {
            stopTimer();
        }
        // Entries from the previous round are removed from the found list.
        wordHolder.removeAllViews();
    }

    public void onShowOptionClick(View view) {
        showAppDialog(0);
    }

    /**
     * Builds the level dialog for id 0, using the light style when the theme index is 0; on OK the
     * chosen index is saved to k64 and the activity restarts itself, so the new grid size takes
     * effect from a fresh start. For any other id the builder is shown with nothing set.
     */
    @Override
    public final void showAppDialog(final int id) {
        int themeId = ThemeManager.getInstance().getCurrentTheme();
        boolean lightTheme = false;
        if (themeId == 0) {
            lightTheme = true;
        }
        SimpleDialog.Builder builder = new SimpleDialog.Builder(lightTheme ? R.style.SimpleDialogLight : R.style.SimpleDialog) {
            @Override
            public void onPositiveActionClicked(final DialogFragment dialog) {
                super.onPositiveActionClicked(dialog);
                final int selected = this.getSelectedIndex();
                if (id == 0) {
                    // A negative selected index is stored as 0.
                    PreferenceUtil.saveInt(ActivityWordMatching.this, "k64", (selected < 0) ? 0 : selected);
                    finish();
                    Intent i = new Intent(ActivityWordMatching.this, ActivityWordMatching.class);
                    startActivity(i);
                }
            }

            @Override
            public void onNegativeActionClicked(DialogFragment dialog) {
                super.onNegativeActionClicked(dialog);
            }
        };
        switch (id) {
            case 0:
                // Items are the labels from refreshAdsFreeUi, with the stored level preselected.
                builder.items(refreshAdsFreeUi(), PreferenceUtil.getInt(this, "k64", 0))
                        .title("Game Level")
                        .positiveAction("OK")
                        .negativeAction("CANCEL");
                break;
        }

        DialogFragment dialog = DialogFragment.newInstance(builder);
        dialog.show(getSupportFragmentManager(), null);
    }


    /**
     * Ensures the game data file exists before the screen is built. On first use the LetterTree is
     * built from the database and written on a worker thread while a progress dialog shows, then
     * refreshAdsConfig runs on the UI thread; when the file already exists refreshAdsConfig runs
     * at once.
     */
    @Override
    protected final void refreshAfterLoad() {
        EmptyMarker marker = new EmptyMarker();
        final File dataFile = new File(AppConstants.getGameDataPath(this));
        File dirPath = dataFile.getParentFile();
        // Parent folders are created so the FileOutputStream below can open the file.
        if (!dirPath.exists()) dirPath.mkdirs();
        if (!dataFile.exists()) {
            progressDialog = AppUtils.createProgressDialog(this, "Please Wait...", "Preparing game environment for first time use");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        try {
                            // If building or writing throws, the partly written file is deleted,
                            // so its absence makes the next start build it again.
                            LetterTree t = AppUtils.buildWordGame(database);
                            DataOutputStream o = new DataOutputStream(new FileOutputStream(dataFile));
                            t.write(o);
                            o.close();
                        } catch (Exception ignored) {
                            dataFile.delete();
                        }
                    } catch (Exception e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AppUtils.showLongToast(ActivityWordMatching.this, "Error occured while trying to build game data");
                                try {
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                } catch (Exception ignored) {
                                }
                                finish();
                            }
                        });
                        return;
                    } catch (OutOfMemoryError error) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AppUtils.showLongToast(ActivityWordMatching.this, "Not enough memory to build game data");
                                try {
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                } catch (Exception ignored) {
                                }
                                finish();
                            }
                        });
                        return;
                    }
                    // After the build the dialog is closed and the screen is set up, both on the
                    // UI thread.
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                            } catch (Exception ignored) {
                            }
                            refreshAdsConfig();
                        }
                    });
                }
            }).start();
        } else refreshAdsConfig();

        // setupBackground runs on its own thread in both branches, alongside the game data work.
        new Thread(new Runnable() {
            public void run() {
                setupBackground();
            }
        }).start();
    }

    /**
     * A finished round's qualifying score is saved before the activity goes away; it is skipped
     * when score is zero or below, as after onHighScoreClick.
     */
    @Override
    protected void onDestroy() {
        checkStartupTasks();
        super.onDestroy();
    }

    /**
     * Saves the round as a score row and returns its id, or -1 when nothing is saved. A row is
     * written only if score is positive and the congrats view is visible, which showResults sets
     * from recordScore's result. The stored level is the k64 index plus one.
     */
    private long checkStartupTasks() {
        if (score <= 0) {
            return -1;
        } else if (findViewById(R.id.congrats).getVisibility() == View.GONE) {
            return -1;
        }

        // The trimmed name is stored even when empty, unlike the keyboard handlers, which skip
        // blank names.
        final String newUserName = userNameInput.getText().toString().trim();
        PreferenceUtil.saveString(this, "k52", newUserName);
        int currentUserId = AppUtils.getOrCreateUserId(database, newUserName, this);
        long highlightId = AppUtils.saveScore(
                database,
                "wrd_matching",
                currentUserId,
                System.currentTimeMillis(),
                score,
                elapsedSeconds,
                totalWords,
                foundWords.size(),
                exitScreen(),
                PreferenceUtil.getInt(this, "k64", 0) + 1
        );

        return highlightId;
    }

    /**
     * Stores the grid text, game-over flag, found words, word count, score and time under fixed
     * keys, skipping all of it before the grid layout exists; errors while saving are only printed
     * and super is called last.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (outState == null) {
            return;
        }
        if (gridLayout == null) {
            return;
        }
        try {
            outState.putString("grid", gridLayout.getGrid().toString());
            outState.putBoolean("gameOver", gameOver);
            if (foundWords != null) {
                outState.putStringArray("wordsFound", foundWords.toArray(new String[foundWords.size()]));
            }
            outState.putInt("numWords", totalWords);
            outState.putInt("score", score);
            outState.putInt("elapsedSeconds", elapsedSeconds);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Leaves without saving from here; onDestroy still calls checkStartupTasks on the way out.
     */
    public void onfinishClick(View view) {
        stopTimer();
        finish();
    }



    public void onScoreClick(View view) {
        startActivity(new Intent(getApplicationContext(), ScoreActivity.class));
    }

    /**
     * Starts a new round at once; onAdsFreeUnlocked saves a qualifying score of the current one
     * before resetting.
     */
    public void onNewGmameClick(View view) {
        try {
            stopTimer();
            onAdsFreeUnlocked();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showLongToast(this, "Error while initiating game, Please try again");
            return;
        }
    }

    /**
     * Ends the round early; getShareSpeechText does nothing if it has already ended.
     */
    public void onGameOverClick(View view) {
        try {
            stopTimer();
            getShareSpeechText();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the time left of the 300-second limit as mm:ss: 75 seconds elapsed leaves 225, shown
     * as 03:45. At exactly zero left it ends the round, which stops the timer when timers are
     * enabled.
     */
    public final void onDataChanged() {
        int time_remaining = 300 - elapsedSeconds;
        if (time_remaining == 0) {
            getShareSpeechText();
        }
        int min = time_remaining / 60;
        int sec = time_remaining % 60;

        String formattedTime = String.format("%02d:%02d", min, sec);
        remainingTimeText.setText(formattedTime);
    }

    /**
     * Refreshes the score and found-count labels, padded as 0035 and 03/12, and also checks for
     * zero time left.
     */
    private void stopSpeech() {
        int time_remaining = 300 - elapsedSeconds;
        if (time_remaining == 0) {
            gameOver = true;
            getShareSpeechText();
        }
        String stringScore = String.format("%04d", score);
        String wordFoundReply = String.format("%02d/%02d", foundWords.size(), totalWords);

        scoreText.setText(stringScore);
        wordCountText.setText(wordFoundReply);
    }

    /**
     * Only ACTION_UP is handled, judging the word in the grid's current selection. Touches are
     * ignored after the round ends or before the grid and tree exist, and the method always
     * returns false.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gameOver) {
            return false;
        }

        if (gridLayout == null) {
            return false;
        }
        if (wordDictionary == null) {
            return false;
        }
        switch (event.getActionMasked()) {

        /*
         * A pointer has left the screen
         */
            case MotionEvent.ACTION_UP:
                // check the selected word
                String selectedWord = gridLayout.getSelectedWord();
                boolean isLengthGreaterThanTwo;
                boolean isValidWord = false;
                // A selection of one letter or none is not judged and costs nothing.
                if (selectedWord.length() <= 1) {
                    gridLayout.setTileState(CellGridLayout.TileState.NORMAL);
                    return false;
                } else if (selectedWord.length() >= 2) {
                    isLengthGreaterThanTwo = true;
                } else {
                    return false;
                }

                if (isLengthGreaterThanTwo) {
                    // The tree is searched in lower case, and only the lowest bit of the lookup
                    // result decides whether the word counts.
                    isValidWord = (wordDictionary.lookup(selectedWord.toLowerCase()) & 1) == 1;
                }

                if (!isValidWord) {
                    gridLayout.setTileState(CellGridLayout.TileState.NORMAL);

                    // The penalty is the minutes left rounded up: 170 seconds left is 2.83, so 3
                    // points come off, and the penalty shrinks as the round goes on.
                    int time_remaining = 300 - elapsedSeconds;
                    double a = time_remaining;
                    a = a / 60.0;
                    int b = (int) Math.ceil(a);
                    score = score - b;
                    stopSpeech();
                    showFoundFeedback(false, selectedWord, b * -1);
                } else {
                    // Repeats are matched on the exact selected string and cost nothing; the
                    // matching list entry pulses instead.
                    boolean all_ready_found = foundWords.contains(selectedWord);
                    if (all_ready_found) {
                        gridLayout.setTileState(CellGridLayout.TileState.ALREADY);

                        int n = wordHolder.getChildCount();
                        for (int i = 0; i < n; i++) {
                            TextView t = (TextView) wordHolder.getChildAt(i);

                            if (t.getText().toString().equals(selectedWord)) {
                                lastHighlightedView = t;

                                t.clearAnimation();
                                t.startAnimation(wordFoundAnimation);

                                break;
                            }
                        }
                    } else {
                        foundWords.add(selectedWord);

                        // Finding the last word ends the round at once; that word gets no points
                        // and no list entry, and the selection isn't cleared here.
                        if (foundWords.size() == totalWords) {
                            getShareSpeechText();
                            return false;
                        }

                        TextView hh = new TextView(this);
                        hh.setPadding(AppUtils.dipToPixels(getResources(), 10), 0, 0, 0);
                        hh.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.game_result_text));
                        hh.setText(selectedWord);
                        // Colours alternate by position: the first, third and every other odd
                        // entry is white.
                        if ((wordHolder.getChildCount() % 2) == 0) {
                            hh.setTextColor(getResources().getColor(R.color.white));
                        } else {
                            hh.setTextColor(getResources().getColor(R.color.olternate));
                        }
                        wordHolder.addView(hh, wordHolder.getChildCount(), wordLayoutParams);
                        hh.setOnClickListener(wordClickListener);

                        wordScroller.fullScroll(View.FOCUS_DOWN);

                        gridLayout.setTileState(CellGridLayout.TileState.FOUND);

                        // The reward is five times the minutes left rounded up, so with 170
                        // seconds left a word earns 15.
                        int time_remaining = 300 - elapsedSeconds;
                        double a = time_remaining;
                        a = a / 60.0;
                        int b = (int) Math.ceil(a);
                        b = b * 5;
                        score = score + b;
                        showFoundFeedback(true, selectedWord, b);
                        stopSpeech();
                    }
                }
                // Runs after an invalid word and after a new or repeated valid one, leaving the
                // grid ready for the next drag.
                gridLayout.clearSelection();
                break;
        }

        return false;
    }

    /**
     * Flashes the word with its signed point change, b being the amount added to score: 15 shows
     * as +15 in blue with a check, while -3 shows as -3 in red with a cross, the minus sign coming
     * from the number itself.
     */
    private void showFoundFeedback(boolean wellDone, String selectedWord, int b) {
        TextView word = (TextView) instantResultView.findViewById(R.id.drag_word);
        TextView scoreAdd = (TextView) instantResultView.findViewById(R.id.score_plus_minus);
        word.setText(selectedWord);
        ImageView resultImage = (ImageView) instantResultView.findViewById(R.id.img_word_indicator);
        if (wellDone) {
            resultImage.setImageResource(R.drawable.ic_check_white_36dp);
            scoreAdd.setTextColor(Color.parseColor("#0033cc"));
            scoreAdd.setText("+" + String.valueOf(b));
            resultImage.setColorFilter(Color.parseColor("#0033cc"));
        } else {
            resultImage.setImageResource(R.drawable.ic_close_white_24dp);
            resultImage.setColorFilter(Color.argb(255, 219, 68, 55));
            scoreAdd.setTextColor(Color.argb(255, 219, 68, 55));
            scoreAdd.setText(String.valueOf(b));
        }

        instantResultView.setVisibility(View.VISIBLE);
        instantResultView.clearAnimation();
        instantResultView.startAnimation(instantResultAnimation);
    }

    /**
     * Ends the round once: later calls return at the gameOver guard, and nothing happens while the
     * activity is finishing. The grid is disabled, the results filled in and every tile marked
     * found before the result screen is built.
     */
    private void getShareSpeechText() {
        if (gameOver) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        gameOver = true;
        gameRunning = false;

        if (timerEnabled) {
            stopTimer();
        }

        gridLayout.setEnabled(false);
        gridLayout.invalidate();
        buildStateMap();

        showResults();

        gridLayout.setTileState(CellGridLayout.TileState.FOUND);
        isLauncherEntry();
    }

    /**
     * Loads every word the solver finds in the final grid into the result list, then snapshots the
     * grid off the UI thread and, back on it, shows the snapshot and starts the game screen's
     * hide, which chains to the overlay and the result sheet.
     */
    private void isLauncherEntry() {
        if (historyAdapter != null) {
            historyAdapter.clearItems();
            historyAdapter.searchWords(solver.findWords(gridLayout.getGrid()));
            historyAdapter.setItemClickListener(historyClickListener);
        }
        // capture the finished grid off the UI thread, then show it on the result screen
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The previous snapshot's memory is freed before it is replaced.
                if (gridBitmap != null && !gridBitmap.isRecycled()) {
                    gridBitmap.recycle();
                }
                gridBitmap = AppUtils.captureViewBitmap(findViewById(R.id.grid));
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ImageView imageView = (ImageView) findViewById(R.id.image_view);
                        if (gridBitmap != null && !gridBitmap.isRecycled()) {
                            imageView.setImageBitmap(gridBitmap);
                        }
                        findViewById(R.id.game_screen).startAnimation(hideAnimation);
                    }
                });
            }
        }).start();
    }

    public void onDisplayClick(View view) {
        if (!gameOver) {
            return;
        }
        // Only works after game over, and only maximizes a minimized result.
        if (dragView.isMinimized()) {
            dragView.maximize();
        }
    }


    private void buildStateMap() {
        Map<String, Object> game = new HashMap<String, Object>();
        game.put("grid", gridLayout.getGrid().toString());
        game.put("found", foundWords);
    }

    /**
     * A cancelled Timer can't be scheduled again, so the reference is dropped and startTimer makes
     * a new one.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Replaces any running timer so two can't tick at once and double-count seconds; the first
     * tick comes one second after the call, then one every second.
     */
    private void startTimer() {
        if (!gameRunning) {
            return;
        }
        stopTimer();
        timer = new Timer();
        timer.schedule(new ElapsedTimerTask(), 1000, 1000);
    }

    /**
     * Runs on the Timer's own thread, so the count and display update are handed to the UI thread,
     * where all other reads of elapsedSeconds happen.
     */
    final class ElapsedTimerTask extends TimerTask {
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    elapsedSeconds += 1;
                    onDataChanged();
                }
            });

        }
    }

    /**
     * Seconds played this round, counted by timer ticks; the 300-second limit is measured against
     * it and it is saved with the score.
     */
    private int elapsedSeconds = 0;

    /**
     * Fills the results panel with time taken, word counts, grade and score, and shows the
     * congrats view only when recordScore returns true for this score; checkStartupTasks later
     * treats that visibility as the signal to save.
     */
    private void showResults() {

        TextView time_taken = (TextView) findViewById(R.id.time_taken);
        TextView words_found = (TextView) findViewById(R.id.total_word);
        TextView exit_status = (TextView) findViewById(R.id.level);
        TextView revialed_words = (TextView) findViewById(R.id.revealed);

        String min = elapsedSeconds / 60 + "";
        // Seconds are the remainder after whole minutes: 135 elapsed gives 2 minutes and 15
        // seconds.
        String sec = elapsedSeconds - (min == "" ? 0 : Integer.parseInt(min)) * 60 + "";

        min = AppUtils.formatMinutesLabel(min);
        sec = AppUtils.formatSecondsLabel(sec);

        min = min + " " + sec;

        time_taken.setText(min);
        words_found.setText("Total Words " + totalWords);
        exit_status.setText(exitScreen());
        revialed_words.setText("You Found " + foundWords.size());

        boolean won = AppUtils.recordScore(database, "wrd_matching", score);
        if (!won) {
            findViewById(R.id.congrats).setVisibility(View.GONE);
        } else {
            findViewById(R.id.congrats).setVisibility(View.VISIBLE);
        }

        TextView t = (TextView) findViewById(R.id.score);
        t.setText("" + score);

    }


    /**
     * Each row carries its adapter position as an Integer tag; a missing or wrong tag is caught
     * and printed.
     */
    private View.OnClickListener historyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (historyAdapter == null) {
                return;
            }
            try {
                int position = (Integer) view.getTag();
                historyAdapter.toggleItem(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The tag must be an Integer position; here a bad tag is not caught.
     */
    public void onHistoryDelClick(View view) {
        int position = (Integer) view.getTag();
        historyAdapter.loadPage(position);
    }

    /**
     * The toast names the English text of the pair the adapter returns for that position.
     */
    public void onHistoryAddToFavoriteClick(View view) {
        int position = (Integer) view.getTag();
        Pair pair = historyAdapter.onItemLongClick(position);
        String msg = "\"" + pair.getEnglish() + "\" added to favorite";
        AppUtils.showToastWithDuration(ActivityWordMatching.this, msg, Toast.LENGTH_LONG);
    }

    /**
     * No toast appears when the adapter returns null.
     */
    public void onRemoveFromFavoriteClick(View view) {
        int position = (Integer) view.getTag();
        Pair pair = historyAdapter.onItemClick(position);
        if (pair == null) {
            return;
        }

        String msg = "\"" + pair.getEnglish() + "\" removed from favorite";
        AppUtils.showToastWithDuration(ActivityWordMatching.this, msg, Toast.LENGTH_LONG);
    }

    /**
     * Returns true without adding items, so the menu is empty.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }


    /**
     * Level labels in the order of the stored k64 index; index 1 selects the 4 by 4 grid.
     */
    private static CharSequence[] refreshAdsFreeUi() {
        return new CharSequence[]{"3*3", "4*4"};
    }

    /**
     * Base hooks this screen doesn't use are left empty, and getCategory returns null.
     */
    @Override
    protected final void hideSheet() {
    }

    @Override
    protected final void speakFromSheet(String english) {
    }

    @Override
    protected final void onFavoriteChanged(String english, boolean wasfavorite) {
    }

    @Override
    protected final void refreshContent() {
    }

    @Override
    protected final String getCategory() {
        return null;
    }

    @Override
    protected final void handleWordOfDay(Intent intent) {
    }
}
