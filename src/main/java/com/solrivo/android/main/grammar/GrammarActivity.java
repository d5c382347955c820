/*
 * Shows the grammar topic list as collapsible section headers with topic rows under them, and
 * opens a chapter's pages when a topic row is tapped. onCreate turns each
 * GrammarTables.topicTitles entry into a row and passes that same ArrayList to a GrammarAdapter.
 * The click handlers read each row's position from its view tag, which the adapter sets on bind.
 * onHeaderClick edits the adapter's shown list in place and takes hidden rows back from the
 * adapter's full copy. A banner ad helper is created last in onCreate and is timed and released
 * across onResume, onPause and onDestroy.
 */
package com.solrivo.android.main.grammar;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.ads.EmptyStrings;
import com.solrivo.android.main.ads.BannerAdManager;
import com.solrivo.android.main.ads.admob.InterstitialAdManager;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.view.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class GrammarActivity extends AppCompatActivity {
    /**
     * The adapter gets this list by reference, so collapsing and expanding in onHeaderClick
     * changes this list too.
     */
    ArrayList<GrammarItem> items = new ArrayList<GrammarItem>();
    GrammarAdapter adapter;
    private BannerAdManager adHelper;

    @Override
    public void onBackPressed() {
        InterstitialAdManager.getInstanceWithoutListener(this).show();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.applyTheme(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_grammar);
        try {
            // Both calls sit in a try block because getSupportActionBar returns null when the
            // theme has no action bar; the list still loads in that case.
            this.getSupportActionBar().setDisplayShowHomeEnabled(true);
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (int i = 0; i < GrammarTables.topicTitles.length; i++) {
            // An entry with two strings becomes a topic row with a title and a description; an
            // entry of any other length becomes a header that uses only its first string.
            if (GrammarTables.topicTitles[i].length == 2) {
                items.add(new TextItem(GrammarTables.topicTitles[i][0], GrammarTables.topicTitles[i][1]));
            } else {
                items.add(new HeaderItem(GrammarTables.topicTitles[i][0]));
            }
        }

        findViewById(R.id.outer_layout).setBackgroundColor(Color.TRANSPARENT);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setHasFixedSize(true);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter copies this list as its full set of rows, so items must be filled before
        // this point.
        adapter = new GrammarAdapter(this, items);
        recyclerView.setAdapter(adapter);

        adHelper = new BannerAdManager(this, EmptyStrings.emptyText(), new Handler(), (ViewGroup) findViewById(R.id.templateContainer));
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Paired with cancelTimeout in onPause; any failure is only logged, so the screen
            // keeps running.
            adHelper.scheduleTimeout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        try {
            adHelper.cancelTimeout();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    public void onItemClick(View v) {
        // The tag is the row's position in the list as currently shown, set in onBindViewHolder.
        // That number is sent as TAB, and the next screens use it to index
        // GrammarTables.exerciseLabels and resourceKeys.
        int tab = (int) v.getTag();
        Intent intent = new Intent(this, GrammarElementActivity.class);
        intent.putExtra("TAB", tab);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        if (adHelper != null) {
            adHelper.destroy();
        }
        super.onDestroy();
    }

    /**
     * Toggles the rows under a header. Example: full list [H0, T1, T2, H3] shown whole, tap H0 at
     * 0: row 1 is not type 0, so T1 and T2 are removed, leaving [H0, H3]. Tap again: row 1 is now
     * H3 (type 0), so the expand branch copies T1 and T2 back in at 1 and 2.
     */
    public void onHeaderClick(View view) {
        GrammarAdapter grammarAdapter = adapter;
        int position = (int) view.getTag();
        // Finds where the same item sits in the full list with indexOf; that is where this
        // header's own rows start.
        int originalIndex = grammarAdapter.originalItems.indexOf(grammarAdapter.items.get(position));
        // A header in the last shown row has nothing below it, so it always takes the expand
        // branch.
        if (position != grammarAdapter.items.size() - 1) {
            List<GrammarItem> shownItems = grammarAdapter.items;
            int next = position + 1;
            if (shownItems.get(next).getType() != 0) {
                // collapse: remove the rows that follow this header
                int size = grammarAdapter.items.size();
                // Each pass removes at index next, and the following rows shift down into it. The
                // loop stops at the next type 0 row, or after as many passes as the list had rows.
                for (int i = next; i < size && grammarAdapter.items.get(next).getType() != 0; i++) {
                    grammarAdapter.items.remove(next);
                }
                ((HeaderItem) grammarAdapter.items.get(position)).selected = false;
                // notifyDataSetChanged rebinds every row, which also refreshes the position tags
                // that the click handlers read.
                grammarAdapter.notifyDataSetChanged();
                return;
            }
        }
        // expand: insert this header's rows again from the full list
        int insertAt = position + 1;
        int source = originalIndex + 1;
        // Copies rows from the full list until the next type 0 row or the end of the list,
        // inserting them right after the header one by one.
        while (source < grammarAdapter.originalItems.size() && grammarAdapter.originalItems.get(source).getType() != 0) {
            grammarAdapter.items.add(insertAt, grammarAdapter.originalItems.get(source));
            source++;
            insertAt++;
        }
        ((HeaderItem) grammarAdapter.items.get(position)).selected = true;
        grammarAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.grammar, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.scan_copy) {
            showPopup(findViewById(R.id.scan_copy));
            return true;
        }
        // Every item other than scan_copy, including the home/up button, closes the screen.
        finish();
        return true;
    }

    private void showPopup(View v) {
        PopupMenu popup = AppUtils.createPopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == 0) {
                    AppUtils.createShortcut(GrammarActivity.this, "Grammar", R.drawable.ic_grammar, GrammarActivity.class);
                    return true;
                }
                return false;
            }
        });

        // The label depends on hasShortcut only on API 26 and later; older versions always show
        // Create Shortcut.
        String menuLabel = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && AppUtils.hasShortcut(this, "Grammar")) ? "Remove Shortcut" : "Create Shortcut";
        // The item is added in group 1 with id 0 and order 0; the listener above matches on id 0.
        popup.getMenu().add(1, 0, 0, menuLabel);
        popup.show();
    }
}
