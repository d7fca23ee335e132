package com.zenbevio.launchers7;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The rows of the all-apps list: each non-empty section's title, then its folders and apps.
 * Tapping an app opens it, tapping a folder opens the folder.
 */
public class AppIconAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	private final Launcher launcher;
	private final LinkedHashMap<String, ArrayList> sections = new LinkedHashMap<String, ArrayList>();
	private final ArrayList rows = new ArrayList();
	private int itemHeight;

	public AppIconAdapter(Launcher launcher, ListView listView) {
		this.launcher = launcher;
		listView.setOnItemClickListener(this);
	}

	public void addSection(String title, ArrayList items) {
		sections.put(title, items);
		buildRows();
	}

	/** Appends to the section with that title, which is created when missing. */
	public void addItem(String title, ShortcutWrapper item) {
		if (!sections.containsKey(title)) {
			sections.put(title, new ArrayList());
		}
		sections.get(title).add(item);
		buildRows();
	}

	public void setOptions(int itemWidth, int itemHeight, DeviceProfile profile) {
		this.itemHeight = itemHeight;
	}

	private void buildRows() {
		rows.clear();
		for (String title : sections.keySet()) {
			if (!sections.get(title).isEmpty()) {
				rows.add(title);
				rows.addAll(sections.get(title));
			}
		}
		notifyDataSetChanged();
	}

	public int getCount() {
		return rows.size();
	}

	public Object getItem(int position) {
		return rows.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		return !(rows.get(position) instanceof String);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Object row = rows.get(position);
		if (row instanceof String) {
			TextView header = new TextView(launcher);
			header.setText((String) row);
			header.setTypeface(Typeface.DEFAULT_BOLD);
			return header;
		}
		TextView view = launcher.createIcon(((ItemInfo) row).title,
				row instanceof ShortcutWrapper ? ((ShortcutWrapper) row).icon : launcher.getDrawable(R.drawable.folder_icon), false);
		view.setMinHeight(itemHeight);
		return view;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object row = rows.get(position);
		if (row instanceof FolderInfo) {
			launcher.openFolder((FolderInfo) row);
		} else {
			launcher.startApp(((ShortcutWrapper) row).componentName);
		}
	}
}
