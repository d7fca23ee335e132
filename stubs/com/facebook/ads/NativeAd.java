package com.facebook.ads;

import java.util.EnumSet;

/**
 * Stand-in for the Audience Network NativeAd: a placeholder ad with a title.
 */
public class NativeAd implements Ad {
	final String title;
	AdListener listener;

	public enum MediaCacheFlag {
		NONE, ICON, IMAGE;

		/** Every flag. */
		public static final EnumSet<MediaCacheFlag> ALL = EnumSet.allOf(MediaCacheFlag.class);
	}

	NativeAd(String title) {
		this.title = title;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}
}
