/*
 * Handles a tap on a recommendation row. It reads the row's item from the view tag, logs a click
 * event for its ad type, opens the target through AdAppRecommendActivity and reports the click.
 * Unless the activity's target is 101, it also saves the item's title in settings.
 */
package com.zenbevio.ad;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.zenbevio.analytics.AdClickReporter;
import com.zenbevio.analytics.AnalyticsLogger;
import com.zenbevio.launchers7.LauncherSetting;

final class ItemClickListener implements View.OnClickListener {
	
	ItemClickListener(AppRecommendAdapter a) {
		super();
		adapter = a;
	}

	@Override
	public final void onClick(View v) {
		// The view's tag must be an AppPickItem, as AppRecommendAdapter.getView sets it.
		AppPickItem data = (AppPickItem) v.getTag();
		
		AnalyticsLogger logger = AnalyticsLogger.getInstance(adapter.activity);
		// Types 0 and 1 log to both loggers, type 3 only to the analytics agent, and any other
		// type logs nothing.
		if (data.adType == 0) {
			logger.logEvent("click_app_picks_kk");
			MobclickAgent.onEvent(adapter.activity.getApplicationContext(), "click_app_picks_kk");
		} else if (data.adType == 1) {
			logger.logEvent("click_app_picks_bat_ad");
			MobclickAgent.onEvent(adapter.activity.getApplicationContext(), "click_app_picks_bat_ad");
		} else if (data.adType == 3) {
			MobclickAgent.onEvent(adapter.activity.getApplicationContext(), "click_app_picks_motive_ad");
		}

		AdAppRecommendActivity.handleItemClick(adapter.activity, adapter.activity.adSource, data.targetPackage, data.targetUrl, data.adType, 1);
		AdClickReporter.getInstance(adapter.activity.getApplicationContext()).reportClick(data.packageName, 0, data.adType);
		
		switch (adapter.activity.target) {
			
			case 101:
				break;
			
			default:
				LauncherSetting.putString("clickInsideItem", data.title);
				break;
		}
	}
	
	final AppRecommendAdapter adapter;
}
