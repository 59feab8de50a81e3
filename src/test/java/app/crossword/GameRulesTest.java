package app.crossword;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import com.belredex.crossword.MainActivity;
import com.belredex.free.crossword.puzzles.R;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the game rests on: words, puzzle data, moving, checking and loading. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest extends AppTest {

  @Test
  public void wordsAreFoundAlongTheDirectionAndASecondTapTurns() {
    CrosswordGrid grid = new CrosswordGrid(start(), "2026010101");
    grid.size = 5;
    grid.solution = new char[][]{"CAT..".toCharArray(), "A.O..".toCharArray(), "RUN..".toCharArray(),
        ".....".toCharArray(), ".....".toCharArray()};
    assertEquals(Arrays.asList(1001, 1002, 1003), grid.findWordCells(1002));
    assertEquals("CAT", grid.currentWord);
    // Down from A is a single letter, so the turn falls back to across.
    assertEquals(Arrays.asList(1001, 1002, 1003), grid.findWordCells(1002));
    assertTrue(grid.horizontal);
    grid.findWordCells(3003);
    assertEquals("RUN", grid.currentWord);
    assertEquals(Arrays.asList(1003, 2003, 3003), grid.findWordCells(3003));
    assertEquals("TON", grid.currentWord);
    assertFalse(grid.horizontal);
  }

  @Test
  public void puzzleDataDropsCommasAndSkipsMalformedClues() {
    StringBuilder text = new StringBuilder("A,B\n");
    for (int row = 1; row < 13; row++) {
      text.append(".\n");
    }
    text.append("AB|,|First\nAB|,|Second\nno separator\nX|,|Y|,|Z\n");
    PuzzleData data = new PuzzleData(13, text.toString());
    assertArrayEquals("AB".toCharArray(), data.grid[0]);
    assertEquals(1, data.clues.size());
    assertEquals("Second", data.clues.get("AB"));
  }

  @Test
  public void aMissingDayGivesAnEmptyPuzzleAndAMissingMonthNone() {
    MainActivity activity = start();
    DailyPuzzle missingDay = new DailyPuzzle(activity, "2026010109");
    assertEquals(0, missingDay.grid2[0].length);
    assertTrue(missingDay.clues2.isEmpty());
    assertNull(new DailyPuzzle(activity, "2026130101").grid2);
  }

  /** The build's month files: the first and last day of every month, puzzles 1-8. */
  @Test
  public void everyMonthHasValidPuzzlesOnItsFirstAndLastDay() {
    MainActivity activity = start();
    for (int month = 1; month <= 12; month++) {
      for (String day : new String[]{"01", "31"}) {
        for (int puzzle = 1; puzzle <= 8; puzzle++) {
          DailyPuzzle daily = new DailyPuzzle(activity, String.format("2026%02d%s%02d", month, day, puzzle));
          char[][] grid = daily.grid2;
          for (int r = 0; r < 13; r++) {
            assertEquals(13, grid[r].length);
            for (int c = 0; c < 13; c++) {
              if (grid[r][c] != '.') {
                String across = run(grid, r, c, 0, 1), down = run(grid, r, c, 1, 0);
                assertTrue(across.length() > 1 || down.length() > 1);
                for (String word : new String[]{across, down}) {
                  assertTrue(word, word.length() < 2 || daily.clues2.containsKey(word));
                }
              }
            }
          }
        }
      }
    }
  }

  private static String run(char[][] grid, int r, int c, int dr, int dc) {
    while (r - dr >= 0 && c - dc >= 0 && grid[r - dr][c - dc] != '.') {
      r -= dr;
      c -= dc;
    }
    StringBuilder word = new StringBuilder();
    for (; r < 13 && c < 13 && grid[r][c] != '.'; r += dr, c += dc) {
      word.append(grid[r][c]);
    }
    return word.toString();
  }

  @Test
  public void typingTheLastEmptyCellWrapsToTheFirstOne() {
    GameFragment game = openPuzzle(start(), 0, 1);
    List<int[]> letters = GameTest.letters(game);
    int[] first = letters.get(0), last = letters.get(letters.size() - 1);
    for (int[] at : letters.subList(1, letters.size() - 1)) {
      game.grid.setCell(game.grid.cellKey(at[0], at[1]), 'Q');
    }
    cell(game, last[0], last[1]).performClick();
    press(game, "Q");
    assertSame(cell(game, first[0], first[1]), game.selectedCell);
  }

  /** The walk goes through every across word, then turns to the down words at the top left. */
  @Test
  public void nextWordWalksTheAcrossStartsThenTurnsDown() {
    GameFragment game = openPuzzle(start(), 0, 2);
    char[][] s = game.grid.solution;
    int previous = 0, presses = 0, starts = 0;
    for (int r = 0; r < 13; r++) {
      for (int c = 0; c < 12; c++) {
        starts += s[r][c] != '.' && s[r][c + 1] != '.' && (c == 0 || s[r][c - 1] == '.') ? 1 : 0;
      }
    }
    for (; game.grid.horizontal; presses++) {
      assertTrue(presses < 60);
      int id = game.selectedCell.getId(), r = id / 1000 - 1, c = id % 1000 - 1;
      assertTrue(id > previous);
      assertTrue((c == 0 || s[r][c - 1] == '.') && c < 12 && s[r][c + 1] != '.');
      previous = id;
      press(game, "KEY_NEXT");
    }
    assertEquals(starts, presses);
    assertEquals(1001, game.selectedCell.getId());
    assertTrue(game.highlightedCellIds.size() > 1);
    for (int id : game.highlightedCellIds) {
      assertEquals(1, id % 1000);
    }
  }

  @Test
  public void checkingCountsRightLettersAndOnlyAFullGridMarksErrors() {
    GameFragment game = openPuzzle(start(), 0, 3);
    List<int[]> letters = GameTest.letters(game);
    int[] wrong = letters.get(0);
    for (int[] at : letters.subList(0, letters.size() / 2)) {
      game.grid.setCell(game.grid.cellKey(at[0], at[1]), game.grid.solution[at[0]][at[1]]);
    }
    game.grid.setCell(game.grid.cellKey(wrong[0], wrong[1]), '#');
    assertFalse(game.checkGrid(false));
    assertEquals((letters.size() / 2 - 1) * 100 / letters.size(), game.percent);
    TextView wrongCell = cell(game, wrong[0], wrong[1]);
    int plain = game.activity.getColor(R.color.cellTextColor);
    assertEquals(plain, wrongCell.getCurrentTextColor());

    for (int[] at : letters.subList(letters.size() / 2, letters.size())) {
      game.grid.setCell(game.grid.cellKey(at[0], at[1]), game.grid.solution[at[0]][at[1]]);
    }
    assertFalse(game.checkGrid(false));
    assertEquals(game.activity.getColor(R.color.cellWrongTextColor), wrongCell.getCurrentTextColor());
    assertNull(game.endMenuWindow);
  }

  @Test
  public void aFinishedPuzzleReopensSolved() {
    MainActivity activity = start();
    String seed = activity.app.getRecentDates().get(0) + "04";
    activity.getSharedPreferences(seed, 0).edit().putInt("percent", 100).commit();
    GameFragment game = openPuzzle(activity, 0, 4);
    assertEquals(game.grid.gridToString(false), game.grid.gridToString(true));
    assertTrue(game.endMenuWindow.isShowing());
  }
}
