/*
 * Checks two sections of the settings screen under Robolectric: a progress reset that happens only
 * after confirmation, and the intro-video section, whose header toggles it open and shut and whose
 * button starts IntroVedio. Before each test, openSettings calls TestHost.launch with "English"
 * and then builds the activity. Every tap or dialog answer is followed by TestHost.idle(0), so the
 * screen's posted work has run before anything is asserted.
 */
package com.evbevex.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.BrabeVo.IntroVedio;
import com.BrabeVo.R;
import com.BrabeVo.TestHost;
import com.CommonConstraint.CommonStaticFunction;

@RunWith(RobolectricTestRunner.class)
public class ProgressAndIntroTest {

	private Hello_Setting settings;

	@Before
	public void openSettings() {
		TestHost.launch("English");
		settings = Robolectric.buildActivity(Hello_Setting.class).setup().get();
	}

	private void tap(int id) {
		View view = settings.findViewById(id);
		// performClick fires a listener even on a hidden view, so this check is what proves the
		// section holding the view was opened first.
		assertTrue("not shown", view.isShown());
		view.performClick();
		TestHost.idle(0);
	}

	private AlertDialog answer(int button) {
		// Each call taps the reset button again, so the cancelled answer and the confirmed answer
		// each come from a fresh question dialog.
		tap(R.id.ButResetProgress);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Reset the progress of the whole course?", shadowOf(ask).getMessage());
		ask.getButton(button).performClick();
		TestHost.idle(0);
		return ask;
	}

	@Test
	public void resetAsksFirstThenSetsEveryLessonBackToNoPartsAndPartsCountAgain() throws Exception {
		CommonStaticFunction.setProgress(settings, 1, 1);
		CommonStaticFunction.setProgress(settings, 1, 2);
		CommonStaticFunction.setProgress(settings, 30, 8);
		tap(R.id.layForResetProgress);
		answer(DialogInterface.BUTTON_NEGATIVE);
		// Cancelling keeps progress: lesson 1 still reports its two parts.
		assertEquals(2, CommonStaticFunction.getLessonProgress(settings, 1));

		answer(DialogInterface.BUTTON_POSITIVE);
		final Dialog spinner = ShadowDialog.getLatestDialog();
		assertTrue(spinner instanceof ProgressDialog);
		// The test goes on only once the progress spinner has closed, and takes that as the end of
		// the reset.
		TestHost.waitFor(() -> !spinner.isShowing());
		assertFalse(spinner.isShowing());
		for (int lesson = 1; lesson <= 30; lesson++)
			assertEquals(0, CommonStaticFunction.getLessonProgress(settings, lesson));
		// After the reset, marking lesson 1 part 1 again is counted as new, and the lesson then
		// reports one part.
		assertEquals("a part done before counts again", 12, CommonStaticFunction.setProgress(settings, 1, 1));
		assertEquals(1, CommonStaticFunction.getLessonProgress(settings, 1));
	}

	@Test
	public void playOpensTheIntroVideoAsPlayingAndTheHeaderTogglesTheSection() {
		TextView title = (TextView) settings.findViewById(R.id.txtPlayIntroVideo);
		tap(R.id.layForPlayVideo);
		// The title colour follows the section: the first tap opens it, the second closes it, and
		// the third reopens it so the play button is shown for tap.
		assertEquals(Color.rgb(35, 69, 97), title.getCurrentTextColor());
		tap(R.id.layForPlayVideo);
		assertEquals(Color.rgb(150, 150, 150), title.getCurrentTextColor());

		tap(R.id.layForPlayVideo);
		tap(R.id.ButPlayIntroVideo);
		Intent intro = shadowOf(settings).getNextStartedActivity();
		assertEquals(IntroVedio.class.getName(), intro.getComponent().getClassName());
		assertEquals("intro1.mp4", intro.getStringExtra("VideoName"));
		assertEquals("playing", intro.getStringExtra("isplayVideo"));
	}
}
