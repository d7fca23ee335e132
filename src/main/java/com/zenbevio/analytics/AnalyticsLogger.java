package com.zenbevio.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's own analytics, apart from Umeng. No service is connected: each event is written to
 * logcat and recorded in memory.
 */
public final class AnalyticsLogger {
	private static AnalyticsLogger instance;

	/** Every event logged, as "event", "event label" or "event label value". */
	public final List<String> events = Collections.synchronizedList(new ArrayList<String>());

	public static synchronized AnalyticsLogger getInstance(Context context) {
		if (instance == null) {
			instance = new AnalyticsLogger();
		}
		return instance;
	}

	public void logEvent(String event) {
		record(event);
	}

	public void logLabeledEvent(String event, String label) {
		record(event + " " + label);
	}

	/** An event with a label and a measured value, such as a load time in ms. */
	public void logTimedEvent(String event, String label, String value) {
		record(event + " " + label + " " + value);
	}

	private void record(String event) {
		Log.i("AnalyticsLogger", event);
		events.add(event);
	}
}
