/*
 * Holds the launcher's in-memory items (the desktop and hotseat list, the folders and an id map,
 * all static and guarded by bgLock) and keeps them in step with the content provider's tables.
 * Package broadcasts and the ad-list refresh become tasks on one worker thread, so app changes,
 * queued writes and reloads run one after another in posting order, and results reach the UI
 * through runnables posted to the main looper. Adding and deleting write the provider at once on
 * the calling thread and then update the caches under bgLock, while updates and moves only queue
 * tasks on the worker. Free desktop cells are found by reading each screen's favorites and folder
 * rows into an occupancy grid.
 */
package com.zenbevio.launchers7;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;

import com.zenbevio.ad.BatMobiAdService;
import com.zenbevio.launchers7.setting.SettingsStore;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * The launcher's data: the desktop, hotseat and folder items, the folders, the all-apps list and
 * the UI callbacks. Package changes and database work run on its worker thread, binds on the UI
 * thread.
 */
public class LauncherModel extends BroadcastReceiver {
	/**
	 * Guards workspaceItems, folders and itemsIdMap; each access to them in this class takes it,
	 * except checkItemLocked, which reads itemsIdMap without taking it.
	 */
	static final Object bgLock = new Object();
	/** The desktop and hotseat items. */
	public static final ArrayList<ItemInfo> workspaceItems = new ArrayList<ItemInfo>();
	/**
	 * Folders by id; cache puts an item into a folder's contents only when the item's container is
	 * a key here.
	 */
	static final HashMap<Long, FolderInfo> folders = new HashMap<Long, FolderInfo>();
	/** Every item by id: desktop, hotseat and folder items and the folders. */
	static final HashMap<Long, ItemInfo> itemsIdMap = new HashMap<Long, ItemInfo>();
	/**
	 * Handler on the single launcher-loader thread, so tasks run one at a time in posting order;
	 * static and set by the constructor, so the static posters work only after a model exists.
	 */
	private static Handler worker;

	/**
	 * Weak, so the model does not keep the UI alive; prepareGameFolder skips binding when it is
	 * null or cleared.
	 */
	WeakReference<LauncherCallbacks> callbacksRef;
	final AllAppsList appList;
	final AppStateHolder appState;
	final Handler uiHandler = new Handler(Looper.getMainLooper());
	/**
	 * Replaced by each runLoader call.
	 */
	CallbackHolder loader;

	/**
	 * Needs AppStateHolder set up first for the icon cache, which LauncherApplication does before
	 * building the model.
	 */
	LauncherModel() {
		appState = AppStateHolder.getInstance();
		appList = new AllAppsList(appState.getCacheStore());
		HandlerThread thread = new HandlerThread("launcher-loader");
		thread.start();
		worker = new Handler(thread.getLooper());
	}

	/**
	 * Works only when the application context is a LauncherApplication; otherwise the cast throws.
	 */
	static LauncherModel get(Context context) {
		return ((LauncherApplication) context.getApplicationContext()).getModel();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// This broadcast carries no package data, so it only queues GameAdUpdater and stops.
		if (BatMobiAdService.ACTION_AD_LIST_REFRESHED.equals(action)) {
			worker.post(new GameAdUpdater(context));
			return;
		}
		// A removal that is part of a reinstall is dropped, and the ADDED broadcast that carries
		// EXTRA_REPLACING is treated as a change.
		boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
		if (Intent.ACTION_PACKAGE_REMOVED.equals(action) && replacing) {
			return;
		}
		// The op is 2 for CHANGED or any replacing broadcast, 1 for a fresh ADDED, and 3
		// otherwise, which is a real removal; for example ADDED with replacing true gives 2, not
		// 1.
		int op = Intent.ACTION_PACKAGE_CHANGED.equals(action) || replacing ? 2
				: Intent.ACTION_PACKAGE_ADDED.equals(action) ? 1 : 3;
		// The package name is the scheme-specific part of the package: URI, passed as a
		// one-element array.
		worker.post(new AppChangeTask(this, op, new String[] { intent.getData().getSchemeSpecificPart() }));
	}

	/** Loads and binds everything anew once the database work queued before has run. */
	public void startLoader() {
		// Posting instead of running keeps the load behind database tasks already on the worker.
		worker.post(new WakeLoaderTask(this));
	}

	/**
	 * Runs on the calling thread and replaces loader on each call.
	 */
	void runLoader() {
		loader = new CallbackHolder(this);
		loader.run();
	}

	void runOnMainThread(Runnable r) {
		uiHandler.post(r);
	}

