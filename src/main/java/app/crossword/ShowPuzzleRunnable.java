/*
 * Runnable that asks the activity to schedule its startup popups when it runs.
 */
package app.crossword;

import com.belredex.crossword.MainActivity;

public class ShowPuzzleRunnable implements Runnable {

	public final MainActivity activity;

	public ShowPuzzleRunnable(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.scheduleStartupPopups();
	}
}
