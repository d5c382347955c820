/*
 * Keeps one shared instance, created at class load and recreated by getInstance if the public
 * field is cleared.
 */
package com.solrivo.android.main.game;

public final class GameSingleton {

    public static GameSingleton instance = new GameSingleton();

    public static GameSingleton getInstance() {
        if (instance == null) {
            instance = new GameSingleton();
        }
        return instance;
    }
}
