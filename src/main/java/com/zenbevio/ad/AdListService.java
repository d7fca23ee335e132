package com.zenbevio.ad;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;

/**
 * A service that, each time it is started, loads one list from the ad server with DeviceInfo's
 * android id, SIM country, locale and user agent as request parameters, hands it to onListLoaded
 * on the main thread and stops.
 */
abstract class AdListService extends Service {
	private final String listUrl;

	AdListService(String listUrl) {
		this.listUrl = listUrl;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		// DeviceInfo builds a WebView for the user agent, so it is read here on the main thread.
		final String userAgent = DeviceInfo.getUserAgent(this);
		final String url = Uri.parse(listUrl).buildUpon()
				.appendQueryParameter("aid", DeviceInfo.getAndroidId(this))
				.appendQueryParameter("country", DeviceInfo.getSimCountry(this))
				.appendQueryParameter("locale", DeviceInfo.getLocaleCountry(this))
				.appendQueryParameter("ua", userAgent).build().toString();
		new AsyncTask() {
			protected Object doInBackground(Object... params) {
				return AdOffers.fetch(url);
			}

			protected void onPostExecute(Object json) {
				onListLoaded(json == null ? null : new String((byte[]) json), userAgent);
				stopSelf(startId);
			}
		}.execute();
		return START_NOT_STICKY;
	}

	/** The list's JSON text, or null when it could not be fetched. */
	abstract void onListLoaded(String json, String userAgent);
}
