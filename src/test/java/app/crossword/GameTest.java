/*
 * Drives GameFragment through MainActivity under Robolectric with native graphics. It opens
 * puzzles through the day and puzzle pickers, types with the in-app keyboard, and uses the game
 * menu's toggles, reset, quit and reveal. It also checks the magnifier and the end menu. The
 * static helpers open the game menu, answer the newest dialog, read its message, list letter
 * cells, solve a grid and find a crossing cell. Cell view ids encode position: id / 1000 - 1 is
 * the row and id % 1000 - 1 the column, so row 2, column 5 is id 3006.
 */
package app.crossword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.belredex.crossword.MainActivity;
import com.belredex.free.crossword.puzzles.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Playing a puzzle, from the menu's day and puzzle pickers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest extends AppTest {

  /**
   * Taps the menu button, then returns the popup that shows as a result.
   */
  static PopupWindow gameMenu(GameFragment game) {
    click(game.view, R.id.btnMenu);
    return popup();
  }

  /**
   * Presses the positive button for true and the negative one for false, then calls idle() before
   * the caller checks the result.
   */
  static void answer(boolean yes) {
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
    idle();
  }

  static String message() {
    // Reads the text of the newest dialog from the platform's standard message view.
    return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
  }

  /** Every letter cell, in reading order. */
  static List<int[]> letters(GameFragment game) {
    List<int[]> cells = new ArrayList<>();
    for (int r = 0; r < game.grid.size; r++) {
      for (int c = 0; c < game.grid.size; c++) {
        // '.' in the solution marks a black square; scanning rows then columns yields the cells in
        // reading order.
        if (game.grid.solution[r][c] != '.') {
          cells.add(new int[]{r, c});
        }
      }
    }
    return cells;
  }

  /** Taps each empty letter cell and types its answer. */
  static void solve(GameFragment game) {
    for (int[] at : letters(game)) {
      // Only cells still '.' in the user grid get typed, and any letter already present is left as
      // it is.
      if (game.grid.userGrid[at[0]][at[1]] == '.') {
        // Tapping first selects the cell, so the key press lands there and not wherever the cursor
        // had moved.
        cell(game, at[0], at[1]).performClick();
        press(game, "" + game.grid.solution[at[0]][at[1]]);
      }
    }
  }

  /** A letter cell in both an across and a down word, other than the selected one. */
  static int[] crossing(GameFragment game) {
    char[][] s = game.grid.solution;
    for (int[] at : letters(game)) {
      int r = at[0], c = at[1];
      // Skips the selected cell, so the caller's first tap on the result is a fresh selection and
      // not a direction toggle; cellKey uses the same id scheme as the views.
      if (game.grid.cellKey(r, c) == game.selectedCell.getId()) {
        continue;
      }
      // A letter to the left or right puts the cell in an across word; the bounds 0 and 12 fit the
      // 13-wide grid, so at c = 12 only the left side is read.
      boolean across = (c > 0 && s[r][c - 1] != '.') || (c < 12 && s[r][c + 1] != '.');
      boolean down = (r > 0 && s[r - 1][c] != '.') || (r < 12 && s[r + 1][c] != '.');
      if (across && down) {
        return at;
      }
    }
    throw new AssertionError("no crossing");
  }

  @Test
  public void thePuzzleLoadsWithItsFirstWordSelectedAndSavedLettersComeBack() {
    MainActivity activity = start();
    // Arguments are the day index and the puzzle number, which becomes the seed's last two digits.
    GameFragment game = openPuzzle(activity, 0, 1);
    assertEquals(13, game.grid.size);
    for (int r = 0; r < 13; r++) {
      for (int c = 0; c < 13; c++) {
        // Letter cells must be enabled and black squares disabled.
        assertEquals(game.grid.solution[r][c] != '.', cell(game, r, c).isEnabled());
      }
    }
    assertEquals(game.grid.clues.get(game.grid.currentWord), game.questionText.getText().toString());
    assertTrue(game.highlightedCellIds.contains(game.selectedCell.getId()));
    assertTrue(game.timerRunning);
    // Kept before typing, because the key press can move the selection to another cell.
    int typed = game.selectedCell.getId();
    press(game, "Q");

    // A new activity that reopens the same puzzle must show the Q again, read back from the saved
    // progress.
    GameFragment again = openPuzzle(start(), 0, 1);
    assertEquals("Q", ((TextView) again.view.findViewById(typed)).getText().toString());

    // Writes a grid serial "Q" for puzzle 02 before it is opened; it does not match the grid's
    // shape, so loading must reject it.
    activity.getSharedPreferences(game.seed.substring(0, 8) + "02", 0).edit().putString("userGridSerial", "Q").commit();
    GameFragment damaged = openPuzzle(start(), 0, 2);
    // Looks the fragment up again through the activity instead of using the one openPuzzle
    // returned.
    damaged = game(damaged.activity);
    // Every letter cell must load empty in both the user grid and the view.
    for (int[] at : letters(damaged)) {
      assertEquals('.', damaged.grid.userGrid[at[0]][at[1]]);
      assertEquals("", cell(damaged, at[0], at[1]).getText().toString());
    }
  }

  /** Time spent in the background is not counted as play time. */
  @Test
  public void theStopwatchStopsWhileTheAppIsInTheBackground() {
    // Built with a controller rather than start(), so the test can move the activity through
    // pause, stop, start and resume.
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    idle();
    GameFragment game = openPuzzle(controller.get(), 0, 1);
    wait(5000);
    // Elapsed play time is the current clock minus the stopwatch base.
    long played = SystemClock.elapsedRealtime() - game.stopwatch.getBase();
    controller.pause().stop();
    // If the minute spent stopped were counted, the result would grow by about 60000 ms.
    wait(60000);
    controller.start().resume();
    idle();
    assertTrue(game.timerRunning);
    // Allows 1000 ms of slack, so the minute in the background must be left out of the time on
    // resume.
    assertEquals(played, SystemClock.elapsedRealtime() - game.stopwatch.getBase(), 1000);
  }

  @Test
  public void tapsSelectWordsAndTheKeyboardTypesMovesAndDeletes() {
    GameFragment game = openPuzzle(start(), 0, 3);
    int[] at = crossing(game);
    TextView crossing = cell(game, at[0], at[1]);
    // The first tap selects the cell; if it chose the down word, a second tap on the same cell
    // switches to across.
    crossing.performClick();
    if (!game.grid.horizontal) {
      crossing.performClick();
    }
    assertTrue(game.grid.horizontal);
    // A tap on the cell that is already selected switches the direction.
    crossing.performClick();
    assertFalse(game.grid.horizontal);
    for (int id : game.highlightedCellIds) {
      // With the down word chosen, every highlighted cell shares the tapped cell's column, id %
      // 1000 - 1.
      assertEquals(at[1], id % 1000 - 1);
    }
    // The orientation button switches back to across and sets the across tag.
    game.orientationButton.performClick();
    assertTrue(game.grid.horizontal);
    assertEquals("KEY_ORIENTATION_H", game.orientationButton.getTag());

    List<Integer> word = game.highlightedCellIds;
    // The first two cells of the across word, in the order of the highlight list.
    TextView first = game.view.findViewById(word.get(0));
    TextView second = game.view.findViewById(word.get(1));
    // Filling the second cell first means that, with skip-filled on by default, typing B in the
    // first cell jumps past the filled second cell.
    second.performClick();
    press(game, "A");
    first.performClick();
    press(game, "B");
    assertNotSame(second, game.selectedCell);
    assertEquals("B", first.getText().toString());

    // Turns skip-filled off, so the next letter moves to the adjacent cell even when that cell is
    // filled.
    click(gameMenu(game), R.id.btn_skip_filled);
    first.performClick();
    // Makes sure the word is across again before typing.
    if (!game.grid.horizontal) {
      game.orientationButton.performClick();
    }
    press(game, "C");
    assertSame(second, game.selectedCell);
    // Backspace on a filled cell clears it and stays there; on an empty cell it moves back one
    // cell and clears that cell.
    press(game, "KEY_BACKSPACE");
    assertEquals("", second.getText().toString());
    assertSame(second, game.selectedCell);
    press(game, "KEY_BACKSPACE");
    assertSame(first, game.selectedCell);
    assertEquals("", first.getText().toString());

    // KEY_NEXT moves the selection to a cell outside the current word.
    press(game, "KEY_NEXT");
    assertFalse(word.contains(game.selectedCell.getId()));
  }

  @Test
  public void checkingShowsErrorsAndAFullGridEndsThePuzzle() {
    MainActivity activity = start();
    SharedPreferences list = activity.getSharedPreferences("dailyPuzzlesList", 0);
    // An entry far older than the seven kept days, given progress, so that opening a puzzle prunes
    // it.
    list.edit().putString("dailyPuzzlesList", "2001010101,").commit();
    activity.getSharedPreferences("2001010101", 0).edit().putInt("percent", 40).commit();
    GameFragment game = openPuzzle(activity, 1, 4);
    // Opening the puzzle pruned the old seed: its percent is gone and the list is empty.
    assertEquals(0, activity.getSharedPreferences("2001010101", 0).getInt("percent", 0));
    assertEquals("", list.getString("dailyPuzzlesList", null));

    // Turns on autoCheckGrid, so a wrong letter gets the wrong-text colour as soon as it is typed.
    click(gameMenu(game), R.id.btn_show_errors);
    TextView selected = game.selectedCell;
    // Row and column are decoded from the view id, as in the class overview.
    char answer = game.grid.solution[selected.getId() / 1000 - 1][selected.getId() % 1000 - 1];
    // Types a letter that is sure to be wrong: Z, unless the answer is Z, in which case Y.
    press(game, answer == 'Z' ? "Y" : "Z");
    assertEquals(activity.getColor(R.color.cellWrongTextColor), selected.getCurrentTextColor());

    // Reselects the cell because typing moved the selection on, then overwrites the wrong letter
    // with the answer.
    selected.performClick();
    press(game, "" + answer);
    // Filling the last empty cell ends the puzzle: the end menu shows and percent 100 is saved at
    // once.
    solve(game);
    assertTrue(game.endMenuWindow.isShowing());
    assertEquals(100, activity.getSharedPreferences(game.seed, 0).getInt("percent", 0));
    wait(1500);
    // The seed reaches the list only after the delayed write has run.
    assertEquals(game.seed + ",", list.getString("dailyPuzzlesList", null));

    click(game.endMenuWindow, R.id.btn_play);
    // day2 is day index 1, the day this puzzle was opened from, so its puzzle 4 now lists 100%.
    click(popup(), R.id.day2);
    assertEquals("Puzzle #4 100%", text(popup().getContentView(), R.id.puzzle4));
  }

  @Test
  public void theGameMenuTogglesSettingsAndResetsOrQuits() {
    MainActivity activity = start();
    GameFragment game = openPuzzle(activity, 0, 5);
    // Opening a puzzle records the time of an interstitial ad.
    assertTrue(activity.lastInterstitialTime > 0);
    PopupWindow menu = gameMenu(game);
    // Each toggle closes the menu and saves the new value: showStopwatch and skipFilled go from
    // true to false, autoCheckGrid from false to true.
    click(menu, R.id.btn_stopwatch);
    assertFalse(menu.isShowing());
    assertEquals(View.GONE, game.stopwatch.getVisibility());
    assertEquals("Stopwatch hidden", snackbar(game.view));
    SharedPreferences settings = activity.getSharedPreferences("LOGICAL_CW_settings", 0);
    assertFalse(settings.getBoolean("showStopwatch", true));
    click(gameMenu(game), R.id.btn_skip_filled);
    assertFalse(settings.getBoolean("skipFilled", true));
    click(gameMenu(game), R.id.btn_show_errors);
    assertTrue(settings.getBoolean("autoCheckGrid", false));

    // Rate me opens the activity's email feedback popup, and no thanks then closes it.
    click(gameMenu(game), R.id.btn_rate_me);
    assertSame(activity.emailFeedbackPopup, popup());
    click(popup(), R.id.btn_no_thanks);
    menu = gameMenu(game);
    click(menu, R.id.btn_back);
    assertFalse(menu.isShowing());

    press(game, "Q");
    // Reset asks first; yes replaces the fragment with a new one for the same seed whose saved
    // grid no longer holds the Q.
    click(gameMenu(game), R.id.btn_reset);
    assertEquals("Clear this puzzle and start over?", message());
    answer(true);
    GameFragment fresh = game(activity);
    assertNotSame(game, fresh);
    assertEquals(game.seed, fresh.seed);
    assertFalse(activity.getSharedPreferences(game.seed, 0).getString("userGridSerial", "").contains("Q"));

    click(gameMenu(fresh), R.id.btn_quit);
    // Declining to quit leaves the same fragment on stage.
    answer(false);
    assertSame(fresh, game(activity));
    click(gameMenu(fresh), R.id.btn_quit);
    // Accepting puts the initial menu fragment back in the stage container.
    answer(true);
    assertSame(activity.initialMenuFragment, activity.getSupportFragmentManager().findFragmentById(R.id.main_activity_stage));
  }

  @Test
  public void revealOffersAnAdThenRevealsALetterAWordOrTheGrid() {
    MainActivity activity = start();
    GameFragment game = openPuzzle(activity, 2, 6);
    // The first reveal offers a video; accepting records a reward time and opens the reveal popup.
    click(gameMenu(game), R.id.btn_reveal);
    assertEquals("Watch a short video to reveal a hint?", message());
    answer(true);
    assertTrue(activity.lastRewardedTime > 0);
    PopupWindow reveal = popup();
    assertSame(game.revealWindow, reveal);
    TextView selected = game.selectedCell;
    int id = selected.getId();
    // Reveal letter closes the popup and writes the solution letter into the selected cell.
    click(reveal, R.id.btn_reveal_letter);
    assertFalse(reveal.isShowing());
    assertEquals("" + game.grid.solution[id / 1000 - 1][id % 1000 - 1], selected.getText().toString());

    // Clears the dialog record, so the null check proves the second reveal opened its popup with
    // no ad offer.
    ShadowDialog.reset();
    click(gameMenu(game), R.id.btn_reveal);
    assertNull(ShadowDialog.getLatestDialog());
    // Copied before the click, so the check does not depend on how the fragment's list changes
    // afterwards.
    List<Integer> word = new ArrayList<>(game.highlightedCellIds);
    click(popup(), R.id.btn_reveal_word);
    for (int cell : word) {
      assertEquals("" + game.grid.solution[cell / 1000 - 1][cell % 1000 - 1], ((TextView) game.view.findViewById(cell)).getText().toString());
    }
    click(gameMenu(game), R.id.btn_reveal);
    click(popup(), R.id.btn_back);
    assertFalse(game.revealWindow.isShowing());
    click(gameMenu(game), R.id.btn_reveal);
    click(popup(), R.id.btn_reveal_grid);
    // After revealing the grid both serialisations match, and the completed puzzle shows the end
    // menu.
    assertEquals(game.grid.gridToString(false), game.grid.gridToString(true));
    assertTrue(game.endMenuWindow.isShowing());
  }

  @Test
  public void theMagnifierShowsTheClueLarge() {
    // The magnifier popup shows the current clue text, and back closes it.
    GameFragment game = openPuzzle(start(), 3, 7);
    click(game.view, R.id.btnZoom);
    PopupWindow magnifier = popup();
    assertEquals(game.questionText.getText().toString(), text(magnifier.getContentView(), R.id.game_question_magnifier_text));
    click(magnifier, R.id.btn_back);
    assertFalse(magnifier.isShowing());
  }

  @Test
  public void theEndMenuShowsTheTimeAndLeadsOn() {
    MainActivity activity = start();
    GameFragment game = openPuzzle(activity, 4, 8);
    // Declining the first offer leaves reveal locked, so the second offer has to be accepted
    // before the grid can be revealed.
    click(gameMenu(game), R.id.btn_reveal);
    answer(false);
    click(gameMenu(game), R.id.btn_reveal);
    answer(true);
    click(popup(), R.id.btn_reveal_grid);
    PopupWindow end = game.endMenuWindow;
    View view = end.getContentView();
    assertEquals("Congratulations!", game.questionText.getText().toString());
    // The time label is the hourglass character followed by the stopwatch's current text.
    assertEquals("\u231B" + game.stopwatch.getText(), text(view, R.id.time));
    assertNotNull(view.findViewById(R.id.trophy).getAnimation());

    click(view, R.id.btn_share);
    assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    click(view, R.id.btn_more_games);
    assertEquals(MainActivity.DEVELOPER_PAGE, shadowOf(activity).getNextStartedActivity().getDataString());
    click(view, R.id.btn_achievements);
    assertEquals("Not available yet", snackbar(view));
    click(view, R.id.btn_reset);
    // Declining the reset keeps the finished puzzle and its end menu.
    answer(false);
    click(view, R.id.btn_rate_me);
    // Rate me hides the end menu before showing the feedback popup.
    assertFalse(end.isShowing());
    click(activity.emailFeedbackPopup, R.id.btn_no_thanks);

    // Once the puzzle is solved, the menu button shows the end menu again instead of the game
    // menu.
    click(game.view, R.id.btnMenu);
    assertTrue(end.isShowing());
    click(view, R.id.btn_back);
    assertFalse(end.isShowing());
    click(game.view, R.id.btnMenu);
    // Play returns to the initial menu and opens its day picker there.
    click(view, R.id.btn_play);
    assertSame(activity.initialMenuFragment, activity.getSupportFragmentManager().findFragmentById(R.id.main_activity_stage));
    assertSame(activity.initialMenuFragment.datePopup, popup());
  }
}
