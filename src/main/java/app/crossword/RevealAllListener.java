/*
 * Reveals each highlighted cell by making it the selected cell and revealing its letter, then
 * selects the next word and closes the reveal and menu popups.
 */
package app.crossword;

import android.view.View;

public class RevealAllListener implements View.OnClickListener {

	public final GameFragment game;

	public RevealAllListener(final GameFragment game) {
		this.game = game;
	}

	@Override
	public void onClick(final View view) {
		for ( final int intKey : game.highlightedCellIds ) {
			game.selectedCell = game.view.findViewById(intKey);
			game.revealSelectedLetter();
		}

		game.selectNextWord();

		game.activity.dismissPopup(game.revealWindow, false);
		game.activity.dismissPopup(game.menuWindow, false);
	}
}
