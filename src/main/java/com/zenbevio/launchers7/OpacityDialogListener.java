/*
 * Saves the opacity chosen on the seek bar when a dialog button is clicked, mapping progress p to
 * (p + 50) / 100. For example, progress 30 stores 0.8, matching the "80%" that SeekBarTextListener
 * displays.
 */
package com.zenbevio.launchers7;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.SeekBar;

import com.zenbevio.launchers7.setting.SettingsStore;

final class OpacityDialogListener implements android.content.DialogInterface.OnClickListener {
	final LauncherSetting settings;
	
	private final Activity activity;
	private final SeekBar seekBar;
	
	OpacityDialogListener(LauncherSetting settings, Activity activity, SeekBar seekBar) {
		this.settings = settings;
		this.activity = activity;
		this.seekBar = seekBar;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		SettingsStore.AppSettings.setOpacity(activity, (float) ((seekBar.getProgress() + 50) / 100D) ); 
	}

}
