package com.solrivo.android.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.utility.PreferenceUtil;

/**
 * Shows how the word book works the first time it is opened; once seen ("k76") the word book
 * opens directly.
 */
public class DemoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo);
        findViewById(R.id.demo_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceUtil.saveBoolean(DemoActivity.this, "k76", true);
                startActivity(new Intent(DemoActivity.this, WordBookActivity.class));
                finish();
            }
        });
    }
}
