/*
 * Lets the user pick one of several suggestion styles, each shown as sample output from the
 * dictionary, and saves the chosen index under the key passed in the "TYPE_KEY" extra. A
 * background thread runs three queries. Each query inserts a words-only option at positions 1 to 3
 * and appends a word-and-meaning option, then pushes the list to the adapter on the UI thread.
 * After the third query the saved choice is selected and the loading flag is cleared. Until then,
 * item clicks only show a toast.
 */
package com.solrivo.android.main.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.adapter.SingleChoiceAdapter;
import com.solrivo.android.main.ads.BannerAdManager;
import com.solrivo.android.main.ads.EmptyStrings;
import com.solrivo.android.main.ads.admob.InterstitialAdManager;
import com.solrivo.android.main.database.WordDatabase;
import com.solrivo.android.main.dictionary.Option;
import com.solrivo.android.main.itemdecorations.DividerItemDecoration;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class SuggestionTypeActivity extends AppCompatActivity {

    SingleChoiceAdapter suggestionAdapter;
    String typeKey;
    /**
     * Starts true and is cleared only in the UI callback after the third query, so clicks stay
     * blocked until every option exists.
     */
    AtomicBoolean loading = new AtomicBoolean(true);
    private BannerAdManager adManager;

    @Override
    public void onBackPressed() {
        // An interstitial is requested before the normal back handling finishes the activity.
        InterstitialAdManager.getInstanceWithoutListener(this).show();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        AppUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);

        typeKey = getIntent().getStringExtra("TYPE_KEY");

        try {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }


        AppUtils.keepScreenOn(this);
        AppUtils.applyOrientation2(this);
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(SuggestionTypeActivity.this));
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.addItemDecoration(new DividerItemDecoration(this, null));
        suggestionAdapter = new SingleChoiceAdapter(this);
        suggestionAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (loading.get()) {
                    AppUtils.showShortToast(SuggestionTypeActivity.this, "Please wait while laoding suggestions");
                    return;
                }
                // The tag is one above the list index, so a tag of 3 selects and saves index 2.
                int index = ((Integer) view.getTag()) - 1;
                suggestionAdapter.selectItem(index);
                PreferenceUtil.saveInt(SuggestionTypeActivity.this, typeKey, index);
            }
        });
        rv.setAdapter(suggestionAdapter);
        final List<Option> options = new ArrayList<>();
        // "No Suggestion" stays at index 0; every later insert goes after it.
        options.add(new Option("No Suggestion", (byte) 0));
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The dictionary is opened off the UI thread. If it is null, the thread toasts,
                // finishes and stops before any query runs.
                WordDatabase database = AppUtils.openDictionary(SuggestionTypeActivity.this);
                if (database == null) {
                    AppUtils.showShortToast(SuggestionTypeActivity.this, "Please try again later");
                    finish();
                    return;
                }
                // The three queries read the same five "Go" words and differ only in order:
                // unordered, alphabetical, then by length and then word.
                loadSuggestions(database, "select word,meaning from EB where word like 'Go%' limit 5", options, 1);
                loadSuggestions(database, "select word,meaning from EB where word like 'Go%' order by word limit 5", options, 2);
                loadSuggestions(database, "select word,meaning from EB where word like 'Go%' order by Length(word),word limit 5", options, 3);
            }
        }).start();

        adManager = new BannerAdManager(this, EmptyStrings.emptyText(), new Handler(), (ViewGroup) findViewById(
                R.id.templateContainer));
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
    protected void onPause() {
        try {
            adManager.cancelTimeout();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    private void loadSuggestions(WordDatabase database, String query, final List<Option> options, final int index) {

        Cursor cursor = database.rawQuery(query);
        final StringBuilder words = new StringBuilder();
        StringBuilder meanings = new StringBuilder();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                // Words are listed one per line, and each meaning line reads "word - meaning".
                words.append(cursor.getString(0) + "\n");
                meanings.append(cursor.getString(0) + " - " + cursor.getString(1) + "\n");
            } while (cursor.moveToNext());
        }

        if (cursor != null)
            cursor.close();
        // Inserts shape the list in order. After query 1 it is [No, W1, M1], after query 2 it is
        // [No, W1, W2, M1, M2], and after query 3 it is [No, W1, W2, W3, M1, M2, M3]. Words sit at
        // 1–3 and meanings at 4–6.
        options.add(index, new Option(words.toString().trim(), (byte) 0));
        options.add(options.size(), new Option(meanings.toString().trim(), (byte) 0));
        // The adapter is touched only on the UI thread, once after each query.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                suggestionAdapter.setItems(options);
                if (index == 3) {
                    // The saved index, or AppConstants.defaultIndex when none is saved, is applied
                    // only after the last query, when all seven entries exist.
                    suggestionAdapter.selectItem(PreferenceUtil.getInt(SuggestionTypeActivity.this, typeKey, AppConstants.defaultIndex));
                    loading.set(false);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, up included, finishes without the interstitial shown on back.
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        // The banner is released here, after onPause has already cancelled its timeout.
        if (adManager != null)
            adManager.destroy();
        super.onDestroy();
    }
}
