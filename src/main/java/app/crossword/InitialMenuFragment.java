/*
 * Main menu screen: inflates its layout, sizes its buttons relative to the measured frame, and
 * wires click handlers, several of which are separate listener classes holding a reference back to
 * this fragment. Sizing depends on GameSettings.frameWidth and frameHeight, a static cache filled
 * from frameLimiter once it has a nonzero size, so bindViews runs again from a posted runnable and
 * on every resume. Play opens a date popup that is built once and then reused, listing the last
 * seven days. Choosing a day sets selectedDay and builds a fresh popup of eight puzzles for that
 * day, which PuzzleSelectListener and PuzzlePopupCloseListener read back through the public popup
 * fields.
 */
package app.crossword;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.belredex.crossword.MainActivity;
import com.belredex.free.crossword.puzzles.R;

import java.util.Calendar;

public class InitialMenuFragment extends BaseFragment {
  /**
   * Index 0 to 6 of the day button last clicked, where day1 (labelled today) is 0;
   * PuzzleSelectListener uses it to pick the matching entry of getRecentDates().
   */
  public int selectedDay;

  /**
   * Every lookup in bindViews goes through this view, so it must be inflated before bindViews
   * runs.
   */
  public View rootView;
  /**
   * Source of the size cached by getFrameWidth and getFrameHeight.
   */
  public LinearLayout frameLimiter;
  /**
   * Null until ShowSettingsListener builds it on the first settings click; after that it is
   * reused.
   */
  public PopupWindow settingsPopup;
  /**
   * Built on the first showDatePicker call and reused; PuzzleSelectListener dismisses it once a
   * puzzle is chosen.
   */
  public PopupWindow datePopup;
  /**
   * Null until the first day click; each later day click dismisses the old popup and builds a new
   * one.
   */
  public PopupWindow puzzlePopup;
  public MaterialButton playButton;
  public MaterialButton settingsButton;
  public MaterialButton rateMeButton;
  public MaterialButton shareButton;
  public MaterialButton moreGamesButton;
  public MaterialButton googlePlayGamesButton;
  public MaterialButton achievementsButton;
  public MaterialButton leaderboardButton;

  public InitialMenuFragment() {
    this.selectedDay = 0;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_initial_menu, container, false);
    
    // activity is not declared here, so it comes from the superclass; it is set before any
    // listener below can fire, because each of them reads it.
    this.activity = (MainActivity) getActivity();

    // Unless the static cache already holds a size, frameLimiter has not been laid out at this
    // point, so sizes computed from it come out as 0; the posted bindViews in onViewCreated
    // repeats the sizing.
    bindViews();
    
    playButton.setOnClickListener(new ShowDatePickerListener(this));
    settingsButton.setOnClickListener(new ShowSettingsListener(this));
    rateMeButton.setOnClickListener(new CloseListener(this));
    shareButton.setOnClickListener(new ClearBoardListener(this));
    moreGamesButton.setOnClickListener(new RevealListener(this));

    // A single listener instance serves all three cloud-service buttons.
    NotAvailableListener cloudServicesListener = new NotAvailableListener(this);
    googlePlayGamesButton.setOnClickListener(cloudServicesListener);
    achievementsButton.setOnClickListener(cloudServicesListener);
    leaderboardButton.setOnClickListener(cloudServicesListener);
    
    return rootView;
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    
    // Looks up and re-sizes the views again each time the fragment resumes.
    bindViews();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // The splash view is looked up in the activity, not in rootView.
    View splashView = activity.findViewById(R.id.splash);
    
    // Remove the splash view, then bind the views again
    // from the root view's message queue.
    ((ViewGroup) activity.stageView).removeView(splashView);
    
