/*
 * Entry screen that waits for a network connection, fetches a remote configuration into the static
 * SplashActivity.config, and then opens MainActivity. MobileAds is initialized first, then
 * checkNetworkAndStart polls connectivity and calls fetchConfig once a connection is found. On a
 * response whose isFullSplash is "1", an interstitial using the configured amb_inter_id is loaded
 * and shown. MainActivity then opens only after that ad is dismissed, fails to show or fails to
 * load; any other response opens it at once. Each exit path also calls finish, so pressing back
 * does not return here.
 */
package com.zenbetia.DJringtonemaker.ringtonemaker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.zenbetia.DJringtonemaker.ringtonemaker.beans.ResponseBeans;
import com.zenbetia.DJringtonemaker.ringtonemaker.util.ApiClient;
import com.zenbetia.DJringtonemaker.ringtonemaker.util.ApiService;
import com.zenbetia.DJringtonemaker.ringtonemaker.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {

    /**
     * Null until the fetch returns, and it stays null if the body is empty or the request fails;
     * SelectRingToneTextActivity checks for null before reading it.
     */
    public static ResponseBeans config = null;

    /**
     * Without a connection, this re-checks every 2000 ms and shows a toast on each attempt. The
     * loop ends once a fetch starts or the screen is destroyed.
     */
    private void checkNetworkAndStart(){
        // A retry posted before the screen was destroyed arrives here and ends the loop, so no
        // fetch starts for a dead activity.
        if (isDestroyed()) {
            return;
        }
        if (AppUtils.isNetworkAvailable(this)) {
            fetchConfig();
        } else {
            // retry until a connection is available
            new Handler().postDelayed(() -> checkNetworkAndStart(), 2000);
            try {
                // The retry is posted before the toast, so a failing toast, whose exception is
                // ignored, cannot stop the loop.
                Toast.makeText(SplashActivity.this,"Please check your internet connection",Toast.LENGTH_LONG).show();
            } catch (Exception e){}
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        try {
            // The completion callback is empty, so nothing waits for SDK setup and the network
            // check starts straight away.
            MobileAds.initialize(this,
                initializationStatus -> {
                });
            checkNetworkAndStart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * fetching config details from api
     */
    private void fetchConfig() {
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        // The request URL comes from AppUtils; enqueue runs the call off the main thread, and
        // Retrofit on Android delivers the callbacks back on it.
        Call<ResponseBeans> call = apiService.fetchResponse(AppUtils.getInstance().getRequiredDataUrl());
        call.enqueue(new Callback<ResponseBeans>() {
            @Override
            public void onResponse(Call<ResponseBeans> call, Response<ResponseBeans> response) {
                try {
                    // Config is stored before any check, so an empty body sets it to null.
                    SplashActivity.config = response.body();
                    // Only the exact string "1" turns on the splash ad; null or any other value
                    // goes straight to MainActivity.
                    if (response.body() != null && response.body().getIsFullSplash() != null && response.body().getIsFullSplash().equals("1")){
                        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                        // The ad unit id is read from config, which at this point is the same
                        // non-null body checked above.
                        com.google.android.gms.ads.interstitial.InterstitialAd.load(SplashActivity.this,  config.getAmb_inter_id(), adRequest,
                                new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                                        try {
                                            // When no splash ad loads, a later interstitial is
                                            // still requested before moving on.
                                            AppUtils.loadInterstitialAd(SplashActivity.this);
                                            Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                                            startActivity(mainIntent);
                                            finish();
                                        } catch (Exception e){
                                            e.printStackTrace();
                                        }

                                    }

                                    @Override
                                    public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                                        // The callback is attached before show so that dismissal
                                        // and show failure are both caught, and both lead to the
                                        // same exit.
                                        interstitialAd.setFullScreenContentCallback(new com.google.android.gms.ads.FullScreenContentCallback() {

                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                AppUtils.loadInterstitialAd(SplashActivity.this);
                                                try {
                                                    AppUtils.loadInterstitialAd(SplashActivity.this);
                                                    Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                                                    startActivity(mainIntent);
                                                    finish();
                                                } catch (Exception e){
                                                    e.printStackTrace();
                                                }
                                            }

                                            @Override
                                            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                                // Failure goes through the dismiss handler, so there
                                                // is a single path to MainActivity.
                                                onAdDismissedFullScreenContent();
                                            }

                                            @Override
                                            public void onAdShowedFullScreenContent() {

                                            }
                                        });
                                        // The ad is shown as soon as it loads, so loading time
                                        // adds to the splash wait.
                                        interstitialAd.show(SplashActivity.this);

                                    }

                                });

                    } else {
                        try {
                            Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                            startActivity(mainIntent);
                            finish();
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }

            }

            /**
             * calling on error; MainActivity still opens, with no config, as for an empty response
             */
            @Override
            public void onFailure(Call<ResponseBeans> call, Throwable t) {
                try {
                    Toast.makeText(SplashActivity.this,"Something went wrong Please Try again or Restart the app.", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                } catch (Exception e){
                    e.printStackTrace();
                }


            }
        });
    }



}
