package com.example.h5game;

import android.view.View;

/** 
 * Click event callback.
 */
public interface ClickEventListener {
	public void onClickEvent(View v);
}
