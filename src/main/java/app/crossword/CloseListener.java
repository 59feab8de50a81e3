/*
 * Click handler used on the main menu's rate-me button; it calls the activity's showOpinionPopup
 * with false.
 */
package app.crossword;

import android.view.View;

public class CloseListener implements View.OnClickListener {
  public final InitialMenuFragment menu;

  public CloseListener(InitialMenuFragment menu) {
    this.menu = menu;
  }

  @Override
  public void onClick(View view) {
    menu.activity.showOpinionPopup(false);
  }
}
