/*
 * Loads the desktop and the app list on a worker thread and hands each piece to the UI thread as a
 * separate posted task, in a fixed order: first the indicator task, then screens, hotseat, desktop
 * items in batches, folders and custom items, and the saved screen. After that, run waits on this
 * object until bound is true. Only then does it rebuild the model's app list and post it in two
 * parts. The shared static maps in LauncherModel are cleared and refilled under bgLock during the
 * read. Every task gets the callbacks captured at construction, and tryGetCallbacks checks them
 * against the model's current ones.
 */
package com.zenbevio.launchers7;

import android.content.Context;
import android.database.Cursor;

import com.zenbevio.launchers7.setting.SettingsStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * The loader: on the model's worker thread it reads the desktop from LauncherProvider and posts
 * the binds to the UI thread, waits until the UI has run them, then binds the all-apps list.
 * A bind runs only while its callbacks are still the model's current ones.
 */
final class CallbackHolder implements Runnable {
	/**
	 * Desktop items are posted in runs of this size, so the UI thread gets short tasks instead of
	 * one long bind; 14 items are posted as 6, 6 and 2.
	 */
	private static final int ITEMS_PER_BIND = 6;
	/**
	 * At most this many apps go into the first app bind, and the rest go into one later task; 35
	 * apps split as 20 and 15, and 8 apps split as 8 and 0.
	 */
	private static final int APPS_IN_FIRST_BIND = 20;
	private final LauncherModel model;
	private final LauncherCallbacks callbacks;
	private boolean bound;
	private int indicatorSteps;

	CallbackHolder(LauncherModel model) {
		this.model = model;
		// The weak reference may be absent or already cleared; either way callbacks is null and
		// run does nothing.
		callbacks = model.callbacksRef == null ? null : model.callbacksRef.get();
	}

	/**
	 * Returns the current callbacks only if they are the very object passed in; a newer launcher
	 * or a cleared reference gives null.
	 */
	LauncherCallbacks tryGetCallbacks(LauncherCallbacks callbacks) {
		LauncherCallbacks current = model.callbacksRef == null ? null : model.callbacksRef.get();
		return callbacks == current ? current : null;
	}

	/** Counts the loading indicator's changes; the second, hiding it, ends the load. */
	void loadStepDone() {
		indicatorSteps++;
	}

	boolean isFinished() {
		// Launcher.isLoadFinished reads this to decide whether resumeBinding starts another load.
		return indicatorSteps >= 2;
	}

	/** The UI has run the desktop binds. */
	void bindDone() {
		bound = true;
	}

	public void run() {
		// Nothing is loaded when no launcher was registered at the time this loader was built.
		if (callbacks == null) {
			return;
		}
		Context context = AppStateHolder.getContext();
		// Posted before any bind so it runs first; the matching task with false is posted last.
		model.runOnMainThread(new CallbackTask(this, callbacks, true, 0));
		// The database is read here on the worker thread, not on the UI thread.
		ArrayList<ItemInfo> items = loadWorkspace(context);
		model.runOnMainThread(new ModelInvokeRunnable(this, callbacks));
		// The screen map is copied into a new HashMap before it is posted.
		model.runOnMainThread(new BindMapTask(this, callbacks, new HashMap(LauncherModel.loadScreens(context))));

		// Hotseat (-101) items sort before desktop (-100) items; the desktop ones by screen and cell.
		Collections.sort(items, new ItemPositionComparator(this));
		ArrayList<ItemInfo> hotseat = new ArrayList<ItemInfo>();
		ArrayList<ItemInfo> desktop = new ArrayList<ItemInfo>();
		ArrayList<CustomItemInfo> containers = new ArrayList<CustomItemInfo>();
		// FolderInfo extends CustomItemInfo, so both folders and custom widgets go to containers
		// and are bound one per task after the shortcuts.
		for (ItemInfo item : items) {
			if (item instanceof CustomItemInfo) {
				containers.add((CustomItemInfo) item);
			} else {
				(item.container == -101 ? hotseat : desktop).add(item);
			}
		}
		// This second sort reorders only the desktop list, by grid position using the device
		// profile; the hotseat keeps the order of the first sort.
		Collections.sort(desktop, new GridPositionComparator(this, model.appState.getGrid().getDeviceProfile()));
		model.runOnMainThread(new BindShortcutsTask(this, callbacks, hotseat));
		for (int i = 0; i < desktop.size(); i += ITEMS_PER_BIND) {
			model.runOnMainThread(new BindRangeTask(this, callbacks, desktop, i, Math.min(ITEMS_PER_BIND, desktop.size() - i)));
		}
		for (CustomItemInfo container : containers) {
			model.runOnMainThread(new BindFolderTask(this, callbacks, container));
		}
		// Posted after every item task, so the screen it restores has already been added.
		model.runOnMainThread(new ModelIntInvokeRunnable(this, callbacks, SettingsStore.AppSettings.getCurrentScreen(context)));
		// The loop checks bound again after each wake-up, so a wake-up without a change keeps
		// waiting; an interrupt abandons the load before the app list is built.
		synchronized (this) {
			model.runOnMainThread(new NotifyLoaderTask(this));
			while (!bound) {
				try {
					wait();
				} catch (InterruptedException e) {
					return;
				}
			}
		}

		ArrayList apps = LauncherModel.buildAppList(context);
		// The model's app list is replaced wholesale, and only after the desktop has been bound.
		model.appList.data.clear();
		model.appList.data.addAll(apps);
		int first = Math.min(APPS_IN_FIRST_BIND, apps.size());
		// The subList views are copied into new lists, so the posted tasks hold lists of their
		// own.
		model.runOnMainThread(new BindAppsTask(this, callbacks, new ArrayList(apps.subList(0, first))));
		model.runOnMainThread(new PostBindTask(this, callbacks, new ArrayList(apps.subList(first, apps.size()))));
		model.runOnMainThread(new CallbackTask(this, callbacks, false, 0));
	}

