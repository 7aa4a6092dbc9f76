/*
 * Reads the battery charge once in onCreate and shows it as a percentage under a toolbar whose up
 * arrow goes back. Nothing refreshes the number while the screen stays open.
 */
package com.zenbetia.DJringtonemaker.ringtonemaker;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenbetia.DJringtonemaker.ringtonemaker.util.AppUtils;

/**
 * Screen that shows the battery charge as a percentage.
 */
public class BatteryPercentageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_percentage);
        // A failure while finding views or reading the charge is only printed, so the screen still
        // opens.
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
            TextView txtBatteryPercent = findViewById(R.id.txtBatteryPercent);
            // AppUtils.getBatteryPercent supplies the number and a percent sign is appended.
            // BatteryAndFlashLightTest expects a level of 21 on a scale of 50 to read 42%.
            txtBatteryPercent.setText(AppUtils.getBatteryPercent(this) + "%");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar's up arrow enabled above, and it acts like the back
        // key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
