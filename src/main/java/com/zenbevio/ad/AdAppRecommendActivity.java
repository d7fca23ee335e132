package com.zenbevio.ad;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.zenbevio.launchers7.theme.store.config.AppPicksConfigService;
import com.zenbevio.launchers7.util.AppOpener;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommended apps: the offers of App Picks, BatMobi's last list and Motive. Opening it starts
 * the BatMobi services; the list is filled again when they have stored a new ad list.
 */
public class AdAppRecommendActivity extends Activity {
	private static final String REDIRECTS = "ad_redirects";

	LayoutInflater inflater;
	List items = new ArrayList();
	/** Where the screen was opened from (extra "source"). */
	String adSource;
	/** The opener's target (extra "target"); 101 keeps a clicked title out of the settings. */
	int target;
	private AppRecommendAdapter adapter;

	private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			loadItems();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adSource = getIntent().getStringExtra("source");
		target = getIntent().getIntExtra("target", 0);
		ListView list = new ListView(this);
		adapter = new AppRecommendAdapter(this, this);
		list.setAdapter(adapter);
		setContentView(list);
		IntentFilter filter = new IntentFilter(BatMobiAdService.ACTION_AD_LIST_REFRESHED);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(refreshReceiver, filter, RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(refreshReceiver, filter);
		}
		startService(new Intent(this, BatMobiAdService.class));
		startService(new Intent(this, DynBatMobiAdService.class));
		loadItems();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}

	private void loadItems() {
		new AsyncTask() {
			protected Object doInBackground(Object... params) {
				ArrayList all = AppPicksConfigService.getAdList();
				all.addAll(BatMobiAdService.getAdList(AdAppRecommendActivity.this));
				all.addAll(MotiveAdService.getAdList());
				return all;
			}

			protected void onPostExecute(Object all) {
				items = (List) all;
				adapter.notifyDataSetChanged();
			}
		}.execute();
	}

	/**
	 * Opens the target on the market: the click URL's pre-resolved address when there is one,
	 * otherwise the target package's store page. The source, ad type and mode are not needed for
	 * that.
	 */
	static void handleItemClick(Context context, String source, String targetPackage, String targetUrl, int adType, int mode) {
		String resolved = targetUrl == null ? null : context.getSharedPreferences(REDIRECTS, MODE_PRIVATE).getString(targetUrl, null);
		if (resolved != null) {
			AppOpener.startView(context, resolved);
		} else {
			AppOpener.openInMarket(context, targetPackage);
		}
	}

	/** Keeps "url;;resolved" from a redirect task: the address a click on url opens. */
	static void recordRedirect(Context context, String urlAndResolved) {
		int split = urlAndResolved.lastIndexOf(";;");
		context.getSharedPreferences(REDIRECTS, MODE_PRIVATE).edit()
				.putString(urlAndResolved.substring(0, split), urlAndResolved.substring(split + 2)).commit();
	}
}
