package com.zenbevio.launchers7.theme.store.config;

import android.graphics.Bitmap;

import com.zenbevio.ad.AdOffers;

import java.util.ArrayList;

/**
 * The launcher's own App Picks offers (adType 0): their list and icons.
 */
public final class AppPicksConfigService {
	private static final String OFFERS_URL = "http://127.0.0.1/ads/apppicks/offers.json";

	/** The current offers; empty when they cannot be fetched. Call it off the main thread. */
	public static ArrayList getAdList() {
		return AdOffers.load(OFFERS_URL, 0);
	}

	public static Bitmap downloadIcon(String iconUrl, String key, boolean forceReload) {
		return AdOffers.downloadIcon(iconUrl, key, forceReload);
	}
}
