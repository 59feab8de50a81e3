/*
 * Click handler that calls the activity's showOpinionPopup with true, where HideHintListener
 * passes false.
 */
package app.crossword;

import android.view.View;

import com.belredex.crossword.MainActivity;

public class ShowMenuListener implements View.OnClickListener {

	public final MainActivity activity;

	public ShowMenuListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		activity.showOpinionPopup(true);
	}
}
