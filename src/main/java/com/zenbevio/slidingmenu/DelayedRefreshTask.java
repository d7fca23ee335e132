package com.zenbevio.slidingmenu;

/**
 * Runs after the sidebar has opened: every section refreshes and is shown.
 */
final class DelayedRefreshTask implements Runnable {
	final SidebarOpenListener listener;

	DelayedRefreshTask(SidebarOpenListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		for (BaseContainer section : ((SidebarFragment) listener.activity.contentFragment).getSections()) {
			section.onRefresh();
			section.onShow();
		}
	}
}
