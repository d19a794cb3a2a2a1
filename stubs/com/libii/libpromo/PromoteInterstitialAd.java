// Stand-in for the game's host framework: its own promo interstitial, a plain dialog that the user
// can click and close.
package com.libii.libpromo;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class PromoteInterstitialAd {
    private final Activity activity;
    private IPromoteAdListener listener;
    private boolean loaded;

    public PromoteInterstitialAd(Activity activity) {
        this.activity = activity;
    }

    /** The promo arrives on the main looper. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> loaded = true);
    }

    public void setPromoteAdListener(IPromoteAdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        TextView promo = new TextView(activity);
        promo.setText("PROMO");
        promo.setTextColor(Color.WHITE);
        promo.setBackgroundColor(Color.rgb(0xE6, 0x51, 0x00));
        promo.setPadding(48, 96, 48, 96);
        promo.setOnClickListener(v -> listener.onClick());
        new AlertDialog.Builder(activity)
                .setView(promo)
                .setNegativeButton("关闭", (dialog, which) -> listener.onClose())
                .setCancelable(false)
                .show();
        listener.onShown();
    }
}
