package com.zenbevio.launchers7;

import java.util.ArrayList;

/**
 * A folder and the shortcuts in it (their container is the folder's id).
 */
public class FolderInfo extends CustomItemInfo {
	public final ArrayList<AppInfo> contents = new ArrayList<AppInfo>();

	public FolderInfo() {
		itemType = 2;
	}
}
