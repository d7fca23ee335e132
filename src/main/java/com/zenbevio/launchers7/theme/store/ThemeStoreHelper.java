package com.zenbevio.launchers7.theme.store;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.HashMap;

/**
 * The installed launcher themes: apps with an activity for THEME_ACTION.
 */
public final class ThemeStoreHelper {
	public static final String THEME_ACTION = "com.zenbevio.launchers7.THEME";

	/** Theme label to theme package. */
	public static HashMap getInstalledThemes(Context context) {
		HashMap<String, String> themes = new HashMap<String, String>();
		PackageManager pm = context.getPackageManager();
		for (ResolveInfo info : pm.queryIntentActivities(new Intent(THEME_ACTION), 0)) {
			themes.put(info.loadLabel(pm).toString(), info.activityInfo.packageName);
		}
		return themes;
	}
}
