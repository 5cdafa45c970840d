/*
 * Static helpers with no state of their own. The language name comes from the CommonStrings flags,
 * and lesson progress lives in the LessonProgress preferences as a count per lesson plus a
 * once-only flag per part. The mail and HTTP helpers wrap platform calls.
 */
package com.CommonConstraint;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Helpers shared by the screens: the chosen language's name, lesson progress, mail to support and
 * a plain HTTP GET.
 */
public class CommonStaticFunction {

	public static final String SupportMail = "support@lessons.example";
	private static final int LessonParts = 8;

	/** Name of the flagged language, "English" when none is: a column name and a value in SQL. */
	public static String GetSelectedLangage() {
		// The flags are checked in a fixed order, so if several were set the first one wins;
		// flagEng is never read because English is the fallback.
		if (CommonStrings.flagSpa) return "Spanish";
		if (CommonStrings.flagPor) return "Portuguese";
		if (CommonStrings.flagIta) return "Italian";
		if (CommonStrings.flagGer) return "German";
		if (CommonStrings.flagFre) return "French";
		if (CommonStrings.flagChi) return "Chinese";
		if (CommonStrings.flagDut) return "Dutch";
		if (CommonStrings.flagHin) return "Hindi";
		if (CommonStrings.flagJpn) return "Japanese";
		if (CommonStrings.flagRus) return "Russian";
		if (CommonStrings.flagHun) return "Hungarian";
		return "English";
	}

	private static SharedPreferences progressPrefs(Context ctx) {
		return ctx.getSharedPreferences("LessonProgress", Context.MODE_PRIVATE);
	}

	/** Parts of the lesson done, 0 to 8. */
	public static int getLessonProgress(Context ctx, int lesson) {
		return progressPrefs(ctx).getInt("progress_" + lesson, 0);
	}

	/** Counts the part once (until it is made updatable again); returns the lesson's percent. */
	public static int setProgress(Context ctx, int lesson, int part) {
		SharedPreferences prefs = progressPrefs(ctx);
		int done = prefs.getInt("progress_" + lesson, 0);
		// Counts only when the part is still updatable (the default is true) and the lesson has
		// fewer than 8 parts; e.g. progress 5 with a fresh part 2 becomes 6 and returns 75, and a
		// repeat call on part 2 leaves it at 6.
		if (prefs.getBoolean("updatable_" + lesson + "_" + part, true) && done < LessonParts) {
			done++;
			prefs.edit().putInt("progress_" + lesson, done)
					.putBoolean("updatable_" + lesson + "_" + part, false).commit();
		}
		// Integer division truncates: 1 part gives 12 and 8 parts give 100.
		return done * 100 / LessonParts;
	}

	public static void setUpdatable(Context ctx, int lesson, int part, boolean updatable) {
		// Setting true lets setProgress count the part again.
		progressPrefs(ctx).edit().putBoolean("updatable_" + lesson + "_" + part, updatable).commit();
	}

	public static void resetLessonProgress(Context ctx, int lesson, int value) {
		// Writes the count as given, without clearing any part's updatable flag.
		progressPrefs(ctx).edit().putInt("progress_" + lesson, value).commit();
	}

	/** Opens a mail to the support address. */
	public static void Send_Mail(Context ctx) {
		Intent mail = new Intent(Intent.ACTION_SEND);
		mail.setType("message/rfc822");
		mail.putExtra(Intent.EXTRA_EMAIL, new String[] { SupportMail });
		Intent chooser = Intent.createChooser(mail, "Contact us");
		// The new-task flag lets this start from a Context that is not an Activity.
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(chooser);
	}

	/** HTTP GET of the url; returns the body and throws when the request fails. */
	public static String connect(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			// Any status other than 200, even another 2xx, throws, so callers only ever get the
			// body of a 200 answer.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buff = new byte[1024];
			int length;
			while ((length = in.read(buff)) != -1)
				body.write(buff, 0, length);
			in.close();
			return body.toString("UTF-8");
		} finally {
			// Runs on success and on every throw, releasing the connection.
			connection.disconnect();
		}
	}
}
