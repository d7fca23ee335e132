package com.umeng.a;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Umeng analytics agent: it sends nothing anywhere, it records each event in
 * logcat and in memory ("event" or "event {key=value}").
 */
public final class b_2 {
	public static final List<String> events = new ArrayList<String>();

	/** onEvent(context, event) */
	public static synchronized void b(Context context, String event) {
		Log.i("umeng", event);
		events.add(event);
	}

	/** onEvent(context, event, values) */
	public static synchronized void a(Context context, String event, Map values) {
		Log.i("umeng", event + " " + values);
		events.add(event + " " + values);
	}
}
