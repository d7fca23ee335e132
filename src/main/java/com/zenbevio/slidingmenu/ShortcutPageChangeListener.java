/*
 * Keeps the action view's label in step with the pager: on each selection it casts that view to
 * TextView and sets shortcut_actions for position 0 and shortcut_apps for any other, so the view
 * must be a TextView.
 */
package com.zenbevio.slidingmenu;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

/**
 * The action view names the page it switches to.
 */
final class ShortcutPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final ShortcutContainerView container;
	private final View actionView;

	ShortcutPageChangeListener(ShortcutContainerView container, View actionView) {
		this.container = container;
		this.actionView = actionView;
	}

	@Override
	public final void onPageSelected(int position) {
		((TextView) actionView).setText(position == 0 ? R.string.shortcut_actions : R.string.shortcut_apps);
	}
}
