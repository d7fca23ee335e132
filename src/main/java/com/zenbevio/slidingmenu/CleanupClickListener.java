/*
 * Starts a cleanup on each click, ignoring clicks while the view's cleanupRunning flag shows that
 * one is in progress.
 */
package com.zenbevio.slidingmenu;

import android.view.View;

/**
 * Starts a cleanup unless one is running.
 */
final class CleanupClickListener implements View.OnClickListener {
	final CleanupToolView view;

	CleanupClickListener(CleanupToolView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		if (!view.cleanupRunning) {
			view.runCleanup();
		}
	}
}
