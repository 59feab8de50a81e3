package app.crossword;

import android.view.View;

/**
 * Only closes the reveal popup and leaves the grid state unchanged.
 */
public class FillCurrentListener implements View.OnClickListener {

	public final GameFragment game;

	public FillCurrentListener(final GameFragment game) {
		this.game = game;
	}

	@Override
	public void onClick(final View view) {
		game.activity.dismissPopup(game.revealWindow, false);
	}
}
