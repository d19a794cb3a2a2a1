// Stand-in for the game's host framework: the banner rules.
package com.libii.ads.manager;

public class BannerRulesBean {
    private int bannerShowInterval;
    private int bannerRefreshInterval;
    private boolean enableBannerClickRefresh;

    public int getBannerShowInterval() {
        return bannerShowInterval;
    }

    public void setBannerShowInterval(int bannerShowInterval) {
        this.bannerShowInterval = bannerShowInterval;
    }

    public int getBannerRefreshInterval() {
        return bannerRefreshInterval;
    }

    public void setBannerRefreshInterval(int bannerRefreshInterval) {
        this.bannerRefreshInterval = bannerRefreshInterval;
    }

    public boolean isEnableBannerClickRefresh() {
        return enableBannerClickRefresh;
    }

    public void setEnableBannerClickRefresh(boolean enableBannerClickRefresh) {
        this.enableBannerClickRefresh = enableBannerClickRefresh;
    }
}
