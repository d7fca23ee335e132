package com.zenbevio.launchers7;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.zenbevio.launchers7.util.FileUtils;

/**
 * A shortcut on the desktop, the hotseat or in a folder. An ad shortcut's icon is the file
 * named by the intent extra "icon_path", fetched from "icon_url" when it is missing.
 */
public class AppInfo extends ItemInfo {
	public Intent intent;
	public Intent.ShortcutIconResource iconResource;
	public Drawable icon;

	@Override
	public Intent getIntent() {
		return intent;
	}

	public ComponentName getComponent() {
		return intent == null ? null : intent.getComponent();
	}

	public String getIconPath() {
		return intent == null ? null : intent.getStringExtra("icon_path");
	}

	@Override
	public void refresh() {
		Context context = AppStateHolder.getContext();
		String iconPath = getIconPath();
		if (iconPath != null) {
			icon = FileUtils.fileExists(iconPath) ? new BitmapDrawable(context.getResources(), iconPath) : null;
		} else if (getComponent() != null) {
			icon = AppStateHolder.getInstance().getCacheStore().getIcon(getComponent());
		}
	}
}
