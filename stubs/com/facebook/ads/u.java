package com.facebook.ads;

import java.util.EnumSet;

/**
 * Stand-in for the Audience Network NativeAd.MediaCacheFlag (obfuscated name u).
 */
public enum u {
	NONE, ICON, IMAGE;

	/** ALL: every flag. */
	public static final EnumSet<u> d = EnumSet.allOf(u.class);
}
