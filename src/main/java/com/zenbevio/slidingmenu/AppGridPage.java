/*
 * Shows resolved activities as icon tiles in a four-column grid. The adapter counts the apps
 * first, then a number of extra tiles set by subclasses. Positions at or past apps.size() go to
 * the getExtraTile and onExtraTileClick hooks, renumbered from zero. Those hooks do nothing here.
 */
package com.zenbevio.slidingmenu;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.zenbevio.launchers7.util.AppOpener;

import java.util.ArrayList;

/**
 * A sidebar page of app icons, four a row; tapping one opens the app. Subclasses may add tiles
 * after the apps.
 */
class AppGridPage extends GridView {
	ArrayList apps = new ArrayList();
	/**
	 * The adapter reads the apps field on every call, so it sees a list replaced by setApps.
	 */
	private final BaseAdapter adapter = new BaseAdapter() {
		public int getCount() {
			// Subclasses override getExtraTiles, and this count is the grid's length.
			return apps.size() + getExtraTiles();
		}

		public Object getItem(int position) {
			// Extra tiles have no backing item.
			return position < apps.size() ? apps.get(position) : null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (position >= apps.size()) {
				// With 5 apps, position 6 becomes extra tile 1.
				return getExtraTile(position - apps.size());
			}
			ResolveInfo info = (ResolveInfo) apps.get(position);
			return tile(info.loadLabel(getContext().getPackageManager()), info.loadIcon(getContext().getPackageManager()));
		}
	};

	AppGridPage(Context context, ArrayList apps) {
		super(context);
		this.apps = apps;
		setNumColumns(4);
		// Rows beyond the page's height scroll inside the sidebar's ScrollView.
		setNestedScrollingEnabled(true);
		setAdapter(adapter);
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The same split as getView: app positions open the activity and record it as
				// recent, and later positions go to the hook.
				if (position < AppGridPage.this.apps.size()) {
					ResolveInfo info = (ResolveInfo) AppGridPage.this.apps.get(position);
					AppOpener.openApp(getContext(), new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
				} else {
					onExtraTileClick(position - AppGridPage.this.apps.size());
				}
			}
		});
	}

	final TextView tile(CharSequence label, Drawable icon) {
		int size = getResources().getDimensionPixelSize(R.dimen.sidebar_icon_size);
		// setCompoundDrawables draws the icon at its bounds, so every icon is sized to the sidebar
		// icon dimension first.
		icon.setBounds(0, 0, size, size);
		TextView view = new TextView(getContext());
		view.setCompoundDrawables(null, icon, null, null);
		view.setText(label);
		view.setSingleLine(true);
		view.setGravity(Gravity.CENTER_HORIZONTAL);
		view.setTextColor(getResources().getColor(R.color.sidebar_text, null));
		return view;
	}

	void setApps(ArrayList apps) {
		this.apps = apps;
		// The grid rebuilds its tiles from the new list and the current extra-tile count.
		adapter.notifyDataSetChanged();
	}

	/**
	 * Hooks for subclasses that add tiles after the apps.
	 */
	int getExtraTiles() {
		return 0;
	}

	View getExtraTile(int index) {
		return null;
	}

	void onExtraTileClick(int index) {
	}
}
