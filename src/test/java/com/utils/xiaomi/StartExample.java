package com.utils.xiaomi;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: the host's part under Robolectric (ModuleTestBase hands the host registry the
 * application, an activity and a MainModule), then the module started and asked for each ad, and
 * the user closing what opens. Prints the log lines and the toasts. Not part of the plain test run:
 * mvn test -Dtest=StartExample
 */
public class StartExample extends ModuleTestBase {

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        XiaoMiAdsModule module = startModule();
        idleFor(2000);
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());

        module.showBanner("bottom");
        System.out.println("banner shown: " + module.bannerIsShown());
        module.hideBanner();

        System.out.println("interstitial ready: " + module.isInterstitialReady());
        module.showInterstitial(3);
        close(latestDialog());

        System.out.println("rewarded ready: " + module.isRewardedAdReady());
        module.showRewardedAd();
        close(shownAd());
        idle();
        ShadowLog.stream = null;
    }
}
