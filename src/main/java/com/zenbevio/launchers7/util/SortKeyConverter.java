package com.zenbevio.launchers7.util;

import java.text.Normalizer;

/**
 * Turns a label into its sort key, trimmed and without accents, so "Écran" sorts under "E".
 */
public final class SortKeyConverter {
	private static final SortKeyConverter instance = new SortKeyConverter();

	public static SortKeyConverter getInstance() {
		return instance;
	}

	public String toSortKey(String label) {
		return Normalizer.normalize(label.trim(), Normalizer.Form.NFD).replaceAll("\\p{M}", "");
	}
}
