/*
 * doInBackground lets the view resolve its favorites, captures the resulting package string and
 * resolves it to apps. onPostExecute runs on the UI thread and applies them only when that string
 * differs from savedPackages.
 */
package com.zenbevio.slidingmenu;

import android.os.AsyncTask;

import com.zenbevio.launchers7.util.AppOpener;

import java.util.ArrayList;

/**
 * Resolves the favorites again off the UI thread and shows them when they changed.
 */
final class FavoriteLoadTask extends AsyncTask {
	final FavoriteAppContainerView view;
	private String packages;

	FavoriteLoadTask(FavoriteAppContainerView view) {
		this.view = view;
	}

	@Override
	protected Object doInBackground(Object... params) {
		view.resolveFavorites();
		packages = view.favoritePackages;
		return AppOpener.resolveApps(view.getContext(), packages);
	}

	@Override
	protected void onPostExecute(Object apps) {
		if (!packages.equals(view.savedPackages)) {
			view.savedPackages = packages;
			view.favoriteApps = (ArrayList) apps;
			// More than four apps, e.g. five, pass true to setPagerHeight.
			view.setPagerHeight(view.favoriteApps.size() > 4);
			view.favoriteAdapter.setApps(view.favoriteApps, packages);
		}
	}
}
