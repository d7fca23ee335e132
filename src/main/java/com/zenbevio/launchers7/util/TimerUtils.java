package com.zenbevio.launchers7.util;

import java.util.Timer;
import java.util.TimerTask;

public final class TimerUtils {
	/**
	 * Cancels the task and its timer; either may be null.
	 */
	public static void cancelTimer(Timer timer, TimerTask task) {
		if (task != null) {
			task.cancel();
		}
		if (timer != null) {
			timer.cancel();
		}
	}
}
