package com.zenbevio.launchers7;

import java.util.ArrayList;

/**
 * Passes the removal to the UI only while the captured callback is still current. Here "added"
 * holds package names and "removed" holds the shortcut entries, as AppChangeTask passes them.
 */
final class ApplyBindRunnable implements Runnable{
	
	final AppChangeTask task;

	private final LauncherCallbacks callback;
	private final ArrayList added;
	private final ArrayList removed;
	private final boolean removing;

	ApplyBindRunnable(AppChangeTask appchangetask, LauncherCallbacks launchercallbacks, ArrayList arraylist, ArrayList arraylist1, boolean flag) {
		task = appchangetask;
		callback = launchercallbacks;
		added = arraylist;
		removed = arraylist1;
		removing = flag;
	}
	
	public void run() {
		LauncherCallbacks launchercallbacks;
		if (task.launcher.callbacksRef != null)
			launchercallbacks = task.launcher.callbacksRef.get();
		else
			launchercallbacks = null;
		
		if (callback == launchercallbacks && callback != null)
			launchercallbacks.bindItemRemoval(added, removed, removing);
	}

}
