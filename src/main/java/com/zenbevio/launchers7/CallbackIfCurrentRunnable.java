/*
 * Carries the modified apps from AppChangeTask to bindAppsUpdated on the UI handler after their
 * new titles are saved. It binds only if the model still holds the same non-null callbacks that
 * were captured when it was posted.
 */
package com.zenbevio.launchers7;

import java.util.ArrayList;

final class CallbackIfCurrentRunnable implements Runnable {

	final AppChangeTask task;

	private final LauncherCallbacks callback;
	private final ArrayList items;

	CallbackIfCurrentRunnable(AppChangeTask task, LauncherCallbacks callback, ArrayList items) {
		this.task = task;
		this.callback = callback;
		this.items = items;
	}
	
	public void run() {
		LauncherCallbacks callbacks;
		if (task.launcher.callbacksRef != null) {
			callbacks = task.launcher.callbacksRef.get();
		} else {
			callbacks = null;
		}
		if (callback == callbacks && callbacks != null) {
			callback.bindAppsUpdated(items);
		}
	}
}
