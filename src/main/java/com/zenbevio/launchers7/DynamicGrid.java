package com.zenbevio.launchers7;

import android.content.Context;

/**
 * The grid the launcher lays its screens out on.
 */
public class DynamicGrid {
	private final DeviceProfile profile;

	DynamicGrid(Context context) {
		profile = new DeviceProfile(context);
	}

	public DeviceProfile getDeviceProfile() {
		return profile;
	}
}
