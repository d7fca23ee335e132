/*
 * Keeps one Volley request queue and one image loader for the whole process. getInstance builds
 * them on its first call, using the application context. Later calls return the same instance and
 * ignore their context argument.
 */
package com.example.cache;

import android.content.Context;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * Volley单例封装类
 **/
public final class VolleyManager {
	private static VolleyManager instance;
	private static Context appContext;//Volley使用的上下文
	private RequestQueue requestQueue;
	private ImageLoader imageLoader;
	/**
	 * Android's LruCache counts entries by default, so this holds at most 20 bitmaps.
	 */
	public static LruCache imageCache = new LruCache(20);

	private VolleyManager(final Context context) {
		// The application context is kept so that the singleton does not hold on to an activity.
		appContext = context.getApplicationContext();
		requestQueue = getRequestQueue();
		imageLoader = new ImageLoader(requestQueue, new BitmapLruCache(this));
		
	}

	public static synchronized VolleyManager getInstance(final Context context) {
		// 防止重复创建
		if (null == instance) {
			instance = new VolleyManager(context);
		}
		return instance;
	}

	/**
	 * 获取队列对象
	 * 
	 * @return
	 */
	private RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(appContext.getApplicationContext());
		}

		return requestQueue;
	}

	/**
	 * 加入请求任务到队列中去
	 * 
	 * @param request
	 */
	public final void addToRequestQueue(final Request request) {
		this.getRequestQueue().add(request);
	}

	/**
	 * 获取图片加载器
	 * 
	 * @return
	 */
	public final ImageLoader getImageLoader() {
		return this.imageLoader;
	}

}
