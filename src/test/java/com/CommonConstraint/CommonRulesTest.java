/*
 * Checks CommonStaticFunction's per-lesson progress bookkeeping, the language name it derives from
 * the CommonStrings flags, and Utilities' time and percentage conversions. The flags are static
 * fields, so clearFlags resets them after each test, and later tests start with no language flag
 * set.
 */
package com.CommonConstraint;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

@RunWith(RobolectricTestRunner.class)
public class CommonRulesTest {

	@After
	public void clearFlags() {
		CommonStrings.flagHun = false;
		CommonStrings.flagSpa = false;
	}

	@Test
	public void aPartCountsOnceUntilItIsMadeUpdatableAgain() {
		Context ctx = RuntimeEnvironment.getApplication();
		// Part 1 of lesson 3 gives 12, that is 1 of 8 parts or 12.5% rounded down. Repeating part
		// 1 keeps 12, so a part counts only once, and part 2 raises it to 25 (2 of 8).
		assertEquals(12, CommonStaticFunction.setProgress(ctx, 3, 1));
		assertEquals(12, CommonStaticFunction.setProgress(ctx, 3, 1));
		assertEquals(25, CommonStaticFunction.setProgress(ctx, 3, 2));
		assertEquals(2, CommonStaticFunction.getLessonProgress(ctx, 3));
		assertEquals(0, CommonStaticFunction.getLessonProgress(ctx, 4));

		// After resetting the lesson to 0 done parts, only part 1 is made updatable. Part 1 then
		// counts again (12), while part 2 adds nothing and the value stays 12.
		CommonStaticFunction.resetLessonProgress(ctx, 3, 0);
		CommonStaticFunction.setUpdatable(ctx, 3, 1, true);
		assertEquals(0, CommonStaticFunction.getLessonProgress(ctx, 3));
		assertEquals(12, CommonStaticFunction.setProgress(ctx, 3, 1));
		assertEquals("part 2 was not made updatable again", 12, CommonStaticFunction.setProgress(ctx, 3, 2));
		for (int part = 1; part <= 8; part++)
			CommonStaticFunction.setUpdatable(ctx, 3, part, true);
		// Once all eight parts are updatable and set, the count is 8 and the percentage 100.
		// Setting part 8 again afterwards still returns 100.
		for (int part = 1; part <= 8; part++)
			CommonStaticFunction.setProgress(ctx, 3, part);
		assertEquals(8, CommonStaticFunction.getLessonProgress(ctx, 3));
		assertEquals(100, CommonStaticFunction.setProgress(ctx, 3, 8));
	}

	@Test
	public void theLanguageNameFollowsTheFlagAndIsEnglishWithoutOne() {
		// With no flag set, the name falls back to English.
		assertEquals("English", CommonStaticFunction.GetSelectedLangage());
		CommonStrings.flagHun = true;
		assertEquals("Hungarian", CommonStaticFunction.GetSelectedLangage());
		CommonStrings.flagHun = false;
		CommonStrings.flagSpa = true;
		assertEquals("Spanish", CommonStaticFunction.GetSelectedLangage());
	}

	@Test
	public void timerAndPercentageConversions() {
		Utilities utils = new Utilities();
		// 5999 ms shows as 0:05, so leftover milliseconds are dropped rather than rounded. Seconds
		// are padded to two digits, and hours appear only when nonzero: 3723000 ms is 1 h 2 min 3
		// s.
		assertEquals("0:05", utils.milliSecondsToTimer(5999));
		assertEquals("2:07", utils.milliSecondsToTimer(127000));
		assertEquals("1:02:03", utils.milliSecondsToTimer(3723000));
		// 30000 of 120000 gives 25. A total of 0 gives 0 instead of dividing by zero.
		// progressToTimer goes the other way: 25% of 120000 is 30000.
		assertEquals(25, utils.getProgressPercentage(30000, 120000));
		assertEquals(0, utils.getProgressPercentage(0, 0));
		assertEquals(30000, utils.progressToTimer(25, 120000));
	}
}
