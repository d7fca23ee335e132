/*
 * Recent-apps section of the sidebar: it shows a RecentAppsAdapter in a one-page ViewPager inside
 * the shared favorites layout. On each onRefresh the list comes from AppOpener's usage-based
 * source on Lollipop and newer and from the legacy source on older versions. The list is handed to
 * the existing adapter rather than a new one.
 */
package com.zenbevio.slidingmenu;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.zenbevio.launchers7.helper.FontUtils;
import com.zenbevio.launchers7.util.AppOpener;

import java.util.ArrayList;

public class RecentAppsContainerView extends BaseContainer {
	private Context context;
	private ViewPager pager;
	private ViewPagerAdapter pagerAdapter;
	private ArrayList pageViews;
	private ArrayList recentApps;
	RecentAppsAdapter recentAdapter;

	public RecentAppsContainerView(Context context) {
		super(context);
		initView(context);
	}

	public RecentAppsContainerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	@Override
	public final void onRefresh() {
		recentApps = AppOpener.getLegacyRecentApps(context);
		// On Lollipop and newer the usage-based list is kept; otherwise the legacy one.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			recentApps = AppOpener.getRecentUsageApps(context);
		} else {
			recentApps = AppOpener.getLegacyRecentApps(context);
		}

		recentAdapter.setRecentApps(recentApps);
		super.onRefresh();
	}

	private void initView(Context context) {
		this.context = context;
		LayoutInflater infv = (LayoutInflater) this.context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		infv.inflate(R.layout.kk_favorite_container, this);

		pager = (ViewPager) findViewById(R.id.viewpager_favorite_container);
		Typeface typeface = FontUtils.getTypeface(context);

		// Only the title's typeface is set here; its text comes from the layout.
		if (typeface != null) {

			int style = FontUtils.getTypefaceStyle(context);
			TextView titleView = (TextView) findViewById(R.id.textView_title_favorite_container);
			titleView.setTypeface(typeface, style);
		}

		if (pageViews == null) {
			pageViews = new ArrayList();
		}

		pageViews.clear();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			recentApps = AppOpener.getRecentUsageApps(context);
		} else {
			recentApps = AppOpener.getLegacyRecentApps(context);
		}
		// The adapter is first built with the legacy list, the last value assigned; onRefresh
		// replaces it on Lollipop and newer.
		recentApps = AppOpener.getLegacyRecentApps(context);

		pageViews = new ArrayList();

		recentAdapter = new RecentAppsAdapter(context, recentApps);
		pageViews.add(recentAdapter);

		pagerAdapter = new ViewPagerAdapter(pageViews);
		pager.setAdapter(pagerAdapter);
	}
}
