/*
 * Passes each animated value to the ring as its sweep angle, so the ring redraws as the animation
 * runs.
 */
package com.zenbevio.slidingmenu;

import android.animation.ValueAnimator;

/**
 * Draws the ring at each animated angle.
 */
final class ClearAdAnimationListener implements ValueAnimator.AnimatorUpdateListener {
	final ClearAdCircle circle;

	ClearAdAnimationListener(ClearAdCircle circle) {
		this.circle = circle;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		// The cast needs an animator that produces Float values, such as one made by
		// ValueAnimator.ofFloat.
		circle.setSweepAngle((Float) animation.getAnimatedValue());
	}
}
