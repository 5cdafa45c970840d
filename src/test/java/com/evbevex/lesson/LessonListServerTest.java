/*
 * Checks the lesson list against a local LessonsServer. With the server up, the list shows the
 * server's discount, keeps the fixed prices and stores the raw server answer. After the server
 * stops, a second launch shows no discount but keeps the stored answer and the prices. The second
 * test checks the device registration query the list sends. Each test keeps its server in a field
 * so the @After hook can stop it even when an assertion fails, and TestHost.waitFor polls until
 * the background network work has reached the screen.
 */
package com.evbevex.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.GridView;

import com.BrabeVo.R;
import com.BrabeVo.TestHost;
import com.evbevex.server.LessonsServer;

@RunWith(RobolectricTestRunner.class)
public class LessonListServerTest {

	private LessonsServer server;

	/**
	 * Runs after every test, including failed ones, so no server outlives its test and answers the
	 * next one; the null check covers a test that has already stopped its own server.
	 */
	@After
	public void stopServer() {
		if (server != null)
			server.stop();
	}

	private static String text(Hello_Lesson list, int id) {
		return ((Button) list.findViewById(id)).getText().toString();
	}

	@Test
	public void theLessonListOffersTheServersDiscountAndKeepsTheDefaultsWhenItIsDown() throws Exception {
		server = new LessonsServer("40", 80);
		final Hello_Lesson list = TestHost.follow(TestHost.launch("English"));
		// The discount comes from a background request, so the test polls until the button text
		// changes rather than asserting at once.
		TestHost.waitFor(() -> text(list, R.id.ButDiscount).equals("40\nOff"));
		assertEquals("40\nOff", text(list, R.id.ButDiscount));
		assertEquals("$14.99", text(list, R.id.ButPriceAll));
		GridView lessons = (GridView) list.findViewById(R.id.GridView01);
		// Idling lets the grid lay out its rows, so getChildAt(1) returns a view rather than null.
		TestHost.idle(0);
		assertEquals("$1.99", ((Button) lessons.getChildAt(1).findViewById(R.id.butPriceTag)).getText().toString());
		SharedPreferences saved = list.getSharedPreferences("preferences", 0);
		String answer = "<information><record><Message>40</Message></record></information>";
		// The raw answer is kept under "jsonResponse" in the "preferences" store; the offline half
		// checks that a failed request leaves this value as it was.
		assertEquals(answer, saved.getString("jsonResponse", null));

		server.stop();
		// Clearing the field keeps the @After hook from stopping the same server a second time.
		server = null;
		final Hello_Lesson offline = TestHost.follow(TestHost.launch("English"));
		// JsonResponse is private, so it is read through reflection; a failed request leaves
		// "Error" there, and the poll below waits for that.
		final Field response = Hello_Lesson.class.getDeclaredField("JsonResponse");
		response.setAccessible(true);
		TestHost.waitFor(() -> {
			try {
				return "Error".equals(response.get(offline));
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		});
		assertEquals("Error", response.get(offline));
		// With no server answer the discount button stays empty, while the stored answer and the
		// $1.99 lesson price are unchanged.
		assertEquals("", text(offline, R.id.ButDiscount));
		assertEquals(answer, saved.getString("jsonResponse", null));
		lessons = (GridView) offline.findViewById(R.id.GridView01);
		TestHost.idle(0);
		assertEquals("$1.99", ((Button) lessons.getChildAt(1).findViewById(R.id.butPriceTag)).getText().toString());
	}

	@Test
	public void theLessonListRegistersTheDeviceWithTheChosenLanguageAndAppVersion() throws Exception {
		server = new LessonsServer("40", 80);
		Context app = RuntimeEnvironment.getApplication();
		// A fixed device id makes the expected start of the registration query exact.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
		assertNotNull(version);

		TestHost.follow(TestHost.launch("Spanish"));
		TestHost.waitFor(() -> registration("Language=Spanish") != null);
		String sent = registration("Language=Spanish");
		assertTrue(sent, sent.startsWith("method=SavehhConversationalDeviceDetails&DeviceId=356938035643809&"));
		assertTrue(sent, sent.contains("&Token=Android Tablet&"));
		assertTrue(sent, sent.endsWith("&AppVersion=" + version));
	}

	/**
	 * Returns the first recorded query that contains the part with an ampersand on both sides, or
	 * null; the ampersands limit the match to a whole parameter in mid-query. It locks the list
	 * because the server thread adds to it while the test reads.
	 */
	private String registration(String part) {
		synchronized (server.registrations) {
			for (String query : server.registrations)
				if (query.contains("&" + part + "&"))
					return query;
		}
		return null;
	}
}
