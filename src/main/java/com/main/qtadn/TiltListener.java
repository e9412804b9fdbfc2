package com.main.qtadn;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.game.target.Launcher;

/**
 * Forwards accelerometer readings to the game. Each event stores the x-axis value in
 * MainActivity.tiltX and passes it to Launcher.setPull. It receives events only while MainActivity
 * keeps it registered.
 */
class TiltListener implements SensorEventListener {
    final MainActivity activity;

    TiltListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void onSensorChanged(SensorEvent event) {
        // Index 0 is acceleration along the device's x-axis in m/s².
        MainActivity.tiltX = event.values[0];
        Launcher.setPull(MainActivity.tiltX);
    }
}
