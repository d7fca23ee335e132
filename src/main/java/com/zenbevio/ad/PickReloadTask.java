/*
 * Runs one hour after a pick load succeeds, resetting the pick state and broadcasting the pick
 * reload action.
 */
package com.zenbevio.ad;

import android.content.Intent;

import java.util.TimerTask;

final class PickReloadTask extends TimerTask {
	
	PickReloadTask(PickAdListener l) {
		super();
		listener = l;
	}

	@Override
	public final void run() {
		// NONE must be set first, or loadPickAd would return early on LOADED.
		listener.manager.pickState = AdLoadState.NONE;
        listener.manager.context.sendBroadcast(new Intent("com.kk.launcher.RELOAD_FACEBOOKAD_PICK.ACTION"));
	}
	
	final PickAdListener listener;
}
