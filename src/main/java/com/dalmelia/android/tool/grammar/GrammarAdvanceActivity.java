/*
 * Lists the grammar chapters in a RecyclerView with a search box that filters the list as the user
 * types, and opens a chapter screen when an item is picked. Items are built from GrammarData in
 * display order, and each stores its list position. openChapter maps that position through
 * GrammarData.chapterOrder to the chapter number sent to GrammarElementActivity. The search box is
 * wired one second after creation, and onGoClick and onSearchBackClick swap between the title bar
 * and the search bar. Night mode and font size are kept in preferences under "b34" and "b35" and
 * take effect by restarting the activity.
 */
package com.dalmelia.android.tool.grammar;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.ads.BannerAdManager;
import com.solrivo.android.main.ads.EmptyStrings;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceUtil;
import com.solrivo.android.main.view.AddAndSubView;
import com.solrivo.android.main.view.MyAutoComplete;
import com.solrivo.android.main.view.WrapContentLinearLayoutManager;
import com.dalmelia.android.tool.listener.OnOptionSelectedListener;

import java.util.ArrayList;

public class GrammarAdvanceActivity extends AppCompatActivity {

    public GrammarAppendixAdapter adapter;
    /**
     * Stays null for the first second after onCreate, until the delayed setup finds the view;
     * clearSearchText checks for that.
     */
    AutoCompleteTextView searchText;
    AddAndSubView fontSizeView;
    /**
     * Filled once by buildItems, in display order, before the adapter is created.
     */
    ArrayList<AppendixItem> items = new ArrayList<>();
    View mainLayout;

