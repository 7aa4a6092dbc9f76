package com.zenbetia.DJringtonemaker.ringtonemaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.zenbetia.DJringtonemaker.ringtonemaker.util.ApiClient;
import com.zenbetia.DJringtonemaker.ringtonemaker.util.ApiService;
import com.zenbetia.DJringtonemaker.ringtonemaker.util.AppUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import retrofit2.Retrofit;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import server.ConfigServer;

/**
 * Shared by the tests and the launcher: the config server replacement and the main looper.
 */
public final class Host {

    /**
     * Kept across tests and classes in this JVM: useServer starts it once and only stopServer
     * clears it.
     */
    private static ConfigServer server;

    static {
        // Retrofit tells Android by the VM's name and only there answers on the main thread, as the
        // app expects; under Robolectric it is told so while its platform is chosen.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        // Retrofit picks its platform once, when it is first loaded, so the real name can go back
        // at once; this must run before anything else in the JVM touches Retrofit.
        new Retrofit.Builder();
        System.setProperty("java.vm.name", vm);
    }

    /** Starts the server replacement over stubs/server once, and points AppUtils at it. */
    public static void useServer() throws IOException {
        if (server == null) {
            server = new ConfigServer(new File("stubs/server"));
        }
        point(server);
    }

    /** Points AppUtils at a server whose script of the given name answers with the given body. */
    public static ConfigServer serve(String script, String body) throws IOException {
        // A fresh root per call, so each body stands alone; the caller stops this server, as
        // stopServer knows only the shared one.
        File root = Files.createTempDirectory("server").toFile();
        File file = new File(root, "ExampleStudio/SetRingTone/" + script);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes("UTF-8"));
        ConfigServer configServer = new ConfigServer(root);
        point(configServer);
        return configServer;
    }

    /** Clears what the app keeps in static fields between screens, and so between tests. */
    public static void reset() {
        // Robolectric keeps these statics across tests in one sandbox; left set, one test's
        // config, ad or tap count would steer the next.
        SplashActivity.config = null;
        AppUtils.counter = 0;
        AppUtils.index = 0;
        AppUtils.interstitialAd = null;
        BestRingToneActivity.mediaPlayer = null;
    }

    /** Fetches the config from the server replacement the way SplashActivity does. */
    public static void loadConfig() throws IOException {
        useServer();
        SplashActivity.config = ApiClient.getClient().create(ApiService.class)
                .fetchResponse(AppUtils.getInstance().getRequiredDataUrl()).execute().body();
    }

    /**
     * Sets fields of the AppUtils singleton, so every later request goes there until pointed
     * elsewhere.
     */
    private static void point(ConfigServer configServer) {
        AppUtils.getInstance().protocol = "http:";
        AppUtils.getInstance().serverDomain = configServer.address();
    }

    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Clicks the view and runs what the click posted to the main looper. */
    public static void click(View view) {
        view.performClick();
        // idle runs only what is due now; tasks posted with a delay stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for 10 s at most. */
    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Counted, not timed: Robolectric's clock stands still while the looper is paused.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            // The sleep lets work on other threads finish and post back; 1000 rounds of 10 ms make
            // the 10 s.
            shadowOf(Looper.getMainLooper()).idle();
            TimeUnit.MILLISECONDS.sleep(10);
        }
        return condition.getAsBoolean();
    }

    /** The next activity that the given one started, waiting as idleUntil does; null if none. */
    public static Intent nextStarted(Activity from) throws InterruptedException {
        Intent[] next = new Intent[1];
        // getNextStartedActivity hands each intent out once, so the first one taken is kept rather
        // than asked for again.
        idleUntil(() -> next[0] != null || (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** For @Config(shadows): every interstitial loads but then fails to show. */
    @Implements(InterstitialAd.class)
    public static class ShadowAdFailingToShow {
        private FullScreenContentCallback callback;

        @Implementation
        protected void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Implementation
        protected void show(Activity activity) {
            // Posted rather than called, so the failure arrives after show returns, on the main
            // looper.
            new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToShowFullScreenContent(new AdError()));
        }
    }
}
