/*
 * Shows the current clue text in a full-screen popup. The popup is built on the first click and
 * kept in game.magnifierWindow; later clicks reuse it and only refresh its text. Its sizes come
 * from GameSettings.frameHeight and frameWidth at that first build, so those must be set
 * beforehand, and later changes do not resize it. Its back button closes it through
 * ToggleDirectionListener.
 */
package app.crossword;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.belredex.free.crossword.puzzles.R;

import app.util.Utils;

public class MagnifierListener implements View.OnClickListener {

	public final GameFragment game;

	public MagnifierListener(final GameFragment game) {
		this.game = game;
	}

	@Override
	public void onClick(final View view) {
		if ( game.magnifierWindow == null ) {
			final LayoutInflater inflater = (LayoutInflater) game.activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			final View popupView = inflater.inflate(R.layout.popup_game_question_magnifier, null);

			game.magnifierWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			game.magnifierWindow.setFocusable(true);
			game.magnifierWindow.setAnimationStyle(R.style.AnimationFade);
			// On PopupWindow a background drawable is what lets the focusable popup close on
			// outside touches and the back key.
			game.magnifierWindow.setBackgroundDrawable(new ColorDrawable());
			game.magnifierWindow.setOutsideTouchable(true);

			final MaterialButton backButton = popupView.findViewById(R.id.btn_back);
			final TextView textView = popupView.findViewById(R.id.game_question_magnifier_text);
			// All four scale arguments are the same setting. Title and icon use the 0.055 factor
			// of frameHeight, the button text uses 0.03, and the icon margin uses 0.25 of frameWidth.
			final int intTitleTextSize = (int) Utils.scaleSize(GameSettings.frameHeight, GameSettings.frameHeight, GameSettings.frameHeight, GameSettings.frameHeight, 0.055);
			final int intIconMarginSize = (int) Utils.scaleSize(GameSettings.frameWidth, GameSettings.frameWidth, GameSettings.frameWidth, GameSettings.frameWidth, 0.25);
			final int intIconSize = (int) Utils.scaleSize(GameSettings.frameHeight, GameSettings.frameHeight, GameSettings.frameHeight, GameSettings.frameHeight, 0.055);
			final int intTextSize = (int) Utils.scaleSize(GameSettings.frameHeight, GameSettings.frameHeight, GameSettings.frameHeight, GameSettings.frameHeight, 0.03);

			// The px unit applies the scaled number as is, without the sp scaling that
			// setTextSize(float) uses.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, intTitleTextSize);

			backButton.setPadding(intIconMarginSize, 0, 0, 0);
			backButton.setIconSize(intIconSize);
			backButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, intTextSize);
			backButton.setOnClickListener(new ToggleDirectionListener(game));
		}

		// Runs on every click, since the reused popup would otherwise still show an earlier clue.
		final View contentView = game.magnifierWindow.getContentView();
		((TextView) contentView.findViewById(R.id.game_question_magnifier_text)).setText(game.questionText.getText());

		// Shown with no gravity at offset 0,0 over the stage view; with MATCH_PARENT sizes it
		// covers that window.
		game.magnifierWindow.showAtLocation((View) game.activity.findViewById(R.id.main_activity_stage), Gravity.NO_GRAVITY, 0, 0);
	}
}
