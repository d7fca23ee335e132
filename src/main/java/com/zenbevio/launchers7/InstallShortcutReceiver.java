package com.zenbevio.launchers7;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Queues the shortcuts other apps ask to install (INSTALL_SHORTCUT) in the preferences
 * "com.zenbevio.launchers7.prefs"; the launcher places them when it resumes. An entry is
 * "package intent-uri" with the name as an extra of the intent.
 */
public class InstallShortcutReceiver extends BroadcastReceiver {
	private static final String QUEUE = "apps_to_install";

	static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("com.zenbevio.launchers7.prefs", Context.MODE_PRIVATE);
	}

	@Override
	public void onReceive(Context context, Intent data) {
		Intent intent = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		String name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
		if (intent == null || name == null) {
			return;
		}
		String pkg = intent.getComponent() != null ? intent.getComponent().getPackageName() : intent.getPackage();
		intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
		SharedPreferences prefs = prefs(context);
		Set<String> queue = new HashSet<String>(prefs.getStringSet(QUEUE, new HashSet<String>()));
		queue.add(pkg + " " + intent.toUri(0));
		prefs.edit().putStringSet(QUEUE, queue).apply();
	}

	/** Drops the queued shortcuts of these packages. */
	static void removeFromInstallQueue(SharedPreferences prefs, ArrayList<String> pkgs) {
		Set<String> queue = new HashSet<String>(prefs.getStringSet(QUEUE, new HashSet<String>()));
		for (Iterator<String> it = queue.iterator(); it.hasNext();) {
			if (pkgs.contains(it.next().split(" ", 2)[0])) {
				it.remove();
			}
		}
		prefs.edit().putStringSet(QUEUE, queue).apply();
	}

	/** Takes the queued shortcuts out of the queue. */
	static ArrayList<AppInfo> takeInstallQueue(Context context) {
		SharedPreferences prefs = prefs(context);
		ArrayList<AppInfo> items = new ArrayList<AppInfo>();
		for (String entry : prefs.getStringSet(QUEUE, new HashSet<String>())) {
			try {
				AppInfo info = new AppInfo();
				info.intent = Intent.parseUri(entry.split(" ", 2)[1], 0);
				info.title = info.intent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
				info.itemType = 1;
				info.refresh();
				items.add(info);
			} catch (java.net.URISyntaxException e) {
				// an entry that is no intent is dropped
			}
		}
		prefs.edit().remove(QUEUE).apply();
		return items;
	}
}
