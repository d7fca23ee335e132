package com.zenbevio.ad;

import android.content.Intent;

import java.util.TimerTask;

final class GameFolderReloadTask extends TimerTask {

	GameFolderReloadTask(GameFolderAdListener l) {
		super();
		listener = l;
	}

	@Override
	public final void run() {
		// Runs on the Timer thread. The state resets to NONE, so the next getGameFolderAd loads.
		listener.manager.gameFolderState = AdLoadState.NONE;
		listener.manager.context.sendBroadcast(new Intent("com.kk.launcher.RELOAD_FACEBOOKAD_GAME_FOLDER.ACTION"));
	}

	final GameFolderAdListener listener;
}
