/*
 * Tests the intro screen that a lesson opens before its lesson screen. Each test opens the lesson
 * list through HelloLessonTest's helpers, taps the first lesson and follows the intent that tap
 * started into LessonComic. Tapping the comic reveals the lesson text, which is typed out in real
 * time on the first visit. `lessonText` reads the text as the screen shows it, and `typed` waits
 * until the start button takes taps, which is the sign that typing has ended. The start button
 * then opens LessonDescription for lesson 1, and the tests also check a second visit and leaving
 * while the text is still typing.
 */
package com.evbevex.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import android.content.Intent;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.BrabeVo.R;
import com.BrabeVo.TestHost;

@RunWith(RobolectricTestRunner.class)
public class LessonComicTest {

	/** Number, name, heading and each description line with its bullet, as the screen shows them. */
	private static String lessonText(LessonComic comic) {
		// The three header views come first, then one line per table row, each ending in a
		// newline; before any text is typed this gives six bare newlines, so the table already
		// holds its three rows.
		StringBuilder text = new StringBuilder();
		for (int id : new int[] { R.id.txtLesson, R.id.txtLessonName, R.id.txtAfterLesson })
			text.append(((TextView) comic.findViewById(id)).getText()).append("\n");
		TableLayout table = comic.findViewById(R.id.myTableLayout);
		for (int row = 0; row < table.getChildCount(); row++) {
			TableRow line = (TableRow) table.getChildAt(row);
			// Child 0 of each row is the bullet ("-  ") and child 1 is the description line.
			text.append(((TextView) line.getChildAt(0)).getText()).append(((TextView) line.getChildAt(1)).getText()).append("\n");
		}
		return text.toString();
	}

	static final String EXPECTED = "Lesson 1\nGreetings\nIn this lesson you will learn to:\n-  say hello and goodbye\n"
			+ "-  introduce yourself\n-  ask how someone is\n";

	/** Waits, in real time, until typing has ended and the start button takes taps (about 110 characters, 50 ms each). */
	static void typed(View start) throws InterruptedException {
		// A click listener on the start button is the signal that typing has ended; up to three
		// waits are chained so one wait running out cannot fail a typing run of about 5.5 s (110 ×
		// 50 ms).
		for (int wait = 0; wait < 3 && !start.hasOnClickListeners(); wait++)
			TestHost.waitFor(() -> start.hasOnClickListeners());
	}

	@Test
	public void theLessonTextTypesOutOnTheFirstVisitShowsAtOnceLaterAndStartOpensTheLesson() throws Exception {
		Hello_Lesson list = HelloLessonTest.open(null);
		// This reads whatever `started()` reports before the tap, so the call after the tap
		// returns the intent the tap produced.
		HelloLessonTest.started();
		HelloLessonTest.tapLesson(list, 0);
		Intent intro = HelloLessonTest.started();

		final LessonComic first = TestHost.follow(intro);
		first.findViewById(R.id.layComic).performClick();
		assertEquals(View.VISIBLE, first.findViewById(R.id.layLesson).getVisibility());
		// Right after the comic is tapped, the lesson text is still empty.
		assertEquals("\n\n\n\n\n\n", lessonText(first));
		// After 1.5 s the text is still typing, so the start button must not yet have a listener.
		TestHost.idle(1500);
		final View start = first.findViewById(R.id.imgAppStart);
		assertFalse(start.hasOnClickListeners());
		typed(start);
		assertEquals(EXPECTED, lessonText(first));

		// A second LessonComic built from the same intent counts as a later visit, so its text is
		// complete as soon as the comic is tapped.
		LessonComic next = Robolectric.buildActivity(LessonComic.class, intro).setup().get();
		next.findViewById(R.id.layComic).performClick();
		assertEquals(EXPECTED, lessonText(next));
		next.findViewById(R.id.imgAppStart).performClick();
		Intent lesson = HelloLessonTest.started();
		assertEquals(LessonDescription.class.getName(), lesson.getComponent().getClassName());
		// Lesson index 0 in the list becomes LessonId 1.
		assertEquals(1, lesson.getIntExtra("LessonId", 0));
	}

	@Test
	public void typingCutShortByLeavingTypesAgainOnReturnAndStartOpensTheLesson() throws Exception {
		HelloLessonTest.tapLesson(HelloLessonTest.open(null), 0);
		ActivityController<LessonComic> comic = Robolectric.buildActivity(LessonComic.class, HelloLessonTest.started()).setup();
		comic.get().findViewById(R.id.layComic).performClick();
		// Typing runs in real time, so a real sleep is needed to leave partway through it.
		Thread.sleep(1500);
		TestHost.idle(0);
		// This leaves the screen and comes back; typing must start again and run to the end.
		comic.pause().stop().restart().start().resume();
		View start = comic.get().findViewById(R.id.imgAppStart);
		typed(start);
		assertEquals(EXPECTED, lessonText(comic.get()));
		start.performClick();
		assertEquals(LessonDescription.class.getName(), HelloLessonTest.started().getComponent().getClassName());
	}
}
