/*
 * With a cell selected, reveals its letter and moves on to an empty cell; either way it then
 * closes the reveal popup and the game menu.
 */
package app.crossword;

import android.view.View;

public class ResetGridListener implements View.OnClickListener {

	public final GameFragment game;

	public ResetGridListener(final GameFragment game) {
		this.game = game;
	}

	@Override
	public void onClick(final View view) {
		if ( game.selectedCell != null ) {
			game.revealSelectedLetter();
			game.jumpToEmptyCell();
		}

		game.activity.dismissPopup(game.revealWindow, false);
		game.activity.dismissPopup(game.menuWindow, false);
	}
}