	/**
	 * Uses the static worker, so a model must have been constructed first.
	 */
	static void runOnWorkerThread(Runnable r) {
		worker.post(r);
	}

	/** Every launchable app. */
	static ArrayList buildAppList(Context context) {
		// One ShortcutWrapper per activity that answers MAIN with the LAUNCHER category, so an app
		// with two launcher activities yields two entries.
		PackageManager pm = context.getPackageManager();
		IconCache cache = AppStateHolder.getInstance().getCacheStore();
		ArrayList<ShortcutWrapper> apps = new ArrayList<ShortcutWrapper>();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		for (ResolveInfo info : pm.queryIntentActivities(main, 0)) {
			apps.add(new ShortcutWrapper(pm, info, cache));
		}
		return apps;
	}

	/** The desktop screens' ids by rank. */
	static TreeMap loadScreens(Context context) {
		// Keyed by screenRank, so the values come out as screen ids in rank order; two rows with
		// the same rank keep only the one read last.
		TreeMap<Integer, Long> screens = new TreeMap<Integer, Long>();
		Cursor c = context.getContentResolver().query(LauncherProvider.uri(LauncherProvider.TABLE_SCREENS), null, null,
				null, null);
		while (c.moveToNext()) {
			screens.put(c.getInt(c.getColumnIndexOrThrow("screenRank")), c.getLong(c.getColumnIndexOrThrow("_id")));
		}
		c.close();
		return screens;
	}

	void saveScreens(Context context, ArrayList<Long> screens) {
		ContentResolver cr = context.getContentResolver();
		Uri uri = LauncherProvider.uri(LauncherProvider.TABLE_SCREENS);
		// Every screen row is deleted and reinserted, so ranks become list positions: ids [7, 3]
		// store 7 at rank 0 and 3 at rank 1.
		cr.delete(uri, null, null);
		for (int i = 0; i < screens.size(); i++) {
			ContentValues values = new ContentValues();
			values.put("_id", screens.get(i));
			values.put("screenRank", i);
			cr.insert(uri, values);
		}
	}

	/**
	 * Matches the exact title and the intent's toUri(0) form, the same form values() stores.
	 */
	static boolean shortcutExists(Context context, String title, Intent intent) {
		Cursor c = context.getContentResolver().query(LauncherProvider.uri(LauncherProvider.TABLE_FAVORITES),
				new String[] { "_id" }, "title=? AND intent=?", new String[] { title, intent.toUri(0) }, null);
		try {
			return c.moveToFirst();
		} finally {
			c.close();
		}
	}

	/**
	 * The first free cell of the desktop screens from startScreen on, as (screen id, {cellX,
	 * cellY}); null when they are full.
	 */
	static Pair findSpaceForItem(Context context, int startScreen, ArrayList<Long> screens) {
		// Grid size comes from the device profile, cast to int.
		DeviceProfile grid = AppStateHolder.getInstance().getGrid().getDeviceProfile();
		int columns = (int) grid.numColumns;
		int rows = (int) grid.numRows;
		// startScreen is an index into the screens list, not a screen id.
		for (int s = startScreen; s < screens.size(); s++) {
			boolean[][] occupied = new boolean[columns][rows];
			String[] args = { String.valueOf(screens.get(s)) };
			// Shortcuts and folders whose container is -100 on this screen both mark cells as
			// taken.
			for (String table : new String[] { LauncherProvider.TABLE_FAVORITES, LauncherProvider.TABLE_FOLDERS }) {
				Cursor c = context.getContentResolver().query(LauncherProvider.uri(table), null, "container=-100 AND screen=?",
						args, null);
				while (c.moveToNext()) {
					int x = c.getInt(c.getColumnIndexOrThrow("cellX"));
					int y = c.getInt(c.getColumnIndexOrThrow("cellY"));
					// The folders table has no spanX column, so getColumnIndex gives -1 and
					// folders count as 1x1; spans below 1 are raised to 1.
					int spanIndex = c.getColumnIndex("spanX");
					int spanX = spanIndex < 0 ? 1 : Math.max(1, c.getInt(spanIndex));
					int spanY = spanIndex < 0 ? 1 : Math.max(1, c.getInt(c.getColumnIndexOrThrow("spanY")));
					// Spans are cut at the grid's edge, so an item reaching past it cannot index
					// outside the array.
					for (int i = x; i < Math.min(columns, x + spanX); i++) {
						for (int j = y; j < Math.min(rows, y + spanY); j++) {
							occupied[i][j] = true;
						}
					}
				}
				c.close();
			}
			// Row by row, left to right: on a 4-column grid with all of row 0 taken and (0,1)
			// free, the result is {0, 1}.
			for (int y = 0; y < rows; y++) {
				for (int x = 0; x < columns; x++) {
					if (!occupied[x][y]) {
						return new Pair(screens.get(s), new int[] { x, y });
					}
				}
			}
		}
		// Reached when every screen from startScreen on is full, or when startScreen is not below
		// the list size.
		return null;
	}

