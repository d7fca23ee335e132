package com.zenbevio.launchers7;

/**
 * A desktop item that is no shortcut: a folder (itemType 2), or a custom widget (itemType 5) of
 * customType 8080 or 8082.
 */
public class CustomItemInfo extends ItemInfo {
	public int customType;
}
