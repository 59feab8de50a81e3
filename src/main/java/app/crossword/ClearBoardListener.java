/*
 * Click handler on the initial menu that asks the owner's activity to share the app.
 */
package app.crossword;

import android.view.View;

public class ClearBoardListener implements View.OnClickListener {

	public final InitialMenuFragment owner;

	public ClearBoardListener(final InitialMenuFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final View view) {
		owner.activity.shareApp();
	}
}
