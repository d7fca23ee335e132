package com.facebook.ads;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the Audience Network NativeAdView.
 */
public class NativeAdView {
	/** The rendered view's height, in dp. */
	public enum Type {
		HEIGHT_100(100), HEIGHT_300(300);

		final int height;

		Type(int height) {
			this.height = height;
		}
	}

	/**
	 * A full-width view of the type's height that shows the ad's title; a click on it goes to the
	 * ad's listener.
	 */
	public static View render(Context context, final NativeAd ad, Type type) {
		LinearLayout view = new LinearLayout(context);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (type.height * context.getResources().getDisplayMetrics().density)));
		view.setGravity(Gravity.CENTER);
		TextView title = new TextView(context);
		title.setText(ad.title);
		view.addView(title);
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (ad.listener != null) {
					ad.listener.onAdClicked(ad);
				}
			}
		});
		return view;
	}
}
