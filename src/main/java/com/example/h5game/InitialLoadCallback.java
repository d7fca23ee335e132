/*
 * Replaces the list's data with the first page and hides the progress bar, which the load-more
 * path never touches.
 */
package com.example.h5game;

import android.view.View;

import java.util.List;

/**
 * 首次加载数据返回监听器
 */
final class InitialLoadCallback implements GamesCallback {
    final GameListPresenter presenter;

    InitialLoadCallback(final GameListPresenter presenter) {
    	this.presenter = presenter;
    }

    @Override
    public final void onGamesLoaded(final List games) {
    	presenter.view.setData(games);
    	if (presenter.progressBar != null) {
    		presenter.progressBar.setVisibility(View.GONE);
		}
    }
}
