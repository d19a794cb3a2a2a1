/*
 * Wires the Xiaomi ad and game SDKs into the game's ad module. onApplicationCreate initializes
 * both SDKs. onActivityCreate asks for the user agreement, logs in, sets up the default strategy
 * rules and reads back the values in effect. It then builds banner, interstitial and rewarded
 * groups, each with an SDK source and a template source, plus a promotional interstitial. Show and
 * readiness overrides check the AdManager enable switches before delegating to the groups, and
 * both readiness checks reuse their last answer for two seconds. The promotional interstitial's
 * events reach the native side in Unity games, and the native exit message is routed through the
 * Xiaomi exit dialog.
 */
package com.utils.xiaomi;

import android.app.Activity;
import android.app.Application;
import android.widget.Toast;

import com.libii.ads.AbstractGameAdsModule;
import com.libii.ads.BannerMultipleAd;
import com.libii.ads.InterstitialMultipleAd;
import com.libii.ads.RewardedMultipleAd;
import com.libii.ads.manager.AdManager;
import com.libii.ads.manager.BannerRulesBean;
import com.libii.ads.manager.InterstitialRulesBean;
import com.libii.ads.manager.RewardedAdRulesBean;
import com.libii.libpromo.IPromoteAdListener;
import com.libii.libpromo.PromoteInterstitialAd;
import com.libii.modules.MainModule;
import com.libii.modules.ModuleProvider;
import com.libii.utils.AdsEventRecord;
import com.libii.utils.AppHelper;
import com.libii.utils.ConvertUtils;
import com.libii.utils.GameUtils;
import com.libii.utils.LogUtils;
import com.libii.utils.NetworkUtils;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import come.libii.libraryxmgamesdksample.XiaomiGameSample;

import wj.utils.WJUtils;

public class XiaoMiAdsModule extends AbstractGameAdsModule implements IPromoteAdListener {

    private static final String SP_TAG = "umeng";
    private static final String SP_USER_AGREEMENT = "userAgreementResult";
    /**
     * Window in milliseconds during which isInterstitialReady and isRewardedAdReady return their
     * cached result instead of querying the groups again.
     */
    private static final long CALL_INTERREADY_LIMIT_TIME = 2000;
    private Activity mActivity;
    private Application application;
    private MiBannerAd miBannerAd;
    private MiTemplateAd miTemplateRewardedAd;
    private MiInterstitialAd miInterstitialAd;
    private MiTemplateAd miTemplateInterstitialAd;
    private MiRewardedVideoAd miRewardedVideoAd;
    private PromoteInterstitialAd promoInter;
    private MiTemplateBannerAd miTemplateBannerAd;
    private InterstitialMultipleAd mInter;
    private BannerMultipleAd mBannerad;
    private RewardedMultipleAd mRewarded;

    /**
     * Last answer and the time it was computed for each readiness check; the times start at 0, so
     * the first call always queries.
     */
    private boolean videoLastStatus;
    private long videoLastTime;
    private boolean interLastStatus;
    private long interLastTime;

    /* banner 策略 */
    private long bannerShowTime;
    private long bannerRefreshTime;
    private boolean isEnableBannerClickRefresh;

    /* Interstitial 策略 */
    private int promoAdShowTime;
    private boolean isEnableRewardImmediately; //激励视频关闭时 是否立即回调 true立即回调 false视频看完才回调

    public XiaoMiAdsModule() {
        application = ModuleProvider.get().getApplication();
    }

