package com.zenbevio.launchers7;

/**
 * Posted task that sets the current screen to the stored position, but only when tryGetCallbacks returns
 * callbacks.
 */
final class ModelIntInvokeRunnable implements Runnable{

	final CallbackHolder owner;

	private final LauncherCallbacks callback;
	private final int position;

	ModelIntInvokeRunnable(CallbackHolder owner, LauncherCallbacks callback, int position) {
		this.owner = owner;
		this.callback = callback;
		this.position = position;
	}
	
	public final void run()
	{
		LauncherCallbacks current = owner.tryGetCallbacks(callback);
		if(current != null)
			current.setCurrentScreen(position);
	}
	
}
