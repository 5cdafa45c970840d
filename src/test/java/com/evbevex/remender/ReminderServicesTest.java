/*
 * Runs the two reminder services and checks the one notification each posts. posted() creates the
 * service, delivers one start command and requires exactly one notification in the shadow
 * notification manager. The study reminder has to open the launch screen and cancel itself when
 * tapped. The word of the day has to pair a French word with its meaning in the chosen language.
 */
package com.evbevex.remender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.BrabeVo.HHLaunchScreen;
import com.BrabeVo.TestHost;

@RunWith(RobolectricTestRunner.class)
public class ReminderServicesTest {

	private static Notification posted(Class<? extends Service> service) {
		Robolectric.buildService(service).create().startCommand(0, 1);
		List<Notification> all = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		// Exactly one notification is expected, so a service that posts twice or not at all fails
		// here.
		assertEquals(1, all.size());
		return all.get(0);
	}

	@Test
	public void theStudyReminderOpensTheAppAndGoesWhenTapped() {
		TestHost.launch("English");
		Notification reminder = posted(LessonReciever.class);
		assertEquals("HHFrench", shadowOf(reminder).getContentTitle());
		assertEquals("Here's your reminder to study French :-) Remember, the more you practice, the more you learn!",
				shadowOf(reminder).getContentText());
		assertEquals(HHLaunchScreen.class.getName(),
				shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
		// The content intent starts an activity rather than a service or broadcast.
		assertTrue(shadowOf(reminder.contentIntent).isActivity());
		// FLAG_AUTO_CANCEL removes the notification once it is tapped.
		assertEquals(Notification.FLAG_AUTO_CANCEL, reminder.flags & Notification.FLAG_AUTO_CANCEL);
	}

	@Test
	public void theWordOfTheDayPairsAFrenchWordWithItsMeaningInTheChosenLanguage() {
		TestHost.launch("Spanish");
		String text = shadowOf(posted(WordOfDayReciever.class)).getContentText().toString();
		List<String> words = new ArrayList<String>();
		// The word is not fixed, so the text is compared against every French and Spanish pair in
		// hhWLDetails.
		SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("New26Jan.sqlite", 0, null);
		Cursor rows = db.rawQuery("select French, Spanish from hhWLDetails", null);
		while (rows.moveToNext())
			words.add("Word of the day: " + rows.getString(0) + " / " + rows.getString(1));
		rows.close();
		db.close();
		// The table holds eight pairs, so the chosen text has to be one of these eight.
		assertEquals(8, words.size());
		assertTrue(text, words.contains(text));
	}
}
