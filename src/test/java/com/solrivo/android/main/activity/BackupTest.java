package com.solrivo.android.main.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.utility.AppUtils;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {

    @Test
    public void aBackupOnTheCardBringsBackARemovedFavourite() throws Exception {
        DictionaryActivity home = LauncherTest.startLauncher();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppUtils.toggleFavoriteWord("Brave", "সাহসী", home.getDictionary(), home);

        Intent intent = QuizTest.openFromMenu(home, "Backup and Restore");
        ActivityBackupRestore backup = Robolectric.buildActivity(ActivityBackupRestore.class, intent).setup().get();
        SearchTest.settle();
        // the pager's pages are made on its first layout
        ViewPager pages = backup.findViewById(R.id.pager);
        pages.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 480, 800);
        SearchTest.settle();
        backup.backupFragment.getView().findViewById(R.id.backup_local).performClick();
        for (int i = 0; i < 5; i++) SearchTest.settle();

        AppUtils.toggleFavoriteWord("Brave", "সাহসী", home.getDictionary(), home);
        assertFalse(AppUtils.isFavoriteWord("Brave", home.getDictionary()));

        // the restore page lists the backup; picking the favourites file restores them
        backup.restoreFragment.onResume();
        for (int i = 0; i < 5; i++) SearchTest.settle();
        backup.onRestoreFromListedClick(null);
        Intent list = shadowOf(backup).getNextStartedActivityForResult().intent;
        ActivityBackupListSD files = Robolectric.buildActivity(ActivityBackupListSD.class, list).setup().get();
        SearchTest.settle();
        RecyclerView rows = files.findViewById(R.id.files_list);
        QuizTest.layOut(rows);
        View favourites = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (LauncherTest.texts(rows.getChildAt(i)).contains("Favorite")) {
                favourites = rows.getChildAt(i);
            }
        }
        clickable(favourites).performClick();
        shadowOf(backup).receiveResult(list, shadowOf(files).getResultCode(), shadowOf(files).getResultIntent());
        for (int i = 0; i < 5; i++) SearchTest.settle();
        assertTrue(AppUtils.isFavoriteWord("Brave", home.getDictionary()));
    }

    /** The view of a row that takes its clicks. */
    private static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
