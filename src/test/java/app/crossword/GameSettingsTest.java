/*
 * Checks GameSettings against Robolectric's SharedPreferences. It covers progress saved in a
 * preferences file named after each seed, and the comma-ended seed list in dailyPuzzlesList that
 * is written only after a delay. It also covers pruning that list, settings stored by value type
 * in LOGICAL_CW_settings, and the seven recent dates. setUp points the settings' context at the
 * test application, so prefs reads the same files that the code under test writes.
 */
package app.crossword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.SharedPreferences;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Saved progress, its list of seeds, pruning, settings and the recent dates. */
@RunWith(RobolectricTestRunner.class)
public class GameSettingsTest extends AppTest {
  /**
   * JUnit makes a new test instance for each test, so each test starts with a fresh GameSettings.
   */
  private final GameSettings settings = new GameSettings();

  @Before
  public void setUp() {
    // Must run before any settings call in these tests, since prefs and the saves below all go
    // through this context.
    settings.context = RuntimeEnvironment.getApplication();
  }

  private SharedPreferences prefs(String name) {
    // Mode 0 is Context.MODE_PRIVATE; the files are read here directly, not through GameSettings,
    // so the tests see what was actually stored.
    return settings.context.getSharedPreferences(name, 0);
  }

  @Test
  public void progressIsSavedPerSeedAndListedOnceAfterADelay() {
    // Saving the same seed twice keeps the later grid and percent, but the list must still name
    // the seed only once.
    settings.saveProgress("2026010101", "A,.,", 40);
    settings.saveProgress("2026010101", "A,B,", 70);
    settings.saveProgress("2026010102", "C,D,", 100);
    // Right after the saves the list is still empty, because the list write is deferred.
    assertEquals("", prefs("dailyPuzzlesList").getString("dailyPuzzlesList", ""));
    // After this wait the list holds each seed once, in first-save order, and each seed is
    // followed by a comma.
    wait(1500);
    assertEquals("2026010101,2026010102,", prefs("dailyPuzzlesList").getString("dailyPuzzlesList", ""));
    assertEquals("A,B,", prefs("2026010101").getString("userGridSerial", null));
    assertEquals(70, prefs("2026010101").getInt("percent", 0));
    // With percent 100 the stored grid comes back empty, not the "C,D," that was passed.
    assertEquals("", prefs("2026010102").getString("userGridSerial", null));
  }

  @Test
  public void pruningKeepsTheLastSevenDaysPuzzlesOneToTen() {
    // A seed is a yyyyMMdd date followed by a two-digit puzzle number; index 6 is the seventh and
    // oldest kept day.
    String today = settings.getRecentDates().get(0), lastKept = settings.getRecentDates().get(6);
    // Month and day 00 put this seed before every recent date while keeping the same shape.
    String old = settings.getRecentDates().get(6).substring(0, 4) + "0000" + "01";
    // Today's puzzle 01 and the seventh day's puzzle 10 sit at the edges of the kept ranges.
    String list = today + "01," + lastKept + "10," + old + ",";
    prefs("dailyPuzzlesList").edit().putString("dailyPuzzlesList", list).commit();
    for (String seed : new String[]{today + "01", lastKept + "10", old}) {
      prefs(seed).edit().putInt("percent", 50).commit();
    }
    settings.pruneDailyPuzzles();
    // Only the old seed leaves the list, and its file loses its percent while the kept seeds keep
    // theirs.
    assertEquals(today + "01," + lastKept + "10,", prefs("dailyPuzzlesList").getString("dailyPuzzlesList", ""));
    assertEquals(50, prefs(lastKept + "10").getInt("percent", 0));
    assertFalse(prefs(old).contains("percent"));
  }

  @Test
  public void settingsAreSavedWithTheirTypeAndLoaded() {
    // Each value is stored under its own Java type: int, long, boolean and String.
    settings.saveSetting("count", 3);
    settings.saveSetting("time", 4L);
    settings.saveSetting("showStopwatch", false);
    settings.saveSetting("name", "x");
    SharedPreferences saved = prefs("LOGICAL_CW_settings");
    assertEquals(3, saved.getInt("count", 0));
    assertEquals(4L, saved.getLong("time", 0));
    assertEquals("x", saved.getString("name", null));
    // loadSettings reads the stored showStopwatch back into the field.
    settings.loadSettings();
    assertFalse(settings.showStopwatch);
  }

  @Test
  public void recentDatesAreTheLastSevenDaysNewestFirst() {
    ArrayList<String> dates = settings.getRecentDates();
    Calendar day = Calendar.getInstance();
    SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
    assertEquals(7, dates.size());
    for (String date : dates) {
      assertEquals(format.format(day.getTime()), date);
      // Steps back one day per entry, so the list must run from today to six days ago.
      day.add(Calendar.DAY_OF_MONTH, -1);
    }
  }
}
