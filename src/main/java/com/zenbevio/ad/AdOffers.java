package com.zenbevio.ad;

import android.graphics.Bitmap;

import com.zenbevio.launchers7.LauncherApplication;
import com.zenbevio.launchers7.util.ImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * The offer lists and icons of the ad networks, fetched over HTTP. Call it off the main thread.
 */
public final class AdOffers {

	/** The body of a GET answered with 200, or null. */
	public static byte[] fetch(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try {
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
				return out.toByteArray();
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			return null;
		}
	}

	/** The offers at url as AppPickItems of the ad type; empty when the list cannot be fetched. */
	public static ArrayList load(String url, int adType) {
		byte[] json = fetch(url);
		return parse(json == null ? null : new String(json), adType);
	}

	/**
	 * Reads {"offers":[{"id","package","title","description","icon","click","category"}]}.
	 * BatMobi icons are kept under the ad id (getIconPath), the others under the package, the key
	 * the recommendation list downloads them with.
	 */
	static ArrayList parse(String json, int adType) {
		ArrayList items = new ArrayList();
		try {
			JSONArray offers = new JSONObject(json).getJSONArray("offers");
			for (int i = 0; i < offers.length(); i++) {
				JSONObject offer = offers.getJSONObject(i);
				AppPickItem item = new AppPickItem();
				item.adId = offer.getString("id");
				item.packageName = item.targetPackage = offer.getString("package");
				item.title = offer.getString("title");
				item.description = offer.optString("description");
				item.iconUrl = offer.optString("icon", null);
				item.targetUrl = offer.optString("click", null);
				item.iconPath = iconPath(adType == 1 ? item.adId : item.packageName);
				item.adType = adType;
				item.forceReload = offer.optBoolean("forceReload");
				item.game = "game".equals(offer.optString("category"));
				items.add(item);
			}
		} catch (Exception e) {
			// null or malformed: no offers
		}
		return items;
	}

	/** The local icon file of the key. */
	public static String iconPath(String key) {
		return new File(LauncherApplication.getAppContext().getFilesDir(), "ad_icons/" + key + ".png").getPath();
	}

	/**
	 * The icon saved as the file of the key: downloaded when there is no such file or forceReload
	 * is set; null when it cannot be fetched or decoded.
	 */
	public static Bitmap downloadIcon(String iconUrl, String key, boolean forceReload) {
		File file = new File(iconPath(key));
		if (forceReload || !file.isFile()) {
			byte[] png = fetch(iconUrl);
			if (png == null) {
				return null;
			}
			file.getParentFile().mkdirs();
			try {
				FileOutputStream out = new FileOutputStream(file);
				try {
					out.write(png);
				} finally {
					out.close();
				}
			} catch (IOException e) {
				return null;
			}
		}
		return ImageLoader.loadBitmap(file.getPath());
	}
}
