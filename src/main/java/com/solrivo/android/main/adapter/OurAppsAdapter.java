/*
 * Builds a fixed list of app promotions once, at construction, and shows each entry with a name, a
 * description, an icon and a button. The button reads "Open" or "Install Now" according to whether
 * the package is installed at the time the row is bound. Entries are five hard-coded apps plus one
 * entry for each dictionary code in AppConstants except the current one. getPackageName returns
 * the package for a row position, which matches the position tag on the download button.
 */
package com.solrivo.android.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.dictionary.TaggedRecord;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.AppUtils;

import java.util.ArrayList;
import java.util.List;

public final class OurAppsAdapter extends RecyclerView.Adapter {

    Context context;
    List<TaggedRecord> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppHolder appHolder = (AppHolder) holder;
        TaggedRecord app = items.get(position);
        // getSubtitle fills the name view and getTitle the description view, so both must match
        // the order in which addApp hands desc and name to TaggedRecord.
        appHolder.nameText.setText(app.getSubtitle());
        appHolder.descText.setText(app.getTitle());
        appHolder.downloadButton.setTag(position);
        // A failed icon lookup is only logged, and the image view then keeps whatever a recycled
        // row showed before.
        try {
            appHolder.iconView.setImageResource(app.getCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Checked on every bind, so the label follows the install state each time the row is
        // rebound.
        if (AppUtils.isPackageInstalled(this.context, app.getTag())) {
            appHolder.downloadButton.setText("Open");
        } else {
            appHolder.downloadButton.setText("Install Now");
        }
    }

    public OurAppsAdapter(Context context) {
        this.context = context;
        loadApps();
    }

    private void loadApps() {
        String[] names = new String[]{"Tense with Exercise", "English Grammar-All in one", "Spoken English", "Sentence with Exercise", "Dictionary Plus Plus"};
        String[] descs = new String[]{"Explanation of Tenses using Affirmative, Negative, Interrogative, Negative Interrogative sentences ", "Best Grammar App available. You do not have to look any where else", "Learn spoken english with this great apps", "Practice forming different types of sentence, great to learn english", "English to English Dictionary with history, favorites, quotes, mcq, quiz, flash cards, backup and restore, live wallpaper, widgets and lots of other features"};
        String[] appLinks = new String[]{"com.brightapps.android.tense", "com.clearapps.android.grammar", "com.clearapps.android.spoken", "com.brightapps.android.sentence", "com.wordapps.android.english"};
        // Runs parallel to names, descs and appLinks; 0 marks an entry with no drawable of its
        // own.
        int[] codes = new int[]{R.drawable.tense, 0, 0, 0, R.drawable.floating};
        for (int i = 0; i < names.length; i++) {
            // Skips one package name; none of the five listed packages match it, so all five are
            // added.
            if (!appLinks[i].equals("com.studyapps.android.prepbangla")) {
                addApp(codes[i], names[i], descs[i], appLinks[i]);
            }
        }
        // One entry per dictionary other than the current one.
        String currentDicCode = AppUtils.getDictionaryCode();
        for (int i2 = 0; i2 < AppConstants.dictionaryCodes.length; i2++) {
            if (!currentDicCode.equals(AppConstants.dictionaryCodes[i2])) {
                // The package name is the fixed prefix plus the code, e.g. code "xyz" gives
                // "com.wordapps.android.xyz", labelled from "xyz Dictionary" after capitalize.
                addApp(R.drawable.floating, AppUtils.capitalize(AppConstants.dictionaryCodes[i2] + " Dictionary"), "Get it From Google play", "com.wordapps.android." + AppConstants.dictionaryCodes[i2]);
            }
        }
    }

    private void addApp(int code, String name, String desc, String link) {
        this.items.add(new TaggedRecord(code, desc, name, link));
    }

    @Override
    public int getItemCount() {
        // Guards against items being null, even though the field starts as an empty list.
        return this.items == null ? 0 : this.items.size();
    }

    public String getPackageName(int position) {
        return this.items.get(position).getTag();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.our_apps_item, parent, false);
        return new AppHolder(convertView);
    }

    public static final class AppHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView descText;
        TextView downloadButton;
        ImageView iconView;

        public AppHolder(View convertView) {
            super(convertView);
            this.nameText = (TextView) convertView.findViewById(R.id.apps_name);
            this.descText = (TextView) convertView.findViewById(R.id.apps_short_description);
            this.downloadButton = (TextView) convertView.findViewById(R.id.btn_download);
            this.iconView = (ImageView) convertView.findViewById(R.id.icon_view);
        }
    }
}
