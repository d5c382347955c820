/*
 * Runs a word-search game in one activity whose screens are layouts swapped into a single
 * container; showPage inflates a layout only when the page number changes, then fills it (0 menu,
 * 1 board, 2 option list, 4 records). Settings are int preferences under b15 (topic), b16
 * (difficulty), b17 (word count) and b18 (help); they index the option lists and form the SQL
 * filter that groups stored times. Categories and option arrays load on a background thread before
 * the first page. When the game calls update(), the time is checked against stored records, a name
 * is requested, and onActivityResult stores the row and trims its group.
 */
package com.solrivo.android.main.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.database.WordDatabase;
import com.solrivo.android.main.callback.Updatable;
import com.solrivo.android.main.dictionary.CountedText;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceUtil;
import com.solrivo.android.main.wordsearch.GameView;
import com.solrivo.android.main.wordsearch.PlayerNameInputActivity;
import com.solrivo.android.main.wordsearch.time.TimeFormatter;
import com.solrivo.android.main.wordsearch.text.StringFinder;
import com.solrivo.android.main.wordsearch.text.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public class WordSearchActivity extends AppCompatActivity implements Updatable {

    /**
     * Size of each filter group: while fewer than 15 rows exist any finished game qualifies, and
     * after an insert pushes the count above 15 the slowest row is deleted.
     */
    private static final int MAX_RECORDS = 15;

    private List<String> topics;
    private List<String> difficultyLevels;
    private List<String> wordCounts;
    private List<String> helpOptions;
    /**
     * List the option page displays; each menu row's click handler sets it together with optionKey
     * and optionTitle before showPage(2).
     */
    private List<String> currentOptions;
    /**
     * Id of the row stored in this session, so the records page can highlight it; stays -1 until a
     * row is inserted.
     */
    long recordId = -1;

    WordDatabase database;
    Handler handler;

    /**
     * Start point of the current press on an option row; -1 marks a press already cancelled by
     * moving too far.
     */
    private int touchStartX=0, touchStartY=0;
    private String optionKey=null;
    private String optionTitle=null;
    private GameView board=null;

    /**
     * Starts at -1, which matches no page, so the first showPage(0) always inflates the menu.
     */
    private int pageState=-1;
    /**
     * Offset added to every page number; with 0 the pages are numbered 0 to 5.
     */
    private static final int PARALLEL_PAGES=0;

    private ViewGroup container=null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme has to be applied before super.onCreate and setContentView so the inflated
        // views use it.
        AppUtils.applyTheme(this);
        try {
            // The window feature must be requested before setContentView; a failure here, such as
            // no action bar, is ignored.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getSupportActionBar().hide();
        } catch (Exception ex) {
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrd_main);
        container = findViewById(R.id.surface);

        handler = new Handler();

        // loadData queries the database off the UI thread; the option lists stay null until it
        // finishes, so the menu is shown only afterwards.
        new Thread(() -> {
            loadData(WordSearchActivity.this);
            runOnUiThread(() -> showPage(0));
        }).start();
    }

    /**
     * Drops any running board, then shows the saved index of each setting as a label. Defaults are
     * 0, except difficulty, which is 5, so an unset b16 reads difficultyLevels.get(5).
     */
    private void showMainMenu()
    {
        if(board != null) {
            board.hide();
            board=null;
        }

        setSpacedText(R.id.sopa1,R.string.sopa1);
        setSpacedText(R.id.sopa2,R.string.sopa2);
        setSpacedText(R.id.sopa3,R.string.sopa3);
        setSpacedText(R.id.play,R.string.newGame);

        LinearLayout temaSurface = findViewById(R.id.temaSurface);
        TextView temaView = findViewById(R.id.topic);
        // The topic row's click handler does not set currentOptions, so it relies on this
        // assignment; the other handlers overwrite it, but each return to the menu resets it to
        // topics.
        currentOptions = topics;
        // get throws if the saved index is outside the list, for example when fewer categories
        // exist than when it was saved.
        temaView.setText(currentOptions.get(PreferenceUtil.getInt(WordSearchActivity.this,"b15",0)));
        temaSurface.setOnClickListener(view -> {
            optionKey="b15";
            optionTitle=getResources().getString(R.string.tema);
            showPage(PARALLEL_PAGES+2);
        });

        LinearLayout dificultatSurface = findViewById(R.id.dificultatSurface);
        TextView evDif = findViewById(R.id.eDificultat);
        evDif.setText(StringUtils.toUpperCase2(difficultyLevels.get(PreferenceUtil.getInt(WordSearchActivity.this,"b16",5))));
        dificultatSurface.setOnClickListener(view -> {
            optionKey="b16";
            currentOptions = difficultyLevels;
            optionTitle=getResources().getString(R.string.dificultat);
            showPage(PARALLEL_PAGES+2);
        });

        LinearLayout ajudaSurface = findViewById(R.id.ajudaSurface);
        TextView evAj = findViewById(R.id.eAjuda);

        evAj.setText(helpOptions.get(PreferenceUtil.getInt(WordSearchActivity.this,"b18",0)));

        ajudaSurface.setOnClickListener(view -> {
            optionKey="b18";
            currentOptions = helpOptions;
            optionTitle=getResources().getString(R.string.ajuda);
            showPage(PARALLEL_PAGES+2);
        });

        LinearLayout paraulesSurface = findViewById(R.id.paraulesSurface);
        TextView evPar = findViewById(R.id.eParaules);
        // The word-count row is optional in the menu layout, so it is only wired when both views
        // exist.
        if(evPar != null && paraulesSurface != null) {
            evPar.setText(wordCounts.get(PreferenceUtil.getInt(WordSearchActivity.this,"b17",0)));
            paraulesSurface.setOnClickListener(view -> {
                optionKey="b17";
                currentOptions = wordCounts;
                optionTitle=getResources().getString(R.string.paraules);
                showPage(PARALLEL_PAGES+2);
            });
        }

        LinearLayout btnPlay = findViewById(R.id.btnPlay);
        if(btnPlay != null) {
            // Without any topic there are no words to play, so the play button is hidden.
            if(topics == null || topics.size() <= 0) {
                btnPlay.setVisibility(View.GONE);
            } else {
                btnPlay.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page 1 is the game board, which is redrawn when the activity comes back to the
        // foreground.
        if(pageState==PARALLEL_PAGES+1 && board != null) {
            board.redraw();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /** Asks for the player's name when the finished game's time is a new record. */
    @Override
    public final void update() {
        new Thread(() -> {
            // isNewRecord queries the database, so it runs on this thread; both outcomes switch
            // back to the UI thread before touching views.
            if(isNewRecord(WordSearchActivity.this)) {
                runOnUiThread(WordSearchActivity.this::openNameInput);

            }  else {
                runOnUiThread(() -> {
                    AppUtils.showShortToast(WordSearchActivity.this,"Not a new record");
                    showPage(0);
                });
            }
        }).start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Pages 0 and 3 leave the activity, pages 1, 2, 4 and 5 return to the menu, and the key is
        // consumed in every case, including before any page is shown.
        switch(keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if(pageState == PARALLEL_PAGES+0 || pageState == PARALLEL_PAGES+3) {
                    super.onBackPressed();
                } else if (pageState==PARALLEL_PAGES+1) {
                    showPage(PARALLEL_PAGES+0);
                } else if (pageState==PARALLEL_PAGES+5) {
                    showPage(PARALLEL_PAGES+0);
                } else if (pageState==PARALLEL_PAGES+4) {
                    showPage(PARALLEL_PAGES+0);
                } else if(pageState==PARALLEL_PAGES+2) {
                    showPage(PARALLEL_PAGES+0);
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // See which child activity is calling us back.
        if (resultCode != RESULT_OK ) {
            // Only request code 0 (name input) is handled, and only when the result is not
            // RESULT_OK; code 1 stores the time, and any other code goes straight to the records
            // page.
            if (requestCode == 0) {
                if (resultCode == 1) {

                    new Thread(() -> {

                        try {
                            // Adds the topic column that the filter clause uses; any failure, such
                            // as the column already existing, is caught so insertion still goes
                            // ahead.
                            database.execute("alter table wrd_search ADD topic integer default 0");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Resolves a user id from the name saved under k52, for the user_id
                        // column.
                        int idx = AppUtils.getOrCreateUserId(database, PreferenceUtil.getString(WordSearchActivity.this,"k52",null), WordSearchActivity.this);
                        recordId = AppUtils.insertRow("wrd_search", buildRecordValues(WordSearchActivity.this,idx), database);
                        // Counts the group after the insert; with 15 rows plus the new one the
                        // count is 16, so exactly one row, the one with the largest duration, is
                        // deleted.
                        int count = AppUtils.countCursorRows(database, "select count(_id) from wrd_search where " + buildFilterClause());
                        if (count > MAX_RECORDS) {
                            database.execute("DELETE FROM wrd_search where _id = (select _id from wrd_search where " + buildFilterClause() + " ORDER BY duration desc limit 1)");
                        }

                        runOnUiThread(()-> showPage(PARALLEL_PAGES+4));
                    }).start();

                    return;
                }
                showPage(PARALLEL_PAGES+4);
            }
        }
    }

    /**
     * Pages 1 and 3 have no layout and return -1, leaving the container empty; showBoard then adds
     * the board view itself.
     */
    private int pageLayout(int idx) {
        switch(idx) {
            case PARALLEL_PAGES+0:
                return R.layout.page_main_menu;
            case PARALLEL_PAGES+4:
                return R.layout.page_records;
            case PARALLEL_PAGES+5:
                return R.layout.page_logo;
            case PARALLEL_PAGES+2:
                return R.layout.page_combobox;
        }
        return -1;
    }

    private void inflatePage(int idx) {
        //clear view
        int layout = pageLayout(idx);
        // pageState changes even when no layout exists, so the back key and onResume see the new
        // page.
        pageState=idx;
        container.removeAllViews();
        if(layout != -1) {
            LayoutInflater.from(this).inflate(layout, container,true);
        }
    }

    /**
     * The board's elapsed time goes to the name screen; request code 0 is what onActivityResult
     * matches. Without a board nothing starts.
     */
    public final void openNameInput() {
        Intent intent = new Intent(this, PlayerNameInputActivity.class);
        if(board != null) {
            intent.putExtra("TIME", board.getElapsed());
            startActivityForResult(intent, 0);
        }
    }

    /**
     * The heading shows the current difficulty and help labels. Rows load on a background thread
     * ordered by ascending duration, so rank 1 is the fastest time.
     */
    private void showRecords() {
        setSpacedText(R.id.sopa1,R.string.sopa1);
        setSpacedText(R.id.sopa2,R.string.sopa2);
        setSpacedText(R.id.sopa3,R.string.sopa3);
        setSpacedText(R.id.play,R.string.newGame);

        TextView classificacioName = findViewById(R.id.tvClassificacio);
        if(classificacioName != null) {
            classificacioName.setText(StringUtils.toUpperCase2(difficultyLevels.get(PreferenceUtil.getInt(WordSearchActivity.this,"b16",5))
                    + " - " + helpOptions.get(PreferenceUtil.getInt(WordSearchActivity.this,"b18",0))));
        }
        LinearLayout recordSurface = findViewById(R.id.recordSurface);
        recordSurface.removeAllViews();

        new Thread(() -> {
            List records = loadRecords(WordSearchActivity.this);
            runOnUiThread(() -> {

                if (records.size() == 0) {
                    // Inflating attaches the row to recordSurface, and findViewById returns the
                    // first view with that id, so ids are reset to 0 after filling so the next
                    // lookup finds the next new row.
                    LayoutInflater.from(WordSearchActivity.this.getApplicationContext()).inflate(R.layout.record_line, recordSurface,true);
                    TextView empty = findViewById(R.id.nomRecord);
                    if(empty != null) {
                        empty.setText(WordSearchActivity.this.getResources().getString(R.string.listEmpty));
                        empty.setId(0);
                    }

                } else {
                    // Ranks are 1-based, so the row at index pos-1 gets rank pos.
                    for (int i = 1; i <= records.size(); i++) {
                        final int pos = i;
                        CountedText record = (CountedText)records.get(pos-1);
                        // The row inserted in this session is the one highlighted.
                        addRecordLine(WordSearchActivity.this,recordSurface, pos,record.getText(),record.getCount(), record.getId() == recordId);
                    }
                }

            });
        }).start();
    }

    /**
     * Every stored-time query uses this clause, so times are only compared within one combination
     * of settings; with topic 2, help 0, word count 1 and difficulty 5 it reads "topic = 2 and
     * help_enabled = 0 and number_of_word = 1 and difficult_level = 5".
     */
    private String buildFilterClause() {
        int topic = PreferenceUtil.getInt(WordSearchActivity.this, "b15",0);
        int help = PreferenceUtil.getInt(WordSearchActivity.this, "b18",0);
        int dificultad = PreferenceUtil.getInt(WordSearchActivity.this, "b16",5);
        int paraulas = PreferenceUtil.getInt(WordSearchActivity.this, "b17",0);
        return "topic = " + topic + " and help_enabled = " + help + " and number_of_word = " + paraulas  + " and difficult_level = "+dificultad;
    }

    private void setSpacedText(final int id, final int txtId) {
        TextView v = (TextView)findViewById(id);
        if(v != null) {
            StringBuilder separator = new StringBuilder();
            String txt = getResources().getString(txtId);
            StringBuilder word = new StringBuilder();
            // Puts the separator between each pair of characters
            for (int i = 0; i < txt.length(); ) {
                word.append(txt.charAt(i));
                i++;
                if (i != txt.length()) {
                    word.append(separator);
                }
            }

            // An empty resource string hides the view instead of showing a blank line.
            if (word.length() > 0) {
                v.setText(word.toString());
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds one row per entry of currentOptions and tints the row whose index is saved under
     * optionKey; a tap saves the tapped index under that key and returns to the menu.
     */
    private void showOptionList() {
        final int selColor = Color.parseColor("#559abdee");
        final int touchColor = Color.parseColor("#9abdee");

        setSpacedText(R.id.sopa1,R.string.sopa1);
        setSpacedText(R.id.sopa2,R.string.sopa2);
        setSpacedText(R.id.sopa3,R.string.sopa3);

        TextView eTitle = (TextView)findViewById(R.id.eTitle);
        if(eTitle != null) {
            eTitle.setText(StringUtils.toUpperCase2(optionTitle));
        }

        final int selected = PreferenceUtil.getInt(WordSearchActivity.this,optionKey,0);
        LinearLayout comboSurface = findViewById(R.id.comboSurface);
        if(comboSurface != null) {
            comboSurface.removeAllViews();
            for (int i = 0;i < currentOptions.size(); i++) {
                final int option = i;
                if(currentOptions != null) {
                    // Each row is inflated into comboSurface and its ids are then set to 0, so the
                    // following findViewById calls find the row that was just added.
                    LayoutInflater.from(getApplicationContext()).inflate(R.layout.combo_option, comboSurface, true);
                    TextView optionText = findViewById(R.id.layoutOptionText);
                    if(optionText != null) {
                        optionText.setText(currentOptions.get(option));
                        optionText.setId(0);
                    }

                    LinearLayout optionLayout = findViewById(R.id.layoutOption);
                    if(optionLayout != null) {
                        if(option==selected) {
                            optionLayout.setBackgroundColor(selColor);
                        }
                        // Setting a click listener makes the row clickable, so it consumes the
                        // press and keeps receiving the move and up events the touch listener
                        // below handles.
                        optionLayout.setOnClickListener(view -> {

                        });

                        // A tap that stays within 40px of where it started selects the option
                        optionLayout.setOnTouchListener((view, motionEvent) -> {
                            // For a press at (10,10), releasing at (45,12) gives a move of 35 and
                            // 2, under 40, so the option is saved. Moving to (55,10) first gives
                            // 45, which resets the start to -1, and the later release selects
                            // nothing. Other actions, such as a cancel, just restore the row
                            // colour.
                            final int motionEventAction = motionEvent.getAction();
                            int touchX = (int)motionEvent.getX();
                            int touchY = (int)motionEvent.getY();
                            if (motionEventAction == MotionEvent.ACTION_DOWN) {
                                view.setBackgroundColor(touchColor);
                                touchStartX = touchX;
                                touchStartY = touchY;
                            } else if (motionEventAction == MotionEvent.ACTION_UP) {
                                if(option==selected) {
                                    view.setBackgroundColor(selColor);
                                } else {
                                    view.setBackgroundColor(Color.WHITE);
                                }

                                if(Math.abs(touchX-touchStartX) < 40 && Math.abs(touchY-touchStartY) < 40 && touchStartX != -1 && touchStartY != -1) {
                                    PreferenceUtil.saveInt(WordSearchActivity.this,optionKey,option);
                                    showPage(PARALLEL_PAGES+0);
                                }
                                touchStartX=touchStartY=-1;
                            } else if (motionEventAction == MotionEvent.ACTION_MOVE) {
                                if(Math.abs(touchX-touchStartX) >= 40 || Math.abs(touchY-touchStartY) >= 40) {
                                    view.setBackgroundColor(Color.WHITE);
                                    touchStartX=touchStartY=-1;
                                }
                            } else {
                                if(option==selected) {
                                    view.setBackgroundColor(selColor);
                                } else {
                                    view.setBackgroundColor(Color.WHITE);
                                }
                            }
                            // Returning false lets the row's own touch handling run as well.
                            return false;
                        });
                        optionLayout.setId(0);
                    }
                }
            }
        }
    }

    /**
     * Splits the topic's comma-separated words, trims them and skips blanks, words already listed
     * (ignoring case) and words containing a space; "Cat, dog,cat,ice cream" yields Cat and dog.
     * With no words no board is added and the page stays empty.
     */
    private void showBoard() {

        String words = AppUtils.getRandomWordsByCategory(PreferenceUtil.getInt(WordSearchActivity.this, "b15",0),database);

        Vector<String> wordList=null;
        if(words != null && words.length()!=0) {
            if(StringUtils.isNotBlank(words)) {
                wordList = new Vector<>();
                String[] wordArray=words.split(",");
                for(int i=0;i<wordArray.length;i++) {
                    wordArray[i] = wordArray[i].trim();
                    if(StringUtils.isNotBlank(wordArray[i])) {
                        String word = wordArray[i];
                        // Skips words already in the list
                        if(StringFinder.findIgnoreCase(word,wordList.elements()) == null) {
                            if(StringUtils.indexOfSpace(word) == -1) {
                                wordList.add(word);
                            }
                        }
                    }
                }
            }
        }

        if(wordList != null) {
            // A board is built only when none exists; onPlayClick clears the old one first, so
            // each game gets fresh words.
            if(board == null) {
                board = new GameView(WordSearchActivity.this, WordSearchActivity.this,
                        wordList,
                        (TextView) WordSearchActivity.this.findViewById(R.id.info_view), handler);
            }

            container.addView(board);
        }
    }

    /**
     * The layout is inflated only when the page changes, but its content is refilled on every
     * call; pages 3 and 5 only get their layout.
     */
    public final void showPage(int idx) {

        boolean pageChanged=pageState != idx;
        if(pageChanged == true) {
            inflatePage(idx);
        }

        if(idx == PARALLEL_PAGES+0) {
            showMainMenu();
        } else if(idx == PARALLEL_PAGES+1) {
            showBoard();
        } else if(idx == PARALLEL_PAGES+2) {
            showOptionList();
        } else if(idx == PARALLEL_PAGES+4) {
            showRecords();
        }
    }

    public void onPlayClick(View v) {

        // Hides and drops the previous board so showBoard builds a new one.
        if(board != null) {
            board.hide();
            board=null;
        }

        showPage(PARALLEL_PAGES+1);
    }

    public void onRecordsClick(View v) {
        if(pageState != PARALLEL_PAGES+4) {
            showPage(PARALLEL_PAGES+4);
        }
    }

    /**
     * Runs on a background thread: topics come from the Category table ordered by serial, and the
     * other option lists are copied from string-array resources.
     */
    private static void loadData(WordSearchActivity activity) {
        activity.database = AppUtils.openDictionary(activity);

        activity.topics = new ArrayList<>();
        String query = "select word from Category order by serial";

        Cursor findCursor = activity.database.query(query);
        if(findCursor != null && findCursor.moveToFirst()) {
            do {
                activity.topics.add(findCursor.getString(0));
            } while(findCursor.moveToNext());
        }
        if(findCursor != null) {
            findCursor.close();
        }
        activity.difficultyLevels = new ArrayList<>(Arrays.asList(activity.getResources().getStringArray(R.array.difficult_level)));
        activity.wordCounts = new ArrayList<>(Arrays.asList(activity.getResources().getStringArray(R.array.combination)));
        activity.helpOptions = new ArrayList<>(Arrays.asList(activity.getResources().getStringArray(R.array.help_options)));
    }

    /**
     * Fewer than 15 stored times always qualifies. Otherwise the elapsed time must be strictly
     * below the group's slowest: with a slowest of 120, 95 qualifies and 120 does not. A null or
     * empty cursor gives false.
     */
    private static boolean isNewRecord(WordSearchActivity activity) {
        int count = AppUtils.countCursorRows(activity.database, "select count(_id) from wrd_search where " + activity.buildFilterClause());
        if (count < MAX_RECORDS) {
            return true;
        } else {
            String query = "select max(duration) from wrd_search where " + activity.buildFilterClause();
            Cursor mCursor = activity.database.query(query);
            if(mCursor != null && mCursor.moveToFirst()) {
                if(activity.board.getElapsed() < mCursor.getInt(0)) {
                    mCursor.close();
                    return true;
                }
            }
            if(mCursor != null) {
                mCursor.close();
            }
        }

        return false;
    }

    /**
     * time is the wall-clock moment of saving, duration is the game's elapsed time, and the
     * setting defaults match those used by the menu and the filter clause.
     */
    private static ContentValues buildRecordValues(WordSearchActivity activity, int userId) {
        ContentValues cv = new ContentValues();
        cv.put("user_id", userId);
        cv.put("time", System.currentTimeMillis());
        cv.put("topic", PreferenceUtil.getInt(activity, "b15",0));
        cv.put("difficult_level", PreferenceUtil.getInt(activity, "b16",5));
        cv.put("duration", activity.board.getElapsed());
        cv.put("help_enabled", PreferenceUtil.getInt(activity, "b18",0));
        cv.put("number_of_word", PreferenceUtil.getInt(activity, "b17",0));
        return cv;
    }

    /**
     * The LEFT JOIN keeps times whose user row is missing, with a null name. Each row becomes a
     * CountedText of row id, duration and name, in ascending duration order.
     */
    private static List loadRecords(WordSearchActivity activity) {
        List ret = new ArrayList<>();
        String query = "SELECT wrd_search._id,wrd_search.user_id,wrd_search.duration,usertbl.name" +
                " from wrd_search" +
                " LEFT JOIN usertbl" +
                " ON usertbl._id = wrd_search.user_id where " + activity.buildFilterClause() + " order by duration";

        final Cursor mCursor = activity.database.query(query);
        if(mCursor != null) {
            if(mCursor.moveToFirst()) {
                int nameIndex = mCursor.getColumnIndex("name");
                int durIndex = mCursor.getColumnIndex("duration");
                int idIndex = mCursor.getColumnIndex("_id");
                do {
                    //long id,int count, String text
                    ret.add(new CountedText(mCursor.getLong(idIndex),mCursor.getInt(durIndex), mCursor.getString(nameIndex)));
                } while(mCursor.moveToNext());
            }
            mCursor.close();
        }
        return ret;
    }

    /**
     * Inflates a record row into rl, fills rank, name and formatted time, tints it when
     * highlighted, and sets each found id to 0 so the next call finds the next row rather than
     * this one.
     */
    private static void addRecordLine(WordSearchActivity activity, LinearLayout rl, int rank, String name, int score, boolean highLight) {
        LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.record_line, rl,true);
        LinearLayout lineSurface = (LinearLayout) activity.findViewById(R.id.lineSurface);
        if(lineSurface != null) {
            if(highLight) {
                lineSurface.setBackgroundColor(Color.parseColor("#559acebd"));
            } else {
                lineSurface.setBackgroundColor(Color.rgb(255, 250, 250));
            }
            lineSurface.setId(0);
        }
        TextView index = activity.findViewById(R.id.idRecord);
        index.setText("#" + Integer.toString(rank));

        index.setId(0);
        TextView nomRecordTextView = activity.findViewById(R.id.nomRecord);
        if(nomRecordTextView != null) {
            nomRecordTextView.setText(name);
            nomRecordTextView.setId(0);
        }
        TextView scoreTextView = activity.findViewById(R.id.scoreRecord);
        if(scoreTextView != null) {
            scoreTextView.setText(TimeFormatter.format(score,true));
            scoreTextView.setId(0);
        }
    }
}
