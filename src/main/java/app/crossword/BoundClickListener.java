/*
 * Click handler that passes its game fragment and the clicked view to
 * GameFragment.showResetDialog.
 */
package app.crossword;

import android.view.View;

public class BoundClickListener implements View.OnClickListener {
  public final GameFragment fragment;

  public BoundClickListener(GameFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    GameFragment.showResetDialog(fragment, view);
  }
}
