package com.zenbevio.launchers7;

import android.content.Context;

/**
 * The desktop grid: columns and rows per screen, and the icon size.
 */
public class DeviceProfile {
	public float numColumns = 4;
	public float numRows = 5;
	public int iconSizePx;

	DeviceProfile(Context context) {
		iconSizePx = (int) (48 * context.getResources().getDisplayMetrics().density);
	}
}
