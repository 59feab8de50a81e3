/*
 * Starts a game for the puzzle whose button was clicked. It builds a seed from the chosen day's
 * date entry and the button's two-digit number, passes it to a new GameFragment as the strSeed
 * argument, puts that fragment on the stage, and closes both popups.
 */
package app.crossword;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.belredex.free.crossword.puzzles.R;

public class PuzzleSelectListener implements View.OnClickListener {
  public final InitialMenuFragment menu;

  public PuzzleSelectListener(InitialMenuFragment menu) {
    this.menu = menu;
  }

  @Override
  public void onClick(View view) {
    // selectedDay was set by the day button clicked before this popup opened. For example, puzzle3
    // yields that day's entry followed by "03"; an id not matched below leaves the bare entry.
    String seedToUse = menu.activity.app.getRecentDates().get(menu.selectedDay);

    switch (view.getId()) {
      case R.id.puzzle1:
        seedToUse += "01";
        break;
      case R.id.puzzle2:
        seedToUse += "02";
        break;
      case R.id.puzzle3:
        seedToUse += "03";
        break;
      case R.id.puzzle4:
        seedToUse += "04";
        break;
      case R.id.puzzle5:
        seedToUse += "05";
        break;
      case R.id.puzzle6:
        seedToUse += "06";
        break;
      case R.id.puzzle7:
        seedToUse += "07";
        break;
      case R.id.puzzle8:
        seedToUse += "08";
        break;
    }

    Log.w("LOGICAL_CW", seedToUse);

    GameFragment gameFragment = new GameFragment();
    Bundle arguments = new Bundle();
    arguments.putString("strSeed", seedToUse);
    gameFragment.setArguments(arguments);
    menu.activity.setStageFragment(gameFragment);
    menu.activity.dismissPopup(menu.datePopup, false);
    menu.activity.dismissPopup(menu.puzzlePopup, true);
  }
}
