/*
 * Closes the feedback email popup and then sends the feedback email; when built with restart true
 * it also toggles the rate-me popup afterwards.
 */
package app.crossword;

import android.view.View;

import com.belredex.crossword.MainActivity;

public class MainCompleteListener implements View.OnClickListener {

	public final MainActivity activity;
	public final boolean restart;

	public MainCompleteListener(final MainActivity activity, final boolean restart) {
		this.activity = activity;
		this.restart = restart;
	}

	@Override
	public void onClick(final View view) {
		activity.dismissPopup(activity.emailFeedbackPopup, false);
		activity.sendFeedbackEmail();

		if ( restart ) {
			activity.toggleRateMePopup();
		}
	}
}
