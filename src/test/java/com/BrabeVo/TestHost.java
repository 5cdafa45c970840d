/*
 * Gives the app, under Robolectric, what a device would supply: media durations, a zip expansion
 * file at CommonStrings.ZipPath, a package signature and a saved language. launch starts
 * HHLaunchScreen and returns the intent it started, and follow builds that activity, so launch
 * must come first. idle and waitFor drive the main looper, so work posted by the app or by other
 * threads actually runs. All calls share Robolectric's application, its "preferences" file and the
 * main looper.
 */
package com.BrabeVo;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;

import com.CommonConstraint.CommonStrings;

/** What a device gives the app, for the tests and the start: decoder, expansion file, a saved language. */
public final class TestHost {

	/** Every media source plays for the given time, as a decoder would report. */
	public static void mediaDecoder(int durationMs) {
		// The provider ignores its source, so every data source reports the same duration; the
		// second MediaInfo argument, 0, is the preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(durationMs, 0));
	}

	/** Writes the expansion file at CommonStrings.ZipPath, each entry stored and holding its own name. */
	public static void expansionFile(String... entries) throws Exception {
		// LinkedHashMap keeps the argument order for the zip entries; a repeated name keeps one
		// entry, in the position where it was first given.
		Map<String, byte[]> contents = new LinkedHashMap<String, byte[]>();
		for (String name : entries)
			contents.put(name, name.getBytes("UTF-8"));
		expansionFile(contents);
	}

	/** Writes the expansion file at CommonStrings.ZipPath with these entries, each stored. */
	public static void expansionFile(Map<String, byte[]> entries) throws Exception {
		File zipFile = new File(CommonStrings.ZipPath);
		zipFile.getParentFile().mkdirs();
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile));
		for (Map.Entry<String, byte[]> content : entries.entrySet()) {
			byte[] bytes = content.getValue();
			ZipEntry entry = new ZipEntry(content.getKey());
			// A STORED entry must have its size and CRC set before putNextEntry, or
			// ZipOutputStream throws a ZipException. Stored data also lies uncompressed in the
			// file.
			entry.setMethod(ZipEntry.STORED);
			entry.setSize(bytes.length);
			CRC32 crc = new CRC32();
			crc.update(bytes);
			entry.setCrc(crc.getValue());
			zip.putNextEntry(entry);
			zip.write(bytes);
		}
		// close writes the central directory; until then the file is not a readable zip.
		zip.close();
	}

	/** Starts the app with the language an earlier run saved ("" for a first run); returns the screen it opens. */
	public static Intent launch(String language) {
		// An installed package is signed; Robolectric's has no signature until the host gives one.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("com.BrabeVo").signatures = new Signature[] { new Signature("0102") };
		// An empty language means a first run, so nothing is saved. commit writes synchronously,
		// so the value is present when the launcher reads it during setup.
		if (!language.isEmpty())
			RuntimeEnvironment.getApplication().getSharedPreferences("preferences", 0).edit()
					.putString("language", language).commit();
		// setup takes the launcher through create, start and resume. The activity it starts is
		// only recorded, not run, so getNextStartedActivity returns that intent, or null if
		// nothing was started.
		Activity launcher = Robolectric.buildActivity(HHLaunchScreen.class).setup().get();
		return shadowOf(launcher).getNextStartedActivity();
	}

	/** Creates, starts and resumes the activity the intent names. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Intent intent) throws ClassNotFoundException {
		// The class is loaded from the intent's component name. The cast is unchecked, so a wrong
		// T shows up as a ClassCastException where the caller assigns the result.
		Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Runs the main looper for the given time. */
	public static void idle(long ms) {
		// idleFor moves the looper clock on by ms and runs every task that becomes due; with 0 it
		// runs only what is due now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Runs the main looper until the condition holds (work from other threads arrives), at most 10 s. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// The deadline is wall-clock time. On a timeout the loop just ends without failing, so the
		// caller has to assert the condition itself. Each pass runs due main-looper tasks, then
		// sleeps 5 ms so other threads can post.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
	}
}
