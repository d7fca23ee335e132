/*
 * Hosts the home screen and also acts as the model's callbacks. onCreate builds the views,
 * registers itself through a weak reference and starts the loader, whose tasks then call the bind
 * methods on the UI thread to add screens, place items and fill the all-apps list. Each item view
 * carries its ItemInfo as its tag, and clicks, drops, updates and removals find the item through
 * that tag; hotseat children without such a tag are left alone. Moved items are written back
 * through LauncherModel's move methods. onResume rebuilds the activity when the view settings have
 * changed and places shortcuts that other apps queued.
 */
package com.zenbevio.launchers7;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.ad.AdAppRecommendActivity;
import com.zenbevio.ad.BatMobiAdService;
import com.zenbevio.launchers7.setting.SettingsStore;
import com.zenbevio.launchers7.util.AppOpener;
import com.zenbevio.launchers7.util.FileUtils;
import com.zenbevio.slidingmenu.BaseActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * The home screen: the desktop screens and the hotseat, bound by the model's loader, the
 * all-apps view, open folders and the sidebar. A long press picks a desktop item up to move it.
 */
public class Launcher extends BaseActivity implements LauncherCallbacks, View.OnClickListener, View.OnLongClickListener {
	private LauncherModel model;
	private DragLayer dragLayer;
	private ViewPager workspace;
	/**
	 * Screens in bind order; the pager shows them by index, and screenOf finds one by its id.
	 */
	private final ArrayList<CellLayout> screens = new ArrayList<CellLayout>();
	private LinearLayout hotseat;
	private View loadingIndicator;
	private AppsCustomizePagedView appsView;
	private Folder openFolder;
	private WidgetSpans widgetSpans;
	private DeviceProfile profile;
	private boolean paused;
	/**
	 * The viewSettings snapshot taken when the views were built; onResume compares the current
	 * value against it.
	 */
	private String builtSettings;

