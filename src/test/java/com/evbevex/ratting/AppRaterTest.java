/*
 * Checks the rating prompt that AppRater shows, using the launch count stored under "launch_count"
 * in the "apprater" preferences. The first test sets the count to 5, opens the lesson list and
 * follows "rate now" to the app's store page. The second calls app_launched directly on a plain
 * activity 22 times. It records which launches showed a prompt or started an intro video, then
 * checks that a "Later" tap at launch 10 stops both the prompts and the counting.
 */
package com.evbevex.ratting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.BrabeVo.IntroVedio;
import com.BrabeVo.R;
import com.BrabeVo.TestHost;
import com.evbevex.lesson.HelloLessonTest;
import com.evbevex.lesson.Hello_Lesson;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void theFifthLaunchAsksForARatingAndNowOpensTheStorePage() throws Exception {
		// With a count of 5 set, the next launch of the lesson list shows the prompt.
		RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0).edit().putLong("launch_count", 5).commit();
		Hello_Lesson screen = HelloLessonTest.open(null);
		Dialog rate = ShadowDialog.getLatestDialog();
		assertEquals(true, rate.isShowing());
		assertEquals("Are you enjoying the course? Please take a moment to rate it. It takes less than a minute. "
				+ "Thank you for your support!", text(rate, R.id.txt_msg));
		assertEquals("Later", text(rate, R.id.btn_latter));
		HelloLessonTest.started();
		rate.findViewById(R.id.btn_rate_now).performClick();
		Intent store = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// "Rate now" opens the store page for the app's package and closes the prompt.
		assertEquals("market://details?id=com.BrabeVo", store.getDataString());
		assertEquals(false, rate.isShowing());
	}

	@Test
	public void laterOnlyAtFiveNeverShowAtTenAndFifteenLaunchTwentyStopsAndTheSecondPlaysIntroTwo() throws Exception {
		TestHost.launch("English");
		// A bare Activity is used so that only AppRater's own prompts and started activities are
		// seen.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		SharedPreferences prefs = host.getSharedPreferences("apprater", 0);
		StringBuilder seen = new StringBuilder();
		for (int launch = 1; launch <= 22; launch++) {
			Dialog before = ShadowDialog.getLatestDialog();
			AppRater.app_launched(host);
			Dialog asked = ShadowDialog.getLatestDialog();
			// A new latest dialog means this launch showed a prompt.
			if (asked != before) {
				seen.append(launch).append(" ").append(text(asked, R.id.btn_latter)).append(", ");
				if (launch == 5)
					asked.findViewById(R.id.btn_latter).performClick();
				// Dismissing it makes the next prompt show up as a different dialog.
				asked.dismiss();
			}
			Intent video = shadowOf(host).getNextStartedActivity();
			if (video != null)
				seen.append(launch).append(" ").append(video.getComponent().getClassName()).append(" ")
						.append(video.getStringExtra("VideoName")).append(" ").append(video.getStringExtra("isplayVideo")).append(", ");
		}
		// Launch 2 starts intro2 and launches 5, 10 and 15 prompt; only the prompt at 5 offers
		// "Later", and the later ones label the same button "Never Show".
		assertEquals("2 " + IntroVedio.class.getName() + " intro2.mp4 playing, 5 Later, 10 Never Show, 15 Never Show, ", seen.toString());
		// Counting stops at 20, so launches 21 and 22 leave the count unchanged.
		assertEquals(20, prefs.getLong("launch_count", 0));

		prefs.edit().clear().putLong("launch_count", 10).commit();
		AppRater.app_launched(host);
		// The prompt for launch 11 offers "Never Show" on this button; tapping it ends all further
		// prompts.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_latter).performClick();
		Dialog last = ShadowDialog.getLatestDialog();
		for (int launch = 11; launch <= 15; launch++)
			AppRater.app_launched(host);
		assertEquals(last, ShadowDialog.getLatestDialog());
		assertEquals(false, last.isShowing());
		// The count stays at 11 through launches 11 to 15, and no new dialog or activity appears.
		assertEquals(11, prefs.getLong("launch_count", 0));
		assertNull(shadowOf(host).getNextStartedActivity());
	}
}
