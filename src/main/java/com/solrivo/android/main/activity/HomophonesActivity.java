/*
 * Reuses CategoryActivity's screen, but keys the list by the "title" extra and shows it with a
 * HomophonesAdapter.
 */
package com.solrivo.android.main.activity;

import android.os.Bundle;

import com.solrivo.android.main.adapter.HomophonesAdapter;

/**
 * Lists the homophones, or the homonyms, as the "title" extra says.
 */
public class HomophonesActivity extends CategoryActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overrides the category read in super.onCreate, so getCategory and the adapter both use
        // the title extra.
        category = getIntent().getStringExtra("title");
    }

    @Override
    protected void refreshAfterLoad() {
        // The empty string is passed as the adapter's fifth argument as it stands.
        adapter = new HomophonesAdapter(null, this, handler, category, "", recyclerView);
        recyclerView.setAdapter(adapter);
    }
}
