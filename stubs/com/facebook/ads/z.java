package com.facebook.ads;

/**
 * Stand-in for the Audience Network NativeAdView.Type (obfuscated name z); the height is in dp.
 */
public enum z {
	HEIGHT_100(100), HEIGHT_300(300);

	final int height;

	z(int height) {
		this.height = height;
	}
}
