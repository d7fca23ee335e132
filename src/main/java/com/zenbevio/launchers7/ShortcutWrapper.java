/*
 * Wraps one resolved launcher activity as an item: its component, label, cached icon and first
 * install time. getIntent rebuilds the launch intent from the component, and toAppInfo turns the
 * entry into a desktop shortcut.
 */
package com.zenbevio.launchers7;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

/**
 * One launchable app of the all-apps list. category is "game" for apps that go to the game folder.
 */
public class ShortcutWrapper extends ItemInfo {
	public ComponentName componentName;
	public String category;
	public long firstInstallTime;
	public Drawable icon;

	public ShortcutWrapper(PackageManager pm, ResolveInfo info, IconCache cache) {
		componentName = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
		title = info.loadLabel(pm);
		icon = cache.getIcon(componentName);
		try {
			// The install time comes from the package, so every activity of one package gets the
			// same value.
			PackageInfo pi = pm.getPackageInfo(componentName.getPackageName(), 0);
			firstInstallTime = pi.firstInstallTime;
		} catch (PackageManager.NameNotFoundException e) {
			// A package that cannot be found gets 0, the earliest possible time.
			firstInstallTime = 0;
		}
	}

	@Override
	public Intent getIntent() {
		// These flags match a launch from the home screen: the app starts in its own task, or its
		// existing task comes to the front reset to its root.
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(componentName)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	}

	/** A new desktop shortcut for this app. */
	public AppInfo toAppInfo() {
		AppInfo info = new AppInfo();
		info.title = title;
		info.intent = getIntent();
		// The same Drawable object is now shared by both items.
		info.icon = icon;
		return info;
	}
}
