package com.zenbevio.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateFormat;

import com.zenbevio.ad.DailyStats;

/**
 * Records ad clicks with their time and counts the installs they lead to in DailyStats: clicks a
 * day, and installs within 5 and within 30 minutes of the click. The counters start again each day.
 */
public final class AdClickReporter {
	private static final String DAY = ";day";
	private static final long MINUTE = 60 * 1000;
	private static AdClickReporter instance;

	private final Context context;
	/** The click time of each clicked package, and the day the counters belong to. */
	private final SharedPreferences clicks;

	private AdClickReporter(Context context) {
		this.context = context.getApplicationContext();
		clicks = this.context.getSharedPreferences("ad_clicks", Context.MODE_PRIVATE);
	}

	public static synchronized AdClickReporter getInstance(Context context) {
		if (instance == null) {
			instance = new AdClickReporter(context);
		}
		return instance;
	}

	/** Records the click on the package's ad and counts it; source and adType are not counted apart. */
	public synchronized void reportClick(String pkg, int source, int adType) {
		startDay();
		clicks.edit().putLong(pkg, System.currentTimeMillis()).commit();
		DailyStats.incrementDailyStat(context, "daily_click_bat");
	}

	/** Counts the install of a package whose ad was clicked; other installs are not counted. */
	public synchronized void reportInstall(String pkg) {
		startDay();
		long clicked = clicks.getLong(pkg, -1);
		if (clicked < 0) {
			return;
		}
		clicks.edit().remove(pkg).commit();
		long elapsed = System.currentTimeMillis() - clicked;
		if (elapsed <= 5 * MINUTE) {
			DailyStats.incrementDailyStat(context, "daily_install_bat_5m");
		}
		if (elapsed <= 30 * MINUTE) {
			DailyStats.incrementDailyStat(context, "daily_install_bat_30m");
		}
		AnalyticsLogger.getInstance(context).logLabeledEvent("ad_install", pkg);
	}

	/** Resets DailyStats on the first report of a new day. */
	private void startDay() {
		String today = DateFormat.format("yyyyMMdd", System.currentTimeMillis()).toString();
		if (!today.equals(clicks.getString(DAY, null))) {
			DailyStats.resetDailyStats(context);
			clicks.edit().putString(DAY, today).commit();
		}
	}
}
