package com.zenbevio.ad;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Receives the load timeout of a slot (what 1000 pick, 1001 shuffle, 1002 boost, 1003 game folder)
 * and marks it FAILED if it is still LOADING, so the slot's next getter loads it again. A slot in
 * any other state is left alone, since the messages stay queued after a load ends.
 */
final class AdTimeoutHandler extends Handler {

	AdTimeoutHandler(FacebookAdManager m) {
		super(Looper.getMainLooper());
		manager = m;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 1000:
				if (manager.pickState == AdLoadState.LOADING) {
					manager.pickState = AdLoadState.FAILED;
				}
				break;
			case 1001:
				if (manager.shuffleState == AdLoadState.LOADING) {
					manager.shuffleState = AdLoadState.FAILED;
				}
				break;
			case 1002:
				if (manager.boostState == AdLoadState.LOADING) {
					manager.boostState = AdLoadState.FAILED;
				}
				break;
			case 1003:
				if (manager.gameFolderState == AdLoadState.LOADING) {
					manager.gameFolderState = AdLoadState.FAILED;
				}
				break;
		}
	}

	final FacebookAdManager manager;
}
