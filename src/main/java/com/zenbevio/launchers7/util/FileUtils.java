package com.zenbevio.launchers7.util;

import java.io.File;

public final class FileUtils {
	/**
	 * True for an existing regular file; false for null or an empty path.
	 */
	public static boolean fileExists(String path) {
		return path != null && path.length() > 0 && new File(path).isFile();
	}

	public static boolean deleteFile(String path) {
		return path != null && new File(path).delete();
	}
}
