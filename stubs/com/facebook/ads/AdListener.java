package com.facebook.ads;

/**
 * Stand-in for the Audience Network AdListener of a native ad.
 */
public interface AdListener {
	void onAdLoaded(Ad ad);

	void onError(Ad ad, AdError error);

	void onAdClicked(Ad ad);
}
