/*
 * Queues a request for the games feed on the shared Volley queue, with UpdateResponseListener
 * handling the reply. The thread running this task ends as soon as the request is queued.
 */
package com.example.h5game;

import android.content.SharedPreferences;

import com.android.volley.toolbox.StringRequest;
import com.example.cache.VolleyManager;

final class UpdateCheckTask implements Runnable {
	final MainActivity activity;
	private final SharedPreferences prefs;
	UpdateCheckTask(final MainActivity activity,final SharedPreferences prefs) {
		this.activity = activity;
		this.prefs = prefs;
	}

	@Override
	public final void run() {
		VolleyManager.getInstance(activity).addToRequestQueue(new StringRequest(Constants.JSON_ADDRESS_,
				new UpdateResponseListener(this, prefs), null));
	}

}