    // Deferring to the message queue gives frameLimiter a chance to be laid out first, so the
    // frame cache can receive nonzero sizes here.
    rootView.post(new Runnable() {
        @Override
        public void run() {
          bindViews();
        }
    });
  }

  /**
   * Looks up the menu views and scales them to the frame. Padding is a quarter of the frame width;
   * icons are 6% (large) or 4.5% (small) of its height; text is 3% of its height, in pixels. For
   * example, a 1000 x 2000 frame gives 250 px padding, 120 px and 90 px icons, and 60 px text.
   * shareButton gets a text size but no padding.
   */
  public final void bindViews() {
    frameLimiter = (LinearLayout) rootView.findViewById(R.id.frame_limiter);
    playButton = (MaterialButton) rootView.findViewById(R.id.btn_play);
    settingsButton = (MaterialButton) rootView.findViewById(R.id.btn_settings);
    rateMeButton = (MaterialButton) rootView.findViewById(R.id.btn_rate_me);
    shareButton = (MaterialButton) rootView.findViewById(R.id.btn_share);
    moreGamesButton = (MaterialButton) rootView.findViewById(R.id.btn_more_games);
    googlePlayGamesButton = (MaterialButton) rootView.findViewById(R.id.btn_google_play_games);
    achievementsButton = (MaterialButton) rootView.findViewById(R.id.btn_achievements);
    leaderboardButton = (MaterialButton) rootView.findViewById(R.id.btn_leaderboard);

    int iconEndPadding = (int) (0.25 * getFrameWidth());
    int largeButtonIconSize = (int) (0.06 * getFrameHeight());
    int smallButtonIconSize = (int) (0.045 * getFrameHeight());
    int textSize = (int) (0.03 * getFrameHeight());
    playButton.setPadding(iconEndPadding, 0, 0, 0);
    settingsButton.setPadding(iconEndPadding, 0, 0, 0);
    rateMeButton.setPadding(iconEndPadding, 0, 0, 0);
    moreGamesButton.setPadding(iconEndPadding, 0, 0, 0);
    playButton.setIconSize(largeButtonIconSize);
    settingsButton.setIconSize(largeButtonIconSize);
    rateMeButton.setIconSize(largeButtonIconSize);
    moreGamesButton.setIconSize(largeButtonIconSize);
    googlePlayGamesButton.setIconSize(smallButtonIconSize);
    achievementsButton.setIconSize(smallButtonIconSize);
    leaderboardButton.setIconSize(smallButtonIconSize);
    shareButton.setIconSize(smallButtonIconSize);
    playButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    settingsButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    rateMeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    shareButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    moreGamesButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
  }

  /**
   * Caches the first nonzero frame height in GameSettings.frameHeight, where every screen shares it.
   * While the value is still 0 (not laid out yet), each call measures again.
   */
  public final int getFrameHeight() {
    // frameLimiter must already be bound; bindViews assigns it before any sizing call. A nonzero
    // cached value is returned as is, so later changes in frameLimiter's size are not read here.
    if (GameSettings.frameHeight == 0)
      GameSettings.frameHeight = frameLimiter.getHeight();

    return GameSettings.frameHeight;
  }

  /**
   * Same caching for the width, stored in GameSettings.frameWidth.
   */
  public final int getFrameWidth() {
    if (GameSettings.frameWidth == 0)
      GameSettings.frameWidth = frameLimiter.getWidth();

    return GameSettings.frameWidth;
  }

  /**
   * The popup is built only on the first call; later calls just show it again, so day labels and
   * sizes reflect the weekday and frame size at that first build.
   */
  public void showDatePicker() {
    if (datePopup == null) {
      LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(
        Context.LAYOUT_INFLATER_SERVICE);
            
      View runnablePopupView = layoutInflater.inflate(
        R.layout.popup_initial_menu_pick_date, null);

      datePopup = new PopupWindow(runnablePopupView,
        WindowManager.LayoutParams.MATCH_PARENT,
        WindowManager.LayoutParams.MATCH_PARENT);

      // Set popup styling
      datePopup.setFocusable(true);
      datePopup.setAnimationStyle(R.style.AnimationFade);
      datePopup.setBackgroundDrawable(new ColorDrawable());
      datePopup.setOutsideTouchable(true);

      MaterialButton closePuzzlePopupButton = (MaterialButton) runnablePopupView
        .findViewById(R.id.btn_back);
      TextView pickDateLabel = (TextView) runnablePopupView
        .findViewById(R.id.pick_date_title);

      pickDateLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
        (int) (0.05 * getFrameHeight()));

      // day1 to day7 map to loop index 0 to 6, with today first.
      MaterialButton[] dailyPuzzleButtons = new MaterialButton[]{
        (MaterialButton) runnablePopupView.findViewById(R.id.day1),
        (MaterialButton) runnablePopupView.findViewById(R.id.day2),
        (MaterialButton) runnablePopupView.findViewById(R.id.day3),
        (MaterialButton) runnablePopupView.findViewById(R.id.day4),
        (MaterialButton) runnablePopupView.findViewById(R.id.day5),
        (MaterialButton) runnablePopupView.findViewById(R.id.day6),
        (MaterialButton) runnablePopupView.findViewById(R.id.day7)
      };

      // pruneDailyPuzzles runs only while the popup is first built. Any exception is logged as an
      // analytics event with an empty bundle, and building continues.
      try {
        this.activity.app.pruneDailyPuzzles();
      }
      catch (Exception e) {
        Bundle errorExtras = new Bundle();
        this.activity.analytics.logEvent("deleteOutdatedDailyPuzzleList_ERROR", errorExtras);
      }

      closePuzzlePopupButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            activity.dismissPopup(datePopup, false);
          }
      });

      // Date buttons use 20% of the width for padding and 5.5% of the height for icons, slightly
      // smaller than the main menu's 25% and 6%.
      int iconEndPadding = (int) (0.2 * getFrameWidth());
      int buttonIconSize = (int) (0.055 * getFrameHeight());
      int textSize = (int) (0.03 * getFrameHeight());
                        
      closePuzzlePopupButton.setPadding(iconEndPadding, 0, 0, 0);
      closePuzzlePopupButton.setIconSize(buttonIconSize);
      closePuzzlePopupButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

      Calendar c = Calendar.getInstance();
      // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday).
      int currentDay = c.get(Calendar.DAY_OF_WEEK);

      for (int index = 0; index < 7; index++) {
        // Steps back index days, wrapping below 1 by adding 7. For example, on a Tuesday (3),
        // index 3 gives 0, which wraps to 7, Saturday.
        int lastDay = currentDay - index;

        if (lastDay < 1)
          lastDay += 7;

        String dayString = "";
        String dayToDisplay = "";

        switch(lastDay) {
          case Calendar.MONDAY:
            dayString = "Monday";
            break;
          case Calendar.TUESDAY:
            dayString = "Tuesday";
            break;
          case Calendar.WEDNESDAY:
            dayString = "Wednesday";
            break;
          case Calendar.THURSDAY:
            dayString = "Thursday";
            break;
          case Calendar.FRIDAY:
            dayString = "Friday";
            break;
          case Calendar.SATURDAY:
            dayString = "Saturday";
            break;
          case Calendar.SUNDAY:
            dayString = "Sunday";
            break;
        }
        // The suffix is today for index 0, yesterday for 1, and N days ago for 2 to 6.
        if (index == 0)
          dayToDisplay = dayString + " (today)";
        else if (index == 1)
          dayToDisplay = dayString + " (yesterday)";
        else dayToDisplay = dayString
          + " (" + index + " days ago)";

        SpannableString buttonLabel = new SpannableString(dayToDisplay);
        // Shrinks only the part in parentheses to 80%; the +1 makes the span include the closing
        // parenthesis. Every label built above contains both parentheses, so indexOf finds them.
        buttonLabel.setSpan(new RelativeSizeSpan(0.8f),
          dayToDisplay.indexOf("("), dayToDisplay.indexOf(")") + 1, 0);
        dailyPuzzleButtons[index].setText(buttonLabel);
        dailyPuzzleButtons[index].setPadding(iconEndPadding, 0, 0, 0);
        dailyPuzzleButtons[index].setIconSize(buttonIconSize);
        dailyPuzzleButtons[index].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Each day button gets its own listener instance, but they share one body that tells the
        // days apart by the clicked view's id.
        dailyPuzzleButtons[index].setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View pickDateView) {
            // Only one puzzle popup is open at a time. Because a new one is built on every click,
            // the progress percentages are read fresh each time.
            if (puzzlePopup != null) {
              puzzlePopup.dismiss();
              puzzlePopup = null;
            }

            // Puzzle popup sizes: padding is 25% of the frame width, icons 5.5% and text 3% of the
            // frame height.
            int buttonEndPadding = (int) (0.25 * getFrameWidth());
            int dailyPuzzleButtonIconSize = (int) (0.055 * getFrameHeight());
            int dailyPuzzleButtonTextSize = (int) (0.03 * getFrameHeight());

            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(
              Context.LAYOUT_INFLATER_SERVICE);
                                    
            View runnablePopupView = layoutInflater.inflate(
              R.layout.popup_initial_menu_pick_puzzle, null);

            puzzlePopup = new PopupWindow(runnablePopupView,
              WindowManager.LayoutParams.MATCH_PARENT,
              WindowManager.LayoutParams.MATCH_PARENT);

            // Set popup styling
            puzzlePopup.setFocusable(true);
            puzzlePopup.setAnimationStyle(R.style.AnimationFade);
            puzzlePopup.setBackgroundDrawable(new ColorDrawable());
            puzzlePopup.setOutsideTouchable(true);

            MaterialButton closePuzzlePopupButton = (MaterialButton) runnablePopupView
              .findViewById(R.id.btn_back);
            TextView pickPuzzleLabel = (TextView) runnablePopupView
              .findViewById(R.id.text_pick_puzzle);

            pickPuzzleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
              (int) (0.05 * getFrameHeight()));

            // PuzzlePopupCloseListener dismisses menu.puzzlePopup, which at click time is this
            // popup, since the field was assigned above.
            closePuzzlePopupButton.setOnClickListener(new PuzzlePopupCloseListener(InitialMenuFragment.this));
                            
            closePuzzlePopupButton.setPadding(buttonEndPadding, 0, 0, 0);
            closePuzzlePopupButton.setIconSize(dailyPuzzleButtonIconSize);
            closePuzzlePopupButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
              dailyPuzzleButtonTextSize);

            MaterialButton[] dailyPuzzleButtons = new MaterialButton[]{
              (MaterialButton) runnablePopupView.findViewById(R.id.puzzle1),
              (MaterialButton) runnablePopupView.findViewById(R.id.puzzle2),
              (MaterialButton) runnablePopupView.findViewById(R.id.puzzle3),
              (MaterialButton) runnablePopupView.findViewById(R.id.puzzle4),
              (MaterialButton) runnablePopupView.findViewById(R.id.puzzle5),
              (MaterialButton) runnablePopupView.findViewById(R.id.puzzle6),
              (MaterialButton) runnablePopupView.findViewById(R.id.puzzle7),
              (MaterialButton) runnablePopupView.findViewById(R.id.puzzle8)
            };

            // Maps the clicked day id back to its index; this must happen before the seed lookup
            // below reads selectedDay.
            switch (pickDateView.getId()) {
              case R.id.day1:
                selectedDay = 0;
                break;
              case R.id.day2:
                selectedDay = 1;
                break;
              case R.id.day3:
                selectedDay = 2;
                break;
              case R.id.day4:
                selectedDay = 3;
                break;
              case R.id.day5:
                selectedDay = 4;
                break;
              case R.id.day6:
                selectedDay = 5;
                break;
              case R.id.day7:
                selectedDay = 6;
                break;
            }

            String dailyPuzzleLabelStringResource = getString(R.string.puzzle);
            // Puzzle i of this day is keyed as seed + "0" + i, giving suffixes 01 to 08 that match
            // those PuzzleSelectListener appends for puzzle1 to puzzle8.
            String seed = activity.app.getRecentDates().get(selectedDay);

            for (int index = 0; index < 8; index++) {
              
              // Progress is read from a SharedPreferences file named by the puzzle key and
              // defaults to 0 when no value is stored. For example, index 2 reads the file seed +
              // "03".
              int percentageDone = activity.app.context.getSharedPreferences(seed + "0" + (index + 1), Context.MODE_PRIVATE).getInt("percent", 0);
              
              Log.w("LOGICAL_CW", "puzzle = " + (seed + "0" + (index + 1)));
              Log.w("LOGICAL_CW", "percentageDone = " + percentageDone);

              SpannableString spanString = new SpannableString(
                dailyPuzzleLabelStringResource + (index + 1) + " " + percentageDone + "%");
              // Text from the fixed offset 9 to the end is drawn at 90% size; the offset is a
              // constant, not the length of the puzzle string.
              spanString.setSpan(new RelativeSizeSpan(0.9f), 9, spanString.length(), 0);
              
              dailyPuzzleButtons[index].setText(spanString);
              dailyPuzzleButtons[index].setPadding(buttonEndPadding, 0, 0, 0);
              dailyPuzzleButtons[index].setIconSize(dailyPuzzleButtonIconSize);
              dailyPuzzleButtons[index].setTextSize(TypedValue.COMPLEX_UNIT_PX, dailyPuzzleButtonTextSize);
              // Each listener reads selectedDay only when clicked, so it uses the day set above.
              dailyPuzzleButtons[index].setOnClickListener(new PuzzleSelectListener(InitialMenuFragment.this));
            }

            // Opened full-screen over the date popup, anchored to the activity's stage view at the
            // origin.
            puzzlePopup.showAtLocation((View) activity.findViewById(R.id.main_activity_stage),
              Gravity.NO_GRAVITY, 0, 0);
          }
        });
      }
    }

    // Runs on every call, whether the popup was just built or reused.
    datePopup.showAtLocation((View) activity.findViewById(R.id.main_activity_stage),
      Gravity.NO_GRAVITY, 0, 0);
  }
}
