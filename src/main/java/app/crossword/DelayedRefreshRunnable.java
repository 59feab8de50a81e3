package app.crossword;

/**
 * Closes the game menu and end-menu popups, with the same effect as DelayedRefreshListener.
 */
public class DelayedRefreshRunnable implements Runnable {

	public final GameFragment game;

	public DelayedRefreshRunnable(final GameFragment game) {
		this.game = game;
	}

	@Override
	public void run() {
		game.activity.dismissPopup(game.menuWindow, false);
		game.activity.dismissPopup(game.endMenuWindow, false);
	}
}
