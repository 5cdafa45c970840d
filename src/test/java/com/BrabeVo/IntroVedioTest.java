/*
 * Robolectric tests that drive IntroVedio through its lifecycle with ActivityController and call
 * TestHost.idle with a number of milliseconds between caption checks. They check which screen
 * starts when the video ends or the close button is pressed. Each test begins from open, which
 * sets up TestHost and builds the intent; play then runs the lifecycle up to visible and waits for
 * playback.
 */
package com.BrabeVo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evbevex.lesson.Hello_Lesson;

@RunWith(RobolectricTestRunner.class)
public class IntroVedioTest {

	/**
	 * Kept in a field so tests can drive later lifecycle steps, such as pause and restart, on the
	 * screen opened last.
	 */
	private ActivityController<IntroVedio> controller;

	/** Opens the screen as the app asks for it (created only, before its start). */
	private IntroVedio open(String language, String video, String how) throws Exception {
		TestHost.mediaDecoder(60000);
		TestHost.launch(language);
		TestHost.expansionFile("Video/intro1.mp4", "Video/intro2.mp4");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), IntroVedio.class)
				.putExtra("VideoName", video).putExtra("isplayVideo", how);
		controller = Robolectric.buildActivity(IntroVedio.class, intent).create();
		return controller.get();
	}

	/** Plays the video as the app asks for it, once the decoder has it ready. */
	private IntroVedio play(String language, String video, String how) throws Exception {
		IntroVedio screen = open(language, video, how);
		controller.start().postCreate(null).resume().visible();
		return playing(screen);
	}

	private static IntroVedio playing(IntroVedio screen) throws Exception {
		View spinner = screen.findViewById(R.id.Videoprogress);
		// Playback counts as started once the spinner stops being visible; it must then be
		// INVISIBLE, not GONE.
		TestHost.waitFor(() -> spinner.getVisibility() != View.VISIBLE);
		assertEquals("playing", View.INVISIBLE, spinner.getVisibility());
		return screen;
	}

	private static String caption(IntroVedio screen) {
		return ((TextView) screen.findViewById(R.id.txtIntro)).getText().toString();
	}

	/**
	 * English lesson 1 data in the order assertOpensLessonOne expects: the name, then three
	 * description lines.
	 */
	private static final String[] GREETINGS = { "Greetings", "say hello and goodbye", "introduce yourself", "ask how someone is" };

	private static void assertOpensLessonOne(IntroVedio screen, String... lesson1) {
		Intent lesson = shadowOf(screen).getNextStartedActivity();
		assertEquals(Hello_Lesson.class.getName(), lesson.getComponent().getClassName());
		assertEquals(1, lesson.getIntExtra("LessonId", 0));
		assertEquals(lesson1[0], lesson.getStringExtra("LessonName"));
		// Elements 1 to 3 of the given values are the expected Description array.
		assertArrayEquals(Arrays.copyOfRange(lesson1, 1, 4), lesson.getStringArrayExtra("Description"));
	}

	@Test
	public void introOnePlaysWithCaptionsInTheChosenLanguageAndItsEndOpensLessonOne() throws Exception {
		IntroVedio screen = play("Spanish", "intro1.mp4", "notplaying");
		// With isplayVideo set to notplaying, the close button stays hidden.
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.closeVideo).getVisibility());
		assertEquals("", caption(screen));
		TestHost.idle(1000);
		assertEquals("¡Bienvenido!", caption(screen));
		TestHost.idle(3000);
		assertEquals("Aprende francés", caption(screen));
		// Running well past the video's end leaves the last caption showing and starts lesson one.
		TestHost.idle(60000);
		assertEquals("the last caption of intro1 stays", "¡Empecemos con la lección 1!", caption(screen));
		assertOpensLessonOne(screen, "Saludos", "saludar y despedirte", "presentarte", "preguntar cómo está alguien");
	}

	@Test
	public void closeOpensLessonOneOnlyFromIntroOneAndIntroTwoTakesTheLaterCaptions() throws Exception {
		IntroVedio first = play("English", "intro1.mp4", "playing");
		View close = first.findViewById(R.id.closeVideo);
		assertEquals(View.VISIBLE, close.getVisibility());
		close.performClick();
		assertOpensLessonOne(first, GREETINGS);

		IntroVedio second = play("English", "intro2.mp4", "playing");
		TestHost.idle(1000);
		assertEquals("Welcome back!", caption(second));
		TestHost.idle(3000);
		assertEquals("Ready for the next lesson?", caption(second));
		// From intro2, closing only finishes the screen; no lesson is started.
		second.findViewById(R.id.closeVideo).performClick();
		assertTrue(second.isFinishing());
		assertNull(shadowOf(second).getNextStartedActivity());

		IntroVedio ended = play("English", "intro2.mp4", "playing");
		TestHost.idle(60000);
		assertEquals("Bonne chance!", caption(ended));
		assertOpensLessonOne(ended, GREETINGS);
	}

	@Test
	public void leavingStopsTheCaptionsAndComingBackPlaysTheVideoAgain() throws Exception {
		IntroVedio screen = play("English", "intro2.mp4", "playing");
		TestHost.idle(4000);
		assertEquals("Ready for the next lesson?", caption(screen));
		controller.pause().stop();
		// Duration.ZERO means the main looper has no task scheduled after the stop.
		assertEquals("no caption tick is left", Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
		controller.restart().resume();
		// After a restart, the captions begin again from the first one.
		playing(screen);
		TestHost.idle(1000);
		assertEquals("Welcome back!", caption(screen));
	}

	@Test
	public void leavingWhileTheVideoPreparesLeavesItUnstarted() throws Exception {
		IntroVedio screen = open("English", "intro1.mp4", "playing");
		Handler started = ReflectionHelpers.getField(screen, "showPlayButton");
		// Polls in real time, for up to 10 s, until the showPlayButton handler holds message 0,
		// which is taken here as the sign that the prepared video is about to start.
		long end = System.currentTimeMillis() + 10000;
		while (!started.hasMessages(0) && System.currentTimeMillis() < end)
			Thread.sleep(5);
		// The user leaves before the prepared video starts: onStop releases its player.
		controller.start().stop();
		TestHost.idle(1000);
		// A spinner that stays visible shows that playback never started after the stop.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.Videoprogress).getVisibility());
	}
}
