/*
 * Runs one start by hand and dumps the screen it reaches. It installs a media duration, launches,
 * and follows the intent the launcher started. It then gives background work time to post back and
 * runs the main looper. Finally it lays the window out at a fixed size, prints its texts and draws
 * it into a PNG. printTexts walks the view tree depth-first, and draw needs the explicit measure
 * and layout done first.
 */
package com.BrabeVo;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * Starts the app in Robolectric as a device would (the host's part only): a decoder for media,
 * then HHLaunchScreen; follows the screen it opens, prints that screen's texts and writes a PNG of
 * it to target/. Run: mvn test -Dtest=StartApp [-Dlanguage=Spanish]
 * (the language a device keeps from an earlier run; none for a first start).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		TestHost.mediaDecoder(3000);
		Intent next = TestHost.launch(System.getProperty("language", ""));
		Activity screen = TestHost.follow(next);
		Thread.sleep(1000); // what the screen fetched in the background arrives, as on a device
		// idle with zero runs the main-looper tasks that are already due, which includes what
		// background threads posted during the sleep, without moving the clock on.
		TestHost.idle(0);
		View root = screen.getWindow().getDecorView();
		// EXACTLY specs fix the window at 800×1280, so the printed layout and the picture do not
		// depend on Robolectric's default display size; the bitmap below has the same size.
		root.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 800, 1280);
		System.out.println("== " + screen.getClass().getSimpleName());
		printTexts(root);
		Bitmap bitmap = Bitmap.createBitmap(800, 1280, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// FileOutputStream needs the target directory to exist; under Maven it does, and the file
		// is named after the activity class, so each screen gets its own picture.
		File png = new File("target/" + screen.getClass().getSimpleName() + ".png");
		FileOutputStream out = new FileOutputStream(png);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("== screenshot: " + png.getAbsolutePath());
	}

	/**
	 * Views that are INVISIBLE or GONE are skipped together with their whole subtree. An
	 * AdapterView with an adapter prints every adapter row, built fresh by getView, and returns
	 * without walking its laid-out children, so no row is printed twice. Any other view prints its
	 * text if it is non-empty and then recurses into its children.
	 */
	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
			Adapter rows = ((AdapterView<?>) view).getAdapter();
			for (int i = 0; i < rows.getCount(); i++)
				printTexts(rows.getView(i, null, (ViewGroup) view));
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
