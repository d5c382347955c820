/*
 * Screen that lists GRE words page by page, with a sliding tab strip of one tab per block of 50
 * words and a banner ad. onCreate opens the dictionary and sets up the views, then a timer 10 ms
 * later creates the GreWordAdapter on the UI thread and loads page 0. The adapter's Updatable
 * callback binds it to the RecyclerView when its data is ready. Choosing a tab detaches the
 * adapter and loads that page. A long press saves the word as a favorite on a background thread,
 * and the banner's timeout follows onResume and onPause.
 */
package com.solrivo.android.main.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.astuetz.SlidingTabStrip;
import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.ads.BannerAdManager;
import com.solrivo.android.main.ads.EmptyStrings;
import com.solrivo.android.main.adapter.GreWordAdapter;
import com.solrivo.android.main.adapter.StringPairListener;
import com.solrivo.android.main.database.WordDatabase;
import com.solrivo.android.main.callback.Updatable;
import com.solrivo.android.main.dictionary.Pair;
import com.solrivo.android.main.itemdecorations.DividerItemDecoration;
import com.solrivo.android.main.library.config.LibraryConfig;
import com.solrivo.android.main.library.quickreturn.QuickReturnDecoration;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceUtil;
import com.solrivo.android.main.utility.WordData;
import com.solrivo.android.main.view.WrapContentLinearLayoutManager;

import java.util.Timer;
import java.util.TimerTask;

public class GREListActivity extends AppCompatActivity {
    /**
     * Created at the end of onCreate; onResume and onPause call it inside try blocks, and
     * onDestroy checks it for null.
     */
    private BannerAdManager adBanner;
    /**
     * Null until the timer task runs createAdapter.
     */
    GreWordAdapter wordAdapter;
    View footerView;
    RecyclerView recyclerView;
    SlidingTabStrip tabStrip;
    QuickReturnDecoration stickyHeaderDecoration;
    RecyclerView.LayoutManager layoutManager;

    View englishCharLayout;

    WordDatabase dataManager;
    /**
     * Main-thread handler made in onCreate and passed to the adapter.
     */
    Handler handler;

