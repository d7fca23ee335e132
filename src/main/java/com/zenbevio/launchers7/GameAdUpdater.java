/*
 * Refreshes the ad slots of the game folder. run holds this object's monitor, fetches the current
 * ad list and returns early when it is empty. It then walks the stored slots, and each slot whose
 * ad is gone, stale, missing its icon, repeated or unreadable gets the first unused ad, saved
 * under its slot index. Icons not yet on disk are fetched by GameAdIconTask, which broadcasts the
 * folder update when done; otherwise the broadcast is sent at once.
 */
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

final class GameAdUpdater implements Runnable
{
	private final Context context;

	GameAdUpdater(final Context aContext)
	{
		this.context = aContext;
	}

	public final void run()
	{
		synchronized (this)
		{
			ArrayList adList = BatMobiAdService.getAdList(this.context);
			// An empty ad list ends run with no broadcast, so the slots stay as stored.
			if (adList.size() == 0)
				return;

			ArrayList localAdList = Folder.loadGameAds(this.context);

			StringBuilder iconUrls = new StringBuilder();
			StringBuilder adIds = new StringBuilder();
			StringBuilder updateAdIds = new StringBuilder();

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
						break;
					}
				}
				if (needsUpdate)
				{
					localGameAdInfo.needsUpdate = true;
				}
				// A slot already flagged when loaded skips these checks and goes straight to
				// replacement.
				if (!localGameAdInfo.needsUpdate)
				{
					long currentTime = System.currentTimeMillis();
					try
					{
						// Stale means older than 2 * INTERVAL_DAY = 172,800,000 ms, so a timestamp
						// three days old (259,200,000 ms) is replaced. An empty or non-numeric
						// timestamp, as in a fresh GameAdInfo, makes Long.valueOf throw, and the
						// catch below flags the slot.
						if (currentTime - Long.valueOf(localGameAdInfo.timestamp) > 2 * AlarmManager.INTERVAL_DAY)
						{
							localGameAdInfo.needsUpdate = true;
						} else
						{
							if (!FileUtils.fileExists(BatMobiAdService.getIconPath(localGameAdInfo.adId)))
							{
								localGameAdInfo.needsUpdate = true;
							} else
							{
								// updateAdIds collects the ids kept or placed so far in this run,
								// so a second slot showing the same ad is replaced instead of
								// kept.
								if (new String(updateAdIds).contains(localGameAdInfo.adId))
								{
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
					String placedIds = new String(updateAdIds);

					// Take the first ad that is neither this one nor already placed
					String updateInfoStr = "";
					String iconUrl = "";
					String iconPath = "";
					String adId = "";
					for (Iterator localIterator3 = adList.iterator(); localIterator3.hasNext();)
					{
						AppPickItem adInfo = (AppPickItem) localIterator3.next();
						if ((adInfo.adId.equals(localGameAdInfo.adId)) || (placedIds.contains(adInfo.adId)))
							continue;

						updateAdIds.append(adInfo.adId);

						String currentTime = System.currentTimeMillis() + "";
						// The saved slot format is the id, package name, trimmed lowercase title,
						// target URL, title and current time in ms, joined by ;;.
						updateInfoStr = adInfo.adId + ";;" + adInfo.packageName + ";;" + adInfo.title.trim().toLowerCase() + ";;" + adInfo.targetUrl + ";;" + adInfo.title + ";;" + currentTime;

						iconUrl = adInfo.iconUrl;
						iconPath = adInfo.iconPath;
						adId = adInfo.adId;
						break;
					}

					// If every ad was skipped, iconPath stays empty and this slot keeps its stored
					// value.
					if (iconPath != null && !iconPath.equals(""))
					{
						if (FileUtils.fileExists(iconPath))
						{
							SettingsStore.AppSettings.saveGameAd(this.context, i, updateInfoStr);
						} else
						{
							// Icon URLs and ids are appended in pairs, each ending in ";;", so
							// GameAdIconTask can split both and pair them by index.
							iconUrls.append(iconUrl + ";;");
							adIds.append(adId + ";;");
							SettingsStore.AppSettings.saveGameAd(this.context, i, updateInfoStr);
						}
					}
				}
			}

			String iconUrlList = new String(iconUrls);
			String adIdList = new String(adIds);
			// Each queued icon leaves a ;; in the URL list, so this test is true exactly when at
			// least one download is pending.
			if (iconUrlList.contains(";;"))
			{
				GameAdIconTask localGameAdIconTask = new GameAdIconTask(this.context);
				localGameAdIconTask.execute(new String[] { iconUrlList, adIdList });
			} else
			{
				Intent intent = new Intent("com.zenbevio.launchers7.UPDATA_GAME_FOLDER_ACTION");
				this.context.sendBroadcast(intent);
			}
		}
	}
}
