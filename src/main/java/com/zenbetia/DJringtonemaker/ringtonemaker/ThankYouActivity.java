package com.zenbetia.DJringtonemaker.ringtonemaker;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Brief closing screen that shuts down the whole task after a short delay.
 */
public class ThankYouActivity extends AppCompatActivity {
    private Timer exitTimer;
    private int elapsedTicks = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thank_you);

        // Initialize the timer
        exitTimer = new Timer();
        // 30 ticks at 30 ms each means the app closes about 0.9 s after the screen opens. The
        // timer runs on a background thread.
        exitTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (elapsedTicks < 30) {
                    runOnUiThread(() -> {
                    });
                    elapsedTicks++;
                } else {
                    // After 30 ticks, cancel the timer and finish the activity
                    exitTimer.cancel();
                    // finishAffinity runs on the UI thread, as lifecycle calls must.
                    runOnUiThread(() -> finishAffinity()); // This finishes the entire app
                }
            }
        }, 0, 30); // Tick every 30 ms

    }

    /**
     * A screen left before the timer ends stops it, so it does not close the task later.
     */
    @Override
    protected void onDestroy() {
        exitTimer.cancel();
        super.onDestroy();
    }
}
