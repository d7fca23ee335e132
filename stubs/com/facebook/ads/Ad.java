package com.facebook.ads;

/**
 * Stand-in for the Audience Network Ad: what an AdListener is told about.
 */
public interface Ad {
}
