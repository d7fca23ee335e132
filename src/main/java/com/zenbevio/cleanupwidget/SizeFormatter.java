package com.zenbevio.cleanupwidget;

import java.util.Locale;

/**
 * Byte counts for people: "512 KB", "1.5 MB", "2.8 GB".
 */
public final class SizeFormatter {
	public static String format(long bytes) {
		if (bytes < 1024L * 1024) {
			return bytes / 1024 + " KB";
		}
		if (bytes < 1024L * 1024 * 1024) {
			return String.format(Locale.US, "%.1f MB", bytes / (1024f * 1024));
		}
		return String.format(Locale.US, "%.1f GB", bytes / (1024f * 1024 * 1024));
	}
}
