/*
 * Runs applyTheme for one theme package on its own thread. SettingsMessageHandler starts it so the
 * load stays off the handler's thread.
 */
package com.zenbevio.launchers7;

final class ThemeLoadThread extends Thread{
	final SettingsMessageHandler handler;
	private final String themePackage;

	ThemeLoadThread(SettingsMessageHandler handler, String themePackage) {
		super();
		this.handler = handler;
		this.themePackage = themePackage;
	}

	@Override
	public final void run() {
		handler.settings.applyTheme(themePackage);

	}
}
