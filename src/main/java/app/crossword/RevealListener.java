/*
 * Click handler on the initial menu that opens the developer page through the owner's activity.
 */
package app.crossword;

import android.view.View;

public class RevealListener implements View.OnClickListener {

	public final InitialMenuFragment owner;

	public RevealListener(final InitialMenuFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final View view) {
		owner.activity.openDeveloperPage();
	}
}
