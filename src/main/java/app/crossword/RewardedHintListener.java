/*
 * Hint button handler for the game menu: it either offers a rewarded ad in a yes or no dialog, or
 * reveals a hint straight away, and then closes the menu. The ad is offered only when an ad object
 * exists, reports that it is loaded, and more time has passed since lastRewardedTime than the
 * remote-config interval. In every other case revealHint(false) runs. Yes goes to
 * ServiceCallListener; No just closes the dialog.
 */
package app.crossword;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.belredex.crossword.MainActivity;
import com.belredex.free.crossword.puzzles.R;

import java.util.Calendar;

public class RewardedHintListener implements View.OnClickListener {
  public final GameFragment fragment;

  public RewardedHintListener(GameFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    MainActivity activity = fragment.activity;
    // For example, a last reward at 1,000,000 ms and now at 1,300,000 gives 300,000, which
    // qualifies only if the interval is strictly below it.
    long elapsed = Calendar.getInstance().getTimeInMillis() - activity.lastRewardedTime;
    RewardedAd rewardedAd = activity.rewardedAd;
    if (rewardedAd != null) {
      // Offer a rewarded ad only if one is loaded and the configured interval has passed
      if (rewardedAd.isLoaded()
          && elapsed > activity.remoteConfig.getLong(GameSettings.GameFlag.REWARDED_INTERVAL_IN_MS.key)) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String message = activity.getString(R.string.watch_rewarded);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.yes, new ServiceCallListener(activity));
        builder.setNegativeButton(android.R.string.no, null);
        AlertDialog dialog = builder.show();
        // These views exist only after show(), so the styling has to follow builder.show().
        TextView messageView = (TextView) dialog.findViewById(android.R.id.message);
        TextView positiveButton = (TextView) dialog.findViewById(android.R.id.button1);
        TextView negativeButton = (TextView) dialog.findViewById(android.R.id.button2);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
        positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        messageView.setTextColor(activity.getResources().getColor(R.color.cellTextColor));
      } else {
        activity.revealHint(false);
      }
    } else {
      activity.revealHint(false);
    }
    // Runs on every branch, so the game menu always closes.
    fragment.activity.dismissPopup(fragment.menuWindow, false);
  }
}
