package com.zenbevio.slidingmenu;

import android.content.Context;

import java.util.ArrayList;

/**
 * The recent-apps page: the recently used apps.
 */
final class RecentAppsAdapter extends AppGridPage {
	RecentAppsAdapter(Context context, ArrayList recentApps) {
		super(context, recentApps);
	}

	void setRecentApps(ArrayList recentApps) {
		setApps(recentApps);
	}
}
