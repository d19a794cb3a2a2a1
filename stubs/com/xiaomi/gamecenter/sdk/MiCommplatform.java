// Stand-in for the game-centre SDK: its start, the user's agreement, login and the exit dialog,
// each for the application that asks. Sign-in itself is not rebuilt: a login succeeds once the SDK
// was started and the user agreed.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.Collections;

public class MiCommplatform {
    public static final String TAG = "MiCommplatform";
    public static final int LOGIN_SUCCESS = 0;
    public static final int LOGIN_FAILED = -102;
    public static final int LOGIN_EXECUTING = -18006;
    public static final int EXIT_CONFIRMED = 10001;
    public static final int EXIT_CANCELLED = 10000;
    private static final MiCommplatform INSTANCE = new MiCommplatform();
    private Context initApplication;
    private MiAppInfo appInfo;
    private Context agreedApplication;
    private Context loginApplication;

    public static void Init(Context context, MiAppInfo info, OnInitProcessListener listener) {
        INSTANCE.initApplication = context.getApplicationContext();
        INSTANCE.appInfo = info;
        listener.finishInitProcess(Collections.emptyList(), 0);
    }

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public void requestPermission(Activity activity) {
        Log.i(TAG, "permission requested");
    }

    public void onUserAgreed(Activity activity) {
        agreedApplication = activity.getApplicationContext();
        Log.i(TAG, "user agreed");
    }

    /** Answers on the main looper; a login asked while one is pending is answered at once. */
    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        Context application = activity.getApplicationContext();
        if (loginApplication == application) {
            listener.finishLoginProcess(LOGIN_EXECUTING, null);
            return;
        }
        loginApplication = application;
        new Handler(Looper.getMainLooper()).post(() -> {
            loginApplication = null;
            if (initApplication == application && agreedApplication == application) {
                listener.finishLoginProcess(LOGIN_SUCCESS, new MiAccountInfo("uid-" + appInfo.getAppId()));
            } else {
                listener.finishLoginProcess(LOGIN_FAILED, null);
            }
        });
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", (dialog, which) -> listener.onExit(EXIT_CONFIRMED))
                .setNegativeButton("取消", (dialog, which) -> listener.onExit(EXIT_CANCELLED))
                .setCancelable(false)
                .show();
    }
}
