/*
 * Opens the main menu's settings popup. It builds the popup on the first click and stores it in
 * menu.settingsPopup, so later clicks only show it again. The build sizes the title and buttons
 * from the menu's cached frame size, sets the notification button's state from
 * app.showNotification, and attaches a listener to each button. Every listener receives the menu,
 * and the notification listener also receives its button and the popup view.
 */
package app.crossword;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.belredex.free.crossword.puzzles.R;

public class ShowSettingsListener implements View.OnClickListener {
  public final InitialMenuFragment menu;

  public ShowSettingsListener(InitialMenuFragment menu) {
    this.menu = menu;
  }

  @Override
  public void onClick(View view) {
    // Because of this null check the build runs once per menu fragment, so the button sizes and
    // the notification button's initial state are set only at that first build.
    if (menu.settingsPopup == null) {
      LayoutInflater layoutInflater = (LayoutInflater) menu.getActivity().getSystemService(
        Context.LAYOUT_INFLATER_SERVICE);
            
      View runnablePopupView = layoutInflater.inflate(
        R.layout.popup_initial_menu_settings, null);

      // Full-screen popup, matched to the parent size in both directions.
      menu.settingsPopup = new PopupWindow(runnablePopupView,
        WindowManager.LayoutParams.MATCH_PARENT,
        WindowManager.LayoutParams.MATCH_PARENT);

      // Set popup styling
      menu.settingsPopup.setFocusable(true);
      menu.settingsPopup.setAnimationStyle(R.style.AnimationFade);
      menu.settingsPopup.setBackgroundDrawable(new ColorDrawable());
      menu.settingsPopup.setOutsideTouchable(true);

      TextView allSettingsLabel = (TextView) runnablePopupView
        .findViewById(R.id.initial_menu_settings_title);
      TextView versionName = (TextView) runnablePopupView
        .findViewById(R.id.initial_menu_settings_version_name);
      MaterialButton rateMeButton = (MaterialButton) runnablePopupView
        .findViewById(R.id.btn_rate_me_settings);
      MaterialButton notificationToggleButton = (MaterialButton) runnablePopupView
        .findViewById(R.id.btn_notification_settings);
      MaterialButton privacyButton = (MaterialButton) runnablePopupView
        .findViewById(R.id.btn_privacy_settings);
      MaterialButton closeSettingsButton = (MaterialButton) runnablePopupView
        .findViewById(R.id.btn_back);

      // Padding is 25% of the frame width; icons are 5.5% and text 3% of the frame height, and the
      // title uses 6%. For example, a 1080 x 1920 frame gives 270 px padding, 105 px icons (105.6
      // truncated), 57 px text (57.6 truncated) and a 115 px title.
      int buttonEndPadding = (int) (0.25 * menu.getFrameWidth());
      int buttonIconSize = (int) (0.055 * menu.getFrameHeight());
      int textSize = (int) (0.03 * menu.getFrameHeight());

      allSettingsLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
        (int) (0.06 * menu.getFrameHeight()));
      notificationToggleButton.setPadding(buttonEndPadding, 0, 0, 0);
      notificationToggleButton.setIconSize(buttonIconSize);
      notificationToggleButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                    
      rateMeButton.setPadding(buttonEndPadding, 0, 0, 0);
      rateMeButton.setIconSize(buttonIconSize);
      rateMeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

      privacyButton.setPadding(buttonEndPadding, 0, 0, 0);
      privacyButton.setIconSize(buttonIconSize);
      privacyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

      closeSettingsButton.setPadding(buttonEndPadding, 0, 0, 0);
      closeSettingsButton.setIconSize(buttonIconSize);
      closeSettingsButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
      
      // Shows the current notification setting before any click.
      menu.activity.setButtonState(notificationToggleButton,
        menu.activity.app.showNotification);

      // Unlike the other listeners, this one also gets the button and the popup view.
      notificationToggleButton.setOnClickListener(
        new NotificationToggleListener(
          ShowSettingsListener.this.menu,
          notificationToggleButton,
          runnablePopupView));

      rateMeButton.setOnClickListener(new HideHintListener(ShowSettingsListener.this.menu));

      privacyButton.setOnClickListener(new ShareLinkListener(ShowSettingsListener.this.menu));

      closeSettingsButton.setOnClickListener(new DismissListener(ShowSettingsListener.this.menu));
      versionName.setText("v1.2.18");
    }

    // Runs on every click, anchored at the origin of the activity's stage view.
    menu.settingsPopup.showAtLocation((View) menu.activity.findViewById(R.id.main_activity_stage),
      Gravity.NO_GRAVITY, 0, 0);
  }
}
