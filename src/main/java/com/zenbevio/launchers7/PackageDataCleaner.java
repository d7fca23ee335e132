package com.zenbevio.launchers7;

/**
 * Drops what the launcher keeps of a package that was updated or removed.
 */
final class PackageDataCleaner {
	static void clearPackage(IconCache cache, String pkg) {
		cache.removePackage(pkg);
	}
}
