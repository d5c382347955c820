/*
 * Shows the licences text string in a padded TextView inside a ScrollView, built in code without a
 * layout file.
 */
package com.solrivo.android.main.activity;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bddroid.android.prepbangla.R;

/**
 * The licences of the libraries the app is built with.
 */
public class LicenceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // Converts 16 density-independent pixels to pixels. For example, a density of 2.0 gives 32
        // px on each side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setText(R.string.licences);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
