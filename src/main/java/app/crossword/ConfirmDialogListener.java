/*
 * Dialog button handler that restarts the game through GameFragment.restartGame, whatever button
 * id it receives.
 */
package app.crossword;

import android.content.DialogInterface;

public class ConfirmDialogListener implements DialogInterface.OnClickListener {

	public final GameFragment game;

	public ConfirmDialogListener(final GameFragment game) {
		this.game = game;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int id) {
		GameFragment.restartGame(game);
	}
}
