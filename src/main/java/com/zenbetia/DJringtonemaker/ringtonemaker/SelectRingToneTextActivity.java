/*
 * Collects the text line for a ringtone and passes it on to SelectLangaugeActivity, together with
 * the tone name received in the "name" extra. The user either types the line or picks it from a
 * one-column list built from AppUtils.callMessages. Each press of Next with non-blank text
 * advances the shared AppUtils counter. When SplashActivity.config is loaded and the counter is a
 * multiple of its admobCount, an interstitial is shown first, or loaded if none is ready, and
 * navigation happens only after it closes. The EditText sits in a public static field set by
 * initViews, which must run before any click reads it.
 */
package com.zenbetia.DJringtonemaker.ringtonemaker;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbetia.DJringtonemaker.ringtonemaker.adapters.TextLineAdapter;
import com.zenbetia.DJringtonemaker.ringtonemaker.util.AppUtils;

public class SelectRingToneTextActivity extends AppCompatActivity {

    /**
     * Being public and static, this field is reachable from outside the activity; it is reassigned
     * on every onCreate, so it refers to the newest screen's view.
     */
    @SuppressLint("StaticFieldLeak")
    public static EditText editTextLine;
    /**
     * Stays empty unless the launching Intent has extras; if the extras exist but lack "name",
     * getString returns null and that null is forwarded.
     */
    private String toneName = "";

    /**
     * method to call when next button is clicked
     *
     */
    private void onNextClicked(View view) {
        try {
            // Blank or whitespace-only input is rejected with an alert; the text sent onward is
            // the same trimmed string.
            if (editTextLine.getText().toString().trim().length() > 0) {
                try {
                    // The counter advances on every accepted click, whether or not an ad shows, so
                    // with admobCount "3" the third, sixth and ninth clicks reach the ad branch.
                    AppUtils.nextCounter();
                    // A non-numeric admobCount makes parseInt throw, and "0" makes the modulo
                    // throw; the inner catch logs either and the user stays here. With config
                    // null, navigation is immediate.
                    if (SplashActivity.config != null &&
                            AppUtils.counter % Integer.parseInt(SplashActivity.config.getAdmobCount()) == 0) {
                        if (AppUtils.interstitialAd != null) {
                            // Navigation waits for this callback, so the next screen opens only
                            // after the ad is dismissed or fails to show.
                            AppUtils.interstitialAd.setFullScreenContentCallback(new com.google.android.gms.ads.FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Requests the next interstitial for a later turn before
                                    // leaving this screen.
                                    AppUtils.loadInterstitialAd(SelectRingToneTextActivity.this);
                                    try {
                                        Intent intent = new Intent(SelectRingToneTextActivity.this, SelectLangaugeActivity.class);
                                        intent.putExtra("name", toneName );
                                        intent.putExtra("textlines", editTextLine.getText().toString().trim());
                                        startActivity(intent);
                                        finish();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                    // The shared slot is cleared before reusing the dismiss path,
                                    // so this ad instance is not offered again.
                                    AppUtils.interstitialAd = null;
                                    onAdDismissedFullScreenContent();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // The shown ad is dropped from the shared slot at once; a
                                    // replacement is requested when it is dismissed.
                                    AppUtils.interstitialAd = null;
                                }
                            });
                            AppUtils.interstitialAd.show(SelectRingToneTextActivity.this);

                        }else {
                            // With no ad ready, a load is requested for a later turn and the user
                            // moves on without waiting.
                            AppUtils.loadInterstitialAd(SelectRingToneTextActivity.this);
                            try {
                                Intent intent = new Intent(SelectRingToneTextActivity.this, SelectLangaugeActivity.class);
                                intent.putExtra("name", toneName );
                                intent.putExtra("textlines", editTextLine.getText().toString().trim());
                                startActivity(intent);
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        Intent intent = new Intent(SelectRingToneTextActivity.this, SelectLangaugeActivity.class);
                        intent.putExtra("name", toneName );
                        intent.putExtra("textlines", editTextLine.getText().toString().trim());
                        startActivity(intent);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                AppUtils.showAlert(SelectRingToneTextActivity.this, "Please select below text or Enter text you want");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * initialization of views
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        editTextLine = findViewById(R.id.edtTextLine);
        Button nextBtn = findViewById(R.id.btnNext);
        RecyclerView recyclerView = findViewById(R.id.rcRingToneTextList);
        recyclerView.setLayoutManager(new GridLayoutManager(SelectRingToneTextActivity.this, 1));
        recyclerView.setAdapter(new TextLineAdapter(SelectRingToneTextActivity.this, AppUtils.callMessages));

        // The listener only tints the background while the button is pressed and returns false, so
        // the touch still reaches the click listener registered below.
        nextBtn.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // Layers translucent black (alpha 0x77) over the drawable with SRC_ATOP, which
                    // leaves the drawable's transparent areas untouched.
                    v.getBackground().setColorFilter(Color.argb(0x77, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
                    v.invalidate();
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_BUTTON_RELEASE: {
                    // Each way a press can end clears the tint, so the button does not stay dark
                    // after a cancelled gesture.
                    v.getBackground().clearColorFilter();
                    v.invalidate();
                    break;
                }
            }
            return false;
        });

        nextBtn.setOnClickListener(v -> onNextClicked(v));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_ring_tone_text);
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
            if (getIntent() != null && getIntent().getExtras() != null) {
                toneName = getIntent().getExtras().getString("name" );
            }
            // Runs after the toolbar and tone name are set up; an exception before or inside it is
            // only logged, and editTextLine may then stay unassigned.
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow acts like the system back button instead of opening a parent
            // activity.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
