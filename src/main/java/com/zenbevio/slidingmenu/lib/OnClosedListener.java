package com.zenbevio.slidingmenu.lib;

/**
 * Told when the menu has closed.
 */
public interface OnClosedListener {
	void onClosed();
}
