/*
 * Runs two seconds after an app change on the main looper, rebuilding the app list with
 * LauncherModel.buildAppList and passing it to removeItems. It delivers only when the captured
 * callbacks are still the model's current ones; the list is built before that check either way.
 */
package com.zenbevio.launchers7;

import android.content.Context;

import java.util.ArrayList;

final class DeliverListRunnable implements Runnable {
	
	final AppChangeTask task;

	private final Context context;
	private final LauncherCallbacks callback;

	DeliverListRunnable(AppChangeTask task, Context context, LauncherCallbacks callback) {
		this.task = task;
		this.context = context;
		this.callback = callback;
	}
	
	public void run() {
		ArrayList apps = LauncherModel.buildAppList(context);
        LauncherCallbacks current;
        if (task.launcher.callbacksRef != null)
            current = task.launcher.callbacksRef.get();
        else
            current = null;
        if (callback == current && callback != null)
            callback.removeItems(apps);
	}

}
