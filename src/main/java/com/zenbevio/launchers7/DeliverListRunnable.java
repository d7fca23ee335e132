package com.zenbevio.launchers7;

import android.content.Context;

import java.util.ArrayList;

/**
 * Runs after a delay. The app list is built before the callback check, so it is built even when
 * the result is then discarded because the callback changed.
 */
final class DeliverListRunnable implements Runnable {
	
	final AppChangeTask task;

	private final Context context;
	private final LauncherCallbacks callback;

	DeliverListRunnable(AppChangeTask appchangetask, Context context1, LauncherCallbacks launchercallbacks) {
		task = appchangetask;
		context = context1;
		callback = launchercallbacks;
	}
	
	public void run() {
		ArrayList arraylist = LauncherModel.buildAppList(context);
        LauncherCallbacks launchercallbacks;
        if (task.launcher.callbacksRef != null)
            launchercallbacks = task.launcher.callbacksRef.get();
        else
            launchercallbacks = null;
        if (callback == launchercallbacks && callback != null)
            callback.removeItems(arraylist);
	}

}
