/*
 * Drives the five ad classes directly, each built with its placeholder id after
 * XiaoMiAdsModule.onApplicationCreate has started both SDKs. It checks what loads, shows, clicks
 * and closes leave behind: whether a banner is shown, the views in the SDK frame, dialogs, toasts,
 * messages sent to the game, how often a load line was logged, how often the cooldown started and
 * whether an exposure time was stored. JUnit runs ModuleTestBase's registerHost before startSdks,
 * so each test starts with the host registered and every ad kind switched on. Loads finish only
 * when a test idles the main looper. In the message lists the last field is 1 for banners, 2 for
 * interstitials and 3 for rewarded ads, and 122 appears only in tests that click the ad.
 */
package com.utils.xiaomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;

import com.libii.ads.AbstractRetryableAd;
import com.libii.ads.CDCalculator;
import com.libii.utils.AdsUtils;
import com.libii.utils.GameUtils;
import com.xiaomi.ad.mediation.StandInAd;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** The five ad classes, built as the module builds them, with both SDKs started by the module. */
public class MiAdsTest extends ModuleTestBase {
    /**
     * Toast text the tests expect when a show finds no ready ad, compared with ShadowToast's
     * latest toast.
     */
    private static final String NO_AD = "暂无广告，请稍后再试。";
    private int cooldowns;
    /**
     * Counts refreshOnPlayFinish calls instead of recording a time, so a test can see whether
     * closing an ad started the cooldown: once for a closed banner or interstitial, never for the
     * template ad in rewarded mode.
     */
    private final CDCalculator cdCalculator = new CDCalculator() {
        @Override
        public void refreshOnPlayFinish() {
            cooldowns++;
        }
    };
    private ViewGroup frame;

    @Before
    public void startSdks() {
        new XiaoMiAdsModule().onApplicationCreate();
        // The frame where banners and template ads add their views; clickAd and close find the ad
        // and its close control in it by their StandInAd tags.
        frame = AdsUtils.getSDKViewFrame();
    }

    @Test
    public void bannerShowsAndAClickHidesItAndLoadsAgain() {
        MiBannerAd banner = new MiBannerAd(activity, XiaomiIds.MI_BANNER_ID);
        banner.setIsEnableBannerClickRefresh(true);
        // Lets the first load finish, so the banner is ready when showBanner is called.
        idle();
        banner.showBanner("bottom");
        assertTrue(banner.isBannerShown());

        // With click refresh on, the click hides the banner and takes its view out of the frame;
        // the reload completes in the idle below, so the load line is counted twice.
        clickAd(frame);
        assertFalse(banner.isBannerShown());
        assertNull(frame.findViewWithTag(StandInAd.AD_TAG));
        idle();
        assertEquals(2, count("Banner is loaded.."));
    }

    @Test
    public void closingTheBannerHidesItStartsTheCooldownAndLoadsAgain() {
        MiBannerAd banner = new MiBannerAd(activity, XiaomiIds.MI_BANNER_ID);
        banner.setCDCalculator(cdCalculator);
        idle();
        banner.showBanner("top");
        // close(View) does not idle, so the second showBanner runs straight after the close and
        // leaves the banner hidden; the final idle brings the load lines to three in all.
        close(frame);
        banner.showBanner("top");
        idle();

        assertFalse(banner.isBannerShown());
        assertEquals(1, cooldowns);
        assertTrue(exposureTime("banner") > 0);
        assertEquals(3, count("Banner is loaded.."));
    }

    @Test
    public void templateBannerShowsOnceLoadedAndItsCloseControlHidesIt() {
        GameUtils.setUnityGame(true);
        MiTemplateBannerAd banner = new MiTemplateBannerAd(activity, XiaomiIds.MI_TEMPLATE_BANNER);
        // Before any idle the template banner has not loaded, so this show leaves it hidden; the
        // show after the idle succeeds.
        banner.showBanner("top");
        assertFalse(banner.isBannerShown());
        idle();
        banner.showBanner("top");
        assertTrue(banner.isBannerShown());

        clickAd(frame);
        // With the network off when the close control is pressed, no load completes until it is
        // back: the load line ends up counted only twice, for the first load and the one after
        // going online.
        setOnline(false);
        frame.findViewById(R.id.im_ban_ad_close).performClick();
        idle();

        // A single message reaches the game for the click and the close together.
        assertEquals(Collections.singletonList("122 0 1"), messages());
        assertFalse(banner.isBannerShown());
        assertTrue(exposureTime("banner") > 0);

        setOnline(true);
        banner.showBanner("top");
        idle();
        assertTrue(banner.isBannerShown());
        assertEquals(2, count("Template banner Ads loaded"));
    }

    @Test
    public void interstitialLoadsWhenNotReadyThenShowsAndTellsAUnityGame() {
        GameUtils.setUnityGame(true);
        MiInterstitialAd interstitial = new MiInterstitialAd(activity, XiaomiIds.MI_SDK_INTERSTITIAL_ID);
        interstitial.setCDCalculator(cdCalculator);
        // Nothing is loaded yet, so no dialog opens; the idle below completes the load.
        interstitial.showInterstitial();
        assertNull(latestDialog());
        idle();

        interstitial.showInterstitial();
        AlertDialog dialog = latestDialog();
        clickAd(dialog);
        idle();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs only the next queued main-looper task rather than idling, leaving later tasks for
        // the idle after the third show.
        shadowOf(Looper.getMainLooper()).runOneTask();
        interstitial.showInterstitial();
        idle();

        assertEquals(Arrays.asList("119 0 2", "122 0 2", "120 0 2"), messages());
        assertEquals(1, cooldowns);
        assertTrue(exposureTime("interstitial") > 0);
        assertEquals(2, count("interstitial loaded.."));
    }

