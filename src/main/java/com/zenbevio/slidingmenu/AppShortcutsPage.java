package com.zenbevio.slidingmenu;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import java.util.ArrayList;

/**
 * The shortcuts page of the phone's own apps: dialer, camera, browser and messages, those that
 * are installed when the page is shown.
 */
class AppShortcutsPage extends AppGridPage {
	final ArrayList<Intent> shown = new ArrayList<Intent>();

	AppShortcutsPage(Context context) {
		super(context, new ArrayList());
	}

	Intent[] intents() {
		return new Intent[] { new Intent(Intent.ACTION_DIAL), new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA),
				new Intent(Intent.ACTION_VIEW, Uri.parse("http://")), new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")) };
	}

	/** The app that opens the intent by default; null for none, or when the user must choose. */
	final ResolveInfo resolve(Intent intent) {
		ResolveInfo info = getContext().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
		return info == null || "android".equals(info.activityInfo.packageName) ? null : info;
	}

	void onShow() {
		shown.clear();
		for (Intent intent : intents()) {
			if (resolve(intent) != null) {
				shown.add(intent);
			}
		}
		setApps(apps);
	}

	@Override
	int getExtraTiles() {
		// null while AppGridPage's constructor sets the adapter
		return shown == null ? 0 : shown.size();
	}

	@Override
	View getExtraTile(int index) {
		ResolveInfo info = resolve(shown.get(index));
		PackageManager pm = getContext().getPackageManager();
		return tile(info.loadLabel(pm), info.loadIcon(pm));
	}

	@Override
	void onExtraTileClick(int index) {
		try {
			getContext().startActivity(new Intent(shown.get(index)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} catch (ActivityNotFoundException e) {
			// gone since the page was shown
		}
	}
}
