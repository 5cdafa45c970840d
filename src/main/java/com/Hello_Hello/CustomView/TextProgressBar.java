/*
 * Draws the bar as usual and then writes the last setText value over it, centred, in 12 sp black
 * text.
 */
package com.Hello_Hello.CustomView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar with its percentage ("N%", given by setText) written in the middle.
 */
public class TextProgressBar extends ProgressBar {
	/**
	 * Empty until setText is called, so nothing is written before then.
	 */
	private String mText = "";
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public TextProgressBar(Context context) {
		this(context, null);
	}

	public TextProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.progressBarStyleHorizontal);
	}

	public TextProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mTextPaint.setColor(Color.BLACK);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
	}

	public void setText(int percent) {
		// Only stores the text and repaints; the bar's own progress value is set separately.
		mText = percent + "%";
		invalidate();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Baseline chosen so the text is centred vertically.
		float y = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
		// CENTER alignment makes x the middle; with ascent -10 and descent 3 on a 20 px bar, the
		// baseline above is 10 + 3.5 = 13.5.
		canvas.drawText(mText, getWidth() / 2f, y, mTextPaint);
	}
}
