package app.crossword;

import android.view.View;

/**
 * Requests the opinion popup with false and closes the hint window.
 */
public class CloseMenuListener implements View.OnClickListener {
  public final GameFragment fragment;

  public CloseMenuListener(GameFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.activity.showOpinionPopup(false);
    fragment.activity.dismissPopup(fragment.hintWindow, false);
  }
}
