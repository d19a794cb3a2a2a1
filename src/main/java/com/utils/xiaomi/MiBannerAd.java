/*
 * Shows a Xiaomi mediation banner inside a layout that is inflated once, added to the SDK view
 * frame and kept hidden until shown. The constructor builds the container and the MMAdBanner, then
 * starts the first load. The load listener stores the returned ad in mBannerAd and sets
 * isAdLoaded; a failure hands off to the inherited retry, whose onExecute calls load again.
 * showBanner attaches the interaction listener, aligns the container and reveals it, and a
 * dismissal hides it, restarts the cooldown and reloads. When the ID is rejected nothing else is
 * built, so a null mAdBanner marks an instance that does nothing.
 */
package com.utils.xiaomi;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.libii.ads.AbstractRetryableAd;
import com.libii.ads.CDCalculator;
import com.libii.ads.IGameBanner;
import com.libii.utils.AdsEventRecord;
import com.libii.utils.AdsUtils;
import com.libii.utils.GameUtils;
import com.libii.utils.LogUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;
import java.util.Locale;

import wj.utils.WJUtils;

/**
 * 小米桌面广告
 */
public class MiBannerAd extends AbstractRetryableAd implements IGameBanner {
    /**
     * Holds the first ad from the latest load that returned one; an empty list leaves the earlier
     * ad in place, and a dismissal clears it.
     */
    private MMBannerAd mBannerAd;
    private MMAdBanner mAdBanner;
    private Activity mActivity;
    /**
     * Inner frame the SDK renders the banner into; bannerContainer is the outer view whose
     * visibility and alignment this class controls.
     */
    private FrameLayout ban_fm_container;
    private RelativeLayout bannerContainer;
    private boolean isNeedShow;
    private CDCalculator cdCalculator;
    /**
     * Off unless setIsEnableBannerClickRefresh turns it on; when on, a click hides the banner and
     * requests a new one.
     */
    private boolean isEnableBannerClickRefresh;
    private boolean isAdLoaded;

    public MiBannerAd(Activity activity, String bannerID) {
        mActivity = activity;

        // A rejected ID returns before any view or SDK object exists, leaving mAdBanner and
        // bannerContainer null; the later mAdBanner null checks guard both.
        if(!Validator.idIsValid(bannerID)){
            LogUtils.D("Banner ads id is empty.");
            return;
        }
        //广告容器
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        LayoutInflater inflater = mActivity.getLayoutInflater();
        bannerContainer = (RelativeLayout) inflater.inflate(R.layout.view_banner, null);
        ban_fm_container = bannerContainer.findViewById(R.id.fm_ban_container);
        bannerContainer.setLayoutParams(param);
        bannerContainer.setVisibility(View.GONE);
        // The container joins the view tree only here and is afterwards only shown or hidden.
        AdsUtils.getSDKViewFrame().addView(bannerContainer);

        mAdBanner = new MMAdBanner(mActivity.getApplicationContext(), bannerID);
        mAdBanner.onCreate();
        load();
    }

    public void load() {
        if (mAdBanner == null) {
            return;
        }

        //清除上一次加载的广告视图
        ban_fm_container.removeAllViews();

        // Every call sends a new request; the frame was emptied just above so the next ad renders
        // alone in it.
        MMAdConfig mAdConfig = new MMAdConfig();
        mAdConfig.supportDeeplink = true;
        mAdConfig.imageWidth = 320;
        mAdConfig.imageHeight = 180;
        mAdConfig.viewWidth = 360;
        mAdConfig.viewHeight = 54;
        // The SDK draws into ban_fm_container, so the ad is visible only while showBanner keeps
        // bannerContainer visible.
        mAdConfig.setBannerContainer(ban_fm_container);
        mAdConfig.setBannerActivity(mActivity);
        mAdBanner.load(mAdConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoaded(List<MMBannerAd> adList) {
                LogUtils.D("Banner is loaded..");
                // isAdLoaded becomes true even for an empty list, which is why showBanner also
                // requests an ad when mBannerAd is null.
                isAdLoaded=true;
                cancelRetry();
                if (adList != null && adList.size() > 0) {
                    mBannerAd = adList.get(0);
                }
            }

            @Override
            public void onBannerAdLoadError(MMAdError error) {
                LogUtils.D("Banner is load Failed.." + " + error code:" + error.errorCode + "error msg:" + error.errorMessage);
                isAdLoaded=false;
                // Failure passes control to the inherited retry; onExecute below calls load again.
                startRetry();
            }

        });
    }

    @Override
    public void showBanner(String pos) {
        isNeedShow = true;
        if (mAdBanner == null) {
            return;
        }
        // When no ad is held the call only requests one and returns, so the caller must call
        // showBanner again; nothing appears automatically after loading.
        if (!isAdLoaded || mBannerAd == null) {
            load();
            return;
        }

        mBannerAd.show(new MMBannerAd.AdBannerActionListener() {

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClicked() {
                LogUtils.D("onAdClicked");
                if (GameUtils.isUnityGame()) {
                    //通知游戏层Banner被点击(用于Unity)
                    WJUtils.sendMessageToCpp(122, 0, "1");
                }

                // Hiding before load removes the clicked ad while its replacement is fetched; the
                // new ad stays hidden until the next showBanner.
                if (isEnableBannerClickRefresh) {
                    // 当桌面banner点击后需要刷新的功能, 默认为没开启(默认关闭)
                    bannerContainer.setVisibility(View.GONE);
                    load();
                }
            }

            @Override
            public void onAdRenderFail(int errorCode, String errorMsg) {
            }

            @Override
            public void onAdDismissed() {
                // Order on dismissal: hide, drop the spent ad, restart the cooldown, stamp the
                // banner exposure time, then reload for a later showBanner.
                hideBanner();
                isAdLoaded = false;
                mBannerAd = null;
                if (cdCalculator != null) {
                    cdCalculator.refreshOnPlayFinish();
                }
                AdsEventRecord.get().recordAdLastExposureTime("banner");

                load();
            }
        });
        //调整banner的位置
        AdsUtils.changeBannerTopOrBottomAlign(pos, bannerContainer);
        // Alignment is set first so the container is revealed at the requested top or bottom
        // position.
        bannerContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBanner() {
        isNeedShow = false;
        if (mAdBanner == null) {
            return;
        }
        bannerContainer.setVisibility(View.GONE);
    }

    @Override
    public void destroyBanner() {
    }

    @Override
    public boolean isBannerShown() {
        if (mAdBanner == null) {
            return false;
        }
        // View.isShown also needs every ancestor to be visible, so a hidden SDK frame gives false
        // even when this container is VISIBLE.
        return isAdLoaded && bannerContainer.isShown();
    }

    @Override
    public boolean isBannerReady() {
        return isAdLoaded;
    }

    @Override
    public String getBannerSize() {
        // Gives the pixel size as "{width,height}", for example "{1080,162}"; before layout both
        // values are 0, as they are when the ID was rejected and there is no container.
        if (mAdBanner == null) {
            return "{0,0}";
        }
        return String.format(Locale.CHINA, "{%d,%d}", bannerContainer.getWidth(), bannerContainer.getHeight());
    }

    @Override
    public void setCDCalculator(CDCalculator calculator) {
        this.cdCalculator = calculator;
    }

    /**
     * Retry hook; each run builds a fresh config through load.
     */
    @Override
    protected void onExecute() {
        LogUtils.D("Banner reload..");
        load();
    }

    public void setIsEnableBannerClickRefresh(boolean isEnableBannerClickRefresh) {
        this.isEnableBannerClickRefresh = isEnableBannerClickRefresh;
    }
}
