/*
 * Opens LauncherSetting from the launcher's settings menu item and checks that each preference
 * shows, stores or launches what it should. Preference clicks and changes call the registered
 * listeners directly. Sort mode and sidebar changes are checked by pausing the launcher, editing
 * the settings and resuming it, after which a new Launcher instance is expected. One test drives
 * AppPickerActivity through its intent extra and result, and another checks the market URIs that
 * AppOpener starts.
 */
package com.zenbevio.launchers7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;

import com.zenbevio.launchers7.setting.SettingsStore;
import com.zenbevio.launchers7.theme.store.ThemeStoreHelper;
import com.zenbevio.launchers7.util.AppOpener;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import support.Apps;
import support.Singletons;
import support.Ui;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		Singletons.reset();
	}

	/** Opens the settings from the launcher's menu. */
	private static LauncherSetting openSettings() {
		return openSettings(Robolectric.buildActivity(Launcher.class).setup().get());
	}

	private static LauncherSetting openSettings(Launcher launcher) {
		// Selecting the menu item records a started activity on the launcher's shadow, and that
		// intent is replayed to build the settings activity.
		launcher.onOptionsItemSelected(new RoboMenuItem(R.string.menu_settings));
		Intent intent = shadowOf(launcher).getNextStartedActivity();
		return Robolectric.buildActivity(LauncherSetting.class, intent).setup().get();
	}

	private static void click(Preference preference) {
		// Calls the click listener directly, skipping the preference's own click handling. A
		// preference with no listener throws NullPointerException here.
		preference.getOnPreferenceClickListener().onPreferenceClick(preference);
	}

	@Test
	public void theOpacityDialogShowsAndStoresTheChosenPercentage() {
		LauncherSetting settings = openSettings();
		click(settings.findPreference("opacity"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog layout is expected to hold the percentage label at child 0 and the seek bar
		// at child 1.
		ViewGroup layout = (ViewGroup) shadowOf(dialog).getView();
		((SeekBar) layout.getChildAt(1)).setProgress(30);
		assertEquals("80%", ((android.widget.TextView) layout.getChildAt(0)).getText().toString());
		assertEquals("80%", settings.opacityPreference.getSummary().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Ui.await(() -> SettingsStore.AppSettings.getOpacity(app) == 0.8f);
	}

	/** Resumes the launcher, which is built anew when its settings changed. */
	private static Launcher resume(ActivityController<Launcher> controller) {
		// The old instance is kept so the wait can tell when resume has produced a different one.
		Launcher paused = controller.get();
		controller.resume();
		Ui.await(() -> controller.get() != paused && controller.get().isLoadFinished());
		return controller.get();
	}

	@Test
	public void sortModeAndSidebarChoicesTakeEffectWhenTheLauncherResumes() {
		ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
		Ui.await(controller.get()::isLoadFinished);
		// The launcher is paused before settings open, so the changes are made while it is in the
		// background.
		LauncherSetting settings = openSettings(controller.pause().get());
		((ListPreference) settings.findPreference("app_sort_mode")).setValue("2");
		((CheckBoxPreference) settings.findPreference("sidebar_enabled")).setChecked(false);
		Launcher launcher = resume(controller);
		long now = SystemClock.uptimeMillis();
		// A swipe from 5 px off the left edge. With the sidebar disabled, its container must stay
		// GONE.
		launcher.getSlidingMenu().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 200, 0));
		launcher.getSlidingMenu().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 200, 200, 0));
		assertEquals(View.GONE, ((View) launcher.findViewById(R.id.main_content).getParent()).getVisibility());
		ListView list = ((AllAppsListView) ((AppsCustomizePagedView) launcher.findViewById(R.id.apps_view)).page).getListView();
		// Mode 2 puts the oldest section first after the folder entries: row 0 is the Folders
		// header and row 2 is Earlier.
		assertEquals("Folders", list.getAdapter().getItem(0));
		assertEquals("Earlier", list.getAdapter().getItem(2));

		settings = openSettings(controller.pause().get());
		((ListPreference) settings.findPreference("sidebar_color")).setValue("#FF1565C0");
		((CheckBoxPreference) settings.findPreference("sidebar_enabled")).setChecked(true);
		launcher = resume(controller);
		// With the sidebar enabled again, the chosen colour string must become the background
		// colour of main_content.
		assertEquals(0xFF1565C0,
				((android.graphics.drawable.ColorDrawable) launcher.findViewById(R.id.main_content).getBackground()).getColor());
	}

	@Test
	public void thePremiumEntryIsMarkedAndOpensTheKeysStorePage() {
		LauncherSetting settings = openSettings();
		Preference premium = settings.findPreference("premium");
		// The premium entry reads New until it is first clicked. The click clears the summary,
		// records premium_clicked and opens the key package's market page.
		assertEquals("New", premium.getSummary().toString());
		click(premium);
		assertNull(premium.getSummary());
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("premium_clicked", false));
		assertEquals("market://details?id=com.zenbevio.launchers7.prokey",
				shadowOf(settings).getNextStartedActivity().getDataString());
	}

	@Test
	public void anInstalledThemeIsAppliedOnItsOwnThreadAndMoreThemesSearchTheMarket() {
		ComponentName theme = new ComponentName("com.test.theme", "com.test.theme.Main");
		Apps.install("com.test.theme", "Blue", 0, -1);
		// Declaring an activity that handles THEME_ACTION is what lists the installed package
		// among the theme entries.
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(theme, new IntentFilter(ThemeStoreHelper.THEME_ACTION));
		LauncherSetting settings = openSettings();
		ListPreference themes = (ListPreference) settings.findPreference("theme");
		assertTrue(Arrays.asList(themes.getEntryValues()).containsAll(Arrays.asList(app.getPackageName(), "native", "com.test.theme")));

		// Each change goes through the listener. Choosing the launcher's own package and then the
		// test theme must end with the test theme stored.
		themes.getOnPreferenceChangeListener().onPreferenceChange(themes, app.getPackageName());
		themes.getOnPreferenceChangeListener().onPreferenceChange(themes, "com.test.theme");
		Ui.await(() -> "com.test.theme".equals(PreferenceManager.getDefaultSharedPreferences(app).getString("theme", null)));
		themes.getOnPreferenceChangeListener().onPreferenceChange(themes, "native");
		Ui.await(() -> "native".equals(PreferenceManager.getDefaultSharedPreferences(app).getString("theme", null)));
		// A freshly opened settings screen must read the stored value back.
		assertEquals("native", ((ListPreference) openSettings().findPreference("theme")).getValue());

		click(settings.findPreference("more_themes"));
		Ui.await(() -> true);
		assertEquals("market://search?q=com.gau.go.launcherex.theme", shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void thePickerListsAppsByLabelAndReturnsTheChosenOnes() {
		Apps.install("com.test.b", "Beta", 0, -1);
		Apps.install("com.test.a", "alpha", 0, -1);
		// intent_key_apps holds flattened component names, each followed by ";", and marks those
		// apps as already chosen.
		Intent intent = new Intent().putExtra("intent_key_apps", "com.test.b/com.test.b.Main;");
		AppPickerActivity picker = Robolectric.buildActivity(AppPickerActivity.class, intent).setup().get();
		ListView list = (ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		// Entries are ordered by label regardless of case, so alpha precedes Beta, and Beta at
		// index 1 comes up checked.
		assertEquals("alpha", list.getAdapter().getItem(0).toString());
		assertTrue(list.isItemChecked(1));
		list.setItemChecked(0, true);
		((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals("com.test.a/com.test.a.Main;com.test.b/com.test.b.Main;",
				shadowOf(picker).getResultIntent().getStringExtra("intent_key_apps"));
	}

	@Test
	public void theUcBrowsersStorePageCarriesItsReferrer() {
		// Only the two listed browser packages get a referrer parameter appended. Any other
		// package gets the plain details URI.
		AppOpener.openInMarket(app, "com.uc.browser.en");
		assertEquals("market://details?id=com.uc.browser.en&referrer=utm_source%3Dpartner%2540example",
				shadowOf(app).getNextStartedActivity().getDataString());
		AppOpener.openInMarket(app, "com.UCMobile.intl");
		assertEquals("market://details?id=com.UCMobile.intl&referrer=utm_source%3Dpartner%2540example",
				shadowOf(app).getNextStartedActivity().getDataString());
		AppOpener.openInMarket(app, "com.test.other");
		assertEquals("market://details?id=com.test.other", shadowOf(app).getNextStartedActivity().getDataString());
	}
}
