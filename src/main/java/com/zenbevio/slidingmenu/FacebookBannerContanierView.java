package com.zenbevio.slidingmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;
import com.zenbevio.ad.FacebookAdManager;

/**
 * Sidebar section holding at most one banner, taken from the pick ad.
 */
public class FacebookBannerContanierView extends BaseContainer {

	private Context context;
	private int hideCount;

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
		// hideCount starts at 0, so the 1st, 4th, 7th and later such hides load a banner. Existing
		// views are cleared in both branches.
		if (hideCount % 3 == 0) {
			removeAllViews();
			FacebookAdManager adManager = FacebookAdManager.getInstance(context);
			NativeAdsManager ad = adManager.getPickAd();
			if (ad != null) {
				NativeAd nativeAd = ad.nextNativeAd();
				if (nativeAd != null) {
					addView(NativeAdView.render(context, nativeAd, NativeAdView.Type.HEIGHT_100));
				}
			}
		} else {
			removeAllViews();
		}
		hideCount++;
	}

	@Override
	public final void onRefresh() {
		super.onRefresh();
	}

}
