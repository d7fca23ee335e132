package com.zenbevio.launchers7;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.zenbevio.ad.BatMobiAdService;

/**
 * AsyncTask to asynchronously download the icons of Game Ads using BatMobi
 * ad service.
 *
 */
final class GameAdIconTask extends AsyncTask
{
	private Context context;

	protected final Object doInBackground(final Object[] params)
	{
		final String[] args = (String[]) params;
		// Both strings end in ";;", and split drops the trailing empty entry. ids needs at least
		// as many entries as URLs, or indexing throws.
		final String[] iconUrls = args[0].split(";;");
		final String[] adIds = args[1].split(";;");

		for (int i = 0; i < iconUrls.length; i++)
			BatMobiAdService.downloadIcon(iconUrls[i], adIds[i], false);

		return null;
	}

	protected final void onPostExecute(final Object result)
	{
		// The folder refresh is broadcast after the loop whatever each download returned.
		final Intent intent = new Intent("com.zenbevio.launchers7.UPDATA_GAME_FOLDER_ACTION");
		this.context.sendBroadcast(intent);
		super.onPostExecute(result);
	}

	public GameAdIconTask(final Context aContext)
	{
		this.context = aContext;
	}
}
