/*
 * Covers the About, Our Apps and Help screens reached from the home menu. Each test builds its
 * screen from the intent the menu starts, presses buttons by label with the press helper, and
 * checks either the text shown or the intent the press started. When a started screen's contents
 * matter, it is built from that intent in turn and its text is read.
 */
package com.solrivo.android.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.utility.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void aboutShowsTheVersionAndOpensTermsLicencesAndContributions() throws Exception {
        ActivityAboutApp about = Robolectric.buildActivity(ActivityAboutApp.class,
                QuizTest.openFromMenu(LauncherTest.startLauncher(), "About app")).setup().get();
        // The version must be "Version: " followed by one run of non-space characters, so
        // "Version: 1.0" passes while an empty or two-word version fails.
        assertTrue(((TextView) about.findViewById(R.id.txt_version)).getText().toString().matches("Version: \\S+"));

        ShowTermsAndCondition terms = Robolectric.buildActivity(ShowTermsAndCondition.class, press(about, "Terms")).setup().get();
        // The terms text is compared exactly, so any wording change in its resource fails here.
        assertEquals("By using Prep Bangla you agree to these terms.",
                ((TextView) terms.findViewById(R.id.terms_and_condition1)).getText().toString());

        Intent licences = press(about, "Licences");
        // The target class is checked before the licence screen is built from the same intent.
        assertEquals(LicenceActivity.class.getName(), licences.getComponent().getClassName());
        Activity licenceScreen = Robolectric.buildActivity(LicenceActivity.class, licences).setup().get();
        assertTrue(LauncherTest.texts(licenceScreen.getWindow().getDecorView()).contains("Apache License 2.0"));

        Intent credits = press(about, "Contributions");
        // The 0 default makes a missing data_type extra fail, since Contributions must send 1.
        assertEquals(1, credits.getIntExtra("data_type", 0));
        assertEquals(WhatsNewActivity.class.getName(), credits.getComponent().getClassName());
    }

    @Test
    public void ourAppsListsTheAppsAndSendsAMissingOneToItsStorePage() throws Exception {
        ActivityOurApps apps = Robolectric.buildActivity(ActivityOurApps.class,
                QuizTest.openFromMenu(LauncherTest.startLauncher(), "Few great apps")).setup().get();
        RecyclerView list = apps.findViewById(R.id.rv);
        // The list has rows only after layOut gives it a size; getChildAt(0) is then the first
        // visible row.
        QuizTest.layOut(list);
        View first = list.getChildAt(0);
        // The row's joined texts are compared exactly, including the double space before Install
        // Now and the trailing space.
        assertEquals("Tense with Exercise Explanation of Tenses using Affirmative, Negative, Interrogative, "
                + "Negative Interrogative sentences  Install Now ", LauncherTest.texts(first));
        first.findViewById(R.id.btn_download).performClick();
        Intent store = shadowOf(apps).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The download button must open a VIEW intent on the store page for that row's app id.
        assertEquals("https://play.google.com/store/apps/details?id=com.brightapps.android.tense", store.getDataString());
    }

    @Test
    public void helpExplainsTheSearchAndMailsTheContactAddress() throws Exception {
        ActivityAboutApp about = Robolectric.buildActivity(ActivityAboutApp.class,
                QuizTest.openFromMenu(LauncherTest.startLauncher(), "About app")).setup().get();
        ActivityHelpAndFeedBack help = Robolectric.buildActivity(ActivityHelpAndFeedBack.class, press(about, "Help")).setup().get();
        String shown = LauncherTest.texts(help.getWindow().getDecorView());
        assertTrue(shown, shown.contains("a Bangla word shows its English words"));

        Intent chooser = press(help, "Email");
        // Email starts a chooser, so the mail intent itself is read from its EXTRA_INTENT, and its
        // first recipient must be the contact address constant.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(AppConstants.CONTACT_EMAIL, mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    /** Presses the screen's button with the given label and returns the screen it starts. */
    private static Intent press(Activity screen, String label) {
        // Matches by case-insensitive containment and clicks the first match; an empty match
        // throws, and a press that starts nothing returns null.
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }
}
