/*
 * Reads one puzzle from a monthly text asset. The date string picks both the file and a header
 * line, and the lines after that header are gathered. PuzzleData then parses them into grid2 and
 * clues2. Any exception is caught and logged, which leaves both fields null.
 */
package app.crossword;

import android.app.Activity;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

public class DailyPuzzle extends PuzzleData {
    public char [][] grid2;
    public Map <String, String> clues2;

    public DailyPuzzle(Activity activity, String aDate) {
        Log.w("LOGICAL_CW", "seed=" + aDate);
        try {
            // aDate is read at fixed positions: indexes 4–5 hold the month, 6–7 the day and 8–9
            // the puzzle number; parseInt drops leading zeros, so "03" opens m3.txt.
            int month = Integer.parseInt(aDate.substring(4, 6));
            int day = Integer.parseInt(aDate.substring(6, 8));
            int puzzle = Integer.parseInt(aDate.substring(8, 10));

            Log.w("LOGICAL_CW", "strMonth=" + month);
            Log.w("LOGICAL_CW", "strDay=" + day);
            Log.w("LOGICAL_CW", "intPuzzle=" + puzzle);
            InputStream fileInputStream = activity.getAssets().open("m[month].txt".replace("[month]", ""+month));
            InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String receiveString = "";
            StringBuilder stringBuilder = new StringBuilder();
            // The header must match a whole line, e.g. day 7 with puzzle 2 gives "#7#2#".
            String lookingFor = "#" + day + "#" + puzzle + "#";
            Log.w("LOGICAL_CW", "ReadFromDailyCached: lookingFor " + lookingFor);

            boolean foundDay = false;
            while ( (receiveString = bufferedReader.readLine()) != null ) {
                if (!foundDay && receiveString.equals( lookingFor)) {
                    foundDay = true;
                    continue;
                }
                else if (foundDay && receiveString.charAt(0) == '#') {
                    //we're at next day, or invalid data line
                    break;
                }
                if (foundDay) {
                    stringBuilder.append(receiveString);
                    stringBuilder.append("\n");
                }
            }
            bufferedReader.close();
            // The grid size is fixed at 13 here, so the first 13 gathered lines become rows and
            // the rest become clues.
            PuzzleData pData = new PuzzleData(13, stringBuilder.toString());
            grid2 = pData.grid;
            clues2 = pData.clues;
            // With no header match, the puzzle is still built, but from empty text.
            if (!foundDay) {
                Log.w("LOGICAL_CW", "ReadFromDailyCached: " + lookingFor + " NOT FOUND --------------");
            }
        }
        catch (Exception ex) {
            Log.w("LOGICAL_CW", ex.toString());
        }
    }
}
