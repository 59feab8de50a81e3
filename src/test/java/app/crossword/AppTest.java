package app.crossword;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.belredex.crossword.MainActivity;
import com.belredex.free.crossword.puzzles.R;
import com.google.android.material.button.MaterialButton;
import java.io.FileOutputStream;
import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Drives the app as a user would: starts MainActivity, clicks views, finds the popup on screen. */
public abstract class AppTest {

  public static MainActivity start() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    idle();
    return activity;
  }

  public static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  public static void wait(int ms) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  /** The popup shown last, which is the one on top. */
  public static PopupWindow popup() {
    PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    assertTrue(popup.isShowing());
    return popup;
  }

  public static void click(View root, int id) {
    root.findViewById(id).performClick();
    idle();
  }

  public static void click(PopupWindow popup, int id) {
    click(popup.getContentView(), id);
  }

  public static String text(View root, int id) {
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  /** The snackbar text shown in the window of view. */
  public static String snackbar(View view) {
    return text(view.getRootView(), com.google.android.material.R.id.snackbar_text);
  }

  /** The colour in the middle of a button's icon: the toggles' on and off icons differ. */
  public static int iconColor(MaterialButton button) {
    return ((BitmapDrawable) button.getIcon()).getBitmap().getPixel(24, 24);
  }

  /** Play, a day (0 today .. 6) and a puzzle (1..8), as the menu offers them. */
  public static GameFragment openPuzzle(MainActivity activity, int day, int puzzle) {
    click(activity, R.id.btn_play);
    int[] days = {R.id.day1, R.id.day2, R.id.day3, R.id.day4, R.id.day5, R.id.day6, R.id.day7};
    click(popup(), days[day]);
    int[] puzzles = {R.id.puzzle1, R.id.puzzle2, R.id.puzzle3, R.id.puzzle4, R.id.puzzle5, R.id.puzzle6, R.id.puzzle7, R.id.puzzle8};
    click(popup(), puzzles[puzzle - 1]);
    return game(activity);
  }

  public static GameFragment game(MainActivity activity) {
    return (GameFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_activity_stage);
  }

  public static void click(MainActivity activity, int id) {
    click(activity.findViewById(android.R.id.content), id);
  }

  /** Presses the keyboard key whose tag is key ("A", "KEY_NEXT", "KEY_BACKSPACE"). */
  public static void press(GameFragment game, String key) {
    game.view.findViewWithTag(key).performClick();
    idle();
  }

  public static TextView cell(GameFragment game, int row, int col) {
    return game.view.findViewById(game.grid.cellKey(row, col));
  }

  /** Draws the window of root as a phone screen would show it, after its animations. */
  public static void picture(View root, String file) throws Exception {
    clearAnimations(root);
    int width = root.getWidth(), height = root.getHeight();
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }

  private static void clearAnimations(View view) {
    view.clearAnimation();
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        clearAnimations(((ViewGroup) view).getChildAt(i));
      }
    }
  }
}
