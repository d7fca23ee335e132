/*
 * Runs one hour after a boost load succeeds: it resets the boost state and broadcasts the boost
 * reload action.
 */
package com.zenbevio.ad;

import android.content.Intent;

import java.util.TimerTask;

final class BoostReloadTask extends TimerTask {
	
	BoostReloadTask(BoostAdListener l) {
		super();
		listener = l;
	}

	@Override
	public final void run() {
		// Reset first, because loadBoostAd ignores requests while the state is LOADED.
		listener.manager.boostState = AdLoadState.NONE;
        listener.manager.context.sendBroadcast(new Intent("com.kk.launcher.RELOAD_FACEBOOKAD_BOOST.ACTION"));
	}
	
	final BoostAdListener listener;
}