	private final PagerAdapter screensAdapter = new PagerAdapter() {
		public int getCount() {
			return screens.size();
		}

		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(screens.get(position));
			return screens.get(position);
		}

		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		// Gives POSITION_NONE for a screen no longer in the list, so the pager drops it after
		// notifyDataSetChanged, which clearPending relies on.
		public int getItemPosition(Object object) {
			return screens.contains(object) ? screens.indexOf(object) : POSITION_NONE;
		}
	};

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			// The game-folder action only refreshes the open folder; any other registered action
			// is an ad-icon update whose item id comes from the "_id" extra, or -1 when that extra
			// is absent.
			if ("com.zenbevio.launchers7.UPDATA_GAME_FOLDER_ACTION".equals(intent.getAction())) {
				if (openFolder != null) {
					openFolder.reload();
				}
			} else {
				applyAdIcon(intent.getIntExtra("_id", -1));
			}
		}
	};

	public Launcher() {
		super(R.string.app_name);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launcher);
		profile = AppStateHolder.getInstance().getGrid().getDeviceProfile();
		dragLayer = (DragLayer) findViewById(R.id.drag_layer);
		workspace = (ViewPager) findViewById(R.id.workspace);
		workspace.setAdapter(screensAdapter);
		hotseat = (LinearLayout) findViewById(R.id.hotseat);
		loadingIndicator = findViewById(R.id.loading);
		appsView = (AppsCustomizePagedView) findViewById(R.id.apps_view);
		findViewById(R.id.all_apps_button).setOnClickListener(this);
		widgetSpans = new WidgetSpans(this);
		IntentFilter filter = new IntentFilter("com.zenbevio.launchers7.UPDATA_GAME_FOLDER_ACTION");
		filter.addAction("com.zenbevio.launchers7.updata_ad_icon_action");
		registerReceiver(receiver, filter);
		builtSettings = viewSettings();
		model = LauncherModel.get(this);
		// Set before startLoader, because a CallbackHolder reads callbacksRef when it is
		// constructed.
		model.callbacksRef = new WeakReference<LauncherCallbacks>(this);
		model.startLoader();
		startService(new Intent(this, BatMobiAdService.class));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sort mode and sidebar settings are read only while the views are built, so a change to
		// them rebuilds the activity; the rest of onResume is skipped because recreate runs it
		// again.
		if (!viewSettings().equals(builtSettings)) {
			recreate();
			return;
		}
		paused = false;
		// takeInstallQueue also empties the queue, so each queued shortcut is handed over once.
		ArrayList<AppInfo> queued = InstallShortcutReceiver.takeInstallQueue(this);
		if (!queued.isEmpty()) {
			model.bindAddedApps(this, queued, this, new ArrayList());
		}
	}

	/** The settings read when the views are built: sort mode, sidebar on/off and its colour. */
	private String viewSettings() {
		return SettingsStore.AppSettings.getAppSortMode(this) + ";" + SettingsStore.AppSettings.isSidebarEnabled(this) + ";"
				+ SettingsStore.AppSettings.getSidebarBackgroundColor(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
		// Saved here so the next load can restore the shown screen.
		SettingsStore.AppSettings.setCurrentScreen(this, workspace.getCurrentItem());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, R.string.menu_settings, 0, R.string.menu_settings);
		menu.add(0, R.string.menu_recommend, 0, R.string.menu_recommend);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		startActivity(new Intent(this, item.getItemId() == R.string.menu_settings ? LauncherSetting.class
				: AdAppRecommendActivity.class));
		return true;
	}

	@Override
	public void onBackPressed() {
		// Back closes an open folder first, then hides the all-apps view; with neither showing it
		// does nothing, and the activity stays.
		if (openFolder != null) {
			closeFolder();
		} else if (appsView.getVisibility() == View.VISIBLE) {
			appsView.setVisibility(View.GONE);
		}
	}

	public DragLayer getDragLayer() {
		return dragLayer;
	}

	/** An icon with its title below it (desktop) or beside it (lists). */
	TextView createIcon(CharSequence title, Drawable icon, boolean above) {
		TextView view = new TextView(this);
		// A null icon falls back to the default app icon.
		Drawable drawable = icon != null ? icon : getDrawable(R.drawable.app_icon_default);
		// setCompoundDrawables draws with the drawable's current bounds, so the bounds have to be
		// set to the icon size first.
		drawable.setBounds(0, 0, profile.iconSizePx, profile.iconSizePx);
		// above puts the drawable in the top slot, and otherwise in the left slot.
		view.setCompoundDrawables(above ? null : drawable, above ? drawable : null, null, null);
		view.setCompoundDrawablePadding(profile.iconSizePx / 8);
		view.setText(title);
		view.setSingleLine(true);
		view.setGravity(above ? Gravity.CENTER_HORIZONTAL : Gravity.CENTER_VERTICAL);
		view.setTextColor(getResources().getColor(above ? R.color.desktop_text : R.color.list_text, null));
		return view;
	}

	private View createItemView(ItemInfo item) {
		View view;
		if (item instanceof FolderInfo) {
			view = createIcon(item.title, getDrawable(R.drawable.folder_icon), true);
		} else if (item instanceof CustomItemInfo) {
			// A custom type that WidgetSpans cannot build yields no view, and the item is not
			// placed.
			view = widgetSpans.createWidgetView(((CustomItemInfo) item).customType);
			if (view == null) {
				return null;
			}
		} else {
			view = createIcon(item.title, ((AppInfo) item).icon, true);
		}
		view.setTag(item);
		view.setOnClickListener(this);
		view.setOnLongClickListener(this);
		return view;
	}

	/** Shows the item in its place; an item of a folder shows when the folder opens. */
	private boolean addInScreen(ItemInfo item) {
		// An item inside a folder gets no view of its own; it appears only in the folder panel.
		if (LauncherModel.folders.containsKey(item.container)) {
			if (openFolder != null && openFolder.info.id == item.container) {
				openFolder.reload();
			}
			return true;
		}
		View view = createItemView(item);
		CellLayout screen = screenOf(item.screen);
		// A desktop item needs its screen to be bound already; a hotseat item does not use a
		// screen.
		if (view == null || (item.container != -101 && screen == null)) {
			return false;
		}
		if (item.container == -101) {
			// Keeps the hotseat ordered by cellX: the view goes before the first item whose cellX
			// is equal or larger, so cellX 2 added to [0, 1, 3] lands at index 2. The scan also
			// stops at the first child that has no item tag.
			int index = 0;
			while (index < hotseat.getChildCount() && hotseat.getChildAt(index).getTag() instanceof ItemInfo
					&& ((ItemInfo) hotseat.getChildAt(index).getTag()).cellX < item.cellX) {
				index++;
			}
			// Zero width with weight 1 makes the hotseat children share the width equally.
			hotseat.addView(view, index, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		} else {
			screen.addView(view);
		}
		// Only apps can carry an icon path; when its file is missing, an AdIconTask is started
		// with the path, title, id and the intent's icon_url and ad_id extras.
		String iconPath = item instanceof AppInfo ? ((AppInfo) item).getIconPath() : null;
		if (iconPath != null && !FileUtils.fileExists(iconPath)) {
			AdIconTask task = new AdIconTask(this);
			task.saveInfo = iconPath;
			task.intentStr = ((AppInfo) item).intent.toUri(0);
			task.execute(new String[] { iconPath, item.title.toString(), String.valueOf(item.id),
					((AppInfo) item).intent.getStringExtra("icon_url"), ((AppInfo) item).intent.getStringExtra("ad_id") });
		}
		return true;
	}

	private CellLayout screenOf(long screenId) {
		for (CellLayout screen : screens) {
			if (screen.screenId == screenId) {
				return screen;
			}
		}
		return null;
	}

	private void addScreen(long screenId) {
		screens.add(new CellLayout(this, screenId, profile));
		screensAdapter.notifyDataSetChanged();
	}

	/** The views of the desktop and hotseat items. */
	private ArrayList<View> itemViews() {
		ArrayList<View> views = new ArrayList<View>();
		// The screens plus the hotseat; other children of these groups are skipped by the tag
		// check.
		ArrayList<ViewGroup> parents = new ArrayList<ViewGroup>(screens);
		parents.add(hotseat);
		for (ViewGroup parent : parents) {
			for (int i = 0; i < parent.getChildCount(); i++) {
				if (parent.getChildAt(i).getTag() instanceof ItemInfo) {
					views.add(parent.getChildAt(i));
				}
			}
		}
		return views;
	}

	private void applyAdIcon(long id) {
		for (View view : itemViews()) {
			if (view.getTag() instanceof AppInfo && ((AppInfo) view.getTag()).id == id) {
				AppInfo item = (AppInfo) view.getTag();
				// The view is rebuilt from the refreshed item and inserted at the old view's index
				// with the same layout params before the old view is removed, so its position is
				// kept.
				item.refresh();
				((ViewGroup) view.getParent()).addView(createItemView(item), ((ViewGroup) view.getParent()).indexOfChild(view),
						view.getLayoutParams());
				((ViewGroup) view.getParent()).removeView(view);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.all_apps_button) {
			appsView.setVisibility(View.VISIBLE);
		} else if (v.getTag() instanceof FolderInfo) {
			openFolder((FolderInfo) v.getTag());
		} else if (v.getTag() instanceof AppInfo) {
			startShortcut((AppInfo) v.getTag());
		}
	}

	@Override
	public boolean onLongClick(View v) {
		dragLayer.startDrag(v);
		return true;
	}

	void startApp(ComponentName component) {
		AppOpener.openApp(this, component);
	}

	void startShortcut(AppInfo item) {
		// An app (itemType 0) that has a component opens through AppOpener; anything else starts
		// its intent as a new task, and a missing handler is ignored.
		if (item.itemType == 0 && item.getComponent() != null) {
			startApp(item.getComponent());
			return;
		}
		try {
			startActivity(new Intent(item.intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} catch (ActivityNotFoundException e) {
			// nothing handles this shortcut any more
		}
	}

	void openFolder(FolderInfo info) {
		// Only one folder can be open at a time.
		closeFolder();
		openFolder = new Folder(this, info);
		dragLayer.addView(openFolder, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}

	private void closeFolder() {
		if (openFolder != null) {
			dragLayer.removeView(openFolder);
			openFolder = null;
		}
	}

	/**
	 * Position of target relative to the DragLayer in pixels, taken from their two window
	 * positions; a target at (40, 300) with the layer at (0, 24) gives (40, 276).
	 */
	private int[] offset(View target) {
		int[] a = new int[2];
		int[] b = new int[2];
		target.getLocationInWindow(a);
		dragLayer.getLocationInWindow(b);
		return new int[] { a[0] - b[0], a[1] - b[1] };
	}

	/**
	 * Drops a picked-up item at a point of the DragLayer: on the hotseat (shortcuts only) at the
	 * place it points to, else on the free cell of the shown screen under it; on an occupied
	 * cell it stays where it was.
	 */
	void drop(View view, float x, float y) {
		ItemInfo item = (ItemInfo) view.getTag();
		int[] origin = offset(hotseat);
		// Only apps can go to the hotseat, and only when y falls within the hotseat's vertical
		// band in DragLayer coordinates.
		if (item instanceof AppInfo && y >= origin[1] && y < origin[1] + hotseat.getHeight()) {
			((ViewGroup) view.getParent()).removeView(view);
			// The view goes before the first item whose right edge is not left of the finger, so a
			// drop between two icons lands between them.
			int index = 0;
			while (index < hotseat.getChildCount() && hotseat.getChildAt(index).getTag() instanceof ItemInfo
					&& hotseat.getChildAt(index).getRight() < x - origin[0]) {
				index++;
			}
			hotseat.addView(view, index, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
			ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
			// All hotseat items are renumbered with cellX 0, 1, 2 and so on in view order, and
			// saved together, because an insertion shifts every item after it.
			for (int i = 0; i < hotseat.getChildCount(); i++) {
				if (hotseat.getChildAt(i).getTag() instanceof ItemInfo) {
					ItemInfo b = (ItemInfo) hotseat.getChildAt(i).getTag();
					b.container = -101;
					b.screen = -1;
					b.cellX = items.size();
					b.cellY = 0;
					items.add(b);
				}
			}
			LauncherModel.moveItemsInDatabase(this, items);
			return;
		}
		// Any other drop targets the screen currently shown, whichever screen the item came from.
		CellLayout screen = screens.get(workspace.getCurrentItem());
		origin = offset(screen);
		int[] cell = screen.cellAt(x - origin[0], y - origin[1]);
		// The item itself is left out of the occupancy check, so a move that overlaps only its own
		// old area is allowed; a span that would run past the grid or overlap another item leaves
		// the view where it was.
		if (screen.isFree(cell[0], cell[1], item.spanX, item.spanY, item)) {
			((ViewGroup) view.getParent()).removeView(view);
			item.container = -100;
			item.screen = screen.screenId;
			item.cellX = cell[0];
			item.cellY = cell[1];
			screen.addView(view);
			LauncherModel.moveItemInDatabase(this, item);
		}
	}

	public int getCurrentPage() {
		return workspace.getCurrentItem();
	}

	public boolean isLoadFinished() {
		// loader is null until a load has been started.
		return model.loader != null && model.loader.isFinished();
	}

	/** Clears what an earlier load bound. */
	public void clearPending() {
		closeFolder();
		// Clearing the list and then notifying lets getItemPosition report every old screen as
		// gone.
		screens.clear();
		screensAdapter.notifyDataSetChanged();
		// Goes backwards so removals do not shift the indices still to be visited; children
		// without an item tag are kept.
		for (int i = hotseat.getChildCount() - 1; i >= 0; i--) {
			if (hotseat.getChildAt(i).getTag() instanceof ItemInfo) {
				hotseat.removeViewAt(i);
			}
		}
		appsView.setApps(new ArrayList());
	}

	public void post(Runnable runnable) {
		runOnUiThread(runnable);
	}

	public void bindItems(ArrayList items) {
		for (Object item : items) {
			addInScreen((ItemInfo) item);
		}
	}

	/** New screens, the added items, the screen of the last one shown, and the added apps listed. */
	public void bindItemChanges(ArrayList newScreens, ArrayList addedItems, ArrayList addedOnLastScreen, ArrayList extraItems) {
		for (Object id : newScreens) {
			addScreen((Long) id);
		}
		bindItems(addedItems);
		bindItems(addedOnLastScreen);
		// Switches to the screen of the first item added on the last screen, if that screen is
		// bound.
		if (!addedOnLastScreen.isEmpty()) {
			CellLayout screen = screenOf(((ItemInfo) addedOnLastScreen.get(0)).screen);
			if (screen != null) {
				workspace.setCurrentItem(screens.indexOf(screen));
			}
		}
		if (extraItems != null) {
			appsView.addApps(extraItems);
		}
	}

	public void bindItemsRange(ArrayList items, int start, int end, boolean animate) {
		bindItems(new ArrayList(items.subList(start, end)));
	}

	/** The desktop screens: their ids by rank. */
	public void bindScreens(HashMap screens) {
		// TreeMap orders by key, so screens are added by rank: {2: 17, 0: 5, 1: 9} adds 5, 9 and
		// 17.
		for (Object id : new TreeMap(screens).values()) {
			addScreen((Long) id);
		}
	}

	public boolean tryAddItem(AppInfo item) {
		return addInScreen(item);
	}

	public void bindAppsAdded(ArrayList apps) {
		appsView.addApps(apps);
	}

	public void bindFolderInfo(CustomItemInfo folder) {
		addInScreen(folder);
	}

	/** The updated apps show their new titles and icons, in the list and on the desktop. */
	public void bindAppsUpdated(ArrayList apps) {
		// addApps first removes the entries with the same components, so each updated app replaces
		// its old entry.
		appsView.addApps(apps);
		HashSet<ComponentName> components = new HashSet<ComponentName>();
		for (Object app : apps) {
			components.add(((ShortcutWrapper) app).componentName);
		}
		for (View view : itemViews()) {
			// Only text icons are updated, and each gets the title of its refreshed item.
			if (view instanceof TextView && view.getTag() instanceof AppInfo
					&& components.contains(((AppInfo) view.getTag()).getComponent())) {
				AppInfo item = (AppInfo) view.getTag();
				item.refresh();
				((TextView) view).setText(item.title);
			}
		}
	}

	/**
	 * Removes the items of the removed packages (permanent) or of the removed apps' components,
	 * and the removed apps from the list.
	 */
	public void bindItemRemoval(ArrayList removedPackages, ArrayList removedApps, boolean permanent) {
		appsView.removeApps(removedApps);
		HashSet<ComponentName> components = new HashSet<ComponentName>();
		for (Object app : removedApps) {
			components.add(((ShortcutWrapper) app).componentName);
		}
		for (View view : itemViews()) {
			ComponentName component = view.getTag() instanceof AppInfo ? ((AppInfo) view.getTag()).getComponent() : null;
			// Permanent removal matches by package name, otherwise by exact component; items
			// without a component are kept.
			if (component != null && (permanent ? removedPackages.contains(component.getPackageName())
					: components.contains(component))) {
				((ViewGroup) view.getParent()).removeView(view);
			}
		}
		if (openFolder != null) {
			// The open folder rebuilds its entries from its contents.
			openFolder.reload();
		}
	}

	/** Removes the apps, and their desktop items, that the full list of apps no longer holds. */
	public void removeItems(ArrayList items) {
		// items is the full list of apps; any listed app, or any desktop item of itemType 0, whose
		// component is missing from it is removed, while shortcuts of itemType 1 stay.
		HashSet<ComponentName> installed = new HashSet<ComponentName>();
		for (Object app : items) {
			installed.add(((ShortcutWrapper) app).componentName);
		}
		ArrayList gone = new ArrayList();
		// The gone apps are collected first and removed afterwards, since removeApps iterates
		// appsView.apps itself.
		for (Iterator it = appsView.apps.iterator(); it.hasNext();) {
			ShortcutWrapper app = (ShortcutWrapper) it.next();
			if (!installed.contains(app.componentName)) {
				gone.add(app);
			}
		}
		appsView.removeApps(gone);
		for (View view : itemViews()) {
			if (view.getTag() instanceof AppInfo && ((AppInfo) view.getTag()).itemType == 0
					&& !installed.contains(((AppInfo) view.getTag()).getComponent())) {
				((ViewGroup) view.getParent()).removeView(view);
			}
		}
	}

	public void setLoadingIndicator(boolean visible) {
		loadingIndicator.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setCurrentScreen(int screen) {
		// An index past the bound screens is ignored; a saved screen 3 with only two screens bound
		// leaves the pager where it is.
		if (screen < screens.size()) {
			workspace.setCurrentItem(screen, false);
		}
	}

	public boolean isPaused() {
		return paused;
	}

	/** Loads again unless a load has finished. */
	public void resumeBinding() {
		// Loads again only when no loader exists yet or the current one has not finished.
		if (!isLoadFinished()) {
			model.startLoader();
		}
	}
}
