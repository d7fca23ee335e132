/*
 * Receives load results for the pick ad slot and writes them into FacebookAdManager's pick state.
 * After a success it replaces any pending PickReloadTask with a new one due one hour later.
 */
package com.zenbevio.ad;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;
import com.zenbevio.launchers7.util.TimerUtils;

import java.util.Timer;

final class PickAdListener implements NativeAdsManager.Listener {

	PickAdListener(FacebookAdManager m) {
		super();
		manager = m;
	}

	@Override
	public final void onAdsLoaded() {
		manager.pickState = AdLoadState.LOADED;
		
		if (manager.pickTimer != null || manager.pickTimerTask != null) {
			TimerUtils.cancelTimer(manager.pickTimer, manager.pickTimerTask);
		}
		manager.pickTimer = new Timer();
		manager.pickTimerTask = new PickReloadTask(this);
        manager.pickTimer.schedule(manager.pickTimerTask, 60 * 60 * 1000);
	}

	@Override
	public final void onAdError(AdError error) {
		// A failure schedules nothing; the next getPickAd call starts a new load.
		manager.pickState = AdLoadState.FAILED;
	}
	
	final FacebookAdManager manager;
}