	/**
	 * Folder rows get only place columns; other items also get spans, type, title and the intent
	 * as toUri(0), where a null title or intent is stored as null.
	 */
	private static ContentValues values(ItemInfo item) {
		ContentValues values = new ContentValues();
		values.put("container", item.container);
		values.put("screen", item.screen);
		values.put("cellX", item.cellX);
		values.put("cellY", item.cellY);
		if (!(item instanceof FolderInfo)) {
			values.put("spanX", item.spanX);
			values.put("spanY", item.spanY);
			values.put("itemType", item.itemType);
			values.put("title", item.title == null ? null : item.title.toString());
			values.put("intent", item.getIntent() == null ? null : item.getIntent().toUri(0));
		}
		return values;
	}

	/**
	 * Folders address their row in the folders table; every other item goes through
	 * FavoritesUri.forId.
	 */
	private static Uri uriOf(ItemInfo item) {
		return item instanceof FolderInfo
				? ContentUris.withAppendedId(LauncherProvider.uri(LauncherProvider.TABLE_FOLDERS), item.id) : FavoritesUri.forId(item.id);
	}

	/** Keeps the item where the model looks for it: among the desktop and hotseat items, or in its folder. */
	private static void cache(ItemInfo item) {
		// Removing from workspaceItems and every folder first means a moved item ends up in only
		// one list.
		itemsIdMap.put(item.id, item);
		workspaceItems.remove(item);
		for (FolderInfo folder : folders.values()) {
			folder.contents.remove(item);
		}
		// Containers -100 and -101 go to the desktop and hotseat list; any other container goes to
		// a loaded folder with that id, and an unknown one leaves the item only in itemsIdMap.
		if (item.container == -100 || item.container == -101) {
			workspaceItems.add(item);
		} else if (folders.containsKey(item.container)) {
			folders.get(item.container).contents.add((AppInfo) item);
		}
	}

	/**
	 * Sets the place and a fresh id, inserts on the calling thread, caches, and only then queues
	 * the unread broadcast.
	 */
	static void addItemToDatabase(Context context, AppInfo item, long container, long screen, int cellX, int cellY) {
		item.container = container;
		item.screen = screen;
		item.cellX = cellX;
		item.cellY = cellY;
		// The provider's counter is shared by shortcuts and folders, so a new item id never equals
		// one it already handed to a folder.
		item.id = AppStateHolder.getLauncherProvider().generateNewItemId();
		ContentValues values = values(item);
		values.put("_id", item.id);
		context.getContentResolver().insert(LauncherProvider.uri(LauncherProvider.TABLE_FAVORITES), values);
		synchronized (bgLock) {
			cache(item);
		}
		worker.post(new UnreadBroadcastTask(item, container, context));
	}

	static void updateItemInDatabase(Context context, AppInfo item) {
		// Captured on the calling thread, since a trace taken on the worker would show only the
		// task; both queued tasks get the same trace.
		StackTraceElement[] trace = new Throwable().getStackTrace();
		worker.post(new ItemUpdateLogTask(item.id, item, trace));
		// values() is taken now, so changes made to the item before the task runs are not in the
		// written row.
		worker.post(new ContentUpdateTask(item.id, values(item), context.getContentResolver(), FavoritesUri.forId(item.id), item, trace));
	}

	/** Saves an item's new place. */
	static void moveItemInDatabase(Context context, ItemInfo item) {
		StackTraceElement[] trace = new Throwable().getStackTrace();
		worker.post(new ItemUpdateLogTask(item.id, item, trace));
		worker.post(new ContentUpdateTask(item.id, values(item), context.getContentResolver(), uriOf(item), item, trace));
	}

	/** Saves the new places of several shortcuts in one batch. */
	static void moveItemsInDatabase(Context context, ArrayList<ItemInfo> items) {
		// One set of values per item, in the same order as items.
		ArrayList<ContentValues> values = new ArrayList<ContentValues>();
		for (ItemInfo item : items) {
			values.add(values(item));
		}
		worker.post(new BatchUpdateTask(items, values, new Throwable().getStackTrace(), context.getContentResolver()));
	}

