/*
 * Caches app icons by component so each one is fetched from the PackageManager only once; both
 * methods synchronize on the cache instance.
 */
package com.zenbevio.launchers7;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Iterator;

/**
 * App icons by component, loaded once from the package manager.
 */
public class IconCache {
	private final Context context;
	private final HashMap<ComponentName, Drawable> icons = new HashMap<ComponentName, Drawable>();

	IconCache(Context context) {
		this.context = context;
	}

	public synchronized Drawable getIcon(ComponentName component) {
		Drawable icon = icons.get(component);
		if (icon == null) {
			PackageManager pm = context.getPackageManager();
			try {
				icon = pm.getActivityIcon(component);
			} catch (PackageManager.NameNotFoundException e) {
				// A component that no longer resolves gets the platform's default icon, which is
				// cached as well and stays until removePackage clears it.
				icon = pm.getDefaultActivityIcon();
			}
			icons.put(component, icon);
		}
		return icon;
	}

	/**
	 * Drops every cached icon of the package, so the next getIcon call for one of its components
	 * loads the icon again.
	 */
	public synchronized void removePackage(String pkg) {
		for (Iterator<ComponentName> it = icons.keySet().iterator(); it.hasNext();) {
			if (it.next().getPackageName().equals(pkg)) {
				it.remove();
			}
		}
	}
}
