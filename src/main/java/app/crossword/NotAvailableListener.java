/*
 * Click handler that shows the not_available_yet string in a snackbar through the activity,
 * passing no view.
 */
package app.crossword;

import android.view.View;

import com.belredex.free.crossword.puzzles.R;

public class NotAvailableListener implements View.OnClickListener {

	public final InitialMenuFragment owner;

	public NotAvailableListener(final InitialMenuFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final View view) {
		owner.activity.showSnackbar(null, owner.getString(R.string.not_available_yet));
	}
}
