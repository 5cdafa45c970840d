/*
 * Logs each line at info level under the TraceActivity tag.
 */
package com.CommonConstraint;

import android.util.Log;

/** Writes a trace line of what the app does to the log. */
public class TraceActivity {

	public static void writeActivity(String activity) {
		Log.i("TraceActivity", activity);
	}
}
