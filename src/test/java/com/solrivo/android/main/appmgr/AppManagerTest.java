/*
 * Adds two packages through Robolectric's package-manager shadow, one plain and one flagged as a
 * system app, then opens the app manager from the menu. The laid-out list must show the plain
 * app's label and not the system one.
 */
package com.solrivo.android.main.appmgr;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.activity.DictionaryActivity;
import com.solrivo.android.main.activity.LauncherTest;
import com.solrivo.android.main.activity.QuizTest;
import com.solrivo.android.main.appmgr.activity.APPManaagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

    @Test
    public void theAppsTheUserInstalledAreListedAndSystemAppsAreNot() throws Exception {
        DictionaryActivity home = LauncherTest.startLauncher();
        // A flags value of 0 leaves the system flag clear, so this package counts as installed by
        // the user.
        install(home, "com.example.notes", "Notes", 0);
        // FLAG_SYSTEM marks this package as a system app.
        install(home, "com.example.system", "System Clock", ApplicationInfo.FLAG_SYSTEM);

        Intent intent = QuizTest.openFromMenu(home, "Manage All Apps");
        APPManaagerActivity manager = Robolectric.buildActivity(APPManaagerActivity.class, intent).setup().get();
        RecyclerView apps = manager.findViewById(R.id.app_list);
        // Laying out the list binds its rows so that their texts can be read.
        QuizTest.layOut(apps);
        String shown = LauncherTest.texts(apps);
        assertTrue(shown, shown.contains("Notes") && !shown.contains("System Clock"));
    }

    /**
     * The label is set as nonLocalizedLabel, which ApplicationInfo.loadLabel returns directly when
     * it is set. The application info carries the same package name as the package.
     */
    private static void install(DictionaryActivity home, String name, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(home.getPackageManager()).installPackage(info);
    }
}
