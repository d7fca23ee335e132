/*
 * Maps the two built-in widget type codes, 8080 and 8082, to their views and grid spans, with each
 * span given as a Point. Only createWidgetView needs an instance, because the views are built with
 * the launcher as their context.
 */
package com.zenbevio.launchers7;

import android.graphics.Point;
import android.view.View;

import com.zenbevio.launchers7.widget.BuiltInWidgetView;
import com.zenbevio.widget.ExtraWidgetView;

import java.util.ArrayList;

public final class WidgetSpans {
	/**
	 * The span constants are shared mutable Point objects returned directly by
	 * getSpanForWidgetType, so a caller that changes x or y alters that span for every later
	 * lookup.
	 */
	private static final Point ONE_BY_ONE_SPAN;
	private static final Point ONE_BY_ONE_SPAN_ALT;
	private static final Point TWO_BY_ONE_SPAN;
	private static final Point THREE_BY_ONE_SPAN;
	private static final Point THREE_BY_ONE_SPAN_ALT;
	
	public static final Point THREE_BY_ONE_SPAN_PUBLIC;
	public static final Point TWO_BY_ONE_SPAN_PUBLIC;
	public static final Point ONE_BY_ONE_SPAN_PUBLIC;
	
	static {
		ONE_BY_ONE_SPAN = new Point(1, 1);
		ONE_BY_ONE_SPAN_ALT = new Point(1, 1);
		TWO_BY_ONE_SPAN = new Point(2, 1);
		THREE_BY_ONE_SPAN = new Point(3, 1);
		THREE_BY_ONE_SPAN_ALT = new Point(3, 1);
    
		THREE_BY_ONE_SPAN_PUBLIC = new Point(3, 1);
		TWO_BY_ONE_SPAN_PUBLIC = new Point(2, 1);
		ONE_BY_ONE_SPAN_PUBLIC = new Point(1, 1);
	}
	
	Launcher launcher;
	
	public WidgetSpans(Launcher launcher) {
		this.launcher = launcher;
	}
	
	protected final View createWidgetView(int i) {
		
		View view = null;
		
		switch (i) {
            case 8080:
                view = new BuiltInWidgetView(launcher);
                break;
            case 8082:
                view = new ExtraWidgetView(launcher);
                break;
            default:
            	break;
        }
		// Any other type gets null, so callers must handle a missing view.
		return view;
	}
	
	/**
	 * Type 8080 spans 1x1, type 8082 3x1, and every unknown type gets the 1x1 public span.
	 */
	public static Point getSpanForWidgetType(int i) {
		Point span = new Point(1,1);
		
		switch (i) {
			case 8080:
				span = ONE_BY_ONE_SPAN;
				break;
			case 8082:
				span = THREE_BY_ONE_SPAN;
				break;
			default:
				span = ONE_BY_ONE_SPAN_PUBLIC;
				break;			
		}
		return span;
	}
	
	public static ArrayList newEmptyList() {
		return new ArrayList();
	}
	
	 public static int getItemSpan(CustomItemInfo shortcutinfo)
	    {
	        if(shortcutinfo.itemType == 5) {
	            int span = shortcutinfo.customType;
	        }
	        return 0;
	    }
}