    private Handler handler;
    private BannerAdManager adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // A missing action bar makes this throw; the exception is printed and setup continues.
            getSupportActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_advance_grammar);

        mainLayout = findViewById(R.id.main_layout);
        AppUtils.setBackgroundForTheme(mainLayout, this);

        handler = new Handler();

        buildItems();

        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new WrapContentLinearLayoutManager());
        rv.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        // The selected option index is the item's list position, which openChapter maps to a
        // chapter.
        rv.setAdapter(adapter = new GrammarAppendixAdapter(this, items,
                new OnOptionSelectedListener() {
                    @Override
                    public void onOptionSelected(int optionIndex) {

                        openChapter(optionIndex);
                    }
                }));

        // Search wiring waits 1000 ms, and until then typing in the box neither filters the list
        // nor toggles the clear and back buttons.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                searchText = (AutoCompleteTextView) findViewById(R.id.auto_text);
                if (searchText != null) {
                    searchText.setHint("Search Grammar ....");
                    searchText.setThreshold(1);


                    // The cast requires auto_text to be a MyAutoComplete. A back key reported by
                    // this listener closes the search bar through onSearchBackClick.
                    if (searchText != null) {
                        ((MyAutoComplete) searchText).setKeyListener(new MyAutoComplete.PreImeKeyListener() {
                            @Override
                            public void onPreImeKey(KeyEvent event) {
                                try {
                                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                                        onSearchBackClick(null);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    if (searchText != null) {

                        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                try {
                                    try {
                                        // Done, Go, Search or the Enter key clear the text and
                                        // close the search bar. Returning false lets the view
                                        // still run its default action.
                                        if ((actionId == EditorInfo.IME_ACTION_DONE
                                                || actionId == EditorInfo.IME_ACTION_GO
                                                || actionId == EditorInfo.IME_ACTION_SEARCH
                                                || event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                                            try {
                                                onSearchBackClick(null);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } catch (Throwable t) {
                                }
                                return false;
                            }
                        });

                    }

                    if (searchText != null) {

                        searchText.addTextChangedListener(new TextWatcher() {
                            public void afterTextChanged(Editable editable) {
                            }

                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                try {
                                    // An empty box swaps the clear button for the back button and
                                    // stops here.
                                    if (s == null || s.length() == 0) {
                                        findViewById(R.id.tv_clear_action).setVisibility(View.INVISIBLE);
                                        findViewById(R.id.tv_right_back).setVisibility(View.VISIBLE);
                                        return;
                                    }
                                    findViewById(R.id.tv_right_back).setVisibility(View.INVISIBLE);
                                    // Text set by choosing a suggestion is not filtered again.
                                    if (searchText.isPerformingCompletion()) {
                                        return;
                                    }
                                    String text = s.toString();
                                    // Strip a leading space or punctuation mark before filtering
                                    if (text != null && !text.isEmpty() && (text.startsWith(" ") ||
                                            text.startsWith("'") || text.startsWith("\"") ||
                                            text.startsWith(";") || text.startsWith(",") ||
                                            text.startsWith(":") ||
                                            text.startsWith("?") ||
                                            text.startsWith("!")
                                    )) {
                                        // setText fires this listener again, so leading marks are
                                        // removed one per pass. For example " ,ab" becomes ",ab"
                                        // and then "ab", and only "ab" reaches the filter.
                                        searchText.setText(text.substring(1).toString());
                                    } else {
                                        findViewById(R.id.tv_clear_action).setVisibility(View.VISIBLE);
                                        if (TextUtils.isEmpty(text)) {
                                            adapter.getFilter().filter("");
                                        } else {
                                            // Filtering runs on every change that passes the
                                            // checks above and uses the whole current text.
                                            adapter.getFilter().filter(text);
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }
                }

            }
        }, 1000);


        // The banner is built last, once the layout holding templateContainer has been set.
        adManager = new BannerAdManager(this, EmptyStrings.emptyText(), new Handler(),
                (ViewGroup) findViewById(R.id.templateContainer));

    }

    public void onClearClick(View view) {
        clearSearchText();

    }

    public void onTopBackClick(View view) {
        finish();
    }

    /**
     * Called by the back key, the editor action and the back button. It clears the text, hides the
     * keyboard while the window is set not to resize, then restores the bars exactly as they were
     * before onGoClick.
     */
    public void onSearchBackClick(View view) {
        try {
            clearSearchText();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            AppUtils.hideKeyboard(this, findViewById(R.id.auto_text));
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            findViewById(R.id.title).setVisibility(View.VISIBLE);
            findViewById(R.id.search_layout).setVisibility(View.INVISIBLE);
            findViewById(R.id.tv_right_back).setVisibility(View.INVISIBLE);
            findViewById(R.id.search).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_clear_action).setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearSearchText() {
        if (searchText == null) return;
        // Returning early on empty text avoids a setText that would trigger the text watcher for
        // nothing.
        if (searchText.getText().toString().isEmpty()) return;
        searchText.clearFocus();
        searchText.setText("");
    }

    /**
     * The night mode entry must be the first item of menu_main, because its checked state is
     * loaded from "b34" by position.
     */
    public void showPopup(View v) {
        PopupMenu popup = AppUtils.createPopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.night_mode:
                        if (item.isChecked()) item.setChecked(false);
                        else item.setChecked(true);

                        // The flag is flipped by hand because menu items do not toggle their own
                        // check state. The new value is saved and the activity is restarted to
                        // apply it.
                        setNightMode(item.isChecked());

                        recreateActivity();
                        return true;
                    case R.id.text_size:

                        showFontSizeDialog();
                        return true;
                }
                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        MenuItem nightMode = popup.getMenu().getItem(0);
        nightMode.setChecked(PreferenceUtil.getBoolean(
                this,"b34",false));
        popup.show();
    }

    public final void setNightMode(boolean isNightMode) {
        PreferenceUtil.saveBoolean(this,"b34",isNightMode);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Same handling as the popup menu in showPopup, applied to the options menu.
        switch (item.getItemId()) {
            case R.id.night_mode:
                if (item.isChecked()) item.setChecked(false);
                else item.setChecked(true);

                setNightMode(item.isChecked());
                recreateActivity();
                return true;

            case R.id.text_size:
                showFontSizeDialog();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * fontSizeView is kept in a field so the OK handler can read the value the user set. The
     * starting value is the saved "b35" size, or the list default from resources. Cancel saves
     * nothing.
     */
    public final void showFontSizeDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        fontSizeView = new AddAndSubView(this);
        fontSizeView.setValue(PreferenceUtil.getInt(
                this,"b35",
                getResources().getInteger(R.integer.default_bangla_text_size_for_list)));
        alertDialog.setView(fontSizeView);
        alertDialog.setTitle("Set Font Size");
        alertDialog.setIcon(android.R.drawable.ic_dialog_info);
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                PreferenceUtil.saveInt(
                        GrammarAdvanceActivity.this,"b35",fontSizeView.getValue());
                recreateActivity();
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Finishing and then starting the same intent rebuilds this screen from scratch after a
     * settings change.
     */
    public final void recreateActivity() {
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    /**
     * The clicked view's tag must hold an Integer list position, and any other tag throws.
     */
    public void onItemClick(View view) {
        openChapter(((Integer)view.getTag()).intValue());
    }

    @Override
    protected void onDestroy() {
        // Releases the banner ad together with the activity.
        if (adManager != null) {
            adManager.destroy();
        }
        super.onDestroy();
    }

    /**
     * id is a display position, not a chapter number: it indexes chapterOrder, and that entry
     * becomes the "chapter" extra that GrammarElementActivity reads. Example: id 0 sends
     * chapterOrder[0].
     */
    public final void openChapter(int id) {
        Intent intent = new Intent(this, GrammarElementActivity.class);
        intent.putExtra("chapter", GrammarData.chapterOrder[id]);
        startActivity(intent);
    }

    /**
     * Position i shows chapter chapterOrder[i]. When that chapter's title array holds exactly two
     * strings, they give the title and a second line; otherwise the second line is empty.
     * chapterOrder needs at least as many entries as chapterTitles, and each item keeps i so
     * openChapter can map it back.
     */
    private void buildItems() {
        for (int i = 0; i < GrammarData.chapterTitles.length; i++) {
            if (GrammarData.chapterTitles[GrammarData.chapterOrder[i]].length == 2)
                items.add(new AppendixItem(GrammarData.chapterTitles[GrammarData.chapterOrder[i]][0],
                        GrammarData.chapterTitles[GrammarData.chapterOrder[i]][1],
                        i));
            else items.add(new AppendixItem(GrammarData.chapterTitles[GrammarData.chapterOrder[i]][0], "", i));
        }
    }

    /**
     * Reverse of onSearchBackClick: shows the search bar with the back button, focuses the box and
     * opens the keyboard.
     */
    public void onGoClick(View view) {
        findViewById(R.id.title).setVisibility(View.INVISIBLE);
        findViewById(R.id.search_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_right_back).setVisibility(View.VISIBLE);
        findViewById(R.id.search).setVisibility(View.INVISIBLE);
        findViewById(R.id.tv_clear_action).setVisibility(View.INVISIBLE);
        EditText editText = (EditText) findViewById(R.id.auto_text);
        editText.requestFocus();
        AppUtils.showKeyboard(this, editText);
    }
}
