package com.example.h5game;

import com.zenbevio.launchers7.R;

/**
 * View ids of the h5 game layouts, pinned in res/values/public.xml
 */
public final class ViewIds {
	public static final int fragmentContainer = R.id.fragmentContainer;
	public static final int webView = R.id.webView;
	public static final int progressBar = R.id.progressBar;
	public static final int listView = R.id.listView;
	public static final int thumb = R.id.thumb;
	public static final int teaserBig = R.id.teaserBig;
	public static final int title = R.id.title;
	public static final int description = R.id.description;
	public static final int type = R.id.type;
	public static final int playButton = R.id.playButton;
}
