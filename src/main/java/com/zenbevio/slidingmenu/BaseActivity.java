/*
 * Hosts the sliding sidebar. The behind view is inflated from a layout. When the sidebar setting
 * is on, a SidebarFragment is placed in main_content and the menu gets a fixed width from
 * resources; when it is off, the behind width is the full display width. Open and close events go
 * to SidebarOpenListener and SidebarMenuListener. A result for request code 51 saves the picked
 * favorite apps and reloads them in the fragment's favorite container.
 */
package com.zenbevio.slidingmenu;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.FrameLayout;

import com.zenbevio.launchers7.setting.SettingsStore.AppSettings;
import com.zenbevio.launchers7.util.Slog;
import com.zenbevio.slidingmenu.lib.SlidingMenu;
import com.zenbevio.slidingmenu.lib.app.SlidingFragmentActivity;

public class BaseActivity extends SlidingFragmentActivity {

	protected Fragment contentFragment;
	private int titleResId;

	/**
	 * Subclasses pass a string resource id; it is only stored here and is applied as the title in
	 * onCreate.
	 */
	public BaseActivity(int title) {

		Slog.log("sidebar_blank", "sidebar_blank1");
		titleResId = title;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(titleResId);

		// set the Behind View
		setBehindContentView(getLayoutInflater().inflate(
				R.layout.activity_sidemenu_main, null));
		// The setting is read once and drives both the fragment setup and the menu configuration
		// below, so the two stay consistent for this creation.
		boolean sidebarEnabled = AppSettings.isSidebarEnabled(this);
		Slog.log("sidebar_blank", "sidebar_blank2_1: " + sidebarEnabled);
		if (sidebarEnabled) {
			Slog.log("sidebar_blank", "sidebar_blank2_2_1");
			FragmentTransaction t = this.getSupportFragmentManager()
					.beginTransaction();
			// Kept in a field so onActivityResult and SidebarOpenListener can reach it; it stays
			// null when the sidebar is off.
			contentFragment = new SidebarFragment();
			t.replace(R.id.main_content, contentFragment);
			t.commit();
			Slog.log("sidebar_blank", "sidebar_blank2_2_2: " + contentFragment);

		}

		// customize the SlidingMenu
		SlidingMenu sm = getSlidingMenu();
		Slog.log("sidebar_blank", "sidebar_blank2_4");

		if (sidebarEnabled) {
			sm.showContent();
			sm.setTouchModeBehind(1);
			sm.setFadeEnabled(false);
			Slog.log("sidebar_blank", "sidebar_blank2_4_1");

			int width = this.getResources().getDimensionPixelSize(
					R.dimen.sidebar_width);

			sm.setTouchModeAbove(0);
			sm.setBehindWidth(width);

			int sidebarBgColor = AppSettings.getSidebarBackgroundColor(this);
			
			Slog.log("sidebar_blank", "sidebar_blank2_4_2: " + sidebarBgColor);

			// When the stored color equals 0x55000000 the frame keeps its inflated background; any
			// other value is applied to main_content.
			if (sidebarBgColor != 0x55000000) {
				FrameLayout contentFrame = (FrameLayout) findViewById(R.id.main_content);
				contentFrame.setBackgroundColor(sidebarBgColor);
			}

		} else {
			Slog.log("sidebar_blank", "sidebar_blank2_4_3");
			int width = 0;

			// Determine display width
			Point size = new Point();
			Display display = getWindowManager().getDefaultDisplay();
			// getRealSize includes system decoration areas. If calling it throws an Error, getSize
			// is used instead, which may report a smaller width.
			try {
				display.getRealSize(size);
				width = size.x;
			} catch (Error e) {
				display.getSize(size);
				width = size.x;
			}

			DisplayMetrics dm = new DisplayMetrics();
			display.getMetrics(dm);

			// With the sidebar off, the behind width equals the display width, e.g. 1080 px on a
			// screen 1080 px wide, with a touch margin of 0.
			sm.setTouchMarginAndBehindWidth(0, width);

			sm.setTouchModeAbove(2);
		}
		sm.setBehindScrollScale(1.1f);

		sm.setOnOpenedListener(new SidebarOpenListener(this));
		sm.setOnClosedListener(new SidebarMenuListener(this));

		Slog.log("sidebar_blank", "sidebar_blank2_5");

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		// Only request code 51 with a non-null result Intent is handled. Save and reload share one
		// try, so any exception is printed, including one from the cast or an unset
		// contentFragment, and the superclass call still runs.
		if (requestCode == 51 && data != null) {

			String packages = data.getStringExtra("intent_key_apps");
			try {
				AppSettings.saveFavoriteApps(this, packages);

				((SidebarFragment) contentFragment).favoriteContainer
						.loadFavorites();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

}
