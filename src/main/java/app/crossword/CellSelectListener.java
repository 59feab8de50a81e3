/*
 * Handles a tap on a grid cell: an enabled cell has its word selected through GameFragment and the
 * game saved, while a disabled cell is ignored.
 */
package app.crossword;

import android.view.View;
import android.widget.TextView;

public class CellSelectListener implements View.OnClickListener {

	public final GameFragment game;

	public CellSelectListener(final GameFragment game) {
		this.game = game;
	}

	@Override
	public void onClick(final View view) {
		final TextView cell = (TextView) view;
		if ( cell.isEnabled() ) {
			GameFragment.selectWord(game, cell);
			game.saveGame(false);
		}
	}
}
