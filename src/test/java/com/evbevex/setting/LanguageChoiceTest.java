/*
 * Checks the language settings list. Picking a row sets exactly one of the twelve language flags,
 * stores the language name under "language" in the "preferences" store and switches the localized
 * strings. On a first run, with no language saved, the pick plays intro1. When a language is
 * already saved, the pick opens the lesson list.
 */
package com.evbevex.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import android.content.Intent;

import com.BrabeVo.IntroVedio;
import com.BrabeVo.TestHost;
import com.CommonConstraint.CommonStrings;
import com.evbevex.lesson.Hello_Lesson;

@RunWith(RobolectricTestRunner.class)
public class LanguageChoiceTest {

	/**
	 * Counts how many of the twelve flags are set; a pick must leave exactly one, so a flag left
	 * over from the previous language shows up as a count of 2.
	 */
	private static int flagsSet() {
		boolean[] flags = { CommonStrings.flagEng, CommonStrings.flagSpa, CommonStrings.flagPor, CommonStrings.flagIta,
				CommonStrings.flagGer, CommonStrings.flagFre, CommonStrings.flagChi, CommonStrings.flagDut,
				CommonStrings.flagHin, CommonStrings.flagJpn, CommonStrings.flagRus, CommonStrings.flagHun };
		int set = 0;
		for (boolean flag : flags)
			set += flag ? 1 : 0;
		return set;
	}

	private static ShadowActivity pick(Hello_Setting settings, int row) {
		// Clicks the row by position with no view; row 1 is Spanish and row 11 is Hungarian.
		settings.getListView().performItemClick(null, row, row);
		return shadowOf(settings);
	}

	@Test
	public void onAFirstRunPickingALanguageSavesItAndPlaysTheIntro() throws Exception {
		// Launching with an empty language leads to the settings screen.
		Hello_Setting settings = TestHost.follow(TestHost.launch(""));
		ShadowActivity shown = pick(settings, 1);
		assertEquals(1, flagsSet());
		assertEquals(true, CommonStrings.flagSpa);
		// Entry 19 of the localized strings switches to the Spanish word for lesson.
		assertEquals("Lección", CommonStrings.localizedList.get(19));
		assertEquals("Spanish", RuntimeEnvironment.getApplication().getSharedPreferences("preferences", 0).getString("language", ""));
		Intent intro = shown.getNextStartedActivity();
		assertEquals(IntroVedio.class.getName(), intro.getComponent().getClassName());
		assertEquals("intro1.mp4", intro.getStringExtra("VideoName"));
		assertEquals("notplaying", intro.getStringExtra("isplayVideo"));
		// Only the intro is started and nothing follows it.
		assertNull(shown.getNextStartedActivity());
	}

	@Test
	public void laterPickingALanguageOpensTheLessonListOnce() throws Exception {
		TestHost.launch("Spanish");
		Hello_Setting settings = TestHost.follow(new Intent(RuntimeEnvironment.getApplication(), Hello_Setting.class));
		ShadowActivity shown = pick(settings, 11);
		assertEquals(1, flagsSet());
		assertEquals(true, CommonStrings.flagHun);
		// Hungarian keeps the English word at entry 19.
		assertEquals("Lesson", CommonStrings.localizedList.get(19));
		assertEquals("Hungarian", RuntimeEnvironment.getApplication().getSharedPreferences("preferences", 0).getString("language", ""));
		assertEquals(Hello_Lesson.class.getName(), shown.getNextStartedActivity().getComponent().getClassName());
		// A second started activity would show the lesson list was opened twice.
		assertNull("the lesson list was started twice", shown.getNextStartedActivity());
	}
}
