package app.crossword;

import android.view.View;

/**
 * Closes the magnifier window; it is the back button of MagnifierListener's popup.
 */
public class ToggleDirectionListener implements View.OnClickListener {

	public final GameFragment game;

	public ToggleDirectionListener(final GameFragment game) {
		this.game = game;
	}

	@Override
	public void onClick(final View view) {
		game.activity.dismissPopup(game.magnifierWindow, false);
	}
}
