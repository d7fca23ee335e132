/*
 * Maps two hard-coded package names to a market query string that carries a referrer parameter,
 * and returns null for any other or null name. A lookup for the first package also sends a
 * tracking event, and a failure of that event is ignored.
 */
package com.zenbevio.launchers7;

import com.zenbevio.launchers7.util.EventTracker;

public final class ReferrerUrls {

	public static String getReferrerUrl(String packageName) {

		String result = null;
		if (packageName != null) {
			if (packageName.equals("com.uc.browser.en")) {
				try {
					EventTracker.sendEvent(
							"AppInstall_AD",
							"gotoPlayStore_UC", "label");
				} catch (Exception e) {
					// NOTE: intentionally empty
				}
				result = "com.uc.browser.en&referrer=utm_source%3Dpartner%2540example";
			} else if (packageName.equals("com.UCMobile.intl")) {
				result = "com.UCMobile.intl&referrer=utm_source%3Dpartner%2540example";
			}
		}
		return result;
	}
}
