/*
 * Checks that reorders made on the settings screen are saved and used. The pager is moved to a
 * page and measured and laid out at 480 by 800 so that page's fragment list can be read. The first
 * test drags the first tab onto the third, checks the saved order and expects the next launcher to
 * show its former first page third, then does the same for the display page's search-result
 * sections. The second test picks a theme and checks the primary colour of the next launcher.
 */
package com.solrivo.android.main.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.DragEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.activity.ActivitySettings;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.activity.LauncherTest;
import com.solrivo.android.main.activity.QuizTest;
import com.solrivo.android.main.activity.SearchTest;
import com.solrivo.android.main.activity.WordBookTest;
import com.solrivo.android.main.drag.DragData;
import com.solrivo.android.main.utility.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {

    @Test
    public void aTabOrSectionDraggedToAnotherPlaceKeepsItsNewPlace() throws Exception {
        DictionaryActivity home = LauncherTest.startLauncher();
        // The first page title is read before the reorder so it can be found again in its new
        // place.
        String first = ((ViewPager) home.findViewById(R.id.pager)).getAdapter().getPageTitle(0).toString();
        Intent intent = QuizTest.openFromMenu(home, "Settings");
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class, intent).setup().get();
        ViewPager pages = settings.findViewById(R.id.pager);
        pages.setCurrentItem(4);
        // The exact size gives the pager and its current page real bounds before the fragment's
        // view is read.
        pages.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 480, 800);
        SearchTest.settle();
        RecyclerView tabs = settings.tabOrderFragment.getView().findViewById(R.id.fragment_rv);
        QuizTest.layOut(tabs);
        drag(tabs);

        String order = PreferenceUtil.getString(settings, "k97", "");
        // The dragged tab now sits third, so the saved order begins "1:2:0:", as in the word book.
        assertTrue(order, order.startsWith("1:2:0:"));
        // A fresh launcher start reads the saved order, so the former first page is now at index
        // 2.
        ViewPager moved = LauncherTest.startLauncher().findViewById(R.id.pager);
        assertEquals(first, moved.getAdapter().getPageTitle(2).toString());

        // the sections of a search result are put in order the same way, on the display page
        pages.setCurrentItem(1);
        // Measuring and laying out again after the page change brings the display page into place.
        pages.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 480, 800);
        RecyclerView sections = settings.displayFragment.getView().findViewById(R.id.searching_result_order_rv);
        QuizTest.layOut(sections);
        drag(sections);
        String sectionOrder = PreferenceUtil.getString(settings, "a33", "");
        assertTrue(sectionOrder, sectionOrder.startsWith("1:2:0:"));
    }

    @Test
    public void aChosenThemeColoursTheNextStart() throws Exception {
        Intent intent = QuizTest.openFromMenu(LauncherTest.startLauncher(), "Settings");
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class, intent).setup().get();
        ViewPager pages = settings.findViewById(R.id.pager);
        pages.setCurrentItem(5);
        pages.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 480, 800);
        RecyclerView themes = settings.themeFragment.getView().findViewById(R.id.rv);
        QuizTest.layOut(themes);
        // The click goes to the inner item_view_holder of the fifth theme row, not to the row
        // itself.
        themes.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.item_view_holder).performClick();

        DictionaryActivity again = LauncherTest.startLauncher();
        android.util.TypedValue primary = new android.util.TypedValue();
        // With resolveRefs true, data holds the colour value itself rather than a resource
        // reference.
        again.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, primary, true);
        // The expected colour is the primary colour of the theme at position 4.
        assertEquals(0xFF3B5998, primary.data);
    }

    /** Long-presses the list's first item and drags it onto the third. */
    private static void drag(RecyclerView list) throws InterruptedException {
        // The local state pairs the adapter's first item with its position 0.
        DragData dragged = new DragData(((ItemAdapter) list.getAdapter()).items.get(0), 0);
        View first = list.getChildAt(0), third = list.getChildAt(2);
        first.performLongClick();
        WordBookTest.drag(list, DragEvent.ACTION_DRAG_STARTED, first, dragged);
        WordBookTest.drag(list, DragEvent.ACTION_DRAG_LOCATION, third, dragged);
        SearchTest.settle();
        // No drag-ended event follows the drop here, while the word book test does send one.
        WordBookTest.drag(list, DragEvent.ACTION_DROP, third, dragged);
    }
}
