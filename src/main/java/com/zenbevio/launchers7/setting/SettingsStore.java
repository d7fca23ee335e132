package com.zenbevio.launchers7.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;

/**
 * The launcher's settings, kept in the default preferences that LauncherSetting edits.
 */
public final class SettingsStore {

	public static final class AppSettings {
		public static final String OPACITY = "opacity";
		public static final String APP_SORT_MODE = "app_sort_mode";
		public static final String SIDEBAR_ENABLED = "sidebar_enabled";
		public static final String SIDEBAR_COLOR = "sidebar_color";
		public static final String THEME = "theme";
		private static final String GAME_AD = "game_ad_";
		private static final String GAME_FOLDER_ID = "game_folder_id";
		private static final String UC_INSTALL_TIME = "uc_install_time";
		private static final String FAVORITE_APPS = "favorite_apps";
		private static final String HIDDEN_APPS = "hidden_apps";
		private static final String CURRENT_SCREEN = "current_screen";

		private static SharedPreferences prefs(Context context) {
			return PreferenceManager.getDefaultSharedPreferences(context);
		}

		public static void setOpacity(Context context, float opacity) {
			prefs(context).edit().putFloat(OPACITY, opacity).apply();
		}

		/** 0.5 to 1.0. */
		public static float getOpacity(Context context) {
			return prefs(context).getFloat(OPACITY, 1f);
		}

		public static void saveGameAd(Context context, int slot, String info) {
			prefs(context).edit().putString(GAME_AD + slot, info).apply();
		}

		/** The stored slot, "adId;;pkg;;lowertitle;;clickUrl;;title;;millis", or null. */
		public static String getGameAd(Context context, int slot) {
			return prefs(context).getString(GAME_AD + slot, null);
		}

		/** The game folder's item id; 0 when there is none. */
		public static long getGameFolderId(Context context) {
			return prefs(context).getLong(GAME_FOLDER_ID, 0L);
		}

		public static void setGameFolderId(Context context, long id) {
			prefs(context).edit().putLong(GAME_FOLDER_ID, id).apply();
		}

		/** 1 newest first, 2 oldest first, 0 alphabetical. */
		public static int getAppSortMode(Context context) {
			return Integer.parseInt(prefs(context).getString(APP_SORT_MODE, "0"));
		}

		/** When the UC browser was first installed; -1 before that. */
		public static long getUcInstallTime(Context context) {
			return prefs(context).getLong(UC_INSTALL_TIME, -1L);
		}

		public static void setUcInstallTime(Context context, long time) {
			prefs(context).edit().putLong(UC_INSTALL_TIME, time).apply();
		}

		public static boolean isSidebarEnabled(Context context) {
			return prefs(context).getBoolean(SIDEBAR_ENABLED, true);
		}

		/** 0x55000000, the default, keeps the sidebar layout's own background. */
		public static int getSidebarBackgroundColor(Context context) {
			return Color.parseColor(prefs(context).getString(SIDEBAR_COLOR, "#55000000"));
		}

		/** The desktop screen shown when the launcher was left. */
		public static int getCurrentScreen(Context context) {
			return prefs(context).getInt(CURRENT_SCREEN, 0);
		}

		public static void setCurrentScreen(Context context, int screen) {
			prefs(context).edit().putInt(CURRENT_SCREEN, screen).apply();
		}

		/** Favorites as "flattenedComponent;flattenedComponent;". */
		public static void saveFavoriteApps(Context context, String components) {
			prefs(context).edit().putString(FAVORITE_APPS, components).apply();
		}

		public static String getFavoritePackages(Context context) {
			return prefs(context).getString(FAVORITE_APPS, "");
		}

		/** Hidden apps as "pkg;pkg;"; none are hidden unless stored. */
		public static String getHiddenPackages(Context context) {
			return prefs(context).getString(HIDDEN_APPS, "");
		}
	}
}
