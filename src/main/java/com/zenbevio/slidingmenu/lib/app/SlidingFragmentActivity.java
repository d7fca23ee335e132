package com.zenbevio.slidingmenu.lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.zenbevio.slidingmenu.lib.SlidingMenu;

/**
 * An activity whose content view sits in a SlidingMenu, with the behind view as its menu. Views
 * are looked up in both.
 */
public class SlidingFragmentActivity extends FragmentActivity {
	private SlidingMenu menu;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		menu = new SlidingMenu(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		setContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		menu.setContent(view);
		super.setContentView(menu);
	}

	public void setBehindContentView(View view) {
		menu.setMenu(view);
	}

	public SlidingMenu getSlidingMenu() {
		return menu;
	}

	@Override
	public <T extends View> T findViewById(int id) {
		T view = super.findViewById(id);
		return view != null ? view : (T) menu.findViewById(id);
	}
}
