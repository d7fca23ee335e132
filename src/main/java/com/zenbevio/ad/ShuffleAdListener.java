/*
 * Receives load results for the shuffle ad slot and writes them into FacebookAdManager's shuffle
 * state. A success also schedules ShuffleReloadTask one hour out.
 */
package com.zenbevio.ad;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;
import com.zenbevio.launchers7.util.TimerUtils;

import java.util.Timer;

final class ShuffleAdListener implements NativeAdsManager.Listener {

	ShuffleAdListener(FacebookAdManager m) {
		super();
		manager = m;
	}

	@Override
	public final void onAdsLoaded() {
		manager.shuffleState = AdLoadState.LOADED;
		
		// Cancels an earlier pending reload, so repeated successes leave only one timer running.
		if (manager.shuffleTimer != null || manager.shuffleTimerTask != null) {
			TimerUtils.cancelTimer(manager.shuffleTimer, manager.shuffleTimerTask);
		}
		manager.shuffleTimer = new Timer();
		manager.shuffleTimerTask = new ShuffleReloadTask(this);
        manager.shuffleTimer.schedule(manager.shuffleTimerTask, 60 * 60 * 1000);
	}

	@Override
	public final void onAdError(AdError error) {
		manager.shuffleState = AdLoadState.FAILED;
	}
	
	final FacebookAdManager manager;
}