    @Override
    public void onApplicationCreate() {
        super.onApplicationCreate();
        initXiaoMiSdk();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void onActivityCreate() {
        super.onActivityCreate();
        mActivity = ModuleProvider.get().getActivity();
        // The agreement prompt and the login run before any ad object is built.
        alertUserAgreement();
        miLogin();
        MainModule mainModule = ModuleProvider.get().getGameModule(MainModule.class);
        //使用自定义退出框
        mainModule.setUseCustomExitWindow(true);

        // Must run before the banners are created, because they take isEnableBannerClickRefresh
        // from the rules read here.
        getAdsStates();

        miBannerAd = new MiBannerAd(mActivity, XiaomiIds.MI_BANNER_ID);
        miBannerAd.setIsEnableBannerClickRefresh(isEnableBannerClickRefresh);//可找游戏策略设置
        miTemplateBannerAd = new MiTemplateBannerAd(mActivity, XiaomiIds.MI_TEMPLATE_BANNER);
        miTemplateBannerAd.setIsEnableBannerClickRefresh(isEnableBannerClickRefresh);//可找游戏策略设置
        // Each group holds two sources under string keys; the module only talks to the groups,
        // except getBannerSize, which checks the two banners directly.
        mBannerad = new BannerMultipleAd();
        mBannerad.addAdElement("SDK", miBannerAd);
        mBannerad.addAdElement("NATIVE", miTemplateBannerAd);

        mInter = new InterstitialMultipleAd();
        miInterstitialAd = new MiInterstitialAd(mActivity, XiaomiIds.MI_SDK_INTERSTITIAL_ID);
        miTemplateInterstitialAd = new MiTemplateAd(mActivity, XiaomiIds.MI_TEMPLATE_INTERSTITIAL_ID, true);
        mInter.addAdElement("SDK", miInterstitialAd);
        mInter.addAdElement("NATIVE", miTemplateInterstitialAd);

        mRewarded = new RewardedMultipleAd();
        miRewardedVideoAd = new MiRewardedVideoAd(mActivity, XiaomiIds.MI_REWARDED_VIDEO);
        miTemplateRewardedAd = new MiTemplateAd(mActivity, XiaomiIds.MI_TEMPLATE_REWARDED_VIDEO, false);
        mRewarded.addAdElement("NATIVE", miTemplateRewardedAd);
        mRewarded.addAdElement("SDK_VIDEO", miRewardedVideoAd);

        // The promotional interstitial starts loading immediately, and this module receives its
        // shown, close and click callbacks.
        promoInter = new PromoteInterstitialAd(mActivity);
        promoInter.loadAd();
        promoInter.setPromoteAdListener(this);
    }

    private void alertUserAgreement() {
        XiaomiGameSample.permission(mActivity);

    }

    private void miLogin() {
        MiCommplatform.getInstance().miLogin(mActivity, (code, userInfo) -> {
            if (code == 0) {
                // Login results are only shown as toasts; nothing else in the module depends on
                // them.
                Toast.makeText(mActivity, "登录成功", Toast.LENGTH_SHORT).show();
            } else if (-18006 == code) {
                //MiCommplatform 登录接口正在执行的过程中调用了此次登录
                Toast.makeText(mActivity, "正在执行登录，不要重复操作", Toast.LENGTH_SHORT).show();

            } else {
                Toast.makeText(mActivity, "登录失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
    }

    @Override
    protected void showInterstitial(int position) {
        // Positions 0 to 2 skip the base-class show, yet every call, these included, still adds to
        // the interstitial exposure count that showPromoteInterstitial uses.
        switch (position) {
            case 0:
            case 1:
            case 2:
                break;
            default:
                super.showInterstitial(position);
                break;
        }
        AdsEventRecord.get().recordAdExposureCount("interstitial");
    }

    @Override
    protected boolean isInterstitialReady() {

        // The enable switch is checked before the cache, so turning interstitials off takes effect
        // at once even inside the two-second window.
        if (!AdManager.get().isEnableInterstitialAd())
            return false;

        // Example: a query at t=1000 ms is cached; a call at t=2500 returns that answer (1500 <
        // 2000); a call at t=3000 queries the group again.
        long timestamp = System.currentTimeMillis();
        if (timestamp - interLastTime < CALL_INTERREADY_LIMIT_TIME) {
            return interLastStatus;
        }
        interLastTime = timestamp;
        interLastStatus = mInter.isInterstitialReady();
        return interLastStatus;
    }

    @Override
    protected void showMonetizeInterstitial(int index) {
        if (!AdManager.get().isEnableInterstitialAd())
            return;
        mInter.showInterstitial();
    }

    @Override
    protected boolean showPromoteInterstitial(int index) {
        // 1笔，到达指定累计笔数+1的时机显示PROMO
        if ((AdsEventRecord.get().getAdExposureCount("interstitial") + 1) % promoAdShowTime == 0) {
            if (promoInter.isLoaded()) {
                promoInter.show();
                return true;
            }
            promoInter.loadAd();
        }
        LogUtils.D("Promote inter isn't time to show.");
        return false;
    }

    @Override
    protected boolean isRewardedAdReady() {
        long timestamp = System.currentTimeMillis();
        if (timestamp - videoLastTime < CALL_INTERREADY_LIMIT_TIME) {
            return videoLastStatus;
        }
        videoLastTime = timestamp;
        // Without an internet connection the group is not asked at all and false is cached for the
        // window.
        videoLastStatus = NetworkUtils.isInternetConnected() && mRewarded.isRewardedAdReady();
        return videoLastStatus;
    }

    @Override
    protected void showRewardedAd() {
        // 直接获取奖励
        if (isEnableRewardImmediately) {
            // When immediate reward is enabled, no ad is shown: three messages go to the native
            // side and the method returns before the rewarded enable switch is checked.
            WJUtils.sendMessageToCpp(54, 0, "3");
            WJUtils.sendMessageToCpp(53, 0, "3");
            WJUtils.sendMessageToCpp(55, 0, "3");
            return;
        }

        if (!AdManager.get().isEnableRewardedAd())
            return;

        mRewarded.showRewardedAd();
    }

    @Override
    protected void showBanner(String position) {
        // Only showing is gated; hideBanner always forwards, so a shown banner can still be hidden
        // after banners are disabled.
        if (!AdManager.get().isEnableBannerAd())
            return;
        LogUtils.D("Banner show start .......");
        mBannerad.showBanner(position);
    }

    @Override
    protected void hideBanner() {
        mBannerad.hideBanner();
    }

    @Override
    protected boolean bannerIsShown() {
        return mBannerad.isBannerShown();
    }

    @Override
    protected String getBannerSize() {
        // When neither banner is shown a fixed size is reported, e.g. if dip2px(50) gives 150 the
        // result is "{100,150}"; otherwise the group supplies the size.
        if (miTemplateBannerAd == null || !miTemplateBannerAd.isBannerShown()) {
            if (miBannerAd == null || !miBannerAd.isBannerShown())
                return "{100," + ConvertUtils.dip2px(50) + "}";
        }
        return mBannerad.getBannerSize();
    }

    @Override
    public void onShown() {
        // The three promotional-interstitial callbacks only notify the native side, and only in
        // Unity games.
        if (GameUtils.isUnityGame()) {
            WJUtils.sendMessageToCpp(119, "2");
        }
    }

    @Override
    public void onClose() {
        if (GameUtils.isUnityGame()) {
            WJUtils.sendMessageToCpp(120, "2");
        }
    }

    @Override
    public void onClick() {
        if (GameUtils.isUnityGame()) {
            WJUtils.sendMessageToCpp(122, "2");
        }
    }

    private void initXiaoMiSdk() {
        // Debug and staging modes are off; the init result is only logged, so ads are created even
        // if initialization fails.
        MiMoNewSdk.init(application.getApplicationContext(), XiaomiIds.MI_APP_ID, "XIAO_MI",
                new MIMOAdSdkConfig.Builder()
                        .setDebug(false)
                        .setStaging(false)
                        .build(),
                new IMediationConfigInitListener() {
                    @Override
                    public void onSuccess() {
                        LogUtils.D("Xiao mi Ads Sdk init success..");
                    }

                    @Override
                    public void onFailed(int code) {
                        LogUtils.D("Xiao mi Ads Sdk init Failed.." + code);
                    }
                });
        // The game SDK is initialized with the same app id plus the app key, separately from the
        // ad SDK.
        XiaomiGameSample.init(application.getApplicationContext(), XiaomiIds.MI_APP_ID, XiaomiIds.MI_APP_KEY);
    }

    /**
     * 从策略后台获取全部策略
     */
    private void getAdsStates() {
        /* banner 用来初始化的参数 */
        BannerRulesBean bannerRulesBean = new BannerRulesBean();
        // 廣告顯示間隔
        bannerRulesBean.setBannerShowInterval(15);
        // banner刷新间隔
        bannerRulesBean.setBannerRefreshInterval(10);
        // 点击是否刷新
        bannerRulesBean.setEnableBannerClickRefresh(true);
        // 设置默认百策略
        AdManager.get().setDefaultBannerRules(bannerRulesBean);

        /* interstitial 传参 */
        String mInterUnitPriority = "SDK_VIDEO|NATIVE";
        String rulesType = "pro";
        InterstitialRulesBean interstitialRulesBean = new InterstitialRulesBean();
        // 廣告顯示間隔
        interstitialRulesBean.setInterShowInterval(45);
        // 正常插屏出现频率 AD_PROMOTE AD_NORMAL
        interstitialRulesBean.setPromoteAdShowTime(6);
        // 选择策略类型
        interstitialRulesBean.setInterRulesType(rulesType);
        // 加载 空缺 次数
        interstitialRulesBean.setInterVacancyValue(5);
        // 设置默认优先级
        interstitialRulesBean.setInterPriority(mInterUnitPriority);
        // API插屏广告概率(只有Rules为API下才起作用)
        interstitialRulesBean.setApiInterProbabilityValue(0);
        // NATIVE 插屏广告概率(只有Rules为API下才起作用)
        interstitialRulesBean.setNativeInterProbabilityValue(15);
        // SDK 插屏广告播放概率(只有Rules为API下才起作用)
        interstitialRulesBean.setSdkInterProbabilityValue(0);
        // SDK视频概率
        interstitialRulesBean.setVideoInterProbabilityValue(15);
        // 每日最高展示数量(通投)
        interstitialRulesBean.setInterPlayDayLimit(300);
        // 当日单广告出价最高展示数量(通投)
        interstitialRulesBean.setInterPlaySingleLimit(200);
        // 从登录开始多长时间开始可以播放插屏
        interstitialRulesBean.setInterFirstShowInterval(150);
        // 设置默认插屏策略
        AdManager.get().setDefaultInterstitialRules(interstitialRulesBean);

        /* 激励视频 传参 */
        String rewardUnitPriority = "SDK_VIDEO|NATIVE";
        RewardedAdRulesBean rewardedAdRulesBean = new RewardedAdRulesBean();
        // 激励视频是否立刻给与奖励
        rewardedAdRulesBean.setEnableRewardImmediately(false);
        // 激励插屏X号的大小
        rewardedAdRulesBean.setRewardedInterCloseButtonScale(100);
        // 设置激励默认优先
        rewardedAdRulesBean.setRewardedPriority(rewardUnitPriority);
        // 激励插屏倒计时
        rewardedAdRulesBean.setRewardedInterCountdown(5);
        // 激励插屏X号出現延遲(0表示馬上顯示)(-1表示隐藏X号)
        rewardedAdRulesBean.setRewardedInterCloseButtonShowDelay(0);
        // 设置激励默认策略参数
        AdManager.get().setDefaultRewardedAdRules(rewardedAdRulesBean);

        /* 初始化参数 */
        // banner
        bannerRefreshTime = AdManager.get().getBannerRules().getBannerRefreshInterval();
        // Handed to both banners when they are created; a later change to the rules does not reach
        // them.
        isEnableBannerClickRefresh = AdManager.get().getBannerRules().isEnableBannerClickRefresh();
        // inter
        // Used as the modulus in showPromoteInterstitial, so it must not be 0.
        promoAdShowTime = AdManager.get().getInterstitialRules().getPromoteAdShowTime();
        bannerShowTime = AdManager.get().getBannerRules().getBannerShowInterval();
        // reward
        isEnableRewardImmediately = AdManager.get().getRewardedAdRules().isEnableRewardImmediately();
    }

    @Override
    public void onReceiveCppMessage(int type, String message) {
        // The base class handles the message first; this module adds handling only for type 16.
        super.onReceiveCppMessage(type, message);
        switch (type) {
            case 16:
                LogUtils.D("click exit button");
                // Only result code 10001 ends the app, by exiting and then killing the process;
                // any other code leaves the game running.
                MiCommplatform.getInstance().miAppExit(mActivity, code -> {
                    switch (code) {
                        case 10001:
                            AppHelper.exitApp();
                            android.os.Process.killProcess(android.os.Process.myPid());
                            break;
                    }
                });
                break;
        }
    }
}
