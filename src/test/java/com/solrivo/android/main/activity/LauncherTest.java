/*
 * Starts the app the way the system does and checks the home screen it builds: the action bar
 * title, the installed dictionary, seven tabs, and a word-of-the-day row that agrees with the
 * dictionary. Its static helpers are shared across this package. startLauncher gives each test a
 * home screen, describe turns that screen into text, and texts flattens any view tree to its
 * visible strings. Other tests match substrings of this output, so they rely on the text format of
 * describe and texts.
 */
package com.solrivo.android.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.DictionaryApplication;
import com.solrivo.android.main.utility.AppUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
    public static DictionaryActivity startLauncher() throws InterruptedException {
        DictionaryApplication app = (DictionaryApplication) RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        Intent launch = pm.getLaunchIntentForPackage(app.getPackageName());
        // Fails early if the manifest's launcher entry names another activity than the one built
        // next.
        assertEquals(DictionaryActivity.class.getName(), launch.getComponent().getClassName());
        DictionaryActivity activity = Robolectric.buildActivity(DictionaryActivity.class, launch).setup().get();
        activity.onWindowFocusChanged(true);
        ViewPager pager = activity.findViewById(R.id.pager);
        // Polls up to 200 times at 50 ms, about 10 s in all, for the pager adapter. Each
        // main-looper idle runs what the first-start background work has posted. If the adapter
        // never appears, the activity is still returned and the caller's later assertions fail
        // instead.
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

        String screen = describe(activity);
        System.out.println(screen);
        // The home list shows a word of the day from the dictionary, with its meaning, and a question.
        Matcher word = Pattern.compile("Row: Word of the \\S+ \\S+ ([A-Za-z ]+) (\\S[^\\n]*?) ?\n").matcher(screen);
        assertTrue(screen, word.find());
        assertEquals(AppUtils.getMeaning(word.group(1).trim(), activity.getDictionary()), word.group(2));
        assertTrue(screen, screen.contains("Row: MCQ of the"));
    }

    /** What the home screen shows: its title, its tabs and the rows of the home list. */
    public static String describe(DictionaryActivity activity) {
        // Output looks like the title, then "Tabs: Home | ... | Favorites", then one "Row: " line
        // per laid-out child of the home list.
        StringBuilder out = new StringBuilder(activity.getSupportActionBar().getTitle() + "\n");
        PagerAdapter tabs = ((ViewPager) activity.findViewById(R.id.pager)).getAdapter();
        for (int i = 0; i < tabs.getCount(); i++) {
            out.append(i == 0 ? "Tabs: " : " | ").append(tabs.getPageTitle(i));
        }
        RecyclerView list = activity.findViewById(R.id.rv_basic_verb);
        // An exact 480 x 4000 measure and layout makes the RecyclerView create and bind rows as
        // children, whether or not the window has laid it out yet.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            out.append("\nRow: ").append(texts(list.getChildAt(i)));
        }
        return out.toString();
    }

    /**
     * Walks the tree depth-first in child order. A visible non-empty TextView gives its text plus
     * one space. A visible ViewGroup gives its children's results joined. Anything else, or
     * anything not VISIBLE, gives "". Example: a visible row holding "go" and a GONE label yields
     * "go ".
     */
    public static String texts(View view) {
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            return view.getVisibility() == View.VISIBLE && text.length() > 0 ? text + " " : "";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
