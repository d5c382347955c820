/*
 * Shows one grammar chapter as swipeable pages under a tab strip, with the chapter chosen by the
 * int extra TAB (default 2). GrammarPagerAdapter reads TAB from the launching intent on each call.
 * Page count and titles come from GrammarTables.exerciseLabels[TAB], and each page is a
 * GrammarPageFragment for that chapter and page index. The page change listener restyles the tab
 * views as pages are selected. The exercise and quiz clicks open MobtopGrammarElementActivity for
 * the same chapter, and a banner ad helper follows the activity lifecycle.
 */
package com.solrivo.android.main.grammar;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.ads.EmptyStrings;
import com.solrivo.android.main.ads.BannerAdManager;
import com.solrivo.android.main.utility.AppConstants;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceUtil;

public class GrammarElementActivity extends AppCompatActivity implements
        ActionBar.TabListener {

    private Handler handler;
    ViewPager pager;
    PagerSlidingTabStrip tabStrip;
    private LinearLayout tabContainer;
    private BannerAdManager adHelper;

    /**
     * On scroll it resets the strip's vertical translation to 0, and on page selection it restyles
     * the tab views for the new position; state changes are ignored.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            tabStrip.setTranslationY(0.0F);
        }

        @Override
        public final void onPageSelected(int position) {
            // Uses tabContainer, which onCreate fills from the strip's first child.
            AppUtils.styleChildren(position, tabContainer, false, GrammarElementActivity.this);
        }

        @Override
        public final void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.applyTheme(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_grammar_element);
        final DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerLayout.closeDrawers();
        try {
            this.getSupportActionBar().setDisplayShowHomeEnabled(true);
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        handler = new Handler();

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);

        // Tab icons are set only when the preference kl00 is true; AppConstants.tabIconsDefault is
        // used when nothing has been stored.
        if (PreferenceUtil.getBoolean(this, "kl00", AppConstants.tabIconsDefault)) {
            int tabIcons[] = new int[]{R.drawable.ic_home_black_24dp, R.drawable.ic_list_black_24dp, R.drawable.ic_quiz_24dp, R.drawable.ic_mcq_24};
            tabStrip.a(tabIcons);
        }
        pager = (ViewPager) findViewById(R.id.pager);
        GrammarPagerAdapter adapter = new GrammarPagerAdapter(getSupportFragmentManager());
        // The adapter has to be on the pager before the strip is given the pager below.
        pager.setAdapter(adapter);
        tabStrip.b();
        tabStrip.a();
        tabStrip.f(AppUtils.dipToPixels(getResources(), getResources().getInteger(R.integer.pager_tab_strip_text)));
        tabStrip.c(getResources().getColor(R.color.gray8));
        tabStrip.e(AppUtils.dipToPixels(getResources(), 1));
        tabStrip.d(getResources().getColor(android.R.color.transparent));
        tabStrip.b(AppUtils.dipToPixels(getResources(), 4));
        tabStrip.a = pageChangeListener;
        tabStrip.setViewPager(pager);
        // Read after setViewPager so the strip's first child holds the tab views. The listener
        // styles tabs only when a page is selected, so page 0 is styled here.
        tabContainer = (LinearLayout) tabStrip.getChildAt(0);
        int selectedItem = 0;
        AppUtils.styleChildren(selectedItem, tabContainer, false, this);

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
    public void onTabReselected(ActionBar.Tab tab,
                                FragmentTransaction ft) {
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab,
                              FragmentTransaction ft) {
        // Passes the selected action bar tab's position on to the pager.
        pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab,
                                FragmentTransaction ft) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        finish();
        return true;
    }

    public void onVerticalBarClick(View view) {

    }
    /**
     * Opens entry 1 of this chapter's resourceKeys row in MobtopGrammarElementActivity. It sends
     * the same TAB value (default 2) as CHAPTER_POSITION, under the key INDEX_POSTION as the
     * receiver spells it.
     */
    public void onExerciseClick(View v) {
        Intent intent = new Intent(this, MobtopGrammarElementActivity.class);
        intent.putExtra("CHAPTER_POSITION", getIntent().getIntExtra("TAB", 2));
        intent.putExtra("INDEX_POSTION", 1);
        startActivity(intent);
    }
    /**
     * Same as onExerciseClick, but with index 2.
     */
    public void onQuizClick(View v) {
        Intent intent = new Intent(this, MobtopGrammarElementActivity.class);
        intent.putExtra("CHAPTER_POSITION", getIntent().getIntExtra("TAB", 2));
        intent.putExtra("INDEX_POSTION", 2);
        startActivity(intent);
    }

    /**
     * Reads TAB from the intent on every call rather than storing it, so the three methods agree
     * as long as the intent is unchanged.
     */
    public final class GrammarPagerAdapter extends FragmentPagerAdapter {

        public GrammarPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public final Fragment getItem(int position) {
            int tab = getIntent().getIntExtra("TAB", 2);
            // Each page gets the chapter and its own position; for TAB 3 and position 1, the
            // fragment loads resourceKeys[3][1].
            return new GrammarPageFragment(tab, position);
        }

        @Override
        public final int getCount() {
            int tab = getIntent().getIntExtra("TAB", 2);
            // The page count is the number of labels for the chapter; a TAB outside exerciseLabels
            // throws ArrayIndexOutOfBoundsException here.
            return GrammarTables.exerciseLabels[tab].length;
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            int tab = getIntent().getIntExtra("TAB", 2);
            // The title uses the same position as the page, so resourceKeys[TAB] needs at least as
            // many entries as exerciseLabels[TAB].
            return GrammarTables.exerciseLabels[tab][position];
        }
    }
}
