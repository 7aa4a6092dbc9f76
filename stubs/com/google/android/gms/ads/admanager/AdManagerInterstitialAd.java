// Stand-in for Google's ad SDK, which no registry here serves: only what the app calls.
package com.google.android.gms.ads.admanager;

import android.content.Context;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class AdManagerInterstitialAd extends InterstitialAd {

    public static void load(Context context, String adUnitId, AdManagerAdRequest adRequest,
                            AdManagerInterstitialAdLoadCallback loadCallback) {
        deliver(adUnitId, () -> loadCallback.onAdLoaded(new AdManagerInterstitialAd()),
                () -> loadCallback.onAdFailedToLoad(new LoadAdError()));
    }
}
