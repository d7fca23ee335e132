/*
 * Builds the settings screen from XML and wires it up: opacity opens a seek bar dialog, the
 * premium entry shows a "new" summary until clicked, and the theme list is filled with the
 * default, native and installed themes. Clicks on "more themes" and theme choices are sent as
 * messages to SettingsMessageHandler instead of handled here, while applyTheme and putString store
 * a chosen theme package in the default shared preferences.
 */
package com.zenbevio.launchers7;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenbevio.launchers7.setting.SettingsStore;
import com.zenbevio.launchers7.theme.ThemeInfo;
import com.zenbevio.launchers7.theme.store.ThemeStoreHelper;
import com.zenbevio.launchers7.util.AppOpener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The launcher's settings: opacity, app sort mode, sidebar on/off and colour, the premium key and
 * the themes. A chosen theme is applied by SettingsMessageHandler.
 */
public class LauncherSetting extends PreferenceActivity implements Preference.OnPreferenceClickListener,
		Preference.OnPreferenceChangeListener {
	/**
	 * Compared by identity in onPreferenceClick.
	 */
	Preference opacityPreference;
	private SettingsMessageHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.launcher_settings);
		handler = new SettingsMessageHandler(this);
		opacityPreference = findPreference(SettingsStore.AppSettings.OPACITY);
		// Opacity is stored as a fraction: 0.8 shows as "80%".
		opacityPreference.setSummary(Math.round(SettingsStore.AppSettings.getOpacity(this) * 100) + "%");
		opacityPreference.setOnPreferenceClickListener(this);
		Preference premium = findPreference("premium");
		premium.setOnPreferenceClickListener(new PremiumClickListener(this));
		// The flag key is the preference key plus "_clicked", the key markPreferenceClicked
		// writes.
		if (!premium.getSharedPreferences().getBoolean("premium_clicked", false)) {
			premium.setSummary(R.string.setting_new);
		}
		findPreference("more_themes").setOnPreferenceClickListener(this);

		// Kept parallel: entry i shows labels[i] and stores packages[i], with the launcher's own
		// package for the default theme and "native" for the second built-in choice.
		ArrayList<CharSequence> labels = new ArrayList<CharSequence>();
		ArrayList<CharSequence> packages = new ArrayList<CharSequence>();
		labels.add(getString(R.string.theme_default));
		packages.add(getPackageName());
		labels.add(getString(R.string.theme_native));
		packages.add("native");
		for (Map.Entry<String, String> theme : ((HashMap<String, String>) ThemeStoreHelper.getInstalledThemes(this)).entrySet()) {
			labels.add(theme.getKey());
			packages.add(theme.getValue());
		}
		ListPreference themes = (ListPreference) findPreference(SettingsStore.AppSettings.THEME);
		themes.setEntries(labels.toArray(new CharSequence[0]));
		themes.setEntryValues(packages.toArray(new CharSequence[0]));
		// With no stored value, the default theme is selected.
		themes.setValue(themes.getSharedPreferences().getString(SettingsStore.AppSettings.THEME, getPackageName()));
		themes.setOnPreferenceChangeListener(this);
	}

	/** Opacity opens its dialog; "more themes" searches the market for themes. */
	@Override
	public boolean onPreferenceClick(Preference preference) {
		if (preference == opacityPreference) {
			TextView value = new TextView(this);
			SeekBar seekBar = new SeekBar(this);
			// Progress is opacity percent minus 50, so a stored 0.8 starts the bar at 30.
			seekBar.setMax(50);
			seekBar.setOnSeekBarChangeListener(new SeekBarTextListener(this, value));
			seekBar.setProgress(Math.round(SettingsStore.AppSettings.getOpacity(this) * 100) - 50);
			LinearLayout layout = new LinearLayout(this);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.addView(value);
			layout.addView(seekBar);
			new AlertDialog.Builder(this).setTitle(R.string.setting_opacity).setView(layout)
					.setPositiveButton(android.R.string.ok, new OpacityDialogListener(this, this, seekBar)).show();
		} else {
			// Only "more themes" shares this listener besides opacity, so message 1 means a theme
			// search.
			handler.sendEmptyMessage(1);
		}
		return true;
	}

	/** A theme was chosen. */
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// Returning true lets the list keep the new value while the handler applies it.
		handler.sendMessage(handler.obtainMessage(0, new ThemeInfo((String) newValue)));
		return true;
	}

	/** Loads the theme's package and makes it the launcher's theme; runs off the UI thread. */
	void applyTheme(String themePackage) {
		try {
			// Only checks the theme package still exists; if it is gone nothing is stored.
			createPackageContext(themePackage, 0);
			putString(SettingsStore.AppSettings.THEME, themePackage);
		} catch (android.content.pm.PackageManager.NameNotFoundException e) {
			// the theme was removed meanwhile
		}
	}

	/** Marks the preference as clicked, so it no longer shows as new. */
	static void markPreferenceClicked(Preference preference) {
		// apply writes in the background.
		preference.getEditor().putBoolean(preference.getKey() + "_clicked", true).apply();
		preference.setSummary(null);
	}

	static void openMarketSearch(Context context, String query) {
		// The query is URI-encoded before being put into the market search URI.
		AppOpener.startView(context, "market://search?q=" + Uri.encode(query));
	}

	/** Stores a string setting in the launcher's preferences. */
	public static void putString(String key, String value) {
		// Uses the application context, so it works without an activity.
		PreferenceManager.getDefaultSharedPreferences(LauncherApplication.getAppContext()).edit().putString(key, value).apply();
	}
}
