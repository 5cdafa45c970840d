/*
 * Drives Hello_Lesson, the lesson list, after English launches. It covers tabs of ten lesson
 * cards, a price or progress on each card, purchases and refunds arriving through ResponseHandler,
 * the note dialog and contact-us. Bought lessons live in the "lessonPurchased" preference as names
 * each followed by ";". Progress per part goes through CommonStaticFunction, and the tab and
 * course flags are static CommonStrings fields, which the @After method restores. started drains
 * Robolectric's started-activity queue, so calling it before an action isolates that action's
 * intent; HelpTest reuses open and started.
 */
package com.evbevex.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.BrabeVo.R;
import com.BrabeVo.TestHost;
import com.CommonConstraint.CommonStaticFunction;
import com.CommonConstraint.CommonStrings;
import com.Hello_Hello.CustomView.TextProgressBar;
import com.evbevex.dataBase.MainDatabase;
import com.evbevex.lesson.Consts.PurchaseState;
import com.evbevex.notes.Notes;

@RunWith(RobolectricTestRunner.class)
public class HelloLessonTest {

	private final Context app = RuntimeEnvironment.getApplication();

	/** Starts the app with English saved and, if given, the lessons an earlier run bought. */
	public static Hello_Lesson open(String purchased) throws Exception {
		// Selected_tab is static and keeps its value between tests; setting it to 1 makes the list
		// open on part 1.
		CommonStrings.Selected_tab = 1;
		Intent list = TestHost.launch("English");
		// The purchases are written after the launch but before the list is built, so the list
		// finds them when it is created.
		if (purchased != null)
			RuntimeEnvironment.getApplication().getSharedPreferences("preferences", 0).edit()
					.putString("lessonPurchased", purchased).commit();
		Hello_Lesson screen = TestHost.follow(list);
		// 100 ms of looper time lets work posted during create finish before the cards are read.
		TestHost.idle(100);
		return screen;
	}

	/** The last activity started (earlier ones dropped). */
	public static Intent started() {
		// Every queued intent is taken out, so the queue is empty afterwards; the result is null
		// when nothing was started.
		Intent next, last = null;
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
			last = next;
		return last;
	}

	/** Each card of the shown tab: "number|name|price tag or progress %". */
	static List<String> cards(Hello_Lesson screen) {
		GridView grid = screen.findViewById(R.id.GridView01);
		List<String> cards = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View card = grid.getAdapter().getView(i, null, grid);
			TextView price = card.findViewById(R.id.butPriceTag);
			TextProgressBar progress = card.findViewById(R.id.LessonProgressBar);
			// A card shows its price tag when that tag is visible, otherwise the progress label
			// and the bar's value, for example "Lesson 1|Greetings|Progress 50%".
			cards.add(text(card, R.id.txtLessonNo) + "|" + text(card, R.id.txtLessonName) + "|"
					+ (price.getVisibility() == View.VISIBLE ? price.getText()
							: text(card, R.id.txtLessonProgress) + " " + progress.getProgress() + "%"));
		}
		return cards;
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	static void tapLesson(Hello_Lesson screen, int position) {
		GridView grid = screen.findViewById(R.id.GridView01);
		// getChildAt reads laid-out children, so position must be one of the tiles on screen;
		// imgClick is the tile's click target.
		grid.getChildAt(position).findViewById(R.id.imgClick).performClick();
		TestHost.idle(10);
	}

	@After
	public void leaveTheStaticStateAsAStartFindsIt() {
		CommonStrings.Selected_tab = 1;
		CommonStrings.hasCompleteCourse = false;
	}

	private String bought() {
		return app.getSharedPreferences("preferences", 0).getString("lessonPurchased", null);
	}

