/*
 * Renders one page of a grammar chapter inside the GrammarElementActivity pager: a WebView filled
 * with the HTML asset named by GrammarTables.resourceKeys[tab][index]. The pager adapter creates
 * it with the two-argument constructor. onCreateView then sets up the WebView and reads the asset
 * with readStream, placing quiz pages between the two shared wrapper files before loading. The
 * remaining overrides only call the superclass.
 */
package com.solrivo.android.main.grammar;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.utility.AppConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

public final class GrammarPageFragment extends Fragment {

    String quizPage1Path = "grammar/my_quiz1.html";
    String quizPage2Path = "grammar/my_quiz2.html";

    View rootView;
    /**
     * tab and index are set only by the two-argument constructor; an instance made with the empty
     * constructor keeps 0 and 0 and shows resourceKeys[0][0].
     */
    int tab = 0;
    int index = 0;

    public GrammarPageFragment() {
    }


    public GrammarPageFragment(int tab, int index) {
        this.tab = tab;
        this.index = index;
    }

    @Override
    public final void onAttach(Context ctx) {
        super.onAttach(ctx);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for the page
        try {
            rootView =
                    inflater.inflate(R.layout.grammar_web_view, container, false);
        } catch (Exception e) {
            e.printStackTrace();
            // If inflation fails, the page gets no view at all.
            return null;
        }

        WebView webView = rootView.findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(true);
        webSettings.setDefaultFontSize(AppConstants.getWebFontSize(getActivity()));
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(false);
        webSettings.setBlockNetworkImage(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setGeolocationEnabled(false);
        webSettings.setNeedInitialFocus(false);
        webSettings.setSaveFormData(false);

        String content;
        // For tab 3 and index 1, this is grammar/ followed by resourceKeys[3][1] and .html.
        String pagePath = "grammar/" + GrammarTables.resourceKeys[tab][index] + ".html";
        AssetManager assetManager = getActivity().getBaseContext().getAssets();
        InputStream is_quizPg1;
        InputStream is_quizPg2;

        try {
            // Only the key can contain quiz, since grammar/ and .html don't; the page is then
            // wrapped as my_quiz1 + page + my_quiz2.
            if (pagePath.contains("quiz")) {
                is_quizPg1 = assetManager.open(quizPage1Path, AssetManager.ACCESS_BUFFER);
                InputStream is = assetManager.open(pagePath, AssetManager.ACCESS_BUFFER);
                is_quizPg2 = assetManager.open(quizPage2Path, AssetManager.ACCESS_BUFFER);
                content = readStream(is_quizPg1) + readStream(is) + readStream(is_quizPg2);
            } else {
                InputStream is = assetManager.open(pagePath, AssetManager.ACCESS_BUFFER);
                content = readStream(is);
                is.close();
            }
            // Skipped when opening any asset throws. readStream never throws, so a read error
            // still loads whatever text was read before it.
            webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        } catch (IOException e) {
            e.printStackTrace();
        }

        TextView textView = new TextView(getActivity());
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.RED);
        textView.setText("Inflate layout for the Page:" + tab + " index:" + index);
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Decodes the whole stream as UTF-8 in 1024-char chunks and returns it; null input gives an
     * empty string. Errors are logged rather than thrown, so the result may be partial. Closing
     * the reader in finally also closes the stream passed in.
     */
    public static String readStream(InputStream is) {

        if (is == null) {
            return "";
        }

        Writer writer = new StringWriter();

        char[] buffer = new char[1024];
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(
                    new InputStreamReader(is, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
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
