package com.zenbevio.launchers7;

/**
 * Posted task that sets the current screen to the stored position, but only when tryGetCallbacks returns
 * callbacks.
 */
final class ModelIntInvokeRunnable implements Runnable{

	final CallbackHolder model;

	private final LauncherCallbacks callback;
	private final int position;

	ModelIntInvokeRunnable(CallbackHolder model1, LauncherCallbacks launchercallbacks, int i) {
		model = model1;
		callback = launchercallbacks;
		position = i;
	}
	
	public final void run()
	{
		LauncherCallbacks launchercallbacks = model.tryGetCallbacks(callback);
		if(launchercallbacks != null)
			launchercallbacks.setCurrentScreen(position);
	}
	
}
