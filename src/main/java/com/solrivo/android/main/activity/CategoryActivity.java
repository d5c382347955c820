/*
 * Lists the words of one category in a RecyclerView. onCreate reads the "category" and "title"
 * extras and sets up the list. The adapter is created only in refreshAfterLoad, which the base
 * activity calls. getCategory gives the base class the chosen category. The other base-class hooks
 * do nothing here.
 */
package com.solrivo.android.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.adapter.EbWordAdapter;
import com.solrivo.android.main.adapter.PagedWordAdapter;
import com.solrivo.android.main.dictionary.Pair;
import com.solrivo.android.main.utility.AppUtils;

/**
 * Lists the words of one category: "i" idioms, "p" prepositions, "v" verbs, or a catgry value.
 * The "category" and "title" extras name it.
 */
public class CategoryActivity extends DBhandlerActivityActivity {
    String category;
    RecyclerView recyclerView;
    PagedWordAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so whatever it sets is in place when the
        // layout is inflated.
        AppUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        category = getIntent().getStringExtra("category");
        // Without a "category" extra, the key prefix from AppUtils is used as the category.
        if (category == null) {
            category = AppUtils.getKeyPrefix();
        }
        setContentView(R.layout.activity_category);
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.title)).setText(title == null ? "" : title);
        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void refreshAfterLoad() {
        // A new EbWordAdapter is built on every call, and it uses the category chosen in onCreate.
        adapter = new EbWordAdapter(null, this, handler, category, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected final String getCategory() {
        // Returns whatever category is set. HomophonesActivity replaces it with the title extra.
        return category;
    }

    /**
     * This override and the ones below do nothing on this screen.
     */
    @Override
    protected void showAppDialog(int id) {
    }

    @Override
    protected final void refreshContent() {
    }

    @Override
    protected final void hideSheet() {
    }

    @Override
    protected final void onFavoriteUpdated(boolean add, Pair pair) {
    }

    @Override
    protected final void handleWordOfDay(Intent intent) {
    }

    @Override
    protected final void onFavoriteChanged(String word, boolean add) {
    }

    @Override
    protected final void onSheetDismissed() {
    }
}
