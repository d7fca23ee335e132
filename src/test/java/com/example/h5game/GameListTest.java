/*
 * Robolectric tests of MainActivity's game list and of WebViewActivity, run against StandInServer,
 * whose DATA directory holds the catalogue files. They cover the first start with and without the
 * server, paging by scrolling to the end, the start counter that chooses between the cached
 * catalogue and a fresh fetch, and opening a game.
 */
package com.example.h5game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import entities.GameItem;
import standin.StandInServer;
import support.Ui;

@RunWith(RobolectricTestRunner.class)
public class GameListTest {
	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		StandInServer.start();
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Reads the first catalogue page as served and decodes it as UTF-8, so the refreshed cache can
	 * be compared with it character for character.
	 */
	private static String catalogue() throws Exception {
		return new String(Files.readAllBytes(StandInServer.DATA.toPath().resolve("categories/latest-games.json/index.json")),
				StandardCharsets.UTF_8);
	}

	/**
	 * setup() takes the activity through create, start and resume. The returned list's context is
	 * that activity, which the tests recover by casting.
	 */
	private static ListView startList() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(ViewIds.listView);
		Ui.await(() -> list.getCount() > 0);
		return list;
	}

	/**
	 * Once the last row is visible, the idle scroll state is sent straight to the list's scroll
	 * listener; that is the point at which the next page gets appended.
	 */
	private static void scrollToEnd(ListView list) {
		list.setSelection(list.getCount() - 1);
		Ui.await(() -> list.getLastVisiblePosition() == list.getCount() - 1);
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void firstStartShowsFirstPageFromServerAndCachesIt() throws Exception {
		// With the server down and nothing cached, the first activity stays on its spinner. A
		// second activity, started after the server is back, loads the list.
		StandInServer.stop();
		MainActivity waiting = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(View.VISIBLE, waiting.findViewById(ViewIds.progressBar).getVisibility());
		StandInServer.start();
		ListView list = startList();
		View spinner = ((MainActivity) list.getContext()).findViewById(ViewIds.progressBar);

		// The first page holds 30 games. After it loads, the spinner is gone and the catalogue is
		// stored under Constants.GAMES.
		assertEquals(30, list.getCount());
		assertEquals(View.GONE, spinner.getVisibility());
		assertNotNull(prefs.getString(Constants.GAMES, null));
		View row = list.getChildAt(0);
		assertEquals("Sky Runner", ((TextView) row.findViewById(ViewIds.title)).getText().toString());
		assertEquals("Arcade", ((TextView) row.findViewById(ViewIds.type)).getText().toString());
		// Row 1's description is the text chosen from its descriptions array.
		assertEquals("Match three and clear the board.", ((GameItem) list.getItemAtPosition(1)).getDescription());
		assertEquals(View.VISIBLE, row.findViewById(ViewIds.teaserBig).getVisibility());
		assertEquals(View.GONE, list.getChildAt(1).findViewById(ViewIds.teaserBig).getVisibility());
		GameImageView thumb = (GameImageView) row.findViewById(ViewIds.thumb);
		Ui.await(() -> thumb.getDrawable() != null);
	}

	@Test
	public void scrollingToTheEndAppendsPagesUntilTheCatalogueEnds() {
		ListView list = startList();
		scrollToEnd(list);
		Ui.await(() -> list.getCount() == 60);
		scrollToEnd(list);
		Ui.await(() -> list.getCount() == 70);
		scrollToEnd(list);
		Ui.await(() -> true);
		assertEquals(70, list.getCount());
		Set<String> titles = new HashSet<String>();
		for (int i = 0; i < list.getCount(); i++) {
			titles.add(((GameItem) list.getItemAtPosition(i)).getTitle());
		}
		assertEquals(70, titles.size());
	}

	@Test
	public void laterStartsUseTheCacheAndTheFifthRefreshesIt() throws Exception {
		// There are two cached games, one with a descriptions array and one with only a title, and
		// the list must show both.
		String cached = "{\"channel\":{\"games\":[{\"title\":\"Cached\",\"descriptions\":[{\"en\":\"old\"}]},{\"title\":\"Plain\"}]}}";
		// Counter trace: the offline start moves 3 to 4 and loads the cache, and the next start
		// moves 4 to 5. The start that finds 5 fetches again, stores the served catalogue and
		// resets the counter to 0.
		prefs.edit().putString(Constants.GAMES, cached).putInt(Constants.CHECK_UPDATA, 3).commit();
		StandInServer.stop();
		ListView list = startList();
		assertEquals("Cached", ((GameItem) list.getItemAtPosition(0)).getTitle());
		assertEquals("Plain", ((GameItem) list.getItemAtPosition(1)).getTitle());
		assertEquals(4, prefs.getInt(Constants.CHECK_UPDATA, 0));

		StandInServer.start();
		startList();
		assertEquals(5, prefs.getInt(Constants.CHECK_UPDATA, 0));
		startList();
		Ui.await(() -> prefs.getInt(Constants.CHECK_UPDATA, -1) == 0);
		assertEquals(catalogue(), prefs.getString(Constants.GAMES, null));
	}

	@Test
	public void playOpensTheGameInTheWebView() {
		ListView list = startList();
		MainActivity activity = (MainActivity) list.getContext();
		// Row 0's play button starts WebViewActivity with the game's link as the intent data, and
		// the WebView then loads that link with JavaScript on.
		list.getChildAt(0).findViewById(ViewIds.playButton).performClick();

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://127.0.0.1/games/sky-runner/", intent.getDataString());

		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		WebView webView = (WebView) web.findViewById(ViewIds.webView);
		ShadowWebView shadow = shadowOf(webView);
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		assertEquals("http://127.0.0.1/games/sky-runner/", shadow.getLastLoadedUrl());
		// Back goes back in the WebView while it has history and leaves the activity running;
		// without history, Back finishes the activity.
		shadow.setCanGoBack(true);
		assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, shadow.getGoBackInvocations());
		assertFalse(web.isFinishing());
		shadow.setCanGoBack(false);
		web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(web.isFinishing());
	}
}
