package app.crossword;

/**
 * Closes the hint and end-menu popups, with the same effect as DelayedRefreshListener.
 */
public class DelayedRefreshRunnable implements Runnable {

	public final GameFragment game;

	public DelayedRefreshRunnable(final GameFragment game) {
		this.game = game;
	}

	@Override
	public void run() {
		game.activity.dismissPopup(game.hintWindow, false);
		game.activity.dismissPopup(game.endMenuWindow, false);
	}
}
