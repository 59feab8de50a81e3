/*
 * Holds one day's puzzle: the solution and clues come from DailyPuzzle, the player grid starts
 * empty, and cells are addressed by the integer keys cellKey builds, which findWordCells and
 * setCell decode back to row and column.
 */
package app.crossword;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Map;

public class CrosswordGrid {
    public char [][] solution;
    public char [][] userGrid;
    public Map<String, String> clues;
    public String currentWord;
    public boolean horizontal;
    public Context context;
    public int size;
    public int lastCell;


    public CrosswordGrid(Activity activity, String aDate) {
        horizontal = true;
        lastCell = 0;
        currentWord = "";
        DailyPuzzle dP = new DailyPuzzle(activity, aDate);
        solution = dP.grid2;
        size = dP.size;
        // size here is 13, set by PuzzleData's no-argument constructor that DailyPuzzle runs
        // implicitly.
        userGrid = new char[size][size];
        clues = dP.clues2;
        context = activity;

        for (int r = 0; r < size; r++) {
            for (int c = 0; c < size; c++) {
                userGrid[r][c] = '.';
            }
        }
    }

    public int cellKey(int r, int c) {
        // Row and column are stored 1-based: r=2, c=4 gives 3005, and key/1000-1 and key%1000-1
        // recover 2 and 4.
        return (r + 1)*1000 + (c + 1);
    }

    public ArrayList<Integer> findWordCells(int key) {
        int r = (key/1000) - 1;
        int c = (key % 1000) - 1;
        ArrayList<Integer> retval = new ArrayList<Integer>();

        currentWord = "";

        if (key == lastCell)
            horizontal = !horizontal;
        lastCell = key;
        // Back up to a block or to index -1, the position just before the word's first letter.
        while (r >=0 && c >= 0 && solution[r][c] != '.') {
            if (horizontal)
                c--;
            else
                r--;
        }
        while (true) {
            if (horizontal)
                c++;
            else
                r++;
            // Stepping before testing makes the first collected cell the word's first letter.
            if ( r >= size || c >= size ||  solution[r][c] == '.')
                break;
            currentWord += solution[r][c];
            retval.add(cellKey(r, c));
        }

        // A run shorter than two cells is retried: the recursive call sees key == lastCell, flips
        // direction and searches along the other axis.
        if (retval.size() <= 1)
            return findWordCells(key);
        return retval;
    }

    public void setCell(int selectedCrosswordCell, char letter) {
        int r = (selectedCrosswordCell/1000) - 1;
        int c = (selectedCrosswordCell % 1000) - 1;
        userGrid[r][c] = letter;
    }

    public String gridToString(boolean user) {
        StringBuilder retval = new StringBuilder();
        char [][] theGrid;
        if (user)
            theGrid = userGrid;
        else
            theGrid = solution;
        for (int r = 0; r < size; r++) {
            for (int c = 0; c < size; c++) {
                retval.append(theGrid[r][c]);
                // Rows are not separated and every cell ends with a comma, so a 2x2 grid gives
                // "A,B,C,D,".
                retval.append(",");
            }
        }
        return retval.toString();
    }
}
