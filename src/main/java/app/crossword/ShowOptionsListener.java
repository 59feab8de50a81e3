/*
 * Click handler that passes its activity to the static MainActivity.toggleRateMeFromStatic instead
 * of calling an instance method.
 */
package app.crossword;

import android.view.View;

import com.belredex.crossword.MainActivity;

public class ShowOptionsListener implements View.OnClickListener {

	public final MainActivity activity;

	public ShowOptionsListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		MainActivity.toggleRateMeFromStatic(activity);
	}
}
