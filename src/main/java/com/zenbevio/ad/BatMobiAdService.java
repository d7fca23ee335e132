package com.zenbevio.ad;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.zenbevio.launchers7.LauncherApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the BatMobi ad list (adType 1), keeps it, sends ACTION_AD_LIST_REFRESHED and pre-resolves
 * each ad's click URL (BatMobiRedirectTask).
 */
public class BatMobiAdService extends AdListService {
	/** Sent to this app when a newly loaded ad list is stored. */
	public static final String ACTION_AD_LIST_REFRESHED = "com.zenbevio.launchers7.AD_LIST_REFRESHED";
	private static final String PREFS = "batmobi_ads";

	/** The last loaded list; read back from the preferences after a restart. */
	private static volatile ArrayList adList;

	public BatMobiAdService() {
		super("http://127.0.0.1/ads/batmobi/offers.json");
	}

	@Override
	void onListLoaded(String json, String userAgent) {
		ArrayList ads = AdOffers.parse(json, 1);
		if (ads.isEmpty()) {
			return;
		}
		getSharedPreferences(PREFS, MODE_PRIVATE).edit().putString("offers", json).commit();
		adList = ads;
		sendBroadcast(new Intent(ACTION_AD_LIST_REFRESHED).setPackage(getPackageName()));
		for (int i = 0; i < ads.size(); i++) {
			String clickUrl = ((AppPickItem) ads.get(i)).targetUrl;
			if (clickUrl != null) {
				new BatMobiRedirectTask(this, new RedirectRequest(i, clickUrl)).execute(new String[]{userAgent});
			}
		}
	}

	/** The last loaded ad list; empty before the first load. */
	public static ArrayList getAdList(Context context) {
		if (adList == null) {
			adList = AdOffers.parse(context.getSharedPreferences(PREFS, MODE_PRIVATE).getString("offers", null), 1);
		}
		return adList;
	}

	/** The packages of the ads in the last list that are games. */
	public static List getGamePackages() {
		ArrayList packages = new ArrayList();
		for (Object ad : getAdList(LauncherApplication.getAppContext())) {
			if (((AppPickItem) ad).game) {
				packages.add(((AppPickItem) ad).packageName);
			}
		}
		return packages;
	}

	public static String getIconPath(String adId) {
		return AdOffers.iconPath(adId);
	}

	public static Bitmap downloadIcon(String iconUrl, String key, boolean forceReload) {
		return AdOffers.downloadIcon(iconUrl, key, forceReload);
	}
}
