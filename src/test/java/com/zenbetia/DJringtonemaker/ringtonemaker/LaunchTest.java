/*
 * Robolectric tests of the splash screen. Each test builds SplashActivity against a local
 * ConfigServer, either the shared stubs/server tree from Host.useServer or a temp tree with one
 * script from Host.serve, then waits with Host.nextStarted for the screen it launches and checks
 * the config, ad and toast state it leaves behind. Tests that call Host.serve stop their own
 * server in finally, while the shared one stays up for later tests. The last test only checks the
 * FileProvider authority and path mapping.
 */
package com.zenbetia.DJringtonemaker.ringtonemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.zenbetia.DJringtonemaker.ringtonemaker.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import server.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * SplashActivity.config and the AppUtils ad fields are static, so values from an earlier test
     * could carry over unless they are cleared first.
     */
    @Before
    public void setUp() {
        Host.reset();
    }

    @Test
    public void splashFetchesConfigShowsSplashAdAndOpensHome() throws Exception {
        Host.useServer();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // nextStarted runs the main looper for up to 1000 rounds of 10 ms; if no launch is
        // recorded it returns null, and getComponent then fails the test.
        assertEquals(MainActivity.class.getName(), Host.nextStarted(splash).getComponent().getClassName());
        // The expected "3" and the two app entries are the values this test expects from the
        // stubs/server config.
        assertEquals("3", SplashActivity.config.getAdmobCount());
        assertEquals(2, SplashActivity.config.getData().size());
        // The splash ad's dismissal loads the interstitial for later screens.
        assertNotNull(AppUtils.interstitialAd);
        assertTrue(splash.isFinishing());
    }

    /**
     * The shadow makes show() post onAdFailedToShowFullScreenContent, so this test takes the
     * failure branch of the splash ad.
     */
    @Test
    @Config(shadows = Host.ShadowAdFailingToShow.class)
    public void splashAdThatFailsToShowStillOpensHome() throws Exception {
        Host.useServer();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(MainActivity.class.getName(), Host.nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutFullSplashHomeOpensWithNoAd() throws Exception {
        // The temp tree holds only getRequiredDataV1.6.php under ExampleStudio/SetRingTone/, with
        // isFullSplash set to "0".
        ConfigServer server = Host.serve("getRequiredDataV1.6.php", "{\"isFullSplash\":\"0\",\"admobCount\":\"3\"}");
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

            assertEquals(MainActivity.class.getName(), Host.nextStarted(splash).getComponent().getClassName());
            assertEquals("0", SplashActivity.config.getIsFullSplash());
            // With no full splash no interstitial loads, so the field keeps the null that
            // Host.reset gave it.
            assertNull(AppUtils.interstitialAd);
        } finally {
            // This server is not the one Host.stopServer tracks, so it has to be stopped here.
            server.stop();
        }
    }

    @Test
    public void serverErrorShowsToastAndOpensHomeWithoutConfig() throws Exception {
        // A body that is not JSON makes the config fetch fail.
        ConfigServer server = Host.serve("getRequiredDataV1.6.php", "Internal error");
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

            assertEquals(MainActivity.class.getName(), Host.nextStarted(splash).getComponent().getClassName());
            assertEquals("Something went wrong Please Try again or Restart the app.", ShadowToast.getTextOfLatestToast());
            // The failed fetch leaves config at null, and home still opens.
            assertNull(SplashActivity.config);
        } finally {
            server.stop();
        }
    }

    @Test
    public void noNetworkShowsToastEvery2sAndFetchesNothingUntilTheSplashCloses() throws Exception {
        Host.useServer();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Runs what setup posted, so the first no-network toast appears.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowToast.showedToast("Please check your internet connection"));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertNull(SplashActivity.config);
        // The toasts so far form one round; after 2 s of looper time the count doubles, e.g. 1
        // becomes 2, so the toast repeats every 2 s.
        int first = ShadowToast.shownToastCount();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2 * first, ShadowToast.shownToastCount());

        // After destroy, 4 more seconds add no toasts, so the repeating check stops with the
        // activity.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(2 * first, ShadowToast.shownToastCount());
    }

    @Test
    public void fileProviderIsRegisteredWithItsPaths() {
        Context app = RuntimeEnvironment.getApplication();
        // The expected URI maps external storage to the external_files path name under the
        // authority ".provider".
        File ringtone = new File(Environment.getExternalStorageDirectory(), "SetMyNameRingTone/Bob.mp3");

        Uri shared = FileProvider.getUriForFile(app, app.getPackageName() + ".provider", ringtone);
        assertEquals("content://" + app.getPackageName() + ".provider/external_files/SetMyNameRingTone/Bob.mp3", shared.toString());
    }
}
