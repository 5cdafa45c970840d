/*
 * Draws an EditText as ruled paper: a horizontal rule just below each text line's baseline and a
 * double vertical margin line, with the text kept right of the margin.
 */
package com.evbevex.notes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

import com.BrabeVo.R;

public class LinedEditText extends EditText {

	// we need this constructor for LayoutInflater
	public LinedEditText(Context context, AttributeSet attribute) {
		super(context, attribute);
		// The paint field is already built here, because field initializers run right after the
		// super constructor returns.
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(context.getResources().getColor(R.color.SubHeader_txt));
	}

	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		// Any requested left padding becomes 60 pixels, which keeps text clear of the margin lines
		// at x 50 and 52.
		super.setPadding(60, top, right, bottom);
	}

	private int lastLine = 100;
	private Rect rect = new Rect();
	private Paint paint = new Paint();

	@Override
	protected void onDraw(Canvas canvas) {

		Rect r = this.rect;
		Paint paint = this.paint;

		int baseline = getLineBounds(0, r);

		// The lines are spaced one text line apart, starting from the first text line's baseline.
		for (int i = 0; i < lastLine; i++) {
			canvas.drawLine(r.left - 50, baseline + 1, r.right, baseline + 1, paint);
			baseline += getLineHeight();

			// When the text reaches lastLine - 1 lines, one more rule is added, so the rules stay
			// ahead of the text; e.g. 99 lines raise lastLine from 100 to 101.
			if (this.getLineCount() == lastLine - 1) {
				lastLine++;
			}
			canvas.drawLine(50, r.top, 50, baseline - getLineHeight(), paint);
			canvas.drawLine(52, r.top, 52, baseline - getLineHeight(), paint);

		}

		super.onDraw(canvas);

	}
}
