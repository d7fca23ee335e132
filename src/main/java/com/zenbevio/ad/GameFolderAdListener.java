package com.zenbevio.ad;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;
import com.zenbevio.launchers7.util.TimerUtils;

import java.util.Timer;

/**
 * Success marks the slot LOADED and schedules a reload one hour later. An error marks it FAILED,
 * so the next getGameFolderAd retries.
 */
final class GameFolderAdListener implements NativeAdsManager.Listener {

	GameFolderAdListener(FacebookAdManager m) {
		super();
		manager = m;
	}

	@Override
	public final void onAdsLoaded() {
		manager.gameFolderState = AdLoadState.LOADED;

		// The old timer is cancelled so at most one reload is pending for this slot.
		if (manager.gameFolderTimer != null || manager.gameFolderTimerTask != null) {
			TimerUtils.cancelTimer(manager.gameFolderTimer, manager.gameFolderTimerTask);
		}
		manager.gameFolderTimer = new Timer();
		manager.gameFolderTimerTask = new GameFolderReloadTask(this);
		manager.gameFolderTimer.schedule(manager.gameFolderTimerTask, 60 * 60 * 1000);
	}

	@Override
	public final void onAdError(AdError error) {
		manager.gameFolderState = AdLoadState.FAILED;
	}

	final FacebookAdManager manager;
}
