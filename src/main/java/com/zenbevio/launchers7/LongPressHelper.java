/*
 * Runs as a delayed task posted on the view for the system long-press timeout. If it fires before
 * cancelLongPress and the view is still attached, it performs the long click and records success,
 * which the touch handler reads through hasPerformedLongPress.
 */
package com.zenbevio.launchers7;

import android.view.View;
import android.view.ViewConfiguration;

/**
 * Performs a view's long click once a press has lasted the long-press timeout.
 */
final class LongPressHelper implements Runnable {
	private final View view;
	private boolean hasPerformedLongPress;

	LongPressHelper(View view) {
		this.view = view;
	}

	public void run() {
		// A view detached while the press was pending has no parent and gets no long click.
		if (view.getParent() != null && view.performLongClick()) {
			hasPerformedLongPress = true;
		}
	}

	void postCheckForLongPress() {
		hasPerformedLongPress = false;
		view.postDelayed(this, ViewConfiguration.getLongPressTimeout());
	}

	void cancelLongPress() {
		hasPerformedLongPress = false;
		view.removeCallbacks(this);
	}

	boolean hasPerformedLongPress() {
		return hasPerformedLongPress;
	}
}
