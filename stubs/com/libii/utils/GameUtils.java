// Stand-in for the game's host framework: what it knows of the game.
package com.libii.utils;

public class GameUtils {
    private static boolean unityGame;

    /** Told by the host: the game is a Unity build. */
    public static void setUnityGame(boolean isUnityGame) {
        unityGame = isUnityGame;
    }

    public static boolean isUnityGame() {
        return unityGame;
    }
}
