/*
 * Favorites section of the sidebar. On construction it resolves a favorites string, turns it into
 * apps via AppOpener, and shows them in a one-page ViewPager, using a taller pager when there are
 * more than four. The string comes from settings or, when that is empty, is built from up to four
 * recent apps not marked hidden, falling back to workspace apps. onRefresh and loadFavorites start
 * a FavoriteLoadTask bound to this view, and onHide cancels the task last started.
 */
package com.zenbevio.slidingmenu;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.launchers7.AppInfo;
import com.zenbevio.launchers7.ItemInfo;
import com.zenbevio.launchers7.LauncherModel;
import com.zenbevio.launchers7.helper.FontUtils;
import com.zenbevio.launchers7.recent.RecentAppStore;
import com.zenbevio.launchers7.setting.SettingsStore.AppSettings;
import com.zenbevio.launchers7.util.AppOpener;

import java.util.ArrayList;
import java.util.List;

public class FavoriteAppContainerView extends BaseContainer {
	private Context context;
	private ViewPager pager;
	private ViewPagerAdapter pagerAdapter;
	private ArrayList pageViews;

	ArrayList favoriteApps;

	FavoriteAppsAdapter favoriteAdapter;
	String favoritePackages = "";
	/**
	 * The favorites string in effect when the view was built.
	 */
	String savedPackages;

	private FavoriteLoadTask loadTask;

	public FavoriteAppContainerView(Context context) {
		super(context);
		initView(context);
	}

	public FavoriteAppContainerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	@Override
	public final void onRefresh() {
		super.onRefresh();

		loadFavorites();
	}

	public final void loadFavorites() {

		// A new task is created on each call, and the field keeps only the latest, so onHide
		// cancels just that one.
		loadTask = new FavoriteLoadTask(this);
		loadTask.execute();
	}

	@Override
	public final void onHide() {
		super.onHide();
		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}
	}

	/**
	 * create a default favorite list
	 */
	final void resolveFavorites() {
		// A non-empty stored string is used as is. The default built below uses the same form,
		// with each entry followed by ';'.
		favoritePackages = AppSettings.getFavoritePackages(context);

		if (favoritePackages == null || favoritePackages.isEmpty()) {
			RecentAppStore appStore = RecentAppStore.getInstance(context);
			List recentPackages = appStore.getRecords();
			String hiddenPackagesString = AppSettings
					.getHiddenPackages(context);

			int maxNum = 4;
			int total = 0;
			StringBuffer buffer = new StringBuffer();
			// Recent records are walked from the end of the list backwards, stopping after four
			// accepted entries.
			for (int i = recentPackages.size() - 1; i >= 0 && total != maxNum; i--) {
				String name = (String) recentPackages.get(i);
				if (name.isEmpty()) {
					continue;
				}
				// Each record is a flattened ComponentName whose package is matched against the
				// hidden string with a trailing ';'. For example, "com.a/.Main" is skipped when
				// the hidden string contains "com.a;".
				ComponentName compName = ComponentName
						.unflattenFromString(name);
				if (hiddenPackagesString.contains(compName.getPackageName()
						+ ";")) {
					continue;
				}

				buffer.append((String) recentPackages.get(i)).append(";");
				total++;

			}
			if (total == 0) {
				// Used only when no recent entry qualified. Workspace apps whose container equals
				// -101 are taken in list order, up to four, skipping any without a component.
				for (int i = 0; i < LauncherModel.workspaceItems.size() && total != maxNum; i++) {
					ItemInfo info = LauncherModel.workspaceItems.get(i);
					if (info instanceof AppInfo) {
						if (((AppInfo) info).container != -101L) {
							continue;
						}
						ComponentName compName = ((AppInfo) info).intent
								.getComponent();
						if (compName != null) {
							buffer.append(compName.flattenToString())
									.append(";");
							total++;
						}
					}
				}
			}
			// If neither source gave an entry, favoritePackages keeps the value read from
			// settings, which is null or empty.
			if (total != 0) {
				favoritePackages = buffer.toString();
			}
		}
	}

	private void initView(Context context) {
		this.context = context;
		LayoutInflater infv = (LayoutInflater) this.context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		infv.inflate(R.layout.kk_favorite_container, this);

		TextView titleView = (TextView) findViewById(R.id.textView_title_favorite_container);
		titleView.setText(R.string.drawer_favorite_apps_label);
		pager = (ViewPager) findViewById(R.id.viewpager_favorite_container);
		Typeface typeface = FontUtils.getTypeface(context);

		if (typeface != null) {
			int style = FontUtils.getTypefaceStyle(context);
			titleView.setTypeface(typeface, style);
		}

		if (pageViews == null) {
			pageViews = new ArrayList();
		}

		pageViews.clear();

		resolveFavorites();
		savedPackages = this.favoritePackages;
		favoriteApps = AppOpener
				.resolveApps(this.context, this.favoritePackages);

		pageViews = new ArrayList();

		// More than four apps selects the large pager height; exactly four uses the normal one.
		setPagerHeight(favoriteApps.size() > 4);
		this.favoriteAdapter = new FavoriteAppsAdapter(context, favoriteApps,
				favoritePackages);
		pageViews.add(this.favoriteAdapter);

		pagerAdapter = new ViewPagerAdapter(pageViews);
		pager.setAdapter(pagerAdapter);
	}

	void setPagerHeight(boolean large) {
		ViewGroup.LayoutParams lp = pager.getLayoutParams();
		// The cast requires the pager's parent to be a LinearLayout.
		LinearLayout.LayoutParams l = (LinearLayout.LayoutParams) lp;
		if (large) {
			l.height = getResources().getDimensionPixelOffset(
					R.dimen.favorite_app_container_height_large);
		} else {
			l.height = getResources().getDimensionPixelOffset(
					R.dimen.favorite_app_container_height);
		}
		pager.setLayoutParams(l);
	}
}
