/*
 * Tests MainDatabase after a launch with Spanish saved, which has already copied the shipped
 * database into place. updateDatabaseIfExists replaces that database with
 * Database/hellohello.sqlite from the expansion file that TestHost writes. It throws when that
 * entry is missing and leaves the old data in place. The third test checks the read calls against
 * the shipped content.
 */
package com.evbevex.dataBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.BrabeVo.TestHost;

@RunWith(RobolectricTestRunner.class)
public class DataCallsTest {

	@Test
	public void updateReplacesTheDatabaseWithTheOneInTheExpansionFile() throws Exception {
		TestHost.launch("Spanish");
		Application app = RuntimeEnvironment.getApplication();
		File update = new File(app.getCacheDir(), "hellohello.sqlite");
		// A minimal hhContent table with English and Spanish columns is built in a cache file; the
		// file's raw bytes then become the zip entry.
		SQLiteDatabase made = SQLiteDatabase.openOrCreateDatabase(update, null);
		made.execSQL("create table hhContent(English TEXT, Spanish TEXT)");
		made.execSQL("insert into hhContent values (?, ?)", new Object[] { "Updated", "Actualizado" });
		made.close();
		byte[] bytes = Files.readAllBytes(update.toPath());

		TestHost.expansionFile(Collections.singletonMap("Database/hellohello.sqlite", bytes));

		MainDatabase db = new MainDatabase(app);
		db.updateDatabaseIfExists(app);
		db.openDB();
		// getTopFlag reads the Spanish column because the launch set flagSpa, so a single
		// "Actualizado" shows that the replaced file is the one now opened.
		assertEquals(Arrays.asList("Actualizado"), db.getTopFlag());
		db.CloseDB();
	}

	@Test
	public void anUpdateWithNoDatabaseInTheExpansionFileFailsAndKeepsTheDatabase() throws Exception {
		TestHost.launch("Spanish");
		Application app = RuntimeEnvironment.getApplication();
		TestHost.expansionFile("Video/intro1.mp4");
		MainDatabase db = new MainDatabase(app);
		// The expansion file holds only a video entry, so the update throws an IOException and the
		// shipped database stays in place: position 24 still reads "Ajustes".
		assertThrows(IOException.class, () -> db.updateDatabaseIfExists(app));
		db.openDB();
		assertEquals("Ajustes", db.getTopFlag().get(24));
		db.CloseDB();
	}

	@Test
	public void theDataCallsWithNoCallerYetAnswerFromTheShippedSchema() {
		TestHost.launch("Spanish");
		MainDatabase db = new MainDatabase(RuntimeEnvironment.getApplication());
		db.openDB();
		assertEquals("<p>Un curso de francés en treinta lecciones cortas, desde los saludos hasta conversaciones reales.</p>",
				db.getAboutData());
		assertEquals("Paul y Marie se encuentran en la calle y se saludan.<br><br>", db.getSituationText(1));
		// Lesson 31 is beyond the 30 lessons, and getSituationText returns an empty string for it.
		assertEquals("", db.getSituationText(31));
		assertEquals(Arrays.asList("Bonjour, Paul!", "Bonjour, Marie!", "Comment vas-tu?", "Très bien, merci. Et toi?",
				"Je vais bien.", "Au revoir, Marie!"), db.getLesssonArray(1, "French"));
		assertEquals("Frase 1 de la lección 2.", db.getLesssonArray(2, "Spanish").get(0));
		assertEquals(13, db.getLesssonArray(16, "French").size());
		assertEquals(30, db.getSentanceList().size());
		// getSentanceList has one value per lesson, 30 in all, each being the sentence count × 12.
		// Lesson 1 gives 6 × 12 = 72, lesson 2 gives 4 × 12 = 48, and lesson 16 gives 13 × 12 =
		// 156, which matches its 13 French sentences.
		assertEquals(Arrays.asList(6 * 12, 4 * 12), db.getSentanceList().subList(0, 2));
		assertEquals(13 * 12, (int) db.getSentanceList().get(15));
		assertEquals("Saludos", db.getVocHeading("WL 1"));
		// A heading key that is not present gives an empty string.
		assertEquals("", db.getVocHeading("WL 99"));
		db.CloseDB();
	}
}
