/*
 * Closes the feedback email popup without sending anything; with restart true it then toggles the
 * rate-me popup, unlike MainCompleteListener, which also sends the email.
 */
package app.crossword;

import android.view.View;

import com.belredex.crossword.MainActivity;

public class PuzzleSwitchListener implements View.OnClickListener {

	public final MainActivity activity;
	public final boolean restart;

	public PuzzleSwitchListener(final MainActivity activity, final boolean restart) {
		this.activity = activity;
		this.restart = restart;
	}

	@Override
	public void onClick(final View view) {
		activity.dismissPopup(activity.emailFeedbackPopup, false);

		if ( restart ) {
			activity.toggleRateMePopup();
		}
	}
}
