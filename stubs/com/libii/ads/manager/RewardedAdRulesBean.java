// Stand-in for the game's host framework: the rewarded ad rules.
package com.libii.ads.manager;

public class RewardedAdRulesBean {
    private boolean enableRewardImmediately;
    private int rewardedInterCloseButtonScale;
    private String rewardedPriority;
    private int rewardedInterCountdown;
    private int rewardedInterCloseButtonShowDelay;

    public boolean isEnableRewardImmediately() {
        return enableRewardImmediately;
    }

    public void setEnableRewardImmediately(boolean enableRewardImmediately) {
        this.enableRewardImmediately = enableRewardImmediately;
    }

    public void setRewardedInterCloseButtonScale(int rewardedInterCloseButtonScale) {
        this.rewardedInterCloseButtonScale = rewardedInterCloseButtonScale;
    }

    public void setRewardedPriority(String rewardedPriority) {
        this.rewardedPriority = rewardedPriority;
    }

    public void setRewardedInterCountdown(int rewardedInterCountdown) {
        this.rewardedInterCountdown = rewardedInterCountdown;
    }

    public void setRewardedInterCloseButtonShowDelay(int rewardedInterCloseButtonShowDelay) {
        this.rewardedInterCloseButtonShowDelay = rewardedInterCloseButtonShowDelay;
    }
}
