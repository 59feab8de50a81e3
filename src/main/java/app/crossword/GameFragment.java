/*
 * Runs one crossword puzzle screen. Once the layout has been measured, it sizes an on-screen
 * keyboard and builds a grid of TextView cells whose ids encode row and column. It then restores
 * the saved letters for the seed, selects the first word and starts the stopwatch. Cell taps, key
 * presses and menu buttons go to listener objects that are handed this fragment, and they work
 * through methods such as selectWord, checkGrid, jumpToEmptyCell and selectNextWord. grid holds
 * both the solution and the user's letters, while selectedCell, percent and elapsedTime carry
 * selection, score and play time between those methods and the timer pair. A fully correct grid,
 * found by checkGrid, pauses the timer and opens a full-screen end menu.
 */
package app.crossword;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.button.MaterialButton;
import com.belredex.crossword.MainActivity;
import com.belredex.free.crossword.puzzles.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GameFragment extends BaseFragment {

    public boolean timerRunning;
    /**
     * Puzzle key read from the "strSeed" argument; it is passed to CrosswordGrid and names the
     * SharedPreferences file that loadProgress reads.
     */
    public String seed;
    public Chronometer stopwatch;
    public PopupWindow magnifierWindow;
    public PopupWindow menuWindow;
    public PopupWindow revealWindow;
    /**
     * Ids of the cells in the current word, as returned by grid.findWordCells; checkGrid clears it
     * when the puzzle is solved.
     */
    public ArrayList<Integer> highlightedCellIds = new ArrayList<Integer>();
    /**
     * Milliseconds of play banked by pauseTimer; startTimer subtracts it from the clock so the
     * stopwatch resumes where it stopped rather than at zero.
     */
    public long elapsedTime;
    /**
     * Built lazily by showEndMenu and reused afterwards; checkGrid opens the end menu on its own
     * only while this is still null.
     */
    public PopupWindow endMenuWindow;
    public CrosswordGrid grid;
    /**
     * Whole-number share of letter cells filled correctly, 0 to 100, set by checkGrid and
     * loadProgress and written out by saveGame.
     */
    public int percent;
    public Animation highlightAnimation;
    public LinearLayout gridLayout, keyboardRow1, keyboardRow2, keyboardRow3;
    public TextView questionText;
    /**
     * Cell currently pressed; null means no selection, which selectNextWord treats as a start from
     * the top-left.
     */
    public TextView selectedCell;
    public MaterialButton menuButton, orientationButton;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        Bundle args = getArguments();
        if (args != null) {
            seed = args.getString("strSeed");
        }
    }

    @Override
    public View onCreateView(LayoutInflater in, ViewGroup container, Bundle bn) {
        view = in.inflate(R.layout.fragment_game, container, false);
        activity = (MainActivity) getActivity();
        activity.maybeShowInterstitial();

        // The setup is posted so it runs after the first layout pass, because the icon, text and
        // cell sizes below come from getHeight and getWidth, which are still zero before layout.
        view.post(new Runnable() {
            @Override
            public void run() {
                highlightAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.highlight);


                //layouts
                LinearLayout questionArea = view.findViewById(R.id.questionArea);

                //buttons
                menuButton = view.findViewById(R.id.btnMenu);
                MaterialButton zoomButton = view.findViewById(R.id.btnZoom);


                //gameViews
                gridLayout = view.findViewById(R.id.gridLayout);
                keyboardRow1 = view.findViewById(R.id.keyboardLayout1);
                keyboardRow2 = view.findViewById(R.id.keyboardLayout2);
                stopwatch = view.findViewById(R.id.stopwatch);
                keyboardRow3 = view.findViewById(R.id.keyboardLayout3);
                questionText = view.findViewById(R.id.questionText);

                orientationButton = view.findViewById(R.id.keyOrientation);


                // Icons fill 80% of the button height, e.g. a 100 px menu button gets an 80 px
                // icon.
                int buttonHeight = menuButton.getHeight();
                double iconRatio = 0.8;
                menuButton.setIconSize((int) (buttonHeight * iconRatio));
                buttonHeight = zoomButton.getHeight();
                zoomButton.setIconSize((int) (buttonHeight * iconRatio));

                // Text scales with the question area: a 200 px area gives a 30 px stopwatch and a
                // 50 px clue.
                stopwatch.setTextSize(TypedValue.COMPLEX_UNIT_PX, questionArea.getHeight() * .15f);
                questionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, questionArea.getHeight() * .25f);

                menuButton.setOnClickListener(new PostDelayedListener(GameFragment.this));
                zoomButton.setOnClickListener(new MagnifierListener(GameFragment.this));

                if (activity.app.showStopwatch) {
                    stopwatch.setVisibility(View.VISIBLE);
                } else {
                    stopwatch.setVisibility(View.GONE);
                }

                // Each string maps to the button at the same index in its row layout; the third
                // row has nine keys and the loop uses each row's own length, so only nine children
                // of keyboardRow3 are read.
                LinearLayout[] kbRows = {keyboardRow1, keyboardRow2, keyboardRow3};

                String[][] keys = new String[3][10];

                keys[0] = new String[]{"q", "w", "e", "r", "t", "y", "u", "i", "o", "p"};
                keys[1] = new String[]{"a", "s", "d", "f", "g", "h", "j", "k", "l", "KEY_ORIENTATION_H"};
                keys[2] = new String[]{"KEY_NEXT", "z", "x", "c", "v", "b", "n", "m", "KEY_BACKSPACE"};

                for (int row = 0; row <= 2; row++) {
                    for (int col = 0; col < keys[row].length; col++) {
                        String key = keys[row][col];
                        MaterialButton keyButton = (MaterialButton)kbRows[row].getChildAt(col);
                        // The upper-case string becomes the tag; one-character tags are letters
                        // shown as text at 60% of the button width, and longer tags such as
                        // KEY_BACKSPACE are icon keys sized to half the button height.
                        String tag = key.toUpperCase(Locale.ENGLISH);
                        keyButton.setTag(tag);
                        if (tag.length() == 1) {
                            keyButton.setText(tag);
                            keyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, keyButton.getWidth() * 0.6f);
                        } else {
                            iconRatio = 0.5;
                            keyButton.setIconSize((int) (keyButton.getHeight() * iconRatio));
                        }
                        keyButton.setOnClickListener(new KeyboardListener(GameFragment.this));
                    }
                }

                grid = new CrosswordGrid(activity, seed);

                // Each grid row is a horizontal LinearLayout with weight 1 and its row index as
                // id, and each cell is a TextView with weight 1 and the id from grid.cellKey, so
                // cells share the grid evenly and can be found again by id.
                final int gridSize = grid.size;
                for (int rowPos = 0; rowPos < gridSize; rowPos++) {
                    LinearLayout rowLayout = new LinearLayout(activity);
                    rowLayout.setId(rowPos);
                    LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
                    rowParams.weight = 1;
                    rowLayout.setLayoutParams(rowParams);
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                    gridLayout.addView(rowLayout);
                    for (int col = 0; col < gridSize; col++) {
                        int cellId = grid.cellKey(rowPos, col);
                        LinearLayout currRowLayout = view.findViewById(rowPos);

                        TextView cellText = new TextView(activity);
                        cellText.setId(cellId);
                        cellText.setSoundEffectsEnabled(false);

                        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);

                        cellText.setGravity(Gravity.CENTER);
                        cellText.setShadowLayer(2, 4, 4, Color.WHITE);
                        cellText.setTextColor(getResources().getColor(R.color.cellTextColor));
                        // Letter size is 6% of the grid width, e.g. 60 px on a 1000 px wide grid.
                        cellText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0.06f * gridLayout.getWidth());
                        cellText.setTypeface(null, Typeface.BOLD);

                        // 0.8 dp converted to pixels; where that truncates to 0 it is raised to 1
                        // px so the cells keep a visible gap.
                        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                0.8f, activity.getResources().getDisplayMetrics());
                        if (margin == 0) {
                            margin = 1;
                        }
                        linearParams.setMargins(margin, margin, margin, margin);
                        linearParams.weight = 1;
                        cellText.setPadding(0, 0, 0, 0);
                        cellText.setLayoutParams(linearParams);

                        cellText.setBackgroundResource(R.color.gameCellBg);

                        currRowLayout.addView(cellText);


                        cellText.setOnClickListener(new CellSelectListener(GameFragment.this));

                        // A '.' in the solution marks a blocked square: it gets the empty
                        // background and is disabled so taps on it are ignored.
                        if (grid.solution[rowPos][col] == '.') {
                            cellText = view.findViewById(grid.cellKey(rowPos, col));
                            cellText.setBackgroundResource(R.color.gameCellBgEmpty);
                            cellText.setEnabled(false);
                        }

                    }
                }

                // Any exception from loadProgress, such as a saved string with too few entries or
                // an empty entry, makes the puzzle start over.
                try {
                    //we try to load a game.
                    Log.w("PUZZLE_CW", "loadGame");
                    loadProgress(GameFragment.this);
                } catch (Exception ex) {
                    //It has failed, we start a new game.
                    Log.w("PUZZLE_CW", "resetGame");
                    restartGame(GameFragment.this);
                    // The new game takes over; this one is gone and must not save its partial grid.
                    return;
                }

                // When the remote flag is on, every grid row, then the clue area, then the three
                // keyboard rows fade in over 300 ms, each starting 50 ms after the one before;
                // with 15 rows the last of the 19 views starts at 900 ms.
                if (activity.remoteConfig.getBoolean(GameSettings.GameFlag.SHOW_GRID_ANIMATION.key)) {
                    List<View> viewList = new ArrayList<>();
                    for (int i = 0; i < gridLayout.getChildCount(); i++) {
                        viewList.add(gridLayout.getChildAt(i));
                    }
                    viewList.add((View) questionText.getParent().getParent());
                    viewList.add(keyboardRow1);
                    viewList.add(keyboardRow2);
                    viewList.add(keyboardRow3);
                    for (int i = 0; i < viewList.size(); i++) {
                        Animation gameAnim = new AlphaAnimation(0f, 1f);
                        gameAnim.setDuration(300);
                        gameAnim.setFillAfter(true);
                        gameAnim.setStartOffset(i * 50);
                        viewList.get(i).startAnimation(gameAnim);
                    }
                }

                // The first word is selected before the timer starts; with no cell selected yet,
                // selectNextWord clicks the first letter cell.
                selectNextWord();

                stopwatch = view.findViewById(R.id.stopwatch);

                // startTimer then rebases the clock on elapsedTime, which is zero in a new
                // fragment, so the stopwatch starts from 00:00.
                stopwatch.setBase(SystemClock.elapsedRealtime());
                stopwatch.setOnChronometerTickListener(new ChronometerListener(GameFragment.this));
                startTimer();

                menuButton.startAnimation(highlightAnimation);

            }
        });

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The time in the background is not play time; onResume starts the timer again.
        if (stopwatch != null) {
            pauseTimer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // stopwatch stays null until the posted setup has run, so an early resume does nothing;
        // timerRunning keeps startTimer from restarting a running clock.
        if (stopwatch != null) {
            startTimer();
            menuButton.startAnimation(highlightAnimation);
        }
    }

    /**
     * Restores the user's letters for this seed into both the cell views and grid.userGrid. The
     * saved form is comma-separated, one entry per cell in row-major order, and only the first
     * character of each entry is used; '.' entries set userGrid but leave the view blank. When the
     * stored percent is 100, the grid's own gridToString(false) is used instead. An empty string
     * restores nothing, while fewer than size × size entries or an empty entry throws.
     */
    public static void loadProgress(GameFragment game) {
        GameSettings gs = game.activity.app;
        String savedGrid = "";
        game.percent = gs.context.getSharedPreferences(game.seed, Context.MODE_PRIVATE).getInt("percent", 0);
        if (game.percent == 100) {
            savedGrid = game.grid.gridToString(false);
        } else {
            savedGrid = gs.context.getSharedPreferences(game.seed, Context.MODE_PRIVATE).getString("userGridSerial", "");
        }
        if (!"".equals(savedGrid)) {
            String[] gridDataVector = savedGrid.split(",");
            int gridDataCounter = 0;
            for (int row = 0; row < game.grid.size; row++) {
                for (int col = 0; col < game.grid.size; col++) {
                    char cellLetter = gridDataVector[gridDataCounter].charAt(0);
                    if (cellLetter != '.') {
                        TextView cell = game.view.findViewById(game.grid.cellKey(row, col));
                        cell.setText(cellLetter + "");
                    }
                    game.grid.userGrid[row][col] = cellLetter;
                    gridDataCounter++;
                }
            }
        }
    }

    /**
     * Clears saved state for the seed, removes this fragment and installs a fresh GameFragment
     * with the same "strSeed" argument. activity and seed are copied to locals before the switch,
     * and a refresh runs 350 ms later.
     */
    public static void restartGame(GameFragment game) {
        game.activity.app.clearSeed(game.seed);
        MainActivity activity = game.activity;
        String seed = game.seed;
        activity.switchFragment(game);
        GameFragment newGame = new GameFragment();
        Bundle args = new Bundle();
        args.putString("strSeed", seed);
        newGame.setArguments(args);
        activity.setStageFragment(newGame);
        new Handler().postDelayed(new DelayedRefreshRunnable(game), 350);

    }

    /**
     * Handles a tapped cell. checkGrid first resets every letter cell's background, which wipes
     * the old highlight. Then the cells grid.findWordCells returns for this id are highlighted,
     * the tapped cell gets the pressed color, and the clue and orientation icon follow
     * grid.currentWord and grid.horizontal.
     */
    public static void selectWord(GameFragment game, TextView text) {
        // autoCheckGrid decides whether wrong letters take the wrong-text color on every
        // selection.
        game.checkGrid(game.activity.app.autoCheckGrid);
        final int cellId = text.getId();
        game.highlightedCellIds = game.grid.findWordCells(cellId);
        for (Integer cellHighlight : game.highlightedCellIds) {
            View cellOnWord = game.view.findViewById(cellHighlight);
            cellOnWord.setBackgroundResource(R.color.gameCellSelectWordBg);
        }
        game.selectedCell = text;
        game.selectedCell.setBackgroundResource(R.color.gameCellPressedBg);
        game.questionText.setText(game.grid.clues.get(game.grid.currentWord));
        game.updateOrientationButton(game.grid.horizontal);
    }

    /**
     * Walks every non-blocked cell, counting letter cells, filled cells and correct cells, and
     * resets each background and text color. With forceGrid, wrong letters show the wrong color
     * (empty cells hold '.'), and a fully correct grid ends the game. Without it, a full grid
     * re-runs the check with forceGrid set, so a completed grid is always checked. Returns whether
     * the puzzle is solved.
     */
    public final boolean checkGrid(boolean forceGrid) {
        Log.w("PUZZLE_CW", "checkGrid");
        boolean finished = false;
        int letters = 0;
        int lettersTotal = 0;
        int rightValue = 0;
        for (int row = 0; row < grid.size; row++) {
            for (int col = 0; col < grid.size; col++) {
                if (grid.solution[row][col] != '.') {
                    lettersTotal++;
                    if (grid.userGrid[row][col] != '.') {
                        letters++;
                    }
                    TextView cell = view.findViewById(grid.cellKey(row, col));
                    cell.setBackgroundResource(R.color.gameCellBg);
                    if (grid.solution[row][col] != grid.userGrid[row][col]) {
                        if (forceGrid) {
                            cell.setTextColor(getResources().getColor(R.color.cellWrongTextColor));
                        } else {
                            cell.setTextColor(getResources().getColor(R.color.cellTextColor));
                        }
                    } else {
                        rightValue++;
                        cell.setTextColor(getResources().getColor(R.color.cellTextColor));
                    }
                }
            }
        }

        if (forceGrid) {
            if (rightValue == lettersTotal) {
                finished = true;

                // Deselect the current word.
                Log.w("PUZZLE_CW", "deselectWord");
                selectedCell = null;
                highlightedCellIds.clear();
                grid.currentWord = "";
                questionText.setText(grid.clues.get(""));
                String completeMessage = getString(R.string.congratulations);
                questionText.setText(completeMessage);


                // The end menu opens from here only once per fragment; later solved checks only
                // update the clue text.
                if (endMenuWindow == null) {
                    showEndMenu();
                }
            }
        } else {
            // Every letter cell is filled, so the selection is dropped and the grid is checked
            // strictly; the nested call sets percent too, and the line below sets it again to the
            // same value.
            if (letters == lettersTotal) {
                selectedCell = null;
                finished = checkGrid(true);
            }
        }

        Log.w("PUZZLE_CW", "rightValueLettersCount = " + rightValue);
        Log.w("PUZZLE_CW", "lettersCount = " + lettersTotal);
        // Integer division rounds down: 37 correct out of 40 gives 92. With no letter cells
        // lettersTotal is 0 and this division throws ArithmeticException.
        percent = rightValue * 100 / lettersTotal;
        return finished;
    }

    /**
     * Moves the base back by the banked elapsedTime and starts the clock; e.g. after 90 s of play
     * elapsedTime is 90000 and the display resumes at 01:30. The flag makes a second call do
     * nothing.
     */
    public final void startTimer() {
        if (!timerRunning) {
            stopwatch.setBase(SystemClock.elapsedRealtime() - elapsedTime);
            stopwatch.start();
            timerRunning = true;
        }
    }

    /**
     * Stops the clock and banks the time shown so far; the flag stops a later call from measuring
     * against a stopped base and adding the paused time.
     */
    public final void pauseTimer() {
        if (timerRunning) {
            stopwatch.stop();
            elapsedTime = SystemClock.elapsedRealtime() - stopwatch.getBase();
            timerRunning = false;
        }
    }

    /**
     * Asks before restarting. ConfirmDialogListener is attached to Yes, and No only closes the
     * dialog. The message and button views are looked up after show() has created them, then
     * resized to 20 sp and 16 sp.
     */
    public static void showResetDialog(GameFragment game, View view) {
        AlertDialog.Builder bld = new AlertDialog.Builder(game.activity);
        String message = game.activity.getString(R.string.reset_warning);
        bld.setMessage(message);
        bld.setPositiveButton(android.R.string.yes, new ConfirmDialogListener(game));
        bld.setNegativeButton(android.R.string.no, null);
        AlertDialog dialog = bld.show();
        TextView messageTV = (TextView) dialog.findViewById(android.R.id.message);
        TextView okTV = (TextView) dialog.findViewById(android.R.id.button1);
        TextView noTV = (TextView) dialog.findViewById(android.R.id.button2);
        messageTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
        okTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        noTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        messageTV.setTextColor(game.getResources().getColor(R.color.cellTextColor));
    }

    /**
     * Uses the same dialog sizing as showResetDialog; Yes removes this fragment and schedules a
     * refresh 350 ms later without clearing saved progress.
     */
    public final void confirmExit() {
        AlertDialog.Builder bld = new AlertDialog.Builder(activity);
        String message = activity.getString(R.string.exit_warning);
        bld.setMessage(message);
        bld.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.switchFragment(GameFragment.this);
                final Handler refreshHandler = new Handler();
                refreshHandler.postDelayed(new DelayedRefreshListener(GameFragment.this), 350);
            }
        });
        bld.setNegativeButton(android.R.string.no, null);
        AlertDialog dialog = bld.show();
        TextView messageTV = (TextView) dialog.findViewById(android.R.id.message);
        TextView okTV = (TextView) dialog.findViewById(android.R.id.button1);
        TextView noTV = (TextView) dialog.findViewById(android.R.id.button2);
        messageTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
        okTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        noTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        messageTV.setTextColor(getResources().getColor(R.color.cellTextColor));
    }

    /**
     * The tags use the same KEY_ORIENTATION_H form that the keyboard loop sets, so the tag tracks
     * the current direction.
     */
    public final void updateOrientationButton(boolean horizontal) {
        if (horizontal) {
            orientationButton.setIconResource(R.drawable.ic_horizontal);
            orientationButton.setTag("KEY_ORIENTATION_H");
        } else {
            orientationButton.setIconResource(R.drawable.ic_vertical);
            orientationButton.setTag("KEY_ORIENTATION_V");
        }
    }

    /**
     * Cell ids decode as row = id / 1000 - 1 and col = id % 1000 - 1, e.g. id 3012 is row 2,
     * column 11, zero-based. The solution letter goes into the model through setCell and into the
     * view; no check runs here.
     */
    public final void revealSelectedLetter() {
        if (selectedCell != null) {
            int key = selectedCell.getId();
            int row = key / 1000 - 1;
            int col = key % 1000 - 1;
            char cellLetter = grid.solution[row][col];
            grid.setCell(key, cellLetter);
            selectedCell.setText(cellLetter + "");
        }
    }

    /**
     * forceCheck re-runs checkGrid(false) first so percent is current before saving; any exception
     * is only logged, so a failed save leaves the game running.
     */
    public final void saveGame(boolean forceCheck) {
        try {
            if (forceCheck) {
                checkGrid(false);
            }
            activity.app.saveProgress(seed, grid.gridToString(true), percent);
        } catch (Exception ex) {
            Log.w("PUZZLE_CW", "saveGame Error");
        }
    }

    /**
     * Moves the selection forward from selectedCell, which must not be null, with row and col kept
     * 1-based. With skipFilled off it tries exactly one step and falls back to selectNextWord if
     * that square is blocked. With it on it takes up to size × size steps looking for a letter
     * cell still holding '.'.
     */
    public final void jumpToEmptyCell() {
        // Cell ids are (row + 1) * 1000 + (col + 1).
        int key = selectedCell.getId();
        int row = key / 1000;
        int col = key % 1000;
        Context context = grid.context;
        // If no shared settings instance exists yet, one is created and loaded from the grid's
        // context so skipFilled can be read.
        if (GameSettings.instance == null) {
            GameSettings settings = new GameSettings();
            GameSettings.instance = settings;
            settings.context = context;
            settings.loadSettings();
        }
        boolean skipFilled = GameSettings.instance.skipFilled;
        int rounds;
        int steps;
        if (skipFilled) {
            rounds = grid.size;
            steps = rounds;
        } else {
            rounds = 1;
            steps = 1;
        }
        int nextKey = 0;
        for (int round = 0; round < rounds; round++) {
            for (int step = 0; step < steps; step++) {
                if (grid.horizontal) {
                    col++;
                } else {
                    row++;
                }
                // Stepping past the last column moves to column 1 of the next row, and past the
                // last row to row 1 of the next column; e.g. horizontally in a 15-wide grid, (3,
                // 15) becomes (4, 1) and (15, 15) becomes (1, 1).
                if (row > grid.size) {
                    col++;
                }
                if (col > grid.size) {
                    row++;
                }
                if (row > grid.size) {
                    row = 1;
                }
                if (col > grid.size) {
                    col = 1;
                }
                // A target must be a letter square, and with skipFilled it must also still be
                // empty in userGrid.
                if (grid.solution[row - 1][col - 1] != '.' && (!skipFilled || grid.userGrid[row - 1][col - 1] == '.')) {
                    nextKey = row * 1000 + col;
                }
                if (nextKey > 0) {
                    break;
                }
            }
            if (nextKey > 0) {
                break;
            }
        }
        if (nextKey > 0) {
            // performClick runs the cell's CellSelectListener, the same path as a tap.
            view.findViewById(nextKey).performClick();
        } else {
            selectNextWord();
        }
    }

    /**
     * Clicks the start of the next word after selectedCell in the current direction. A word start
     * is a letter cell with a letter after it and either the grid edge or a block before it.
     * Horizontal mode scans rows left to right, vertical mode scans columns top to bottom.
     * Reaching the last cell flips grid.horizontal, clears the selection and recurses, so the
     * search restarts from the top-left in the other direction.
     */
    public final void selectNextWord() {
        Log.w("PUZZLE_CW", "selectNextWord");
        if (selectedCell != null) {
            int startRow = selectedCell.getId() / 1000 - 1;
            int startCol = selectedCell.getId() % 1000 - 1;
            boolean found = false;
            if (grid.horizontal) {
                for (int row = startRow; row < grid.size; row++) {
                    for (int col = startCol; col < grid.size; col++) {
                        // The selected cell itself is skipped, so calling this from a word start
                        // moves on to the next word.
                        if (selectedCell.getId() != grid.cellKey(row, col)) {
                            if ((col > 0) && (grid.solution[row][col - 1] == '.') && (col < grid.size - 1) && (grid.solution[row][col + 1] != '.') && (grid.solution[row][col] != '.')) {
                                view.findViewById(grid.cellKey(row, col)).performClick();
                                found = true;
                                break;
                            }
                        }
                        // Column 0 has no cell to its left, so only its letter and the cell to its
                        // right decide.
                        if ((col == 0) && (selectedCell.getId() != grid.cellKey(row, col))) {
                            if ((grid.solution[row][col] != '.') && (col < grid.size - 1) && (grid.solution[row][col + 1] != '.')) {
                                view.findViewById(grid.cellKey(row, col)).performClick();
                                found = true;
                                break;
                            }
                        }
                        if ((row == grid.size - 1) && (col == grid.size - 1)) {
                            grid.horizontal = !grid.horizontal;
                            selectedCell = null;
                            selectNextWord();
                        }
                    }
                    if (found) {
                        break;
                    }
                    // Only the first row scanned starts at the selected column; later rows start
                    // at column 0.
                    startCol = 0;
                }
            } else {
                for (int col = startCol; col < grid.size; col++) {
                    for (int row = startRow; row < grid.size; row++) {
                        if (selectedCell.getId() != grid.cellKey(row, col)) {
                            if ((row > 0) && (grid.solution[row - 1][col] == '.') && (row < grid.size - 1) && (grid.solution[row + 1][col] != '.') && (grid.solution[row][col] != '.')) {
                                view.findViewById(grid.cellKey(row, col)).performClick();
                                found = true;
                                break;
                            }
                        }
                        if ((row == 0) && (selectedCell.getId() != grid.cellKey(row, col))) {
                            if ((grid.solution[row][col] != '.') && (row < grid.size - 1) && (grid.solution[row + 1][col] != '.')) {
                                view.findViewById(grid.cellKey(row, col)).performClick();
                                found = true;
                                break;
                            }
                        }
                        if ((row == grid.size - 1) && (col == grid.size - 1)) {
                            grid.horizontal = !grid.horizontal;
                            selectedCell = null;
                            selectNextWord();
                        }
                    }
                    if (found) {
                        break;
                    }
                    startRow = 0;
                }
            }
        } else {
            // With no selection, the top-left cell is taken if it is a letter.
            if (grid.solution[0][0] != '.') {
                view.findViewById(grid.cellKey(0, 0)).performClick();
            } else {
                // Otherwise the loop walks until it clicks a letter cell. Here row indexes the
                // second array dimension and col the first, so horizontal mode moves along the top
                // grid row and then the next one, while vertical mode moves down the first column
                // and then the next one.
                int row = 0;
                int col = 0;
                boolean found;
                do {
                    found = true;
                    if (grid.horizontal && (row < grid.size - 1)) {
                        row++;
                    } else if (grid.horizontal && (row == grid.size - 1) && (col < grid.size - 1)) {
                        row = 0;
                        col++;
                    } else if (!grid.horizontal && (col < grid.size - 1)) {
                        col++;
                    } else if (!grid.horizontal && (col == grid.size - 1) && (row < grid.size - 1)) {
                        row++;
                        col = 0;
                    }
                    if (grid.solution[col][row] != '.') {
                        view.findViewById(grid.cellKey(col, row)).performClick();
                        found = false;
                    }
                } while (found);
            }
        }
    }

    /**
     * Pauses the timer so the time shown freezes, builds the end popup on the first call only, and
     * shows it full-screen over the main stage on every call.
     */
    public final void showEndMenu() {
        pauseTimer();
        if (endMenuWindow == null) {
            String timeText;
            LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View menuView = layoutInflater.inflate(R.layout.popup_game_end_menu, null);
            // Focusable, with a background drawable and outside touch enabled, so a tap outside or
            // the back key can dismiss it.
            endMenuWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            endMenuWindow.setFocusable(true);
            endMenuWindow.setAnimationStyle(R.style.AnimationFade);
            endMenuWindow.setBackgroundDrawable(new ColorDrawable());
            endMenuWindow.setOutsideTouchable(true);
            TextView congratulationsTV = menuView.findViewById(R.id.congratulations);
            ImageView trophyIV = menuView.findViewById(R.id.trophy);
            TextView timeTV = menuView.findViewById(R.id.time);

            MaterialButton moreGamesBtn = menuView.findViewById(R.id.btn_more_games);
            MaterialButton shareBtn = menuView.findViewById(R.id.btn_share);
            MaterialButton achievementsBtn = menuView.findViewById(R.id.btn_achievements);
            MaterialButton leaderboardBtn = menuView.findViewById(R.id.btn_leaderboard);
            MaterialButton playBtn = menuView.findViewById(R.id.btn_play);
            MaterialButton rateMeBtn = menuView.findViewById(R.id.btn_rate_me);
            MaterialButton resetBtn = menuView.findViewById(R.id.btn_reset);
            MaterialButton backBtn = menuView.findViewById(R.id.btn_back);



            // Sizes scale from GameSettings.frameHeight, e.g. a height of 1000 gives a 50 px title,
            // 25 px time and 30 px button text.
            int paddingTopHeader = (int) (GameSettings.frameHeight * 0.02);
            // The play, rate, reset and back buttons get a left padding of a quarter of the frame
            // width.
            int paddingStart = (int) (GameSettings.frameWidth * 0.25);
            int topIconSize = (int) (GameSettings.frameHeight * 0.045);
            int bottomIconSize = (int) (GameSettings.frameHeight * 0.06);
            int timeTextSize = (int) (GameSettings.frameHeight * 0.025);
            int congratsTextSize = (int) (GameSettings.frameHeight * 0.05);
            int buttonTextSize = (int) (GameSettings.frameHeight * 0.03);

            moreGamesBtn.setIconSize(topIconSize);
            shareBtn.setIconSize(topIconSize);
            achievementsBtn.setIconSize(topIconSize);
            leaderboardBtn.setIconSize(topIconSize);
            congratulationsTV.setPadding(0, 0, 0, paddingTopHeader);
            playBtn.setPadding(paddingStart,0,0,0);
            rateMeBtn.setPadding(paddingStart,0,0,0);
            resetBtn.setPadding(paddingStart,0,0,0);
            backBtn.setPadding(paddingStart,0,0,0);

            playBtn.setIconSize(bottomIconSize);
            rateMeBtn.setIconSize(bottomIconSize);
            resetBtn.setIconSize(bottomIconSize);
            backBtn.setIconSize(bottomIconSize);


            timeTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeTextSize);
            congratulationsTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, congratsTextSize);
            playBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
            rateMeBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
            resetBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
            backBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);

            // The time is the stopwatch's text after the pause above, behind a fixed symbol.
            timeText = "\u231B" + stopwatch.getText();
            timeTV.setText(timeText);

            moreGamesBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.openDeveloperPage();
                }
            });

            shareBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.shareApp();
                }
            });

            // Achievements and leaderboard only show a "not available yet" snackbar over the
            // popup.
            achievementsBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.showSnackbar(menuView, getString(R.string.not_available_yet));
                }
            });

            leaderboardBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.showSnackbar(menuView, getString(R.string.not_available_yet));
                }
            });

            // Play leaves the game the way confirmExit does, then opens the date picker of the
            // initial menu.
            playBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.switchFragment(GameFragment.this);
                    Handler refreshHandler = new Handler();
                    refreshHandler.postDelayed(new DelayedRefreshListener(GameFragment.this), 350);
                    activity.initialMenuFragment.showDatePicker();
                }
            });

            // Rate opens the opinion popup and closes this end menu.
            rateMeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.showOpinionPopup(false);
                    activity.dismissPopup(endMenuWindow, false);
                }
            });

            resetBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showResetDialog(GameFragment.this, view);
                }
            });

            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.dismissPopup(endMenuWindow, false);
                }
            });

            // The trophy animation starts only when the popup is first built, not when it is shown
            // again.
            Animation trophyAnim = AnimationUtils.loadAnimation(requireContext(), R.anim.trophy);
            trophyIV.startAnimation(trophyAnim);
        }
        endMenuWindow.showAtLocation((View) activity.findViewById(R.id.main_activity_stage), Gravity.NO_GRAVITY, 0, 0);
    }

}
