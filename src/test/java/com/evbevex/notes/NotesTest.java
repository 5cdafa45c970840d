/*
 * Exercises the Notes screen over the app's SQLite database. open() writes the given notes for
 * lesson 1 straight into the Notes table, builds the activity and opens its side panel. shown()
 * turns the side list, the title and the page into one string, and saved() reads the stored notes
 * back through MainDatabase. Both replace clock times with "today", so notes saved during a run
 * compare equal whatever the time. Tests cover ordering, search, the new-note row, saving on
 * moving or leaving, delete and share, and the ruled lines.
 */
package com.evbevex.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.ListView;
import android.widget.TextView;

import com.BrabeVo.R;
import com.BrabeVo.TestHost;
import com.evbevex.dataBase.MainDatabase;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {

	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * The controller is kept so a test can pause the activity, which is what saves an edit on
	 * leaving.
	 */
	private ActivityController<Notes> controller;
	private Notes screen;

	/** Notes of earlier days (text, date), then the Notes screen with its side panel open. */
	private void open(String... notes) {
		// Flag 0 opens the database read-write without creating it, so the launch before it has to
		// leave the database file in place.
		TestHost.launch("English");
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("New26Jan.sqlite").getPath(), null, 0);
		// Notes come as text and date pairs, each stored at a fixed time of day; an odd count
		// would index past the end of the array.
		for (int i = 0; i < notes.length; i += 2) {
			ContentValues note = new ContentValues();
			note.put("lessonid", 1);
			note.put("NotesName", notes[i]);
			note.put("Date", notes[i + 1] + " 10:00:00");
			db.insert("Notes", null, note);
		}
		db.close();
		controller = Robolectric.buildActivity(Notes.class, new Intent(app, Notes.class)).setup();
		screen = controller.get();
		// The side panel starts closed; this tap opens it so the list can be read.
		tap(R.id.butNotes);
	}

	private void open() {
		// The notes are inserted out of date order, so a newest-first list proves the screen sorts
		// them itself.
		open("Bonjour", "2024-03-03", "Au revoir", "2024-03-01", "Merci beaucoup", "2024-03-02");
	}

	private void tap(int id) {
		screen.findViewById(id).performClick();
		// Idling lets the work posted by the click run before the test reads the screen.
		TestHost.idle(100);
	}

	/** The side list as shown: "text date" rows, then the page's title and text. */
	private String shown() {
		ListView list = screen.findViewById(R.id.notesList);
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++)
			rows.append(text(list.getChildAt(i), R.id.TextRow)).append(" ")
					.append(text(list.getChildAt(i), R.id.txtDateTime)).append(", ");
		// Notes from earlier days are listed with their date and notes saved today with a clock
		// time, which the pattern turns into "today".
		return (rows + "| " + text(screen.getWindow().getDecorView(), R.id.txtLessonPart) + " | " + page().getText())
				.replaceAll("\\d+:\\d+ [AP]M", "today");
	}

	private static String text(android.view.View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private TextView page() {
		return screen.findViewById(R.id.EdtNotes);
	}

	private String saved() {
		MainDatabase db = new MainDatabase(app);
		db.openDB();
		// No filter and ordering by name make the string independent of the order in which notes
		// were saved.
		String notes = db.getNotesList("", "NotesName").toString();
		db.CloseDB();
		return notes.replaceAll("\\d+:\\d+ [AP]M", "today");
	}

	@Test
	public void notesListNewestFirstAndAnEditIsSavedWhenMovingOnOrLeaving() {
		open();
		assertEquals("Bonjour 2024-03-03, Merci beaucoup 2024-03-02, Au revoir 2024-03-01, | Bonjour | Bonjour", shown());
		tap(R.id.ButNextPart);
		assertEquals("Merci beaucoup", page().getText().toString());
		page().setText("Merci bien");
		tap(R.id.ButNextPart);
		// Moving on saved the edit with today's time under the same third value as before, so the
		// note was updated rather than added.
		assertEquals("[1, Au revoir, 2024-03-01, 2, 1, Bonjour, 2024-03-03, 1, 1, Merci bien, today, 3]", saved());
		assertEquals("Au revoir", page().getText().toString());
		tap(R.id.ButPrevPart);
		tap(R.id.ButPrevPart);
		// The edited note is now newest and heads the list.
		assertEquals("Merci bien today, Bonjour 2024-03-03, Au revoir 2024-03-01, | Merci bien | Merci bien", shown());
		page().setText("  Merci bien, Paul ");
		controller.pause();
		// Pausing saves the page with its outer spaces trimmed.
		assertEquals("[1, Au revoir, 2024-03-01, 2, 1, Bonjour, 2024-03-03, 1, 1, Merci bien, Paul, today, 3]", saved());
	}

	@Test
	public void sortByTitleOrDateAndTheSearchFilter() {
		open();
		tap(R.id.butTitle);
		// Sorting by title orders the list alphabetically.
		assertEquals("Au revoir 2024-03-01, Bonjour 2024-03-03, Merci beaucoup 2024-03-02, | Au revoir | Au revoir", shown());
		((TextView) screen.findViewById(R.id.edtSearch)).setText("OU");
		TestHost.idle(100);
		// The search ignores case: "OU" matches both "Bonjour" and "beaucoup" but not "Au revoir".
		assertEquals("Bonjour 2024-03-03, Merci beaucoup 2024-03-02, | Bonjour | Bonjour", shown());
		tap(R.id.ButNextPart);
		tap(R.id.butDate);
		assertEquals("Bonjour 2024-03-03, Merci beaucoup 2024-03-02, | Bonjour | Bonjour", shown());
		((TextView) screen.findViewById(R.id.edtSearch)).setText("xyz");
		TestHost.idle(100);
		// With nothing matching, the list and the page are both empty.
		assertEquals(0, ((ListView) screen.findViewById(R.id.notesList)).getChildCount());
		assertEquals("", page().getText().toString());
		tap(R.id.ButNewNote);
		assertEquals("New clears the filter first", "", text(screen.getWindow().getDecorView(), R.id.edtSearch));
		assertEquals("Bonjour 2024-03-03, Merci beaucoup 2024-03-02, Au revoir 2024-03-01, | Bonjour | Bonjour", shown());
	}

	@Test
	public void aNewNoteIsTheMarkerRowUntilWrittenAndDroppedWhenLeftEmpty() {
		open();
		tap(R.id.butTitle);
		tap(R.id.ButNewNote);
		// A new note is a "New Note" row at the top with an empty page that shows the same words
		// as its hint.
		assertEquals("New Note today, Au revoir 2024-03-01, Bonjour 2024-03-03, Merci beaucoup 2024-03-02, | New Note | ", shown());
		assertEquals("New Note", page().getHint().toString());
		tap(R.id.ButNextPart);
		// Moving on from a new note that is still empty drops its row.
		assertEquals("an empty new note is dropped", "Au revoir 2024-03-01, Bonjour 2024-03-03, Merci beaucoup 2024-03-02, | Au revoir | Au revoir", shown());

		tap(R.id.ButNewNote);
		page().setText("Ma note");
		TestHost.idle(100);
		// Once text is typed, the row takes that text.
		assertEquals("Ma note today, Au revoir 2024-03-01, Bonjour 2024-03-03, Merci beaucoup 2024-03-02, | Ma note | Ma note", shown());
		tap(R.id.ButNewNote);
		// The second New saves the written note and also stores a row for the fresh marker, both
		// dated today.
		assertEquals("[0, 5550000000, today, 5, 1, Au revoir, 2024-03-01, 2, 1, Bonjour, 2024-03-03, 1, 0, Ma note, today, 4, 1, Merci beaucoup, 2024-03-02, 3]", saved());
	}

	private void tapRow(int row) {
		ListView list = screen.findViewById(R.id.notesList);
		// Uses the row as both position and id.
		list.performItemClick(list.getChildAt(row), row, row);
		TestHost.idle(100);
	}

	@Test
	public void aSaveThatMovesOrDropsANoteLeavesTheOtherNotesAlone() {
		open();
		tapRow(1);
		page().setText("Merci bien");
		tap(R.id.CloseButton);
		controller.pause();
		String kept = "[1, Au revoir, 2024-03-01, 2, 1, Bonjour, 2024-03-03, 1, 1, Merci bien, today, 3]";
		// Closing and pausing after editing one note changes only that note.
		assertEquals(kept, saved());

		open(new String[0]);
		tap(R.id.ButNewNote);
		tap(R.id.CloseButton);
		controller.pause();
		// The database keeps the notes from the first half; closing an empty new note adds nothing
		// to it.
		assertEquals(kept, saved());

		open(new String[0]);
		tap(R.id.butTitle);
		tap(R.id.ButNewNote);
		tapRow(1);
		// With the marker row at position 0, row 1 is the first real note in title order.
		assertEquals("Au revoir", page().getText().toString());
		tap(R.id.ButNewNote);
		tapRow(3);
		assertEquals("Merci bien", page().getText().toString());
		// Switching away from an empty new note neither saves it nor changes the other notes.
		assertEquals(kept, saved());
	}

	@Test
	public void deleteAsksFirstAndShareMailsTheNoteWithItsFirstTenCharacters() {
		open();
		tap(R.id.ButNextPart);
		tap(R.id.ButDeleteNote);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Delete Notes?", shadowOf(confirm).getTitle().toString());
		// Cancelling the confirmation keeps all three notes.
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		TestHost.idle(100);
		assertEquals(3, ((ListView) screen.findViewById(R.id.notesList)).getChildCount());

		tap(R.id.ButShareNote);
		// Share starts a chooser; the mail itself is the ACTION_SEND intent inside it.
		Intent mail = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		// The subject is the first ten characters of the note, so "Merci beaucoup" gives "Merci
		// beau".
		assertEquals("Merci beau", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Merci beaucoup", mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());

		tap(R.id.ButDeleteNote);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestHost.idle(100);
		// The confirmed delete removes the current note and shows the next newest.
		assertEquals("Bonjour 2024-03-03, Au revoir 2024-03-01, | Bonjour | Bonjour", shown());
		tap(R.id.ButShareNote);
		mail = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// A note shorter than ten characters becomes the whole subject.
		assertEquals("Bonjour", mail.getStringExtra(Intent.EXTRA_SUBJECT));

		page().setText(" ");
		tap(R.id.ButShareNote);
		// A page holding only a space starts nothing and shows a toast instead.
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertEquals("Stop! Please make a note first!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anEditIsSavedBeforeTheSearchReloadsAndTheWatchersAreAddedOnce() {
		open();
		page().setText("Bonjour Paul");
		TextView search = screen.findViewById(R.id.edtSearch);
		search.setText("Merci");
		TestHost.idle(100);
		// The edited page is saved before the search reloads the list, so the edit survives the
		// filter.
		assertEquals("[1, Au revoir, 2024-03-01, 2, 1, Bonjour Paul, today, 1, 1, Merci beaucoup, 2024-03-02, 3]", saved());
		tap(R.id.ButNextPart);
		tap(R.id.butTitle);
		// After further reloads from moving on and sorting, the search field still has a single
		// watcher.
		assertEquals(1, shadowOf(search).getWatchers().size());
	}

	@Test
	public void aNoteTypedWhenThereAreNoneIsShownAndSaved() {
		open(new String[0]);
		page().setText("Ma note");
		TestHost.idle(100);
		// With no notes stored, typed text appears as a row straight away.
		assertEquals("| Ma note | Ma note", shown());
		tap(R.id.CloseButton);
		assertEquals("[0, Ma note, today, 1]", saved());
	}

	@Test
	@Config(qualifiers = "+hdpi")
	public void theRuledLinesFollowTheTextLines() {
		open();
		LinedEditText page = (LinedEditText) page();
		page.setText("a\nb\nc");
		TestHost.idle(100);
		List<Float> rows = new ArrayList<Float>();
		// The canvas records only horizontal lines, which are the ruled lines, in drawing order.
		page.draw(new Canvas(Bitmap.createBitmap(800, 1280, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
				if (startY == stopY)
					rows.add(startY);
			}
		});
		// getLineBounds returns the baseline of a text line; the third ruled line has to sit
		// exactly one pixel below the baseline of the third text line.
		assertEquals(page.getLineBounds(2, new Rect()) + 1, rows.get(2), 0f);
	}
}
