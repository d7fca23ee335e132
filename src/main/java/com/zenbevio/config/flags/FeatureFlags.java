package com.zenbevio.config.flags;

/**
 * Features switched at build time.
 */
public final class FeatureFlags {
	/** A notice for each newly installed app. */
	public static final boolean installNotifyEnabled = true;
}
