/*
 * Lists load modes; GameLoader.setSortMode acts only on EXTRA, which moves to the next page.
 */
package com.example.h5game;

/**
 * 排序模式枚举
 */
public enum GameSortMode {
	EXTRA(0),
	
	ALL(1),
	
	RANDOM(3),
	
	SORTING(4);
	
	private final int value;
	private GameSortMode(final int value) {
		this.value = value;
	}
}
