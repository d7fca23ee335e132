/*
 * Posted by AppChangeTask on the model's UI handler after the database deletions. removedPackages
 * holds every package of the batch, removedApps holds the individual components, and removing is
 * true only for action 3. Because the test is on object identity, a callbacks object replaced
 * while the task waited gets no removal.
 */
package com.zenbevio.launchers7;

import java.util.ArrayList;

/**
 * Passes the removal to the UI only while the captured callback is still current.
 */
final class ApplyBindRunnable implements Runnable{
	
	final AppChangeTask task;

	private final LauncherCallbacks callback;
	private final ArrayList removedPackages;
	private final ArrayList removedApps;
	private final boolean removing;

	ApplyBindRunnable(AppChangeTask task, LauncherCallbacks callback, ArrayList removedPackages, ArrayList removedApps, boolean removing) {
		this.task = task;
		this.callback = callback;
		this.removedPackages = removedPackages;
		this.removedApps = removedApps;
		this.removing = removing;
	}
	
	public void run() {
		LauncherCallbacks current;
		if (task.launcher.callbacksRef != null)
			current = task.launcher.callbacksRef.get();
		else
			current = null;
		
		if (callback == current && callback != null)
			current.bindItemRemoval(removedPackages, removedApps, removing);
	}

}
