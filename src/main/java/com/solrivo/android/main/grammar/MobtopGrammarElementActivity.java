/*
 * Shows a single exercise or quiz page for a chapter in a WebView, loaded from the app's HTML
 * assets. onCreate picks the asset key from GrammarTables.resourceKeys using the CHAPTER_POSITION
 * and INDEX_POSTION extras, then reads the file through readStream. For quiz pages it places the
 * file between two shared wrapper files before loading the joined text. A banner ad helper is
 * created after the page and is timed and released across the lifecycle.
 */
package com.solrivo.android.main.grammar;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.ads.EmptyStrings;
import com.solrivo.android.main.ads.BannerAdManager;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.AppUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.Writer;

public class MobtopGrammarElementActivity extends AppCompatActivity {

    private Handler handler;
    /**
     * These wrapper files go before and after every quiz page.
     */
    String quizPage1Path = "grammar/my_quiz1.html";
    String quizPage2Path = "grammar/my_quiz2.html";
    BannerAdManager adHelper;

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grammar_web_view);
        try {
            this.getSupportActionBar().setDisplayShowHomeEnabled(true);
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        handler = new Handler();
        WebView webView = findViewById(R.id.webView);

        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // setMargins takes pixels, so this leaves a 10 px gap above the page whatever the screen
        // density.
        rlp.setMargins(0, 10, 0, 0);
        webView.setLayoutParams(rlp);

        WebSettings webSettings = webView.getSettings();

        // JavaScript is turned on for the loaded HTML. Cache, app cache and saved form data are
        // turned off below, so each load reads the asset content afresh.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(true);

        webSettings.setDefaultFontSize(AppConstants.getWebFontSize(getApplicationContext()));

        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(false);
        webSettings.setBlockNetworkImage(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setGeolocationEnabled(false);
        webSettings.setNeedInitialFocus(false);
        webSettings.setSaveFormData(false);

        // Both extras default to 0, so a launch with neither one shows resourceKeys[0][0].
        int chapterPosition = getIntent().getIntExtra("CHAPTER_POSITION", 0);
        int indexPosition = getIntent().getIntExtra("INDEX_POSTION", 0);

        // The key is the file name under assets/grammar without the .html suffix; the chapter's
        // resourceKeys row must have an entry at indexPosition, or this throws.
        String pagePath = "grammar/" + GrammarTables.resourceKeys[chapterPosition][indexPosition] + ".html";

        String content;
        AssetManager assetManager = getBaseContext().getAssets();

        InputStream is_quizPg1;
        InputStream is_quizPg2;

        try
        {
            // Only the key can make this true, since neither grammar/ nor .html contains quiz. A
            // quiz page becomes my_quiz1 + page + my_quiz2 as one HTML string.
            if(pagePath.contains("quiz")){
                setTitle("Quiz");
                is_quizPg1 = assetManager.open(quizPage1Path, AssetManager.ACCESS_BUFFER);
                InputStream is = assetManager.open(pagePath, AssetManager.ACCESS_BUFFER);
                is_quizPg2 = assetManager.open(quizPage2Path, AssetManager.ACCESS_BUFFER);
                content = readStream(is_quizPg1)+readStream(is)+readStream(is_quizPg2);
                is_quizPg1.close();
                is.close();
                is_quizPg2.close();
            }else{
                setTitle("Exercise");
                InputStream is = assetManager.open(pagePath, AssetManager.ACCESS_BUFFER);
                content = readStream(is);
                is.close();
            }
            // Reached only if every asset opened and was read. On an IOException the WebView stays
            // empty and a stack trace is logged, though the title has already been set.
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        adHelper = new BannerAdManager(this, EmptyStrings.emptyText(), new Handler(), (ViewGroup) findViewById(R.id.templateContainer));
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

    @Override
    protected void onResume() {
        super.onResume();
        try {
            adHelper.scheduleTimeout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        if (adHelper != null) {
            adHelper.destroy();
        }
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        finish();
        return true;
    }

    public void onVerticalBarClick(View view) {

    }

    /**
     * Returns the whole stream decoded as UTF-8, read 1024 chars at a time; null input gives an
     * empty string. Closing the reader in finally also closes the stream passed in. Read errors go
     * to the caller, unlike in GrammarPageFragment's version.
     */
    private static String readStream(InputStream is) throws IOException {
        if (is == null) {
            return "";
        }
        BufferedReader reader = null;
        Writer writer = new StringWriter();
        char[] buffer = new char[1024];
        try {
            reader = new BufferedReader(
                    new InputStreamReader(is, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return writer.toString();
    }

}
