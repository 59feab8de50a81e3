/*
 * Asks the activity whether to show an interstitial, then posts MenuPopupRunnable on the calling
 * thread's Handler after 1000 ms if it did, or with no delay otherwise.
 */
package app.crossword;

import android.os.Handler;
import android.view.View;

public class PostDelayedListener implements View.OnClickListener {

	public final GameFragment game;

	public PostDelayedListener(final GameFragment game) {
		this.game = game;
	}

	@Override
	public void onClick(final View view) {
		final int intDelay = game.activity.maybeShowInterstitial() ? 1000 : 0;
		final Handler handler = new Handler();
		handler.postDelayed(new MenuPopupRunnable(game), intDelay);
	}
}
