package com.facebook.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.EnumSet;

/**
 * Stand-in for the Audience Network NativeAdsManager. It fetches nothing: a load posts `count`
 * placeholder native ads to the main looper, or the error "Network Error" while the device has no
 * connection.
 */
public class NativeAdsManager {
	private final Context context;
	private final String placementId;
	private final int count;
	private Listener listener;
	private final ArrayList<NativeAd> ads = new ArrayList<NativeAd>();
	private int next;

	public interface Listener {
		void onAdsLoaded();

		void onAdError(AdError error);
	}

	public NativeAdsManager(Context context, String placementId, int count) {
		this.context = context;
		this.placementId = placementId;
		this.count = count;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public void loadAds(EnumSet<NativeAd.MediaCacheFlag> flags) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				NetworkInfo net = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
				if (net == null || !net.isConnected()) {
					if (listener != null) {
						listener.onAdError(new AdError("Network Error"));
					}
					return;
				}
				for (int i = 1; i <= count; i++) {
					ads.add(new NativeAd("Sample ad " + i + " (" + placementId + ")"));
				}
				if (listener != null) {
					listener.onAdsLoaded();
				}
			}
		});
	}

	public int getUniqueNativeAdCount() {
		return ads.size();
	}

	/** The loaded ads in turn; null before a load. */
	public NativeAd nextNativeAd() {
		return ads.isEmpty() ? null : ads.get(next++ % ads.size());
	}
}
