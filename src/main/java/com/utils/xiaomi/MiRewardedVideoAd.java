/*
 * Loads and shows a Xiaomi rewarded video, one request at a time, guarded by isLoading. A
 * successful load stores the ad and attaches a listener that reports show, click and close to the
 * game through WJUtils, with no Unity check, unlike the interstitial. Closing also preloads the
 * next video. Load and play errors clear isLoaded and start the inherited retry, whose onExecute
 * reloads. showRewardedAd plays the cached ad, or starts a load and tells the user no ad is
 * available.
 */
package com.utils.xiaomi;

import android.app.Activity;
import android.widget.Toast;

import com.libii.ads.AbstractRetryableAd;
import com.libii.ads.IGameRewardedAd;
import com.libii.utils.LogUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import wj.utils.WJUtils;

/**
 * 小米激励广告类
 */
public class MiRewardedVideoAd extends AbstractRetryableAd implements IGameRewardedAd {
    private MMAdRewardVideo mAdRewardVideo;
    private Activity mActivity;
    private boolean isLoaded;
    private boolean isLoading = false;
    private MMRewardVideoAd videoAd;


    public MiRewardedVideoAd(Activity activity, String videoID) {
        mActivity = activity;
        // A rejected ID leaves mAdRewardVideo null, so load does nothing and showRewardedAd only
        // shows the toast.
        if(!Validator.idIsValid(videoID)){
            LogUtils.D("Video ads id is empty.");
            return;
        }
        mAdRewardVideo = new MMAdRewardVideo(mActivity.getApplicationContext(), videoID);
        mAdRewardVideo.onCreate();
        load();
    }

    /**
     * 加载广告，当前只能加载一条广告。
     */
    public void load() {
        if (mAdRewardVideo == null) {
            return;
        }

        if (isLoading) {
            LogUtils.D("video is loading..");
            return;
        }
        isLoading = true;
        MMAdConfig mAdConfig = new MMAdConfig();
        //注意横竖屏方向与传入的宽高要一致
        mAdConfig.imageWidth = 1080;
        mAdConfig.imageHeight = 1920;
        //激励视频广告相关字段
        mAdConfig.rewardCount = 5;
        mAdConfig.rewardName = "金币";
        mAdConfig.userId = "test1234";
        mAdConfig.setRewardVideoActivity(mActivity);
        mAdRewardVideo.load(mAdConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoadError(MMAdError error) {
                LogUtils.D("Reward Video is error + code+" + error.errorCode + "+msg:" + error.errorMessage);
                // isLoading is cleared before startRetry so the retry's load can send a new
                // request.
                isLoading = false;
                isLoaded = false;
                startRetry();
            }

            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
                LogUtils.D("Reward Video is loaded..");
                isLoading = false;
                isLoaded = true;
                cancelRetry();
                videoAd = ad;
                videoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                    @Override
                    public void onAdShown(MMRewardVideoAd ad) {
                        // Every rewarded event carries argument "3": a show sends 54, a click 122,
                        // and a close 53 then 55.
                        WJUtils.sendMessageToCpp(54, 0, "3");
                    }

                    @Override
                    public void onAdClicked(MMRewardVideoAd ad) {
                        WJUtils.sendMessageToCpp(122, 0, "3");
                    }

                    @Override
                    public void onAdVideoSkipped(MMRewardVideoAd ad) {}

                    @Override
                    public void onAdVideoComplete(MMRewardVideoAd ad) {
                    }

                    @Override
                    public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {}

                    @Override
                    public void onAdClosed(MMRewardVideoAd ad) {
                        LogUtils.D("RewardVideo on stop..");
                        WJUtils.sendMessageToCpp(53, 0, "3");
                        WJUtils.sendMessageToCpp(55, 0, "3");
                        // After the two close messages the spent video stops counting as ready and
                        // the next is preloaded; the load guard drops it if a request is pending.
                        isLoaded = false;
                        load();
                    }

                    @Override
                    public void onAdError(MMRewardVideoAd ad, MMAdError error) {
                        // A play error drops readiness so showRewardedAd reloads instead of
                        // reusing this ad.
                        isLoaded = false;
                        startRetry();
                    }
                });
            }
        });
    }

    @Override
    public void doCacheCheck() {
        // Same rule as the interstitial: reload when no retry is scheduled or retries are used up,
        // cancelling any pending task first.
        if (!isRetryTaskRunning() || isReachMaxRetryTime()) {
            cancelRetry();
            load();
        }
    }

    @Override
    public void destroyRewardedAd() {

    }

    /**
     * show the AD Content
     */
    @Override
    public void showRewardedAd() {
        // Both the flag and the ad must be present; otherwise a load is requested and a short
        // toast saying no ad is available yet is shown, and the video does not start by itself
        // when loading finishes.
        if (isLoaded && videoAd != null) {
            videoAd.showAd(mActivity);
        } else {
            load();
            Toast.makeText(
                    mActivity.getApplicationContext(),
                    "暂无广告，请稍后再试。", Toast.LENGTH_SHORT
            ).show();
        }
    }

    @Override
    public boolean isRewardedAdReady() {
        return isLoaded && videoAd != null;
    }

    @Override
    protected void onExecute() {
        LogUtils.D("video reload..");
        load();
    }
}
