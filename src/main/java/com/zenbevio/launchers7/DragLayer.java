package com.zenbevio.launchers7;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The launcher's root view. While an item is picked up it takes the touches: the item follows
 * the finger and is dropped where the finger lifts.
 */
public class DragLayer extends FrameLayout {
	private PressCancelListener pressCancelListener;
	private View dragView;
	private float downX;
	private float downY;

	public DragLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The view whose pending long press a drag cancels. */
	public void setPressCancelListener(PressCancelListener listener) {
		pressCancelListener = listener;
	}

	void startDrag(View view) {
		if (pressCancelListener != null) {
			pressCancelListener.cancelPendingPress();
		}
		dragView = view;
		view.setAlpha(0.6f);
		// The sliding menu takes no move of this drag.
		getParent().requestDisallowInterceptTouchEvent(true);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
		} else if (dragView == null && pressCancelListener != null
				&& (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)) {
			// A press that ended before its timeout is no long press.
			pressCancelListener.cancelPendingPress();
		}
		return dragView != null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (dragView == null) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			dragView.setTranslationX(event.getX() - downX);
			dragView.setTranslationY(event.getY() - downY);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			View view = dragView;
			dragView = null;
			view.setTranslationX(0);
			view.setTranslationY(0);
			view.setAlpha(1f);
			if (event.getAction() == MotionEvent.ACTION_UP) {
				((Launcher) getContext()).drop(view, event.getX(), event.getY());
			}
			break;
		}
		return true;
	}
}
