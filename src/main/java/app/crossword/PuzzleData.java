/*
 * Parses puzzle text into a char grid and a clue map: the first size lines become rows and later
 * lines become clue pairs.
 */
package app.crossword;

import java.util.HashMap;
import java.util.Map;

public class PuzzleData {
    public int size;
    public char [][] grid;
    public Map <String, String> clues;

    public PuzzleData() {
        size = 13;
        grid = new char[size][size];
        clues = new HashMap<String, String>();
    }

    public PuzzleData(int asize, String gridString) {
        size = 13;
        grid = new char[size][size];
        clues = new HashMap<String, String>();

        size = asize;
        grid = new char[size][size];
        String[] elements = gridString.split("\n");
        for (int i = 0; i < elements.length; i++) {
            if (i < size) {
                // Commas are stripped, so "A,B,." becomes the row "AB."; each row takes its line's
                // own length.
                char[] line = elements[i].replace(",", "").toCharArray();
                grid[i] = line;
            }
            else {
                // Clue lines split on the literal "|,|", and any line that does not yield exactly
                // two parts is skipped.
                String [] kV = elements[i].split("\\|,\\|");
                if (kV != null && kV.length == 2)
                    clues.put(kV[0], kV[1]);

            }
        }
    }

}
