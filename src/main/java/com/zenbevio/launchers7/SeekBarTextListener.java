package com.zenbevio.launchers7;

import android.widget.SeekBar;
import android.widget.TextView;

final class SeekBarTextListener implements SeekBar.OnSeekBarChangeListener {
	final LauncherSetting settings;
	
	private final TextView valueLabel;
	
	SeekBarTextListener(LauncherSetting launchersetting, TextView textview) {
		settings = launchersetting;
		valueLabel = textview;
	}

	@Override
	public void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
		// Uses the same 50 offset as the opacity dialog, so progress 30 shows "80%".
		String value = (i + 50) + "%";
		valueLabel.setText(value);
		settings.opacityPreference.setSummary(value);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekbar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekbar) {
		
	}

}
