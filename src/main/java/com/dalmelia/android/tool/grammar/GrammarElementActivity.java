/*
 * Shows one grammar chapter as swipeable pages, one per section title, with a tab strip above them
 * and a banner ad in templateContainer. The chapter number comes from the "chapter" intent extra,
 * which defaults to 2. The pager adapter and onQuizClick each read that extra again with the same
 * default, so they all agree on one chapter. pageListener restyles the tab row whenever it
 * receives a new position.
 */
package com.dalmelia.android.tool.grammar;

import android.app.ActionBar;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.ads.BannerAdManager;
import com.solrivo.android.main.ads.EmptyStrings;
import com.solrivo.android.main.utility.AppUtils;

public class GrammarElementActivity extends AppCompatActivity implements ActionBar.TabListener {


    ViewPager pager;
    private LinearLayout tabsContainer;
    PagerSlidingTabStrip tabStrip;
    private Handler handler;
    private BannerAdManager adManager;


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so that the views inflated afterwards use it.
        AppUtils.applyTheme(this);
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_advance_grammar_element);


        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawers();
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
        handler = new Handler();

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);

        pager = (ViewPager) findViewById(R.id.pager);

        // Uses the platform fragment manager, which matches the android.app.Fragment pages the
        // adapter creates.
        SectionsPagerAdapter pagerAdapter = new SectionsPagerAdapter(getFragmentManager());
        pager.setAdapter(pagerAdapter);


        tabStrip.b();
        tabStrip.a();
        tabStrip.f(AppUtils.dipToPixels(getResources(), 18));
        tabStrip.c(getResources().getColor(R.color.gray8));
        tabStrip.e(AppUtils.dipToPixels(getResources(), 1));
        tabStrip.d(getResources().getColor(android.R.color.transparent));
        tabStrip.b(AppUtils.dipToPixels(getResources(), 4));
        tabStrip.a = pageListener;
        tabStrip.setViewPager(pager);
        // The strip's first child holds the tab views. Here it is styled for position 0, and
        // pageListener styles it again for each new position.
        tabsContainer = (LinearLayout) tabStrip.getChildAt(0);
        AppUtils.styleChildren(0, tabsContainer, false, this);

        adManager = new BannerAdManager(this, EmptyStrings.emptyText(), new Handler(),
                (ViewGroup) findViewById(R.id.templateContainer));

    }

    public void onBackClick(View view) {
        finish();
    }

    /**
     * Checks the chapter's question list first, so the quiz screen opens only for a chapter with
     * at least one question; otherwise a toast is shown.
     */
    public void onQuizClick(View view) {
        QuestionBank.init();
        if (QuestionBank.getQuestions(getIntent()
                .getIntExtra("chapter", 2)).length == 0) {
            Toast.makeText(this, "Currently No Quiz is available for this chapter", Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(this, PracticeTestAdvance.class);
        try {
            intent.putExtra("chapter", getIntent().getIntExtra("chapter", 2));
        } catch (Exception e) {
            e.printStackTrace();
            intent.putExtra("chapter", getIntent().getIntExtra("chapter", 2));
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        if (adManager != null) {
            adManager.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item closes the screen, and the item id is never used.
        item.getItemId();

        finish();
        return true;
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        // on tab selected
        // show respected fragment view
        pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    /**
     * Keeps the tab strip at zero translation during scrolling. For each new position it passes
     * that position to AppUtils.styleChildren, as onCreate does for position 0.
     */
    private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int state, float positionOffset, int positionOffsetPixels) {
            tabStrip.setTranslationY(0);
        }

        @Override
        public void onPageSelected(int position) {
            AppUtils.styleChildren(position, tabsContainer, false, GrammarElementActivity.this);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Builds the section pages for the chapter in the intent. The page count is the length of that
     * chapter's entry in GrammarData.sectionTitles, each page title comes from the same array, and
     * each page is a GrammarWebFragment for the chapter and page index.
     */
    public final class SectionsPagerAdapter extends androidx.legacy.app.FragmentStatePagerAdapter {

        private int[] iconIds = new int[]{
                R.drawable.ic_home_black_24dp,
                R.drawable.ic_list_black_24dp,
                R.drawable.ic_quiz_24dp,
                R.drawable.ic_quiz_24dp,
        };

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public final Fragment getItem(int i) {
            // Example: a chapter 5 with three section titles gives pages 0 to 2, each built as
            // GrammarWebFragment(5, i).
            int chapter = getIntent().getIntExtra("chapter", 2);

            Fragment fragment = new GrammarWebFragment(chapter, i);
            return fragment;
        }

        @Override
        public final int getCount() {
            return GrammarData.sectionTitles[getIntent().getIntExtra("chapter", 2)].length;
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            int chapter = getIntent().getIntExtra("chapter", 2);
            return GrammarData.sectionTitles[chapter][position];
        }


    }

}
