/*
 * Shows one grammar chapter as HTML in a WebView. The page comes from the asset
 * "grammar/file_<chapter>.html", which is read and turned into a string by
 * StreamDecryptor.decryptToString. When the "b34" preference is true, the stylesheet name in the
 * markup is replaced with "my_black_style_sheet.css" before loading. chapter and page are set only
 * by the two-argument constructor, so an instance built with the no-argument constructor loads
 * chapter 0. Every lifecycle override other than onCreateView only calls super.
 */
package com.dalmelia.android.tool.grammar;

import android.app.Activity;
import android.app.Fragment;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.PreferenceUtil;
import com.solrivo.android.main.utility.StreamDecryptor;

import java.io.IOException;
import java.io.InputStream;

public final class GrammarWebFragment extends Fragment {

    /**
     * Set only by the two-argument constructor; page appears only in a label string, while chapter
     * picks the asset file.
     */
    int page = 0;
    int chapter = 0;

    public GrammarWebFragment()
    {

    }

    public GrammarWebFragment(int chapter, int page )
    {
        this.chapter = chapter;
        this.page = page;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    View rootView;
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
             // If the layout resource is missing, the exception is logged and the activity is
             // finished, but execution continues to the WebView setup below.
             rootView = inflater.inflate(R.layout.grammar_web_view, container, false);
         } catch (Resources.NotFoundException e) {
            e.printStackTrace();
             getActivity().finish();
        }


        WebView webView = rootView.findViewById(R.id.webView);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDisplayZoomControls(true);

            // The WebView's default font size comes from the "b35" preference, with
            // AppConstants.getDefaultTextSize as its default.
            int fontSize = PreferenceUtil.getInt(getActivity(),"b35",AppConstants.getDefaultTextSize(getActivity()));
            settings.setDefaultFontSize(fontSize);


        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAppCacheEnabled(false);
        // Images fetched over the network are blocked; automatic image loading stays on, so images
        // from other sources still load.
        settings.setBlockNetworkImage(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setGeolocationEnabled(false);
        settings.setNeedInitialFocus(false);
        settings.setSaveFormData(false);


        // For example, chapter 3 gives "grammar/file_3.html".
        String assetsFileName = "grammar/file_"+chapter+".html";

        AssetManager assetManager = getActivity().getBaseContext().getAssets();
        try{
            InputStream inputStream = assetManager.open(assetsFileName, AssetManager.ACCESS_BUFFER);
            // The asset stream is passed whole to decryptToString, and the resulting text is the
            // HTML that gets loaded.
            String decodedString = StreamDecryptor.decryptToString(getActivity(), inputStream);

            if(PreferenceUtil.getBoolean(getActivity(),"b34",false)){
                // replaceAll treats its first argument as a regex, where each dot matches any
                // character; the literal file name matches, so every occurrence is swapped.
                decodedString = decodedString.replaceAll("my_style_sheet.css","my_black_style_sheet.css");

            }
            webView.loadDataWithBaseURL(null, decodedString, "text/html", "utf-8", null);


        }catch (IOException e){
            // On an IOException the WebView stays empty and the view is still returned.
            e.printStackTrace();
        }
        TextView text = new TextView(getActivity());
        text.setGravity(17);
        text.setTextColor(Color.RED);
        text.setText("Inflate layout for the Page:"+page+" chapter:"+chapter);

        return rootView;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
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
    public final void onDestroyView() {
        super.onDestroyView();
    }
}
