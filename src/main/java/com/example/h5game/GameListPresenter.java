/*
 * Connects a list view to a GameLoader. load fetches the current page and replaces the data.
 * loadMore moves the page window forward by one page before fetching, then appends the result.
 */
package com.example.h5game;

import android.content.Context;
import android.widget.ProgressBar;

public final class GameListPresenter implements GameListController {
	GameListView view;
	private GameLoader loader;
	ProgressBar progressBar;
	
	public GameListPresenter(final GameListView view, final Context context) {
		this.view = view;
		loader = new GameLoader(context);
	}

	public void setProgressBar(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}
	
	@Override
	public final void load() {
		loader.loadGames(new InitialLoadCallback(this));
	}
	
	@Override
	public final void loadMore() {
		loader.setSortMode(GameSortMode.EXTRA);
		loader.loadGames(new LoadMoreCallback(this));
	}
	
}
