/*
 * Posted last by AppChangeTask on the UI handler. run reads the model's current callbacks and
 * tests them by identity against the one captured when posted, the same check the other posted
 * runnables use.
 */
package com.zenbevio.launchers7;

final class CurrentCallbackCheck implements Runnable {

	final AppChangeTask task;
	private final LauncherCallbacks callback;

	CurrentCallbackCheck(AppChangeTask appchangetask, LauncherCallbacks launchercallbacks) {
		task = appchangetask;
		callback = launchercallbacks;
	}

	public  void run() {
		LauncherCallbacks launchercallbacks;
		if (task.launcher.callbacksRef != null)
			launchercallbacks = task.launcher.callbacksRef.get();
		else
			launchercallbacks = null;
		if (callback == launchercallbacks && launchercallbacks != null) {
			LauncherCallbacks current = callback;
		}
	}
}
