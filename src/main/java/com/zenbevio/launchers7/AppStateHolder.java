/*
 * Holds one process-wide instance, built by init with its own icon cache and grid, plus a static
 * provider reference that is set separately. getInstance returns null until init has run, and
 * getContext does not use the context passed to init.
 */
package com.zenbevio.launchers7;

import android.content.Context;

/**
 * Process-wide access to the app context, the provider, the icon cache and the grid.
 */
public final class AppStateHolder {
	private static AppStateHolder instance;
	private static LauncherProvider provider;
	private final IconCache cacheStore;
	private final DynamicGrid grid;

	private AppStateHolder(Context context) {
		cacheStore = new IconCache(context);
		grid = new DynamicGrid(context);
	}

	/**
	 * Replaces any earlier instance, so a caller still holding the old one keeps the old cache and
	 * grid.
	 */
	static void init(Context context) {
		instance = new AppStateHolder(context);
	}

	public static AppStateHolder getInstance() {
		return instance;
	}

	public static Context getContext() {
		return LauncherApplication.getAppContext();
	}

	public static LauncherProvider getLauncherProvider() {
		return provider;
	}

	static void setLauncherProvider(LauncherProvider launcherProvider) {
		provider = launcherProvider;
	}

	public IconCache getCacheStore() {
		return cacheStore;
	}

	public DynamicGrid getGrid() {
		return grid;
	}
}
