// Stand-in for the game-centre SDK: the user's answer to its exit dialog.
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
