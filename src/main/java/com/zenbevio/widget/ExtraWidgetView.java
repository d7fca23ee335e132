/*
 * A draggable frame holding one centered TextClock that shows the weekday, day and month name. The
 * 12-hour and 24-hour patterns are the same, so the device's clock setting never changes the text.
 */
package com.zenbevio.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextClock;

import com.zenbevio.launchers7.DraggableFrameLayout;
import com.zenbevio.launchers7.R;

/**
 * The extra desktop widget (type 8082, 3x1): the date.
 */
public class ExtraWidgetView extends DraggableFrameLayout {
	public ExtraWidgetView(Context launcher) {
		super(launcher);
		TextClock date = new TextClock(launcher);
		date.setFormat12Hour("EEEE, d MMMM");
		date.setFormat24Hour("EEEE, d MMMM");
		date.setTextSize(18);
		date.setTextColor(getResources().getColor(R.color.widget_text, null));
		date.setGravity(Gravity.CENTER);
		addView(date);
	}
}
