package com.zenbevio.launchers7;

/**
 * Calls applyTheme on this new thread, not on the thread that handles the message.
 */
final class ThemeLoadThread extends Thread{
	final SettingsMessageHandler handler;
	private final String themePackage;

	ThemeLoadThread(SettingsMessageHandler settingsmessagehandler, String s) {
		super();
		handler = settingsmessagehandler;
		themePackage = s;
	}

	@Override
	public final void run() {
		handler.settings.applyTheme(themePackage);

	}
}
