// Stand-in for the game's host framework: the base of an ads module, whose methods the host calls.
package com.libii.ads;

public abstract class AbstractGameAdsModule {

    public void onApplicationCreate() {
    }

    public void onTerminate() {
    }

    public void onActivityCreate() {
    }

    public void onActivityDestroy() {
    }

    public void onReceiveCppMessage(int type, String message) {
    }

    /** The promo interstitial on its turn, else the monetized one. */
    protected void showInterstitial(int position) {
        if (!showPromoteInterstitial(position)) {
            showMonetizeInterstitial(position);
        }
    }

    protected abstract boolean isInterstitialReady();

    protected abstract void showMonetizeInterstitial(int index);

    protected abstract boolean showPromoteInterstitial(int index);

    protected abstract boolean isRewardedAdReady();

    protected abstract void showRewardedAd();

    protected abstract void showBanner(String position);

    protected abstract void hideBanner();

    protected abstract boolean bannerIsShown();

    protected abstract String getBannerSize();
}
