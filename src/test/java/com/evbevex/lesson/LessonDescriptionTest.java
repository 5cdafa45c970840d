/*
 * Robolectric tests of LessonDescription's eight lesson parts, driven only through clicks, touches
 * and dialogs on its views. `open` starts the app with English as the native language and gives
 * every media file the length `mediaMs`. It serves a fake expansion file of lesson videos and
 * audio clips, installs a data-source transform that records each entry handed to the player in
 * `played`, and then waits until part 1's video plays. Each test moves to a part with a side
 * button (Button2…Button8) or with the arrows and swipes. It then checks captions, highlighting,
 * recordings, answers and lists against the parallel FR/EN sentences. In these tests a finished
 * part shows as 12 on `progressLesson`.
 */
package com.evbevex.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;

import com.BrabeVo.R;
import com.BrabeVo.TestHost;
import com.CommonConstraint.CommonStrings;

/** The eight-part lesson screen, driven through its own views. */
@RunWith(RobolectricTestRunner.class)
public class LessonDescriptionTest {

	/**
	 * FR and EN are parallel: index k is the sentence of audio "1-(k+1).mp3", which `heard()`
	 * relies on.
	 */
	static final List<String> FR = Arrays.asList("Bonjour, Paul!", "Bonjour, Marie!", "Comment vas-tu?",
			"Très bien, merci. Et toi?", "Je vais bien.", "Au revoir, Marie!");
	static final List<String> EN = Arrays.asList("Hello, Paul!", "Hello, Marie!", "How are you?",
			"Very well, thank you. And you?", "I am fine.", "Goodbye, Marie!");
	/** Expansion-file entries given to the decoder, in order. */
	static final List<String> played = new CopyOnWriteArrayList<String>();