	/** Reads the folders and items; folder items go into their folder's contents. */
	private ArrayList<ItemInfo> loadWorkspace(Context context) {
		ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
		ArrayList<AppInfo> shortcuts = new ArrayList<AppInfo>();
		ArrayList<AppInfo> folderItems = new ArrayList<AppInfo>();
		// The static maps are cleared and rebuilt under bgLock, which Folder.reload also takes
		// when it reads a folder's contents.
		synchronized (LauncherModel.bgLock) {
			LauncherModel.workspaceItems.clear();
			LauncherModel.folders.clear();
			LauncherModel.itemsIdMap.clear();
			// Folders are read first so that a favorites row whose container is a folder id can be
			// recognised below.
			Cursor c = context.getContentResolver().query(LauncherProvider.uri(LauncherProvider.TABLE_FOLDERS), null, null,
					null, null);
			while (c.moveToNext()) {
				FolderInfo folder = new FolderInfo();
				readPosition(c, folder);
				LauncherModel.folders.put(folder.id, folder);
			}
			c.close();
			c = context.getContentResolver().query(LauncherProvider.uri(LauncherProvider.TABLE_FAVORITES), null, null, null,
					null);
			while (c.moveToNext()) {
				ItemInfo item;
				int itemType = c.getInt(c.getColumnIndexOrThrow("itemType"));
				// Rows of itemType 5 become custom items with their customType; every other row is
				// treated as an app whose intent is parsed.
				if (itemType == 5) {
					item = new CustomItemInfo();
					((CustomItemInfo) item).customType = c.getInt(c.getColumnIndexOrThrow("customType"));
				} else {
					AppInfo info = new AppInfo();
					try {
						info.intent = android.content.Intent.parseUri(c.getString(c.getColumnIndexOrThrow("intent")), 0);
					} catch (Exception e) {
						// A row whose intent fails to parse is skipped: it gets no entry in items,
						// in itemsIdMap or in any folder.
						continue;
					}
					item = info;
				}
				item.itemType = itemType;
				item.spanX = c.getInt(c.getColumnIndexOrThrow("spanX"));
				item.spanY = c.getInt(c.getColumnIndexOrThrow("spanY"));
				readPosition(c, item);
				// Only apps go into the two lists handed to ItemRefreshTask; custom items are not
				// refreshed.
				if (item instanceof AppInfo) {
					(LauncherModel.folders.containsKey(item.container) ? folderItems : shortcuts).add((AppInfo) item);
				}
				items.add(item);
			}
			c.close();
			// Each item is indexed by id; an item whose container is a folder joins that folder's
			// contents, and any other item goes to the desktop list.
			for (ItemInfo item : items) {
				LauncherModel.itemsIdMap.put(item.id, item);
				if (LauncherModel.folders.containsKey(item.container)) {
					LauncherModel.folders.get(item.container).contents.add((AppInfo) item);
				} else {
					LauncherModel.workspaceItems.add(item);
				}
			}
			// Folder items are taken out of the returned list, so only top-level items and the
			// folders are bound; folder items reach the UI through their folder's contents.
			items.removeAll(folderItems);
			for (FolderInfo folder : LauncherModel.folders.values()) {
				LauncherModel.itemsIdMap.put(folder.id, folder);
				LauncherModel.workspaceItems.add(folder);
				items.add(folder);
			}
		}
		// Called directly after the lock is released, so the refresh runs synchronously on this
		// worker thread.
		new ItemRefreshTask(model, shortcuts, folderItems).run();
		return items;
	}

	/**
	 * Reads the columns that folder rows and favorites rows share; getColumnIndexOrThrow throws if
	 * a column is missing.
	 */
	private static void readPosition(Cursor c, ItemInfo item) {
		item.id = c.getLong(c.getColumnIndexOrThrow("_id"));
		item.title = c.getString(c.getColumnIndexOrThrow("title"));
		item.container = c.getLong(c.getColumnIndexOrThrow("container"));
		item.screen = c.getLong(c.getColumnIndexOrThrow("screen"));
		item.cellX = c.getInt(c.getColumnIndexOrThrow("cellX"));
		item.cellY = c.getInt(c.getColumnIndexOrThrow("cellY"));
	}
}
