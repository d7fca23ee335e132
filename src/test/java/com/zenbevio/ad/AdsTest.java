/*
 * Robolectric tests of the ad code against StandInServer. They cover the recommendation screen
 * with its icons, clicks and daily stats, the BatMobi services that fetch offers and pre-resolve
 * click links, and FacebookAdManager's slots through load, timeout, reload and network failure.
 * The h640dp qualifier fixes the screen height on which six laid-out rows are expected.
 */
package com.zenbevio.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevio.analytics.AnalyticsLogger;
import com.zenbevio.launchers7.R;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandInServer;
import support.Singletons;
import support.Ui;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h640dp")
public class AdsTest {
	private Application app;
	private List<String> events;

	@Before
	public void setUp() throws Exception {
		StandInServer.start();
		app = RuntimeEnvironment.getApplication();
		// events is the logger's own list, not a copy, so clearing it here means the contains
		// checks see only this test's events.
		events = AnalyticsLogger.getInstance(app).events;
		events.clear();
		Singletons.reset();
	}

	/**
	 * getDeclaredField looks only at the target's own class, so the field must be declared there
	 * rather than inherited.
	 */
	private static Object get(Object target, String name) throws Exception {
		Field field = target.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(target);
	}

	/** Runs the service the app last asked to start, as the system would. */
	private void runStartedService() throws Exception {
		// getNextStartedService also removes the intent from the queue, so each call runs the next
		// request. The service gets create, then startCommand with flags 0 and start id 1.
		Intent intent = shadowOf(app).getNextStartedService();
		Robolectric.buildService(Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class), intent).create().startCommand(0, 1);
	}

	private String openedUri() {
		return shadowOf(app).getNextStartedActivity().getDataString();
	}

	/** The screen's list once it shows all six offers. */
	private static ListView rows(AdAppRecommendActivity activity) {
		ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		Ui.await(() -> list.getChildCount() == 6);
		return list;
	}

	private static Drawable icon(ListView list, int row) {
		return ((ImageView) list.getChildAt(row).findViewById(R.id.appicon)).getDrawable();
	}

	@Test
	public void recommendationsListTheAdsAndAClickOpensTheMarket() throws Exception {
		AdAppRecommendActivity activity = Robolectric.buildActivity(AdAppRecommendActivity.class).setup().get();
		// Starting the screen queues two service requests, and both run before the rows are
		// awaited.
		runStartedService();
		runStartedService();
		ListView list = rows(activity);
		String[] titles = {"Weather Now", "Flashlight", "Block Puzzle", "Quick Notes", "Street Racer", "Recipe Box"};
		for (int i = 0; i < 6; i++) {
			assertEquals(titles[i], ((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
		}
		assertEquals("Notes and lists in one tap.", ((TextView) list.getChildAt(3).findViewById(R.id.text)).getText().toString());
		// Rows 0 and 2 to 5 must end with bitmaps that were not created from a resource, while row
		// 1 keeps app_icon_default.
		Ui.await(() -> IntStream.of(0, 2, 3, 4, 5).allMatch(i -> icon(list, i) instanceof BitmapDrawable
				&& ((BitmapDrawable) icon(list, i)).getBitmap() != null && shadowOf(icon(list, i)).getCreatedFromResId() <= 0));
		assertEquals(R.drawable.app_icon_default, shadowOf(icon(list, 1)).getCreatedFromResId());

		// Clicking row 3 logs the click event, opens its market link with the referrer, counts one
		// daily click and records the title under clickInsideItem.
		list.getChildAt(3).performClick();
		assertTrue(events.contains("click_app_picks_bat_ad"));
		assertEquals("market://details?id=com.example.notes&referrer=ad_notes", openedUri());
		assertEquals(1, DailyStats.getDailyClickCount(app));
		assertEquals("Quick Notes", PreferenceManager.getDefaultSharedPreferences(app).getString("clickInsideItem", null));

		// With target 101, a click opens the market link without a referrer and leaves
		// clickInsideItem unchanged.
		Intent intent = new Intent(app, AdAppRecommendActivity.class).putExtra("target", 101);
		AdAppRecommendActivity other = Robolectric.buildActivity(AdAppRecommendActivity.class, intent).setup().get();
		rows(other).getChildAt(4).performClick();
		assertEquals("market://details?id=com.example.racer", openedUri());
		assertEquals("Quick Notes", PreferenceManager.getDefaultSharedPreferences(app).getString("clickInsideItem", null));
	}

	@Test
	public void batMobiServicesLoadTheListAndPreResolveTheClicks() throws Exception {
		// Requests are cleared so that index 0 is the offers request. Its query carries the
		// ANDROID_ID set below along with the device's country, locale and user agent.
		StandInServer.requests.clear();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		Robolectric.buildService(BatMobiAdService.class).create().startCommand(0, 1);
		// Pre-resolving logs success for offers 0 and 1 and failure for offer 2, and the load time
		// line begins with load_time 1.
		Ui.await(() -> events.contains("pre_suc 0") && events.contains("pre_suc 1") && events.contains("pre_fail 2"));
		assertTrue(events.stream().anyMatch(e -> e.startsWith("load_time 1 ")));
		Uri request = Uri.parse(StandInServer.requests.get(0));
		assertEquals("/ads/batmobi/offers.json", request.getPath());
		assertEquals("a1b2c3", request.getQueryParameter("aid"));
		assertEquals(DeviceInfo.getSimCountry(app), request.getQueryParameter("country"));
		assertEquals(DeviceInfo.getLocaleCountry(app), request.getQueryParameter("locale"));
		assertEquals(DeviceInfo.getUserAgent(app), request.getQueryParameter("ua"));
		// Three offers are kept, two of them games, and ACTION_AD_LIST_REFRESHED is the first
		// broadcast sent.
		assertEquals(3, BatMobiAdService.getAdList(app).size());
		assertEquals(Arrays.asList("com.example.blockpuzzle", "com.example.racer"), BatMobiAdService.getGamePackages());
		assertEquals(BatMobiAdService.ACTION_AD_LIST_REFRESHED, shadowOf(app).getBroadcastIntents().get(0).getAction());

		Robolectric.buildService(DynBatMobiAdService.class).create().startCommand(0, 1);
		// Each attempt clicks the link and reads the next started activity, repeating until the
		// link has been resolved to the market URI with its referrer.
		Ui.await(() -> {
			AdAppRecommendActivity.handleItemClick(app, null, "none", "http://127.0.0.1/ads/click/com.example.solitaire?referrer=ad_solitaire", 1, 1);
			return openedUri().equals("market://details?id=com.example.solitaire&referrer=ad_solitaire");
		});
	}

	@Test
	public void adSlotsLoadServeReloadAndRetryAfterATimeoutOrAFailure() throws Exception {
		FacebookAdManager manager = FacebookAdManager.getInstance(app);
		// Message 1003 acts as the game folder slot's timeout: the slot then serves nothing, and a
		// new loader replaces the one captured before.
		Object loading = get(manager, "gameFolderAd");
		Handler timeouts = (Handler) get(manager, "handler");
		timeouts.handleMessage(timeouts.obtainMessage(1003));
		assertNull(manager.getGameFolderAd());
		assertNotSame(loading, get(manager, "gameFolderAd"));
		// Six idle minutes on the main looper let every slot load: 5 unique ads for pick and
		// shuffle, 10 for boost, and one game folder ad.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
		assertEquals(5, manager.getPickAd().getUniqueNativeAdCount());
		assertEquals(5, manager.getShuffleAd().getUniqueNativeAdCount());
		assertEquals(10, manager.getBoostAd().getUniqueNativeAdCount());
		assertNotNull(manager.getGameFolderAd().nextNativeAd());

		Object pick = manager.getPickAd();
		// Running pickTimerTask reloads the pick slot into a new object.
		manager.pickTimerTask.run();
		Ui.await(() -> manager.getPickAd() != null);
		assertNotSame(pick, manager.getPickAd());

		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		// With no active network the boost reload fails. Once the network is back, the slot stays
		// empty until a retry fills it.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		manager.boostTimerTask.run();
		Ui.await(() -> manager.boostState == AdLoadState.FAILED);
		shadowOf(connectivity).setActiveNetworkInfo(online);
		assertNull(manager.getBoostAd());
		Ui.await(() -> manager.getBoostAd() != null);
	}
}
