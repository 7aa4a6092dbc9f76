/*
 * Robolectric tests for the battery and torch screens. One test plants a sticky battery broadcast
 * before launching its screen. The other adds a shadow camera and taps the torch button twice.
 */
package com.zenbetia.DJringtonemaker.ringtonemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.os.BatteryManager;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;

@RunWith(RobolectricTestRunner.class)
public class BatteryAndFlashLightTest {

    @Test
    public void batteryScreenShowsThePercentage() {
        // The sticky intent must be sent before setup because the screen reads the charge only
        // once in onCreate; 21 out of 50 is 42 percent.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 21).putExtra(BatteryManager.EXTRA_SCALE, 50));
        BatteryPercentageActivity battery = Robolectric.buildActivity(BatteryPercentageActivity.class).setup().get();

        assertEquals("42%", ((TextView) battery.findViewById(R.id.txtBatteryPercent)).getText().toString());
    }

    @Test
    public void flashLightButtonTurnsTheTorchOnAndOff() {
        FlashLightActivity flashLight = Robolectric.buildActivity(FlashLightActivity.class).setup().get();
        ShadowCameraManager cameras = shadowOf(flashLight.getSystemService(CameraManager.class));
        // The camera is added after setup, which works because toggleTorch reads the camera list
        // on each tap. Id "0" is then the first entry.
        cameras.addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        Button torch = flashLight.findViewById(R.id.btnTorch);

        // The two taps check that the torch state and the label flip together, first on and then
        // off.
        torch.performClick();
        assertTrue(cameras.getTorchMode("0"));
        assertEquals("Turn Off", torch.getText().toString());
        torch.performClick();
        assertFalse(cameras.getTorchMode("0"));
        assertEquals("Turn On", torch.getText().toString());
    }
}
