/*
 * Drives one lesson screen, opened through the helpers shared from LessonDescriptionTest, through
 * its parts: videos, say it, recordings, write it, listen it, word lists and read. Each test taps
 * a part button (Button2 to Button8). It then checks the progress bar, the last audio file asked
 * for, the bricks, the recording rows or the activity that was started. played collects every
 * audio path asked for, such as "Audio/1-3.mp3", last gives the latest of them, and FR holds the
 * French sentences by zero-based index.
 */
package com.evbevex.lesson;

import static com.evbevex.lesson.LessonDescriptionTest.BRICKS;
import static com.evbevex.lesson.LessonDescriptionTest.FR;
import static com.evbevex.lesson.LessonDescriptionTest.bricks;
import static com.evbevex.lesson.LessonDescriptionTest.click;
import static com.evbevex.lesson.LessonDescriptionTest.heard;
import static com.evbevex.lesson.LessonDescriptionTest.last;
import static com.evbevex.lesson.LessonDescriptionTest.linkClicked;
import static com.evbevex.lesson.LessonDescriptionTest.open;
import static com.evbevex.lesson.LessonDescriptionTest.played;
import static com.evbevex.lesson.LessonDescriptionTest.resId;
import static com.evbevex.lesson.LessonDescriptionTest.shown;
import static com.evbevex.lesson.LessonDescriptionTest.startedAfterLeaving;
import static com.evbevex.lesson.LessonDescriptionTest.text;
import static com.evbevex.lesson.LessonDescriptionTest.videoPart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.BrabeVo.IntroVedio;
import com.BrabeVo.R;
import com.BrabeVo.TestHost;
import com.CommonConstraint.CommonStrings;

/** The rules the lesson parts rest on: progress, bounds, checks, queues, toggles and leaving. */
@RunWith(RobolectricTestRunner.class)
public class LessonPartsRulesTest {

	@Test
	public void theVideoEndCountsParts2And3OnceAndStaysThere() throws Exception {
		// The loop visits part 2, then part 3, then part 2 again; the end of each video has to
		// bring back that part's title and its play button.
		LessonDescription screen = open(1, 3000);
		for (int button : new int[] { R.id.Button2, R.id.Button3, R.id.Button2 }) {
			String title = (button == R.id.Button2) ? "Video with text" : "Get the meaning";
			videoPart(screen, button);
			click(screen, R.id.ButVideoPlayPlay);
			// While a video runs, its play button is hidden.
			assertFalse(shown(screen, R.id.ButVideoPlayPlay));
			click(screen, R.id.ButVideoNext);
			// Idling lets the end-of-video handling run before the title is read.
			TestHost.idle(100);
			assertEquals(title, text(screen, R.id.txtLessonPart));
			assertTrue(shown(screen, R.id.ButVideoPlayPlay));
		}
		// A progress of 25 after three visits shows that the second visit to part 2 added nothing.
		assertEquals(25, screen.progressLesson.getProgress());
	}

	@Test
	public void sayItStaysWithinTheSentencesCountsTheLastAndStopsALongRecording() throws Exception {
		LessonDescription screen = open(1, 3000);
		click(screen, R.id.Button4);
		// Prev on the first sentence stays there: only the opening sentence has been played.
		click(screen, R.id.ButAudioPrev);
		assertEquals(1, played.size());
		// Sentences 2 to 6 each play in turn, and progress stays 0 until the sixth is reached,
		// when it becomes 12.
		for (int k = 2; k <= 6; k++) {
			assertEquals(0, screen.progressLesson.getProgress());
			click(screen, R.id.ButAudioNext);
			assertEquals("Audio/1-" + k + ".mp3", last());
		}
		assertEquals(12, screen.progressLesson.getProgress());
		// Next on the last sentence plays nothing more, so the count stays at the six already
		// played.
		click(screen, R.id.ButAudioNext);
		assertEquals(6, played.size());
		// BottomBut1 toggles the sentence text: the first tap shows sentence 6 (FR index 5) and
		// the second hides it.
		click(screen, R.id.BottomBut1);
		assertEquals(FR.get(5), text(screen, R.id.txtLearning1));
		click(screen, R.id.BottomBut1);
		assertFalse(shown(screen, R.id.txtLearning1));

		click(screen, R.id.ButStartRecord);
		// After 10.5 seconds of recording, the recorder has stopped by itself and the button is
		// back to the record icon.
		TestHost.idle(10500);
		assertEquals(R.drawable.record, resId(screen.findViewById(R.id.ButStartRecord)));
		click(screen, R.id.ButStartRecord);
		assertEquals(R.drawable.stop_record, resId(screen.findViewById(R.id.ButStartRecord)));
		// This tap stops the second recording, so nothing is still recording when the test ends.
		click(screen, R.id.ButStartRecord);
	}