	/** Opens lesson n as LessonComic's start button does; returns once part 1's video plays. */
	static LessonDescription open(int lesson, int mediaMs) throws Exception {
		TestHost.launch("English");
		// Every media reports `mediaMs` as its length, so a 3000 ms open lets a test finish a
		// video or clip by idling 3000 ms, while 30000 keeps playback running through a test.
		TestHost.mediaDecoder(mediaMs);
		// The list is static and shared between tests, so it starts empty on each open.
		played.clear();
		// Each entry holds its own name: tell the player's sources apart by what they hold.
		DataSource.setFileDescriptorTransform((fd, offset) -> {
			try {
				// Only the first 64 bytes at the entry's offset are read, so an entry's name must
				// fit in them.
				ByteBuffer bytes = ByteBuffer.allocate(64);
				new FileInputStream(fd).getChannel().read(bytes, offset);
				String entry = new String(bytes.array(), 0, bytes.position(), "UTF-8");
				// Each entry holds its own name, followed by the next zip record, whose signature
				// begins with "PK". Cutting there leaves just the name; if "PK" is missing,
				// `substring(0, -1)` throws and the player sees a RuntimeException.
				entry = entry.substring(0, entry.indexOf("PK"));
				played.add(entry);
				return entry;
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		// Two lesson videos, the six sentence clips of lesson 1 ("Audio/1-1.mp3" … "1-6") and four
		// word-list clips ("Audio/WL 1.1.mp3" … "WL 1.4").
		List<String> entries = new ArrayList<String>(Arrays.asList("Video/lesson1.mp4", "Video/lesson2.mp4"));
		for (int k = 1; k <= 6; k++)
			entries.add("Audio/1-" + k + ".mp3");
		for (int k = 1; k <= 4; k++)
			entries.add("Audio/WL 1." + k + ".mp3");
		TestHost.expansionFile(entries.toArray(new String[0]));
		// The LessonId extra is the one LessonComic's start button sends.
		LessonDescription screen = TestHost.follow(new Intent(RuntimeEnvironment.getApplication(),
				LessonDescription.class).putExtra("LessonId", lesson));
		View controls = screen.findViewById(R.id.LayVideoControl);
		// The video control bar becomes visible once part 1's video is playing.
		TestHost.waitFor(() -> controls.getVisibility() == View.VISIBLE);
		return screen;
	}

	static String last() {
		// This throws if nothing has been played yet.
		return played.get(played.size() - 1);
	}

	static final int[] BRICKS = { R.id.butText1, R.id.butText2, R.id.butText3, R.id.butText4 };

	/** The English sentence of the lesson 1 audio played last. */
	static String heard() {
		// The regex keeps only the digit after "1-". For example, "Audio/1-4.mp3" becomes "4",
		// which gives EN index 3, "Very well, thank you. And you?". Only one-digit lesson 1 clips
		// match.
		return EN.get(Integer.parseInt(last().replaceAll("\\D*1-(\\d)\\.mp3", "$1")) - 1);
	}

	/** The texts of part 7's four bricks, in order. */
	static List<String> bricks(Activity screen) {
		List<String> texts = new ArrayList<String>();
		for (int brick : BRICKS)
			texts.add(text(screen, brick));
		return texts;
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static boolean shown(Activity screen, int id) {
		return screen.findViewById(id).isShown();
	}

	static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		TestHost.idle(0);
	}

	/** Goes to a part with a video (2 or 3) by its side button and waits until its video is ready. */
	static void videoPart(LessonDescription screen, int button) throws InterruptedException {
		click(screen, button);
		View play = screen.findViewById(R.id.ButVideoPlayPlay);
		TestHost.waitFor(() -> play.getVisibility() == View.VISIBLE);
	}

	static int resId(View view) {
		// The drawable's resource id tells which icon a button shows, such as record or stop,
		// right or wrong.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	static void swipe(Activity screen, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		// The finger goes down at `fromX` and lifts at `toX` 100 ms later at the same height. The
		// navigation test shows that a 250 px move changes the part and a 150 px move does not:
		// leftward goes to the next part, rightward goes back.
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 700, 0));
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 700, 0));
		TestHost.idle(0);
	}

	static List<String> rows(ListAdapter adapter, ViewGroup parent, int first, int second) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A fresh row view is built for each position, so items are read even when the list
			// has not laid them out.
			View row = adapter.getView(i, null, parent);
			rows.add(((TextView) row.findViewById(first)).getText() + " | " + ((TextView) row.findViewById(second)).getText());
		}
		return rows;
	}

	static Intent startedAfterLeaving(Activity screen) throws InterruptedException {
		// The next activity is started some time after the click, so the helper polls before
		// taking it.
		TestHost.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void part1PlaysTheLessonVideoThenCountsAndOpensPart2() throws Exception {
		LessonDescription screen = open(2, 3000);
		// Lesson 2 plays lesson2.mp4, and it is the only entry read so far.
		assertEquals(Arrays.asList("Video/lesson2.mp4"), played);
		assertEquals("Watch the video", text(screen, R.id.txtLessonPart));
		assertEquals(0, screen.progressLesson.getProgress());
		TestHost.idle(3000);
		// When the 3000 ms video ends, part 1 counts as done (12) and part 2 opens, which hands
		// the same video to the player a second time.
		assertEquals(12, screen.progressLesson.getProgress());
		assertEquals("Video with text", text(screen, R.id.txtLessonPart));
		View play = screen.findViewById(R.id.ButVideoPlayPlay);
		TestHost.waitFor(() -> play.getVisibility() == View.VISIBLE);
		assertEquals(Arrays.asList("Video/lesson2.mp4", "Video/lesson2.mp4"), played);
	}

	@Test
	public void part2CaptionsFollowThePlaybackAndTheTextViewHighlightsTheSentence() throws Exception {
		LessonDescription screen = open(1, 30000);
		videoPart(screen, R.id.Button2);
		click(screen, R.id.ButVideoPlayPlay);
		TestHost.idle(1000);
		// Only the learning-language caption is shown in part 2; the native one stays hidden.
		assertEquals(FR.get(0), text(screen, R.id.txtLearning));
		assertFalse(shown(screen, R.id.txtNative));
		TestHost.idle(4000);
		assertEquals(FR.get(1), text(screen, R.id.txtLearning));
		click(screen, R.id.ButVideoNext);
		TestHost.idle(1000);
		assertEquals(FR.get(2), text(screen, R.id.txtLearning));
		SeekBar bar = screen.findViewById(R.id.video_seekBar);
		long t = SystemClock.uptimeMillis();
		// A tap at 10 % of the track's inner width; with 30000 ms media this seeks to about 3000
		// ms, which is back inside the first sentence.
		float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * 0.1f;
		bar.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
		bar.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 5, 0));
		TestHost.idle(1000);
		assertEquals(FR.get(0), text(screen, R.id.txtLearning));

		videoPart(screen, R.id.Button2);
		click(screen, R.id.BottomBut2);
		TableLayout table = screen.findViewById(R.id.tableHowToWrite);
		assertTrue(table.isShown());
		List<TextView> lines = new ArrayList<TextView>();
		// Only every other table child is a sentence line. Four lines cover six sentences because
		// a speaker's consecutive sentences share a line.
		for (int i = 0; i < table.getChildCount(); i += 2)
			lines.add((TextView) ((ViewGroup) table.getChildAt(i)).getChildAt(0));
		assertEquals(4, lines.size());
		assertEquals("Paul: Bonjour, Marie! Comment vas-tu?", lines.get(1).getText().toString());
		// While the audio plays, the line being spoken carries a background span: the first line
		// at 1 s and the second at 5 s.
		click(screen, R.id.ButAudioPlay);
		TestHost.idle(1000);
		assertEquals(Arrays.asList(true, false, false, false), highlighted(lines));
		TestHost.idle(4000);
		assertEquals(Arrays.asList(false, true, false, false), highlighted(lines));
		click(screen, R.id.BottomBut3);
		// Switching to another bottom tab leaves no line highlighted, even after 8 s more.
		TestHost.idle(8000);
		assertEquals(Arrays.asList(false, false, false, false), highlighted(lines));
	}

	static List<Boolean> highlighted(List<TextView> lines) {
		List<Boolean> marks = new ArrayList<Boolean>();
		for (TextView line : lines)
			marks.add(line.getText() instanceof Spanned
					&& ((Spanned) line.getText()).getSpans(0, line.length(), BackgroundColorSpan.class).length > 0);
		return marks;
	}

	@Test
	public void part3ShowsBothCaptionsAndListsTheSentencePairs() throws Exception {
		LessonDescription screen = open(1, 30000);
		videoPart(screen, R.id.Button3);
		assertEquals("Get the meaning", text(screen, R.id.txtLessonPart));
		click(screen, R.id.ButVideoPlayPlay);
		TestHost.idle(5000);
		assertEquals(FR.get(1), text(screen, R.id.txtLearning));
		// Part 3 shows the native caption of the same sentence below the learning one.
		assertEquals(EN.get(1), text(screen, R.id.txtNative));
		assertTrue(shown(screen, R.id.txtNative));
		click(screen, R.id.BottomBut2);
		ListView list = screen.getListView();
		assertTrue(list.isShown());
		// Each pair is read as "learning | native", one row per dialogue line.
		List<String> pairs = rows(list.getAdapter(), list, R.id.txtLanguage, R.id.txtNativeLanguage);
		assertEquals(4, pairs.size());
		assertEquals("Paul: Bonjour, Marie! Comment vas-tu? | Paul: Hello, Marie! How are you?", pairs.get(1));
	}

	@Test
	public void part4PlaysRecordsPlaysBackListsAndDeletesSentences() throws Exception {
		LessonDescription screen = open(1, 3000);
		File folder = new File(CommonStrings.RecordingPath + "1");
		// Recordings live in RecordingPath plus the lesson id; earlier files are removed so only
		// this test's recordings are listed.
		for (File old : folder.listFiles())
			old.delete();
		click(screen, R.id.Button4);
		assertEquals("Now you say it", text(screen, R.id.txtLessonPart));
		click(screen, R.id.BottomBut3);
		// The recordings tab with nothing recorded gives an alert titled "No Recording", whose
		// message is localized string 107.
		assertEquals("No Recording", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertEquals(CommonStrings.localizedList.get(107), alertAfter(null));

		click(screen, R.id.ButAudioPlay);
		assertEquals("Audio/1-1.mp3", last());
		// Part 4 hides the sentence text until the first bottom tab is chosen.
		assertFalse(shown(screen, R.id.txtLearning1));
		record(screen, folder, "1.3gp");
		click(screen, R.id.ButAudioNext);
		assertEquals("Audio/1-2.mp3", last());
		// The first bottom tab shows the learning sentence and the second shows its translation.
		click(screen, R.id.BottomBut1);
		assertEquals(FR.get(1), text(screen, R.id.txtLearning1));
		assertTrue(shown(screen, R.id.txtLearning1));
		assertFalse(shown(screen, R.id.txtNative1));
		click(screen, R.id.BottomBut2);
		assertEquals(EN.get(1), text(screen, R.id.txtNative1));
		assertTrue(shown(screen, R.id.txtNative1));
		record(screen, folder, "2.3gp");

		click(screen, R.id.ButRecordPlay);
		// Playback uses the file recorded last.
		assertEquals(CommonStrings.RecordingPath + "1/2.3gp", screen.mFileName);
		TestHost.idle(1500);
		SeekBar bar = screen.findViewById(R.id.progress_horizontal);
		// Halfway through the 3000 ms clip the bar is near 50; once the clip has ended it returns
		// to 0.
		assertTrue(bar.getProgress() > 40 && bar.getProgress() < 60);
		TestHost.idle(2000);
		assertEquals(0, bar.getProgress());

		click(screen, R.id.BottomBut3);
		ListView recordings = screen.findViewById(R.id.buildVocList);
		assertTrue(recordings.isShown());
		List<String> listed = new ArrayList<String>();
		for (int i = 0; i < recordings.getAdapter().getCount(); i++)
			listed.add(((TextView) recordings.getAdapter().getView(i, null, recordings).findViewById(R.id.txtRecSentence)).getText().toString());
		// The comparison uses sets because the list order is not fixed.
		assertEquals(new HashSet<String>(FR.subList(0, 2)), new HashSet<String>(listed));
		View row = recordings.getAdapter().getView(0, null, recordings);
		String sentence = ((TextView) row.findViewById(R.id.txtRecSentence)).getText().toString();
		// The row's delete button asks first, and ButDelete confirms. The removed file is the one
		// whose number is the sentence's index plus one.
		row.findViewById(R.id.ButRecordDelete).performClick();
		row.findViewById(R.id.ButDelete).performClick();
		assertEquals(1, recordings.getAdapter().getCount());
		assertFalse(new File(folder, (FR.indexOf(sentence) + 1) + ".3gp").exists());
		assertEquals(1, folder.list().length);
	}

	/** Records the shown sentence; the test writes the file the microphone would leave. */
	static void record(LessonDescription screen, File folder, String name) throws Exception {
		click(screen, R.id.ButStartRecord);
		// Each recording is named after the sentence's number in the lesson, inside the lesson
		// folder.
		assertEquals(new File(folder, name).getPath(), new File(screen.mFileName).getPath());
		assertEquals(R.drawable.stop_record, resId(screen.findViewById(R.id.ButStartRecord)));
		TestHost.idle(1000);
		// The file is written while the button shows stop, so it exists before recording is
		// stopped.
		Files.write(new File(folder, name).toPath(), new byte[] { 1 });
		click(screen, R.id.ButStartRecord);
		assertEquals(R.drawable.record, resId(screen.findViewById(R.id.ButStartRecord)));
	}

	@Test
	public void part5MarksTheTypedSentenceRightOrWrong() throws Exception {
		LessonDescription screen = open(1, 3000);
		click(screen, R.id.Button5);
		EditText typed = screen.findViewById(R.id.edtWriteIt);
		View mark = screen.findViewById(R.id.butRightWrong);
		assertTrue(typed.isShown());
		assertFalse(shown(screen, R.id.txtLearning1));
		// "bonjour paul" counts as right for "Bonjour, Paul!", so case and punctuation are not
		// compared for this input; a right answer turns the text green and shows the correct
		// sentence.
		typed.setText("bonjour paul");
		click(screen, R.id.BottomBut2);
		assertTrue(mark.isShown());
		assertEquals(R.drawable.right_icon, resId(mark));
		assertEquals(Color.rgb(64, 114, 44), typed.getCurrentTextColor());
		assertEquals(FR.get(0), text(screen, R.id.txtLearning1));
		typed.setText("bonjour marie");
		// Editing the text hides the mark until the next check.
		assertFalse(mark.isShown());
		click(screen, R.id.BottomBut2);
		assertTrue(mark.isShown());
		assertEquals(R.drawable.wrong_icon, resId(mark));
		// A wrong answer turns the text red and shows the wrong icon.
		assertEquals(Color.rgb(169, 9, 9), typed.getCurrentTextColor());
	}

	/**
	 * Maps each part 6 question to the text of its right bubble.
	 */
	static final Map<String, String> ANSWERS = new HashMap<String, String>();
	static {
		ANSWERS.put("Comment s'appelle l'homme?", "Paul");
		ANSWERS.put("Comment s'appelle la femme?", "Marie");
		ANSWERS.put("Que dit-on pour saluer quelqu'un?", "Bonjour");
		ANSWERS.put("Comment va Marie?", "Très bien");
		ANSWERS.put("Que dit Paul à la fin?", "Au revoir, Marie!");
	}

	/** The bubble showing the answer (right) or another one (wrong) of the question asked. */
	static View bubble(LessonDescription screen, boolean right) {
		String answer = ANSWERS.get(text(screen, R.id.txtReadQuestion));
		// The bubbles are the children of the first child of LayLinearBubble.
		ViewGroup bubbles = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.LayLinearBubble)).getChildAt(0);
		for (int i = 0; i < bubbles.getChildCount(); i++)
			if (((TextView) bubbles.getChildAt(i)).getText().toString().equals(answer) == right)
				return bubbles.getChildAt(i);
		throw new AssertionError("no such bubble");
	}

	@Test
	public void part6CountsRightBubblesAndRequeuesWrongOnes() throws Exception {
		LessonDescription screen = open(1, 30000);
		click(screen, R.id.Button6);
		assertEquals("Now you read it", text(screen, R.id.txtLessonPart));
		// The question answered wrongly is asked again later, after the other four.
		String missed = text(screen, R.id.txtReadQuestion);
		bubble(screen, false).performClick();
		TestHost.idle(3000);
		// The wrong tap leaves the score at 0/5.
		assertEquals("0/5", text(screen, R.id.txtRightQuestion));
		List<String> asked = new ArrayList<String>();
		for (int right = 1; right <= 5; right++) {
			asked.add(text(screen, R.id.txtReadQuestion));
			bubble(screen, true).performClick();
			TestHost.idle(0);
			assertEquals(right + "/5", text(screen, R.id.txtRightQuestion));
			// The pause gives the next question time to appear.
			TestHost.idle(5000);
		}
		assertEquals(missed, asked.get(4));
		assertEquals(5, new HashSet<String>(asked).size());
		// After five right answers, part 6 counts as done and part 7 opens.
		assertEquals(12, screen.progressLesson.getProgress());
		assertEquals("Now you listen to it", text(screen, R.id.txtLessonPart));
	}

	@Test
	public void part7CountsTheBrickOfThePlayedSentence() throws Exception {
		LessonDescription screen = open(1, 30000);
		click(screen, R.id.Button7);
		List<String> heard = new ArrayList<String>();
		for (int right = 1; right <= 6; right++) {
			// Part 1's video plus one clip per question asked so far, so the clip for the current
			// question is the last one played.
			assertEquals(right + 1, played.size());
			heard.add(last());
			List<String> shown = bricks(screen);
			// Exactly one of the four bricks shows the played sentence.
			assertEquals(1, Collections.frequency(shown, heard()));
			click(screen, BRICKS[shown.indexOf(heard())]);
			assertEquals(right + "/6", text(screen, R.id.txtRightListen));
			TestHost.idle(3000);
		}
		// Each of the six sentences is played once, in any order; sorting makes the check
		// independent of order.
		heard.sort(null);
		assertEquals(Arrays.asList("Audio/1-1.mp3", "Audio/1-2.mp3", "Audio/1-3.mp3", "Audio/1-4.mp3",
				"Audio/1-5.mp3", "Audio/1-6.mp3"), heard);
		assertEquals(12, screen.progressLesson.getProgress());
		assertEquals("Build your vocabulary", text(screen, R.id.txtLessonPart));
	}

	static void linkClicked(WebView row, String link) throws Exception {
		// The row's page calls back through a JavaScript interface named "demo". Reflection calls
		// `clickOnAndroid` as a link tap on the page would, and `setAccessible` lets the call
		// reach it whatever its access.
		Object page = shadowOf(row).getJavascriptInterface("demo");
		Method call = page.getClass().getDeclaredMethod("clickOnAndroid", String.class);
		call.setAccessible(true);
		call.invoke(page, link);
		TestHost.idle(100);
	}

	@Test
	public void part8ExpandsAWordListIntoTilesThatPlayAndTranslate() throws Exception {
		LessonDescription screen = open(1, 3000);
		click(screen, R.id.Button8);
		ListView lists = screen.findViewById(R.id.buildVocList);
		TestHost.idle(100);
		assertEquals(2, lists.getChildCount());
		WebView row = lists.getChildAt(0).findViewById(R.id.webBuildVocRow);
		String page = shadowOf(row).getLastLoadDataWithBaseURL().data;
		assertTrue(page.contains("Les salutations"));
		assertTrue(page.contains("window.demo.clickOnAndroid('textclick::0::WL 1')"));
		// The link "textclick::0::WL 1" expands list 0 into its tiles and counts part 8 as done.
		linkClicked(row, "textclick::0::WL 1");
		assertEquals(12, screen.progressLesson.getProgress());
		GridView tiles = lists.getChildAt(0).findViewById(R.id.GridVocView);
		assertEquals(4, tiles.getChildCount());
		View tile = tiles.getChildAt(0);
		assertEquals("bonjour", ((TextView) tile.findViewById(R.id.txtText)).getText().toString());
		ImageView picture = tile.findViewById(R.id.imgBackGround);
		// The first tile's picture is wl_1_1, and tapping it plays "WL 1.1".
		assertEquals(R.drawable.wl_1_1, shadowOf(picture.getDrawable()).getCreatedFromResId());
		picture.performClick();
		assertEquals("Audio/WL 1.1.mp3", last());
		TestHost.idle(1000);
		// The grid is looked up again, because after the tap the first tile shows its translation
		// while the others keep the learning word.
		tiles = lists.getChildAt(0).findViewById(R.id.GridVocView);
		assertEquals("hello", ((TextView) tiles.getChildAt(0).findViewById(R.id.txtText)).getText().toString());
		assertEquals("bonsoir", ((TextView) tiles.getChildAt(1).findViewById(R.id.txtText)).getText().toString());
	}

	@Test
	public void sideButtonsArrowsAndSwipesChangeThePartAndNextOnTheLastLeaves() throws Exception {
		LessonDescription screen = open(1, 30000);
		click(screen, R.id.Button4);
		assertEquals("Now you say it", text(screen, R.id.txtLessonPart));
		assertTrue(shown(screen, R.id.LayRecord));
		// The arrows step one part forward or back, from part 4's recorder to part 5's text field.
		click(screen, R.id.ButNextPart);
		assertEquals("Now you write it", text(screen, R.id.txtLessonPart));
		assertTrue(shown(screen, R.id.edtWriteIt));
		click(screen, R.id.ButPrevPart);
		assertEquals("Now you say it", text(screen, R.id.txtLessonPart));
		swipe(screen, 600, 350);
		assertEquals("Now you write it", text(screen, R.id.txtLessonPart));
		// A 150 px swipe leaves the part as it is.
		swipe(screen, 600, 450);
		assertEquals("Now you write it", text(screen, R.id.txtLessonPart));
		swipe(screen, 350, 600);
		assertEquals("Now you say it", text(screen, R.id.txtLessonPart));
		click(screen, R.id.Button8);
		assertEquals("Build your vocabulary", text(screen, R.id.txtLessonPart));
		// Next on the last part leaves: it starts the lesson list with CLEAR_TOP and finishes this
		// screen.
		click(screen, R.id.ButNextPart);
		Intent list = startedAfterLeaving(screen);
		assertEquals(Hello_Lesson.class.getName(), list.getComponent().getClassName());
		assertTrue((list.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		TestHost.waitFor(screen::isFinishing);
		assertTrue(screen.isFinishing());
	}

	static void search(Dialog dialog, String words) {
		EditText field = dialog.findViewById(R.id.edtText);
		field.setText(words);
		// Sending IME_ACTION_SEARCH runs the search the way the keyboard's search key would.
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		TestHost.idle(0);
	}

	static String alertAfter(Object previous) throws InterruptedException {
		// Waits until an alert other than `previous` appears; null means any alert.
		TestHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != previous);
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void searchListsTheMatchingPairsOrAlerts() throws Exception {
		LessonDescription screen = open(1, 3000);
		click(screen, R.id.txtSearch);
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView found = dialog.findViewById(R.id.searchList);
		search(dialog, "me");
		// Fewer than three characters gives an alert instead of a search.
		assertEquals("Please write minimum three character to search.", alertAfter(null));
		search(dialog, "merci");
		TestHost.waitFor(() -> found.getAdapter() != null);
		// "merci" matches a dialogue sentence and a word-list word; rows are learning | native.
		assertEquals(Arrays.asList(FR.get(3) + " | " + EN.get(3), "merci | thank you"),
				rows(found.getAdapter(), found, R.id.txtLanguage, R.id.txtNativeLanguage));
		ListAdapter first = found.getAdapter();
		search(dialog, "thank");
		TestHost.waitFor(() -> found.getAdapter() != first);
		// An English query flips each pair so the matched native text comes first.
		assertEquals(Arrays.asList(EN.get(3) + " | " + FR.get(3), "thank you | merci"),
				rows(found.getAdapter(), found, R.id.txtLanguage, R.id.txtNativeLanguage));
		// The current alert is kept so the wait can tell when a new one appears.
		Object shown = ShadowAlertDialog.getLatestAlertDialog();
		search(dialog, "xyzzy");
		assertEquals("No match found, Try again with another text.", alertAfter(shown));
	}
}
