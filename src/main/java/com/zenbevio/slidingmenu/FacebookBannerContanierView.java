package com.zenbevio.slidingmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zenbevio.ad.FacebookAdManager;

/**
 * Sidebar section holding at most one banner, taken from the pick ad.
 */
public class FacebookBannerContanierView extends BaseContainer {

	private Context context;
	private int adCount;

	public FacebookBannerContanierView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);

	}

	public FacebookBannerContanierView(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * every third call reloads the banner ad, otherwise the banner is removed
	 */
	@Override
	public final void onHide() {
		super.onHide();
		// adCount starts at 0, so the 1st, 4th, 7th and later such hides load a banner. Existing
		// views are cleared in both branches.
		if (adCount % 3 == 0) {
			removeAllViews();
			FacebookAdManager adManager = FacebookAdManager.getInstance(context);
			com.facebook.ads.ab ad = adManager.getPickAd();
			if (ad != null) {
				com.facebook.ads.q nativeAd = ad.b();
				if (nativeAd != null) {
					addView(com.facebook.ads.y.a(context, nativeAd, com.facebook.ads.z.HEIGHT_100));
				}
			}
		} else {
			removeAllViews();
		}
		adCount++;
	}

	@Override
	public final void onRefresh() {
		super.onRefresh();
	}

}
