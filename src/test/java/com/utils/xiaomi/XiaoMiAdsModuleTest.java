/*
 * Tests the module through the calls the host makes: start, showing and hiding ads, readiness
 * queries and C++ messages, with the AdManager switches and rules set per test. Besides what
 * appears on screen and the messages to the game, it checks the default rules the module installs,
 * exposure counts, readiness arriving only 2,000 ms after the loads answer, and how a failed load
 * is retried within the RETRY_DELAY_MS and MAX_RETRY_TIME limits of AbstractRetryableAd.
 */
package com.utils.xiaomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.Process;
import android.view.View;
import android.widget.RelativeLayout;

import com.libii.ads.AbstractRetryableAd;
import com.libii.ads.manager.AdManager;
import com.libii.ads.manager.RewardedAdRulesBean;
import com.libii.utils.AdsEventRecord;
import com.libii.utils.ConvertUtils;
import com.libii.utils.GameUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

public class XiaoMiAdsModuleTest extends ModuleTestBase {

    @Test
    public void startStartsBothSdksAndBuildsTheAdsFromTheDefaultRules() {
        XiaoMiAdsModule module = startModule();

        assertTrue(logs().contains("Xiao mi Ads Sdk init success.."));
        assertTrue(logs().contains("XiaoMiGameSample init success"));
        assertTrue(mainModule.isUseCustomExitWindow());
        assertTrue(AdManager.get().getBannerRules().isEnableBannerClickRefresh());
        // In the promo test below, the sixth showInterstitial call is the one that opens the
        // promo.
        assertEquals(6, AdManager.get().getInterstitialRules().getPromoteAdShowTime());
        assertTrue(module.isInterstitialReady());
        assertTrue(module.isRewardedAdReady());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerShowsAtThePositionAndHides() {
        XiaoMiAdsModule module = startModule();
        // Size reported while no banner is shown, {100, 50 dp in pixels}, the same before showing
        // and after hiding.
        String noBanner = "{100," + ConvertUtils.dip2px(50) + "}";
        assertEquals(noBanner, module.getBannerSize());

        module.showBanner("top");
        assertTrue(module.bannerIsShown());
        View shown = shownAd();
        assertEquals(RelativeLayout.TRUE,
                ((RelativeLayout.LayoutParams) shown.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_TOP));
        // Showing again at another position moves the same view: its top rule is cleared to 0 and
        // the bottom rule set.
        module.showBanner("bottom");
        assertEquals(0, ((RelativeLayout.LayoutParams) shown.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_TOP));
        assertEquals(RelativeLayout.TRUE,
                ((RelativeLayout.LayoutParams) shown.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));

        module.hideBanner();
        assertFalse(module.bannerIsShown());
        assertEquals(noBanner, module.getBannerSize());
    }

    @Test
    public void disabledAdsShowNothing() {
        XiaoMiAdsModule module = startModule();
        // Switched off after start, so the ads are loaded, yet nothing may show, no message may
        // reach the game, and isInterstitialReady reports false.
        AdManager.get().setEnableBannerAd(false);
        AdManager.get().setEnableInterstitialAd(false);
        AdManager.get().setEnableRewardedAd(false);

        module.showBanner("top");
        module.showInterstitial(3);
        module.showRewardedAd();

        assertFalse(module.bannerIsShown());
        assertFalse(module.isInterstitialReady());
        assertNull(latestDialog());
        assertNull(shownAd());
        assertEquals(Collections.emptyList(), messages());
    }

    @Test
    public void interstitialReadinessIsKeptForTwoSeconds() {
        XiaoMiAdsModule module = new XiaoMiAdsModule();
        module.onApplicationCreate();
        module.onActivityCreate();
        // Right after the activity create nothing has loaded; after the idle the loads have
        // answered, but readiness still waits 2,000 ms of clock.
        assertFalse(module.isInterstitialReady());
        assertFalse(module.isRewardedAdReady());
        idle();
        assertFalse(module.isInterstitialReady());
        assertFalse(module.isRewardedAdReady());
        idleFor(2000);
        assertTrue(module.isInterstitialReady());
        assertTrue(module.isRewardedAdReady());
    }

    @Test
    public void lowPositionsCountAnExposureAndShowNothing() {
        XiaoMiAdsModule module = startModule();
        for (int position = 0; position <= 2; position++) {
            // Positions 0 to 2 each count an exposure but open nothing; position 3 opens the
            // dialog and makes the count 4.
            module.showInterstitial(position);
        }
        assertNull(latestDialog());
        assertEquals(3, AdsEventRecord.get().getAdExposureCount("interstitial"));

        module.showInterstitial(3);
        assertTrue(latestDialog().isShowing());
        assertEquals(4, AdsEventRecord.get().getAdExposureCount("interstitial"));
    }

    @Test
    public void promoShowsOnItsTurnAndTellsAUnityGame() {
        GameUtils.setUnityGame(true);
        XiaoMiAdsModule module = startModule();
        for (int i = 0; i < 5; i++) {
            // Five low-position calls count five exposures, so the next call is the sixth.
            module.showInterstitial(0);
        }

        module.showInterstitial(3);
        AlertDialog promo = latestDialog();
        clickAd(promo);
        close(promo);

        assertEquals(Arrays.asList("119 0 2", "122 0 2", "120 0 2"), messages());
        // the group's interstitial was not shown: it is still ready
        idleFor(2000);
        assertTrue(module.isInterstitialReady());
    }

    @Test
    public void rewardedAdShowsFromTheGroup() {
        XiaoMiAdsModule module = startModule();

        module.showRewardedAd();
        // The rewarded ad shows in the SDK frame rather than in a dialog; closing it unclicked
        // sends three messages, without the 122 that a click adds.
        View shown = shownAd();
        close(shown);

        assertEquals(Arrays.asList("54 0 3", "53 0 3", "55 0 3"), messages());
    }

    @Test
    public void rewardedAdIsNotReadyOffline() {
        XiaoMiAdsModule module = startModule();
        setOnline(false);
        // Even after 2,000 ms, with the network gone the rewarded ad does not count as ready.
        idleFor(2000);
        assertFalse(module.isRewardedAdReady());
    }

    @Test
    public void immediateRewardRuleRewardsWithoutAnAd() {
        RewardedAdRulesBean rules = new RewardedAdRulesBean();
        // Set before start, so AdManager hands out these host rules instead of the module's
        // defaults; turning the rewarded switch off afterwards does not stop the reward.
        rules.setEnableRewardImmediately(true);
        AdManager.get().setRewardedAdRules(rules);
        XiaoMiAdsModule module = startModule();
        AdManager.get().setEnableRewardedAd(false);

        module.showRewardedAd();

        // The three reward messages arrive although no ad is shown anywhere.
        assertEquals(Arrays.asList("54 0 3", "53 0 3", "55 0 3"), messages());
        assertNull(latestDialog());
        assertNull(shownAd());
    }

    @Test
    public void failedLoadRetriesOnceOnlineAndTheCacheCheckLeavesAPendingRetryBe() {
        // Started offline, the first load fails and a retry is due RETRY_DELAY_MS (10,000 ms)
        // later; the cache check from showInterstitial(3) leaves that pending retry alone, so
        // after 2,000 ms nothing is ready, and the next 10,000 ms let the retry fire and load.
        setOnline(false);
        XiaoMiAdsModule module = startModule();
        setOnline(true);
        module.showInterstitial(3);
        idle();
        idleFor(2000);
        assertFalse(module.isInterstitialReady());

        idleFor(AbstractRetryableAd.RETRY_DELAY_MS);
        assertTrue(module.isInterstitialReady());
    }

    @Test
    public void cacheCheckReloadsOnceTheRetriesAreUsedUp() {
        setOnline(false);
        XiaoMiAdsModule module = startModule();
        // Each 10,000 ms step fires one retry while still offline; after MAX_RETRY_TIME (5) of
        // them AbstractRetryableAd schedules no more, so the step after going online loads
        // nothing.
        for (int i = 0; i < AbstractRetryableAd.MAX_RETRY_TIME; i++) {
            idleFor(AbstractRetryableAd.RETRY_DELAY_MS);
        }
        setOnline(true);
        idleFor(AbstractRetryableAd.RETRY_DELAY_MS);
        assertFalse(module.isInterstitialReady());

        // With the retries used up, the cache check reloads, and 2,000 ms later the interstitial
        // is ready.
        module.showInterstitial(3);
        idle();
        idleFor(2000);
        assertTrue(module.isInterstitialReady());
    }

    @Test
    public void exitAsksTheUserAndEndsOnlyWhenConfirmed() {
        XiaoMiAdsModule module = startModule();
        // Message type 16 opens the exit dialog: the negative button keeps the activity and the
        // process, the positive one finishes the activity and kills the process, which
        // ShadowProcess records.
        module.onReceiveCppMessage(16, "");
        latestDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        module.onReceiveCppMessage(16, "");
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
