/*
 * Shows flip cards of English words and their meanings, drawn from a word source the user picks in
 * a popup menu and stores in the "k66" preference. Choosing a source saves the preference and
 * calls the adapter's reload, which reads it back through configureSource to pick a table and
 * columns, then on a background thread counts the cards, loads the first batch and attaches the
 * adapter to the list. While pages are drawn, getPageView starts a PageLoader thread when a
 * forward move nears unloaded positions, and an atomic flag keeps it to one PageLoader at a time.
 * The banner ad timeout is scheduled in onResume and cancelled in onPause, and leaving the screen
 * shows an interstitial before finishing.
 */
package com.solrivo.android.main.flashcard;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.activity.DBhandlerActivityActivity;
import com.solrivo.android.main.ads.BannerAdManager;
import com.solrivo.android.main.ads.EmptyStrings;
import com.solrivo.android.main.ads.admob.InterstitialAdManager;
import com.solrivo.android.main.dictionary.Pair;
import com.solrivo.android.main.dictionary.TimedPair;
import com.solrivo.android.main.flashcard.flipviewpager.adapter.FlipPagerAdapter;
import com.solrivo.android.main.flashcard.flipviewpager.model.FlipConfig;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceUtil;
import com.solrivo.android.main.utility.WordData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class FlashCardActivity extends DBhandlerActivityActivity implements PopupMenu.OnMenuItemClickListener {

    ListView listView;
    WordAdapter adapter;
    View emptyView;
    private BannerAdManager adManager;

    public void onFriendsInfoClick(View view) {
        AppUtils.showLongToast(this, "clicked");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyTheme(this);
        AppUtils.keepScreenOn(this);

        setContentView(R.layout.activity_friends);

        listView = ((ListView) findViewById(R.id.friends));
        emptyView = findViewById(R.id.layout_no_data);
        // Enables the Up arrow; a missing action bar throws here and the exception is only logged.
        try {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initSpeech();
        // Creates the banner ad manager early so onResume and onPause find it set; refreshAfterLoad
        // creates it again.
        onDataChanged();
    }

    /**
     * Builds the adapter, whose constructor starts the first reload, makes a tap on a row open the
     * share sheet for that row's word, and runs setupBackground on a separate thread.
     */
    @Override
    protected final void refreshAfterLoad() {
        adapter = new FlashCardActivity.WordAdapter(this, new FlipConfig.Builder().withDefaults().build(), new Handler());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FlashCardActivity.this.showShareSheet(adapter.getWord(position));
            }
        });
        new Thread(new Runnable(){

            public final void run(){
                FlashCardActivity.this.setupBackground();
            }

        }).start();
        onDataChanged();
    }

    @Override
    protected void onDestroy(){
        if(adManager != null)
            adManager.destroy();
        super.onDestroy();
    }

    /**
     * Replaces adManager with a new banner manager bound to the templateContainer view; onCreate
     * and refreshAfterLoad both call it.
     */
    private void onDataChanged(){
        adManager = new BannerAdManager(this, EmptyStrings.emptyText(), new Handler(), (ViewGroup) findViewById(R.id.templateContainer));
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Wrapped so a failure in the ad manager does not stop the activity from resuming.
        try {
            adManager.scheduleTimeout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        try {
            adManager.cancelTimeout();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    /**
     * Each source item sets the title, stores its source code under "k66" (0 GRE, 1 favorite, 2
     * history, 3 log, 4 random) and reloads; the save must come before reload because
     * configureSource reads the stored code back and sets the title again from it.
     */
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.create_shortcut:
                AppUtils.createShortcut(this, "Flash Card", R.drawable.ic_flashcard, FlashCardActivity.class);
                return true;
            case R.id.id_favorite:
            	extractAsset(getResources().getString(R.string.flash_card_from_favorite));
            	PreferenceUtil.saveInt(this, "k66",  1);
            	adapter.reload();
                return true;
            case R.id.id_history:
            	extractAsset(getResources().getString(R.string.flash_card_from_history));
            	PreferenceUtil.saveInt(this, "k66", 2);
            	adapter.reload();
                return true;
            case R.id.id_log:
            	extractAsset(getResources().getString(R.string.flash_card_from_log));
            	PreferenceUtil.saveInt(this, "k66",  3);
            	adapter.reload();
                return true;
            case R.id.id_random:
            	extractAsset(getResources().getString(R.string.flash_card_from_random));
            	PreferenceUtil.saveInt(this, "k66",  4);
            	adapter.reload();
                return true;
            case R.id.id_gre:
                extractAsset("FLash - GRE");
                PreferenceUtil.saveInt(this, "k66",  0);
                adapter.reload();
                return true;
        }
        // Any other item id only sets the random title, leaving the stored source and the loaded
        // cards unchanged.
        extractAsset(getResources().getString(R.string.flash_card_from_random));
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.flash_card, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Sets the action bar title to header; when there is no action bar, getSupportActionBar
     * returns null and the resulting exception is logged.
     */
    public final void extractAsset(String header){
    	try {
			getSupportActionBar().setTitle(header);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    @Override
    protected final void hideSheet() {   }

    @Override
    protected final void refreshContent() {   }

    @Override
    protected final String getCategory() {
        return null;
    }

    @Override
    protected final void handleWordOfDay(Intent intent) {

    }

    @Override
    protected final void showAppDialog(int Id) {

    }

    @Override
    protected final void onSheetDismissed() {

    }
    @Override
    protected final void onFavoriteChanged(String  favoriteOption, boolean isWordOfDayEnabled) {

    }
    /**
     * Only the key sheet_top_mic reaches the base speech handling; every other key is ignored.
     */
    @Override
    protected final void speakFromSheet(String key) {
        if(!(key.equals("sheet_top_mic")))
            return;
        super.speakFromSheet(key);
    }

    @Override
    protected final void onFavoriteUpdated(boolean fromHistory, Pair word) {

    }

    /**
     * Help opens the help sheet, scan_copy opens the source popup anchored on its own toolbar
     * view, and every other item, Up included, shows an interstitial and closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.question:
                inflateSheet(R.layout.flash_card_help);
                break;
            case R.id.scan_copy:
                showPopup(findViewById(R.id.scan_copy));
                break;
            default:
                exitWithAd();
        }
        return true;
    }

    private void exitWithAd(){
        InterstitialAdManager.getInstanceWithoutListener(this).show();
        finish();
    }

    /**
     * On Android 8.0 and later, an existing Flash Card shortcut relabels the shortcut item to
     * Remove Shortcut.
     */
    public void showPopup(View anchor){
        PopupMenu popup = AppUtils.createPopupMenu(this, anchor);
        popup.setOnMenuItemClickListener(this);
        popup.getMenuInflater().inflate(R.menu.flash_card_popup, popup.getMenu());
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && AppUtils.hasShortcut(this, "Flash Card"))
            popup.getMenu().findItem(R.id.create_shortcut).setTitle("Remove Shortcut");
        popup.show();
    }

    /**
     * Back takes the same path as the menu's default case: interstitial, then finish.
     */
    @Override
    public void onBackPressed(){
        exitWithAd();
    }

    /**
     * Pages through the selected source in batches: words holds the cards loaded so far, count the
     * total, and positions at or past words.size() render as loading text until their batch
     * arrives.
     */
    final class WordAdapter extends FlipPagerAdapter<TimedPair> {

        /**
         * Total number of cards, set by loadCount; it can exceed words.size() because words are
         * fetched in batches.
         */
        protected int count;
        /**
         * Multiplied by 4 in getPageView, so up to 12 positions ahead are checked for unloaded
         * cards.
         */
        private final int prefetchCount = 3;
        /**
         * Rows asked for per loadWords call; for the GRE source, the number of WordData entries
         * scanned per call.
         */
        int batchSize = 12;
        /**
         * Last rightIndex drawn; a smaller index marks backward movement, which suppresses
         * prefetching.
         */
        int lastPosition = 0;
        String table;
        String wordColumn;
        String meaningColumn;
        /**
         * True while a PageLoader runs, so getPageView starts no second one until it finishes.
         */
        AtomicBoolean loading = new AtomicBoolean(false);
        protected List<Pair> words = new ArrayList<>();
        Handler handler;

        public WordAdapter(final Context context, final FlipConfig config, final Handler handler) {
            super(context, config);
            database = AppUtils.openDictionary(context);
            this.handler=handler;
            // Wrapped before reload starts, because background threads add to this list while the
            // main thread reads it.
            words = Collections.synchronizedList(words);
            reload();
        }

        public final void reload(){
            // Detaching first keeps the list from drawing pages while words is cleared and
            // refilled.
            FlashCardActivity.this.listView.setAdapter(null);
            // Runs on the calling thread before the background thread reads table and columns.
            configureSource();
            new Thread(new Runnable(){
                public final void run() {
                    loadCount();
                    // Clearing after the count but before the load restarts paging at offset zero
                    // for the new source.
                    words.clear();
                    loadWords();
                    // Attaches only after the first batch is in words, so the first pages can show
                    // loaded words.
                    FlashCardActivity.this.runOnUiThread(new Runnable() {
                        public final void run() {
                            FlashCardActivity.this.listView.setAdapter(WordAdapter.this);
                        }
                    });
                }
            }).start();
        }

        /**
         * Sets the total card count for the current source: the built-in word list length for GRE,
         * a fixed 500 for the EB table, or the row count of the chosen table; then shows or hides
         * the empty view on the main thread.
         */
        public final void loadCount(){
            if(database == null)
                return;
            int prefInt = PreferenceUtil.getInt(FlashCardActivity.this.getApplicationContext(), "k66", 0);
            if(prefInt == 0){
                count = WordData.WORDS.length;
            }
            else{
                if(table.equals("EB")){
                    count = 500;
                }
                else {
                    // If the cursor is null or has no row, count keeps its previous value.
                    final Cursor cursor = database.rawQuery("select count(_id) from " + table);
                    if (cursor != null) {
                        if (cursor.moveToFirst())
                            count = cursor.getInt(0);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            // Tells the base adapter how many pages to expect.
            super.setItemCount(count);
            FlashCardActivity.this.runOnUiThread(new Runnable() {
                public final void run() {
                    if (FlashCardActivity.this.emptyView != null) {
                        if (count == 0) {
                            // The message names History or Log View for those tables and Favorite
                            // for any other table.
                            String type;
                            if (table.equals("wn_history_new")) {
                                type = "History";
                            } else if (table.equals("wn_word_of_day")) {
                                type = "Log View";
                            } else {
                                type = "Favorite";
                            }
                            ((TextView) FlashCardActivity.this.emptyView.findViewById(R.id.empty)).setText(
                                    "Currently no words on " + type + ". Cards will be generated with the list of words available in " + type + ".");
                            FlashCardActivity.this.emptyView.setVisibility(View.VISIBLE);
                        } else {
                            FlashCardActivity.this.emptyView.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }

        /**
         * Appends the next batch after the words already loaded, so each call continues from
         * words.size().
         */
        public final void loadWords() {
            if(words == null || database == null)
                return;
            int itemIndex = 0;
            int prefInt = PreferenceUtil.getInt(FlashCardActivity.this.getApplicationContext(), "k66", 0);
            // For GRE, scans the next batchSize entries of WordData.WORDS starting at words.size()
            // and looks each one up in the table; with 12 words loaded it tries entries 12 to 23.
            // Entries with no matching row add nothing, so a batch can add fewer than 12 cards.
            if (prefInt == 0) {
                int oldSize = itemIndex= words.size();
                String word = null;
                while (itemIndex < oldSize + batchSize) {
                    if (itemIndex >= WordData.WORDS.length) break;
                    word = WordData.WORDS[itemIndex][0];
                    // Single quotes are doubled so a word such as it's stays a valid SQL literal;
                    // collate nocase makes the match ignore letter case.
                    final Cursor cursor = database.rawQuery("select " + meaningColumn + " from " + table + " where " + wordColumn + "='" + String.valueOf(word).replace("'", "''") + "' collate nocase limit 1");
                    if(cursor != null) {
                        if (cursor.moveToNext()) {
                            TimedPair item = new TimedPair(word, cursor.getString(0));
                            words.add(item);
                            cursor.close();
                        }
                    }
                    if(cursor != null){
                        cursor.close();
                    }
                    itemIndex++;
                }
                return;
            }
            else {
                Cursor cursor;
                // LIMIT offset,count skips the cards already loaded: with 24 loaded it asks for
                // rows 25 to 36 of a random ordering of the rows flagged speciality 1.
                if (table.equals("EB")) {
                    String query = "SELECT " + wordColumn + "," + meaningColumn + " FROM " + table + " where speciality='1' ORDER BY RANDOM() LIMIT " + words.size() + "," + batchSize;
                    cursor = database.rawQuery(query);
                } else {
                    // The orderBy string carries the limit, listing rows newest first by ins_time
                    // and paging with the same offset.
                    cursor = database.query(table, new String[]{wordColumn, meaningColumn},
                            null, null, null, null, "ins_time desc limit " + words.size() + "," + batchSize);
                }
                if (cursor != null) {
                    int wordIndex = 0;
                    int meaningIndex = 0;
                    // Column positions are looked up once, on the first row, and reused for the
                    // rest.
                    if(cursor.moveToFirst()){
                        wordIndex = cursor.getColumnIndex(wordColumn);
                        meaningIndex = cursor.getColumnIndex(meaningColumn);
                        do {
                            TimedPair item = new TimedPair(cursor.getString(wordIndex), cursor.getString(meaningIndex));
                            words.add(item);
                        } while (cursor.moveToNext());
                    }
                }
                if(cursor != null){
                    cursor.close();
                }
            }
        }

        /**
         * Maps the stored source code to a table and its word and meaning columns and sets the
         * matching title: codes 1, 2 and 3 use the user tables with b_meaning, while 0 and any
         * other value use EB with meaning.
         */
        private void configureSource(){
            int prefInt = PreferenceUtil.getInt(FlashCardActivity.this.getApplicationContext(), "k66", 0);
            wordColumn = "word";
            meaningColumn = "b_meaning";
            if (prefInt == 0) {
                table = "EB";
                wordColumn = "word";
                meaningColumn = "meaning";
                FlashCardActivity.this.extractAsset("Flash - GRE");
                return;
            } else if (prefInt == 1) {
                table = "wn_lwp_new";
                FlashCardActivity.this.extractAsset(FlashCardActivity.this.getResources().getString(R.string.flash_card_from_favorite));
                return;
            } else if(prefInt == 2){
                table = "wn_history_new";
                FlashCardActivity.this.extractAsset(FlashCardActivity.this.getResources().getString(R.string.flash_card_from_history));
                return;
            } else if (prefInt == 3) {
                table = "wn_word_of_day";
                FlashCardActivity.this.extractAsset(FlashCardActivity.this.getResources().getString(R.string.flash_card_from_log));
                return;
            }
            table = "EB";
            wordColumn = "word";
            meaningColumn = "meaning";
            FlashCardActivity.this.extractAsset(FlashCardActivity.this.getResources().getString(R.string.flash_card_from_random));
        }

        @Override
        public final View getPageView(final int type, View view, final ViewGroup parent, int leftIndex, int rightIndex) {
            ViewHolder holder;
            // A new holder inflates both layouts at once, so a reused view carries both the merged
            // page and its info card.
            if (view == null) {
                holder = new ViewHolder();
                view = FlashCardActivity.this.getLayoutInflater().inflate(R.layout.friends_merge_page, parent, false);
                holder.firstText = (TextView) view.findViewById(R.id.first);
                holder.secondText = (TextView) view.findViewById(R.id.second);
                holder.rightToLeftView = view.findViewById(R.id.image_right_to_left);

                holder.infoView = FlashCardActivity.this.getLayoutInflater().inflate(R.layout.friends_info, parent, false);
                holder.englishText = (TextView) holder.infoView.findViewById(R.id.word_english);
                holder.banglaText = (TextView) holder.infoView.findViewById(R.id.word_bangla);
                holder.firstImage = (ImageView) holder.infoView.findViewById(R.id.image_first);
                holder.secondImage = (ImageView) holder.infoView.findViewById(R.id.image_second);
                holder.wordLayout = (RelativeLayout) holder.infoView.findViewById(R.id.layout_english_bangla);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            if (type == 1) {
                assignWord(holder.firstText, leftIndex);
                if (rightIndex == -1) {
                    holder.rightToLeftView.setVisibility(View.GONE);
                } else {
                    holder.rightToLeftView.setVisibility(View.VISIBLE);
                    assignWord(holder.secondText, rightIndex);
                }
                return view;
            } else {
                if (type == 0) {
                    rightIndex = leftIndex;
                }
                // A rightIndex of -1 on a type other than 0 or 1 leaves the card's text as it was.
                if (rightIndex != -1) {
                    Pair word = getWord(rightIndex);
                    if (word == null) {
                        holder.englishText.setText("Loading....");
                        holder.banglaText.setText("Loading....");
                    } else {
                        holder.englishText.setText(word.getEnglish());
                        holder.banglaText.setText(word.getMeaning());
                        // Odd positions show the second image and even ones the first, so
                        // neighbouring cards alternate.
                        if(rightIndex % 2 == 1){
                            holder.secondImage.setVisibility(View.VISIBLE);
                            holder.firstImage.setVisibility(View.GONE);
                        }
                        else{
                            holder.secondImage.setVisibility(View.GONE);
                            holder.firstImage.setVisibility(View.VISIBLE);
                        }
                    }
                    // Every fourth leftIndex gets a white background with gray18 image tint, the
                    // rest ice white with gray19.
                    if(leftIndex % 4 == 0) {
                        holder.wordLayout.setBackgroundColor(FlashCardActivity.this.getResources()
                                .getColor(R.color.white));
                        AppUtils.setColorFromResource(getApplicationContext(), holder.firstImage, R.color.gray18);
                        AppUtils.setColorFromResource(getApplicationContext(), holder.secondImage, R.color.gray18);
                    }
                    else{
                        holder.wordLayout.setBackgroundColor(FlashCardActivity.this.getResources()
                                .getColor(R.color.ice_white));
                        AppUtils.setColorFromResource(getApplicationContext(), holder.firstImage, R.color.gray19);
                        AppUtils.setColorFromResource(getApplicationContext(), holder.secondImage, R.color.gray19);
                    }
                    // when moving forward, load the next batch once a page past the loaded words is close
                    boolean backward = rightIndex < lastPosition ? true : false;
                    // At rightIndex 5 with 12 words loaded and count 500, the scan reaches i = 7,
                    // position 12, the first unloaded one, and starts one PageLoader; positions at
                    // or past count are never requested.
                    if (!loading.get() && !backward) {
                        for (int i = 1; i <= prefetchCount * 4; i++) {
                            if (rightIndex + i < count && rightIndex + i >= words.size()) {
                                if (FlashCardActivity.this.database == null)
                                    break;
                                loading.set(true);
                                new Thread(new PageLoader(rightIndex + i)).start();
                                break;
                            }
                        }
                    }
                    // Recorded even when no load starts, so the next call can tell the direction
                    // of travel.
                    lastPosition = rightIndex;
                }
            }
            // Tagging the info card with the holder lets it come back as a reused view and still
            // yield its holder through getTag.
            holder.infoView.setTag(holder);
            return holder.infoView;
        }

        /**
         * Shows the English word for index, or loading text while that position's batch has not
         * arrived.
         */
        private void assignWord(TextView wordView, int index){
            Pair word = null;
            word = getWord(index);
            if (word == null) {
                wordView.setText("Loading....");
            } else {
                wordView.setText(word.getEnglish());
            }
        }

        /**
         * An index past the loaded words throws inside get and is caught, returning null, which
         * callers show as loading text.
         */
        public final Pair getWord(final int index) {
            Pair pair = null;
            try {
                pair = words.get(index);
            } catch (final Exception exception) {
                exception.printStackTrace();
            }
            return pair;
        }

        /**
         * Loads one batch off the main thread, clears the loading flag so another prefetch can
         * start, and posts notifyDataSetChanged through the adapter's handler so pages redraw with
         * the new words.
         */
        final class PageLoader implements Runnable {

            int position;

            public PageLoader(int pos) {
                position = pos;
            }

            public final void run() {
                loadWords();
                loading.set(false);
                handler.post(new Runnable() {
                    public final void run() {
                        notifyDataSetChanged();
                    }
                });
            }
        }

        /**
         * Holds views from both inflated layouts: the first three belong to the merged page, the
         * rest to the info card.
         */
        final class ViewHolder {
            TextView firstText;
            TextView secondText;
            View rightToLeftView;

            View infoView;
            TextView englishText;
            TextView banglaText;
            ImageView firstImage;
            ImageView secondImage;
            RelativeLayout wordLayout;
        }
    }
}
