/*
 * Checks settings and background work against a launched app. It covers a checkbox that drops the
 * question-of-the-day row, the suggestion type chooser, the service the launcher starts, the
 * word-of-the-day notification, and what a boot broadcast restores. Choices are stored, so a
 * second launcher or a reopened screen shows them. Robolectric only records started services and
 * scheduled alarms, so services are built by hand and the receiver is called directly.
 */
package com.solrivo.android.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bddroid.android.prepbangla.R;
import com.solrivo.android.main.receiver.WordOfTheDay;
import com.solrivo.android.main.service.DictionaryService;
import com.solrivo.android.main.utility.AppUtils;
import com.solrivo.android.main.utility.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndServicesTest {

    @Test
    public void turningOffTheQuestionOfTheDayRemovesItFromTheHomeScreen() throws Exception {
        DictionaryActivity home = LauncherTest.startLauncher();
        assertTrue(LauncherTest.describe(home).contains("Row: MCQ of the"));

        Intent intent = QuizTest.openFromMenu(home, "Settings");
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class, intent).setup().get();
        SearchTest.settle();
        // Only the checkbox is clicked. A second launcher started afterwards shows whether the
        // choice was stored.
        settings.findViewById(R.id.cb_save_question_state).performClick();

        DictionaryActivity again = LauncherTest.startLauncher();
        assertFalse(LauncherTest.describe(again).contains("Row: MCQ of the"));
    }

    @Test
    public void aSuggestionTypeChosenFromSettingsIsSavedAndNamed() throws Exception {
        Intent intent = QuizTest.openFromMenu(LauncherTest.startLauncher(), "Settings");
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class, intent).setup().get();
        SearchTest.settle();
        settings.findViewById(R.id.suggestion_type).performClick();
        Intent choose = shadowOf(settings).getNextStartedActivity();
        SuggestionTypeActivity chooser = Robolectric.buildActivity(SuggestionTypeActivity.class, choose).setup().get();
        for (int i = 0; i < 30 && chooser.loading.get(); i++) SearchTest.settle();
        RecyclerView rows = chooser.findViewById(R.id.rv);
        QuizTest.layOut(rows);
        // Seven rows are expected, and row 4 shows a sample starting "Good - " together with the
        // type's name.
        assertEquals(7, rows.getChildCount());
        String sample = LauncherTest.texts(rows.getChildAt(4));
        assertTrue(sample, sample.contains("Good - ") && sample.contains("Words and meanings"));
        rows.getChildAt(4).performClick();

        // Tapping row 4 stores 3 under "b12", so the stored number is not the row position.
        assertEquals(3, PreferenceUtil.getInt(settings, "b12", 0));
        // The label is checked after a cancelled result with no data, so its text comes from the
        // stored choice rather than from result extras.
        shadowOf(settings).receiveResult(choose, android.app.Activity.RESULT_CANCELED, null);
        assertEquals("Suggestion (app): Words and meanings",
                ((TextView) settings.findViewById(R.id.suggestion_type)).getText().toString());
    }

    @Test
    public void launcherStartsTheServiceAndTheWordOfTheDayIsNotified() throws Exception {
        DictionaryActivity home = LauncherTest.startLauncher();
        Application app = RuntimeEnvironment.getApplication();
        // Polls up to 20 settle rounds until a started service is recorded. It then builds that
        // service and gives it one start command, with flags 0 and start id 1.
        for (int i = 0; i < 20 && shadowOf(app).peekNextStartedService() == null; i++) SearchTest.settle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DictionaryService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(DictionaryService.class, started).create().startCommand(0, 1);

        // the word of the day alarm's receiver posts the day's word with its meaning
        new WordOfTheDay().onReceive(app, new Intent(app, WordOfTheDay.class));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        String shown = "";
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            shown += n.extras.getCharSequence(Notification.EXTRA_TITLE) + " / "
                    + n.extras.getCharSequence(Notification.EXTRA_TEXT) + "\n";
        }
        // With DOTALL the pattern keeps only the text after "Word of the <x> / ", up to the end of
        // that line. Splitting on - gives word and meaning, so "word-meaning" becomes ["word",
        // "meaning"]. If no notification matches, replaceAll leaves the whole string and index 1
        // may not exist.
        String[] wordAndMeaning = shown.replaceAll("(?s).*Word of the \\w+ / ([^\\n]*).*", "$1").split("-");
        assertEquals(shown, AppUtils.getMeaning(wordAndMeaning[0], home.getDictionary()), wordAndMeaning[1]);
    }

    @Test
    public void afterABootTheServiceAndTheWordOfTheDayAlarmAreBack() throws Exception {
        LauncherTest.startLauncher();
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 20 && shadowOf(app).peekNextStartedService() == null; i++) SearchTest.settle();
        // Clearing the recorded services and cancelling the alarm removes what the launch left, so
        // anything found afterwards comes from the boot broadcast.
        shadowOf(app).clearStartedServices();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // cancel removes alarms whose PendingIntent equals this one, meaning the same request code
        // 0 and an intent for the same receiver.
        alarms.cancel(PendingIntent.getBroadcast(app, 0, new Intent(app, WordOfTheDay.class), PendingIntent.FLAG_UPDATE_CURRENT));

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        SearchTest.settle();
        assertEquals(DictionaryService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(WordOfTheDay.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aTappedListStyleIsSavedAndTheScreenCloses() throws Exception {
        LauncherTest.startLauncher();
        ActivitySettingListItem styles = Robolectric.buildActivity(ActivitySettingListItem.class).setup().get();
        RecyclerView rows = styles.findViewById(R.id.rv);
        QuizTest.layOut(rows);
        // Three list styles are listed. Clicking the text view of row 1, not the row itself,
        // stores 1 under "k95" and finishes the screen.
        assertEquals(3, rows.getChildCount());
        rows.getChildAt(1).findViewById(R.id.text_view_1).performClick();
        assertEquals(1, PreferenceUtil.getInt(styles, "k95", 0));
        assertTrue(styles.isFinishing());
    }
}
