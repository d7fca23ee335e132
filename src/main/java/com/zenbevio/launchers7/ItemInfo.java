package com.zenbevio.launchers7;

import android.content.Intent;

/**
 * An item the launcher places: where it is (container -100 desktop, -101 hotseat, or a folder id;
 * screen id; cell), what it is (itemType 0 app, 1 shortcut, 2 folder, 5 custom widget) and its
 * title. The database row with the same id holds these values.
 */
public class ItemInfo {
	public long id = -1;
	public int itemType;
	public long container = -1;
	public long screen = -1;
	public int cellX = -1;
	public int cellY = -1;
	public int spanX = 1;
	public int spanY = 1;
	public CharSequence title;

	public Intent getIntent() {
		return null;
	}

	/**
	 * Loads what the item shows but the database does not hold.
	 */
	public void refresh() {
	}
}
