package com.facebook.ads;

/**
 * Stand-in for the Audience Network AdListener of a native ad (obfuscated name c).
 */
public interface c {
	/** onAdLoaded */
	void a(q ad);

	/** onError */
	void a(q ad, g error);

	/** onAdClicked */
	void b(q ad);
}
