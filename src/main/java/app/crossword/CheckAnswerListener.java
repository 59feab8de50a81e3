package app.crossword;

import android.view.View;

/**
 * Closes the game menu popup and changes nothing else in the game.
 */
public class CheckAnswerListener implements View.OnClickListener {

	public final GameFragment game;

	public CheckAnswerListener(final GameFragment game) {
		this.game = game;
	}

	@Override
	public void onClick(final View view) {
		game.activity.dismissPopup(game.menuWindow, false);
	}
}
