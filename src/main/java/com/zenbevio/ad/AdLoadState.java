package com.zenbevio.ad;

/**
 * The load state of one native ad slot of FacebookAdManager.
 */
enum AdLoadState {
	NONE, LOADING, LOADED, FAILED
}
