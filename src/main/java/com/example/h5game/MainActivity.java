/*
 * Hosts the game list fragment and opens a game's link in WebViewActivity when its play button or
 * teaser is clicked. It also counts launches to decide when to refresh the stored games JSON.
 */
package com.example.h5game;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

public class MainActivity extends Activity implements ClickEventListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.mainLayout);

		// On recreation the fragment manager restores the fragment, so adding it again would
		// create a duplicate.
		if (savedInstanceState == null) {
			GameListFragment gameListFragment = GameListFragment.newInstance();
			getFragmentManager().beginTransaction().add(ViewIds.fragmentContainer, gameListFragment).commit();
		}
		
		SharedPreferences settings = getSharedPreferences(Constants.PREFS_NAME, MODE_PRIVATE);
		// The counter rises from 0 to 5 over five launches, and the sixth launch starts the
		// refresh. Only a non-empty reply resets the counter to 0, so until one arrives every
		// launch retries.
		int checkUpdataCount = settings.getInt(Constants.CHECK_UPDATA, 0);
		//Refresh the cached game list once the launch counter reaches the limit
        if(checkUpdataCount >= Constants.CHECK_COUNT){
        	new Thread(new UpdateCheckTask(this, settings)).start();
        }else{
	        checkUpdataCount++;
	        settings.edit().putInt(Constants.CHECK_UPDATA, checkUpdataCount).commit();
        }
	}
	
	@Override
	public void onClickEvent(View view) {
		int id = view.getId();
		if (id == ViewIds.playButton || id == ViewIds.teaserBig) {
			String link = (String) view.getTag();
			if (link != null) {
				Uri uri = Uri.parse(link);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				// The explicit component keeps the link inside WebViewActivity instead of leaving
				// the view intent to another app.
				intent.setComponent(new ComponentName(getApplicationContext(), WebViewActivity.class));
				startActivity(intent);
			}
		}
	}

}
