package com.zenbevio.slidingmenu;

import com.umeng.analytics.MobclickAgent;
import com.zenbevio.slidingmenu.lib.OnOpenedListener;

/**
 * Listener whose onOpened() posts a DelayedRefreshTask 500 ms later, only when contentFragment is
 * a SidebarFragment.
 */
final class SidebarOpenListener implements OnOpenedListener {

	final BaseActivity activity;

	SidebarOpenListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onOpened() {

		if (activity.contentFragment != null && activity.contentFragment instanceof SidebarFragment) {
			activity.getSlidingMenu().postDelayed(new DelayedRefreshTask(this), 500L);
		}
		MobclickAgent.onEvent(activity.getApplicationContext(), "launcherSidebarOpened");
	}
}
