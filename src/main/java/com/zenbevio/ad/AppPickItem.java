package com.zenbevio.ad;

/**
 * One ad offer of an ad list. adType is 0 for App Picks, 1 for BatMobi and 3 for Motive.
 */
public final class AppPickItem {
	public String adId;
	public String packageName;
	public String title;
	public String description;
	/** The package the click leads to, and the click (tracking) URL. */
	public String targetPackage;
	public String targetUrl;
	/** The remote icon and its local copy. */
	public String iconUrl;
	public String iconPath;
	public int adType;
	public boolean forceReload;
	/** True for the offer of a game. */
	public boolean game;
}
