/*
 * Stores user settings and puzzle progress in SharedPreferences through context, which must be set
 * before any method here runs. Each puzzle seed gets its own preferences file holding its grid
 * serial and percent, and a comma-terminated seed list under dailyPuzzlesList records which of
 * those files exist. saveProgress writes one seed's file and, after a delay, adds the seed to the
 * list; pruneDailyPuzzles clears every listed seed that is not one of the last seven days' ids.
 * Settings live in the LOGICAL_CW_settings file, read by loadSettings and written by saveSetting.
 */
package app.crossword;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.util.Utils;

public class GameSettings {

	public Context context;
	public Activity activity;

	public static GameSettings instance;

	/**
	 * MagnifierListener reads these to scale its popup; they stay 0 until assigned.
	 */
	public static int frameHeight;
	public static int frameWidth;

	/**
	 * These defaults match those in loadSettings, so values are the same before and after a first
	 * load.
	 */
	public boolean autoCheckGrid = false;
	public boolean showNotification = true;
	public boolean showStopwatch = true;
	public boolean skipFilled = true;

	public GameSettings() {
	}

	public void clearSeed(final String strSeed) {
		Log.w("LOGICAL_CW", "removing seed: " + strSeed);
		// Clearing the editor empties the seed's whole file; apply writes it asynchronously.
		final SharedPreferences storage = context.getSharedPreferences(strSeed, Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = storage.edit();
		editor.clear();
		editor.apply();
	}

	public void pruneDailyPuzzles() {
		final SharedPreferences storage = context.getSharedPreferences("dailyPuzzlesList", Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = storage.edit();
		String strList = storage.getString("dailyPuzzlesList", "");
		// A stored "a,b," splits to [a, b] because split drops trailing empty strings; an empty
		// stored list gives [""], which the loop below skips.
		final ArrayList<String> listItems = new ArrayList<>(Arrays.asList(strList.split(",")));
		final ArrayList<String> listKeepItems = new ArrayList<>();
		for ( final String strDate : getRecentDates() ) {
			// Each date D keeps D01 to D09 and then D10, so 70 ids are kept across the seven
			// dates.
			for ( int i = 1; i <= 10; i++ ) {
				String strDayNbr = strDate;
				if ( i < 10 ) {
					strDayNbr = Utils.concat(strDate, "0");
				}
				listKeepItems.add("" + strDayNbr + i);
			}
		}
		for ( final String strItem : listItems ) {
			if ( !"".equals(strItem) && !listKeepItems.contains(strItem) ) {
				clearSeed(strItem);
				// Removing item plus "," relies on every entry ending in a comma, as saveProgress
				// writes them.
				strList = strList.replace("" + strItem + ",", "");
			}
		}
		editor.putString("dailyPuzzlesList", strList);
		editor.apply();
	}

	public ArrayList<String> getRecentDates() {
		final ArrayList<String> listDates = new ArrayList<>();
		final Calendar today = Calendar.getInstance();
		today.setTime(new Date());
		final SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", java.util.Locale.ENGLISH);

		// Gives seven dates, today first and each a day earlier; Calendar carries the step across
		// month and year ends.
		for ( int i = 1; i <= 7; i++ ) {
			final String output = format.format(today.getTime());
			listDates.add(output);
			today.add(Calendar.DAY_OF_MONTH, -1);
		}

		return listDates;
	}

	public final void loadSettings() {
		final SharedPreferences storage = context.getSharedPreferences("LOGICAL_CW_settings", Context.MODE_PRIVATE);

		showNotification = storage.getBoolean("showNotification", true);
		showStopwatch = storage.getBoolean("showStopwatch", true);
		skipFilled = storage.getBoolean("skipFilled", true);
		autoCheckGrid = storage.getBoolean("autoCheckGrid", false);
	}

	public void saveProgress(final String strSeed, String strUserGridSerial, final int intPercentDone) {
		Log.w("LOGICAL_CW", "strSeed = " + strSeed);
		Log.w("LOGICAL_CW", "userGridSerial = " + strUserGridSerial);
		Log.w("LOGICAL_CW", "percentDone = " + intPercentDone);
		// A finished puzzle keeps percent 100 but stores an empty grid serial.
		if ( intPercentDone == 100 ) {
			strUserGridSerial = "";
		}

		final SharedPreferences storage = context.getSharedPreferences(strSeed, Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = storage.edit();

		editor.putString("userGridSerial", strUserGridSerial);
		editor.putInt("percent", intPercentDone);
		editor.apply();

		// The Handler binds to the calling thread's Looper, so saveProgress must run on a thread
		// that has one, such as the main thread.
		final Handler handler = new Handler();

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				final SharedPreferences storage = context.getSharedPreferences("dailyPuzzlesList", Context.MODE_PRIVATE);
				final SharedPreferences.Editor editor = storage.edit();
				String strNewList = "";
				final String strList = storage.getString("dailyPuzzlesList", "");
				final ArrayList<String> listItems = new ArrayList<>(Arrays.asList(strList.split(",")));
				// A seed is added only if absent; the rebuilt list drops empty entries and ends
				// each with a comma, so "a," plus seed b becomes "a,b,".
				if ( !listItems.contains(strSeed) ) {
					listItems.add(strSeed);
				}
				for ( final String strItem : listItems ) {
					if ( !"".equals(strItem) ) {
						strNewList = Utils.concatThree(strNewList, strItem, ",");
					}
				}
				editor.putString("dailyPuzzlesList", strNewList);
				editor.apply();

				Log.w("LOGICAL_CW", "strSavedDailyPuzzleList = " + strList);
				Log.w("LOGICAL_CW", "strNewDailyPuzzlesList = " + strNewList);
			}
		}, 1500);
	}

	public final void saveSetting(final String strKey, final Object value) {
		final SharedPreferences storage = context.getSharedPreferences("LOGICAL_CW_settings", Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = storage.edit();

		// Dispatches on the runtime class, so value must not be null, and anything other than
		// Integer, Long or Boolean is cast to String.
		if ( value.getClass().equals(Integer.class) ) {
			editor.putInt(strKey, (Integer) value);
		}
		else if ( value.getClass().equals(Long.class) ) {
			editor.putLong(strKey, (Long) value);
		}
		else if ( value.getClass().equals(Boolean.class) ) {
			editor.putBoolean(strKey, (Boolean) value);
		}
		else {
			editor.putString(strKey, (String) value);
		}
		editor.apply();
	}

	/**
	 * Each constant carries its string key in the key field.
	 */
	public enum GameFlag {
		REWARDED_INTERVAL_IN_MS("logical_cw_rewarded_interval_in_ms"),
		INTERSTITIAL_INTERVAL_IN_MS("logical_cw_interstitial_interval_in_ms"),
		FORCE_SHOW_REVEAL("logical_cw_force_show_reveal"),
		SHOW_INITIAL_INTERSTITIAL("logical_cw_show_initial_interstitial"),
		MUTE_INTERSTITIAL("logical_cw_mute_interstitial"),
		SHOW_GRID_ANIMATION("logical_cw_show_grid_animation"),
		;

		public String key;

		GameFlag(final String strValue) {
			key = strValue;
		}
	}
}
