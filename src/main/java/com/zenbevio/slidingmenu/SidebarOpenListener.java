package com.zenbevio.slidingmenu;

import com.umeng.analytics.MobclickAgent;

/**
 * Listener whose a() posts a DelayedRefreshTask 500 ms later, only when contentFragment is a
 * SidebarFragment.
 */
final class SidebarOpenListener implements com.zenbevio.slidingmenu.lib.k {

	final BaseActivity activity;

	SidebarOpenListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a() {

		if (activity.contentFragment != null && activity.contentFragment instanceof SidebarFragment) {
			activity.af().postDelayed(new DelayedRefreshTask(this), 500L);
		}
		MobclickAgent.onEvent(activity.getApplicationContext(), "launcherSidebarOpened");
	}
}
