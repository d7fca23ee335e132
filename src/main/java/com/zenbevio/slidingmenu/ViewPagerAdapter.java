/*
 * Serves a fixed list of views as pager pages, using each view as its own key object, so
 * isViewFromObject is an identity test; instantiateItem adds the listed view to the container and
 * returns it, and destroyItem removes it again.
 */
package com.zenbevio.slidingmenu;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * One pager page per view of the list.
 */
final class ViewPagerAdapter extends PagerAdapter {
	private final ArrayList pageViews;

	ViewPagerAdapter(ArrayList pageViews) {
		this.pageViews = pageViews;
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = (View) pageViews.get(position);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
