// Stand-in for the ad SDK: its start, for one application.
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {
    public static final int ERROR_NO_APP_ID = -1;
    private static Context startedApplication;

    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config,
                            IMediationConfigInitListener listener) {
        if (appId == null || appId.isEmpty()) {
            listener.onFailed(ERROR_NO_APP_ID);
            return;
        }
        startedApplication = context.getApplicationContext();
        listener.onSuccess();
    }

    public static boolean isStarted(Context context) {
        return startedApplication != null && startedApplication == context.getApplicationContext();
    }
}
