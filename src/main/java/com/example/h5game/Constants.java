/*
 * Gathers the preference file and key names, the games feed address, the launch count that
 * triggers a cache refresh, and the paging constants.
 */
package com.example.h5game;

/**
 * 公共变量类
 */
public final class Constants {
	public static final String DEFAULT_LANGUAGE = "en";
	public static final String PREFS_NAME = "h5_game_pref";
	
	public static final String JSON_ADDRESS_ = "http://127.0.0.1/categories/latest-games.json/?p=kklauncher";
	public static final String CHECK_UPDATA = "check_game_updata";
	public static final String GAMES = "games";
	
	//启动次数达到该值时更新缓存
	public static final int CHECK_COUNT = 5;
	
	//分页控制
	public static final int PAGE_START = 0;
	public static final int PAGE_COUNT = 30;
}
