/*
 * Backs Volley's image cache with the static VolleyManager.imageCache, so every loader shares one
 * store of bitmaps keyed by the string Volley passes in.
 */
package com.example.cache;

import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader;

/**
 * LRU图片缓存
 */
final class BitmapLruCache implements ImageLoader.ImageCache {
	final VolleyManager manager;

	BitmapLruCache(final VolleyManager manager) {
		this.manager = manager;
	}

	@Override
	public final Bitmap getBitmap(String url) {
		return (Bitmap) VolleyManager.imageCache.get(url);
	}

	@Override
	public final void putBitmap(final String url, final Bitmap bmp) {
		VolleyManager.imageCache.put(url, bmp);
	}
}
