/*
 * Swaps the parent's phone-app intents for four settings screens. The parent's onShow keeps only
 * those that resolve, and each tile is drawn with a label picked by the intent's action and one
 * common icon.
 */
package com.zenbevio.slidingmenu;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * The shortcuts page of system settings: Wi-Fi, Bluetooth, display and sound.
 */
final class ActionShortcutsPage extends AppShortcutsPage {
	/**
	 * ACTIONS and LABELS are parallel arrays: the label at index i names the action at index i.
	 */
	private static final String[] ACTIONS = { Settings.ACTION_WIFI_SETTINGS, Settings.ACTION_BLUETOOTH_SETTINGS,
			Settings.ACTION_DISPLAY_SETTINGS, Settings.ACTION_SOUND_SETTINGS };
	private static final int[] LABELS = { R.string.action_wifi, R.string.action_bluetooth, R.string.action_display,
			R.string.action_sound };

	ActionShortcutsPage(Context context) {
		super(context);
	}

	@Override
	Intent[] intents() {
		Intent[] intents = new Intent[ACTIONS.length];
		for (int i = 0; i < ACTIONS.length; i++) {
			intents[i] = new Intent(ACTIONS[i]);
		}
		return intents;
	}

	@Override
	View getExtraTile(int index) {
		// Maps the shown intent back to its position in ACTIONS to find its label; for example a
		// Bluetooth intent gives 1 and the Bluetooth label.
		int action = java.util.Arrays.asList(ACTIONS).indexOf(shown.get(index).getAction());
		return tile(getContext().getString(LABELS[action]), getResources().getDrawable(R.drawable.action_shortcut, null));
	}
}
