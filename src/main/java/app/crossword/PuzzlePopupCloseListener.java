/*
 * Click handler for the puzzle popup's back button; it asks the activity to dismiss the menu's
 * current puzzlePopup with false.
 */
package app.crossword;

import android.view.View;

public class PuzzlePopupCloseListener implements View.OnClickListener {
  public final InitialMenuFragment menu;

  public PuzzlePopupCloseListener(InitialMenuFragment menu) {
    this.menu = menu;
  }

  @Override
  public void onClick(View view) {
    menu.activity.dismissPopup(menu.puzzlePopup, false);
  }
}
