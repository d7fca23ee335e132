package com.zenbevio.ad;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * The Motive ad network (adType 3): its offer list and icons.
 */
public final class MotiveAdService {
	private static final String OFFERS_URL = "http://127.0.0.1/ads/motive/offers.json";

	/** The current offers; empty when they cannot be fetched. Call it off the main thread. */
	public static ArrayList getAdList() {
		return AdOffers.load(OFFERS_URL, 3);
	}

	public static Bitmap downloadIcon(String iconUrl, String key, boolean forceReload) {
		return AdOffers.downloadIcon(iconUrl, key, forceReload);
	}
}
