/*
 * Builds a frame that can be dragged like other desktop items and holds one centered TextClock
 * showing the current time.
 */
package com.zenbevio.launchers7.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextClock;

import com.zenbevio.launchers7.DraggableFrameLayout;
import com.zenbevio.launchers7.R;

/**
 * The built-in desktop widget (type 8080): the time.
 */
public class BuiltInWidgetView extends DraggableFrameLayout {
	public BuiltInWidgetView(Context launcher) {
		super(launcher);
		TextClock clock = new TextClock(launcher);
		// The size is in scaled pixels, the default unit of setTextSize.
		clock.setTextSize(20);
		clock.setTextColor(getResources().getColor(R.color.widget_text, null));
		clock.setGravity(Gravity.CENTER);
		addView(clock);
	}
}
