package com.facebook.ads;

/**
 * Stand-in for the Audience Network NativeAdsManager.Listener (obfuscated name ae).
 */
public interface ae {
	/** onAdsLoaded */
	void a();

	/** onAdError */
	void a(g error);
}
