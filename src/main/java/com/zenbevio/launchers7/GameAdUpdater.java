package com.zenbevio.launchers7;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.zenbevio.ad.AppPickItem;
import com.zenbevio.ad.BatMobiAdService;
import com.zenbevio.launchers7.setting.SettingsStore;
import com.zenbevio.launchers7.util.FileUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Replaces stale game-folder ad slots with ads from the current ad list. It then either queues
 * missing icon downloads or broadcasts a folder refresh at once.
 */
final class GameAdUpdater implements Runnable
{
	private final Context context;

	GameAdUpdater(final Context aContext)
	{
		this.context = aContext;
	}

	public final void run()
	{
		// Locks on this instance, so two runs of the same updater never interleave their slot
		// writes.
		synchronized (this)
		{
			ArrayList adList = BatMobiAdService.getAdList(this.context);
			// With no ads on offer, stored slots stay as they are and no broadcast is sent.
			if (adList.size() == 0)
				return;

			ArrayList localAdList = Folder.loadGameAds(this.context);

			StringBuilder apkNames = new StringBuilder();
			StringBuilder adIds = new StringBuilder();
			StringBuilder updateAdIds = new StringBuilder();

			// Index i is the slot number passed to saveGameAd, so slot numbers follow the order
			// from loadGameAds.
			for (int i = 0; i < localAdList.size(); i++)
			{
				GameAdInfo localGameAdInfo = (GameAdInfo) localAdList.get(i);
				boolean needsUpdate = true;

				for (Iterator localIterator2 = adList.iterator(); localIterator2.hasNext();)
				{
					AppPickItem adInfo = (AppPickItem) localIterator2.next();

					if (adInfo.adId.equals(localGameAdInfo.adId))
					{
						needsUpdate = false;
						String str4 = "旧的Game广告在广告列表中，不需要更新" + localGameAdInfo.adId;
						break;
					}
				}
				// A stored ad the ad list no longer offers must be replaced.
				if (needsUpdate)
				{
					String str4 = "旧的Game广告不在广告列表中，需要更新" + localGameAdInfo.adId;
					localGameAdInfo.needsUpdate = true;
				}
				if (!localGameAdInfo.needsUpdate)
				{
					long currentTime = System.currentTimeMillis();
					try
					{
						// Timestamp is epoch millis kept as text; anything older than 2 ×
						// 86,400,000 ms is replaced. A non-numeric timestamp throws and the catch
						// below also forces replacement.
						if (currentTime - Long.valueOf(localGameAdInfo.timestamp) > 2 * AlarmManager.INTERVAL_DAY)
						{
							localGameAdInfo.needsUpdate = true;
							String str4 = "旧的Game广告超过2天，需要更新" + localGameAdInfo.adId;
						} else
						{
							String str4 = "旧的Game广告不超过2天，不需要更新" + localGameAdInfo.adId;
							if (!FileUtils.fileExists(BatMobiAdService.getIconPath(localGameAdInfo.adId)))
							{
								String str5 = "旧的Game广告不超过2天,但图标文件丢失，需要更新" + localGameAdInfo.adId;
								localGameAdInfo.needsUpdate = true;
							} else
							{
								// Kept ids are concatenated and matched by substring, so a later
								// slot holding an id already kept is replaced.
								if (new String(updateAdIds).contains(localGameAdInfo.adId))
								{
									String str5 = "旧的Game广告不超过2天,图标文件未丢失，重复广告，需要更新" + localGameAdInfo.adId;
									localGameAdInfo.needsUpdate = true;
								} else
								{
									updateAdIds.append(localGameAdInfo.adId);
								}
							}
						}
					}
					catch (Exception localException)
					{
						localGameAdInfo.needsUpdate = true;
					}
				}
				if (localGameAdInfo.needsUpdate)
				{
					String str4 = "需要更新Game广告" + localGameAdInfo.adId;
					// Snapshot taken before this slot picks its replacement; the picked id is
					// appended afterwards so later slots skip it.
					String str5 = new String(updateAdIds);

					// Take the first ad that is neither this one nor already placed
					String updateInfoStr = "";
					String apkNamesStr = "";
					String iconUrl = "";
					String adId = "";
					for (Iterator localIterator3 = adList.iterator(); localIterator3.hasNext();)
					{
						AppPickItem adInfo = (AppPickItem) localIterator3.next();
						if ((adInfo.adId.equals(localGameAdInfo.adId)) || (str5.contains(adInfo.adId)))
							continue;

						updateAdIds.append(adInfo.adId);

						String currentTime = System.currentTimeMillis() + "";
						// Fields joined by ";;": ad id, package, trimmed lowercase title, click
						// URL, raw title, save time in millis.
						updateInfoStr = adInfo.adId + ";;" + adInfo.packageName + ";;" + adInfo.title.trim().toLowerCase() + ";;" + adInfo.targetUrl + ";;" + adInfo.title + ";;" + currentTime;

						apkNamesStr = adInfo.iconUrl;
						iconUrl = adInfo.iconPath;
						adId = adInfo.adId;
						break;
					}

					// If every ad was skipped, iconUrl stays empty and this slot keeps its stored
					// value.
					if (iconUrl != null && !iconUrl.equals(""))
					{
						if (FileUtils.fileExists(iconUrl))
						{
							String str8 = "广告图标存在不需要下载" + adId;
							SettingsStore.AppSettings.saveGameAd(this.context, i, updateInfoStr);
						} else
						{
							String str8 = "广告图标不存在需要下载" + adId;
							// Names and ids are appended in pairs, each ending in ";;", so
							// GameAdIconTask can split both and pair them by index.
							apkNames.append(apkNamesStr + ";;");
							adIds.append(adId + ";;");
							SettingsStore.AppSettings.saveGameAd(this.context, i, updateInfoStr);
						}
					}
				} else
				{
					String str6 = "略过Game广告" + localGameAdInfo.title;
				}
			}

			String str2 = new String(apkNames);
			String str3 = new String(adIds);
			// When any download is queued, GameAdIconTask broadcasts after it finishes; otherwise
			// the refresh is broadcast here.
			if (str2.contains(";;"))
			{
				GameAdIconTask localGameAdIconTask = new GameAdIconTask(this.context);
				localGameAdIconTask.execute(new String[] { str2, str3 });
			} else
			{
				Intent localIntent = new Intent("com.zenbevio.launchers7.UPDATA_GAME_FOLDER_ACTION");
				this.context.sendBroadcast(localIntent);
			}
		}
	}
}
