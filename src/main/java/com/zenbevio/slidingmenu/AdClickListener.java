package com.zenbevio.slidingmenu;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.umeng.analytics.MobclickAgent;

/**
 * Listens to a native ad of the boost dialog: a click on it is logged and closes the dialog.
 */
final class AdClickListener implements AdListener {
	final ClearAdDialogActivity activity;

	AdClickListener(ClearAdDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAdLoaded(Ad ad) {
	}

	@Override
	public final void onError(Ad ad, AdError error) {
	}

	@Override
	public final void onAdClicked(Ad ad) {
		MobclickAgent.onEvent(activity.getApplicationContext(), "boost_popup_fb_ad_click");
		activity.finish();
	}
}
