package com.zenbevio.slidingmenu.lib;

/**
 * Told when the menu has opened.
 */
public interface OnOpenedListener {
	void onOpened();
}
