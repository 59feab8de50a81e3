/*
 * Game menu toggle for skipFilled: flips the shared flag and saves it, updates the button, closes
 * the menu with true, and shows an on or off snackbar.
 */
package app.crossword;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.belredex.free.crossword.puzzles.R;

public class SkipFilledToggleListener implements View.OnClickListener {
  public final GameFragment fragment;
  public final MaterialButton button;

  public SkipFilledToggleListener(GameFragment fragment, MaterialButton button) {
    this.fragment = fragment;
    this.button = button;
  }

  @Override
  public void onClick(View view) {
    GameSettings app = fragment.activity.app;
    // The ^= flips the field and yields the new value, so the saved value equals the field
    // afterwards.
    app.saveSetting("skipFilled", app.skipFilled ^= true);
    boolean skipFilled = app.skipFilled;
    fragment.activity.setButtonState(button, skipFilled);
    fragment.activity.dismissPopup(fragment.menuWindow, true);
    fragment.activity.showSnackbar(fragment.getView(),
      skipFilled ? fragment.getString(R.string.skip_filled_on) : fragment.getString(R.string.skip_filled_off));
  }
}
