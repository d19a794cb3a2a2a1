/*
 * Shows a template-rendered banner inside a 320×54 dp container that is added, hidden, to the SDK
 * view frame. The constructor builds the container, wires the close button, creates the
 * MMAdTemplate and starts the first load. Each load renders its first returned ad into the inner
 * frame, while isLoading keeps requests from overlapping and a failed or empty load hands over to
 * the base class's retry. isNeedShow records whether the game currently wants the banner, so an ad
 * rendered later is revealed only on request. A close click or a dismissal refreshes the cooldown,
 * records the exposure time and loads a replacement.
 */
package com.utils.xiaomi;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.libii.ads.AbstractRetryableAd;
import com.libii.ads.CDCalculator;
import com.libii.ads.IGameBanner;
import com.libii.utils.AdsEventRecord;
import com.libii.utils.AdsUtils;
import com.libii.utils.ConvertUtils;
import com.libii.utils.GameUtils;
import com.libii.utils.LogUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;
import java.util.Locale;

import wj.utils.WJUtils;

public class MiTemplateBannerAd extends AbstractRetryableAd implements IGameBanner {
    private Activity mActivity;
    private ImageView closeBan;
    private CDCalculator cdCalculator;
    private FrameLayout ban_fm_container;
    /**
     * isLoaded turns true only when a load delivers at least one ad; isNeedShow is set by
     * showBanner and cleared by hideBanner; isLoading is true from the start of a request until
     * either listener callback runs.
     */
    private boolean isLoaded, isNeedShow, isLoading;
    private MMAdTemplate mmAdTemplate;
    private RelativeLayout bannerContainer;
    private MMTemplateAd templateAd;
    private boolean isEnableBannerClickRefresh; //可找游戏策略设置

    /**
     * Padding applied on all four sides of the container before every load; with 0 the ad fills
     * the container.
     */
    private int mSize = 0;

    public MiTemplateBannerAd(Activity activity, String bannerId) {
        mActivity = activity;
        // With an invalid id no container or template is created, so load, showBanner, hideBanner
        // and isBannerShown all return early and getBannerSize reports "{0,0}".
        if (!Validator.idIsValid(bannerId)) {
            LogUtils.D("Banner ads id is empty.");
            return;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ConvertUtils.dip2px(320), ConvertUtils.dip2px(54));
        bannerContainer = (RelativeLayout) mActivity.getLayoutInflater().inflate(
                R.layout.template_view_banner, null);
        bannerContainer.setLayoutParams(params);
        ban_fm_container = bannerContainer.findViewById(R.id.fm_ban_container);
        bannerContainer.setVisibility(View.GONE);
        AdsUtils.getSDKViewFrame().addView(bannerContainer);
        closeBan = bannerContainer.findViewById(R.id.im_ban_ad_close);
        closeBan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding first clears isNeedShow, so the replacement ad loaded below stays hidden
                // until showBanner is called again.
                hideBanner();
                if (cdCalculator != null)
                    cdCalculator.refreshOnPlayFinish();
                AdsEventRecord.get().recordAdLastExposureTime("banner");
                load();
            }
        });
        mmAdTemplate = new MMAdTemplate(activity.getApplicationContext(), bannerId);
        mmAdTemplate.onCreate();
        load();
    }

    private void load() {
        if (mmAdTemplate == null){
            return;
        }
        if (isLoading) {
            LogUtils.D("Template ads is loading..");
            return;
        }
        isLoading = true;
        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.imageHeight = 1920;
        mmAdConfig.imageWidth = 1080;
        bannerContainer.setPadding(mSize, mSize, mSize, mSize);
        mmAdConfig.setTemplateContainer(ban_fm_container);
        mmAdTemplate.load(mmAdConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> list) {
                LogUtils.D("Template banner Ads loaded");
                isLoading = false;
                // An empty list leaves any earlier templateAd in place, so that older ad is
                // rendered again below.
                if (list == null || list.size() == 0) {
                    isLoaded = false;
                    startRetry();
                } else {
                    isLoaded = true;
                    cancelRetry();
                    templateAd = list.get(0);
                }
                // nothing to render yet when the first load returned no ad
                if (templateAd == null) {
                    return;
                }
                // Rendering happens only once the SDK calls onAdLoaded, which is why visibility is
                // decided there rather than in showBanner alone.
                templateAd.showAd(new MMTemplateAd.TemplateAdInteractionListener() {
                    @Override
                    public void onAdLoaded() {
                        if (isNeedShow) {
                            bannerContainer.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdRenderFailed() {
                        // A render failure or render error starts a fresh request; if one is
                        // already running the isLoading guard drops it.
                        load();
                    }

                    @Override
                    public void onError(MMAdError mmAdError) {
                        load();
                    }

                    @Override
                    public void onAdClicked() {
                        LogUtils.D("onAdClicked");
                        // In Unity games the click is forwarded to the native side.
                        if (GameUtils.isUnityGame()) {
                            WJUtils.sendMessageToCpp(122, 0, "1");
                        }
                    }

                    @Override
                    public void onAdDismissed() {
                        // Same bookkeeping as the close button, but visibility and isNeedShow are
                        // left unchanged.
                        if (cdCalculator != null)
                            cdCalculator.refreshOnPlayFinish();
                        AdsEventRecord.get().recordAdLastExposureTime("banner");
                        load();
                    }
                });
            }

            @Override
            public void onTemplateAdLoadError(MMAdError mmAdError) {
                //失败回调可在此处理
                LogUtils.D("Template banner load error + " + mmAdError.errorCode + "+ msg:" + mmAdError.errorMessage);
                isLoading = false;
                isLoaded = false;
                startRetry();
            }
        });
    }

    @Override
    public void showBanner(String position) {
        // Before the first ad has ever arrived the request is dropped entirely, so isNeedShow is
        // not remembered in that case.
        if(templateAd == null){
            return;
        }
        // The request is remembered and the container aligned even when no ad is ready, so the
        // ad that a later load brings becomes visible where it was asked for.
        isNeedShow = true;
        AdsUtils.changeBannerTopOrBottomAlign(position, bannerContainer);
        if (isLoaded){
            bannerContainer.setVisibility(View.VISIBLE);
        }
        else{
            // No ad is loaded yet, so a request is issued; the container shows once onAdLoaded
            // runs while isNeedShow is still true.
            load();
        }
    }

    @Override
    public void hideBanner() {
        isNeedShow = false;
        if (templateAd != null){
            bannerContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isBannerShown() {
        if (templateAd == null) return false;
        // View.isShown is true only if the container and all of its ancestors are visible, so a
        // hidden parent frame also yields false.
        return isLoaded && bannerContainer.isShown();
    }

    @Override
    public boolean isBannerReady() {
        return isLoaded;
    }

    @Override
    public String getBannerSize() {
        // Pixel size as "{w,h}"; it is "{0,0}" until the container has been laid out, or when an
        // invalid id left no container.
        if (bannerContainer == null) return "{0,0}";
        return String.format(Locale.CHINA, "{%d,%d}", bannerContainer.getWidth(), bannerContainer.getHeight());
    }

    @Override
    public void setCDCalculator(CDCalculator calculator) {
        this.cdCalculator = calculator;
    }

    @Override
    public void destroyBanner() {
    }

    @Override
    protected void onExecute() {
        // Issues another load; the isLoading guard drops it if a request is already in flight.
        LogUtils.D("Template Banner reload..");
        load();
    }

    //可找游戏策略设置
    public void setIsEnableBannerClickRefresh(boolean isEnableBannerClickRefresh) {
        this.isEnableBannerClickRefresh = isEnableBannerClickRefresh;
    }
}
