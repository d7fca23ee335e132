package com.zenbevio.launchers7.recent;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * The apps opened from the launcher, as flattened component names, oldest first, at most
 * MAX_RECORDS.
 */
public final class RecentAppStore {
	private static final int MAX_RECORDS = 20;
	private final SharedPreferences prefs;

	private RecentAppStore(Context context) {
		prefs = context.getSharedPreferences("recent_apps", Context.MODE_PRIVATE);
	}

	/** A handle on the one preference file that holds the records. */
	public static RecentAppStore getInstance(Context context) {
		return new RecentAppStore(context);
	}

	public List getRecords() {
		String records = prefs.getString("records", "");
		return records.isEmpty() ? new ArrayList() : new ArrayList(Arrays.asList(records.split(";")));
	}

	/** Moves the component to the newest end. */
	public void addRecord(ComponentName component) {
		List records = getRecords();
		records.remove(component.flattenToString());
		records.add(component.flattenToString());
		save(records.subList(Math.max(0, records.size() - MAX_RECORDS), records.size()));
	}

	public void removePackage(String pkg) {
		List records = getRecords();
		for (Iterator it = records.iterator(); it.hasNext();) {
			if (((String) it.next()).startsWith(pkg + "/")) {
				it.remove();
			}
		}
		save(records);
	}

	private void save(List records) {
		prefs.edit().putString("records", TextUtils.join(";", records)).apply();
	}
}
