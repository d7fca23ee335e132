/*
 * Lets a view ask for the first page of games and then for further pages.
 */
package com.example.h5game;

public interface GameListController {
	void load();
	void loadMore();
}
