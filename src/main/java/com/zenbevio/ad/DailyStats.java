/*
 * Keeps counters in a private shared preferences file, keyed by name. incrementDailyStat adds one
 * to any key, and resetDailyStats removes a fixed set of keys. The getters read six of those keys
 * and return 0 when a key is absent. Nothing here tracks dates; when to reset is left to callers.
 */
package com.zenbevio.ad;

import android.content.Context;
import android.content.SharedPreferences;

public class DailyStats {

    /**
     * The preferences file shared by every method here; renaming it leaves stored counts unread.
     */
    private static final String BAT_STATS_NAME = "daily_bat_count";

    public static final String TAG = DailyStats.class.getName();

    private static final String DAILY_CLICK_BAT = "daily_click_bat";
    private static final String DAILY_INSTALL_BAT_5M = "daily_install_bat_5m";
    private static final String DAILY_INSTALL_BAT_30M = "daily_install_bat_30m";

    private static final String DAILY_INSTALL_BAT_DESKTOP_30M = "daily_install_bat_desktop_30m";
    private static final String DAILY_INSTALL_BAT_APPICK_30M = "daily_install_bat_apppick_30m";
    private static final String DAILY_INSTALL_BAT_APPICK_WIDGET_30M = "daily_install_bat_apppick_widget_30m";
    /**
     * The conversion keys have no getter here; resetDailyStats is the only method that names them.
     */
    private static final String DAILY_CONVERSION_BAT_APPICK_30M = "daily_conversion_bat_apppick_30m";
    private static final String DAILY_CONVERSION_BAT_APPICK_WIDGET_30M = "daily_conversion_bat_apppick_widget_30m";
    private static final String DAILY_CONVERSION_BAT_DESKTOP_30M = "daily_conversion_bat_desktop_30m";
    private static final String DAILY_CONVERSION_BAT_5M = "daily_conversion_bat_5m";
    private static final String DAILY_CONVERSION_BAT_30M = "daily_conversion_bat_30m";

    public static void incrementDailyStat(Context context, String name) {
        SharedPreferences sharedPref = context.getSharedPreferences(
                BAT_STATS_NAME, Context.MODE_PRIVATE);
        // An absent key reads as 0, so the first call stores 1. commit writes the value before
        // returning.
        int count = sharedPref.getInt(name, 0) + 1;
        sharedPref.edit().putInt(name, count).commit();
    }

    public static void resetDailyStats(Context context) {
        SharedPreferences pref = context.getSharedPreferences(BAT_STATS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = pref.edit();
        // All removals go through one editor and take effect together at commit. Names passed to
        // incrementDailyStat that are not listed here survive the reset.
        e.remove(DAILY_CLICK_BAT);
        e.remove(DAILY_INSTALL_BAT_5M);
        e.remove(DAILY_INSTALL_BAT_30M);

        e.remove(DAILY_INSTALL_BAT_DESKTOP_30M);
        e.remove(DAILY_INSTALL_BAT_APPICK_30M);
        e.remove(DAILY_INSTALL_BAT_APPICK_WIDGET_30M);
        e.remove(DAILY_CONVERSION_BAT_5M);
        e.remove(DAILY_CONVERSION_BAT_30M);
        e.remove(DAILY_CONVERSION_BAT_DESKTOP_30M);
        e.remove(DAILY_CONVERSION_BAT_APPICK_30M);
        e.remove(DAILY_CONVERSION_BAT_APPICK_WIDGET_30M);
        e.commit();
    }

    /**
     * Each getter opens the same file and defaults to 0, so a reset count and a never-set count
     * read the same.
     */
    public static int getDailyClickCount(Context ctx) {
        return ctx.getSharedPreferences(BAT_STATS_NAME, Context.MODE_PRIVATE).getInt(DAILY_CLICK_BAT, 0);
    }

    public static int getDailyInstall5mCount(Context ctx) {
        return ctx.getSharedPreferences(BAT_STATS_NAME, Context.MODE_PRIVATE).getInt(DAILY_INSTALL_BAT_5M, 0);
    }

    public static int getDailyInstall30mCount(Context ctx) {
        return ctx.getSharedPreferences(BAT_STATS_NAME, Context.MODE_PRIVATE).getInt(DAILY_INSTALL_BAT_30M, 0);
    }

    public static int getDailyInstallDesktop30mCount(Context ctx) {
        return ctx.getSharedPreferences(BAT_STATS_NAME, Context.MODE_PRIVATE).getInt(
                DAILY_INSTALL_BAT_DESKTOP_30M, 0);
    }

    public static int getDailyInstallAppPick30mCount(Context ctx) {
        return ctx.getSharedPreferences(BAT_STATS_NAME, Context.MODE_PRIVATE).getInt(DAILY_INSTALL_BAT_APPICK_30M, 0);
    }

    public static int getDailyInstallAppPickWidget30mCount(Context ctx) {
        return ctx.getSharedPreferences(BAT_STATS_NAME, Context.MODE_PRIVATE).getInt(DAILY_INSTALL_BAT_APPICK_WIDGET_30M, 0);
    }
}
