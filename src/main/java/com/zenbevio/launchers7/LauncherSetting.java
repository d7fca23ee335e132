package com.zenbevio.launchers7;

import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

/**
 * The launcher's settings screen.
 */
public class LauncherSetting extends PreferenceActivity {

	/** Stores a string setting in the launcher's preferences. */
	public static void putString(String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(LauncherApplication.getAppContext()).edit().putString(key, value).apply();
	}
}
