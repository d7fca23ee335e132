/*
 * Downloads one ad icon on a background thread, then broadcasts the ad's id, icon path and title,
 * with two more string extras, on the UI thread. The constructor takes the context used for the
 * broadcast, and execute must pass five strings as read in doInBackground.
 */
package com.zenbevio.launchers7;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;

import com.zenbevio.ad.BatMobiAdService;

/**
 * AsyncTask to asynchronously download an ad icon using the BatMobi
 * ad service and broadcast the result.
 *
 */
final class AdIconTask extends AsyncTask
{
	Context context;
	String iconPath;
	String saveInfo;
	int adId;
	String intentStr;
	String title;

	protected final Object doInBackground(final Object[] params)
	{
		// Expects icon path, title, numeric id, then the two arguments for downloadIcon. A
		// non-numeric third entry makes Integer.valueOf throw, and fewer than five entries throw
		// on indexing.
		final String[] adInfo = (String[]) params;

		this.iconPath = adInfo[0];
		this.title = adInfo[1];
		this.adId = Integer.valueOf(adInfo[2]);

		final Bitmap icon = BatMobiAdService.downloadIcon(adInfo[3], adInfo[4], false);

		return icon;
	}

	protected final void onPostExecute(final Object result)
	{
		final Bitmap icon = (Bitmap) result;

		final Intent intent = new Intent("com.zenbevio.launchers7.updata_ad_icon_action");
		final Bundle bundle = new Bundle();

		bundle.putInt("_id", this.adId);
		bundle.putString("_icon_path", this.iconPath);
		bundle.putString("_title", this.title);
		bundle.putString("save_info", this.saveInfo);
		bundle.putString("intent_str", this.intentStr);
		intent.putExtras(bundle);
		this.context.sendBroadcast(intent);
		super.onPostExecute(icon);
	}

	public AdIconTask(final Context aContext)
	{
		this.context = aContext;
	}
}
