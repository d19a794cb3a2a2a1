// Stand-in for the game's host framework: a banner of an ads module.
package com.libii.ads;

public interface IGameBanner {
    void showBanner(String position);

    void hideBanner();

    void destroyBanner();

    boolean isBannerShown();

    boolean isBannerReady();

    String getBannerSize();

    void setCDCalculator(CDCalculator calculator);
}
