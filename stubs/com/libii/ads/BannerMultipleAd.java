// Stand-in for the game's host framework: the banners, the first ready one shown.
package com.libii.ads;

public class BannerMultipleAd extends MultipleAd<IGameBanner> {

    public void showBanner(String position) {
        IGameBanner ready = first(IGameBanner::isBannerReady);
        if (ready == null) {
            return;
        }
        for (IGameBanner ad : elements) {
            if (ad != ready) {
                ad.hideBanner();
            }
        }
        ready.showBanner(position);
    }

    public void hideBanner() {
        elements.forEach(IGameBanner::hideBanner);
    }

    public boolean isBannerShown() {
        return first(IGameBanner::isBannerShown) != null;
    }

    public String getBannerSize() {
        IGameBanner shown = first(IGameBanner::isBannerShown);
        return shown == null ? null : shown.getBannerSize();
    }
}
