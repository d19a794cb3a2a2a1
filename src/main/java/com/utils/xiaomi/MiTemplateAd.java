/*
 * Serves one Xiaomi template ad as either an interstitial or a rewarded video, chosen once by the
 * constructor flag stored in isInterstitial. The constructor sizes a centered FrameLayout from
 * the screen, adds it to the SDK view frame and starts the first load. load keeps one request in
 * flight and caches the first ad returned. Both show paths go through showTemplateAd, whose
 * listener sends the interstitial or the rewarded messages depending on isInterstitial and loads
 * again on dismissal or error. Failed or empty loads start the inherited retry, whose onExecute
 * reloads.
 */
package com.utils.xiaomi;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.libii.ads.AbstractRetryableAd;
import com.libii.ads.CDCalculator;
import com.libii.ads.IGameInterstitial;
import com.libii.ads.IGameRewardedAd;
import com.libii.utils.ActivityUtils;
import com.libii.utils.AdsEventRecord;
import com.libii.utils.AdsUtils;
import com.libii.utils.GameUtils;
import com.libii.utils.LogUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

import wj.utils.WJUtils;

public class MiTemplateAd extends AbstractRetryableAd
        implements IGameRewardedAd, IGameInterstitial {
    private MMTemplateAd templateAd;

    private MMAdTemplate mmAdTemplate;
    /**
     * Container the SDK renders the template into; it is centered in the SDK frame with the width
     * computed in the constructor.
     */
    private FrameLayout bannerContainer;
    private CDCalculator cdCalculator;
    private boolean isLoaded;
    private boolean isLoading;
    /**
     * True gives interstitial behaviour and false gives rewarded behaviour; it selects which
     * messages and bookkeeping onAdShow, onAdClicked and onAdDismissed perform.
     */
    private boolean isInterstitial;
    private int mSize = 0;

    private Activity mActivity;

    public MiTemplateAd(Activity activity, String templateID, boolean isInterstitial) {
        mActivity = activity;
        this.isInterstitial = isInterstitial;
        // isInterstitial is stored before the ID check, but a rejected ID leaves mmAdTemplate and
        // bannerContainer null, and load then returns immediately.
        if(!Validator.idIsValid(templateID)){
            LogUtils.D("Template Inter or video ads id is empty.");
            return;
        }
        //屏幕大小
        DisplayMetrics metrics = ActivityUtils.getScreenMetrics();
        //根据横竖屏计算模板宽度
        int mSize = metrics.widthPixels > metrics.heightPixels ?
                (int) ((int) (metrics.heightPixels * 0.75f) * 1.77f) : //横版高*0.75f，宽=高*1.77f
                (int) ((metrics.widthPixels * 0.75f));      // 竖版 宽*0.75f
        // Width from the calculation above: a landscape 1920x1080 screen gives
        // (int)(1080*0.75)=810, times 1.77 gives 1433 pixels; a portrait 1080x1920 screen gives
        // 1080*0.75=810 pixels.
        bannerContainer = new FrameLayout(mActivity);
        //模板容器
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(mSize, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centered on both axes in the SDK frame, with the height following the ad content.
        containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        AdsUtils.getSDKViewFrame().addView(bannerContainer, containerParams);


        mmAdTemplate = new MMAdTemplate(mActivity.getApplicationContext(), templateID);
        mmAdTemplate.onCreate();
        //加载广告
        load();
    }

    private void load() {
        if (mmAdTemplate == null) {
            return;
        }
        if (isLoading) {
            LogUtils.D("Template ads is loading..");
            return;
        }
        // Set before the request; both callbacks clear it so later loads from retry or show can
        // proceed.
        isLoading = true;

        /*
         * 原生模板广告
         * */
        MMAdConfig feedAdConfig = new MMAdConfig();
        feedAdConfig.imageHeight = 1920;
        feedAdConfig.imageWidth = 1080;

        //设置容器内边距
        bannerContainer.setPadding(mSize, mSize, mSize, mSize);

        //设置广告展示的容器
        feedAdConfig.setTemplateContainer(bannerContainer);
        // The template is rendered into bannerContainer when shown, and the same container serves
        // both interstitial and rewarded use.
        mmAdTemplate.load(feedAdConfig, new MMAdTemplate.TemplateAdListener() {

            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> list) {
                LogUtils.D("Template Ads loaded");
                isLoading = false;
                // An empty list counts as a failure: readiness is cleared and the retry started,
                // just as on a load error.
                if (list != null && list.size() != 0) {
                    isLoaded = true;
                    cancelRetry();
                    templateAd = list.get(0);
                } else {
                    isLoaded = false;
                    startRetry();
                }
            }


            @Override
            public void onTemplateAdLoadError(MMAdError error) {
                LogUtils.D("Template load error + " + error.errorCode + "+ msg:" + error.errorMessage);
                isLoading = false;
                isLoaded = false;
                startRetry();
            }
        });
    }

    /**
     * 模板广告插屏调用方式
     */
    @Override
    public void showInterstitial() {
        // Unlike showRewardedAd, an ad that is not ready here triggers a load and no toast.
        showTemplateAd();
    }

    private void showTemplateAd() {
        // When not ready, the call only requests a load, and showing waits for a later call.
        if (templateAd == null || !isLoaded) {
            load();
        } else {
            templateAd.showAd(new MMTemplateAd.TemplateAdInteractionListener() {

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdShow() {
                    // In interstitial mode the messages reach the game only in Unity builds, with
                    // argument "2"; in rewarded mode they are always sent with argument "3".
                    if (isInterstitial) {
                        if (GameUtils.isUnityGame()) {
                            WJUtils.sendMessageToCpp(119, 0, "2");
                        }
                    } else {
                        WJUtils.sendMessageToCpp(54, 0, "3");
                    }
                }

                @Override
                public void onAdClicked() {
                    if (isInterstitial) {
                        if (GameUtils.isUnityGame()) {
                            WJUtils.sendMessageToCpp(122, 0, "2");
                        }
                    } else {
                        WJUtils.sendMessageToCpp(122, 0, "3");
                    }
                }

                @Override
                public void onAdDismissed() {
                    isLoaded = false;
                    //预加载下一条广告
                    load();
                    // The spent ad stops counting as ready and the preload above runs before the
                    // notifications; interstitial mode stamps the exposure time and restarts the
                    // cooldown, while rewarded mode sends 53 then 55.
                    if (isInterstitial) {
                        LogUtils.D("TemplateAd inter onDismissed..");
                        if (GameUtils.isUnityGame()) {
                            WJUtils.sendMessageToCpp(120, 0, "2");
                        }
                        AdsEventRecord.get().recordAdLastExposureTime("interstitial");
                        if (cdCalculator != null) {
                            cdCalculator.refreshOnPlayFinish();
                        }
                    } else {
                        LogUtils.D("TemplateAd video onDismissed..");
                        WJUtils.sendMessageToCpp(53, 0, "3");
                        WJUtils.sendMessageToCpp(55, 0, "3");
                    }
                }

                @Override
                public void onAdRenderFailed() {
                    // Render and show errors drop the broken ad's readiness and request another.
                    isLoaded = false;
                    load();
                }

                @Override
                public void onError(MMAdError error) {
                    isLoaded = false;
                    load();
                }

            });
        }
    }

    @Override
    public void destroyInterstitial() {

    }

    @Override
    public void setCDCalculator(CDCalculator calculator) {
        this.cdCalculator = calculator;
    }

    @Override
    public boolean isInterstitialReady() {
        return isLoaded && templateAd != null;
    }

    @Override
    public void doCacheCheck() {
        // Reload when no retry is scheduled or retries are used up, cancelling any pending task
        // first.
        if (!isRetryTaskRunning() || isReachMaxRetryTime()) {
            cancelRetry();
            load();
        }
    }

    /**
     * 模板广告激励调用方式
     */
    @Override
    public void showRewardedAd() {
        // Rewarded mode checks readiness first and only shows a toast when not ready, without
        // requesting a load; the retry or doCacheCheck has to refill the ad.
        if (!isRewardedAdReady()) {
            Toast.makeText(
                    mActivity.getApplicationContext(),
                    "暂无广告，请稍后再试。", Toast.LENGTH_SHORT
            ).show();
        } else {
            showTemplateAd();
        }
    }

    @Override
    public void destroyRewardedAd() {
    }

    @Override
    public boolean isRewardedAdReady() {
        return isLoaded && templateAd != null;
    }

    /**
     * Retry hook, shared by both modes since one template ad backs them.
     */
    @Override
    protected void onExecute() {
        LogUtils.D("TemplateAd reload..");
        load();
    }
}
