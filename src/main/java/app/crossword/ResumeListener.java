/*
 * Click handler that calls confirmExit on its game fragment, whatever view was clicked.
 */
package app.crossword;

import android.view.View;

public class ResumeListener implements View.OnClickListener {
  public final GameFragment fragment;

  public ResumeListener(GameFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.confirmExit();
  }
}
