/*
 * Tick listener that keeps no state and does nothing on a tick; the game passed to its constructor
 * is not stored.
 */
package app.crossword;

import android.widget.Chronometer;

public class ChronometerListener implements Chronometer.OnChronometerTickListener {

	public ChronometerListener(final GameFragment game) {
	}

	@Override
	public void onChronometerTick(final Chronometer cArg) {
	}
}
