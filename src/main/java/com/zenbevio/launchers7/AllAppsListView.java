/*
 * Shows the all-apps drawer as a single-column ListView that replaces every child the base page
 * layout created. loadAppList tears down the previous adapter views, builds an AppIconAdapter from
 * the shared app list and the model's folders, and groups the entries either by install age or by
 * first letter, depending on the stored sort mode. It then turns on a hardware layer or child
 * drawing caches. clearAdapterViews turns these off again on the next reload, so the two methods
 * must stay paired.
 */
package com.zenbevio.launchers7;

import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ListView;

import com.zenbevio.launchers7.setting.SettingsStore;
import com.zenbevio.launchers7.util.AppOpener;
import com.zenbevio.launchers7.util.SortKeyConverter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public final class AllAppsListView extends AppsPageLayout {
	
	private Launcher launcher;
	
	private DeviceProfile deviceProfile;
	private ListView listView;

	public AllAppsListView(Launcher launcher1, AppsCustomizePagedView apcpv) {
		super(launcher1, apcpv);
		
		launcher = launcher1;
		
		// Drops the views the superclass added so the ListView below is the only child of this
		// page.
		removeAllViews();
		
		deviceProfile = AppStateHolder.getInstance().getGrid().getDeviceProfile();
		listView = new ListView(launcher);
		listView.setDivider(null);
		
		addView(listView);
		
	}
	
	@Override
    public final void setSizeHint(int i, int j)
    {
		// The first size is passed for both dimensions, so the hint is always square and j is not
		// used.
		super.setSizeHint(i, i);
    }
	
	@Override
	public final void clearAdapterViews()
    {
        // Undoes the layer or cache that loadAppList enabled, using the same hardware-accelerated
        // test, before the list children are removed.
        if(listView.isHardwareAccelerated())
        {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                listView.setLayerType(LAYER_TYPE_NONE, null);
        } else
        {
            setChildrenDrawnWithCacheEnabled(false);
        }
        listView.removeAllViewsInLayout();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            setLayerType(LAYER_TYPE_NONE, null);
    }
	
	@Override
    public final int getColumnCount()
    {
        return 1;
    }
	
	@Override
    public final void onPause()
    {
    }
	
	@Override
	public final void loadAppList() {
		
		if (listView != null) {
			// Clears the old rows first so the layer and drawing caches enabled by the previous
			// load are released before the new adapter is built.
			clearAdapterViews();
			
			System.gc();
			
			ArrayList listAppInfo = appsView.apps;
			ArrayList listFolderInfo = new ArrayList();
			for (FolderInfo f : (Collection<FolderInfo>) LauncherModel.folders.values()) {
				listFolderInfo.add(f);
			}
			// Folders are sorted once here and passed to both grouping methods, which add them as
			// their own section ahead of the apps.
			Collections.sort(listFolderInfo, new FolderComparator(this));
			
			AppIconAdapter appIconAdapter = new AppIconAdapter(launcher, listView);
			
			// Mode 1 lists install-age groups newest first and mode 2 oldest first; any other
			// stored value groups apps alphabetically.
			switch (SettingsStore.AppSettings.getAppSortMode(launcher)) {
			case 1:
				addSectionedItems(appIconAdapter, listAppInfo, listFolderInfo, 1);
				break;
				
			case 2:
				addSectionedItems(appIconAdapter, listAppInfo, listFolderInfo, 2);
				break;
				
			default:
				addAlphabetSections(appIconAdapter, listAppInfo, listFolderInfo);
				break;
			}
			
			appIconAdapter.setOptions(getItemWidth(), getItemHeight(), deviceProfile);
			listView.setAdapter(appIconAdapter);
			
			if (listView.isHardwareAccelerated())
				listView.setLayerType(LAYER_TYPE_HARDWARE, null);
			else {
				setChildrenDrawnWithCacheEnabled(true);
				setChildrenDrawingCacheEnabled(true);
			}
		}
		
	}
	
	/**
	 * Groups apps into today, week, 30-day and earlier buckets by firstInstallTime, after a
	 * folders section that is added as a copy only when folders exist. Empty buckets add no
	 * section. An order of 2 emits the buckets oldest first, and any other value newest first.
	 */
	private void addSectionedItems(AppIconAdapter appIconAdapter, ArrayList listAppInfo, ArrayList listFolderInfo, int order) {
		Resources resources = launcher.getResources();
		
		if (listFolderInfo.size() > 0)
			appIconAdapter.addSection(resources.getString(R.string.all_apps_folders), new ArrayList(listFolderInfo));
		
		ArrayList<ShortcutWrapper> todayList = new ArrayList<ShortcutWrapper>();
		ArrayList<ShortcutWrapper> weekList = new ArrayList<ShortcutWrapper>();
		ArrayList<ShortcutWrapper> monthList = new ArrayList<ShortcutWrapper>();
		ArrayList<ShortcutWrapper> earlierList = new ArrayList<ShortcutWrapper>();
		
		for (Iterator iterator = listAppInfo.iterator(); iterator.hasNext(); ) {
			ShortcutWrapper shortcutWrapper = (ShortcutWrapper) iterator.next();
			
			if (shortcutWrapper == null)
				continue;
			
			long installTime = shortcutWrapper.firstInstallTime;
			// The current time is read again for each app, so an app near a boundary is judged
			// against the moment its turn in the loop comes.
			long currentTime = System.currentTimeMillis();
			
			// An app installed 3 days ago lands in the week list. A future install time gives a
			// negative difference and lands in today.
			if (currentTime - installTime <= DateUtils.DAY_IN_MILLIS) {
				todayList.add(shortcutWrapper);
				continue;
			}
			if (currentTime - installTime <= DateUtils.WEEK_IN_MILLIS) {
				weekList.add(shortcutWrapper);
				continue;
			}
			// 30 days
			if (currentTime - installTime <= 2592000000L) {
				monthList.add(shortcutWrapper);
				continue;
			}
			
			// Anything older than 30 days lands here; for example, an app installed 45 days ago.
			earlierList.add(shortcutWrapper);
		}
		
		if (order == 2) {
			if (earlierList.size() > 0)
				appIconAdapter.addSection(resources.getString(R.string.all_apps_earlier), earlierList);
			if (monthList.size() > 0)
				appIconAdapter.addSection(resources.getString(R.string.all_apps_month), monthList);
			if (weekList.size() > 0)
				appIconAdapter.addSection(resources.getString(R.string.all_apps_week), weekList);
			if (todayList.size() > 0)
				appIconAdapter.addSection(resources.getString(R.string.all_apps_today), todayList);
		} else {
			if (todayList.size() > 0)
				appIconAdapter.addSection(resources.getString(R.string.all_apps_today), todayList);
			if (weekList.size() > 0)
				appIconAdapter.addSection(resources.getString(R.string.all_apps_week), weekList);
			if (monthList.size() > 0)
				appIconAdapter.addSection(resources.getString(R.string.all_apps_month), monthList);
			if (earlierList.size() > 0)
				appIconAdapter.addSection(resources.getString(R.string.all_apps_earlier), earlierList);
		}
	}
	
	/**
	 * Always adds a "#" section with the folders, even when there are none, then files each app
	 * under the upper-cased first character of its sort key. Apps whose title or sort key is empty
	 * are left out. For example, if toSortKey returned "maps", the key would be "m", upper-cased
	 * to "M"; a key that isNonAlphabetic reports as non-alphabetic is filed under "#" instead.
	 */
	private static void addAlphabetSections(AppIconAdapter appIconAdapter, ArrayList listAppInfo, ArrayList listFolderInfo) {
		appIconAdapter.addSection("#", new ArrayList(listFolderInfo));
		
		SortKeyConverter sortKeyConverter = SortKeyConverter.getInstance();
		
		for (Iterator iterator = listAppInfo.iterator(); iterator.hasNext();) {
			ShortcutWrapper shortcutWrapper = (ShortcutWrapper) iterator.next();
			
			if (shortcutWrapper == null) {
				continue;
			}
			
			CharSequence label = shortcutWrapper.title;
			
			if (!TextUtils.isEmpty(label)) {
				String labelSorted = sortKeyConverter.toSortKey(label.toString());
		
				if (!TextUtils.isEmpty(labelSorted)) {
					String key = labelSorted.substring(0, 1);
					if (AppOpener.isNonAlphabetic(key))
		                key = "#";
					appIconAdapter.addItem(key.toUpperCase(), shortcutWrapper);
				}
			}
		}
	}
	
	public final ListView getListView(){
		return listView;
	}
	
	@Override
	protected final void setChildrenDrawingCacheEnabled(boolean flag)
    {
        // Only children currently attached to the ListView are covered; rows created later by
        // scrolling are not touched by this call. When enabling, each child's cache is built
        // immediately.
        int i = listView.getChildCount();
        for(int k = 0; k < i; k++)
        {
            View view = listView.getChildAt(k);
            view.setDrawingCacheEnabled(flag);
            if(flag)
                view.buildDrawingCache(true);
        }

    }
	
	@Override
	public final void scrollToPosition(int i)
    {
        // setSelection scrolls the list so the row at adapter position i is shown.
        listView.setSelection(i);
    }
}
