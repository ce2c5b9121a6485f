/*
 * Before each test the app is launched through AppHarness with the extra from=push. Each test then
 * checks the Unity activity's calls against what reaches Unity, the manifest values and the views
 * the activity adds. Robolectric clears the log between tests, so each exact list of Unity
 * messages also shows that launching itself sent none.
 */
package com.mobile.fps.cmstrike.yn.com;

import static com.mobile.fps.cmstrike.yn.com.AppHarness.texts;
import static com.mobile.fps.cmstrike.yn.com.AppHarness.topDialog;
import static com.mobile.fps.cmstrike.yn.com.AppHarness.unityMessages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.t.channel.ChannelSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GameLayerTest {
    private final AppHarness app = new AppHarness();
    private UnityPlayerActivity unity;

    @Before
    public void launch() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("from", "push");
        unity = app.launch(extras);
    }

    @Test
    public void launchRunsTheApplicationAndHandsTheExtrasToTheUnityActivity() {
        // The launcher finishes itself after starting the Unity activity, and the extra set in
        // launch survives the hop.
        assertTrue(RuntimeEnvironment.getApplication() instanceof NDApplication);
        assertTrue(app.splash.isFinishing());
        assertEquals("push", unity.getIntent().getStringExtra("from"));
        assertFalse(unity.isFinishing());
    }

    @Test
    public void platformInitTellsUnityTheSdkIsReady() {
        unity.PlatformInit();
        assertEquals(Collections.singletonList("SDKManager.sdkInit()"), unityMessages());
    }

    @Test
    public void connectInfoReportsWifiMobileOrNone() {
        ConnectivityManager cm = (ConnectivityManager) unity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each pair is Wi-Fi connected, then mobile connected. The expected codes are 2 for Wi-Fi
        // alone, 1 for mobile alone and 0 for neither.
        boolean[][] wifiAndMobile = {{true, false}, {false, true}, {false, false}};
        for (boolean[] connected : wifiAndMobile) {
            shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, connected[0]));
            shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, connected[1]));
            unity.getConncetInfo();
        }
        // A device without a mobile radio, on Wi-Fi.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, true));
        // A null mobile entry must still let the Wi-Fi case report 2.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        unity.getConncetInfo();
        assertEquals(Arrays.asList("SDKManager.toConnect(2)", "SDKManager.toConnect(1)", "SDKManager.toConnect(0)",
                "SDKManager.toConnect(2)"), unityMessages());
    }

    private static NetworkInfo network(int type, boolean connected) {
        // Connected and disconnected set both the detailed and the plain state, and the network is
        // marked available either way.
        return ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    @Test
    public void idsAndVersionComeFromTheManifest() {
        // The channel and game ids come from the manifest meta-data; the version code is compared
        // with BuildConfig.
        assertEquals("wacf", unity.getChannelid());
        assertEquals("cmstrike", unity.getGameId());
        assertEquals(BuildConfig.VERSION_CODE, unity.getAndroidVersionCode());
    }

    @Test
    public void extraButtonShowsMoreGamesAndPrivacyAndHidesThem() {
        ViewGroup decor = (ViewGroup) unity.getWindow().getDecorView();
        unity.extraButton(true);
        // The bar is expected as the last child of the decor view, with the privacy image first
        // and more games second.
        ViewGroup bar = (ViewGroup) decor.getChildAt(decor.getChildCount() - 1);
        assertEquals(2, bar.getChildCount());
        ImageView more = (ImageView) bar.getChildAt(1);
        assertTrue(more.getDrawable() != null && ((ImageView) bar.getChildAt(0)).getDrawable() != null);

        more.performClick();
        // The more-games click is observed only as the first log line under ChannelSdk.TAG.
        assertEquals("more games page requested", ShadowLog.getLogsForTag(ChannelSdk.TAG).get(0).msg);
        bar.getChildAt(0).performClick();
        assertEquals("隐私政策", texts(topDialog()).get(0));

        unity.extraButton(false);
        // Hiding removes the bar from the decor view entirely.
        assertEquals(-1, decor.indexOfChild(bar));
    }
}
