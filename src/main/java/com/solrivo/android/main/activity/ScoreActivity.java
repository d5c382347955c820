/*
 * Shows the saved game scores for one table and lets the user reorder them. onCreate takes the
 * table name from the "table" extra, builds a ScoreAdapter with an optional highlighted id, and
 * loads rows with the "time DESC" ordering string. The action bar's sorting item opens a popup.
 * Each popup choice sorts the list returned by getScores with its own comparator and then calls
 * c() on the adapter. Any other menu item closes the screen.
 */
package com.solrivo.android.main.activity;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.adapter.ScoreAdapter;
import com.solrivo.android.main.dictionary.DetailList;
import com.solrivo.android.main.utility.AppUtils;

import java.util.Collections;
import java.util.Comparator;

public class ScoreActivity extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener {
    ScoreAdapter scoreAdapter;
    String tableName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, so the theme and the no-title
        // flag are set ahead of the layout.
        AppUtils.applyTheme(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        AppUtils.keepScreenOn(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.score_activity);

        // getSupportActionBar can return null when the theme has no action bar, so failures here
        // are only logged.
        try {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            tableName = getIntent().getStringExtra("table");
        } catch (Exception ignored) {
        }
        // A missing "table" extra falls back to "wrd_matching", so tableName is never null past
        // this point.
        if (tableName == null) {
            tableName = "wrd_matching";
        }
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        rv.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(ScoreActivity.this);
        rv.setLayoutManager(mLayoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());
        // When the "highlighted" extra is absent, -1 is passed as the highlighted id.
        scoreAdapter = new ScoreAdapter(this, getIntent().getLongExtra("highlighted", -1), tableName);
        rv.setAdapter(scoreAdapter);
        // The initial order comes from this query string; the popup sorts later reorder the
        // in-memory list without reloading it.
        scoreAdapter.loadScores(tableName, "time DESC");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void showPopup(View v) {
        // The popup is built on a context wrapped with the dialog style, so it takes that style's
        // look. A failing show() is logged rather than thrown.
        ContextThemeWrapper ctw = new ContextThemeWrapper(this, R.style.AppCompatAlertDialogStyle);
        PopupMenu popup = new PopupMenu(ctw, v);
        popup.setOnMenuItemClickListener(this);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.game_score_popup, popup.getMenu());
        try {
            popup.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {

            case R.id.sort_by_name:
                // Names compare ignoring case, so "apple" sorts before "Banana".
                Collections.sort(scoreAdapter.getScores(), new Comparator<DetailList>() {
                    @Override
                    public int compare(DetailList e1, DetailList e2) {
                        return e1.getName().compareToIgnoreCase(e2.getName());
                    }
                });
                scoreAdapter.notifyDataSetChanged();
                return true;
            case R.id.sort_by_point:

                Collections.sort(scoreAdapter.getScores(), new Comparator<DetailList>() {
                    @Override
                    public int compare(DetailList e1, DetailList e2) {
                        // Returning 1 when e1 has fewer points puts higher scores first, so 80 is
                        // listed before 50; equal points keep their relative order because
                        // Collections.sort is stable.
                        if (e1.getPoint() < e2.getPoint())
                            return 1;
                        if (e1.getPoint() > e2.getPoint())
                            return -1;
                        return 0;
                    }
                });
                scoreAdapter.notifyDataSetChanged();
                return true;
            case R.id.sort_by_date:

                Collections.sort(scoreAdapter.getScores(), new Comparator<DetailList>() {
                    @Override
                    public int compare(DetailList e1, DetailList e2) {
                        // Uses the same descending pattern as the points sort, so the newest date
                        // comes first.
                        if (e1.getDate() < e2.getDate())
                            return 1;
                        if (e1.getDate() > e2.getDate())
                            return -1;
                        return 0;
                    }
                });
                scoreAdapter.notifyDataSetChanged();
                return true;

            case R.id.sort_by_duration:

                Collections.sort(scoreAdapter.getScores(), new Comparator<DetailList>() {
                    @Override
                    public int compare(DetailList e1, DetailList e2) {
                        // Durations are compared as strings, ignoring case, through the public
                        // duration field.
                        return e1.duration.compareToIgnoreCase(e2.duration);
                    }
                });
                scoreAdapter.notifyDataSetChanged();
                return true;
            // Any item id not handled above closes the activity and returns false.
            default: {
                finish();
            }
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inf = getMenuInflater();
        inf.inflate(R.menu.game_score, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the sorting item opens the popup, anchored to that item's view. Home/up and every
        // other item finish the activity, and the method always reports the item as handled.
        if (item.getItemId() == R.id.show_sorting_option)
            showPopup(findViewById(R.id.show_sorting_option));
        else finish();
        return true;
    }
}
