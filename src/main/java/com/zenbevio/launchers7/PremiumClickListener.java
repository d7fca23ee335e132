/*
 * Handles a click on the premium preference by marking it clicked and opening the market page of
 * the premium key package. Returning true tells the preference framework that the click was
 * handled.
 */
package com.zenbevio.launchers7;

import android.preference.Preference;

import com.zenbevio.launchers7.util.AppOpener;

final class PremiumClickListener implements Preference.OnPreferenceClickListener{

	final LauncherSetting settings;

	PremiumClickListener(LauncherSetting settings) {
		this.settings = settings;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.markPreferenceClicked(preference);
        AppOpener.openInMarket(settings, "com.zenbevio.launchers7.prokey");
        return true;
	}

}
