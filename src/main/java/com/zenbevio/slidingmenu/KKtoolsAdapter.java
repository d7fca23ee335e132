/*
 * A tools grid with no apps of its own, only two extra tiles: index 0 is Wi-Fi and index 1 is
 * shuffle. Between onShow and onHide a receiver for WIFI_STATE_CHANGED_ACTION calls onRefresh,
 * which passes the same list back to setApps; the Wi-Fi state is read again each time its tile is
 * built.
 */
package com.zenbevio.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;

import java.util.ArrayList;

/**
 * The tools page: Wi-Fi, showing its state and opening its settings, and shuffle, which opens
 * the boost dialog in shuffle mode. While shown it follows the Wi-Fi state.
 */
final class KKtoolsAdapter extends AppGridPage {
	private final BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			onRefresh();
		}
	};
	/**
	 * Guards both calls so the receiver is registered once per showing and is never unregistered
	 * while unregistered, which would throw IllegalArgumentException.
	 */
	private boolean shown;

	KKtoolsAdapter(Context context) {
		super(context, new ArrayList());
	}

	void onRefresh() {
		setApps(apps);
	}

	void onShow() {
		if (!shown) {
			getContext().registerReceiver(wifiReceiver, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
			shown = true;
		}
	}

	void onHide() {
		if (shown) {
			getContext().unregisterReceiver(wifiReceiver);
			shown = false;
		}
	}

	@Override
	int getExtraTiles() {
		return 2;
	}

	@Override
	View getExtraTile(int index) {
		if (index == 1) {
			return tile(getContext().getString(R.string.tool_shuffle), getResources().getDrawable(R.drawable.tool_shuffle, null));
		}
		boolean on = ((WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
		return tile(getContext().getString(on ? R.string.tool_wifi_on : R.string.tool_wifi_off),
				getResources().getDrawable(on ? R.drawable.tool_wifi_on : R.drawable.tool_wifi_off, null));
	}

	@Override
	void onExtraTileClick(int index) {
		// Any index other than 1 opens the system Wi-Fi settings. FLAG_ACTIVITY_NEW_TASK lets
		// startActivity work even when the context is not an activity.
		Intent intent = index == 1 ? new Intent(getContext(), ClearAdDialogActivity.class).putExtra("is_shuffle", true)
				: new Intent(Settings.ACTION_WIFI_SETTINGS);
		getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
