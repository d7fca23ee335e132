/*
 * Popup shown after a boost or shuffle: it animates a ClearAdCircle to a sweep angle and, when an
 * ad manager is available, fills a list with up to five Facebook native ads. The is_shuffle extra
 * picks the mode. Shuffle hides the message area and uses the shuffle ads with no premium check.
 * Boost reads the sweepAngle and message extras and skips ads when the premium key package is
 * installed. A touch outside the root layout closes the popup.
 */
package com.zenbevio.slidingmenu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;
import com.umeng.analytics.MobclickAgent;
import com.zenbevio.ad.FacebookAdManager;
import com.zenbevio.launchers7.util.AppOpener;

public class ClearAdDialogActivity extends Activity {

	private FrameLayout rootLayout;
	private ClearAdCircle circleView;
	private RelativeLayout cardContainer;
	private LinearLayout adContainer;
	private RelativeLayout shuffleContainer;
	private ScrollView scrollView;

	private boolean consumeTouches = false;
	private boolean isShuffle;
	private TextView messageView;
	private float sweepAngle = 270.0f;

	private String message = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clear_ad_dialog);
		rootLayout = (FrameLayout) findViewById(R.id.clear_ad_root_layout);
		cardContainer = (RelativeLayout) rootLayout
				.findViewById(R.id.clear_ad_card_container);
		shuffleContainer = (RelativeLayout) findViewById(R.id.clear_ad_shuffle_content_holder);
		messageView = (TextView) findViewById(R.id.clear_ad_message);
		adContainer = (LinearLayout) findViewById(R.id.clear_ad_container);
		Intent intent = this.getIntent();
		// getExtras() is used directly, so the launching Intent is expected to carry extras.
		isShuffle = intent.getExtras().getBoolean("is_shuffle", false);
		circleView = (ClearAdCircle) findViewById(R.id.ad_circle);

		scrollView = (ScrollView) findViewById(R.id.clear_ad_scroll_view);
		if (isShuffle) {
			shuffleContainer.setVisibility(View.GONE);
			RelativeLayout.LayoutParams scrollViewLp = (RelativeLayout.LayoutParams) scrollView
					.getLayoutParams();
			if (scrollViewLp != null) {
				// With the shuffle content gone, the scroll view's top margin is set to 0 so the
				// view moves up.
				scrollViewLp.topMargin = 0;
			}
		} else {
			circleView.useDarkText();
			circleView.useLargeText();
			// Without the extra the circle animates to 180 degrees, shown as 50%; shuffle mode
			// keeps the field's 270.
			sweepAngle = intent.getFloatExtra("sweepAngle", 180.0f);
			message = intent.getStringExtra("message");
			messageView.setText(message);
		}

	}

	/**
	 * Ads and the animation are set up here rather than in onCreate. animateTo must run before
	 * startAnimation, which reads the target to set the duration.
	 */
	@Override
	public void onAttachedToWindow() {
		// Scales the root to full size over 450 ms.
		rootLayout.animate().scaleX(1.0f).scaleY(1.0f).setDuration(450).start();
		circleView.animateTo(sweepAngle);
		NativeAdsManager ad = null;
		if (isShuffle) {
			ad = FacebookAdManager.getInstance(getApplicationContext())
					.getShuffleAd();
		} else {
			ad = FacebookAdManager.getInstance(getApplicationContext())
					.getBoostAd();
		}

		if (ad != null
				&& (isShuffle || !AppOpener
						.isPremiumKeyInstalled(getApplicationContext(),
								"com.zenbevio.launchers7.prokey",
								"com.zenbevio.launchers7.PREMIUN_KEY"))) {
			adContainer.setVisibility(View.VISIBLE);
			cardContainer.setBackgroundResource(R.drawable.popup_bg_texture);

			int adCount = ad.getUniqueNativeAdCount();
			// At most five ads are shown: 8 unique ads give 5 cards, and 3 give 3.
			adCount = Math.min(adCount, 5);

			for (int i = 0; i < adCount; i++) {
				NativeAd nativeAd = ad.nextNativeAd();
				// A null ad adds no card, but the analytics event below is still sent for that
				// iteration.
				if (nativeAd != null) {
					CardView cardView = (CardView) LayoutInflater.from(
							getApplicationContext()).inflate(R.layout.ad_card,
							null);
					adContainer.addView(cardView);
					ViewGroup adView = (ViewGroup) NativeAdView.render(
							getApplicationContext(), nativeAd,
							FacebookAdManager.adSize);
					ViewGroup.LayoutParams params = adView.getLayoutParams();
					// The rendered ad keeps its height but wraps its width inside the card.
					params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
					adView.setLayoutParams(params);
					cardView.addView(adView);
					nativeAd.setAdListener(new AdClickListener(this));
				}
				MobclickAgent.onEvent(
						getApplicationContext(),
						"boost_popup_for_fb_ad");
			}
		} else {
			// With no ads, the card loses its background and both the ad list and the scroll view
			// are hidden.
			cardContainer.setBackgroundColor(Color.TRANSPARENT);
			adContainer.setVisibility(View.INVISIBLE);
			scrollView.setVisibility(View.GONE);

		}
		circleView.startAnimation();

		super.onAttachedToWindow();
	}

	Rect hitRect = new Rect();

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (consumeTouches) {
			return super.onTouchEvent(event);
		}
		// The touch point is compared with the root's hit rectangle, and a touch outside it
		// finishes the activity. Every event reaching this check is reported as handled.
		rootLayout.getHitRect(hitRect);
		if (!hitRect.contains((int) event.getX(), (int) event.getY())) {
			this.finish();
		}
		return true;

	}

}
