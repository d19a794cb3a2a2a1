// Stand-in for the game's host framework: the interstitial rules.
package com.libii.ads.manager;

public class InterstitialRulesBean {
    private int interShowInterval;
    private int promoteAdShowTime;
    private String interRulesType;
    private int interVacancyValue;
    private String interPriority;
    private int apiInterProbabilityValue;
    private int nativeInterProbabilityValue;
    private int sdkInterProbabilityValue;
    private int videoInterProbabilityValue;
    private int interPlayDayLimit;
    private int interPlaySingleLimit;
    private int interFirstShowInterval;

    public void setInterShowInterval(int interShowInterval) {
        this.interShowInterval = interShowInterval;
    }

    public int getPromoteAdShowTime() {
        return promoteAdShowTime;
    }

    public void setPromoteAdShowTime(int promoteAdShowTime) {
        this.promoteAdShowTime = promoteAdShowTime;
    }

    public void setInterRulesType(String interRulesType) {
        this.interRulesType = interRulesType;
    }

    public void setInterVacancyValue(int interVacancyValue) {
        this.interVacancyValue = interVacancyValue;
    }

    public void setInterPriority(String interPriority) {
        this.interPriority = interPriority;
    }

    public void setApiInterProbabilityValue(int apiInterProbabilityValue) {
        this.apiInterProbabilityValue = apiInterProbabilityValue;
    }

    public void setNativeInterProbabilityValue(int nativeInterProbabilityValue) {
        this.nativeInterProbabilityValue = nativeInterProbabilityValue;
    }

    public void setSdkInterProbabilityValue(int sdkInterProbabilityValue) {
        this.sdkInterProbabilityValue = sdkInterProbabilityValue;
    }

    public void setVideoInterProbabilityValue(int videoInterProbabilityValue) {
        this.videoInterProbabilityValue = videoInterProbabilityValue;
    }

    public void setInterPlayDayLimit(int interPlayDayLimit) {
        this.interPlayDayLimit = interPlayDayLimit;
    }

    public void setInterPlaySingleLimit(int interPlaySingleLimit) {
        this.interPlaySingleLimit = interPlaySingleLimit;
    }

    public void setInterFirstShowInterval(int interFirstShowInterval) {
        this.interFirstShowInterval = interFirstShowInterval;
    }
}
