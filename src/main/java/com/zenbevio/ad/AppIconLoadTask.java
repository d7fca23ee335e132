/*
 * Downloads one app icon on a background thread and shows it in an ImageView. The caller sets a
 * type and a target view, then executes with three strings. doInBackground picks the download
 * service for that type. onPostExecute runs on the main thread and sets the bitmap only if the
 * view still exists and still carries this task as its tag, so a view rebound to another item
 * keeps its newer icon.
 */
package com.zenbevio.ad;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zenbevio.launchers7.theme.store.config.AppPicksConfigService;

import java.lang.ref.WeakReference;

public final class AppIconLoadTask extends AsyncTask {

	private int type = 0;
	
    public AppIconLoadTask(AppRecommendAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // Params hold the URL, the package name and a force flag, which is true only for the exact
        // string "true". Any type other than 0, 1 or 3 leaves bitmap null.
        String iconUrl = ((String[]) params)[0];
        String packageName = ((String[]) params)[1];
        Bitmap bitmap = null;
        if (type == 0) {
        	bitmap = AppPicksConfigService.downloadIcon(iconUrl, packageName, TextUtils.equals(((String[]) params)[2], "true"));
        } else if (type == 1) {
        	bitmap = BatMobiAdService.downloadIcon(iconUrl, packageName, TextUtils.equals(((String[]) params)[2], "true"));
        } else if (type == 3) {
        	bitmap = MotiveAdService.downloadIcon(iconUrl, packageName, TextUtils.equals(((String[]) params)[2], "true"));
        }
        
        return bitmap;
    }

    @Override
    protected final void onPostExecute(Object result) {
        Bitmap bitmap = (Bitmap) result;
        if (imageViewRef != null && imageViewRef.get() != null) {
        	// The adapter tags the view with its running task, so a different tag means the view
        	// now waits on another task.
        	if (((ImageView) imageViewRef.get()).getTag() == this) {
        		((ImageView) imageViewRef.get()).setImageBitmap(bitmap);
        	}
        }
    }

    /**
     * Weak, so a pending download does not keep a discarded view in memory.
     */
    private WeakReference imageViewRef;
    final AppRecommendAdapter adapter;

    public final void setTargetView(ImageView a) {
        if (a == null) {
            imageViewRef = null;
            return;
        }
        imageViewRef = new WeakReference(a);
    }

	public final void setType(int type) {
		this.type = type;
	}
}
