package app.crossword;

/**
 * Runnable that closes both the game menu popup and the end-menu popup when run.
 */
public class DelayedRefreshListener implements Runnable {

	public final GameFragment game;

	public DelayedRefreshListener(final GameFragment game) {
		this.game = game;
	}

	@Override
	public void run() {
		game.activity.dismissPopup(game.menuWindow, false);
		game.activity.dismissPopup(game.endMenuWindow, false);
	}
}
