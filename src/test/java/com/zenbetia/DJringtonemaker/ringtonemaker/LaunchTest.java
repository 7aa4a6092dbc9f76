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
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import server.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        Host.reset();
    }

    @Test
    public void splashFetchesConfigShowsSplashAdAndOpensHome() throws Exception {
        Host.useServer();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(MainActivity.class.getName(), Host.nextStarted(splash).getComponent().getClassName());
        assertEquals("3", SplashActivity.config.getAdmobCount());
        assertEquals(2, SplashActivity.config.getData().size());
        // The splash ad's dismissal loads the interstitial for later screens.
        assertNotNull(AppUtils.interstitialAd);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutFullSplashHomeOpensWithNoAd() throws Exception {
        ConfigServer server = Host.serve("getRequiredDataV1.6.php", "{\"isFullSplash\":\"0\",\"admobCount\":\"3\"}");
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

            assertEquals(MainActivity.class.getName(), Host.nextStarted(splash).getComponent().getClassName());
            assertEquals("0", SplashActivity.config.getIsFullSplash());
            assertNull(AppUtils.interstitialAd);
        } finally {
            server.stop();
        }
    }

    @Test
    public void serverErrorShowsToastAndStays() throws Exception {
        ConfigServer server = Host.serve("getRequiredDataV1.6.php", "Internal error");
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

            assertTrue(Host.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
            assertEquals("Something went wrong Please Try again or Restart the app.", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(splash).getNextStartedActivity());
            assertNull(SplashActivity.config);
        } finally {
            server.stop();
        }
    }

    @Test
    public void noNetworkShowsToastAndFetchesNothing() throws Exception {
        Host.useServer();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowToast.showedToast("Please check your internet connection"));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertNull(SplashActivity.config);
    }

    @Test
    public void fileProviderIsRegisteredWithItsPaths() {
        Context app = RuntimeEnvironment.getApplication();
        File ringtone = new File(Environment.getExternalStorageDirectory(), "SetMyNameRingTone/Bob.mp3");

        Uri shared = FileProvider.getUriForFile(app, app.getPackageName() + ".provider", ringtone);
        assertEquals("content://" + app.getPackageName() + ".provider/external_files/SetMyNameRingTone/Bob.mp3", shared.toString());
    }
}
