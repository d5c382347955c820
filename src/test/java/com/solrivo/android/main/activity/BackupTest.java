/*
 * Round-trips a favourite word through each backup target: local storage, Dropbox and Google
 * Drive. Each test marks the word as a favourite, makes a backup from the Backup and Restore
 * screen, removes the favourite, then restores from the matching list screen and checks the
 * favourite is back. Order matters: the backup has to be taken before the removal, and each list
 * screen is built from the exact intent the backup screen started so its result can be delivered
 * back. The cloud tests set system properties naming a per-test temporary folder, and the helpers
 * find a row's clickable view and answer Google sign-in requests.
 */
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


import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {

    /**
     * JUnit makes a fresh folder for each test and deletes it afterwards, so files backed up in
     * one test never show up in another.
     */
    @Rule
    public TemporaryFolder backupFolder = new TemporaryFolder();

    @Test
    public void aBackupOnTheCardBringsBackARemovedFavourite() throws Exception {
        DictionaryActivity home = LauncherTest.startLauncher();
        // Storage permissions are granted on the application shadow before any backup or restore
        // code runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The test relies on toggleFavoriteWord flipping the word's state: this call adds it, and
        // the second call after the backup removes it.
        AppUtils.toggleFavoriteWord("Brave", "সাহসী", home.getDictionary(), home);

        Intent intent = QuizTest.openFromMenu(home, "Backup and Restore");
        ActivityBackupRestore backup = Robolectric.buildActivity(ActivityBackupRestore.class, intent).setup().get();
        SearchTest.settle();
        // the pager's pages are made on its first layout
        ViewPager pages = backup.findViewById(R.id.pager);
        // Measuring and laying out at exactly 480 by 800 gives the pager a size, which it needs
        // before it makes its pages.
        pages.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 480, 800);
        SearchTest.settle();
        // backupFragment has a view only once the pager has laid out its pages, so this click must
        // come after the layout.
        backup.backupFragment.getView().findViewById(R.id.backup_local).performClick();
        for (int i = 0; i < 5; i++) SearchTest.settle();

        // Removing the favourite only after the backup is what leaves the restore something to
        // bring back.
        AppUtils.toggleFavoriteWord("Brave", "সাহসী", home.getDictionary(), home);
        assertFalse(AppUtils.isFavoriteWord("Brave", home.getDictionary()));

        // the restore page lists the backup; picking the favourites file restores them
        backup.restoreFragment.onResume();
        for (int i = 0; i < 5; i++) SearchTest.settle();
        backup.onRestoreFromListedClick(null);
        // The list screen is started for a result, and its intent is kept because receiveResult
        // must be given that same intent.
        Intent list = shadowOf(backup).getNextStartedActivityForResult().intent;
        ActivityBackupListSD files = Robolectric.buildActivity(ActivityBackupListSD.class, list).setup().get();
        SearchTest.settle();
        RecyclerView rows = files.findViewById(R.id.files_list);
        QuizTest.layOut(rows);
        View favourites = null;
        // If several rows mention Favorite the last one wins; if none do, favourites stays null
        // and clickable throws a NullPointerException.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (LauncherTest.texts(rows.getChildAt(i)).contains("Favorite")) {
                favourites = rows.getChildAt(i);
            }
        }
        clickable(favourites).performClick();
        // The list screen's result code and intent are delivered to the backup screen as its
        // answer to the request.
        shadowOf(backup).receiveResult(list, shadowOf(files).getResultCode(), shadowOf(files).getResultIntent());
        for (int i = 0; i < 5; i++) SearchTest.settle();
        assertTrue(AppUtils.isFavoriteWord("Brave", home.getDictionary()));
    }

    @Test
    public void aBackupOnDropboxBringsBackARemovedFavourite() throws Exception {
        DictionaryActivity home = LauncherTest.startLauncher();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        System.setProperty("dropbox.folder", backupFolder.getRoot().getPath());
        // signed in to Dropbox earlier: the app keeps the account's token
        home.getSharedPreferences("dropbox-sample", 0).edit().putString("access-token", "local").commit();
        AppUtils.toggleFavoriteWord("Brave", "সাহসী", home.getDictionary(), home);

        Intent intent = QuizTest.openFromMenu(home, "Backup and Restore");
        ActivityBackupRestore backup = Robolectric.buildActivity(ActivityBackupRestore.class, intent).setup().get();
        SearchTest.settle();
        ViewPager pages = backup.findViewById(R.id.pager);
        pages.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 480, 800);
        SearchTest.settle();
        // the plan allows backups over any network, not only Wi-Fi
        backup.showPopup(backup.findViewById(R.id.option_menu));
        // showPopup has just opened this popup, so getLatestPopupMenu returns it and the
        // wifi_upload item is performed on that menu.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.wifi_upload, 0);
        // the first upload opens the Dropbox session; the second one sends every file
        for (int tap = 0; tap < 2; tap++) {
            backup.onDropBoxClick(null); 
            for (int i = 0; i < 10; i++) SearchTest.settle();
        }

        AppUtils.toggleFavoriteWord("Brave", "সাহসী", home.getDictionary(), home);
        assertFalse(AppUtils.isFavoriteWord("Brave", home.getDictionary()));

        backup.onRestoreFromDropboxClick(null);
        Intent list = shadowOf(backup).getNextStartedActivityForResult().intent;
        com.solrivo.android.main.dropbox.ActivityBackupListDropBox files =
                Robolectric.buildActivity(com.solrivo.android.main.dropbox.ActivityBackupListDropBox.class, list).setup().get();
        for (int i = 0; i < 10; i++) SearchTest.settle();
        RecyclerView rows = files.findViewById(R.id.files_list);
        QuizTest.layOut(rows);
        View favourites = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (LauncherTest.texts(rows.getChildAt(i)).contains("Favorite")) {
                favourites = rows.getChildAt(i);
            }
        }
        clickable(favourites).performClick();
        // Unlike the local list, the Dropbox list gets settle rounds after the row click and
        // before its result is taken.
        for (int i = 0; i < 10; i++) SearchTest.settle();
        shadowOf(backup).receiveResult(list, shadowOf(files).getResultCode(), shadowOf(files).getResultIntent());
        for (int i = 0; i < 5; i++) SearchTest.settle();
        assertTrue(AppUtils.isFavoriteWord("Brave", home.getDictionary()));
    }

    @Test
    public void aBackupOnGoogleDriveBringsBackARemovedFavourite() throws Exception {
        DictionaryActivity home = LauncherTest.startLauncher();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        System.setProperty("drive.folder", backupFolder.getRoot().getPath());
        AppUtils.toggleFavoriteWord("Brave", "সাহসী", home.getDictionary(), home);

        Intent intent = QuizTest.openFromMenu(home, "Backup and Restore");
        ActivityBackupRestore backup = Robolectric.buildActivity(ActivityBackupRestore.class, intent).setup().get();
        SearchTest.settle();
        ViewPager pages = backup.findViewById(R.id.pager);
        pages.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pages.layout(0, 0, 480, 800);
        SearchTest.settle();
        backup.showPopup(backup.findViewById(R.id.option_menu));
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.wifi_upload, 0);
        // The Drive upload first asks for a Google sign-in, which signIn answers before the
        // upload's work is given its settle rounds.
        backup.onGoogleDriveClick(null);
        signIn(backup);
        for (int i = 0; i < 10; i++) SearchTest.settle();

        AppUtils.toggleFavoriteWord("Brave", "সাহসী", home.getDictionary(), home);
        assertFalse(AppUtils.isFavoriteWord("Brave", home.getDictionary()));

        backup.onRestoreFromGoogleDrive(null);
        Intent list = shadowOf(backup).getNextStartedActivityForResult().intent;
        ActivityBackupListGoogleDrive files = Robolectric.buildActivity(ActivityBackupListGoogleDrive.class, list).setup().get();
        // The Drive list screen also asks for sign-in before it lists any files.
        signIn(files);
        for (int i = 0; i < 10; i++) SearchTest.settle();
        RecyclerView rows = files.findViewById(R.id.files_list);
        QuizTest.layOut(rows);
        View favourites = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (LauncherTest.texts(rows.getChildAt(i)).contains("Favorite")) {
                favourites = rows.getChildAt(i);
            }
        }
        clickable(favourites).performClick();
        for (int i = 0; i < 10; i++) SearchTest.settle();
        // No result is passed back to the backup screen here, so the row click on the Drive list
        // must restore the favourite by itself.
        assertTrue(AppUtils.isFavoriteWord("Brave", home.getDictionary()));
    }

    /** Answers the Google sign-in the screen asks for with the sign-in screen's own result. */
    private static void signIn(android.app.Activity screen) throws InterruptedException {
        Intent signIn = null;
        // Polls for up to 20 settle rounds until the screen has asked for a result; if none comes,
        // signIn stays null and the hub is built from a null intent.
        for (int i = 0; i < 20 && signIn == null; i++) {
            SearchTest.settle();
            org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
            signIn = asked == null ? null : asked.intent;
        }
        android.app.Activity hub = Robolectric.buildActivity(
                com.google.android.gms.auth.api.signin.SignInHubActivity.class, signIn).setup().get();
        // The hub's result is handed back under the request intent, so the screen takes it as the
        // answer to its own sign-in request.
        shadowOf(screen).receiveResult(signIn, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
    }

    /** The view of a row that takes its clicks. */
    private static View clickable(View view) {
        // Depth-first: returns the row if it has a click listener, otherwise the first descendant
        // that has one, otherwise null.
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
