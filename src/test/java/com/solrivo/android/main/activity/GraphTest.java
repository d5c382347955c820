/*
 * Runs one search, opens the usage graph, and checks that the day chart shows that search as a
 * single history point. The test waits for a chart to be added to the pager page that sits at the
 * left edge, then draws the chart into a bitmap. It sweeps touches across the chart until a tap
 * brings up the value popup, and checks that popup's label and count. It returns at the first such
 * popup and fails if the whole sweep shows none.
 */
package com.solrivo.android.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bddroid.android.prepbangla.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GraphTest {

    @Test
    public void todaysSearchShowsAsOneHistoryPointOnTheDayGraph() throws Exception {
        DictionaryActivity home = LauncherTest.startLauncher();
        AutoCompleteTextView input = home.exitScreen();
        input.setText("Friendly");
        // Sending IME_ACTION_SEARCH to the field submits the word the way the keyboard's search
        // key would, giving the graph one search to count.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchTest.settle();

        Intent intent = QuizTest.openFromMenu(home, "Usage Graph");
        GraphActivity graph = Robolectric.buildActivity(GraphActivity.class, intent).setup().get();
        ViewPager pager = graph.findViewById(R.id.pager);
        View chart = null;
        // Up to 50 rounds; each one settles, measures and lays out the pager again, then looks for
        // a page whose graph_view has gained a child.
        for (int i = 0; i < 50 && chart == null; i++) {
            SearchTest.settle();
            pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            pager.layout(0, 0, 480, 800);
            for (int p = 0; p < pager.getChildCount() && chart == null; p++) {
                ViewGroup page = pager.getChildAt(p).findViewById(R.id.graph_view);
                // A page counts only when its left edge, offset by the pager's scroll, is 0,
                // meaning the page in view: with scrollX 480, only the page at left 480 passes.
                if (page.getChildCount() > 0 && page.getLeft() + pager.getChildAt(p).getLeft() - pager.getScrollX() == 0) {
                    chart = page.getChildAt(0);
                }
            }
        }
        assertNotNull("today's chart is drawn", chart);
        // Drawing the chart once into a bitmap of its own size runs its draw code before any touch
        // is sent.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));

        // a tap near the point shows what it counts
        ViewGroup graphView = (ViewGroup) chart.getParent();
        // Touches land on a 30 px grid from the top-left, so a 480 px wide chart gets 16 columns,
        // x 0 to 450, and each touch is followed by a click on the parent.
        for (int y = 0; y < chart.getHeight(); y += 30) {
            for (int x = 0; x < chart.getWidth(); x += 30) {
                long now = SystemClock.uptimeMillis();
                chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                graphView.performClick();
                PopupWindow popup = shadowOf(graph.getApplication()).getLatestPopupWindow();
                // Only a showing popup that holds pop_up_value counts, so other popups that appear
                // during the sweep are passed over.
                if (popup != null && popup.isShowing() && popup.getContentView().findViewById(R.id.pop_up_value) != null) {
                    View shown = popup.getContentView();
                    assertEquals("HISTORY: ", ((TextView) shown.findViewById(R.id.pop_up_textview)).getText().toString());
                    assertEquals("1", ((TextView) shown.findViewById(R.id.pop_up_value)).getText().toString());
                    return;
                }
            }
        }
        throw new AssertionError("no point on the chart");
    }
}
