/*
 * Receives one page of parsed games from GameLoader.
 */
package com.example.h5game;

import java.util.List;

public interface GamesCallback {
    void onGamesLoaded(List games);
}
