/*
 * Reveals the whole grid by making each cell whose solution is not '.' the selected cell in turn
 * and revealing its letter, then saves with true and closes the reveal and menu popups.
 */
package app.crossword;

import android.view.View;

public class CheckGridListener implements View.OnClickListener {

	public final GameFragment game;

	public CheckGridListener(final GameFragment game) {
		this.game = game;
	}

	@Override
	public void onClick(final View view) {
		for ( int r = 0; r < game.grid.size; r++ ) {
			for ( int c = 0; c < game.grid.size; c++ ) {
				if ( game.grid.solution[r][c] != '.' ) {
					game.selectedCell = game.view.findViewById(game.grid.cellKey(r, c));
					game.revealSelectedLetter();
				}
			}
		}

		// The loop leaves the last letter cell selected, so the selection is cleared before
		// saving.
		game.selectedCell = null;
		game.saveGame(true);

		game.activity.dismissPopup(game.revealWindow, false);
		game.activity.dismissPopup(game.menuWindow, false);
	}
}
