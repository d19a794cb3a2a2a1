/*
 * Base for the module tests: under Robolectric, before each test it registers the application, a
 * fresh activity and a MainModule with ModuleProvider, and resets the AdManager switches, the host
 * rewarded rules and the Unity flag, since AdManager and GameUtils hold static state across tests.
 * The helpers move the main looper's clock, switch the network, and read back what the module
 * left: log messages by tag, the stored exposure time, the latest dialog and the view shown in the
 * SDK frame. clickAd and close come in a dialog form and a view form, and only the dialog close
 * idles afterwards.
 */
package com.utils.xiaomi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.libii.ads.manager.AdManager;
import com.libii.modules.MainModule;
import com.libii.modules.ModuleProvider;
import com.libii.utils.AdsEventRecord;
import com.libii.utils.AdsUtils;
import com.libii.utils.GameUtils;
import com.libii.utils.LogUtils;
import com.xiaomi.ad.mediation.StandInAd;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.time.Instant;
import java.util.List;
import java.util.stream.Collectors;

import wj.utils.WJUtils;

/** The host's part, as the host framework does it: its registry, switches and the module. */
@RunWith(RobolectricTestRunner.class)
public abstract class ModuleTestBase {
    protected Activity activity;
    protected MainModule mainModule;

    @Before
    public void registerHost() {
        // robolectric.properties puts the module on Robolectric's clock, which starts near 0: set
        // it to a wall-clock time, as on a device
        SystemClock.setCurrentTimeMillis(Instant.parse("2026-12-18T00:00:00Z").toEpochMilli());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        mainModule = new MainModule();
        ModuleProvider.get().setApplication(RuntimeEnvironment.getApplication());
        ModuleProvider.get().setActivity(activity);
        ModuleProvider.get().addGameModule(mainModule);
        AdManager.get().setEnableBannerAd(true);
        AdManager.get().setEnableInterstitialAd(true);
        AdManager.get().setEnableRewardedAd(true);
        // Null makes getRewardedAdRules fall back to the module's default rules, undoing a test
        // that handed in its own.
        AdManager.get().setRewardedAdRules(null);
        GameUtils.setUnityGame(false);
    }

    /** A module started as the host starts it, its first loads answered. */
    protected XiaoMiAdsModule startModule() {
        XiaoMiAdsModule module = new XiaoMiAdsModule();
        // Must come before onActivityCreate: an activity create without it fails the login, as
        // XiaomiGameSampleTest shows.
        module.onApplicationCreate();
        module.onActivityCreate();
        // Lets the first loads answer; readiness needs a further idleFor(2000), as
        // interstitialReadinessIsKeptForTwoSeconds shows.
        idle();
        return module;
    }

    protected static void idle() {
        // idle runs every task already due without moving the clock; idleFor moves Robolectric's
        // clock by millis and runs the delayed tasks falling due on the way, such as a retry
        // posted RETRY_DELAY_MS ahead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline means no active network at all (null); online means a connected Wi-Fi network.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** What the game received, as "type value text". */
    protected static List<String> messages() {
        return texts(WJUtils.TAG);
    }

    protected static List<String> logs() {
        return texts(LogUtils.TAG);
    }

    private static List<String> texts(String tag) {
        // The message of every log entry under the tag, in the order logged.
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    protected static long exposureTime(String type) {
        // Exposure times are stored under "<type>_last_exposure_time", e.g.
        // "banner_last_exposure_time"; 0 means none was stored.
        return RuntimeEnvironment.getApplication().getSharedPreferences(AdsEventRecord.PREFERENCES, 0)
                .getLong(type + "_last_exposure_time", 0);
    }

    protected static AlertDialog latestDialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    protected static void clickAd(AlertDialog dialog) {
        shadowOf(dialog).getView().performClick();
    }

    protected static void close(AlertDialog dialog) {
        // Idles so the dismissal and whatever it posts have run; close(View) below does not idle.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
    }

    /** What the frame over the game shows: a visible child holding a view. */
    protected static View shownAd() {
        ViewGroup frame = AdsUtils.getSDKViewFrame();
        for (int i = 0; i < frame.getChildCount(); i++) {
            View child = frame.getChildAt(i);
            // Skips hidden children and empty containers, so a layout left in the frame after its
            // ad went away does not count; null when no child qualifies.
            if (child.isShown() && (!(child instanceof ViewGroup) || ((ViewGroup) child).getChildCount() > 0)) {
                return child;
            }
        }
        return null;
    }

    protected static void clickAd(View container) {
        // Throws NullPointerException when the container holds no view with the tag, which fails
        // the test.
        container.findViewWithTag(StandInAd.AD_TAG).performClick();
    }

    protected static void close(View container) {
        container.findViewWithTag(StandInAd.CLOSE_TAG).performClick();
    }
}
