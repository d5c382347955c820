/*
 * Shows the finishing time passed in the TIME extra and asks for a player name, prefilled from the
 * saved one; accept stores the name and returns result 1, cancel returns 0.
 */
package com.solrivo.android.main.wordsearch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceUtil;
import com.solrivo.android.main.wordsearch.time.TimeFormatter;
import com.solrivo.android.main.wordsearch.text.StringUtils;

/**
 * Prompt to input name
 */
public class PlayerNameInputActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Theme and window feature are set before super.onCreate and setContentView, as
        // requestWindowFeature requires; any failure hiding the action bar is ignored.
        AppUtils.applyTheme(this);
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getSupportActionBar().hide();
        } catch (Exception e) {
        }
        super.onCreate(savedInstanceState);
        // Touches outside the window do not close it.
        this.setFinishOnTouchOutside(false);
        setContentView(R.layout.activity_game_score);

        TextView tvTimeText = (TextView) findViewById(R.id.timeText);
        tvTimeText.setVisibility(View.VISIBLE);
        tvTimeText.setText(
                StringUtils.replaceAll(
                        getResources().getString(R.string.timeText),
                        "#TIME#",
                        TimeFormatter.format(getIntent().getIntExtra("TIME", 0), true)
                )
        );

        EditText eNewName = (EditText) findViewById(R.id.eNewName);
        if (eNewName != null) {
            eNewName.setText(PreferenceUtil.getString(this, "k52", "NoName"));
            eNewName.requestFocus();
        }

    }

    public void onAcceptClick(View v) {
        EditText eNewName = (EditText) findViewById(R.id.eNewName);
        Intent i = new Intent();
        // The name is saved under the same key used to prefill it, so the next prompt starts with
        // it.
        PreferenceUtil.saveString(this, "k52", eNewName.getText().toString());
        setResult(1, i);
        finish();
    }

    public void onCancelClick(View v) {
        setResult(0);
        finish();
    }

    @Override
    public void onBackPressed() {

    }
}
