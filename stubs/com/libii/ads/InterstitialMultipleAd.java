// Stand-in for the game's host framework: the interstitials, the first ready one shown.
package com.libii.ads;

public class InterstitialMultipleAd extends MultipleAd<IGameInterstitial> {

    /** Shows the first ready interstitial; when none is ready, each checks its cache. */
    public void showInterstitial() {
        IGameInterstitial ready = first(IGameInterstitial::isInterstitialReady);
        if (ready != null) {
            ready.showInterstitial();
        } else {
            elements.forEach(IGameInterstitial::doCacheCheck);
        }
    }

    public boolean isInterstitialReady() {
        return first(IGameInterstitial::isInterstitialReady) != null;
    }
}
