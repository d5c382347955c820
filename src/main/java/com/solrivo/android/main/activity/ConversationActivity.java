/*
 * Builds a RecyclerView in code and fills it with the saved translations from the opened
 * dictionary. A ConversationAdapter shows them, and the list is the whole screen.
 */
package com.solrivo.android.main.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrivo.android.main.adapter.ConversationAdapter;
import com.solrivo.android.main.utility.AppUtils;

/**
 * The saved translations, newest first: each sentence above its translation.
 */
public class ConversationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the theme is in place before any view is made.
        AppUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The translations are loaded once, when the screen is created.
        list.setAdapter(new ConversationAdapter(AppUtils.loadTranslations(AppUtils.openDictionary(this)), this));
        setContentView(list);
    }
}
