package app.crossword;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import c.c.b.b.h.a.vg;

import com.belredex.crossword.MainActivity;
import com.belredex.free.crossword.puzzles.R;

import java.util.Calendar;

/**
 * Hint button. If a rewarded ad is loaded and the configured interval has passed, it asks whether
 * to watch one. Otherwise it reveals a hint directly.
 */
public class RewardedHintListener implements View.OnClickListener {
  public final GameFragment fragment;

  public RewardedHintListener(GameFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    MainActivity activity = fragment.activity;
    // Milliseconds since the last rewarded ad, measured on the wall clock.
    long elapsed = Calendar.getInstance().getTimeInMillis() - activity.lastRewardedTime;
    c.c.b.b.a.y.b_2 rewardedAd = activity.rewardedAd;
    if (rewardedAd != null) {
      // Offer a rewarded ad only if one is loaded and the configured interval has passed
      if (((vg) rewardedAd).a()
          && elapsed > activity.remoteConfig.c(AppData.ConfigKey.REWARDED_INTERVAL_IN_MS.key)) {
        b.b.k.g_2.a_2 builder = new b.b.k.g_2.a_2(activity);
        String message = activity.getString(R.string.watch_rewarded);
        builder.a.h = message;
        builder.c(android.R.string.yes, new WatchRewardedListener(activity));
        builder.b(android.R.string.no, null);
        b.b.k.q dialog = builder.d();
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
      // Without an ad object the hint is revealed at once.
      activity.revealHint(false);
    }
    // Runs on every branch, so the hint window always closes.
    fragment.activity.dismissPopup(fragment.hintWindow, false);
  }
}
