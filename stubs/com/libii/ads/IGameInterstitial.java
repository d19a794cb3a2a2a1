// Stand-in for the game's host framework: an interstitial of an ads module.
package com.libii.ads;

public interface IGameInterstitial {
    void doCacheCheck();

    void showInterstitial();

    boolean isInterstitialReady();

    void destroyInterstitial();

    void setCDCalculator(CDCalculator calculator);
}
