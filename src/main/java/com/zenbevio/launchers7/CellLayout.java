package com.zenbevio.launchers7;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * One desktop screen: a grid of cells, each child placed by its item's cell and span.
 */
final class CellLayout extends ViewGroup {
	final long screenId;
	private final int columns;
	private final int rows;

	CellLayout(Context context, long screenId, DeviceProfile grid) {
		super(context);
		this.screenId = screenId;
		columns = (int) grid.numColumns;
		rows = (int) grid.numRows;
	}

	/** The cell under a point of this layout, within the grid. */
	int[] cellAt(float x, float y) {
		int cellX = (int) (x * columns / Math.max(1, getWidth()));
		int cellY = (int) (y * rows / Math.max(1, getHeight()));
		return new int[] { Math.max(0, Math.min(columns - 1, cellX)), Math.max(0, Math.min(rows - 1, cellY)) };
	}

	/** Whether the span at the cell lies in the grid and holds no item but except. */
	boolean isFree(int cellX, int cellY, int spanX, int spanY, ItemInfo except) {
		if (cellX + spanX > columns || cellY + spanY > rows) {
			return false;
		}
		for (int i = 0; i < getChildCount(); i++) {
			ItemInfo item = (ItemInfo) getChildAt(i).getTag();
			if (item != except && cellX < item.cellX + item.spanX && item.cellX < cellX + spanX
					&& cellY < item.cellY + item.spanY && item.cellY < cellY + spanY) {
				return false;
			}
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		for (int i = 0; i < getChildCount(); i++) {
			ItemInfo item = (ItemInfo) getChildAt(i).getTag();
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width / columns * item.spanX, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height / rows * item.spanY, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int cellWidth = (r - l) / columns;
		int cellHeight = (b - t) / rows;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ItemInfo item = (ItemInfo) child.getTag();
			child.layout(item.cellX * cellWidth, item.cellY * cellHeight, item.cellX * cellWidth + child.getMeasuredWidth(),
					item.cellY * cellHeight + child.getMeasuredHeight());
		}
	}
}