	static void deleteItemFromDatabase(Context context, ItemInfo item) {
		// The row is deleted synchronously before the caches are changed.
		context.getContentResolver().delete(uriOf(item), null, null);
		synchronized (bgLock) {
			itemsIdMap.remove(item.id);
			workspaceItems.remove(item);
			for (FolderInfo folder : folders.values()) {
				folder.contents.remove(item);
			}
		}
	}

	static void updateItemCache(ItemInfo item, long id, StackTraceElement[] trace) {
		// Files the item again under bgLock by its current id and container.
		synchronized (bgLock) {
			cache(item);
		}
	}

	/** Logs, with the caller's trace, an item that is not the model's copy of that id. */
	static void checkItemLocked(long id, ItemInfo item, StackTraceElement[] trace) {
		// Only logs; the exception gets the given trace instead of its own, so the log points at
		// the code that queued the write.
		ItemInfo modelItem = itemsIdMap.get(id);
		if (modelItem != null && modelItem != item) {
			RuntimeException e = new RuntimeException("item " + id + " is not the model's copy");
			e.setStackTrace(trace);
			Log.e("LauncherModel", e.getMessage(), e);
		}
	}

	static boolean isShortcutItem(ItemInfo item) {
		// Provider rows with itemType 5, the widgets, never count as shortcuts here.
		return item instanceof AppInfo && (item.itemType == 0 || item.itemType == 1);
	}

	/** Creates the game folder on the first free desktop cell unless it exists. */
	static void prepareGameFolder(Context context) {
		// Nothing to do when the stored id already names a loaded folder.
		long id = SettingsStore.AppSettings.getGameFolderId(context);
		synchronized (bgLock) {
			if (folders.containsKey(id)) {
				return;
			}
		}
		// Searches every screen from rank 0; no folder is made when all are full.
		Pair space = findSpaceForItem(context, 0, new ArrayList<Long>(loadScreens(context).values()));
		if (space == null) {
			return;
		}
		final FolderInfo folder = new FolderInfo();
		folder.id = AppStateHolder.getLauncherProvider().generateNewItemId();
		folder.title = context.getString(R.string.game_folder);
		folder.container = -100;
		folder.screen = (Long) space.first;
		folder.cellX = ((int[]) space.second)[0];
		folder.cellY = ((int[]) space.second)[1];
		ContentValues values = values(folder);
		values.put("_id", folder.id);
		// values() leaves out titles for folders, so the title is added here.
		values.put("title", folder.title.toString());
		context.getContentResolver().insert(LauncherProvider.uri(LauncherProvider.TABLE_FOLDERS), values);
		// Storing the new id lets the next call find the folder in folders and stop.
		SettingsStore.AppSettings.setGameFolderId(context, folder.id);
		synchronized (bgLock) {
			// cache files the folder among the desktop items, since its container is -100, and in
			// itemsIdMap.
			folders.put(folder.id, folder);
			cache(folder);
		}
		LauncherModel model = get(context);
		final LauncherCallbacks callbacks = model.callbacksRef == null ? null : model.callbacksRef.get();
		if (callbacks != null) {
			model.runOnMainThread(new Runnable() {
				public void run() {
					callbacks.bindFolderInfo(folder);
				}
			});
		}
	}

	void bindAddedApps(Context context, ArrayList items, LauncherCallbacks callbacks, ArrayList extraItems) {
		// Posted to the worker, so it runs after writes already queued.
		worker.post(new BindItemsTask(this, context, items, extraItems, callbacks));
	}

	/**
	 * Scans every id-mapped item under bgLock and returns a new list; folders never match since
	 * only AppInfo items are compared.
	 */
	ArrayList<ItemInfo> getItemsForComponent(android.content.ComponentName component) {
		ArrayList<ItemInfo> result = new ArrayList<ItemInfo>();
		synchronized (bgLock) {
			for (ItemInfo item : itemsIdMap.values()) {
				if (item instanceof AppInfo && component.equals(((AppInfo) item).getComponent())) {
					result.add(item);
				}
			}
		}
		return result;
	}

	ArrayList<ItemInfo> getItemsForPackage(String pkg) {
		ArrayList<ItemInfo> result = new ArrayList<ItemInfo>();
		synchronized (bgLock) {
			for (ItemInfo item : itemsIdMap.values()) {
				// Items without a component are skipped.
				if (item instanceof AppInfo && ((AppInfo) item).getComponent() != null
						&& pkg.equals(((AppInfo) item).getComponent().getPackageName())) {
					result.add(item);
				}
			}
		}
		return result;
	}
}
