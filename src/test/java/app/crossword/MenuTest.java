/*
 * Drives MainActivity's start menu under Robolectric with native graphics. It checks button sizes
 * derived from the frame, the day and puzzle pickers, and the settings popup with its daily
 * reminder alarm. It also covers the rate-me and feedback flows, the share and developer-page
 * links, and a reminder broadcast posting a notification that opens the activity. A startup count
 * decides when the rate-me popup appears on its own, so tests that call start() several times
 * depend on that order.
 */
package app.crossword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import com.belredex.crossword.MainActivity;
import com.belredex.free.crossword.puzzles.R;
import com.google.android.material.button.MaterialButton;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;

/** The start, the menu and its popups, and the daily reminder. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest extends AppTest {

  /** The README's start command runs this test for its picture of the menu. */
  @Test
  public void startShowsTheMenuSizedFromItsFrame() throws Exception {
    MainActivity activity = start();
    // By the time start() returns, the splash view has been removed.
    assertNull(activity.findViewById(R.id.splash));
    View frame = activity.findViewById(R.id.frame_limiter);
    MaterialButton play = activity.findViewById(R.id.btn_play);
    // Sizes are fractions of frame_limiter, cut to int: padding is 25% of the width, the icon 6%
    // and the text 3% of the height. A 400-pixel-wide frame gives padding 100.
    assertEquals((int) (0.25 * frame.getWidth()), play.getPaddingLeft());
    assertEquals((int) (0.06 * frame.getHeight()), play.getIconSize());
    assertEquals((int) (0.03 * frame.getHeight()), (int) play.getTextSize());
    // Deletes any old picture first, so the length check proves that this run wrote the file.
    new File("target/menu.png").delete();
    picture(activity.getWindow().getDecorView(), "target/menu.png");
    assertTrue(new File("target/menu.png").length() > 0);
  }

  @Test
  public void playOffersSevenDaysThenEightPuzzlesAndOpensTheGame() {
    MainActivity activity = start();
    click(activity, R.id.btn_play);
    PopupWindow days = popup();
    Calendar date = Calendar.getInstance();
    SimpleDateFormat weekday = new SimpleDateFormat("EEEE", Locale.ENGLISH);
    // day1 is today and day2 yesterday; the clock steps back 1 and then 5 more days to reach day7,
    // six days ago.
    assertEquals(weekday.format(date.getTime()) + " (today)", text(days.getContentView(), R.id.day1));
    date.add(Calendar.DAY_OF_MONTH, -1);
    assertEquals(weekday.format(date.getTime()) + " (yesterday)", text(days.getContentView(), R.id.day2));
    date.add(Calendar.DAY_OF_MONTH, -5);
    assertEquals(weekday.format(date.getTime()) + " (6 days ago)", text(days.getContentView(), R.id.day7));

    click(days, R.id.day7);
    PopupWindow puzzles = popup();
    // A puzzle that was never played shows 0%.
    assertEquals("Puzzle #3 0%", text(puzzles.getContentView(), R.id.puzzle3));
    // Back closes only the puzzle list and leaves the day picker open.
    click(puzzles, R.id.btn_back);
    assertFalse(puzzles.isShowing());
    assertTrue(days.isShowing());

    click(days, R.id.day7);
    click(popup(), R.id.puzzle3);
    assertFalse(days.isShowing());
    // The seed is that day's yyyyMMdd followed by the two-digit puzzle number, here 03.
    String sixDaysAgo = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(date.getTime());
    assertEquals(sixDaysAgo + "03", game(activity).seed);

    activity.switchFragment(game(activity));
    click(activity, R.id.btn_play);
    // Back on the reopened day picker closes it.
    click(popup(), R.id.btn_back);
    assertFalse(days.isShowing());
  }

  @Test
  public void settingsToggleTheReminderAndOpenThePrivacyPage() {
    MainActivity activity = start();
    ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
    // Starting the app schedules a reminder alarm that repeats once a day.
    assertEquals(AlarmManager.INTERVAL_DAY, alarms.peekNextScheduledAlarm().getIntervalMs());
    click(activity, R.id.btn_settings);
    PopupWindow settings = popup();
    View view = settings.getContentView();
    assertEquals("v1.2.18", text(view, R.id.initial_menu_settings_version_name));
    MaterialButton toggle = view.findViewById(R.id.btn_notification_settings);
    // Icon colour with the reminder on, kept to compare after each toggle.
    int on = iconColor(toggle);

    // Turning the reminder off clears the field and the saved setting, changes the icon colour,
    // shows a snackbar and cancels the alarm.
    click(view, R.id.btn_notification_settings);
    assertFalse(activity.app.showNotification);
    assertFalse(activity.getSharedPreferences("LOGICAL_CW_settings", 0).getBoolean("showNotification", true));
    assertNotEquals(on, iconColor(toggle));
    assertEquals("Daily reminder off", snackbar(view));
    assertNull(alarms.peekNextScheduledAlarm());
    // Turning it back on restores the colour and schedules the daily alarm again.
    click(view, R.id.btn_notification_settings);
    assertEquals(on, iconColor(toggle));
    assertEquals(AlarmManager.INTERVAL_DAY, alarms.peekNextScheduledAlarm().getIntervalMs());

    // The privacy button opens the policy page with ACTION_VIEW.
    click(view, R.id.btn_privacy_settings);
    Intent privacy = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, privacy.getAction());
    assertEquals("https://files.example/crossword.rtf", privacy.getDataString());

    click(view, R.id.btn_rate_me_settings);
    assertSame(activity.emailFeedbackPopup, popup());
    click(activity.emailFeedbackPopup, R.id.btn_no_thanks);
    click(view, R.id.btn_back);
    assertFalse(settings.isShowing());
  }

  /** From the menu and from the startup count. */
  @Test
  public void rateMeAsksForAnOpinionThenFeedbackOrRating() {
    MainActivity activity = start();
    click(activity, R.id.btn_rate_me);
    PopupWindow opinion = popup();
    assertSame(activity.emailFeedbackPopup, opinion);
    // Rate in the opinion popup opens the rate-me popup, whose rate now opens the store page for
    // this package.
    click(opinion, R.id.btn_rate);
    PopupWindow rateMe = popup();
    click(rateMe, R.id.btn_rate_now);
    assertFalse(rateMe.isShowing());
    assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
        shadowOf(activity).getNextStartedActivity().getDataString());
    // Send feedback closes the opinion popup and starts an ACTION_SENDTO mailto intent with a
    // fixed subject.
    click(opinion, R.id.btn_send_feedback);
    assertFalse(opinion.isShowing());
    Intent mail = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_SENDTO, mail.getAction());
    assertEquals("mailto:" + MainActivity.FEEDBACK_ADDRESS, mail.getDataString());
    assertEquals("Crossword feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));

    // The first start() in this test was start one, so starts two to four must show no rate-me
    // popup.
    for (int started = 2; started <= 4; started++) {
      assertNull(start().rateMePopup);
    }
    // The fifth start shows the rate-me popup on its own.
    MainActivity fifth = start();
    assertTrue(fifth.rateMePopup.isShowing());
    // Its send feedback leads to the feedback popup, and no thanks then leaves both popups closed.
    click(fifth.rateMePopup, R.id.btn_send_feedback);
    click(popup(), R.id.btn_no_thanks);
    assertFalse(fifth.emailFeedbackPopup.isShowing());
    assertFalse(fifth.rateMePopup.isShowing());
  }

  @Test
  public void shareDeveloperPageAndNotAvailableButtons() {
    MainActivity activity = start();
    click(activity, R.id.btn_share);
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    // The chooser wraps the ACTION_SEND intent, whose text ends with this package's store page.
    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, share.getAction());
    assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + activity.getPackageName()));
    click(activity, R.id.btn_more_games);
    assertEquals(MainActivity.DEVELOPER_PAGE, shadowOf(activity).getNextStartedActivity().getDataString());
    click(activity, R.id.btn_leaderboard);
    assertEquals("Not available yet", snackbar(activity.stageView));
  }

  @Test
  public void theReminderAlarmPostsANotificationThatOpensTheGame() {
    MainActivity activity = start();
    AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
    // Takes the broadcast intent saved in the scheduled alarm's PendingIntent and sends it the way
    // the alarm would.
    Intent fired = shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent();
    activity.sendBroadcast(fired);
    idle();
    NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    Notification notification = shadowOf(manager).getAllNotifications().get(0);
    assertEquals("New puzzles are waiting for you today.", notification.extras.getString(Notification.EXTRA_TEXT));
    // Tapping the notification must open MainActivity.
    Intent open = shadowOf(notification.contentIntent).getSavedIntent();
    assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
  }
}
