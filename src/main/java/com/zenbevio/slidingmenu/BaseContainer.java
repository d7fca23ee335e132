/*
 * Base LinearLayout for sidebar sections, giving subclasses empty onRefresh, onShow and onHide
 * hooks to override.
 */
package com.zenbevio.slidingmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BaseContainer extends LinearLayout {

	public BaseContainer(Context context) {
		super(context);
	}

	public BaseContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void onRefresh() {
	}

	public void onShow() {
	}

	public void onHide() {
	}

}
