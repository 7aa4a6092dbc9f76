/*
 * Presents a menu with three buttons that open the name-ringtone input, the battery percentage
 * screen and the flashlight screen, together with a grid of apps and an optional banner ad taken
 * from the splash configuration. Each navigation method runs the same gate: it advances the shared
 * counter in AppUtils, and when the counter is a multiple of the configured count and an
 * interstitial is loaded, the next screen opens only after that ad closes or fails to show.
 * Whenever navigation happens, it starts the target and finishes this screen, so pressing back
 * from the target does not return here.
 */
package com.zenbetia.DJringtonemaker.ringtonemaker;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.zenbetia.DJringtonemaker.ringtonemaker.adapters.AppsListAdapter;
import com.zenbetia.DJringtonemaker.ringtonemaker.util.AppUtils;

public class MyNameRingToneActivity extends AppCompatActivity  {

    /**
     * Opens EnterNameActivity behind the ad gate. Example: with a count of "5", a counter of 10
     * tries an ad and a counter of 11 opens the screen at once. A count that does not parse, or
     * "0", throws into the catch below and the tap does nothing.
     */
    private void openEnterName(View view) {
        try{
            AppUtils.nextCounter();

            // The config is null-checked, but its count string is parsed again on every tap.
            if (SplashActivity.config != null && (AppUtils.counter % Integer.parseInt(SplashActivity.config.getAdmobCount())) == 0)

            {


                if(AppUtils.interstitialAd != null){
                    // When the ad is shown, navigation only happens in onAdDismissedFullScreenContent() once the ad is closed.
                    // If the ad fails to show, onAdFailedToShowFullScreenContent() drops it and navigates the same way.
                    AppUtils.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // A new ad is requested before navigating, so one may be ready the
                            // next time the counter matches.
                            AppUtils.loadInterstitialAd(MyNameRingToneActivity.this);
                            try{
                                Intent intent = new Intent (MyNameRingToneActivity.this, EnterNameActivity.class);
                                startActivity(intent);
                                finish();
                            }catch (Exception ex){
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                            AppUtils.interstitialAd = null;
                            onAdDismissedFullScreenContent();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Clearing the shared ad stops one ad being shown twice. A new ad is
                            // only loaded when onAdDismissedFullScreenContent() runs.
                            AppUtils.interstitialAd = null;
                        }

                    });
                    // show() returns before the ad closes, and navigation waits for the callback.
                    AppUtils.interstitialAd.show(MyNameRingToneActivity.this);


                }else{
                    // With no ad loaded, one is requested for later and the user is not kept
                    // waiting.
                    AppUtils.loadInterstitialAd(MyNameRingToneActivity.this);

                    startActivity(new Intent(MyNameRingToneActivity.this, EnterNameActivity.class));

                    finish();

                }


            } else {
                try{
                    Intent intent = new Intent (MyNameRingToneActivity.this, EnterNameActivity.class);
                    startActivity(intent);
                    // Finishing after startActivity removes this menu from the back stack.
                    finish();
                }catch (Exception ex){
                    ex.printStackTrace();
                }

            }

        }catch (Exception ex){
            ex.printStackTrace();
        }



    }


    /**
     * Runs the same gate as openEnterName with BatteryPercentageActivity as the target. The three
     * navigation methods differ only in the target class, so any change to the ad flow must be
     * repeated in each one.
     */
    private void openBatteryPercentage(View view) {
        try{
            AppUtils.nextCounter();

            if (SplashActivity.config != null && (AppUtils.counter % Integer.parseInt(SplashActivity.config.getAdmobCount())) == 0)

            {


                if(AppUtils.interstitialAd != null){
                    AppUtils.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            AppUtils.loadInterstitialAd(MyNameRingToneActivity.this);
                            try{
                                Intent intent = new Intent (MyNameRingToneActivity.this, BatteryPercentageActivity.class);
                                startActivity(intent);
                                finish();
                            }catch (Exception ex){
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                            AppUtils.interstitialAd = null;
                            // A failed show is handled like a dismissal, so the user still reaches
                            // the battery screen and a new ad is requested.
                            onAdDismissedFullScreenContent();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            AppUtils.interstitialAd = null;
                        }

                    });
                    AppUtils.interstitialAd.show(MyNameRingToneActivity.this);


                }else{
                    AppUtils.loadInterstitialAd(MyNameRingToneActivity.this);

                    startActivity(new Intent(MyNameRingToneActivity.this, BatteryPercentageActivity.class));

                    finish();

                }


            } else {
                try{
                    Intent intent = new Intent (MyNameRingToneActivity.this, BatteryPercentageActivity.class);
                    startActivity(intent);
                    finish();
                }catch (Exception ex){
                    ex.printStackTrace();
                }

            }

        }catch (Exception ex){
            ex.printStackTrace();
        }



    }

    /**
     * Runs the same gate again, here for FlashLightActivity.
     */
    private void openFlashLight(View view) {
        try{
            AppUtils.nextCounter();

            if (SplashActivity.config != null && (AppUtils.counter % Integer.parseInt(SplashActivity.config.getAdmobCount())) == 0)

            {


                if(AppUtils.interstitialAd != null){
                    AppUtils.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            AppUtils.loadInterstitialAd(MyNameRingToneActivity.this);
                            try{
                                Intent intent = new Intent (MyNameRingToneActivity.this, FlashLightActivity.class);
                                startActivity(intent);
                                finish();
                            }catch (Exception ex){
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                            AppUtils.interstitialAd = null;
                            // A failed show is handled like a dismissal, so the flashlight screen
                            // still opens.
                            onAdDismissedFullScreenContent();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            AppUtils.interstitialAd = null;
                        }

                    });
                    AppUtils.interstitialAd.show(MyNameRingToneActivity.this);


                }else{
                    AppUtils.loadInterstitialAd(MyNameRingToneActivity.this);

                    startActivity(new Intent(MyNameRingToneActivity.this, FlashLightActivity.class));

                    finish();

                }


            } else {

                try{
                    Intent intent = new Intent (MyNameRingToneActivity.this, FlashLightActivity.class);
                    startActivity(intent);
                    finish();
                }catch (Exception ex){
                    ex.printStackTrace();
                }

            }

        }catch (Exception ex){
            ex.printStackTrace();
        }



    }

    /**
     * Looks up the three buttons, the apps grid and the banner container, then wires them. The
     * button with id btnRecordAudio is the one that opens the battery screen.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        Button btnCreateRingtone = findViewById(R.id.btnCreateRingTone);
        LinearLayout adContainer = findViewById(R.id.ad_container);
        Button flashLightButton = findViewById(R.id.btnFlashLight);
        Button btnBatteryPercentage = findViewById(R.id.btnRecordAudio);

        TextView txtAppsLabel = findViewById(R.id.txtAppsLabel);
        try {
            RecyclerView recyclerView = findViewById(R.id.rcAppsList);
            // Builds the same three-column apps grid as the ringtone screen. The label and adapter
            // appear only for a non-empty list.
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));


            if (SplashActivity.config != null) {
                if(SplashActivity.config.getData() != null){
                    if(SplashActivity.config.getData().size() > 0){
                        txtAppsLabel.setVisibility(View.VISIBLE);
                        recyclerView.setAdapter(new AppsListAdapter(this, SplashActivity.config.getData()));
                    }else {
                        txtAppsLabel.setVisibility(View.GONE);
                    }
                }else{
                    txtAppsLabel.setVisibility(View.GONE);
                }
            }else{
                txtAppsLabel.setVisibility(View.GONE);
            }



        }catch(Exception ex){
            ex.printStackTrace();
        }
        // This check sits outside the try above. The banner loads only when a config exists and
        // its banner id is non-blank after trimming. Otherwise the container is set to GONE, so it
        // takes no space in the layout.
        if (SplashActivity.config != null && (SplashActivity.config.getAmb_banner_id().trim().length() > 0)) {
            adContainer.setVisibility(View.VISIBLE);
            AppUtils.loadBannerAd(this, adContainer, AdSize.BANNER, SplashActivity.config.getAmb_banner_id());
        }else{
            adContainer.setVisibility(View.GONE);
        }

        // The touch listeners only darken the pressed button with a semi-transparent black filter
        // and clear it on release or cancel. Returning false lets the click listeners below still
        // receive the tap.
        btnCreateRingtone.setOnTouchListener((v, event) -> {



            try{

                int action = event.getAction();
                switch (action)
                {
                    case MotionEvent.ACTION_DOWN:
                        v.getBackground().setColorFilter(0x77000000,PorterDuff.Mode.SRC_ATOP);
                        v.invalidate();
                        break;
                    case MotionEvent.ACTION_UP:

                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;

                    case MotionEvent.ACTION_BUTTON_RELEASE:
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                }

            }catch (Exception ex){
                ex.printStackTrace();
            }

            return  false;

        });

        // Uses the same pressed tint as the create button.
        btnBatteryPercentage.setOnTouchListener((v, event) -> {



            try{

                int action = event.getAction();
                switch (action)
                {
                    case MotionEvent.ACTION_DOWN:
                        v.getBackground().setColorFilter(0x77000000,PorterDuff.Mode.SRC_ATOP);
                        v.invalidate();
                        break;
                    case MotionEvent.ACTION_UP:

                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;

                    case MotionEvent.ACTION_BUTTON_RELEASE:
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                }

            }catch (Exception ex){
                ex.printStackTrace();
            }

            return  false;

        });

        // Uses the same pressed tint as the create button.
        flashLightButton.setOnTouchListener((v, event) -> {



            try{

                int action = event.getAction();
                switch (action)
                {
                    case MotionEvent.ACTION_DOWN:
                        v.getBackground().setColorFilter(0x77000000,PorterDuff.Mode.SRC_ATOP);
                        v.invalidate();
                        break;
                    case MotionEvent.ACTION_UP:

                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;

                    case MotionEvent.ACTION_BUTTON_RELEASE:
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                }

            }catch (Exception ex){
                ex.printStackTrace();
            }

            return  false;

        });


        // Each click goes through its own ad gate before leaving this screen.
        btnCreateRingtone.setOnClickListener(view -> {
            openEnterName(view);
        });
        btnBatteryPercentage.setOnClickListener(view -> {
            openBatteryPercentage(view);
        });
        flashLightButton.setOnClickListener(view -> {
            openFlashLight(view);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_name_ring_tone);
        try{
            Toolbar toolbar = findViewById(R.id.toolbar);
            // setSupportActionBar and getSupportActionBar come from the AppCompatActivity base class and are used the same way in
            // MakeRingToneActivity.
            setSupportActionBar(toolbar);

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
            // initViews runs inside this try, so an exception while wiring the views is only
            // printed and the screen stays up with whatever was set before it.
            initViews();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow is routed through onBackPressed, so it behaves like the back key.
        if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
