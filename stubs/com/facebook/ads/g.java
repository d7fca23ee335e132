package com.facebook.ads;

/**
 * Stand-in for the Audience Network AdError (obfuscated name g).
 */
public final class g {
	private final String message;

	public g(String message) {
		this.message = message;
	}

	/** getErrorMessage */
	public String a() {
		return message;
	}
}
