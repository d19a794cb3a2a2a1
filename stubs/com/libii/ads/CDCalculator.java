// Stand-in for the game's host framework: the cooldown between two ads.
package com.libii.ads;

import android.os.SystemClock;

public class CDCalculator {
    private long lastPlayFinishTime;

    /** The cooldown starts now. */
    public void refreshOnPlayFinish() {
        lastPlayFinishTime = SystemClock.elapsedRealtime();
    }
}
