package com.example.h5game;

/**
 * View ids of the h5 game layouts, pinned in res/values/public.xml
 */
public final class ViewIds {
	public static final int fragmentContainer = 2131361793;
	public static final int webView = 2131361794;
	public static final int progressBar = 2131361795;
	public static final int listView = 2131361796;
	public static final int thumb = 2131361797;
	public static final int teaserBig = 2131361798;
	public static final int title = 2131361799;
	public static final int description = 2131361800;
	public static final int type = 2131361801;
	public static final int playButton = 2131361802;
}
