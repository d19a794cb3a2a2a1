// Stand-in for the game's host framework: the rewarded ads, the first ready one shown.
package com.libii.ads;

public class RewardedMultipleAd extends MultipleAd<IGameRewardedAd> {

    /** Shows the first ready rewarded ad; when none is ready, each checks its cache. */
    public void showRewardedAd() {
        IGameRewardedAd ready = first(IGameRewardedAd::isRewardedAdReady);
        if (ready != null) {
            ready.showRewardedAd();
        } else {
            elements.forEach(IGameRewardedAd::doCacheCheck);
        }
    }

    public boolean isRewardedAdReady() {
        return first(IGameRewardedAd::isRewardedAdReady) != null;
    }
}
