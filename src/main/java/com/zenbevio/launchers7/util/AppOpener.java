package com.zenbevio.launchers7.util;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;

import com.zenbevio.launchers7.ReferrerUrls;
import com.zenbevio.launchers7.recent.RecentAppStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Opening apps and store pages, and resolving the app lists of the sidebar.
 */
public final class AppOpener {
	private static final int MAX_RECENT = 8;

	/** Opens the store page of the package, with the referrer ReferrerUrls gives for it. */
	public static void openInMarket(Context context, String pkg) {
		String referrerUrl = ReferrerUrls.getReferrerUrl(pkg);
		startView(context, "market://details?id=" + (referrerUrl != null ? referrerUrl : pkg));
	}

	public static void startView(Context context, String uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Log.w("AppOpener", "nothing opens " + uri);
		}
	}

	/** Starts the app's activity and records it among the recent apps. */
	public static void openApp(Context context, ComponentName component) {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(component);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		try {
			context.startActivity(intent);
			RecentAppStore.getInstance(context).addRecord(component);
		} catch (ActivityNotFoundException e) {
			Log.w("AppOpener", "not installed: " + component);
		}
	}

	public static boolean isNonAlphabetic(String s) {
		return s.isEmpty() || !Character.isLetter(s.charAt(0));
	}

	/** The premium key is an app of its own; premium counts only while that package is installed. */
	public static boolean isPremiumKeyInstalled(Context context, String keyPackage, String keyAction) {
		try {
			context.getPackageManager().getPackageInfo(keyPackage, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** The launchable activities named in "component;component;", in that order. */
	public static ArrayList resolveApps(Context context, String components) {
		ArrayList apps = new ArrayList();
		for (String name : components == null ? new String[0] : components.split(";")) {
			ComponentName component = ComponentName.unflattenFromString(name);
			if (component != null) {
				Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(component);
				ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
				if (info != null) {
					apps.add(info);
				}
			}
		}
		return apps;
	}

	/** The apps last opened from the launcher, newest first. */
	public static ArrayList getLegacyRecentApps(Context context) {
		List records = RecentAppStore.getInstance(context).getRecords();
		StringBuilder components = new StringBuilder();
		for (int i = records.size() - 1; i >= records.size() - MAX_RECENT && i >= 0; i--) {
			components.append(records.get(i)).append(';');
		}
		return resolveApps(context, components.toString());
	}

	/**
	 * The apps used in the last day by the system's usage statistics, newest first. Without usage
	 * access there are none, and the launcher's own records stand in.
	 */
	public static ArrayList getRecentUsageApps(Context context) {
		UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
		long now = System.currentTimeMillis();
		List<UsageStats> stats = usm == null ? null : usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - DateUtils.DAY_IN_MILLIS, now);
		if (stats == null || stats.isEmpty()) {
			return getLegacyRecentApps(context);
		}
		Collections.sort(stats, new Comparator<UsageStats>() {
			public int compare(UsageStats a, UsageStats b) {
				return Long.compare(b.getLastTimeUsed(), a.getLastTimeUsed());
			}
		});
		PackageManager pm = context.getPackageManager();
		LinkedHashSet<String> components = new LinkedHashSet<String>();
		for (UsageStats s : stats) {
			Intent launch = pm.getLaunchIntentForPackage(s.getPackageName());
			if (launch != null && !s.getPackageName().equals(context.getPackageName()) && components.size() < MAX_RECENT) {
				components.add(launch.getComponent().flattenToString() + ";");
			}
		}
		return resolveApps(context, TextUtils.join("", components));
	}
}
