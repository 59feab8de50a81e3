/*
 * Used on the main menu's play button; it calls the menu's showDatePicker, which builds the popup
 * on first use.
 */
package app.crossword;

import android.view.View;

public class ShowDatePickerListener implements View.OnClickListener {
  public final InitialMenuFragment menu;

  public ShowDatePickerListener(InitialMenuFragment menu) {
    this.menu = menu;
  }

  @Override
  public void onClick(View view) {
    menu.showDatePicker();
  }
}
