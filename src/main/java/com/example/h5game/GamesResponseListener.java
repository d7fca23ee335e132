/*
 * Handles the feed JSON fetched by GameLoader. It parses the loader's current page and, when a
 * callback is set, stores the JSON in preferences so later loads read it from there. It then hands
 * the page to that callback.
 */
package com.example.h5game;

import com.android.volley.Response;

import java.util.List;

/**
 * 网络请求返回结果监听器
 */
final class GamesResponseListener implements Response.Listener {
	final GameLoader loader;

	GamesResponseListener(GameLoader loader) {
		this.loader = loader;
	}

	@Override
	public final void onResponse(final Object response) {
		String json = (String) response;
		List games = loader.parser.parseGames(json, loader.start, loader.end);
		if (games != null && loader.callback != null) {
			loader.prefs.edit().putString(Constants.GAMES, json).commit();
			loader.callback.onGamesLoaded(games);
		}
	}
}
