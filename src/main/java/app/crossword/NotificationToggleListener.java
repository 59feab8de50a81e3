/*
 * Flips the notification setting from the initial menu, saves it, and then updates the button
 * state, a snackbar message and LogicalNotification to match.
 */
package app.crossword;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.belredex.crossword.LogicalNotification;
import com.belredex.free.crossword.puzzles.R;

public class NotificationToggleListener implements View.OnClickListener {

	public final InitialMenuFragment owner;
	public final MaterialButton button;
	public final View view;

	public NotificationToggleListener(final InitialMenuFragment owner, final MaterialButton button, final View view) {
		this.owner = owner;
		this.button = button;
		this.view = view;
	}

	@Override
	public void onClick(final View view) {
		// The assignment inverts showNotification and hands its new value to saveSetting, so
		// memory and storage hold the same value.
		owner.activity.app.saveSetting("showNotification", owner.activity.app.showNotification = !owner.activity.app.showNotification);
		final boolean buttonState = owner.activity.app.showNotification;
		owner.activity.setButtonState(button, buttonState);
		// Uses the view given to the constructor, not the clicked one, for the snackbar.
		owner.activity.showSnackbar(this.view, owner.getString(buttonState ? R.string.notifications_enabled : R.string.notifications_disabled));
		LogicalNotification.update(owner.activity);
	}
}
