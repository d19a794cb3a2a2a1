// Stand-in for the ad SDK: how its loads answer and how its ads show. A load answers on the main
// looper, never inside the call: an error when the SDK was not started or the device is offline,
// else one ad. An ad is a plain view that the user can click and close, rendered in a container
// or opened in a dialog.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import java.util.function.Consumer;

public final class StandInAd {
    public static final String AD_TAG = "ad";
    public static final String CLOSE_TAG = "close";

    public static void answerLoad(Context context, Consumer<MMAdError> onError, Runnable onAd) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!MiMoNewSdk.isStarted(context)) {
                onError.accept(new MMAdError(MMAdError.ERROR_SDK_NOT_STARTED, "SDK not started"));
            } else if (!isOnline(context)) {
                onError.accept(new MMAdError(MMAdError.ERROR_NETWORK, "network unavailable"));
            } else {
                onAd.run();
            }
        });
    }

    public static boolean isOnline(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Replaces what the container shows with the ad and its close control. */
    public static void render(ViewGroup container, Runnable onClick, Runnable onClose) {
        LinearLayout box = new LinearLayout(container.getContext());
        box.addView(adView(container.getContext(), onClick));
        Button close = new Button(container.getContext());
        close.setText("关闭");
        close.setTag(CLOSE_TAG);
        close.setOnClickListener(v -> {
            container.removeView(box);
            onClose.run();
        });
        box.addView(close);
        container.removeAllViews();
        container.addView(box);
    }

    public static void showDialog(Activity activity, Runnable onClick, Runnable onClose) {
        new AlertDialog.Builder(activity)
                .setView(adView(activity, onClick))
                .setNegativeButton("关闭", (dialog, which) -> onClose.run())
                .setCancelable(false)
                .show();
    }

    private static View adView(Context context, Runnable onClick) {
        TextView ad = new TextView(context);
        ad.setText("AD");
        ad.setTag(AD_TAG);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.rgb(0x15, 0x65, 0xC0));
        ad.setPadding(48, 24, 48, 24);
        ad.setOnClickListener(v -> onClick.run());
        return ad;
    }
}
