/*
 * Shows the in-game menu for a GameFragment, or the end menu once the puzzle is complete. On first
 * use it inflates the popup layout and sizes every button from the frame dimensions in
 * GameSettings. It also syncs the toggle buttons with the app's current flags, attaches the
 * listeners and stores the window in the fragment's menuWindow. Later runs reuse that window,
 * replay the reveal button's highlight and show it again.
 */
package app.crossword;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.google.android.material.button.MaterialButton;
import com.belredex.free.crossword.puzzles.R;

import app.util.Utils;

public class MenuPopupRunnable implements Runnable {

    public void run() {
        GameFragment gF = owner;
        // A fully solved grid (percent 100) gets the end menu instead of this one.
        if (gF.percent == 100) {
            gF.showEndMenu();
            return;
        }
        // Because of this null check, the layout, sizes and listeners are set up only on the first
        // call.
        if (gF.menuWindow == null) {
            LayoutInflater layoutInflater = (LayoutInflater)gF.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popView = layoutInflater.inflate(R.layout.popup_game_menu, null);

            // MATCH_PARENT in both directions lets the popup cover the whole stage.
            gF.menuWindow = new PopupWindow(
                    popView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            // Focusable so the popup receives key input, such as Back, while it is shown.
            gF.menuWindow.setFocusable(true);
            gF.menuWindow.setAnimationStyle(R.style.AnimationFade);

            // Outside touches dismiss the popup, and a background drawable is set alongside
            // because PopupWindow needs one to handle those touches on older platform versions.
            gF.menuWindow.setBackgroundDrawable(new ColorDrawable());
            gF.menuWindow.setOutsideTouchable(true);

            MaterialButton btnReveal    = popView.findViewById(R.id.btn_reveal);
            MaterialButton btnStopwatch = popView.findViewById(R.id.btn_stopwatch);
            MaterialButton btnRateMe    = popView.findViewById(R.id.btn_rate_me);
            MaterialButton btnSkipFilled= popView.findViewById(R.id.btn_skip_filled);
            MaterialButton btnAutoCheck = popView.findViewById(R.id.btn_show_errors);
            MaterialButton btnReset     = popView.findViewById(R.id.btn_reset);
            MaterialButton btnQuit      = popView.findViewById(R.id.btn_quit);
            MaterialButton btnBack      = popView.findViewById(R.id.btn_back);

            // padding, icon and text sizes scale with the screen dimensions
            double width = GameSettings.frameWidth;
            // The frame dimension fills all four leading scaleSize arguments. Only the factor
            // differs: 0.2 of the width for the left padding, and 0.055 and 0.03 of the height for
            // icon and text size.
            int horizPadding = (int) Utils.scaleSize(width, width, width, width, 0.2);
            double height = GameSettings.frameHeight;
            int vertHeight = (int) Utils.scaleSize(height, height, height, height, 0.055);
            int textSize = (int) Utils.scaleSize(height, height, height, height, 0.03);

            // Padding is applied on the left only, which indents icon and label together.
            btnReveal.setPadding(horizPadding, 0, 0, 0);
            btnReveal.setIconSize(vertHeight);
            btnReveal.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            btnStopwatch.setPadding(horizPadding, 0, 0, 0);
            btnStopwatch.setIconSize(vertHeight);
            btnStopwatch.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            btnRateMe.setPadding(horizPadding, 0, 0, 0);
            btnRateMe.setIconSize(vertHeight);
            btnRateMe.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            btnSkipFilled.setPadding(horizPadding, 0, 0, 0);
            btnSkipFilled.setIconSize(vertHeight);
            btnSkipFilled.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            btnAutoCheck.setPadding(horizPadding, 0, 0, 0);
            btnAutoCheck.setIconSize(vertHeight);
            btnAutoCheck.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            btnReset.setPadding(horizPadding, 0, 0, 0);
            btnReset.setIconSize(vertHeight);
            btnReset.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            btnQuit.setPadding(horizPadding, 0, 0, 0);
            btnQuit.setIconSize(vertHeight);
            btnQuit.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            btnBack.setPadding(horizPadding, 0, 0, 0);
            btnBack.setIconSize(vertHeight);
            btnBack.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            btnReveal.setOnClickListener(new RewardedHintListener(gF));
            // Each toggle takes its initial state from the app's flag before its listener is
            // attached, and that listener also receives the button.
            gF.activity.setButtonState(btnStopwatch, gF.activity.app.showStopwatch);
            btnStopwatch.setOnClickListener(new StopwatchToggleListener(gF, btnStopwatch));

            btnRateMe.setOnClickListener(new CloseMenuListener(gF));
            gF.activity.setButtonState(btnSkipFilled, gF.activity.app.skipFilled);
            btnSkipFilled.setOnClickListener(new SkipFilledToggleListener(gF, btnSkipFilled));
            gF.activity.setButtonState(btnAutoCheck, gF.activity.app.autoCheckGrid);
            btnAutoCheck.setOnClickListener(new AutoCheckToggleListener(gF, btnAutoCheck));

            btnReset.setOnClickListener(new BoundClickListener(gF));
            btnQuit.setOnClickListener(new ResumeListener(gF));
            btnBack.setOnClickListener(new CheckAnswerListener(gF));
        }

        // The button is looked up from the content view because the local from the creation branch
        // is out of scope on later runs.
        MaterialButton btnReveal = gF.menuWindow.getContentView().findViewById(R.id.btn_reveal);
        btnReveal.startAnimation(gF.highlightAnimation);

        // NO_GRAVITY makes 0,0 the top-left of the window that holds the main stage view.
        gF.menuWindow.showAtLocation((View) gF.activity.findViewById(R.id.main_activity_stage), Gravity.NO_GRAVITY, 0, 0);
    }
    /**
     * The fragment whose menu state this runnable reads and changes.
     */
    public final GameFragment owner;
    public MenuPopupRunnable(GameFragment owner_)
    {
        owner 	= owner_;
    }

}
