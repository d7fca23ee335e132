/*
 * Holds one stored game-ad slot. The constructor sets id, title and timestamp to empty strings and
 * leaves the other strings null.
 */
package com.zenbevio.launchers7;

final class GameAdInfo
{
	String adId;
	boolean needsUpdate;
	String iconName;
	String iconUrl;
	String iconPath;
	String title;
	String timestamp;

	GameAdInfo()
	{
		this.adId = "";
		this.title = "";
		this.timestamp = "";
	}
}
