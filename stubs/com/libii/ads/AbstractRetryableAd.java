// Stand-in for the game's host framework: an ad that retries a failed load after a delay.
package com.libii.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class AbstractRetryableAd {
    public static final long RETRY_DELAY_MS = 10_000;
    public static final int MAX_RETRY_TIME = 5;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable retryTask = () -> {
        retryPending = false;
        onExecute();
    };
    private boolean retryPending;
    private int retryCount;

    /** Schedules one onExecute after RETRY_DELAY_MS, unless one is pending or the retries are used up. */
    protected void startRetry() {
        if (retryPending || isReachMaxRetryTime()) {
            return;
        }
        retryPending = true;
        retryCount++;
        handler.postDelayed(retryTask, RETRY_DELAY_MS);
    }

    protected void cancelRetry() {
        handler.removeCallbacks(retryTask);
        retryPending = false;
        retryCount = 0;
    }

    protected boolean isRetryTaskRunning() {
        return retryPending;
    }

    protected boolean isReachMaxRetryTime() {
        return retryCount >= MAX_RETRY_TIME;
    }

    protected abstract void onExecute();
}
