/*
 * Turns reload broadcasts into load calls on FacebookAdManager, choosing the slot by the intent's
 * action string.
 */
package com.zenbevio.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ReloadReceiver extends BroadcastReceiver {
	
	ReloadReceiver(FacebookAdManager m) {
		super();
		manager = m;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		// Each load call returns at once when its slot is LOADING or LOADED, so the reload tasks
		// reset the state to NONE before broadcasting.
		if ("com.kk.launcher.RELOAD_FACEBOOKAD_PICK.ACTION".equals(intent.getAction())) {
			manager.loadPickAd();
    	} else if ("com.kk.launcher.RELOAD_FACEBOOKAD_SHUFFLE.ACTION".equals(intent.getAction())) {
    		manager.loadShuffleAd();
    	} else if ("com.kk.launcher.RELOAD_FACEBOOKAD_BOOST.ACTION".equals(intent.getAction())) {
    		manager.loadBoostAd();
    	} else if ("com.kk.launcher.RELOAD_FACEBOOKAD_GAME_FOLDER.ACTION".equals(intent.getAction())) {
    	}
	}
	
	final FacebookAdManager manager;
}
