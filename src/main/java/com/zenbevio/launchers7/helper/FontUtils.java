package com.zenbevio.launchers7.helper;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The sidebar's font. No custom font is installed, so the views keep the system font.
 */
public final class FontUtils {
	public static Typeface getTypeface(Context context) {
		return null;
	}

	public static int getTypefaceStyle(Context context) {
		return Typeface.NORMAL;
	}
}
