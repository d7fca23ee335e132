/*
 * Runs an hour after a shuffle load succeeds: it clears the shuffle state to NONE and broadcasts
 * the shuffle reload action.
 */
package com.zenbevio.ad;

import android.content.Intent;

import java.util.TimerTask;

final class ShuffleReloadTask extends TimerTask {
	
	ShuffleReloadTask(ShuffleAdListener l) {
		super();
		listener = l;
	}

	@Override
	public final void run() {
		// Clearing the state first lets loadShuffleAd get past its LOADED guard.
		listener.manager.shuffleState = AdLoadState.NONE;
        listener.manager.context.sendBroadcast(new Intent("com.kk.launcher.RELOAD_FACEBOOKAD_SHUFFLE.ACTION"));
	}
	
	final ShuffleAdListener listener;
}
