/*
 * Sorts FolderInfo objects by title with the default locale's Collator; String.valueOf turns a
 * null title into the text "null", so it sorts as that word.
 */
package com.zenbevio.launchers7;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders folders by title.
 */
final class FolderComparator implements Comparator {
	final AllAppsListView owner;
	private final Collator collator = Collator.getInstance();

	FolderComparator(AllAppsListView owner) {
		this.owner = owner;
	}

	public int compare(Object first, Object second) {
		return collator.compare(String.valueOf(((FolderInfo) first).title), String.valueOf(((FolderInfo) second).title));
	}
}
