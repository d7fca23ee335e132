/*
 * Adds a later page to the end of the list already shown and leaves the progress bar as it is.
 */
package com.example.h5game;

import java.util.List;

final class LoadMoreCallback implements GamesCallback {
    final GameListPresenter presenter;

    LoadMoreCallback(final GameListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onGamesLoaded(final List games) {
    	presenter.view.appendData(games);
    }
}
