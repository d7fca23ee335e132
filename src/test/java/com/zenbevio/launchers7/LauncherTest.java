/*
 * Drives the Launcher activity under Robolectric against rows written straight into
 * LauncherProvider, then checks views, database rows, settings and started services. Each test
 * builds the launcher through start(), which waits for loading to finish. Data the first bind must
 * show is seeded before that call, and broadcasts, touch events or direct service calls follow it.
 * Helpers find views by the ItemInfo in their tag, read the all-apps list, and turn grid cells
 * into DragLayer coordinates for synthesised touches. Work queued on the model's worker thread is
 * observed through Ui.await conditions or settle().
 */
package com.zenbevio.launchers7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevio.ad.BatMobiAdService;
import com.zenbevio.ad.DailyStats;
import com.zenbevio.analytics.AdClickReporter;
import com.zenbevio.analytics.AnalyticsLogger;
import com.zenbevio.launchers7.newrecommend.NewInstallNotifyService;
import com.zenbevio.launchers7.recent.RecentAppStore;
import com.zenbevio.launchers7.setting.SettingsStore;
import com.zenbevio.launchers7.widget.BuiltInWidgetView;
import com.zenbevio.widget.ExtraWidgetView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;
import support.Apps;
import support.Singletons;
import support.Ui;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
	/**
	 * One day in milliseconds, used to back-date install times into the all-apps age sections.
	 */
	private static final long DAY = 86400000L;
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		StandInServer.start();
		Singletons.reset();
	}

	private static Launcher start() {
		// setup() runs create through resume, but the launcher may still be loading, so views are
		// only inspected after isLoadFinished holds.
		Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
		Ui.await(launcher::isLoadFinished);
		return launcher;
	}

	/**
	 * Takes alternating column names and values, and stores each value as its String.valueOf text,
	 * so numbers go in as strings. An odd count of arguments throws
	 * ArrayIndexOutOfBoundsException. The new row id is parsed from the last path segment of the
	 * URI the provider returns, so a URI ending in 100 gives 100.
	 */
	private long insert(String table, Object... columnsAndValues) {
		ContentValues values = new ContentValues();
		for (int i = 0; i < columnsAndValues.length; i += 2) {
			values.put((String) columnsAndValues[i], String.valueOf(columnsAndValues[i + 1]));
		}
		return Long.parseLong(app.getContentResolver().insert(LauncherProvider.uri(table), values).getLastPathSegment());
	}

	/**
	 * Writes a 1×1 favourite of item type 0 with its intent in toUri(0) form. As the tests read
	 * it, container -100 puts it on the desktop screen given by screen, and -101 puts it in the
	 * hotseat.
	 */
	private long insertShortcut(long id, String title, Intent intent, long container, long screen, int x, int y) {
		return insert(LauncherProvider.TABLE_FAVORITES, "_id", id, "title", title, "intent", intent.toUri(0), "container",
				container, "screen", screen, "cellX", x, "cellY", y, "spanX", 1, "spanY", 1, "itemType", 0);
	}

	/**
	 * The main/launcher intent that stored shortcuts carry, with the new-task and reset-if-needed
	 * flags.
	 */
	private static Intent launch(ComponentName component) {
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(component)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	}

	/**
	 * Queries one favourite by id and returns the cursor already moved to its row, or null when no
	 * such row exists. The removal and await checks rely on that null.
	 */
	private Cursor row(long id) {
		Cursor c = app.getContentResolver().query(FavoritesUri.forId(id), null, null, null, null);
		return c.moveToFirst() ? c : null;
	}

	/** The first view under root that matches, or null. */
	private static View find(View root, Predicate<View> match) {
		// Pre-order depth-first search: the root itself is tested first, then each child subtree
		// in index order, so the first match in that order wins.
		if (match.test(root)) {
			return root;
		}
		// For a view that is not a group, the instanceof check fails before getChildCount is
		// reached, so the loop does not run.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = find(((ViewGroup) root).getChildAt(i), match);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The view that shows the item of this id, or null. */
	private static View viewOf(View root, long id) {
		return find(root, v -> v.getTag() instanceof ItemInfo && ((ItemInfo) v.getTag()).id == id);
	}

	private static View viewOf(View root, String title) {
		// String.valueOf lets titles held as any CharSequence compare by their text.
		return find(root, v -> v.getTag() instanceof ItemInfo && title.equals(String.valueOf(((ItemInfo) v.getTag()).title)));
	}

	private static List<String> allAppsRows(Launcher launcher) {
		// Opens all apps before reading the list, so each call clicks the button again on the same
		// launcher.
		launcher.findViewById(R.id.all_apps_button).performClick();
		ListView list = ((AllAppsListView) ((AppsCustomizePagedView) launcher.findViewById(R.id.apps_view)).page).getListView();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object row = list.getAdapter().getItem(i);
			// Adapter entries are either items, read by title, or plain strings such as section
			// headers. Any other type would throw ClassCastException.
			rows.add(row instanceof ItemInfo ? String.valueOf(((ItemInfo) row).title) : (String) row);
		}
		return rows;
	}

	/** Lets the broadcasts arrive and the model's worker run what they queued. */
	private static void settle() throws InterruptedException {
		Ui.await(() -> true);
		CountDownLatch done = new CountDownLatch(1);
		// The worker is handed a countdown and this thread blocks on it, so the wait ends only
		// once the worker has reached this task.
		LauncherModel.runOnWorkerThread(done::countDown);
		done.await();
		Ui.await(() -> true);
	}

	private void touch(View target, int action, float x, float y) {
		// Down time and event time are both now and the meta state is 0. Each call sends one
		// event, so a gesture needs DOWN, MOVEs and UP in turn.
		long now = SystemClock.uptimeMillis();
		target.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** A point of the DragLayer at the centre of a cell of the screen. */
	private static float[] cellCentre(Launcher launcher, View screen, int cellX, int cellY, int columns, int rows) {
		// a and b receive the window positions of the screen and of the DragLayer, and their
		// difference shifts the cell centre into DragLayer coordinates. Example: cellX 3 of 4
		// columns on a width W gives W × 3.5 / 4 = 0.875W from the screen's left edge.
		int[] a = new int[2];
		int[] b = new int[2];
		screen.getLocationInWindow(a);
		launcher.getDragLayer().getLocationInWindow(b);
		return new float[] { a[0] - b[0] + screen.getWidth() * (cellX + 0.5f) / columns,
				a[1] - b[1] + screen.getHeight() * (cellY + 0.5f) / rows };
	}

	@Test
	public void startShowsTheStoredDesktopHotseatAndSavedScreen() throws Exception {
		ComponentName mail = Apps.install("com.test.mail", "Mail", 0, -1);
		insert(LauncherProvider.TABLE_SCREENS, "_id", 20, "screenRank", 1);
		insertShortcut(100, "Mail", launch(mail), -100, 20, 1, 1);
		insertShortcut(101, "Mail dock", launch(mail), -101, -1, 0, 0);
		SettingsStore.AppSettings.setCurrentScreen(app, 1);
		// Blocks the model's worker thread on a latch so loading cannot finish, which keeps the
		// loading view visible for the first assertion.
		CountDownLatch latch = new CountDownLatch(1);
		LauncherModel.runOnWorkerThread(() -> {
			try {
				latch.await();
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		});
		// Built without start(), because start() would wait for a load that the latch is holding
		// back.
		Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
		assertEquals(View.VISIBLE, launcher.findViewById(R.id.loading).getVisibility());
		latch.countDown();
		Ui.await(launcher::isLoadFinished);

		assertEquals(View.GONE, launcher.findViewById(R.id.loading).getVisibility());
		// Screen id 20 has screenRank 1 and the stored current screen is 1, so the pager is
		// expected to open on that page.
		assertEquals(1, ((ViewPager) launcher.findViewById(R.id.workspace)).getCurrentItem());
		View shortcut = viewOf(launcher.getDragLayer(), 100);
		assertEquals(20, ((CellLayout) shortcut.getParent()).screenId);
		assertEquals("Mail", ((TextView) shortcut).getText().toString());
		assertEquals(R.id.hotseat, ((View) viewOf(launcher.getDragLayer(), 101).getParent()).getId());
		// Item 3 is not inserted by this test, yet it is expected to show as Games. Other tests
		// likewise rely on items 1, 2 and 3 being present after start().
		assertEquals("Games", ((TextView) viewOf(launcher.getDragLayer(), 3)).getText().toString());
	}

	@Test
	public void desktopWidgetsShowThroughWidgetSpans() {
		Launcher launcher = start();
		View builtIn = viewOf(launcher.getDragLayer(), 1);
		View extra = viewOf(launcher.getDragLayer(), 2);
		assertTrue(builtIn instanceof BuiltInWidgetView);
		assertTrue(extra instanceof ExtraWidgetView && extra instanceof DraggableFrameLayout);
		// The extra widget is expected to span three of four columns. With a parent 1080 wide,
		// 1080 / 4 * 3 = 810, because the integer division happens first.
		assertEquals(((View) extra.getParent()).getWidth() / 4 * 3, extra.getWidth());
		assertEquals(builtIn.getHeight(), extra.getHeight());
	}

	@Test
	public void allAppsAreSectionedByInstallAgeOrFirstLetter() {
		// Install times of now, three days back and sixty days back fall in the Today, This week
		// and Earlier sections respectively.
		long now = System.currentTimeMillis();
		Apps.install("com.test.alpha", "Alpha", now, -1);
		Apps.install("com.test.beta", "beta", now - 3 * DAY, -1);
		Apps.install("com.test.gamma", "Gamma", now - 60 * DAY, -1);
		// Mode 1 lists the newest section first and mode 2 the oldest first. Mode 0 groups by
		// first letter, with the lower-case beta under B and Games under #. Each assertion builds
		// a fresh launcher so that it reads the new mode.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("app_sort_mode", "1").commit();
		assertEquals(Arrays.asList("Folders", "Games", "Today", "Alpha", "This week", "beta", "Earlier", "Gamma", "Launcher"),
				allAppsRows(start()));
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("app_sort_mode", "2").commit();
		assertEquals(Arrays.asList("Folders", "Games", "Earlier", "Gamma", "Launcher", "This week", "beta", "Today", "Alpha"),
				allAppsRows(start()));
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("app_sort_mode", "0").commit();
		assertEquals(Arrays.asList("#", "Games", "A", "Alpha", "B", "beta", "G", "Gamma", "L", "Launcher"),
				allAppsRows(start()));
	}

	@Test
	public void anInstalledAppIsListedPlacedNoticedAndReported() {
		Launcher launcher = start();
		String pkg = "com.example.solitaire";
		// The ad click is recorded before the package exists, and the last assertion expects the
		// later install of that package to log an analytics event.
		AdClickReporter.getInstance(app).reportClick(pkg, 0, 1);
		Apps.install(pkg, "Solitaire", System.currentTimeMillis(), -1);
		Apps.broadcast(Intent.ACTION_PACKAGE_ADDED, pkg);
		// The added broadcast has been handled once a view titled Solitaire is bound.
		Ui.await(() -> viewOf(launcher.getDragLayer(), "Solitaire") != null);

		ItemInfo item = (ItemInfo) viewOf(launcher.getDragLayer(), "Solitaire").getTag();
		// The new app is expected at desktop cell 0,0 in container -100, and its screen id must
		// match the CellLayout holding it.
		assertEquals(-100, item.container);
		assertEquals(0, item.cellX);
		assertEquals(0, item.cellY);
		assertEquals(item.screen, ((CellLayout) viewOf(launcher.getDragLayer(), "Solitaire").getParent()).screenId);
		assertNotNull(row(item.id));
		assertTrue(allAppsRows(launcher).contains("Solitaire"));
		// Started services are drained in order until the notice service appears. If none is
		// found, notice stays null and the following getStringExtra fails the test.
		Intent notice = shadowOf(app).getNextStartedService();
		while (notice != null && !NewInstallNotifyService.class.getName().equals(notice.getComponent().getClassName())) {
			notice = shadowOf(app).getNextStartedService();
		}
		assertEquals(pkg, notice.getStringExtra("extra_pkg"));
		assertEquals(1, DailyStats.getDailyInstall5mCount(app));
		assertTrue(AnalyticsLogger.getInstance(app).events.contains("supersonic_install " + pkg));
	}

	@Test
	public void aGameGoesToTheGameFolderAndThePremiumKeyStopsTheNotice() {
		Launcher launcher = start();
		// The key package is installed first, and the final loop checks that, with it present, no
		// notice service is started.
		Apps.install("com.zenbevio.launchers7.prokey", "Key", 0, -1);
		Apps.install("com.test.chess", "Chess", 0, ApplicationInfo.CATEGORY_GAME);
		Apps.broadcast(Intent.ACTION_PACKAGE_ADDED, "com.test.chess");
		// Folder 3 is the game folder, and an app of CATEGORY_GAME is expected to join it instead
		// of the desktop.
		Ui.await(() -> !LauncherModel.folders.get(3L).contents.isEmpty());

		assertEquals("Chess", LauncherModel.folders.get(3L).contents.get(0).title.toString());
		// The folder member's database row must name folder 3 as its container.
		assertEquals(3, row(LauncherModel.folders.get(3L).contents.get(0).id).getLong(
				row(LauncherModel.folders.get(3L).contents.get(0).id).getColumnIndexOrThrow("container")));
		assertNull(viewOf(launcher.getDragLayer(), "Chess"));
		for (Intent started : shadowOf(app).getAllStartedServices()) {
			assertFalse(NewInstallNotifyService.class.getName().equals(started.getComponent().getClassName()));
		}
	}

	@Test
	public void onlyTheFirstUcBrowserInstallStoresItsTime() throws Exception {
		start();
		Apps.install("com.uc.browser.en", "UC", 0, -1);
		Apps.broadcast(Intent.ACTION_PACKAGE_ADDED, "com.uc.browser.en");
		Ui.await(() -> SettingsStore.AppSettings.getUcInstallTime(app) > 0);
		long first = SettingsStore.AppSettings.getUcInstallTime(app);
		// Sleeping a few milliseconds makes any second stored time differ from the first, so
		// equality shows it was not overwritten.
		Thread.sleep(5);
		Apps.broadcast(Intent.ACTION_PACKAGE_ADDED, "com.uc.browser.en");
		// settle() is used instead of awaiting a change, because the expected outcome is that
		// nothing changes.
		settle();
		assertEquals(first, SettingsStore.AppSettings.getUcInstallTime(app));
	}

	@Test
	public void anUpdatedAppsShortcutsTakeTheNewTitle() {
		ComponentName news = Apps.install("com.test.news", "News", 0, -1);
		insertShortcut(100, "News", launch(news), -100, 1, 2, 2);
		Launcher launcher = start();
		// Changes the label the package manager reports for the activity, then broadcasts the
		// change. Shortcuts pointing at it must then be retitled both on screen and in the
		// database.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(news).nonLocalizedLabel = "Daily News";
		Apps.broadcast(Intent.ACTION_PACKAGE_CHANGED, "com.test.news");
		Ui.await(() -> "Daily News".equals(((TextView) viewOf(launcher.getDragLayer(), 100)).getText().toString()));
		Ui.await(() -> "Daily News".equals(row(100).getString(row(100).getColumnIndexOrThrow("title"))));
	}

	@Test
	public void aRemovedAppLeavesTheDatabaseDesktopListQueueAndRecents() {
		ComponentName news = Apps.install("com.test.news", "News", 0, -1);
		insertShortcut(100, "News", launch(news), -100, 1, 2, 2);
		RecentAppStore.getInstance(app).addRecord(news);
		// A pending install-shortcut request for the same app, so that the removal can also be
		// checked against the receiver's queue.
		Intent request = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		request.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch(news)).putExtra(Intent.EXTRA_SHORTCUT_NAME, "News 2");
		Launcher launcher = start();
		new InstallShortcutReceiver().onReceive(app, request);
		// The package leaves the package manager before the removal broadcast is sent.
		shadowOf(app.getPackageManager()).removePackage("com.test.news");
		Apps.broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.test.news");
		Ui.await(() -> viewOf(launcher.getDragLayer(), 100) == null && row(100) == null);

		assertFalse(allAppsRows(launcher).contains("News"));
		assertTrue(InstallShortcutReceiver.takeInstallQueue(app).isEmpty());
		assertTrue(RecentAppStore.getInstance(app).getRecords().isEmpty());
	}

	@Test
	public void aLongPressedWidgetIsDroppedOnAFreeCellAndSaved() {
		Launcher launcher = start();
		View widget = viewOf(launcher.getDragLayer(), 1);
		View screen = (View) widget.getParent();
		// Cells are taken on a 4 by 5 grid, so the target 3,4 is its bottom-right cell.
		float[] from = cellCentre(launcher, screen, 0, 0, 4, 5);
		float[] to = cellCentre(launcher, screen, 3, 4, 4, 5);
		touch(launcher.getSlidingMenu(), MotionEvent.ACTION_DOWN, from[0], from[1]);
		// Idling the main looper 600 ms after the down event lets a long press register before any
		// move.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		// A move to the right from the left column, which the sidebar takes unless the drag has it
		touch(launcher.getSlidingMenu(), MotionEvent.ACTION_MOVE, from[0] + 100, from[1]);
		touch(launcher.getSlidingMenu(), MotionEvent.ACTION_MOVE, to[0], to[1]);
		touch(launcher.getSlidingMenu(), MotionEvent.ACTION_UP, to[0], to[1]);

		// The item's cell is updated at drop time, while the database write is awaited separately.
		ItemInfo item = (ItemInfo) widget.getTag();
		assertEquals(3, item.cellX);
		assertEquals(4, item.cellY);
		Ui.await(() -> row(1).getInt(row(1).getColumnIndexOrThrow("cellX")) == 3);
		assertEquals(4, row(1).getInt(row(1).getColumnIndexOrThrow("cellY")));
	}

	@Test
	public void aShortcutDroppedOnTheHotseatOrOnAnOccupiedCell() {
		ComponentName mail = Apps.install("com.test.mail", "Mail", 0, -1);
		insertShortcut(100, "Mail", launch(mail), -100, 1, 2, 2);
		Launcher launcher = start();
		View shortcut = viewOf(launcher.getDragLayer(), 100);
		View screen = (View) shortcut.getParent();
		ItemInfo item = (ItemInfo) shortcut.getTag();
		float[] from = cellCentre(launcher, screen, 2, 2, 4, 5);
		// Cell 0,1 is expected to be occupied, so dropping there must leave the shortcut at cellX
		// 2.
		float[] occupied = cellCentre(launcher, screen, 0, 1, 4, 5);
		launcher.getDragLayer().startDrag(shortcut);
		touch(launcher.getDragLayer(), MotionEvent.ACTION_UP, occupied[0], occupied[1]);
		assertEquals(2, item.cellX);

		// The hotseat is treated as one row of four cells, and its first cell is the target.
		float[] hotseat = cellCentre(launcher, launcher.findViewById(R.id.hotseat), 0, 0, 4, 1);
		// A fresh DOWN begins a new gesture after the earlier UP, before the second drag starts.
		touch(launcher.getDragLayer(), MotionEvent.ACTION_DOWN, from[0], from[1]);
		launcher.getDragLayer().startDrag(shortcut);
		touch(launcher.getDragLayer(), MotionEvent.ACTION_MOVE, hotseat[0], hotseat[1]);
		touch(launcher.getDragLayer(), MotionEvent.ACTION_UP, hotseat[0], hotseat[1]);
		assertEquals(R.id.hotseat, ((View) shortcut.getParent()).getId());
		Ui.await(() -> row(100).getLong(row(100).getColumnIndexOrThrow("container")) == -101);
	}

	@Test
	public void refreshedAdsFillTheGameFolderSlots() {
		Launcher launcher = start();
		// Opens the game folder so that ad titles bound into it can be found in the view tree.
		viewOf(launcher.getDragLayer(), 3).performClick();
		Robolectric.buildService(BatMobiAdService.class).create().startCommand(0, 1);
		Ui.await(() -> SettingsStore.AppSettings.getGameAd(app, 0) != null);
		// The stored slot is split on ";;". Field 0 names the icon file and field 4 is the text
		// expected on screen.
		String[] slot = SettingsStore.AppSettings.getGameAd(app, 0).split(";;");
		Ui.await(() -> new File(BatMobiAdService.getIconPath(slot[0])).isFile());
		Ui.await(() -> find(launcher.getDragLayer(), v -> v instanceof TextView && slot[4].equals(((TextView) v).getText().toString())) != null);
	}

	@Test
	public void anAdShortcutGetsItsMissingIcon() {
		String iconPath = BatMobiAdService.getIconPath("shortcut-ad");
		// Deleting the icon first means it must be fetched again from icon_url, and the last
		// assertion checks that the file was written back.
		new File(iconPath).delete();
		Intent ad = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("http://127.0.0.1/ads/click/com.test.ad"));
		ad.putExtra("icon_path", iconPath).putExtra("icon_url", "http://127.0.0.1/ads/icons/red.png").putExtra("ad_id",
				"shortcut-ad");
		insert(LauncherProvider.TABLE_FAVORITES, "_id", 100, "title", "Ad", "intent", ad.toUri(0), "container", -100,
				"screen", 1, "cellX", 2, "cellY", 3, "spanX", 1, "spanY", 1, "itemType", 1);
		Launcher launcher = start();
		Ui.await(() -> {
			TextView view = (TextView) viewOf(launcher.getDragLayer(), 100);
			// Index 1 of getCompoundDrawables is the top drawable, which must be the very icon
			// object held by the tag.
			return ((AppInfo) view.getTag()).icon instanceof BitmapDrawable && view.getCompoundDrawables()[1] == ((AppInfo) view.getTag()).icon;
		});
		assertTrue(new File(iconPath).isFile());
	}
}
