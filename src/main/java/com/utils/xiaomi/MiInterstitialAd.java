/*
 * Loads and shows a Xiaomi full-screen interstitial, keeping at most one request in flight through
 * isLoading. The constructor creates the SDK object and loads. A successful load stores the ad,
 * sets isLoaded and attaches the interaction listener, while a failure starts the inherited retry,
 * whose onExecute reloads. showInterstitial shows the cached ad or, when none is ready, only
 * starts a load. Closing an ad preloads the next one, notifies the game and restarts the cooldown.
 */
package com.utils.xiaomi;

import android.app.Activity;

import com.libii.ads.AbstractRetryableAd;
import com.libii.ads.CDCalculator;
import com.libii.ads.IGameInterstitial;
import com.libii.utils.AdsEventRecord;
import com.libii.utils.GameUtils;
import com.libii.utils.LogUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import wj.utils.WJUtils;

/**
 * 小米插屏广告
 */
public class MiInterstitialAd extends AbstractRetryableAd implements IGameInterstitial {
    private Activity mActivity;
    /**
     * Set before a request and cleared in both load callbacks; while it is true, load returns at
     * once, so calls from retry, cache check and show do not overlap.
     */
    private boolean isLoading;
    private MMFullScreenInterstitialAd interstitialAd;
    private CDCalculator cdCalculator;
    private MMAdFullScreenInterstitial interstitial;
    public boolean isLoaded;

    public MiInterstitialAd(Activity activity, String interstitialID) {
        mActivity = activity;
        // With a rejected ID, interstitial stays null and every later method that checks it
        // returns without effect.
        if(!Validator.idIsValid(interstitialID)) {
            LogUtils.D("interstitialAd id is empty.");
            return;
        }

        interstitial = new MMAdFullScreenInterstitial(mActivity.getApplicationContext(), interstitialID);
        interstitial.onCreate();

        load();
    }

    private void load() {
        if (interstitial == null) {
            return;
        }

        if (isLoading) {
            LogUtils.D("interstitial is loading..");
            return;
        }
        isLoading = true;

        MMAdConfig mAdConfig = new MMAdConfig();
        mAdConfig.supportDeeplink = true;
        mAdConfig.imageHeight = 1920;
        mAdConfig.imageWidth = 1080;
        mAdConfig.setInsertActivity(mActivity);
        interstitial.load(mAdConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError error) {
                // Both flags are cleared before startRetry so a retried load is not stopped by the
                // isLoading guard.
                isLoading = false;
                isLoaded = false;
                startRetry();
                LogUtils.D("interstitial load error,code:" + error.errorCode + "msg:" + error.errorMessage);
            }

            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
                LogUtils.D("interstitial loaded..");
                isLoading = false;
                isLoaded = true;
                cancelRetry();
                // The listener is attached to each newly loaded ad, so close handling follows
                // whichever ad is current.
                interstitialAd = ad;
                //设置插屏广告监听
                interstitialAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                    @Override
                    public void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message) {
                        // A render failure only schedules a reload through the inherited retry.
                        startRetry();
                    }

                    @Override
                    public void onAdShown(MMFullScreenInterstitialAd ad) {
                        LogUtils.D("InterstitialAd Video show");
                        if (GameUtils.isUnityGame()) {
                            // Unity builds only: a show sends 119, a click 122 and a close 120,
                            // each with argument "2".
                            WJUtils.sendMessageToCpp(119, 0, "2");
                        }
                    }

                    @Override
                    public void onAdClicked(MMFullScreenInterstitialAd ad) {
                        if (GameUtils.isUnityGame()) {
                            WJUtils.sendMessageToCpp(122, 0, "2");
                        }
                    }

                    @Override
                    public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {

                    }

                    @Override
                    public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {

                    }

                    // The spent ad stops counting as ready and the preload runs first, and the
                    // load guard drops it if a request is already pending; then the game is
                    // notified, the exposure time stamped and the cooldown restarted.
                    @Override
                    public void onAdClosed(MMFullScreenInterstitialAd ad) {
                        isLoaded = false;
                        //预加载下一条广告
                        load();
                        if (GameUtils.isUnityGame()) {
                            WJUtils.sendMessageToCpp(120, 0, "2");
                        }
                        AdsEventRecord.get().recordAdLastExposureTime("interstitial");
                        if (cdCalculator != null) {
                            cdCalculator.refreshOnPlayFinish();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void doCacheCheck() {
        // Forces a reload when no retry is scheduled or retries are used up; cancelRetry first
        // stops any pending task so it does not fire alongside this load.
        if (!isRetryTaskRunning() || isReachMaxRetryTime()) {
            cancelRetry();
            load();
        }
    }

    @Override
    public void showInterstitial() {
        if (interstitial == null) {
            return;
        }

        // When nothing is ready, the call starts loading and returns without showing, so the game
        // must call again once isInterstitialReady is true.
        if (!isLoaded || interstitialAd == null) {
            load();
        } else {
            interstitialAd.showAd(mActivity);
        }
    }

    @Override
    public boolean isInterstitialReady() {
        // Ready means a load succeeded and its ad object is held.
        return isLoaded && interstitialAd != null;
    }


    @Override
    public void destroyInterstitial() {
        // Destroys only the loaded ad object, not the MMAdFullScreenInterstitial loader.
        if (interstitialAd != null) {
            interstitialAd.onDestroy();
        }
    }

    @Override
    public void setCDCalculator(CDCalculator calculator) {
        cdCalculator = calculator;
    }

    @Override
    protected void onExecute() {
        LogUtils.D("Interaction reload..");
        load();
    }
}
