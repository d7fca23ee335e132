package com.zenbevio.launchers7;

/**
 * Posted task that clears pending state, but only when tryGetCallbacks returns non-null callbacks.
 */
final class ModelInvokeRunnable implements Runnable{
	final CallbackHolder owner;

	private final LauncherCallbacks callback;

	ModelInvokeRunnable(CallbackHolder owner, LauncherCallbacks callback) {
		this.owner = owner;
		this.callback = callback;
	}

	public final void run()
	{
		LauncherCallbacks current = owner.tryGetCallbacks(callback);
		if(current != null)
			current.clearPending();
	}
}
