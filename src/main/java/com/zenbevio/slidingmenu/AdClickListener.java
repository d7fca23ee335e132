package com.zenbevio.slidingmenu;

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
		com.umeng.a.b_2.b(activity.getApplicationContext(), "boost_popup_fb_ad_click");
		activity.finish();
	}
}