    @Test
    public void destroyedInterstitialFailsToRenderAndIsLoadedAgain() {
        MiInterstitialAd interstitial = new MiInterstitialAd(activity, XiaomiIds.MI_SDK_INTERSTITIAL_ID);
        idle();
        // Destroying the loaded interstitial makes the next show fail to render, so no dialog
        // opens; idling RETRY_DELAY_MS (10,000 ms) lets the retry load it again before the last
        // show.
        interstitial.destroyInterstitial();
        interstitial.showInterstitial();
        assertNull(latestDialog());

        idleFor(AbstractRetryableAd.RETRY_DELAY_MS);
        interstitial.showInterstitial();
        assertTrue(latestDialog().isShowing());
    }

    @Test
    public void rewardedVideoTellsTheGameAndLoadsTheNext() {
        MiRewardedVideoAd video = new MiRewardedVideoAd(activity, XiaomiIds.MI_REWARDED_VIDEO);
        idle();
        video.showRewardedAd();
        AlertDialog dialog = latestDialog();
        clickAd(dialog);
        idle();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).runOneTask();
        video.showRewardedAd();
        idle();

        // Four messages here against three in rewardedAdShowsFromTheGroup, where the ad is closed
        // unclicked; the extra one is the 122.
        assertEquals(Arrays.asList("54 0 3", "122 0 3", "53 0 3", "55 0 3"), messages());
        assertEquals(2, count("Reward Video is loaded.."));
    }

    @Test
    public void rewardedVideoPlayErrorDropsReadinessAndTheNextShowLoadsAndToasts() {
        MiRewardedVideoAd video = new MiRewardedVideoAd(activity, XiaomiIds.MI_REWARDED_VIDEO);
        idle();
        // Offline, this show fails to play and clears readiness at once.
        setOnline(false);
        video.showRewardedAd();
        assertFalse(video.isRewardedAdReady());

        setOnline(true);
        // Nothing is ready, so this show toasts NO_AD, and the idle below, now online, makes the
        // video ready again.
        video.showRewardedAd();
        assertEquals(NO_AD, ShadowToast.getTextOfLatestToast());
        idle();
        assertTrue(video.isRewardedAdReady());
    }

    @Test
    public void templateAdInInterstitialModeTellsAUnityGameAndStartsTheCooldown() {
        GameUtils.setUnityGame(true);
        // The third argument true builds the template ad in interstitial mode; false, in the next
        // test, builds it in rewarded mode, shown through showRewardedAd.
        MiTemplateAd template = new MiTemplateAd(activity, XiaomiIds.MI_TEMPLATE_INTERSTITIAL_ID, true);
        template.setCDCalculator(cdCalculator);
        idle();
        template.showInterstitial();
        clickAd(frame);
        close(frame);
        template.showInterstitial();
        idle();

        // The same three messages and single cooldown that MiInterstitialAd gives above.
        assertEquals(Arrays.asList("119 0 2", "122 0 2", "120 0 2"), messages());
        assertEquals(1, cooldowns);
        assertTrue(exposureTime("interstitial") > 0);
        assertEquals(2, count("Template Ads loaded"));
    }

    @Test
    public void templateAdInRewardedModeToastsWhenNotReadyAndTellsTheGame() {
        MiTemplateAd template = new MiTemplateAd(activity, XiaomiIds.MI_TEMPLATE_REWARDED_VIDEO, false);
        template.setCDCalculator(cdCalculator);
        // Called before any idle, so nothing has loaded and the NO_AD toast appears.
        template.showRewardedAd();
        assertEquals(NO_AD, ShadowToast.getTextOfLatestToast());
        idle();

        template.showRewardedAd();
        clickAd(frame);
        close(frame);

        assertEquals(Arrays.asList("54 0 3", "122 0 3", "53 0 3", "55 0 3"), messages());
        // In rewarded mode the close starts no cooldown and stores no interstitial exposure time.
        assertEquals(0, cooldowns);
        assertEquals(0, exposureTime("interstitial"));
    }

    @Test
    public void emptyIdsLeaveEachAdInert() {
        // Each ad gets an id that Validator rejects: empty, blank after trim, or null.
        MiBannerAd banner = new MiBannerAd(activity, "");
        banner.showBanner("top");
        banner.hideBanner();
        MiTemplateBannerAd templateBanner = new MiTemplateBannerAd(activity, " ");
        templateBanner.showBanner("top");
        templateBanner.hideBanner();
        MiInterstitialAd interstitial = new MiInterstitialAd(activity, null);
        interstitial.doCacheCheck();
        interstitial.showInterstitial();
        MiRewardedVideoAd video = new MiRewardedVideoAd(activity, "");
        video.doCacheCheck();
        video.showRewardedAd();
        MiTemplateAd template = new MiTemplateAd(activity, "", true);
        template.doCacheCheck();
        template.showInterstitial();
        idle();

        assertFalse(banner.isBannerShown() || templateBanner.isBannerShown());
        assertFalse(interstitial.isInterstitialReady() || video.isRewardedAdReady() || template.isInterstitialReady());
        // An inert banner reports its size as {0,0}.
        assertEquals("{0,0}", banner.getBannerSize());
        assertEquals("{0,0}", templateBanner.getBannerSize());
        assertEquals(0, frame.getChildCount());
        assertNull(latestDialog());
        // The only trace the inert ads leave is the NO_AD toast from at least one of the show
        // calls.
        assertEquals(NO_AD, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Counts the log lines under LogUtils.TAG that equal log exactly, so a line logged on each
     * load counts once per load.
     */
    private static long count(String log) {
        return logs().stream().filter(log::equals).count();
    }
}