    /**
     * Set as the item click listener so taps on rows do nothing.
     */
    protected View.OnClickListener noOpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // No-Op
        }
    };

    /**
     * Header offset worked out in setupViews and given to the sticky header decoration.
     */
    int stickyOffset;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Theme is applied before super.onCreate so the window is created with it.
        AppUtils.applyTheme(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.gre_list_activity);

        // getSupportActionBar returns null when the theme has no action bar; the catch keeps that
        // from stopping onCreate.
        try {
            getSupportActionBar().setDisplayShowHomeEnabled(true); // show or hide the default home button
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        handler = new Handler();

        this.setupViews();

        // The banner gets its own new Handler, not the activity's handler field.
        adBanner = new BannerAdManager(this, EmptyStrings.emptyText(), new Handler(), (ViewGroup)findViewById(R.id.templateContainer));
    }

    protected void onDestroy() {
        if (this.adBanner != null) {
            this.adBanner.destroy();
        }
        super.onDestroy();
    }

    protected void onResume() {
        super.onResume();


        try {
            // Restarts the banner timeout each time the screen comes forward; onPause cancels it.
            this.adBanner.scheduleTimeout();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected void onPause() {
        try {
            this.adBanner.cancelTimeout();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Every menu item, including the Up arrow, closes the screen.
        finish();

        return true;
    }

    private void setupViews() {

        // Opened first because createAdapter later hands dataManager to the adapter.
        this.dataManager = AppUtils.openDictionary(this);

        this.tabStrip = (SlidingTabStrip) findViewById(R.id.tabs);


        this.tabStrip.b();
        // The color saved under key "k99" falls back to AppConstants.DEFAULT_COLOR.
        this.tabStrip.a(PreferenceUtil.getInt(this, "k99", AppConstants.DEFAULT_COLOR));

        this.tabStrip.a();
        int bottomTitleAndTabStripHeight = AppUtils.dipToPixels(getResources(), getResources().getInteger(R.integer.pager_tab_strip_text));
        this.tabStrip.d(bottomTitleAndTabStripHeight);
        this.tabStrip.c(AppUtils.dipToPixels(getResources(), 1));
        this.tabStrip.b(getResources().getColor(android.R.color.transparent));
        this.tabStrip.a(AppUtils.dipToPixels(getResources(), 4));
        // The list is emptied before loadPage runs for the chosen tab index; in this class only
        // bindAdapter attaches the adapter again.
        this.tabStrip.a(new SlidingTabStrip.a_2() {
            @Override
            public void a(int index) {
                recyclerView.setAdapter(null);
                wordAdapter.loadPage(index);
            }
        });


        // One tab per 50 words plus one: 120 words give 120 / 50 + 1 = 3 tabs, L1 to L3; an exact
        // multiple of 50 still adds one.
        final int count = WordData.WORDS.length / 50 + 1;
        String[] tabLabels = new String[count];
        for (int i = 0; i < count; i++) {
            tabLabels[i] = "L" + (i + 1);
        }

        this.tabStrip.a(tabLabels);

        this.englishCharLayout = findViewById(R.id.english_char_layout);

        this.recyclerView = (RecyclerView) findViewById(R.id.rv);
        this.footerView = findViewById(R.id.quick_return_footer);
        // The footer is hidden; only the tab strip is used as the sticky header.
        this.footerView.setVisibility(View.GONE);

        this.layoutManager = new WrapContentLinearLayoutManager();
        this.recyclerView.setLayoutManager((WrapContentLinearLayoutManager) this.layoutManager);

        this.recyclerView.addItemDecoration(new DividerItemDecoration(GREListActivity.this, null));

        // Creating timer for background job
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                // The Timer fires once, 10 ms later, on its own thread, so the adapter work is
                // posted to the UI thread.
                try {

                    // Executing commands in UI thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // createAdapter is only called from here, so on this single run
                                // the adapter is still null and gets created.
                                if (wordAdapter == null) {
                                    createAdapter();
                                } else {
                                    bindAdapter();
                                }
                            } catch (final Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }, 10);

        int titleAndTabStripHeight = this.getResources().getDimensionPixelSize(R.dimen.bottom_title_and_tab_strip_height);
        int tabStripHeight = this.getResources().getDimensionPixelSize(R.dimen.bottom_title_and_tab_strip_height);
        int titleBottomMargin = AppUtils.dipToPixels(getResources(), 4);

        // With a strip height of 48 px and 4 dp equal to 12 px, the offset is -48 + 12 = -36 px.
        stickyOffset = stickyOffset = -titleAndTabStripHeight + titleBottomMargin;
        stickyHeaderDecoration = new QuickReturnDecoration.Builder(LibraryConfig.DEFAULT_TYPE)
                .setHeader(this.tabStrip)
                .setHeaderOffset(stickyOffset)
                .build();

        this.recyclerView.addItemDecoration(stickyHeaderDecoration);
    }

    /**
     * Needs dataManager and handler, which onCreate sets before the timer calls this.
     */
    protected final void createAdapter() {

        // The Updatable callback binds the adapter once its data is ready; the StringPairListener
        // does nothing here.
        this.wordAdapter = new GreWordAdapter(this, handler, this.dataManager, new Updatable() {
            @Override
            public void update() {
                // When word adapter is ready, then bind it to the RecyclerView.
                if (recyclerView != null) {
                    try {
                        bindAdapter();
                    } catch (final Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }, new StringPairListener() {
            @Override
            public void onResult(String arg0, String arg1) {

            }
        });

        // No Action
        this.wordAdapter.setOnItemClickListener(this.noOpClickListener);

        this.wordAdapter.setOnItemLongClickListener(this.wordLongClickListener);

        // Page 0 matches the first tab, L1.
        this.wordAdapter.loadPage(0);
    }

    protected View.OnLongClickListener wordLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View arg0) {

            // The row's tag must be an Integer; a tag of 4 fetches word 5 from the adapter.
            final Pair word = wordAdapter.getWord(((Integer) arg0.getTag()).intValue() + 1);

            if (word == null)
                return true;

            try {

                // The favorite is saved on a new thread to keep the database write off the UI
                // thread; the UI-thread step after it does nothing.
                new Thread(new Runnable() {

                    @Override
                    public void run() {

                        // Adding the word in the background
                        AppUtils.saveFavoriteWord(word.getEnglish(),
                                word.getMeaning(), dataManager);

                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                            }
                        });
                    }
                }).start();

            } catch (final Exception ex) {

            }

            // Returning true consumes the long press in every case, including when no word is
            // found.
            return true;
        }
    };

    /**
     * Attaches the adapter, gives it the RecyclerView, then forces a full refresh; reached from
     * the timer path and from the adapter's Updatable callback.
     */
    protected final void bindAdapter() {
        this.recyclerView.setAdapter(this.wordAdapter);
        this.wordAdapter.setRecyclerView(this.recyclerView);
        this.wordAdapter.notifyDataSetChanged();
    }
}
