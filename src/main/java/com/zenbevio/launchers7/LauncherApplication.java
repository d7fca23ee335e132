package com.zenbevio.launchers7;

import android.app.Application;
import android.content.Context;

/**
 * The application: keeps the app context for code that has none at hand.
 */
public class LauncherApplication extends Application {
	private static Context appContext;

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
	}

	public static Context getAppContext() {
		return appContext;
	}
}
