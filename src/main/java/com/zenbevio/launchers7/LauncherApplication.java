package com.zenbevio.launchers7;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zenbevio.ad.BatMobiAdService;

/**
 * The application: keeps the app context, and the model, which hears of package changes and of
 * a refreshed ad list.
 */
public class LauncherApplication extends Application {
	private static Context appContext;
	private LauncherModel model;

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
		AppStateHolder.init(this);
		model = new LauncherModel();
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addDataScheme("package");
		registerReceiver(model, filter);
		registerReceiver(model, new IntentFilter(BatMobiAdService.ACTION_AD_LIST_REFRESHED));
	}

	public static Context getAppContext() {
		return appContext;
	}

	LauncherModel getModel() {
		return model;
	}
}
