package com.solrivo.android.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WordBookTest {

    @Test
    public void theWordBookFirstShowsItsDemoThenOpensACategorysWords() throws Exception {
        Intent intent = QuizTest.openFromMenu(LauncherTest.startLauncher(), "Word Category");
        WordBookActivity first = Robolectric.buildActivity(WordBookActivity.class, intent).setup().get();
        Intent demoIntent = shadowOf(first).getNextStartedActivity();
        assertEquals(DemoActivity.class.getName(), demoIntent.getComponent().getClassName());
        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class, demoIntent).setup().get();
        demo.findViewById(R.id.demo_start).performClick();

        WordBookActivity book = Robolectric.buildActivity(WordBookActivity.class,
                shadowOf(demo).getNextStartedActivity()).setup().get();
        book.onWindowFocusChanged(true);
        for (int i = 0; i < 3; i++) SearchTest.settle();
        RecyclerView categories = book.findViewById(R.id.rv);
        QuizTest.layOut(categories);
        View education = categories.getChildAt(0);
        assertTrue(LauncherTest.texts(education), LauncherTest.texts(education).contains("Education"));
        education.performClick();

        Intent open = shadowOf(book).getNextStartedActivity();
        CategoryActivity words = Robolectric.buildActivity(CategoryActivity.class, open).setup().get();
        words.onWindowFocusChanged(true);
        for (int i = 0; i < 3; i++) SearchTest.settle();
        QuizTest.layOut(words.recyclerView);
        String shown = LauncherTest.texts(words.recyclerView);
        assertTrue(shown, shown.contains("Book বই") && shown.contains("Teacher শিক্ষক") && !shown.contains("Apple"));
    }
}
