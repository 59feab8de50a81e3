/*
 * Game menu toggle for the stopwatch: flips and saves showStopwatch, updates the button, shows or
 * hides the fragment's stopwatch view, closes the menu, and reports the new state in a snackbar.
 */
package app.crossword;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.belredex.free.crossword.puzzles.R;

public class StopwatchToggleListener implements View.OnClickListener {
  public final GameFragment fragment;
  public final MaterialButton button;

  public StopwatchToggleListener(GameFragment fragment, MaterialButton button) {
    this.fragment = fragment;
    this.button = button;
  }

  @Override
  public void onClick(View view) {
    GameSettings app = fragment.activity.app;
    // The ^= flips the field first, so the saved value and the field agree.
    app.saveSetting("showStopwatch", app.showStopwatch ^= true);
    boolean showStopwatch = app.showStopwatch;
    fragment.activity.setButtonState(button, showStopwatch);
    if (showStopwatch) {
      fragment.stopwatch.setVisibility(View.VISIBLE);
    } else {
      // GONE rather than INVISIBLE, so the hidden stopwatch takes up no layout space.
      fragment.stopwatch.setVisibility(View.GONE);
    }
    fragment.activity.dismissPopup(fragment.menuWindow, true);
    fragment.activity.showSnackbar(fragment.getView(),
      showStopwatch ? fragment.getString(R.string.stopwatch_on) : fragment.getString(R.string.stopwatch_off));
  }
}
