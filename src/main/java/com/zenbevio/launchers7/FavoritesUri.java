package com.zenbevio.launchers7;

import android.net.Uri;

/**
 * The content URI of a desktop item: its row in LauncherProvider's favorites table.
 */
final class FavoritesUri {
	/** The desktop item with this id. */
	static Uri forId(long id) {
		return Uri.parse("content://" + LauncherProvider.AUTHORITY + "/" + LauncherProvider.TABLE_FAVORITES + "/" + id);
	}
}
