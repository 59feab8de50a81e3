/*
 * Click handler on the initial menu that calls the activity's showOpinionPopup with false.
 */
package app.crossword;

import android.view.View;

public class HideHintListener implements View.OnClickListener {

	public final InitialMenuFragment owner;

	public HideHintListener(final InitialMenuFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final View view) {
		owner.activity.showOpinionPopup(false);
	}
}
