/*
 * Exercises the launcher's sliding sidebar: opening it with an edge swipe, closing it with a tap
 * beside it, and the sections it holds, found by type through SidebarFragment.getSections().
 * Memory, running processes and Wi-Fi state are set on Robolectric shadows first, so the figures
 * the cleanup, tools and boost dialog show are fixed. Activities the sidebar starts are read back
 * from the launcher's shadow, skipping unrelated ones by class. ClearAdDialogActivity is also
 * built on its own to check its ring, message and ad cards. Gestures are followed by advancing the
 * main looper's clock.
 */
package com.zenbevio.slidingmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.widget.CardView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenbevio.launchers7.AppPickerActivity;
import com.zenbevio.launchers7.Launcher;
import com.zenbevio.launchers7.LauncherProvider;
import com.zenbevio.launchers7.recent.RecentAppStore;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import support.Apps;
import support.Singletons;
import support.Ui;

@RunWith(RobolectricTestRunner.class)
public class SidebarTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		Singletons.reset();
	}

	private static Launcher start() {
		Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
		Ui.await(launcher::isLoadFinished);
		return launcher;
	}

	private static void touch(View target, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		target.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** Swipes from the left edge to the right, then waits for the sidebar's refresh. */
	private static void swipeOpen(Launcher launcher) {
		// Starts 5 px from the left edge and ends 200 px in, all at a height of 200.
		touch(launcher.getSlidingMenu(), MotionEvent.ACTION_DOWN, 5, 200);
		touch(launcher.getSlidingMenu(), MotionEvent.ACTION_MOVE, 100, 200);
		touch(launcher.getSlidingMenu(), MotionEvent.ACTION_MOVE, 200, 200);
		touch(launcher.getSlidingMenu(), MotionEvent.ACTION_UP, 200, 200);
		// Gives 600 ms of main-looper time for the slide and the refresh after it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	/** Taps the launcher beside the open sidebar. */
	private static void tapBeside(Launcher launcher) {
		// x = 310 is meant to fall outside the open sidebar, so the tap lands on the content
		// beside it.
		touch(launcher.getSlidingMenu(), MotionEvent.ACTION_DOWN, 310, 200);
		touch(launcher.getSlidingMenu(), MotionEvent.ACTION_UP, 310, 200);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	private static View menu(Launcher launcher) {
		// The sidebar's visibility and width are read on the parent of main_content.
		return (View) launcher.findViewById(R.id.main_content).getParent();
	}

	private static SidebarFragment sidebar(Launcher launcher) {
		return (SidebarFragment) launcher.getSupportFragmentManager().findFragmentById(R.id.main_content);
	}

	private static <T extends BaseContainer> T section(Launcher launcher, Class<T> type) {
		// Returns the first section of the requested type. If none exists, it throws
		// AssertionError naming the type, which fails the test.
		for (BaseContainer section : sidebar(launcher).getSections()) {
			if (type.isInstance(section)) {
				return type.cast(section);
			}
		}
		throw new AssertionError(type);
	}

	private static List<String> labels(AppGridPage page) {
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < page.getAdapter().getCount(); i++) {
			// Each tile is built through getView with no view to recycle and read as a TextView,
			// so the labels reflect the adapter's current data.
			labels.add(((TextView) page.getAdapter().getView(i, null, page)).getText().toString());
		}
		return labels;
	}

	private void setMemory(long total, long free) {
		// Values are in bytes: 4L << 30 is 4 GiB and 1L << 30 is 1 GiB.
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		info.totalMem = total;
		info.availMem = free;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
	}

	private Intent nextStarted(Activity activity, Class<?> type) {
		Intent intent;
		do {
			// Each call consumes an intent, so skipped ones are no longer available to later
			// checks. Returns null once the queue is empty.
			intent = shadowOf(activity).getNextStartedActivity();
		} while (intent != null && !type.getName().equals(intent.getComponent().getClassName()));
		return intent;
	}

	@Test
	public void theSidebarSlidesOutRefreshesAndHidesItsSections() {
		setMemory(4L << 30, 1L << 30);
		Launcher launcher = start();
		TextView used = (TextView) section(launcher, CleanupToolView.class).findViewById(R.id.cleanup_used_text);
		swipeOpen(launcher);

		assertEquals(View.VISIBLE, menu(launcher).getVisibility());
		assertEquals(launcher.getResources().getDimensionPixelSize(R.dimen.sidebar_width), menu(launcher).getWidth());
		// 4 GiB total with 1 GiB free leaves 3 GiB used, shown as 3.0 GB.
		assertEquals("Used: 3.0 GB", used.getText().toString());
		// One Wi-Fi state receiver is expected while the sidebar is open, and none after it
		// closes.
		assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)).size());
		tapBeside(launcher);
		assertEquals(View.GONE, menu(launcher).getVisibility());
		assertEquals(0, shadowOf(app).getReceiversForIntent(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)).size());
	}

	@Test
	public void theStoredColourIsTheSidebarsBackgroundAndDisablingItStopsTheSwipe() {
		// The colour is stored as an #AARRGGBB string and expected back as the ARGB int
		// 0xFF112233.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("sidebar_color", "#FF112233").commit();
		Launcher launcher = start();
		assertEquals(0xFF112233, ((ColorDrawable) launcher.findViewById(R.id.main_content).getBackground()).getColor());

		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("sidebar_enabled", false).commit();
		launcher = start();
		swipeOpen(launcher);
		// With the sidebar disabled, no fragment is attached, so sidebar() returns null.
		assertEquals(View.GONE, menu(launcher).getVisibility());
		assertNull(sidebar(launcher));
	}

	@Test
	public void favoritesFallBackToTheHotseatOpenAndAreChosenInThePicker() {
		ComponentName mail = Apps.install("com.test.mail", "Mail", 0, -1);
		ContentValues values = new ContentValues();
		values.put("_id", 100);
		values.put("title", "Mail");
		values.put("intent", new Intent(Intent.ACTION_MAIN).setComponent(mail).toUri(0));
		// A hotseat row with no screen or cell. With no other favourites stored, the sidebar is
		// expected to show it followed by the Edit tile.
		values.put("container", -101);
		values.put("itemType", 0);
		app.getContentResolver().insert(LauncherProvider.uri(LauncherProvider.TABLE_FAVORITES), values);
		Launcher launcher = start();
		swipeOpen(launcher);
		FavoriteAppContainerView favorites = sidebar(launcher).favoriteContainer;
		Ui.await(() -> labels(favorites.favoriteAdapter).equals(Arrays.asList("Mail", "Edit")));

		favorites.favoriteAdapter.performItemClick(null, 0, 0);
		assertEquals(mail, shadowOf(launcher).getNextStartedActivity().getComponent());
		// Position 1 is the Edit tile, which starts the picker for a result with request code 51.
		favorites.favoriteAdapter.performItemClick(null, 1, 1);
		ShadowActivity.IntentForResult picker = shadowOf(launcher).getNextStartedActivityForResult();
		assertEquals(51, picker.requestCode);
		assertEquals(AppPickerActivity.class.getName(), picker.intent.getComponent().getClassName());
		String chosen = "";
		for (String name : new String[] { "A", "B", "C", "D", "E" }) {
			chosen += Apps.install("com.test." + name, name, 0, -1).flattenToString() + ";";
		}
		// Five apps in the picker's ";"-terminated format come back as the result and replace the
		// hotseat fallback.
		shadowOf(launcher).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("intent_key_apps", chosen));
		Ui.await(() -> labels(favorites.favoriteAdapter).equals(Arrays.asList("A", "B", "C", "D", "E", "Edit")));
		// Five favourites plus Edit is expected to switch the container to its large height.
		assertEquals(launcher.getResources().getDimensionPixelSize(R.dimen.favorite_app_container_height_large),
				favorites.findViewById(R.id.viewpager_favorite_container).getLayoutParams().height);
	}

	@Test
	public void withoutStoredFavoritesTheFourNewestRecentAppsAreTaken() {
		for (String name : new String[] { "a", "b", "c", "d", "e" }) {
			// Records are added from a to e in order, so e is the newest.
			RecentAppStore.getInstance(app).addRecord(Apps.install("com.test." + name, name.toUpperCase(), 0, -1));
		}
		Launcher launcher = start();
		swipeOpen(launcher);
		AppGridPage favorites = sidebar(launcher).favoriteContainer.favoriteAdapter;
		// Only the four newest are taken, newest first, with Edit at index 4.
		Ui.await(() -> labels(favorites).equals(Arrays.asList("E", "D", "C", "B", "Edit")));

		// The edit tile's row scrolls into the page, inside the sidebar's scrolling column.
		int[] grid = new int[2];
		int[] menu = new int[2];
		favorites.getLocationInWindow(grid);
		launcher.getSlidingMenu().getLocationInWindow(menu);
		float x = grid[0] - menu[0] + favorites.getWidth() / 2f;
		// Starts 4 px above the grid's bottom edge, then drags up 100 px in 10 px steps.
		float y = grid[1] - menu[1] + favorites.getHeight() - 4;
		touch(launcher.getSlidingMenu(), MotionEvent.ACTION_DOWN, x, y);
		for (int dy = 10; dy <= 100; dy += 10) {
			touch(launcher.getSlidingMenu(), MotionEvent.ACTION_MOVE, x, y - dy);
		}
		touch(launcher.getSlidingMenu(), MotionEvent.ACTION_UP, x, y - 100);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		// The drag must scroll the grid so that the Edit tile at index 4 is the first visible
		// tile.
		assertEquals(4, favorites.getFirstVisiblePosition());
	}

	@Test
	public void recentAppsShowTheAppsLastOpenedAndOpenThem() {
		ComponentName mail = Apps.install("com.test.mail", "Mail", 0, -1);
		Launcher launcher = start();
		com.zenbevio.launchers7.util.AppOpener.openApp(launcher, mail);
		swipeOpen(launcher);
		RecentAppsAdapter recent = section(launcher, RecentAppsContainerView.class).recentAdapter;
		assertEquals(Arrays.asList("Mail"), labels(recent));
		// Discards the activity opened by openApp, so the next read is the one started by the
		// recent item's click.
		shadowOf(launcher).getNextStartedActivity();
		recent.performItemClick(null, 0, 0);
		assertEquals(mail, shadowOf(launcher).getNextStartedActivity().getComponent());
	}

	@Test
	public void toolsFollowWifiAndShuffleOpensTheBoostDialog() {
		Launcher launcher = start();
		((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
		swipeOpen(launcher);
		KKtoolsAdapter tools = section(launcher, KKtoolsContainerView.class).toolsAdapter;
		assertEquals(Arrays.asList("Wi-Fi on", "Shuffle"), labels(tools));
		// Position 1 is Shuffle, and the dialog it opens must carry is_shuffle true.
		tools.performItemClick(null, 1, 1);
		assertTrue(nextStarted(launcher, ClearAdDialogActivity.class).getBooleanExtra("is_shuffle", false));
	}

	@Test
	public void theActionViewSwitchesAndFollowsTheShortcutPages() {
		Launcher launcher = start();
		ShortcutContainerView shortcuts = section(launcher, ShortcutContainerView.class);
		TextView action = (TextView) shortcuts.findViewById(R.id.shortcut_page_action);
		// Clicking the action moves the pager to page 1 and relabels it Apps. Moving the pager
		// back must relabel it Settings, so the label follows the page and not only the click.
		action.performClick();
		assertEquals(1, shortcuts.pager.getCurrentItem());
		assertEquals("Apps", action.getText().toString());
		shortcuts.pager.setCurrentItem(0);
		assertEquals("Settings", action.getText().toString());
	}

	@Test
	public void cleanupShowsMemoryAndOpensTheDialogWithTheFreedShare() {
		setMemory(4L << 30, 1L << 30);
		Launcher launcher = start();
		swipeOpen(launcher);
		CleanupToolView cleanup = section(launcher, CleanupToolView.class);
		assertEquals("Free: 1.0 GB", ((TextView) cleanup.findViewById(R.id.cleanup_free_text)).getText().toString());
		// 75 is the used share: 3 GiB of 4 GiB.
		assertEquals(75, ((ProgressBar) cleanup.findViewById(R.id.cleanup_progressbar)).getProgress());
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo("com.test.game", 9, new String[] { "com.test.game" });
		// A single cached process is set as the running list before the cleanup button is pressed.
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(process));

		cleanup.findViewById(R.id.cleanup_tools_bt).performClick();
		// Free memory rises to 2 GiB after the click, so 1 GiB is expected to be reported as
		// freed.
		setMemory(4L << 30, 2L << 30);
		Intent dialog = null;
		// The dialog may start later, so the queue is checked repeatedly for up to 5 s of
		// wall-clock time. A null dialog after that fails on the next line.
		long deadline = System.currentTimeMillis() + 5000;
		while (dialog == null && System.currentTimeMillis() < deadline) {
			Ui.await(() -> true);
			dialog = nextStarted(launcher, ClearAdDialogActivity.class);
		}
		// 120 degrees is a third of a full circle, the same share as 1 GiB freed out of the 3 GiB
		// used before.
		assertEquals(120f, dialog.getFloatExtra("sweepAngle", 0), 0.01f);
		assertEquals("1.0 GB freed", dialog.getStringExtra("message"));
	}

	private static ClearAdDialogActivity dialog(Intent intent) {
		ClearAdDialogActivity activity = Robolectric.buildActivity(ClearAdDialogActivity.class, intent).setup().get();
		// Gives three seconds of main-looper time for the dialog's animation and cards.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return activity;
	}

	@Test
	public void theBoostDialogShowsItsRingMessageAndAtMostFiveAdCards() {
		start();
		ClearAdDialogActivity activity = dialog(new Intent().putExtra("sweepAngle", 90f).putExtra("message", "1.0 GB freed"));
		ClearAdCircle circle = (ClearAdCircle) activity.findViewById(R.id.ad_circle);
		// The ring's animator is expected to have ended on the requested angle.
		assertEquals(90f, (Float) circle.sweepAnimator.getAnimatedValue(), 0.01f);
		assertEquals("1.0 GB freed", ((TextView) activity.findViewById(R.id.clear_ad_message)).getText().toString());
		LinearLayout cards = (LinearLayout) activity.findViewById(R.id.clear_ad_container);
		assertEquals(5, cards.getChildCount());
		assertTrue(cards.getChildAt(0) instanceof CardView);

		long now = SystemClock.uptimeMillis();
		// A touch, here at 1,1, is expected to start finishing the dialog.
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void thePremiumKeyHidesBoostAdsButNotShuffleAds() {
		// With the key installed, the boost dialog must show no cards while the shuffle dialog
		// still shows five.
		Apps.install("com.zenbevio.launchers7.prokey", "Key", 0, -1);
		start();
		ClearAdDialogActivity boost = dialog(new Intent().putExtra("is_shuffle", false));
		assertEquals(0, ((ViewGroup) boost.findViewById(R.id.clear_ad_container)).getChildCount());
		ClearAdDialogActivity shuffle = dialog(new Intent().putExtra("is_shuffle", true));
		assertEquals(5, ((ViewGroup) shuffle.findViewById(R.id.clear_ad_container)).getChildCount());
	}

	@Test
	public void theBannerShowsThePickAdOnTheFirstAndEveryThirdHide() {
		Launcher launcher = start();
		FacebookBannerContanierView banner = section(launcher, FacebookBannerContanierView.class);
		List<Integer> shown = new ArrayList<Integer>();
		// Four open-and-close cycles, recording the banner's child count after each.
		for (int i = 0; i < 4; i++) {
			swipeOpen(launcher);
			tapBeside(launcher);
			shown.add(banner.getChildCount());
		}
		// The banner is filled after cycles one and four, and empty after cycles two and three.
		assertEquals(Arrays.asList(1, 0, 0, 1), shown);
		assertFalse(((TextView) ((ViewGroup) banner.getChildAt(0)).getChildAt(0)).getText().toString().isEmpty());
	}
}
