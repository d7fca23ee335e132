/*
 * Requests the next page once scrolling stops with the last row visible.
 */
package com.example.h5game;

import android.util.Log;
import android.widget.AbsListView;

/**
 * 滚动事件监听器，处理滚动事件，实现预加载
 */
final class LoadMoreScrollListener implements AbsListView.OnScrollListener {
	final GameListFragment fragment;

	LoadMoreScrollListener(GameListFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void onScrollStateChanged(final AbsListView view, final int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			break;
			// 正在滚动
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			Log.e("scrollState", "SCROLL_STATE_TOUCH_SCROLL" + view.getScrollY());
			break;
			// 手指不在屏幕上
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// With full pages of 30 games, loads fire when the last visible row is 29, 59, 89 or
			// 119. The next last index is 149, which is above 120, so at most five pages are
			// shown.
			int position = view.getLastVisiblePosition();
			//预加载
			if (position == view.getCount() - 1 &&
					position <= 120) {
				fragment.presenter.loadMore();
			}
			break;
		}
	}

	@Override
	public final void onScroll(final AbsListView view, final int firstVisibleItem,
			final int visibleItemCount, final int totalItemCount) {
	}
}
