package com.zenbevio.slidingmenu.lib;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds the content and, over its left side, the menu (the behind view), which slides out when
 * the content is swiped from its left margin and slides back on a touch beside it. Touch modes:
 * 0 margin, 1 full screen, 2 none.
 */
public class SlidingMenu extends FrameLayout {
	private final FrameLayout behind;
	private View content;
	private int behindWidth;
	private int touchMargin;
	private int touchModeAbove;
	private int touchModeBehind;
	private boolean fade = true;
	private float scrollScale = 1f;
	private OnOpenedListener openListener;
	private OnClosedListener closeListener;
	private boolean open;
	private boolean dragging;
	private float downX;
	private float downY;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		behind.setVisibility(View.GONE);
		behind.setClickable(true);
		behindWidth = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
		touchMargin = (int) (48 * context.getResources().getDisplayMetrics().density);
		addView(behind, new FrameLayout.LayoutParams(behindWidth, LayoutParams.MATCH_PARENT, Gravity.LEFT));
	}

	public void setContent(View view) {
		if (content != null) {
			removeView(content);
		}
		content = view;
		addView(view, 0, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(View view) {
		behind.removeAllViews();
		behind.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Shows the content, the menu closed. */
	public void showContent() {
		close();
	}

	/** Touch mode while the menu is open: a touch beside it closes it, unless the mode is 2. */
	public void setTouchModeBehind(int mode) {
		touchModeBehind = mode;
	}

	/** Whether the content dims while the menu is open. */
	public void setFadeEnabled(boolean fade) {
		this.fade = fade;
	}

	/** Touch mode of the content: 0 a swipe from its left margin opens the menu, 2 nothing does. */
	public void setTouchModeAbove(int mode) {
		touchModeAbove = mode;
	}

	/** The menu's width. */
	public void setBehindWidth(int width) {
		behindWidth = width;
		behind.getLayoutParams().width = width;
		behind.requestLayout();
	}

	/** The margin a swipe must start in, and the menu's width. */
	public void setTouchMarginAndBehindWidth(int margin, int width) {
		touchMargin = margin;
		setBehindWidth(width);
	}

	/** How far the menu moves per pixel of a swipe. */
	public void setBehindScrollScale(float scale) {
		scrollScale = scale;
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		openListener = listener;
	}

	public void setOnClosedListener(OnClosedListener listener) {
		closeListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			dragging = false;
			return open && touchModeBehind != 2 && downX > behindWidth;
		case MotionEvent.ACTION_MOVE:
			return startsDrag(event);
		default:
			return false;
		}
	}

	/** A swipe to the right that starts where the touch mode allows opens the closed menu. */
	private boolean startsDrag(MotionEvent event) {
		float dx = event.getX() - downX;
		boolean fromMargin = touchModeAbove == 1 || (touchModeAbove == 0 && downX <= touchMargin);
		if (!dragging && !open && fromMargin && dx > ViewConfiguration.get(getContext()).getScaledTouchSlop()
				&& Math.abs(dx) > Math.abs(event.getY() - downY)) {
			dragging = true;
			behind.setVisibility(View.VISIBLE);
		}
		if (dragging) {
			behind.setTranslationX(Math.min(0, -behindWidth + dx * scrollScale));
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			startsDrag(event);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!dragging) {
				close();
			} else if (behind.getTranslationX() > -behindWidth / 2f) {
				open();
			} else {
				close();
			}
			dragging = false;
			return true;
		default:
			return true;
		}
	}

	private void open() {
		behind.setVisibility(View.VISIBLE);
		behind.animate().translationX(0).setDuration(200).start();
		if (content != null && fade) {
			content.setAlpha(0.6f);
		}
		if (!open) {
			open = true;
			if (openListener != null) {
				openListener.onOpened();
			}
		}
	}

	private void close() {
		behind.animate().translationX(-behindWidth).setDuration(200).withEndAction(new Runnable() {
			public void run() {
				behind.setVisibility(View.GONE);
			}
		}).start();
		if (content != null) {
			content.setAlpha(1f);
		}
		if (open) {
			open = false;
			if (closeListener != null) {
				closeListener.onClosed();
			}
		}
	}
}
