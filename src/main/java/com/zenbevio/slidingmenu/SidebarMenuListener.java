/*
 * On close, fetches the sidebar's sections from activity.contentFragment and calls onHide on each
 * BaseContainer; when that fragment is not a SidebarFragment, including null, nothing happens.
 */
package com.zenbevio.slidingmenu;

import com.zenbevio.slidingmenu.lib.OnClosedListener;

/**
 * Tells every sidebar section that the sidebar has closed.
 */
final class SidebarMenuListener implements OnClosedListener {
	final BaseActivity activity;

	SidebarMenuListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClosed() {
		if (activity.contentFragment instanceof SidebarFragment) {
			for (BaseContainer section : ((SidebarFragment) activity.contentFragment).getSections()) {
				section.onHide();
			}
		}
	}
}
