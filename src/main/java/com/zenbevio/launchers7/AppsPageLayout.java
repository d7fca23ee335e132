package com.zenbevio.launchers7;

import android.widget.FrameLayout;

/**
 * One form of the apps page inside AppsCustomizePagedView, listing its apps.
 */
public abstract class AppsPageLayout extends FrameLayout {
	protected final AppsCustomizePagedView appsView;
	private int itemWidth;
	private int itemHeight;

	public AppsPageLayout(Launcher launcher, AppsCustomizePagedView appsView) {
		super(launcher);
		this.appsView = appsView;
	}

	/** The size of one app's cell. */
	public void setSizeHint(int width, int height) {
		itemWidth = width;
		itemHeight = height;
	}

	public int getItemWidth() {
		return itemWidth;
	}

	public int getItemHeight() {
		return itemHeight;
	}

	public abstract void clearAdapterViews();

	public abstract int getColumnCount();

	public abstract void onPause();

	/** Shows appsView's apps anew. */
	public abstract void loadAppList();

	public abstract void scrollToPosition(int position);
}
