package com.zenbevio.slidingmenu;

/**
 * Tells every sidebar section that the sidebar has closed.
 */
final class SidebarMenuListener implements com.zenbevio.slidingmenu.lib.j {
	final BaseActivity activity;

	SidebarMenuListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a() {
		if (activity.contentFragment instanceof SidebarFragment) {
			for (BaseContainer section : ((SidebarFragment) activity.contentFragment).getSections()) {
				section.onHide();
			}
		}
	}
}
