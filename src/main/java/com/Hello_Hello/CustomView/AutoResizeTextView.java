/*
 * Sizes are kept in pixels: the maximum starts as the inflated text size, and the minimum is 8 sp
 * converted with the display density. resizeText must be called after layout, once the view has a
 * size. It measures with a copy of the paint and sets the first size that fits.
 */
package com.Hello_Hello.CustomView;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView whose text size is brought down, step by step, until the text fits its width and
 * height (resizeText), never below MIN_TEXT_SIZE and never above the maximum size. The maximum is
 * the size it was made with, or the one given to setMaxTextSize (in sp, like setTextSize).
 */
public class AutoResizeTextView extends TextView {
	private static final float MIN_TEXT_SIZE = 8;	// sp
	private float mMaxTextSize;	// px
	private final float mMinTextSize;	// px

	public AutoResizeTextView(Context context) {
		this(context, null);
	}

	public AutoResizeTextView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle);
	}

	public AutoResizeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mMaxTextSize = getTextSize();
		mMinTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE, getResources().getDisplayMetrics());
	}

	public void setMaxTextSize(float maxTextSize) {
		// Clamped so the maximum never drops below the minimum.
		mMaxTextSize = Math.max(mMinTextSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, maxTextSize, getResources().getDisplayMetrics()));
		if (getTextSize() > mMaxTextSize) setTextSize(TypedValue.COMPLEX_UNIT_PX, mMaxTextSize);
		resizeText();
	}

	public void resizeText() {
		int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
		int height = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
		CharSequence text = getText();
		// Before layout, or with no text, there is nothing to measure, and the size is left
		// unchanged.
		if (width <= 0 || height <= 0 || text == null || text.length() == 0) return;
		TextPaint paint = new TextPaint(getPaint());
		float size = mMaxTextSize;
		// Steps down 1 px at a time; e.g. with a max of 24 px and a min of 16 px it tries 24, 23
		// and so on, and it stops at 16 even if the text still does not fit.
		while (size > mMinTextSize && !fits(text, paint, size, width, height)) {
			size = Math.max(mMinTextSize, size - 1);
		}
		setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	// Whether the text at this size wraps into the height with no word wider than the width.
	private boolean fits(CharSequence text, TextPaint paint, float size, int width, int height) {
		paint.setTextSize(size);
		// A single word wider than the line fails the check here; otherwise the layout would break
		// that word mid-word.
		for (String word : text.toString().split("\\s+")) {
			if (paint.measureText(word) > width) return false;
		}
		StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
				getLineSpacingMultiplier(), getLineSpacingExtra(), true);
		return layout.getHeight() <= height;
	}
}
