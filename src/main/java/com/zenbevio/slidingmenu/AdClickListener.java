package com.zenbevio.slidingmenu;

import com.umeng.analytics.MobclickAgent;

/**
 * Listens to a native ad of the boost dialog: a click on it is logged and closes the dialog.
 */
final class AdClickListener implements com.facebook.ads.c {
	final ClearAdDialogActivity activity;

	AdClickListener(ClearAdDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(com.facebook.ads.q ad) {
	}

	@Override
	public final void a(com.facebook.ads.q ad, com.facebook.ads.g error) {
	}

	@Override
	public final void b(com.facebook.ads.q ad) {
		MobclickAgent.onEvent(activity.getApplicationContext(), "boost_popup_fb_ad_click");
		activity.finish();
	}
}
