package com.zenbevio.ad;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

/**
 * Follows an ad URL's HTTP redirects to its final address.
 */
public final class RedirectResolver {
	private static final int MAX_HOPS = 10;

	/**
	 * Requests url with the user agent and follows each redirect. Returns the first address that is
	 * not http(s) (such as market://details?id=pkg) or the http one that answers 200; null when a
	 * step answers anything else or the chain is too long. Call it off the main thread.
	 */
	public static String resolve(String url, String userAgent) throws IOException {
		for (int hop = 0; hop < MAX_HOPS; hop++) {
			if (!url.startsWith("http")) {
				return url;
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setInstanceFollowRedirects(false);
			connection.setRequestProperty("User-Agent", userAgent);
			int code = connection.getResponseCode();
			String location = connection.getHeaderField("Location");
			connection.disconnect();
			if (code == HttpURLConnection.HTTP_OK) {
				return url;
			}
			if (code / 100 != 3 || location == null) {
				return null;
			}
			url = URI.create(url).resolve(location).toString();
		}
		return null;
	}
}
