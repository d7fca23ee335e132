package com.facebook.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.EnumSet;

/**
 * Stand-in for the Audience Network NativeAdsManager (obfuscated name ab). It fetches nothing: a
 * load posts `count` placeholder native ads to the main looper, or the error "Network Error"
 * while the device has no connection.
 */
public final class ab {
	private final Context context;
	private final String placementId;
	private final int count;
	private ae listener;
	private final ArrayList<q> ads = new ArrayList<q>();
	private int next;

	public ab(Context context, String placementId, int count) {
		this.context = context;
		this.placementId = placementId;
		this.count = count;
	}

	/** setListener */
	public void a(ae listener) {
		this.listener = listener;
	}

	/** loadAds(mediaCacheFlags) */
	public void a(EnumSet<u> flags) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				NetworkInfo net = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
				if (net == null || !net.isConnected()) {
					if (listener != null) {
						listener.a(new g("Network Error"));
					}
					return;
				}
				for (int i = 1; i <= count; i++) {
					ads.add(new q("Sample ad " + i + " (" + placementId + ")"));
				}
				if (listener != null) {
					listener.a();
				}
			}
		});
	}

	/** getUniqueNativeAdCount */
	public int a() {
		return ads.size();
	}

	/** nextNativeAd: the loaded ads in turn; null before a load. */
	public q b() {
		return ads.isEmpty() ? null : ads.get(next++ % ads.size());
	}
}