	@Test
	public void aListedRecordingPlaysItsSentenceAndACancelledDeleteKeepsIt() throws Exception {
		LessonDescription screen = open(1, 3000);
		// The folder for lesson 1 is emptied first so that the list holds exactly the one file
		// written next.
		File folder = new File(CommonStrings.RecordingPath + "1");
		for (File old : folder.listFiles())
			old.delete();
		// The number in the file name picks the sentence: "3.3gp" belongs to sentence 3, which is
		// FR index 2, and the check button plays Audio/1-3.mp3.
		Files.write(new File(folder, "3.3gp").toPath(), new byte[] { 1 });
		click(screen, R.id.Button4);
		click(screen, R.id.BottomBut3);
		ListView recordings = screen.findViewById(R.id.buildVocList);
		View row = recordings.getAdapter().getView(0, null, recordings);
		assertEquals(FR.get(2), ((TextView) row.findViewById(R.id.txtRecSentence)).getText().toString());
		row.findViewById(R.id.ButRecordCheck).performClick();
		assertEquals("Audio/1-3.mp3", last());
		row.findViewById(R.id.ButRecordPlay).performClick();
		assertEquals(CommonStrings.RecordingPath + "1/3.3gp", screen.mFileName);
		// Delete only shows the confirm bar; Cancel hides it again, and the file and the list row
		// both stay.
		row.findViewById(R.id.ButRecordDelete).performClick();
		assertEquals(View.VISIBLE, row.findViewById(R.id.LayDelCancel).getVisibility());
		row.findViewById(R.id.ButCancel).performClick();
		assertEquals(View.INVISIBLE, row.findViewById(R.id.LayDelCancel).getVisibility());
		assertTrue(new File(folder, "3.3gp").exists());
		assertEquals(1, recordings.getAdapter().getCount());
		click(screen, R.id.BottomBut3);
		assertFalse(recordings.isShown());
	}

	/**
	 * Types the answer, taps BottomBut2 and compares the right or wrong icon; the typed text is
	 * the assertion message, so a failure shows which input was judged wrongly.
	 */
	private static void check(LessonDescription screen, String typed, int mark) {
		((EditText) screen.findViewById(R.id.edtWriteIt)).setText(typed);
		click(screen, R.id.BottomBut2);
		assertEquals(typed, mark, resId(screen.findViewById(R.id.butRightWrong)));
	}

	@Test
	public void writeItIgnoresPunctuationCaseAndOuterSpacesButNotAccentsOrWords() throws Exception {
		LessonDescription screen = open(1, 3000);
		click(screen, R.id.Button5);
		click(screen, R.id.ButAudioPrev);
		assertEquals(1, played.size());
		for (int k = 2; k <= 4; k++)
			click(screen, R.id.ButAudioNext);
		assertEquals("Audio/1-4.mp3", last());
		assertFalse(shown(screen, R.id.txtLearning1));
		// Sentence 4 is accepted in capitals, with semicolons and colons and with outer spaces. A
		// dropped accent, a missing word or two joined words are each judged wrong.
		check(screen, "  TRÈS BIEN; MERCI: ET TOI  ", R.drawable.right_icon);
		check(screen, "tres bien merci et toi", R.drawable.wrong_icon);
		check(screen, "très bien merci toi", R.drawable.wrong_icon);
		check(screen, "très bienmerci et toi", R.drawable.wrong_icon);
		// After the checks, the sentence itself is shown.
		assertEquals(FR.get(3), text(screen, R.id.txtLearning1));
		// Moving on clears the answer, hides the sentence and hides the mark.
		click(screen, R.id.ButAudioNext);
		assertEquals("Audio/1-5.mp3", last());
		assertEquals("", text(screen, R.id.edtWriteIt));
		assertFalse(shown(screen, R.id.txtLearning1));
		assertFalse(shown(screen, R.id.butRightWrong));
		check(screen, "je vais bien", R.drawable.right_icon);
	}

	@Test
	public void listenItKeepsAMissedSentenceQueuedUntilItIsRight() throws Exception {
		LessonDescription screen = open(1, 30000);
		click(screen, R.id.Button7);
		// The first sentence of the round, which round 0 answers wrongly on purpose.
		String missed = last();
		List<String> heard = new ArrayList<String>();
		for (int round = 0; round < 7; round++) {
			heard.add(last());
			for (int i = 0; i < 4; i++)
				if (text(screen, BRICKS[i]).equals(heard()) != (round == 0)) {
					click(screen, BRICKS[i]);
					break;
				}
			assertEquals(round + "/6", text(screen, R.id.txtRightListen));
			// Waits long enough for the next sentence to be played before the next round reads it.
			TestHost.idle(3000);
		}
		// The missed sentence does not come back in rounds 1 to 5; it comes back only in the
		// seventh round, after the other five.
		assertEquals(missed, heard.get(6));
		assertFalse(heard.subList(1, 6).contains(missed));
	}

