package app.crossword;

import android.view.View;

/**
 * Closes the settings window, which MagnifierListener uses for its back button.
 */
public class ToggleDirectionListener implements View.OnClickListener {

	public final GameFragment game;

	public ToggleDirectionListener(final GameFragment game) {
		this.game = game;
	}

	@Override
	public void onClick(final View view) {
		game.activity.dismissPopup(game.settingsWindow, false);
	}
}
