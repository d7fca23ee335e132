package com.zenbevio.launchers7;

import android.os.Handler;
import android.os.Message;

/**
 * Message 0 carries a ThemeInfo in obj. Message 1 opens a market search. This needs a Looper on
 * the thread that creates it.
 */
final class SettingsMessageHandler extends Handler{

	final LauncherSetting settings;

	SettingsMessageHandler(LauncherSetting settings) {
		super();
		this.settings = settings;
	}

	@Override
	public final void handleMessage(Message msg) {
		
	        switch (msg.what) {
	        case 0:
	        	final String value = ((com.zenbevio.launchers7.theme.ThemeInfo) msg.obj).getPackageName();

                // Only themes other than this app's own package and "native" are applied, and they
                // load on a new thread; choosing one of those two only stores it.
                if (!value.equals("com.zenbevio.launchers7") && !value.equals("native")) {

                    Thread thread = new ThemeLoadThread(this, value);
                    thread.start();

                } else {
                    LauncherSetting.putString(com.zenbevio.launchers7.setting.SettingsStore.AppSettings.THEME, value);
                }
                break;
	        case 1:

                LauncherSetting.openMarketSearch(LauncherApplication.getAppContext(), "com.gau.go.launcherex.theme");

	            break;
	        }

	}
	

}
