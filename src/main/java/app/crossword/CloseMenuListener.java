package app.crossword;

import android.view.View;

/**
 * Requests the opinion popup with false and closes the game menu.
 */
public class CloseMenuListener implements View.OnClickListener {
  public final GameFragment fragment;

  public CloseMenuListener(GameFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.activity.showOpinionPopup(false);
    fragment.activity.dismissPopup(fragment.menuWindow, false);
  }
}
