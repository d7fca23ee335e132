package com.zenbevio.launchers7;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/**
 * The all-apps view: the launchable apps by title, shown by its apps page.
 */
public class AppsCustomizePagedView extends FrameLayout {
	/**
	 * False: a new game goes to the game folder and other new apps only to this list. True: every
	 * new app is placed, the games in the game folder.
	 */
	public static boolean gameGroupingDisabled = true;
	ArrayList apps = new ArrayList();
	final AppsPageLayout page;

	public AppsCustomizePagedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		page = new AllAppsListView((Launcher) context, this);
		int size = AppStateHolder.getInstance().getGrid().getDeviceProfile().iconSizePx * 3 / 2;
		page.setSizeHint(size, size);
		addView(page);
	}

	void setApps(ArrayList list) {
		apps = new ArrayList();
		addApps(list);
	}

	void addApps(ArrayList list) {
		removeApps(list);
		apps.addAll(list);
		final Collator collator = Collator.getInstance();
		Collections.sort(apps, new Comparator() {
			public int compare(Object a, Object b) {
				return collator.compare(String.valueOf(((ShortcutWrapper) a).title), String.valueOf(((ShortcutWrapper) b).title));
			}
		});
		page.loadAppList();
	}

	/** Removes the apps of the same components as those listed. */
	void removeApps(ArrayList list) {
		for (Iterator it = apps.iterator(); it.hasNext();) {
			ShortcutWrapper app = (ShortcutWrapper) it.next();
			for (Object o : list) {
				if (app.componentName.equals(((ShortcutWrapper) o).componentName)) {
					it.remove();
					break;
				}
			}
		}
		page.loadAppList();
	}
}
