/*
 * Receives loaded games, either replacing the shown list or adding them to its end.
 */
package com.example.h5game;

import java.util.List;

public interface GameListView {
	void setData(List games);
	void appendData(List games);
}
