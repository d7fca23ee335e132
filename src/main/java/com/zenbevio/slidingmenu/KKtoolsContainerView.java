/*
 * Tools section of the sidebar: it reuses the favorites container layout with its own title and
 * places a single KKtoolsAdapter page in the ViewPager. Refresh, show and hide calls are forwarded
 * to that adapter, so it must exist before any of them. Both constructors ensure this by calling
 * initView.
 */
package com.zenbevio.slidingmenu;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.zenbevio.launchers7.helper.FontUtils;

import java.util.ArrayList;

public class KKtoolsContainerView extends BaseContainer {
	private Context context;
	private ViewPager pager;
	private ViewPagerAdapter pagerAdapter;
	private ArrayList pageViews;
	KKtoolsAdapter toolsAdapter;

	public KKtoolsContainerView(Context context) {
		super(context);
		initView(context);
	}

	public KKtoolsContainerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	@Override
	public final void onRefresh() {
		// The adapter refreshes before the base hook runs.
		toolsAdapter.onRefresh();

		super.onRefresh();
	}

	@Override
	public final void onHide() {
		toolsAdapter.onHide();
		super.onHide();
	}

	private void initView(Context context) {
		this.context = context;
		LayoutInflater infv = (LayoutInflater) this.context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		infv.inflate(R.layout.kk_favorite_container, this);

		TextView titleView = (TextView) findViewById(R.id.textView_title_favorite_container);
		// This is the same layout as the favorites section; only the title text differs.
		titleView.setText(R.string.kk_tool);
		pager = (ViewPager) findViewById(R.id.viewpager_favorite_container);
		Typeface typeface = FontUtils.getTypeface(context);

		if (typeface != null) {
			int style = FontUtils.getTypefaceStyle(context);
			titleView.setTypeface(typeface, style);
		}

		if (pageViews == null) {
			pageViews = new ArrayList();
		}

		pageViews.clear();

		pageViews = new ArrayList();

		toolsAdapter = new KKtoolsAdapter(context);
		pageViews.add(toolsAdapter);

		pagerAdapter = new ViewPagerAdapter(pageViews);
		pager.setAdapter(pagerAdapter);
	}

	@Override
	public final void onShow() {
		// Only the adapter is notified; the base onShow is not called.
		toolsAdapter.onShow();
	}
}
