package com.example.h5game;

/**
 * 布局Id管理类，IDE自生的id
 */
public final class LayoutIds {
	public static final int mainLayout = 2130968577;
	public static final int webViewLayout = 2130968580;
	public static final int gameListLayout = 2130968632;
	public static final int gameItemLayout = 2130968633;
}
