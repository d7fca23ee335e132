/*
 * Shortcut section of the sidebar: a ViewPager holds two pages, app shortcuts first and action
 * shortcuts second. The action view gets a click listener and is also passed to the page-change
 * listener, both bound to this container. onShow forwards to both pages.
 */
package com.zenbevio.slidingmenu;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;

public class ShortcutContainerView extends BaseContainer {

	private Context context;
	ViewPager pager;

	private ArrayList pageViews;

	AppShortcutsPage firstPage;
	ActionShortcutsPage secondPage;

	public ShortcutContainerView(Context context) {
		super(context);
		initView(context);
	}

	public ShortcutContainerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context c) {
		this.context = c;
		LayoutInflater infv = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		infv.inflate(R.layout.shortcut_container, this);

		pager = (ViewPager) findViewById(R.id.viewpager_shortcut_container);
		final View actionView = findViewById(R.id.shortcut_page_action);
		actionView.setOnClickListener(new ShortcutClickListener(this));

		if (pageViews == null) {
			pageViews = new ArrayList();
		}

		pageViews.clear();

		this.firstPage = new AppShortcutsPage(this.context);
		this.secondPage = new ActionShortcutsPage(this.context);
		pageViews = new ArrayList();
		// Insertion order sets the page index: app shortcuts at 0, actions at 1.
		pageViews.add(this.firstPage);
		pageViews.add(this.secondPage);
		pager.setAdapter(new ViewPagerAdapter(pageViews));
		pager.setOnPageChangeListener(
				new ShortcutPageChangeListener(this, actionView));
	}

	@Override
	public final void onShow() {
		// Both pages are notified, not only the visible one.
		this.firstPage.onShow();
		this.secondPage.onShow();
	}
}
