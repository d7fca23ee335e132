/*
 * Shows the favorite apps through AppGridPage plus one trailing tile. The package string given to
 * the constructor or setApps is kept only to hand to AppPickerActivity under intent_key_apps when
 * that tile is clicked.
 */
package com.zenbevio.slidingmenu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zenbevio.launchers7.AppPickerActivity;

import java.util.ArrayList;

/**
 * The favorites page: the favorite apps, then a tile that opens the favorites picker (request 51)
 * with the current favorites checked.
 */
final class FavoriteAppsAdapter extends AppGridPage {
	private String favoritePackages;

	FavoriteAppsAdapter(Context context, ArrayList favoriteApps, String favoritePackages) {
		super(context, favoriteApps);
		this.favoritePackages = favoritePackages;
	}

	void setApps(ArrayList apps, String favoritePackages) {
		this.favoritePackages = favoritePackages;
		setApps(apps);
	}

	@Override
	int getExtraTiles() {
		return 1;
	}

	@Override
	View getExtraTile(int index) {
		// The label reads favorite_add while apps is empty and favorite_edit otherwise; index is
		// ignored because getExtraTiles reports a single tile.
		return tile(getContext().getString(apps.isEmpty() ? R.string.favorite_add : R.string.favorite_edit),
				getResources().getDrawable(R.drawable.favorite_add, null));
	}

	@Override
	void onExtraTileClick(int index) {
		Intent intent = new Intent(getContext(), AppPickerActivity.class);
		intent.putExtra("intent_key_apps", favoritePackages);
		((Activity) getContext()).startActivityForResult(intent, 51);
	}
}
