/*
 * Stateless unit conversions; all three use integer arithmetic and truncate.
 */
package com.CommonConstraint;

/** Conversions between media positions, timer text and seek bar progress. */
public class Utilities {

	/** "m:ss", or "h:mm:ss" when there are hours. */
	public String milliSecondsToTimer(long milliseconds) {
		// E.g. 3725000 ms gives 1 hour, 2 minutes and 5 seconds, shown as 1:02:05; 65000 ms shows
		// as 1:05.
		int hours = (int) (milliseconds / (1000 * 60 * 60));
		int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
		int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
		String secondsString = (seconds < 10 ? "0" : "") + seconds;
		if (hours > 0)
			return hours + ":" + (minutes < 10 ? "0" : "") + minutes + ":" + secondsString;
		return minutes + ":" + secondsString;
	}

	/** Percentage (0-100) of the total that the current position has played. */
	public int getProgressPercentage(long currentDuration, long totalDuration) {
		// Guards the division when the length is unknown or zero.
		if (totalDuration <= 0)
			return 0;
		return (int) (currentDuration * 100 / totalDuration);
	}

	/** Position in milliseconds for a progress percentage of the total. */
	public int progressToTimer(int progress, int totalDuration) {
		// The long product avoids int overflow; 50 percent of 60000 ms gives 30000.
		return (int) ((long) progress * totalDuration / 100);
	}
}
