// Stand-in for the game's host framework: the ad rules and switches. Rules that the host hands in
// stand before the defaults that the module installs.
package com.libii.ads.manager;

public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private BannerRulesBean defaultBannerRules;
    private InterstitialRulesBean defaultInterstitialRules;
    private RewardedAdRulesBean defaultRewardedAdRules;
    private RewardedAdRulesBean rewardedAdRules;
    private boolean enableBannerAd = true;
    private boolean enableInterstitialAd = true;
    private boolean enableRewardedAd = true;

    public static AdManager get() {
        return INSTANCE;
    }

    public void setDefaultBannerRules(BannerRulesBean rules) {
        defaultBannerRules = rules;
    }

    public void setDefaultInterstitialRules(InterstitialRulesBean rules) {
        defaultInterstitialRules = rules;
    }

    public void setDefaultRewardedAdRules(RewardedAdRulesBean rules) {
        defaultRewardedAdRules = rules;
    }

    /** The host's own rewarded rules; null goes back to the defaults. */
    public void setRewardedAdRules(RewardedAdRulesBean rules) {
        rewardedAdRules = rules;
    }

    public BannerRulesBean getBannerRules() {
        return defaultBannerRules;
    }

    public InterstitialRulesBean getInterstitialRules() {
        return defaultInterstitialRules;
    }

    public RewardedAdRulesBean getRewardedAdRules() {
        return rewardedAdRules != null ? rewardedAdRules : defaultRewardedAdRules;
    }

    public boolean isEnableBannerAd() {
        return enableBannerAd;
    }

    public void setEnableBannerAd(boolean enable) {
        enableBannerAd = enable;
    }

    public boolean isEnableInterstitialAd() {
        return enableInterstitialAd;
    }

    public void setEnableInterstitialAd(boolean enable) {
        enableInterstitialAd = enable;
    }

    public boolean isEnableRewardedAd() {
        return enableRewardedAd;
    }

    public void setEnableRewardedAd(boolean enable) {
        enableRewardedAd = enable;
    }
}
