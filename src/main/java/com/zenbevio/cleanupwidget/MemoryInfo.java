package com.zenbevio.cleanupwidget;

import android.app.ActivityManager;
import android.content.Context;

import com.zenbevio.launchers7.LauncherApplication;

/**
 * The device's memory, as the system reports it.
 */
public final class MemoryInfo {
	private static ActivityManager.MemoryInfo read(Context context) {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
		return info;
	}

	public static long getTotalBytes() {
		return read(LauncherApplication.getAppContext()).totalMem;
	}

	public static long getFreeBytes(Context context) {
		return read(context).availMem;
	}
}
