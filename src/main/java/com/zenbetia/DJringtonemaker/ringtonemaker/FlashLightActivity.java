/*
 * Toggles the torch of the first camera that CameraManager lists. The screen keeps its own on/off
 * flag and the button label in step with each successful toggle.
 */
package com.zenbetia.DJringtonemaker.ringtonemaker;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Screen whose button turns the torch of the first camera on and off.
 */
public class FlashLightActivity extends AppCompatActivity {

    /**
     * Mirrors the torch as this screen last set it. It starts off and is never read from the
     * camera, so a torch lit elsewhere is not seen.
     */
    private boolean torchOn = false;
    private Button torchButton;

    private void toggleTorch(View view) {
        try {
            CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
            // The camera list is read on every tap, so a camera that appears only after onCreate
            // still works. With no camera the index fails, the error is printed and nothing
            // changes.
            cameraManager.setTorchMode(cameraManager.getCameraIdList()[0], !torchOn);
            // Flipped only after setTorchMode returns, so a failed call leaves the flag and the
            // label as they were.
            torchOn = !torchOn;
            torchButton.setText(torchOn ? "Turn Off" : "Turn On");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash_light);
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
            torchButton = findViewById(R.id.btnTorch);
            torchButton.setOnClickListener(v -> toggleTorch(v));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
