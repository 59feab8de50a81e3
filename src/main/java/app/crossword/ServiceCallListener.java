package app.crossword;

import android.content.DialogInterface;

import com.belredex.crossword.MainActivity;

public class ServiceCallListener implements DialogInterface.OnClickListener {

	public final MainActivity activity;

	public ServiceCallListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int id) {
		// The activity hears of the reward and reveals the hint.
		activity.rewardedAd.show(activity, activity);
	}
}