	@Test
	public void eachPartTabListsItsTenLessonsWithLessonOneOpenOnAFreshInstall() throws Exception {
		// Four of lesson 1's eight parts are marked done before the list opens, giving 50%. On a
		// fresh install lesson 1 shows progress, and the others show a price.
		CommonStaticFunction.resetLessonProgress(app, 1, 4);
		Hello_Lesson screen = open(null);
		List<String> part1 = cards(screen);
		assertEquals(10, part1.size());
		assertEquals("Lesson 1|Greetings|Progress 50%", part1.get(0));
		assertEquals("Lesson 2|Introductions|$1.99", part1.get(1));
		assertEquals("Lesson 10|Shopping|$1.99", part1.get(9));
		GridView grid = screen.findViewById(R.id.GridView01);
		Adapter lines = ((ListView) grid.getChildAt(0).findViewById(R.id.descList)).getAdapter();
		assertEquals(3, lines.getCount());
		assertEquals("introduce yourself", text(lines.getView(1, null, null), R.id.txtDescription));
		assertEquals("In this lesson you will learn to:", text(grid.getChildAt(0), R.id.txtLessonDesc));

		screen.findViewById(R.id.ButPart2).performClick();
		List<String> part2 = cards(screen);
		assertEquals("Lesson 11|At the restaurant|$1.99", part2.get(0));
		assertEquals("Lesson 20|On the phone|$1.99", part2.get(9));
		screen.findViewById(R.id.ButPart3).performClick();
		assertEquals("Lesson 21|Travel plans|$1.99", cards(screen).get(0));
		assertEquals("Lesson 30|Review|$1.99", cards(screen).get(9));
		// Without the complete course, the course progress bar stays hidden.
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.progressLesson).getVisibility());
		// A fresh install records lesson_1 as bought, with the trailing separator.
		assertEquals("lesson_1;", bought());
	}

	@Test
	public void aCompleteCourseOwnerSeesTheCourseProgressAndNoPrices() throws Exception {
		// Lessons 1 to 3 are set to all 8 parts done: 24 of 240 parts (30 lessons × 8) gives 10%
		// course progress.
		for (int lesson = 1; lesson <= 3; lesson++)
			CommonStaticFunction.resetLessonProgress(app, lesson, 8);
		Hello_Lesson screen = open("lesson_1;lesson_all;");
		TextProgressBar course = screen.findViewById(R.id.progressLesson);
		assertEquals(View.VISIBLE, course.getVisibility());
		assertEquals("24 of 240 parts done", 10, course.getProgress());
		assertEquals("Course progress", text(screen.getWindow().getDecorView(), R.id.txtCourseProgress));
		// The owner of lesson_all sees no buy bar, and every card shows progress instead of a
		// price.
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.LayBuy).getVisibility());
		assertEquals("Lesson 4|Family|Progress 0%", cards(screen).get(3));
		assertEquals("Lesson 3|Numbers|Progress 100%", cards(screen).get(2));
	}

	@Test
	public void backOnTheListShowsTheProgressMadeMeanwhile() throws Exception {
		CommonStrings.Selected_tab = 1;
		// The controller is kept so the same activity can be paused, stopped and brought back,
		// instead of a new one being built.
		ActivityController<Hello_Lesson> list = Robolectric.buildActivity(Hello_Lesson.class, TestHost.launch("English")).setup();
		TestHost.idle(100);
		assertEquals("Lesson 1|Greetings|Progress 0%", cards(list.get()).get(0));
		list.pause().stop();
		// Progress changes while the list is stopped. Coming back must read it again: 1 of 8 parts
		// gives 12%.
		CommonStaticFunction.setProgress(app, 1, 1);
		list.restart().start().resume();
		assertEquals("Lesson 1|Greetings|Progress 12%", cards(list.get()).get(0));
	}

	/** Purchase requests the stand-in answered, in order. */
	private static List<String> requests() {
		List<String> answers = new ArrayList<String>();
		// Answers are taken from log lines under the "In App Purchase" tag that contain ":
		// RESULT", in log order.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("In App Purchase"))
			if (item.msg.contains(": RESULT"))
				answers.add(item.msg);
		return answers;
	}

	/** A tap at the middle of the view, through the window as a finger gives it. */
	private static void tapOn(Hello_Lesson screen, View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// The tap point is the view's centre in window coordinates. Sending it through the decor
		// view lets normal touch dispatch choose the target, which performClick would bypass.
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		View window = screen.getWindow().getDecorView();
		// A DOWN and then an UP 50 ms later make a tap; the 500 ms idle lets the click handlers
		// posted after the up run.
		window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		TestHost.idle(500);
	}

	@Test
	public void tappingAPriceGoesToTheStoreLikeTheTileOrTheBuyBarAroundIt() throws Exception {
		Hello_Lesson screen = open(null);
		View window = screen.getWindow().getDecorView();
		// Measuring and laying out at 800×1280 gives views real positions and sizes, so the
		// computed centres fall on the intended views.
		window.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		window.layout(0, 0, 800, 1280);
		GridView grid = screen.findViewById(R.id.GridView01);
		tapOn(screen, grid.getChildAt(1).findViewById(R.id.butPriceTag));
		tapOn(screen, screen.findViewById(R.id.ButPriceAll));
		tapOn(screen, screen.findViewById(R.id.ButDiscount));
		// The tile's price tag asks for lesson_2, and both the buy-all and the discount buttons
		// ask for lesson_all.
		assertEquals("[lesson_2: RESULT_ERROR, lesson_all: RESULT_ERROR, lesson_all: RESULT_ERROR]", requests().toString());
	}

	@Test
	public void buyingGoesThroughTheStandInAndAReportedPurchaseOpensTheLesson() throws Exception {
		Hello_Lesson screen = open(null);
		// Drains the intents from the launch, so a later started() only sees what the taps start.
		started();
		// Tapping unpaid lesson 2 and then the buy bar requests lesson_2 and then lesson_all. No
		// screen opens and the card stays priced.
		tapLesson(screen, 1);
		screen.findViewById(R.id.LayBuy).performClick();
		assertEquals("[lesson_2: RESULT_ERROR, lesson_all: RESULT_ERROR]", requests().toString());
		assertNull("nothing opened for an unpaid lesson", started());
		assertEquals("Lesson 2|Introductions|$1.99", cards(screen).get(1));
		assertEquals("lesson_1;", bought());

		// The store's report is posted; the idle delivers it, lesson_2 is appended to the
		// preference, and the card switches to progress.
		ResponseHandler.purchaseResponse(PurchaseState.PURCHASED, "lesson_2", 0, null);
		TestHost.idle(100);
		assertEquals("lesson_1;lesson_2;", bought());
		assertEquals("Lesson 2|Introductions|Progress 0%", cards(screen).get(1));
		tapLesson(screen, 1);
		Intent comic = started();
		assertEquals(LessonComic.class.getName(), comic.getComponent().getClassName());
		// The paid lesson now opens LessonComic with lesson id 2 and its name.
		assertEquals(2, comic.getIntExtra("LessonId", 0));
		assertEquals("Introductions", comic.getStringExtra("LessonName"));
	}

	@Test
	public void aRefundTakesTheLessonAwayAndLessonTwoNeverStandsForLessonTwentyOne() throws Exception {
		Hello_Lesson screen = open(null);
		ResponseHandler.purchaseResponse(PurchaseState.PURCHASED, "lesson_2", 0, null);
		// A repeated purchase report does not add lesson_2 a second time.
		ResponseHandler.purchaseResponse(PurchaseState.PURCHASED, "lesson_2", 0, null);
		TestHost.idle(100);
		assertEquals("bought once", "lesson_1;lesson_2;", bought());
		screen.findViewById(R.id.ButPart3).performClick();
		assertEquals("Lesson 21|Travel plans|$1.99", cards(screen).get(0));

		// lesson_21 is bought and then lesson_2 is refunded. Removing lesson_2 must leave
		// lesson_21 alone, even though that name begins with "lesson_2", which gives
		// "lesson_1;lesson_21;".
		ResponseHandler.purchaseResponse(PurchaseState.PURCHASED, "lesson_21", 0, null);
		ResponseHandler.purchaseResponse(PurchaseState.REFUNDED, "lesson_2", 0, null);
		TestHost.idle(100);
		assertEquals("lesson_1;lesson_21;", bought());
		assertEquals("Lesson 21|Travel plans|Progress 0%", cards(screen).get(0));
		screen.findViewById(R.id.ButPart1).performClick();
		assertEquals("Lesson 2|Introductions|$1.99", cards(screen).get(1));
		// Lesson 1 stays open after the refund because it is the free lesson.
		assertEquals("Lesson 1|Greetings|Progress 0%", cards(screen).get(0));
	}

	@Test
	public void theNoteDialogSavesATrimmedNoteForTheLessonAndViewOpensNotes() throws Exception {
		Hello_Lesson screen = open(null);
		// Tapping the free first lesson starts its screen, and started() clears that intent before
		// the dialog is used.
		tapLesson(screen, 0);
		started();
		Dialog note = openNoteDialog(screen);
		assertEquals("View notes", ((TextView) note.findViewById(R.id.ViewButton)).getText().toString());
		((TextView) note.findViewById(R.id.EdtNotes)).setText("  Bonjour Marie  ");
		note.findViewById(R.id.CrossButton).performClick();
		note = openNoteDialog(screen);
		((TextView) note.findViewById(R.id.EdtNotes)).setText("   ");
		note.findViewById(R.id.CrossButton).performClick();
		assertEquals(false, note.isShowing());
		note = openNoteDialog(screen);
		note.findViewById(R.id.ViewButton).performClick();
		assertEquals(Notes.class.getName(), started().getComponent().getClassName());

		MainDatabase db = new MainDatabase(screen);
		db.openDB();
		// The single saved note gives four strings: the first is lesson id "1", the second the
		// trimmed text.
		List<String> notes = db.getNotesList("", "date Desc");
		db.CloseDB();
		assertEquals(4, notes.size());
		assertEquals("1", notes.get(0));
		assertEquals("Bonjour Marie", notes.get(1));
	}

	private static Dialog openNoteDialog(Hello_Lesson screen) {
		screen.findViewById(R.id.ButNotes).performClick();
		// getLatestDialog returns the dialog that this click showed.
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void contactUsStartsAMailToSupport() throws Exception {
		Hello_Lesson screen = open(null);
		started();
		screen.findViewById(R.id.ButContactUs).performClick();
		// The started intent carries the send intent under EXTRA_INTENT, as a chooser does, and
		// the test checks its action and first recipient.
		Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("support@lessons.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}
}
