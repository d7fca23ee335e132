package com.zenbevio.launchers7.util;

import android.util.Log;

/**
 * Usage events (category, action, label). They are written to logcat; no tracking service is
 * connected.
 */
public final class EventTracker {
	public static void sendEvent(String category, String action, String label) {
		Log.i("EventTracker", category + "/" + action + "/" + label);
	}
}
