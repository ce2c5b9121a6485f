/*
 * Drives UnityPlayerActivity's public platform methods under Robolectric in the way the game
 * engine calls them, then checks what comes back out: messages sent to Unity, toasts, dialogs,
 * channel SDK log lines and whether the activity finishes. Each test gets a freshly launched
 * activity from AppHarness. Tests change ChannelSdk's static settings, and those settings are put
 * back after each test. Timers run by idling the main looper, so interval and delay checks advance
 * simulated time instead of waiting.
 */
package com.mobile.fps.cmstrike.yn.com;

import static com.mobile.fps.cmstrike.yn.com.AppHarness.tap;
import static com.mobile.fps.cmstrike.yn.com.AppHarness.texts;
import static com.mobile.fps.cmstrike.yn.com.AppHarness.toasts;
import static com.mobile.fps.cmstrike.yn.com.AppHarness.topDialog;
import static com.mobile.fps.cmstrike.yn.com.AppHarness.unityMessages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.t.channel.ChannelSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SdkLayerTest {
    /**
     * Request for product 2003, sent three times by paymentUnpaidPaidAndCancelled so that each pay
     * answer is checked against the same product.
     */
    private static final String PAY_680 = "{\"productId\":\"2003\",\"productName\":\"680钻石\",\"price\":\"68\",\"rate\":\"10\"}";
    private UnityPlayerActivity unity;

    @Before
    public void launch() throws Exception {
        unity = new AppHarness().launch(null);
    }

    @After
    public void resetChannel() {
        // Tests may turn ads off or change the pay answer, so both are set back to ChannelSdk's
        // starting values and the next test begins with ads available and payment unpaid.
        ChannelSdk.setAdsAvailable(true);
        ChannelSdk.setPayAnswer(ChannelSdk.PayAnswer.UNPAID);
    }

    /**
     * Writes GG_TYPE into the app's manifest meta-data through the shadow package manager; the
     * tests rely on the activity reading it at its next PlatformLogin, which is why login sets the
     * mode first.
     */
    private static void setAdMode(int mode) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putInt("GG_TYPE", mode);
    }

    private void login(int adMode) {
        setAdMode(adMode);
        unity.PlatformLogin();
    }

    /**
     * Counts "interstitial shown" lines, which ChannelSdk logs only when an ad is available; the
     * count covers the whole test, so the assertions compare running totals.
     */
    private static int interstitials() {
        int shown = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ChannelSdk.TAG)) {
            shown += item.msg.equals("interstitial shown") ? 1 : 0;
        }
        return shown;
    }

    @Test
    public void consentShowsOnceAndLoginCarriesTheManifestIds() {
        // No mode is set here, so the GG type 1 and the ids in loginSuccess come from the manifest
        // as packaged.
        unity.PlatformLogin();
        assertEquals(Arrays.asList("用户协议与隐私政策", "欢迎来到游戏！请阅读并同意《隐私政策》和《用户服务协议》后开始游戏。",
                "[不同意]", "[同意并继续]"), texts(topDialog()));
        tap("同意并继续");
        assertNull(topDialog());
        // After agreeing, a second login goes straight through: no new dialog, one dialog shown
        // over the whole test, and the same two messages sent again.
        unity.PlatformLogin();
        assertNull(topDialog());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertFalse(unity.isFinishing());
        assertEquals(Arrays.asList("SDKManager.loginSuccess(|wacf||cmstrike)", "SDKManager.PlatformGGtype(1)",
                "SDKManager.loginSuccess(|wacf||cmstrike)", "SDKManager.PlatformGGtype(1)"), unityMessages());
    }

    @Test
    public void disagreeingFinishesTheActivity() {
        unity.PlatformLogin();
        tap("不同意");
        assertNull(topDialog());
        assertTrue(unity.isFinishing());
    }

    @Test
    public void modeFourShowsAnInterstitialEveryTwentyFiveSeconds() {
        login(4);
        // In mode 4 the first interstitial is due 25 seconds after login: none at 24 s, one at 25
        // s, and a second at 50 s.
        ShadowLooper.idleMainLooper(24, TimeUnit.SECONDS);
        assertEquals(0, interstitials());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, interstitials());
        ShadowLooper.idleMainLooper(25, TimeUnit.SECONDS);
        assertEquals(2, interstitials());
    }

    @Test
    public void privacyAndBothConsentLinksOpenTheirDocuments() {
        unity.PlatformShowPrivacy();
        assertEquals(Arrays.asList("隐私政策", "这里是隐私政策的正文（占位文本）。", "[确定]"), texts(topDialog()));
        tap("确定");
        assertNull(topDialog());

        unity.PlatformLogin();
        // Each link in the consent text opens its document on top; tapping 确定 closes it and leaves
        // the consent dialog in place to tap the other link.
        tap("《隐私政策》");
        assertEquals("隐私政策", texts(topDialog()).get(0));
        tap("确定");
        tap("《用户服务协议》");
        assertEquals(Arrays.asList("用户服务协议", "这里是用户服务协议的正文（占位文本）。", "[确定]"), texts(topDialog()));
    }

    @Test
    public void showMoreAsksForTheMoreGamesPage() {
        unity.PlaformShowMore();
        // Launch logs nothing under the channel tag, so the more-games request is the first entry.
        assertEquals("more games page requested", ShadowLog.getLogsForTag(ChannelSdk.TAG).get(0).msg);
    }

    @Test
    public void rewardVideoRewardsByPosition() {
        // Position 104 reports the request's currid and fireType joined by '|', while 106 reports
        // its own position; each shows a different toast.
        unity.PlatformSendAdType("{\"type\":1,\"pos\":104,\"currid\":\"c1\",\"fireType\":\"f1\"}");
        unity.PlatformSendAdType("{\"type\":1,\"pos\":106}");
        assertEquals(Arrays.asList("SDKManager.PlatformTargetVedio(c1|f1)", "SDKManager.PlatformAdRewardWithID(106)"),
                unityMessages());
        assertEquals(Arrays.asList("观看完整视频即可获得奖励", "观看完整视频即可获得免费奖励"), toasts());
    }

    @Test
    public void rewardVideoUnavailableOrBadRequest() {
        // Input that is not JSON is dropped with neither a message nor a toast.
        unity.PlatformSendAdType("not json");
        assertEquals(Collections.emptyList(), unityMessages());

        ChannelSdk.setAdsAvailable(false);
        // With no video available the game still gets an answer, -1, together with a not-ready
        // toast.
        unity.PlatformSendAdType("{\"type\":1,\"pos\":102}");
        assertEquals(Collections.singletonList("SDKManager.PlatformTargetVedio(-1)"), unityMessages());
        assertEquals(Collections.singletonList("视频尚未准备好，请稍后再试"), toasts());
    }

    @Test
    public void interstitialsFollowTheModeAndInterval() {
        // Mode 0 ignores manual requests; mode 1 shows one, then refuses another 59 seconds later;
        // mode 4 shows none on request.
        login(0);
        unity.PlatformStandAloneShowInertAd();
        assertEquals(0, interstitials());

        login(1);
        unity.PlatformStandAloneShowInertAd();
        assertEquals(1, interstitials());
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        unity.PlatformStandAloneShowInertAd();
        assertEquals(1, interstitials());

        login(4);
        unity.PlatformStandAloneShowInertAd();
        assertEquals(1, interstitials());
    }

    @Test
    public void paymentUnpaidPaidAndCancelled() {
        // Unpaid and cancelled both report 0 to the game; only the paid answer reports an amount,
        // 700.
        unity.PlatformPay(PAY_680);
        ChannelSdk.setPayAnswer(ChannelSdk.PayAnswer.PAID);
        unity.PlatformPay(PAY_680);
        ChannelSdk.setPayAnswer(ChannelSdk.PayAnswer.CANCELLED);
        unity.PlatformPay(PAY_680);
        assertEquals(Arrays.asList("SDKManager.StandAlonePayCallBack(0)", "SDKManager.StandAlonePayCallBack(700)",
                "SDKManager.StandAlonePayCallBack(0)"), unityMessages());
        assertEquals(Arrays.asList("支付失败 未获得：680钻石", "支付成功 获得：700钻石", "支付取消 未获得：680钻石"), toasts());
    }

    @Test
    public void orderQueryDeliversUndeliveredOrdersOnce() {
        // ChannelSdk empties its list on each query, so the second query finds nothing and product
        // index 5 is delivered only once, as 1020.
        ChannelSdk.recordUndeliveredOrder(5);
        unity.PlatformoStandAloneOrderQuery();
        // Runs anything the first query posted before the second query starts.
        AppHarness.idle();
        unity.PlatformoStandAloneOrderQuery();
        AppHarness.idle();
        assertEquals(Collections.singletonList("SDKManager.StandAlonePayCallBack(1020)"), unityMessages());
    }

    @Test
    public void exitGameConfirmedOrCancelled() {
        unity.PlatformLogin();
        // Agreeing first clears the consent dialog, so topDialog is the exit confirmation.
        tap("同意并继续");
        unity.PlatformExitGame();
        assertEquals(Arrays.asList("退出游戏", "确定要退出游戏吗？", "[取消]", "[确定]"), texts(topDialog()));
        tap("取消");
        assertNull(topDialog());
        assertFalse(unity.isFinishing());

        unity.PlatformExitGame();
        tap("确定");
        assertNull(topDialog());
        assertTrue(unity.isFinishing());
    }

    @Test
    public void platformExitFinishesTheActivity() {
        // Unlike PlatformExitGame, this finishes at once with no confirmation dialog.
        unity.PlatformExit();
        assertTrue(unity.isFinishing());
    }
}
