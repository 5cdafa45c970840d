/*
 * Checks what HHLaunchScreen does at start, driven through TestHost.launch. On a first start with
 * no saved language, it writes the database built from eight raw resources and opens
 * Hello_Setting's language list. With a saved language, it fills CommonStrings with that
 * language's strings and opens Hello_Lesson. rowText reads one row of the settings list by asking
 * the adapter for a freshly built row view.
 */
package com.BrabeVo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.CommonConstraint.CommonStrings;
import com.evbevex.lesson.Hello_Lesson;
import com.evbevex.setting.Hello_Setting;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void aFirstStartCopiesTheDatabaseAndOpensTheLanguageList() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent next = TestHost.launch("");

		// The eight raw pieces are joined in resource order, and the copied database must match
		// these bytes exactly, so both the order and the presence of every piece count.
		ByteArrayOutputStream joined = new ByteArrayOutputStream();
		int[] pieces = { R.raw.android1, R.raw.android2, R.raw.android3, R.raw.android4, R.raw.android5,
				R.raw.android6, R.raw.android7, R.raw.android8 };
		for (int piece : pieces) {
			InputStream in = app.getResources().openRawResource(piece);
			byte[] buff = new byte[4096];
			// read returns -1 at the end, and only the first n bytes of each buffer are written,
			// so a short last read adds no stale bytes from the previous fill.
			for (int n; (n = in.read(buff)) != -1;)
				joined.write(buff, 0, n);
			in.close();
		}
		File db = app.getDatabasePath("New26Jan.sqlite");
		assertArrayEquals(joined.toByteArray(), Files.readAllBytes(db.toPath()));
		SQLiteDatabase opened = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		// Opening the file read-only and counting rows shows that the copy is a usable SQLite
		// file, not only equal bytes: there are 30 English lessons in hhLessonMaster.
		Cursor lessons = opened.rawQuery("select count(*) from hhLessonMaster where LessonLanguage = ?", new String[] { "English" });
		lessons.moveToFirst();
		assertEquals(30, lessons.getInt(0));
		opened.close();

		// With nothing saved, the intent the launcher started names the settings screen rather
		// than the lesson list.
		assertEquals(Hello_Setting.class.getName(), next.getComponent().getClassName());
		Hello_Setting settings = TestHost.follow(next);
		ListAdapter languages = settings.getListView().getAdapter();
		assertEquals(12, languages.getCount());
		assertEquals("English is my native language", rowText(settings, 0));
		assertEquals("Hungarian az én anyanyelvi", rowText(settings, 11));
	}

	/**
	 * getView with a null convertView builds a new row, so the text comes from the adapter's data
	 * for that position even if the row is not laid out on screen.
	 */
	static String rowText(Hello_Setting settings, int row) {
		return ((TextView) settings.getListView().getAdapter().getView(row, null, settings.getListView())
				.findViewById(R.id.TextRow)).getText().toString();
	}

	@Test
	public void aStartWithASavedLanguageLoadsItsStringsAndOpensTheLessonList() {
		Intent next = TestHost.launch("Spanish");
		// The saved "Spanish" choice sets flagSpa and leaves flagEng clear, and the loaded
		// localizedList holds the Spanish strings at positions 19 and 257.
		assertTrue(CommonStrings.flagSpa);
		assertFalse(CommonStrings.flagEng);
		assertEquals("Lección", CommonStrings.localizedList.get(19));
		assertEquals("Lecciones", CommonStrings.localizedList.get(257));
		assertEquals(Hello_Lesson.class.getName(), next.getComponent().getClassName());
	}
}
