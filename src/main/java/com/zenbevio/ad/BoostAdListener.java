/*
 * Receives load results for the boost ad slot and writes them into FacebookAdManager's boost
 * state. After a success it schedules BoostReloadTask to clear that state one hour later.
 */
package com.zenbevio.ad;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;
import com.zenbevio.launchers7.util.TimerUtils;

import java.util.Timer;

final class BoostAdListener implements NativeAdsManager.Listener {

	BoostAdListener(FacebookAdManager m) {
		super();
		manager = m;
	}

	@Override
	public final void onAdsLoaded() {
		manager.boostState = AdLoadState.LOADED;
		
		// Cancels any earlier timer, so only one reload stays pending for this slot.
		if (manager.boostTimer != null || manager.boostTimerTask != null) {
			TimerUtils.cancelTimer(manager.boostTimer, manager.boostTimerTask);
		}
		manager.boostTimer = new Timer();
		manager.boostTimerTask = new BoostReloadTask(this);
        // 60 * 60 * 1000 ms is one hour, and the task runs once.
        manager.boostTimer.schedule(manager.boostTimerTask, 60 * 60 * 1000);
	}

	@Override
	public final void onAdError(AdError error) {
		manager.boostState = AdLoadState.FAILED;
	}
	
	final FacebookAdManager manager;
}
