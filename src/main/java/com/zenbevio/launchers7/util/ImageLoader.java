package com.zenbevio.launchers7.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes image files; null when the file is missing or not an image.
 */
public final class ImageLoader {
	public static Bitmap loadBitmap(String path) {
		try {
			return BitmapFactory.decodeFile(path);
		} catch (Exception e) {
			return null;
		}
	}
}
