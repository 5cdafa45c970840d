/*
 * Opens the database copied by a Spanish launch before each test, then checks how MainDatabase
 * shapes query results. Lesson names have their prefix removed at a colon, and descriptions come
 * back as arrays of lines. Sentence times come back in milliseconds, and note dates show a clock
 * time for today or the date otherwise. Edits made through a second connection to the same file
 * show up in later queries.
 */
package com.evbevex.dataBase;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.database.sqlite.SQLiteDatabase;

import com.BrabeVo.TestHost;
import com.CommonConstraint.CommonStrings;

@RunWith(RobolectricTestRunner.class)
public class MainDatabaseQueriesTest {

	private MainDatabase db;

	@Before
	public void openTheCopiedDatabase() {
		TestHost.launch("Spanish");
		db = new MainDatabase(RuntimeEnvironment.getApplication());
		db.openDB();
	}

	@Test
	public void lessonNamesAndDescriptionsAreSplitForTheLessonList() {
		// The "Mid" group has ten lessons; its first name is the bare title, without a
		// lesson-number prefix.
		ArrayList<String> names = db.getLesson("Mid");
		assertEquals(10, names.size());
		assertEquals("En el restaurante", names.get(0));
		assertArrayEquals(new String[] { "saludar y despedirte", "presentarte", "preguntar cómo está alguien" },
				db.getLessonDescription("Low").get(0));

		// This writes to the same file MainDatabase has open, so the next query sees the change.
		// The Chinese name gets a full-width colon, so that the split on that character is what is
		// tested.
		SQLiteDatabase edit = RuntimeEnvironment.getApplication().openOrCreateDatabase("New26Jan.sqlite", 0, null);
		edit.execSQL("update hhLessonMaster set LessonText = ? where LessonLanguage = ? and LessonOrder = ?",
				new Object[] { "第1课：问候", "Chinese", 1 });
		edit.close();
		// With the Chinese flag set, getLesson reads the Chinese column. flagChi is cleared at the
		// end, because the flags are static.
		CommonStrings.flagSpa = false;
		CommonStrings.flagChi = true;
		assertEquals("a full-width colon splits the name too", "问候", db.getLesson("Low").get(0));
		CommonStrings.flagChi = false;
	}

	@Test
	public void sentenceTimesAreReadAsMillisecondsFromMinutesSecondsAndHundredths() {
		ArrayList<String> times = db.getTimeList(1);
		// The first two sentence times of lesson 1 are 500 and 4500 milliseconds.
		assertEquals("500", times.get(0));
		assertEquals("4500", times.get(1));
	}

	@Test
	public void notesOfTodayShowTheirTwelveHourTimeAndOlderOnesTheirDate() {
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		SQLiteDatabase notes = RuntimeEnvironment.getApplication().openOrCreateDatabase("New26Jan.sqlite", 0, null);
		// The four times today cover past midnight (00:15 shows as 12:15 AM), a morning hour, the
		// noon hour (12:05 shows as PM) and an afternoon time with seconds. The 2020 entry is
		// older than today, so it shows its date only.
		String[] dates = { today + " 00:15:00", today + " 09:30:00", today + " 12:05:00", today + " 14:05:09", "2020-01-02 10:00:00" };
		for (String date : dates)
			notes.execSQL("insert into Notes (lessonid, NotesName, Date) values (1, ?, ?)", new Object[] { "note " + date, date });
		notes.close();
		// getNotesList returns four strings per note in one flat list, and the shown date is the
		// third of each group, hence i * 4 + 2. The "note" filter matches the inserted names, and
		// ordering by NotesID keeps the insertion order.
		ArrayList<String> list = db.getNotesList("note", "NotesID");
		String[] shown = new String[5];
		for (int i = 0; i < 5; i++)
			shown[i] = list.get(i * 4 + 2);
		assertArrayEquals(new String[] { "12:15 AM", "09:30 AM", "12:05 PM", "2:05 PM", "2020-01-02" }, shown);
	}
}
