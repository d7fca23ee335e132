/*
 * Stores a freshly fetched, non-empty games JSON in preferences and resets the launch counter in
 * the same commit. A parser that already holds an array keeps using it, so the new data appears
 * once a new GameParser reads the stored JSON.
 */
package com.example.h5game;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.volley.Response;

final class UpdateResponseListener implements Response.Listener {
	final UpdateCheckTask task;
	private final SharedPreferences prefs;

	UpdateResponseListener(UpdateCheckTask task,final SharedPreferences prefs) {
		this.task = task;
		this.prefs = prefs;
	}

	@Override
	public final void onResponse(final Object response) {
		String json = (String) response;
		if (!TextUtils.isEmpty(json)) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(Constants.GAMES, json);
			editor.putInt(Constants.CHECK_UPDATA, 0);
			editor.commit();
		}
	}
}
