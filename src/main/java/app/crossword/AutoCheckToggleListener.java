/*
 * Click handler for the game menu's error-checking toggle: it flips the shared autoCheckGrid flag
 * and saves it, refreshes the button, calls the fragment's grid check with the new value, closes
 * the menu and shows an on or off snackbar.
 */
package app.crossword;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.belredex.free.crossword.puzzles.R;

public class AutoCheckToggleListener implements View.OnClickListener {
  public final GameFragment fragment;
  public final MaterialButton button;

  public AutoCheckToggleListener(GameFragment fragment, MaterialButton button) {
    this.fragment = fragment;
    this.button = button;
  }

  @Override
  public void onClick(View view) {
    GameSettings app = fragment.activity.app;
    // The compound ^= flips the field first and yields the new value, so the flipped value is both
    // stored and saved.
    app.saveSetting("autoCheckGrid", app.autoCheckGrid ^= true);

    boolean autoCheckGrid = app.autoCheckGrid;

    fragment.activity.setButtonState(button, autoCheckGrid);
    fragment.checkGrid(fragment.activity.app.autoCheckGrid);
    fragment.activity.dismissPopup(fragment.menuWindow, true);
    fragment.activity.showSnackbar(fragment.getView(),
      autoCheckGrid ? fragment.getString(R.string.show_errors_on) : fragment.getString(R.string.show_errors_off));
  }
}
