package com.zenbevio.launchers7.theme;

/**
 * A launcher theme, by its package.
 */
public class ThemeInfo {
	private final String packageName;

	public ThemeInfo(String packageName) {
		this.packageName = packageName;
	}

	public String getPackageName() {
		return packageName;
	}
}
