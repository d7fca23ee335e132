/*
 * Draws a ring gauge: a full faint track plus a colored arc starting at the top, with the sweep
 * shown as a percentage in the center. animateTo stores the target and sets the animator's
 * keyframes, and startAnimation then runs it. ClearAdAnimationListener feeds the animated values
 * back through setSweepAngle, which redraws the view.
 */
package com.zenbevio.slidingmenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class ClearAdCircle extends View {

	private Paint paint;

	private float radius;
	private float centerX;
	private float centerY;
	private float sweepAngle = 0.0f;
	private float previousSweep = 0.0f;
	private float strokeWidth = 20.0f;
	private float textHalfWidth = 0.0f;
	private float textSizePx = 70.0f; // default text size in px
	private float margin;
	ValueAnimator sweepAnimator;
	private RectF arcBounds;
	/**
	 * Target angle in degrees; startAnimation also uses it to scale the animation duration.
	 */
	float targetSweep = 0.0f;

	private int textColor = 0xEEFFFFFF; // default text color
	private int textSizeSp = 20; // text size used for the percentage
	private float gap = 0.0f; // gap between circles

	private float outerRadius = 0.0f;
	private float innerRadius = 0.0f;

	public ClearAdCircle(Context context) {
		super(context);
		init();
	}

	public ClearAdCircle(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		init();

	}

	private void init() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);

		strokeWidth = this.getResources().getDimension(R.dimen.boost_cipher_ball_stroke_width);
		// The stroke is 1.5 times the resource dimension.
		strokeWidth = strokeWidth / 2 * 3;

		margin = getResources().getDimension(R.dimen.boost_cipher_ball_margin);

		textSizePx = getResources().getDimension(R.dimen.boost_cipher_font_size);

		textSizePx = textSizePx * 3;

		paint.setTextSize(textSizePx);
		textSizePx = textSizePx / 4;

		// The 0 to 270 range is only the initial one; animateTo replaces the values before each
		// run.
		sweepAnimator = ValueAnimator.ofFloat(0.0f, 270f);

		sweepAnimator.addUpdateListener(new ClearAdAnimationListener(this));

		sweepAnimator.setInterpolator(new LinearInterpolator());
	}

	public final void animateTo(float targetAngle) {
		previousSweep = sweepAngle;
		targetSweep = targetAngle;
		// The animation runs from the current angle down to 0 and then up to the target, e.g. 120,
		// 0, 270.
		sweepAnimator.setFloatValues(previousSweep, 0.0f, targetSweep);
	}

	public final void startAnimation() {
		sweepAnimator.cancel();
		// The duration is proportional to the target. The cast truncates targetSweep first, so 270
		// gives 2000 × 270 / 360 = 1500 ms, and a target of 0 gives 0 ms.
		sweepAnimator.setDuration(2000 * (long) targetSweep / 360);
		sweepAnimator.start();
	}

	public final void setSweepAngle(float angle) {
		this.sweepAngle = angle;
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Uses the integer halves of the size, minus the left padding and the margin.
		radius = Math.min(w / 2, h / 2) - this.getPaddingLeft() - margin;
		outerRadius = radius;
		innerRadius = outerRadius - gap - strokeWidth;

		centerX = this.getMeasuredWidth() / 2;
		centerY = this.getMeasuredHeight() / 2;

		// The arc rectangle is inset on each side by padding, margin, half the gap and half the
		// stroke, so the stroke is drawn fully inside the view. For example, w = 200 with no
		// padding, margin 10, stroke 15 and gap 0 gives left 17.5 and right 182.5.
		arcBounds = new RectF(getPaddingLeft() + margin + (gap / 2.0f) + (strokeWidth / 2.0f), getPaddingTop()
				+ margin + (gap / 2.0f) + (strokeWidth / 2.0f), w - getPaddingRight() - margin - (gap / 2.0f)
				- (strokeWidth / 2.0f), h - getPaddingBottom() - margin - (gap / 2.0f) - (strokeWidth / 2.0f));
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setColor(0x80CCCCCC);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		canvas.drawArc(arcBounds, -90.0f, 360.0f, false, paint);
		// Sweeps of 180 degrees or more use one color; smaller sweeps use another.
		if (sweepAngle >= 280) {

			paint.setColor(0xFFFFE373);
		} else if (sweepAngle >= 180) {

			paint.setColor(0xFFFFE373);
		} else {

			paint.setColor(0xFF80ED56);
		}
		canvas.drawArc(arcBounds, -90.0f, sweepAngle, false, paint);
		paint.setColor(textColor);
		paint.setStrokeWidth(0.0f);
		paint.setTextSize(textSizeSp);

		// Integer math turns degrees into a percentage: 270 × 10 / 36 = 75, so 270 shows "75%".
		int percent = (int) sweepAngle;
		percent = percent * 10;
		percent = percent / 36;
		String percentText = percent + "%";

		textHalfWidth = paint.measureText(percentText) / 2.0f;

		paint.getTextBounds(percentText, 0, percentText.length() - 1, textBounds);

		// The text is centered horizontally by half its measured width and vertically by half the
		// measured bounds height.
		canvas.drawText(percentText, centerX - textHalfWidth, centerY + textBounds.height() / 2, paint);
	}

	Rect textBounds = new Rect();

	/**
	 * set text color to be dark
	 */
	public final void useDarkText() {
		this.textColor = 0xFF000000;
	}

	/**
	 * set large text
	 */
	public final void useLargeText() {
		this.textSizeSp = 25;
	}

}
