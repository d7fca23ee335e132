package com.zenbevio.ad;

import android.content.Context;

import com.zenbevio.analytics.AnalyticsLogger;

import java.util.List;

/**
 * The Supersonic ad network: the packages it offers, and the installs of them.
 */
public final class SupersonicAdService {
	private static final String OFFERS_URL = "http://127.0.0.1/ads/supersonic/offers.json";

	/** The packages of the current offers as "pkg;pkg;"; empty when they cannot be fetched. Call it off the main thread. */
	public static String getAdPackages() {
		StringBuilder packages = new StringBuilder();
		for (Object offer : AdOffers.load(OFFERS_URL, 2)) {
			packages.append(((AppPickItem) offer).packageName).append(';');
		}
		return packages.toString();
	}

	/** Reports each installed package of an offer as a Supersonic install. */
	public static void reportInstalledAds(List packages, Context context) {
		for (Object pkg : packages) {
			AnalyticsLogger.getInstance(context).logLabeledEvent("supersonic_install", (String) pkg);
		}
	}
}
