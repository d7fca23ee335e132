/*
 * Maps the generated layout resource ids to the names used across the h5game package.
 */
package com.example.h5game;

import com.zenbevio.launchers7.R;

/**
 * 布局Id管理类，IDE自生的id
 */
public final class LayoutIds {
	public static final int mainLayout = R.layout.h5_main;
	public static final int webViewLayout = R.layout.h5_web_view;
	public static final int gameListLayout = R.layout.h5_game_list;
	public static final int gameItemLayout = R.layout.h5_game_item;
}
