/*
 * Fetches one page of games. It reads the JSON from SharedPreferences when it is stored there and
 * otherwise requests it over the network. The start and end window picks which games a page holds,
 * and setSortMode moves that window forward. The latest callback is kept in a field, which
 * GamesResponseListener reads when a network reply arrives.
 */
package com.example.h5game;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.toolbox.StringRequest;
import com.example.cache.VolleyManager;

import java.util.List;

public final class GameLoader {
	//本地SharedPreferences存放缓存
	SharedPreferences prefs;
	int start = Constants.PAGE_START;
	//分页控制基数
	int end = Constants.PAGE_COUNT;
	GameParser parser;
	GamesCallback callback;
	private Context context;
	
	public GameLoader(final Context context) {
		this.context = context;
		prefs = context.getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE);
		parser = new GameParser();
	}
	
	/**
	 * 加载数据,缓存设计
	 * 1、如果本地有缓存则从本地读取
	 * 2、如果本地缓存为空从服务端取回，把数据存放在缓存
	 * @param callback
	 */
	public final void loadGames(final GamesCallback callback) {
		this.callback = callback;
		
		// pull data from settings (cache)
        String gamesJSON = prefs.getString(Constants.GAMES, null);
		try {
			if (gamesJSON != null) { // pull from cache
		           List games = parser.parseGames(gamesJSON, start, end);
		           if (games != null && this.callback != null) {
		        	   this.callback.onGamesLoaded(games);
		           }
            } else {// load games json from internet
            	// With no stored JSON, the page arrives later through GamesResponseListener, which
            	// also stores the JSON.
            	VolleyManager.getInstance(this.context).addToRequestQueue(new StringRequest(
            			Constants.JSON_ADDRESS_
            		  , new GamesResponseListener(this), null));
            }
		} catch (final Exception err) {
			err.printStackTrace();
		}
	}
	
	/**
	 * 加载更多设置page获取
	 * @param loadMode
	 */
	public final void setSortMode(final GameSortMode loadMode) {
		switch (loadMode) {
		case EXTRA:
			// Each EXTRA call moves the window forward one page: 0 to 30 becomes 30 to 60, then 60
			// to 90.
			this.start = end;
			this.end = end + Constants.PAGE_COUNT;
			break;
		default:
			break;
		}
	}
}
