/*
 * Each accelerometer reading is compared with a fixed threshold, and the time of the last shake
 * throttles onShake. Subclasses supply only onShake.
 */
package com.tencent.mobileqq.app;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * Hears the accelerometer and calls onShake when the phone is shaken: an acceleration well above
 * gravity, at most once a second.
 */
public abstract class ShakeListener implements SensorEventListener {

    /**
     * 2.5 g, about 24.5 m/s².
     */
    private static final float THRESHOLD = 2.5f * SensorManager.GRAVITY_EARTH;
    private long lastShake;

    public abstract void onShake();

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // uptimeMillis does not jump when the wall clock is changed, so the one-second gap holds.
        long now = SystemClock.uptimeMillis();
        // Squared magnitudes are compared, so no square root is needed. Gravity alone gives about
        // 96, well under 24.5² ≈ 600; x=20, y=15, z=0 gives 625 and fires.
        if (x * x + y * y + z * z > THRESHOLD * THRESHOLD && now - lastShake > 1000) {
            lastShake = now;
            onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
