/*
 * Covers the word book, which both tests reach through openBook: the first visit opens a demo
 * screen, and its start button opens the book again. One test opens the first category and checks
 * that only that category's words are listed. The other drags the first category onto the third
 * with synthetic drag events and checks the adapter position, the saved order and the floating
 * button. The public drag helper is also used by the settings tests.
 */
package com.solrivo.android.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.DragEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.adapter.CategoryAdapter;
import com.solrivo.android.main.drag.DragData;
import com.solrivo.android.main.dictionary.WordMatch;
import com.solrivo.android.main.utility.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.DragEventBuilder;

@RunWith(RobolectricTestRunner.class)
public class WordBookTest {

    @Test
    public void theWordBookFirstShowsItsDemoThenOpensACategorysWords() throws Exception {
        WordBookActivity book = openBook();
        RecyclerView categories = book.findViewById(R.id.rv);
        // The first row is expected to be the Education category. Its texts are the failure
        // message.
        View education = categories.getChildAt(0);
        assertTrue(LauncherTest.texts(education), LauncherTest.texts(education).contains("Education"));
        education.performClick();

        Intent open = shadowOf(book).getNextStartedActivity();
        // The category screen is built from the intent the row click started.
        CategoryActivity words = Robolectric.buildActivity(CategoryActivity.class, open).setup().get();
        words.onWindowFocusChanged(true);
        for (int i = 0; i < 3; i++) SearchTest.settle();
        QuizTest.layOut(words.recyclerView);
        String shown = LauncherTest.texts(words.recyclerView);
        // "Apple" must be missing, which shows that the words are filtered to the chosen category.
        assertTrue(shown, shown.contains("Book বই") && shown.contains("Teacher শিক্ষক") && !shown.contains("Apple"));
    }

    @Test
    public void aCategoryDraggedOntoAnotherTakesItsPlaceAndTheOrderIsKept() throws Exception {
        WordBookActivity book = openBook();
        RecyclerView categories = book.findViewById(R.id.rv);
        CategoryAdapter adapter = (CategoryAdapter) categories.getAdapter();
        WordMatch first = adapter.getItem(0);
        // A long press begins the drag the way a user starts it, before the drag events arrive.
        categories.getChildAt(0).performLongClick();

        View target = categories.getChildAt(2);
        // The drag carries the dragged item and its starting position 0 as local state.
        DragData dragged = new DragData(first, 0);
        drag(categories, DragEvent.ACTION_DRAG_STARTED, categories.getChildAt(0), dragged);
        drag(categories, DragEvent.ACTION_DRAG_LOCATION, target, dragged);
        // Settling between hovering and dropping lets the list react to the hover first.
        SearchTest.settle();
        drag(categories, DragEvent.ACTION_DROP, target, dragged);
        drag(categories, DragEvent.ACTION_DRAG_ENDED, target, dragged);

        assertEquals(2, adapter.positionOf(first));
        String order = PreferenceUtil.getString(book, "k96", "");
        // After the item at 0 moves to 2, the former items 1 and 2 come first, so the saved order
        // begins "1:2:0:".
        assertTrue(order, order.startsWith("1:2:0:"));
        assertEquals(View.VISIBLE, book.findViewById(R.id.fab).getVisibility());
    }

    /**
     * Aims the event at the centre of the given child. getX and getY are relative to the list, so
     * the point is already in the coordinates the list receives.
     */
    public static void drag(RecyclerView list, int action, View at, DragData data) {
        list.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action).setLocalState(data)
                .setX(at.getX() + at.getWidth() / 2f).setY(at.getY() + at.getHeight() / 2f).build());
    }

    /** Opens the word book from the menu, through its demo on the first visit. */
    private static WordBookActivity openBook() throws Exception {
        // Each call starts a new launcher before opening the book.
        Intent intent = QuizTest.openFromMenu(LauncherTest.startLauncher(), "Word Category");
        WordBookActivity first = Robolectric.buildActivity(WordBookActivity.class, intent).setup().get();
        Intent demoIntent = shadowOf(first).getNextStartedActivity();
        // On this first visit the book must forward to the demo screen.
        assertEquals(DemoActivity.class.getName(), demoIntent.getComponent().getClassName());
        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class, demoIntent).setup().get();
        demo.findViewById(R.id.demo_start).performClick();

        WordBookActivity book = Robolectric.buildActivity(WordBookActivity.class,
                shadowOf(demo).getNextStartedActivity()).setup().get();
        book.onWindowFocusChanged(true);
        for (int i = 0; i < 3; i++) SearchTest.settle();
        // The category list is laid out so that its rows exist as children for the tests.
        QuizTest.layOut((RecyclerView) book.findViewById(R.id.rv));
        return book;
    }
}
