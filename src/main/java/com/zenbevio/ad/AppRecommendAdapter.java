/*
 * Builds list rows from the item list held by the owning activity. Each getView inflates a new row
 * and fills in its title and description. The icon comes from one of three places: a decoded file
 * cached per package name, an AppIconLoadTask when only a URL exists, or the default drawable. The
 * row's tag carries its item, which ItemClickListener reads on click. The icon view's tag carries
 * its pending task, which AppIconLoadTask checks before showing a result.
 */
package com.zenbevio.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevio.launchers7.R;
import com.zenbevio.launchers7.util.FileUtils;
import com.zenbevio.launchers7.util.ImageLoader;

import java.io.File;
import java.util.HashMap;

public final class AppRecommendAdapter extends BaseAdapter {
	
	public AppRecommendAdapter(AdAppRecommendActivity activity, Context context) {
		super();
		this.activity = activity;
		// The inflater is stored on the activity, and getView reads it from there, so it must be
		// set before the first getView.
		activity.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public final int getCount() {
        return activity.items.size();
    }

    public final Object getItem(int position) {
        return activity.items.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }
    
    private AppPickItem currentItem;
    
    private HashMap bitmapCache = new HashMap();

    public final View getView(int position, View convertView, ViewGroup parent) {
    	// Kept in a field; the rest of getView reads the item through it.
    	currentItem = (AppPickItem) activity.items.get(position);
        
        View result = activity.inflater.inflate(R.layout.ad_app_reommend_item, parent, false);

        ImageView imageView = (ImageView) result.findViewById(R.id.appicon);
        if (imageView != null) {
        	AppPickItem appInfo = currentItem;
        	try {
				// Cancels any task still bound to this view and detaches it, so its late result
				// cannot land here.
				AppIconLoadTask prev = (AppIconLoadTask) imageView.getTag();
				if (prev != null) {
		        	prev.cancel(true);
		        	prev.setTargetView(null);
		        	imageView.setTag(null);
		        }
				
				// Order matters: a saved icon file wins over the URL, and the default drawable is
				// used only when neither exists.
				if (FileUtils.fileExists(appInfo.iconPath)) {
	    			try {
	    				Bitmap b = loadBitmap(appInfo.packageName, appInfo.iconPath);
	    				if (b == null) {
	    					imageView.setImageResource(R.drawable.app_icon_default);
	    					// The undecodable file is removed, so the next bind falls through to
	    					// the URL download when a URL is set.
	    					FileUtils.deleteFile(appInfo.iconPath);
	    				} else {
	    					imageView.setImageBitmap(b);
	    				}
	    			} catch (OutOfMemoryError e) {
	    				// Running out of memory while decoding shows the default icon and keeps
	    				// the file.
	    				System.gc();
	    				imageView.setImageResource(R.drawable.app_icon_default);
	    			}
	    		} else if (appInfo.iconUrl != null) {
	    			AppIconLoadTask t = new AppIconLoadTask(this);
	    			t.setType(appInfo.adType);
	    			t.setTargetView(imageView);
	    			// The boolean becomes "true" or "false", matching the string check in
	    			// AppIconLoadTask.
	    			t.execute(new String[]{appInfo.iconUrl, appInfo.packageName, "" + appInfo.forceReload});
	    			// Tagging after execute is still in time, because onPostExecute runs later on
	    			// this same main thread.
	    			imageView.setTag(t);
	    		} else {
	    			imageView.setImageResource(R.drawable.app_icon_default);
	    		}
			} catch (OutOfMemoryError e) {
    			System.gc();
				imageView.setImageResource(R.drawable.app_icon_default);
			} catch (Exception e) {
				imageView.setImageResource(R.drawable.app_icon_default);
			}
        }

        TextView titleView = (TextView) result.findViewById(R.id.title);
        TextView textView = (TextView) result.findViewById(R.id.text);

        titleView.setText(currentItem.title);
        textView.setText(currentItem.description);

        // ItemClickListener reads this tag to find the clicked item.
        result.setTag(currentItem);
        result.setOnClickListener(new ItemClickListener(this));
        return result;

    }
    
    // Cached per key; an undecodable file is deleted.
    private Bitmap loadBitmap(String key, String location) {
    	// Each key maps to a one-element array, and entries are never removed from the map. A slot
    	// left null by a failed decode is tried again on the next call.
    	Bitmap[] bitmapArray = (Bitmap[]) bitmapCache.get(key);
    	if (bitmapArray == null) {
    		bitmapArray = new Bitmap[1];
    		bitmapCache.put(key, bitmapArray);
    	}
    	if (bitmapArray[0] == null) {
    		bitmapArray[0] = ImageLoader.loadBitmap(location);
    		if (bitmapArray[0] == null) {
    			try {
    				new File(location).delete();
    			} catch (Exception e) {}
    		}
    	}
    	return bitmapArray[0];
	}
    
    final AdAppRecommendActivity activity;
}
