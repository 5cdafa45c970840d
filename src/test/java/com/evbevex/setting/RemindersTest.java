/*
 * Exercises the lesson-reminder and word-of-the-day lists of the settings screen through their
 * buttons and dialogs. It then checks the alarms held by Robolectric's shadow AlarmManager and the
 * strings saved in the activity's preferences. Helpers open a section by its header, reach buttons
 * inside a list row, and pick a day from the day dialog or a time from the TimePickerDialog. Each
 * step ends with TestHost.idle(0). Alarms are counted per receiver class, so lesson alarms and
 * word alarms are never mixed.
 */
package com.evbevex.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.BrabeVo.R;
import com.BrabeVo.TestHost;
import com.evbevex.remender.LessonReciever;
import com.evbevex.remender.WordOfDayReciever;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

	/**
	 * Positions in the day dialog's list, as setDay clicks them; the tests show 0 as Daily, 2 as
	 * Weekends, and 3, 4 and 7 as Every Monday, Tuesday and Friday.
	 */
	private static final int DAILY = 0, WEEKENDS = 2, MONDAY = 3, TUESDAY = 4, FRIDAY = 7;
	private Hello_Setting settings;

	@Before
	public void openSettings() {
		TestHost.launch("English");
		settings = Robolectric.buildActivity(Hello_Setting.class).setup().get();
	}

	private static void tap(View view) {
		// isShown alone passes for a view that was never laid out, and performClick would fire
		// anyway, so a width above zero is also required.
		assertTrue("not shown: " + view, view.isShown() && view.getWidth() > 0);
		view.performClick();
		TestHost.idle(0);
	}

	private ListView open(int header, int list) {
		tap(settings.findViewById(header));
		return (ListView) settings.findViewById(list);
	}

	private static Button in(ListView list, int row, int id) {
		// getChildAt counts only the rows on screen, so a row number matches a list position only
		// while the whole list fits.
		return (Button) list.getChildAt(row).findViewById(id);
	}

	private static String shown(ListView list, int row) {
		return list.getChildCount() + " rows, " + in(list, row, R.id.ButNotiSelectDay).getText() + " "
				+ in(list, row, R.id.ButNotiSelectTime).getText();
	}

	private static void setDay(ListView list, int row, int day) {
		tap(in(list, row, R.id.ButNotiSelectDay));
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView days = (ListView) dialog.findViewById(R.id.vocList);
		// The day is chosen by the item click, with the view, position and id all set from the day
		// index; the cross button then closes the dialog.
		days.performItemClick(days.getChildAt(day), day, day);
		TestHost.idle(0);
		tap(dialog.findViewById(R.id.CrossButton));
	}

	private static void setTime(ListView list, int row, int hour, int minute) {
		tap(in(list, row, R.id.ButNotiSelectTime));
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(hour, minute);
		// TimePickerDialog hands the time to its listener only when the positive button is
		// pressed, so updateTime alone would change nothing.
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestHost.idle(0);
	}

	private List<ScheduledAlarm> alarms(Class<?> service) {
		List<ScheduledAlarm> found = new ArrayList<ScheduledAlarm>();
		// An alarm belongs to a receiver class when the component of its PendingIntent's saved
		// intent names that class.
		for (ScheduledAlarm alarm : shadowOf((AlarmManager) settings.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
			if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(service.getName()))
				found.add(alarm);
		return found;
	}

	private boolean duplicateAlertShown() {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// The latest alert may be one dismissed earlier, so only a showing one counts; it is
		// closed with its positive button so later taps are not left under it.
		boolean shown = alert != null && alert.isShowing();
		if (shown)
			alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestHost.idle(0);
		return shown;
	}

	@Test
	public void aLessonReminderRowSetsWeeklyAlarmsUntilSwitchedOffOrDeleted() {
		ListView list = open(R.id.layForLessonReminder, R.id.listForLesson);
		assertEquals("1 rows, Sunday 7:00 PM", shown(list, 0));
		tap(in(list, 0, R.id.ButAddMore));
		assertEquals("2 rows, Set day Set time", shown(list, 1));
		setDay(list, 1, WEEKENDS);
		setTime(list, 1, 21, 30);
		assertEquals("2 rows, Weekends 9:30 PM", shown(list, 1));
		tap(in(list, 1, R.id.ButOnOff));

		List<ScheduledAlarm> alarms = alarms(LessonReciever.class);
		// Weekends gives one alarm per day, two in all. Each is an RTC_WAKEUP alarm that repeats
		// every 604,800,000 ms (7 × 24 × 3600 × 1000) and is started as a service.
		assertEquals(2, alarms.size());
		for (ScheduledAlarm alarm : alarms) {
			assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
			assertEquals(7 * 24 * 3600 * 1000L, alarm.interval);
			assertTrue(shadowOf(alarm.operation).isService());
		}
		// getPreferences(0) is private to this activity; each field of all rows is kept as one
		// string, joined by ';' in row order.
		SharedPreferences saved = settings.getPreferences(0);
		assertEquals("Sunday;Weekends", saved.getString("lessonDays", null));
		assertEquals("7:00 PM;9:30 PM", saved.getString("lessonTimes", null));
		assertEquals("On;On", saved.getString("lessonOnOff", null));

		tap(in(list, 1, R.id.ButOnOff));
		assertEquals(0, alarms(LessonReciever.class).size());
		assertEquals("On;Off", saved.getString("lessonOnOff", null));
		tap(in(list, 1, R.id.ButOnOff));
		assertEquals(2, alarms(LessonReciever.class).size());

		// Edit mode shows each row's delete toggle; the toggle reveals ButDelete, which removes
		// the row together with its alarms and saved entries.
		tap(settings.findViewById(R.id.butEditLesson));
		tap(in(list, 1, R.id.ButNotiDelete));
		tap(in(list, 1, R.id.ButDelete));
		assertEquals(0, alarms(LessonReciever.class).size());
		assertEquals("Sunday", saved.getString("lessonDays", null));
		assertEquals(1, list.getChildCount());
		assertFalse("the last row offers delete", in(list, 0, R.id.ButNotiDelete).isShown());
	}

	@Test
	public void aRowEditedWhileOnIsSavedOffWithoutItsAlarmsUntilSwitchedOnAgain() {
		ListView list = open(R.id.layForLessonReminder, R.id.listForLesson);
		tap(in(list, 0, R.id.ButAddMore));
		setDay(list, 1, WEEKENDS);
		setTime(list, 1, 7, 45);
		tap(in(list, 1, R.id.ButOnOff));
		// Changing the time of a row that is On cancels its alarms and saves it Off, while the new
		// time itself is kept.
		setTime(list, 1, 6, 20);
		SharedPreferences saved = settings.getPreferences(0);
		assertEquals(0, alarms(LessonReciever.class).size());
		assertEquals("7:00 PM;6:20 AM", saved.getString("lessonTimes", null));
		assertEquals("On;Off", saved.getString("lessonOnOff", null));
		tap(in(list, 1, R.id.ButOnOff));
		setDay(list, 1, FRIDAY);
		assertEquals(0, alarms(LessonReciever.class).size());
		assertEquals("Sunday;Every Friday", saved.getString("lessonDays", null));
		assertEquals("On;Off", saved.getString("lessonOnOff", null));
		tap(in(list, 1, R.id.ButOnOff));

		List<ScheduledAlarm> alarms = alarms(LessonReciever.class);
		assertEquals(1, alarms.size());
		for (ScheduledAlarm alarm : alarms) {
			Calendar at = Calendar.getInstance();
			at.setTimeInMillis(alarm.triggerAtTime);
			assertEquals("6:20", at.get(Calendar.HOUR_OF_DAY) + ":" + at.get(Calendar.MINUTE));
		}
	}

	@Test
	public void wordOfTheDayRowsAlarmTheirOwnServiceAndKeepApartFromLessonRows() {
		ListView list = open(R.id.layForWordOfDay, R.id.listForWord);
		assertEquals("1 rows, Sunday 10:00 AM", shown(list, 0));
		tap(in(list, 0, R.id.ButAddMore));
		setDay(list, 1, FRIDAY);
		setTime(list, 1, 8, 5);
		tap(in(list, 1, R.id.ButOnOff));

		assertEquals(1, alarms(WordOfDayReciever.class).size());
		// Word rows use their own receiver and their own preference keys, so no lesson alarm and
		// no lessonDays entry appears.
		assertEquals(0, alarms(LessonReciever.class).size());
		SharedPreferences saved = settings.getPreferences(0);
		assertEquals("Sunday;Every Friday", saved.getString("wordDays", null));
		assertEquals("10:00 AM;8:05 AM", saved.getString("wordTimes", null));
		assertNull(saved.getString("lessonDays", null));

		list = open(R.id.layForLessonReminder, R.id.listForLesson);
		assertEquals("1 rows, Sunday 7:00 PM", shown(list, 0));
		list = open(R.id.layForWordOfDay, R.id.listForWord);
		tap(settings.findViewById(R.id.butEditWord));
		tap(in(list, 1, R.id.ButNotiDelete));
		tap(in(list, 1, R.id.ButDelete));
		assertEquals(0, alarms(WordOfDayReciever.class).size());
	}

	@Test
	public void eachWeekdayOfARowGetsItsOwnAlarmAtTheChosenTimeWithinTheComingWeek() {
		ListView list = open(R.id.layForLessonReminder, R.id.listForLesson);
		tap(in(list, 0, R.id.ButAddMore));
		setDay(list, 1, DAILY);
		setTime(list, 1, 12, 0);
		setTime(list, 0, 0, 5);
		setDay(list, 0, MONDAY);
		assertEquals("2 rows, Every Monday 12:05 AM", shown(list, 0));
		assertEquals("2 rows, Daily 12:00 PM", shown(list, 1));
		// now is read before the rows are switched on, so every trigger must fall between it and
		// seven days later, which means the next occurrence and never a past one.
		long now = System.currentTimeMillis();
		tap(in(list, 1, R.id.ButOnOff));
		tap(in(list, 0, R.id.ButOnOff));

		Set<String> when = new TreeSet<String>();
		for (ScheduledAlarm alarm : alarms(LessonReciever.class)) {
			Calendar at = Calendar.getInstance();
			at.setTimeInMillis(alarm.triggerAtTime);
			// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and MINUTE is not padded, so
			// Monday 12:05 AM becomes "2 0:5".
			when.add(at.get(Calendar.DAY_OF_WEEK) + " " + at.get(Calendar.HOUR_OF_DAY) + ":" + at.get(Calendar.MINUTE));
			assertTrue("not in the coming week", alarm.triggerAtTime >= now && alarm.triggerAtTime <= now + 7 * 86400000L);
		}
		// Daily yields seven alarms at 12:00 and Every Monday one at 0:05, eight in all; the
		// TreeSet orders their keys as strings.
		assertEquals(8, alarms(LessonReciever.class).size());
		assertEquals("[1 12:0, 2 0:5, 2 12:0, 3 12:0, 4 12:0, 5 12:0, 6 12:0, 7 12:0]", when.toString());
	}

	@Test
	public void rowsNeedADayAndATimeAndNoTwoRowsShareBoth() {
		ListView list = open(R.id.layForLessonReminder, R.id.listForLesson);
		tap(in(list, 0, R.id.ButAddMore));
		// Switching on a row with no day, and then with a day but no time, schedules nothing.
		tap(in(list, 1, R.id.ButOnOff));
		setDay(list, 1, MONDAY);
		tap(in(list, 1, R.id.ButOnOff));
		assertEquals("a row without a time was switched on", 0, alarms(LessonReciever.class).size());

		setTime(list, 1, 9, 0);
		// Row 0 becomes Sunday 9:00 AM while row 1 is Monday 9:00 AM: the same time on a different
		// day raises no alert.
		setTime(list, 0, 9, 0);
		assertFalse(duplicateAlertShown());
		setDay(list, 0, MONDAY);
		// Moving row 0 to Monday would copy row 1, so the alert appears and row 0 keeps Sunday
		// 9:00 AM.
		assertTrue("same day and time, by day", duplicateAlertShown());
		assertEquals("2 rows, Sunday 9:00 AM", shown(list, 0));
		setTime(list, 0, 10, 0);
		setDay(list, 0, MONDAY);
		setTime(list, 0, 9, 0);
		// The same clash is reached through the time: row 0 is Monday 10:00 AM, the change to 9:00
		// is refused, and 10:00 AM stays.
		assertTrue("same day and time, by time", duplicateAlertShown());
		assertEquals("2 rows, Every Monday 10:00 AM", shown(list, 0));
		setDay(list, 0, TUESDAY);
		// Tuesday 10:00 AM matches no row; the earlier alert is no longer showing, so the helper
		// returns false.
		assertFalse(duplicateAlertShown());
	}

	@Test
	public void savedRowsComeBackInANewVisitAndSwitchingOffCancelsTheirAlarms() {
		ListView list = open(R.id.layForLessonReminder, R.id.listForLesson);
		tap(in(list, 0, R.id.ButAddMore));
		setDay(list, 1, WEEKENDS);
		setTime(list, 1, 12, 0);
		tap(in(list, 1, R.id.ButOnOff));
		assertEquals(2, alarms(LessonReciever.class).size());

		// A second activity of the same class reads the same preferences, so the saved rows come
		// back.
		settings = Robolectric.buildActivity(Hello_Setting.class).setup().get();
		list = open(R.id.layForLessonReminder, R.id.listForLesson);
		assertEquals("2 rows, Weekends 12:00 PM", shown(list, 1));
		tap(in(list, 1, R.id.ButOnOff));
		assertEquals(0, alarms(LessonReciever.class).size());
	}
}
