package com.zenbevio.launchers7;

/**
 * Posted task that clears pending state, but only when tryGetCallbacks returns non-null callbacks.
 */
final class ModelInvokeRunnable implements Runnable{
	final CallbackHolder model;

	private final LauncherCallbacks callback;

	ModelInvokeRunnable(CallbackHolder model1, LauncherCallbacks launchercallbacks) {
		model = model1;
		callback = launchercallbacks;
	}

	public final void run()
	{
		LauncherCallbacks launchercallbacks = model.tryGetCallbacks(callback);
		if(launchercallbacks != null)
			launchercallbacks.clearPending();
	}
}