	@Test
	public void listenItKeepsTheHeardSentenceOnTheBricksAfterAMiss() throws Exception {
		LessonDescription screen = open(1, 30000);
		click(screen, R.id.Button7);
		// The sentences come in a random order: six misses in a row meet a sentence whose place in
		// the round differs from its number, unless the order happens to be 1 to 6.
		for (int round = 0; round < 6; round++) {
			List<String> before = bricks(screen);
			assertTrue(before.contains(heard()));
			// Taps brick 1 when brick 0 holds the right sentence and brick 0 otherwise, so every
			// tap is a miss.
			click(screen, BRICKS[before.get(0).equals(heard()) ? 1 : 0]);
			// A miss must leave the bricks exactly as they were, so the sentence heard can still
			// be found on them.
			assertEquals("the bricks after a miss", before, bricks(screen));
			TestHost.idle(3000);
		}
	}

	@Test
	public void aWordListLinkTogglesItsRowAndOpeningAnotherShowsItInFrench() throws Exception {
		LessonDescription screen = open(1, 3000);
		click(screen, R.id.Button8);
		ListView lists = screen.findViewById(R.id.buildVocList);
		TestHost.idle(100);
		// The link text carries the row index and the list name; clicking it opens that row's
		// tiles.
		linkClicked(lists.getChildAt(0).findViewById(R.id.webBuildVocRow), "textclick::0::WL 1");
		GridView tiles = lists.getChildAt(0).findViewById(R.id.GridVocView);
		tiles.getChildAt(2).findViewById(R.id.imgBackGround).performClick();
		// Idling gives the tile's click handling time to run before the link is clicked again.
		TestHost.idle(1000);
		linkClicked(lists.getChildAt(0).findViewById(R.id.webBuildVocRow), "textclick::0::WL 1");
		// A second click on the same link closes the row, leaving its grid empty.
		assertEquals(0, ((GridView) lists.getChildAt(0).findViewById(R.id.GridVocView)).getChildCount());
		linkClicked(lists.getChildAt(1).findViewById(R.id.webBuildVocRow), "textclick::1::WL 2");
		// Opening row 1 keeps row 0 closed, and row 1's tiles show the French words.
		assertEquals(0, ((GridView) lists.getChildAt(0).findViewById(R.id.GridVocView)).getChildCount());
		tiles = lists.getChildAt(1).findViewById(R.id.GridVocView);
		List<String> words = new ArrayList<String>();
		for (int i = 0; i < tiles.getChildCount(); i++)
			words.add(((TextView) tiles.getChildAt(i).findViewById(R.id.txtText)).getText().toString());
		assertEquals(Arrays.asList("monsieur", "madame", "un ami", "une amie"), words);
		// By the end of the part, progress reads 12.
		assertEquals(12, screen.progressLesson.getProgress());
	}

	@Test
	public void theBubblesStopScrollingWhenTheReadPartIsLeft() throws Exception {
		LessonDescription screen = open(1, 30000);
		click(screen, R.id.Button6);
		// A real sleep lets the posted scroll steps fall due, so a looper that is not idle shows
		// the bubbles are scrolling.
		Thread.sleep(100);
		assertFalse("the bubbles scroll", shadowOf(Looper.getMainLooper()).isIdle());
		click(screen, R.id.Button8);
		Thread.sleep(100);
		// After switching to the word lists, the looper is idle, so leaving the read part stopped
		// its pending scroll steps.
		assertTrue("no scroll steps after leaving", shadowOf(Looper.getMainLooper()).isIdle());
	}

	@Test
	public void theLessonButtonPlaysTheSecondIntroOnceThenOpensTheListAndBackOnPart1Leaves() throws Exception {
		LessonDescription screen = open(1, 30000);
		SharedPreferences rater = RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
		// commit writes at once, so the count of 2 is in place before the lesson button reads it.
		rater.edit().putLong("launch_count", 2).commit();
		click(screen, R.id.ButLesson);
		Intent intro = startedAfterLeaving(screen);
		assertEquals(IntroVedio.class.getName(), intro.getComponent().getClassName());
		assertEquals("intro2.mp4", intro.getStringExtra("VideoName"));
		assertEquals("playing", intro.getStringExtra("isplayVideo"));
		// Pressing the lesson button at count 2 plays intro2 and raises the count to 3.
		assertEquals(3, rater.getLong("launch_count", 0));
		TestHost.waitFor(screen::isFinishing);
		TestHost.idle(0);
		assertTrue("the lesson screen closes under intro2", screen.isFinishing());
		// The screen finishes behind the intro and leaves no Loading dialog showing.
		assertFalse("no Loading dialog is left", ShadowDialog.getLatestDialog().isShowing());

		LessonDescription next = open(1, 30000);
		// Tapping the lesson title opens the lesson list and closes this screen in the same way.
		click(next, R.id.txtLesson);
		assertEquals(Hello_Lesson.class.getName(), startedAfterLeaving(next).getComponent().getClassName());
		TestHost.waitFor(next::isFinishing);
		TestHost.idle(0);
		assertTrue(next.isFinishing());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		LessonDescription again = open(1, 30000);
		// Prev on part 1 only finishes the screen and starts no other activity.
		click(again, R.id.ButPrevPart);
		assertTrue(again.isFinishing());
		assertNull(shadowOf(again).getNextStartedActivity());
	}
}
