/*
 * Opens help overlays from the lesson list and from Notes through their help buttons, and also
 * builds LessonDetailHelp directly with chosen extras. lines joins the texts of the shown
 * TextViews in the given id order, so hidden lines simply drop out of the expected string. touch
 * checks that a single down event finishes the overlay. helpOf drains earlier started intents
 * before the click, so it follows only the help's intent.
 */
package com.evbevex.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.BrabeVo.R;
import com.BrabeVo.TestHost;
import com.evbevex.lesson.HelloLessonTest;
import com.evbevex.lesson.Hello_Lesson;
import com.evbevex.notes.Notes;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

	private static String lines(Activity help, int... ids) {
		StringBuilder lines = new StringBuilder();
		for (int id : ids) {
			TextView line = help.findViewById(id);
			// isShown needs the view and all its ancestors to be visible, so a line inside a
			// hidden layout is left out even if the line itself is visible.
			if (line.isShown())
				lines.append(line.getText()).append("; ");
		}
		return lines.toString();
	}

	private static void touch(Activity help) {
		long now = SystemClock.uptimeMillis();
		// Only ACTION_DOWN is sent, at (400, 600), so the overlay must close on the down event
		// alone.
		help.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, 600, 0));
		assertTrue("a touch closes the help", help.isFinishing());
	}

	private static Activity helpOf(Activity screen) throws Exception {
		// Drains intents recorded earlier, so the call after the click returns exactly the help
		// that the click started.
		HelloLessonTest.started();
		screen.findViewById(R.id.ButHelp).performClick();
		return TestHost.follow(HelloLessonTest.started());
	}

	@Test
	public void eachHelpShowsTheLinesOfItsScreenAndClosesOnATouch() throws Exception {
		Hello_Lesson list = HelloLessonTest.open(null);
		Activity help = helpOf(list);
		assertEquals("Swipe left for more options; View course progress; Go to Part 1; Go to Part 2; Go to Part 3; "
				+ "Tap to see more about the lesson; Tap to start the lesson; ",
				lines(help, R.id.txtHelpMenu, R.id.txtHelpCourseProgress, R.id.txtHelpLessonPart1, R.id.txtHelpLessonPart2,
						R.id.txtHelpLessonPart3, R.id.txtHelpLessonDesc, R.id.txtHelpLessonStart));
		touch(help);

		// Notes is reached through an intent built from the list activity, not through a click in
		// the app.
		Notes notes = TestHost.follow(new Intent(list, Notes.class));
		help = helpOf(notes);
		// Notes opens LessonDetailHelp with no part-specific line, so only the menu and the
		// previous/next lines are shown.
		assertEquals(LessonDetailHelp.class, help.getClass());
		assertEquals("Swipe left for more options; Previous part; Next part; ",
				lines(help, R.id.txtHelpMenu, R.id.txtLessonNev, R.id.txtHelpLeft, R.id.txtHelpRight, R.id.txtHelp));
		touch(help);
	}

	@Test
	public void bothHelpsAreTranslucentOverlaysThatLeaveTheirScreenRunning() throws Exception {
		Hello_Lesson list = HelloLessonTest.open(null);
		for (Activity help : new Activity[] { helpOf(list), helpOf(TestHost.follow(new Intent(list, Notes.class))) }) {
			// windowIsTranslucent is read from each help's theme; the default of false makes a
			// missing attribute fail the check.
			TypedArray theme = help.obtainStyledAttributes(new int[] { android.R.attr.windowIsTranslucent });
			assertTrue(help.getClass().getSimpleName(), theme.getBoolean(0, false));
		}
	}

	@Test
	public void theLessonPartHelpLineFollowsThePartItWasOpenedFor() {
		TestHost.launch("English");
		StringBuilder shown = new StringBuilder();
		// For parts 0, 1, 5 and 7 the txtHelp line is shown. For part 6 nothing is appended, not
		// even "; ", so its line is not shown at all.
		for (int part : new int[] { 0, 1, 5, 6, 7 }) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonDetailHelp.class)
					.putExtra("WhichClass", "LessonDetail").putExtra("WhichButton", part);
			Activity help = Robolectric.buildActivity(LessonDetailHelp.class, intent).setup().get();
			// layHelp2 is visible for every part tried, so whether a part's line appears depends
			// on txtHelp alone.
			assertEquals(View.VISIBLE, help.findViewById(R.id.layHelp2).getVisibility());
			shown.append(part).append(": ").append(lines(help, R.id.txtHelp));
		}
		assertEquals("0: Watch the lesson video. Tap it to show the controls.; "
				+ "1: Watch the video with the French text. Tap View text to read along.; "
				+ "5: Read the question and tap the bubble with the right answer.; 6: "
				+ "7: Type the sentence you hear, or tap the highlighted words to practise them.; ", shown.toString());
	}

	@Test
	public void aHelpOpenedWithoutItsScreenNameShowsTheCommonLines() {
		TestHost.launch("English");
		// Without WhichClass, the WhichButton extra alone does not select a part line, and only
		// the common lines appear.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonDetailHelp.class).putExtra("WhichButton", 1);
		Activity help = Robolectric.buildActivity(LessonDetailHelp.class, intent).setup().get();
		assertEquals("Swipe left for more options; Previous part; Next part; ",
				lines(help, R.id.txtHelpMenu, R.id.txtLessonNev, R.id.txtHelpLeft, R.id.txtHelpRight, R.id.txtHelp));
	}
}
