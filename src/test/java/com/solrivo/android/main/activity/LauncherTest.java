package com.solrivo.android.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.DictionaryApplication;
import com.solrivo.android.main.utility.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * Starts the launcher the manifest names, as the system would, and lets its first-start work
     * (installing the dictionary, then building the tabs) finish.
     */
    static DictionaryActivity startLauncher() throws InterruptedException {
        DictionaryApplication app = (DictionaryApplication) RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        Intent launch = pm.getLaunchIntentForPackage(app.getPackageName());
        assertEquals(DictionaryActivity.class.getName(), launch.getComponent().getClassName());
        DictionaryActivity activity = Robolectric.buildActivity(DictionaryActivity.class, launch).setup().get();
        activity.onWindowFocusChanged(true);
        ViewPager pager = activity.findViewById(R.id.pager);
        for (int i = 0; i < 200 && pager.getAdapter() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }

    @Test
    public void launcherInstallsTheDictionaryAndShowsTheHomeTabs() throws Exception {
        DictionaryActivity activity = startLauncher();
        assertEquals("Prep Bangla", activity.getSupportActionBar().getTitle().toString());
        assertNotNull("the shipped dictionary is installed and opened", activity.getDictionary());
        assertEquals("যাওয়া", AppUtils.getMeaning("go", activity.getDictionary()));

        PagerAdapter tabs = ((ViewPager) activity.findViewById(R.id.pager)).getAdapter();
        assertNotNull("the home screen's tabs are built", tabs);
        assertEquals(7, tabs.getCount());
        assertEquals("Home", tabs.getPageTitle(0).toString());
        assertEquals("Favorites", tabs.getPageTitle(4).toString());
    }
}
