// Stand-in for the game's host framework: a rewarded ad of an ads module.
package com.libii.ads;

public interface IGameRewardedAd {
    void doCacheCheck();

    void showRewardedAd();

    boolean isRewardedAdReady();

    void destroyRewardedAd();
}
