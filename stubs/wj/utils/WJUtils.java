// Stand-in for the game's host framework: the bridge to the game engine, which is not here. Each
// message to the game is written to the log under one tag as "type value text".
package wj.utils;

import android.util.Log;

public class WJUtils {
    public static final String TAG = "WJUtils";

    public static void sendMessageToCpp(int type, int value, String text) {
        Log.i(TAG, type + " " + value + " " + text);
    }

    public static void sendMessageToCpp(int type, String text) {
        sendMessageToCpp(type, 0, text);
    }
}
