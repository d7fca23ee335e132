/*
 * Builds an open folder's panel: a title above a grid whose adapter reads the entries list. reload
 * refills entries from the folder's contents under LauncherModel.bgLock. When the folder's id
 * equals the stored game folder id, reload also appends each stored ad slot that has an id. An ad
 * slot shows its cached icon file if that file exists and a fallback drawable otherwise. Tapping
 * an ad slot does nothing, and tapping an app launches it through the launcher.
 */
package com.zenbevio.launchers7;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevio.ad.BatMobiAdService;
import com.zenbevio.launchers7.setting.SettingsStore;
import com.zenbevio.launchers7.util.FileUtils;

import java.util.ArrayList;

/**
 * An open folder: its title and a grid of its apps; the game folder also shows its stored ad
 * slots. Tapping an app opens it.
 */
public class Folder extends LinearLayout implements GridHost {
	/**
	 * loadGameAds reads slots 0 through 3.
	 */
	static final int GAME_AD_SLOTS = 4;
	final FolderInfo info;
	private final Launcher launcher;
	/**
	 * Apps come first, then ad slots; the adapter and the click listener tell them apart by type.
	 */
	private final ArrayList entries = new ArrayList();
	private final BaseAdapter adapter = new BaseAdapter() {
		public int getCount() {
			return entries.size();
		}

		public Object getItem(int position) {
			return entries.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			Object entry = entries.get(position);
			if (entry instanceof AppInfo) {
				return launcher.createIcon(((AppInfo) entry).title, ((AppInfo) entry).icon, true);
			}
			GameAdInfo ad = (GameAdInfo) entry;
			return launcher.createIcon(ad.title, FileUtils.fileExists(ad.iconPath)
					? new BitmapDrawable(getResources(), ad.iconPath) : launcher.getDrawable(R.drawable.ad_slot_icon), true);
		}
	};

	Folder(Launcher launcher, FolderInfo info) {
		super(launcher);
		this.launcher = launcher;
		this.info = info;
		setOrientation(VERTICAL);
		setBackgroundResource(R.color.folder_background);
		TextView title = new TextView(launcher);
		title.setText(info.title);
		title.setTextColor(getResources().getColor(R.color.folder_title, null));
		addView(title);
		ScreenGridView grid = new ScreenGridView(this, launcher);
		int size = AppStateHolder.getInstance().getGrid().getDeviceProfile().iconSizePx;
		// For a 48 px icon the first two values are 64 and 48.
		grid.applyGridLayout(size + size / 3, size, 4);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (entries.get(position) instanceof AppInfo) {
					Folder.this.launcher.startShortcut((AppInfo) entries.get(position));
				}
			}
		});
		addView(grid);
		reload();
	}

	/** Shows the folder's apps and, for the game folder, the ad slots stored now. */
	void reload() {
		entries.clear();
		// The loader thread also writes contents, so the copy is taken under the same lock.
		synchronized (LauncherModel.bgLock) {
			entries.addAll(info.contents);
		}
		if (info.id == SettingsStore.AppSettings.getGameFolderId(getContext())) {
			for (Object ad : loadGameAds(getContext())) {
				// Slots without a stored ad id are left out of the grid.
				if (((GameAdInfo) ad).adId.length() > 0) {
					entries.add(ad);
				}
			}
		}
		// Needed after each refill, or the grid keeps showing the old entries.
		adapter.notifyDataSetChanged();
	}

	/**
	 * The game folder's ad slots in slot order, an empty one where nothing is stored. A slot is
	 * stored as "adId;;pkg;;lowertitle;;clickUrl;;title;;millis".
	 */
	static ArrayList loadGameAds(Context context) {
		ArrayList ads = new ArrayList();
		for (int slot = 0; slot < GAME_AD_SLOTS; slot++) {
			GameAdInfo ad = new GameAdInfo();
			String stored = SettingsStore.AppSettings.getGameAd(context, slot);
			// A missing value becomes an empty array; any value that does not split into exactly
			// six fields, five for example, leaves the slot empty. Fields 1 to 3 are not read.
			String[] fields = stored == null ? new String[0] : stored.split(";;");
			if (fields.length == 6) {
				ad.adId = fields[0];
				ad.title = fields[4];
				ad.timestamp = fields[5];
				ad.iconPath = BatMobiAdService.getIconPath(ad.adId);
			}
			// Every slot gets an entry, so the list always has GAME_AD_SLOTS items and each index
			// equals its slot number.
			ads.add(ad);
		}
		return ads;
	}
}
