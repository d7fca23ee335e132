package com.zenbevio.launchers7.util;

import android.util.Log;

/**
 * Debug logging to logcat.
 */
public final class Slog {
	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}
}
