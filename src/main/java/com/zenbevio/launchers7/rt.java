package com.zenbevio.launchers7;

import android.net.Uri;

/**
 * Content URIs of LauncherProvider.
 */
final class rt {
	/** The desktop item with this id. */
	static Uri a(long id) {
		return Uri.parse("content://" + LauncherProvider.AUTHORITY + "/" + LauncherProvider.TABLE_FAVORITES + "/" + id);
	}
}
