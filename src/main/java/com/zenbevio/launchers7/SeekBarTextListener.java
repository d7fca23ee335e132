/*
 * Shows the opacity seek bar's value as a percentage in both the label and the opacity preference
 * summary while the bar moves. Progress p reads as p + 50, so progress 0 shows "50%". Touch start
 * and stop need no action.
 */
package com.zenbevio.launchers7;

import android.widget.SeekBar;
import android.widget.TextView;

final class SeekBarTextListener implements SeekBar.OnSeekBarChangeListener {
	final LauncherSetting settings;
	
	private final TextView valueLabel;
	
	SeekBarTextListener(LauncherSetting settings, TextView valueLabel) {
		this.settings = settings;
		this.valueLabel = valueLabel;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		String value = (progress + 50) + "%";
		valueLabel.setText(value);
		settings.opacityPreference.setSummary(value);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}

}
