package com.facebook.ads;

/**
 * Stand-in for the Audience Network NativeAd (obfuscated name q): a placeholder ad with a title.
 */
public final class q {
	final String title;
	c listener;

	q(String title) {
		this.title = title;
	}

	/** setAdListener */
	public void a(c listener) {
		this.listener = listener;
	}
}
