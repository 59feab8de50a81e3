/*
 * Handles keyboard keys by their view tags: KEY_NEXT moves to the next word, the orientation
 * button switches direction and reselects the word, KEY_BACKSPACE clears, and any other tag types
 * its first letter uppercased. Apart from KEY_NEXT, nothing happens while no cell is selected.
 */
package app.crossword;

import android.view.View;

import java.util.Locale;

import app.util.Utils;

public class KeyboardListener implements View.OnClickListener {

	public final GameFragment game;

	public KeyboardListener(final GameFragment game) {
		this.game = game;
	}

	@Override
	public void onClick(final View view) {
		char c;
		final String strTag = Utils.builderOf("").append(view.getTag()).toString();

		if ( "KEY_NEXT".equals(strTag) ) {
			game.selectNextWord();
		}
		else if ( (game.selectedCell != null) && (view == game.orientationButton) ) {
			if ( "KEY_ORIENTATION_H".equals(strTag) ) {
				game.updateOrientationButton(false);
			}
			else {
				game.updateOrientationButton(true);
			}
			if ( game.selectedCell.isEnabled() ) {
				GameFragment.selectWord(game, game.selectedCell);
			}
		}
		else if ( game.selectedCell != null ) {
			if ( "KEY_BACKSPACE".equals(strTag) ) {
				// An already empty cell first steps back one cell along the direction; id 3005
				// across gives 3004 if solution[2][3] is a letter, while column 1 becomes 0 and
				// nothing moves.
				if ( "".equals(Utils.builderOf("").append(game.selectedCell.getText()).toString()) ) {
					// cell ids are row * 1000 + column, both starting at 1
					final int intId = game.selectedCell.getId();
					int intRow = intId / 1000;
					int intCol = intId % 1000;
					if ( game.grid.horizontal ) {
						intCol--;
					}
					else {
						intRow--;
					}
					int intPrevId = 0;
					if ( intRow > 0 && intCol > 0 && game.grid.solution[intRow - 1][intCol - 1] != '.' ) {
						intPrevId = intRow * 1000 + intCol;
					}
					if ( intPrevId > 0 ) {
						game.view.findViewById(intPrevId).performClick();
					}
				}
				// This reads game.selectedCell after any click above, so it clears whichever cell
				// is selected at that point.
				game.grid.setCell(game.selectedCell.getId(), '.');
				game.selectedCell.setText("");
			}
			else {
				c = view.getTag().toString().toUpperCase(Locale.US).charAt(0);
				game.grid.setCell(game.selectedCell.getId(), c);
				game.selectedCell.setText("" + c);
				game.jumpToEmptyCell();
			}
		}
	}
}
