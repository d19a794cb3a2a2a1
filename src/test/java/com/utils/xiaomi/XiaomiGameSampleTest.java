/*
 * Tests the game-centre SDK login that the module starts on activity create, and the sample
 * class's exit dialog. The login answers only once the main looper idles, so a second request
 * before then finds one pending, and a login without onApplicationCreate first fails.
 */
package com.utils.xiaomi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.Process;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import come.libii.libraryxmgamesdksample.XiaomiGameSample;

/** The game-centre SDK as the module starts it: init, agreement, login and exit. */
public class XiaomiGameSampleTest extends ModuleTestBase {

    @Test
    public void loginAskedAgainWhileOneIsPendingIsRefused() {
        XiaoMiAdsModule module = new XiaoMiAdsModule();
        module.onApplicationCreate();
        module.onActivityCreate();
        // A second activity create before any idle asks for a login while the first is pending and
        // gets the refusal toast; the idle then completes the first login.
        module.onActivityCreate();
        assertEquals("正在执行登录，不要重复操作", ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginBeforeTheSdkIsInitialisedFails() {
        new XiaoMiAdsModule().onActivityCreate();
        idle();
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sampleExitEndsTheProcessOnlyWhenConfirmed() {
        // The exit dialog opened directly on the sample class: negative leaves the process alive,
        // positive kills it.
        XiaomiGameSample.exitApp(activity);
        latestDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        XiaomiGameSample.exitApp(activity);
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
