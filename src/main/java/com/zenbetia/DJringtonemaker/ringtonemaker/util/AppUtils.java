/*
 * Holds app-wide helpers and shared state. A lazily created singleton carries the protocol,
 * domain, company, app name and script extension from which server URLs are assembled. Static
 * helpers cover connectivity checks, ringtone file listing, battery level, banner and interstitial
 * ads, and alert dialogs. Ad loading depends on connectivity or on the splash screen's loaded
 * config, and a loaded interstitial is kept in a static field for other code to read.
 */
package com.zenbetia.DJringtonemaker.ringtonemaker.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.zenbetia.DJringtonemaker.ringtonemaker.SplashActivity;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class AppUtils {
    public static AppUtils instance = null;
    public static String[] callMessages = new String[]{
            "Hey Your Best Friend Calling You", "Hey MS Dhoni Calling You", "Hey Kohli" +
            " Calling You", "Hey Modi Calling You", "Hey Obama Calling You", "Hey PickUp My " +
            "Call", "Please PickUp My Call", "Hi Bro I am Calling You", "I Am Waiting Your " +
            "Response", "Hey PickUp this call", "Can You Answer My call", "Please Answer Me", "Hey" +
            " Answer My call", "Hey Sister Pickup My Call", "My Love Please Pickup my call", "I am" +
            " Your Brother", "i am Your Sister", "I am Your Mom", "I am Your Daddy", "i am Your " +
            "Friends", "i am your GrandFather", "I am Your GrandMother", "Someone is Calling You"};

    public static String[] languages = new String[]{"ENGLISH", "CHINESE", "FRENCH", "GERMAN",
            "ITALIAN", "JAPANESE", "KOREAN"};

    public static int index = 0;
    public static int counter = 0;
    /**
     * Set asynchronously by loadInterstitialAd's callback: the loaded ad on success, null on
     * failure.
     */
    public static AdManagerInterstitialAd interstitialAd = null;
    /**
     * RatePromptBuilder.applyDefaults uses this unit, so its default delay of 3 is measured in
     * days.
     */
    static final TimeUnit intervalUnit = TimeUnit.DAYS;
    public String appName = "SetRingTone";
    public String companyName = "ExampleStudio";
    public String scriptExtension = ".php"; //e.g. .php, .htm
    public String serverDomain = "server.example";

    public String protocol = "https:"; // e.g. http:, https:
    public String separator = "/"; //e.g /. \\

    /**
     * Returns true only when an active network is both available and connected; otherwise shows a
     * short toast. An exception is printed and leaves the result false, with no toast.
     */
    public static boolean isNetworkAvailable(Activity activity) {
        boolean isAvailable = false;
        try {
            ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE);

            if (connectivity != null && connectivity.getActiveNetworkInfo() != null
                    && connectivity.getActiveNetworkInfo().isAvailable()
                    && connectivity.getActiveNetworkInfo().isConnected()) isAvailable = true;
            else
                Toast.makeText(activity, "Please check your internet connection", Toast
                        .LENGTH_SHORT).show();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return isAvailable;
    }

    /**
     * Per File.listFiles, the result is null when the folder is missing or not a directory, and
     * empty when it has no entries.
     */
    public static File[] getRingtoneFiles() {
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SetMyNameRingTone";
        File fileDir = new File(filePath);
        return fileDir.listFiles();
    }

    public static int getBatteryPercent(Context context) {
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Registering a null receiver for the sticky battery broadcast returns the latest battery
        // intent without subscribing to later ones.
        Intent batteryStatus = context.registerReceiver(null, ifilter);

        int level = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1;
        int scale = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1) : -1;
        // The float cast keeps the fraction: level 45 with scale 100 gives 0.45 × 100 = 45, where
        // integer division would give 0.
        return (int) (((float) level / scale) * 100.0f);
    }

    /**
     * Creates the singleton on first call and returns that same instance afterwards, so field
     * changes are seen by every caller.
     */
    public static AppUtils getInstance() {
        if (instance == null) {
            instance = new AppUtils();
        }
        return instance;
    }

    public static int nextCounter() {
        // Pre-increment, so the first call returns 1.
        return ++counter;
    }

    /**
     * Loads only when isNetworkAvailable passes, which may show its toast; the view is attached in
     * the load callback, not here.
     */
    public static void loadBannerAd(Activity activity, final ViewGroup container,
                                    AdSize adSize, String adUnitId) {
        if (isNetworkAvailable(activity)) {
            final AdManagerAdView adView = new AdManagerAdView(activity);
            adView.setAdSizes(adSize);
            adView.setAdUnitId(adUnitId);
            AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    try {
                        // Adds the banner only into an empty container, so a second load into the
                        // same container does not stack banners.
                        if (container.getChildCount() == 0) {
                            container.addView(adView);
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Starts a load only when the splash config has a non-blank ad unit id. The return value is
     * the static field as it stands now, since the callback fills it later; an exception clears
     * it.
     */
    public static AdManagerInterstitialAd loadInterstitialAd(final Activity activity) {
        try {
            if (SplashActivity.config != null && SplashActivity.config.getAmb_inter_id() != null && SplashActivity.config.getAmb_inter_id().trim().length() > 0) {
                AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
                AdManagerInterstitialAd.load(activity, SplashActivity.config.getAmb_inter_id(), adRequest, new AdManagerInterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(AdManagerInterstitialAd interstitialAd) {
                        // Qualified with the class name because the parameter shadows the static
                        // field.
                        AppUtils.interstitialAd = interstitialAd;
                    }
                });
            }
        }
        catch (Exception e) {
            interstitialAd = null;
            e.printStackTrace();
        }
        return interstitialAd;
    }

    public static void showAlert(Context context, String message) {
        new AlertDialog.Builder(context).setTitle("Alert").setMessage(message)
                .setPositiveButton("Ok", (dialog, which) -> dialog.dismiss()).show();
    }

    public String getAppName() {
        return appName;
    }

    public String getServerDomain() {
        return serverDomain;
    }

    public String getScriptExtension() {
        return scriptExtension;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getProtocol() {
        return protocol;
    }

    /**
     * Joins protocol, two separators, domain, company and app name, each followed by a separator,
     * then getRequiredDataV1.6 plus the script extension, ending in getRequiredDataV1.6.php with
     * the defaults.
     */
    public String getRequiredDataUrl() {
        return getProtocol() + separator + separator + getServerDomain() + separator + getCompanyName() + separator + getAppName() + separator +
                "getRequiredDataV1.6" + getScriptExtension();
    }

    /**
     * Same prefix as getRequiredDataUrl, ending in bestringtone plus the script extension.
     */
    public String getBestRingtoneUrl() {
        return getProtocol()
                + separator + separator
                + getServerDomain() + separator
                + getCompanyName() + separator
                + getAppName() + separator + "bestringtone" + getScriptExtension();
    }
}
