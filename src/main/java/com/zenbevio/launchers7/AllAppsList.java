package com.zenbevio.launchers7;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The launchable apps, and the entries a package change added, modified or removed since the last
 * AppChangeTask took them.
 */
final class AllAppsList {
	final ArrayList<ShortcutWrapper> data = new ArrayList<ShortcutWrapper>();
	final ArrayList<ShortcutWrapper> added = new ArrayList<ShortcutWrapper>();
	final ArrayList<ShortcutWrapper> modified = new ArrayList<ShortcutWrapper>();
	final ArrayList<ShortcutWrapper> removed = new ArrayList<ShortcutWrapper>();
	private final IconCache cache;

	AllAppsList(IconCache cache) {
		this.cache = cache;
	}

	private static List<ResolveInfo> activities(Context context, String pkg) {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
		return context.getPackageManager().queryIntentActivities(intent, 0);
	}

	private ShortcutWrapper find(String pkg, String className) {
		for (ShortcutWrapper app : data) {
			if (app.componentName.getPackageName().equals(pkg) && app.componentName.getClassName().equals(className)) {
				return app;
			}
		}
		return null;
	}

	void addPackage(Context context, String pkg) {
		PackageManager pm = context.getPackageManager();
		for (ResolveInfo info : activities(context, pkg)) {
			if (find(pkg, info.activityInfo.name) == null) {
				ShortcutWrapper app = new ShortcutWrapper(pm, info, cache);
				data.add(app);
				added.add(app);
			}
		}
	}

	/** New activities are added, gone ones removed, and the others take their new title. */
	void updatePackage(Context context, String pkg) {
		PackageManager pm = context.getPackageManager();
		cache.removePackage(pkg);
		List<ResolveInfo> infos = activities(context, pkg);
		for (Iterator<ShortcutWrapper> it = data.iterator(); it.hasNext();) {
			ShortcutWrapper app = it.next();
			if (app.componentName.getPackageName().equals(pkg)) {
				ResolveInfo info = null;
				for (ResolveInfo i : infos) {
					if (i.activityInfo.name.equals(app.componentName.getClassName())) {
						info = i;
					}
				}
				if (info == null) {
					it.remove();
					removed.add(app);
				} else {
					app.title = info.loadLabel(pm);
					app.icon = cache.getIcon(app.componentName);
					modified.add(app);
				}
			}
		}
		addPackage(context, pkg);
	}

	void removePackage(String pkg) {
		for (Iterator<ShortcutWrapper> it = data.iterator(); it.hasNext();) {
			ShortcutWrapper app = it.next();
			if (app.componentName.getPackageName().equals(pkg)) {
				it.remove();
				removed.add(app);
			}
		}
	}
}
