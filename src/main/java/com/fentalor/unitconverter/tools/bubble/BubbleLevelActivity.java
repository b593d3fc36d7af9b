/*
 * Turns accelerometer readings into two tilt angles and a bubble position. The sensor listener is
 * registered in onResume only when the device has an accelerometer and removed in onPause. Each
 * reading updates the angle text, the level state and the bubble's translation inside the vial
 * view.
 */
package com.fentalor.unitconverter.tools.bubble;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fentalor.unitconverter.R;
import com.fentalor.unitconverter.utils.ToolbarActivity;

import java.util.Locale;

/**
 * A spirit level from the accelerometer: the tilt across (X) and along (Y) the screen in degrees,
 * and a bubble that moves towards the higher side. Within half a degree both ways it reads level.
 */
public class BubbleLevelActivity extends ToolbarActivity implements SensorEventListener {

    /**
     * Tilt under LEVEL_DEGREES on both axes reads as level; FULL_SCALE_DEGREES of tilt or more
     * moves the bubble the full room to the vial's edge.
     */
    static final float LEVEL_DEGREES = 0.5f, FULL_SCALE_DEGREES = 30;

    SensorManager sensorManager;
    Sensor accelerometer;
    TextView anglesText, levelText;
    View bubble, vial;

    @Override
    protected int layoutId() {
        return R.layout.form_tools_bubble_level;
    }

    @Override
    protected int titleId() {
        return R.string.bubble_level_text;
    }

    @Override
    protected int[] colorIds() {
        return new int[]{R.color.green, R.color.green_dark};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        anglesText = (TextView) findViewById(R.id.tv_level_angles);
        levelText = (TextView) findViewById(R.id.tv_level_state);
        bubble = findViewById(R.id.iv_bubble);
        vial = findViewById(R.id.fl_vial);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer == null) {
            // With no accelerometer this message stays, since no readings arrive to overwrite it.
            anglesText.setText(R.string.no_accelerometer_text);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Readings stop while the activity is not in front.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // Each angle compares the gravity component on one axis with the magnitude of the other
        // two, so it holds at any tilt of the other axes; e.g. x = 0.17, y = 0, z = 9.8 gives
        // atan2(0.17, 9.8) ≈ 1.0°.
        float angleX = (float) Math.toDegrees(Math.atan2(x, Math.sqrt(y * y + z * z)));
        float angleY = (float) Math.toDegrees(Math.atan2(y, Math.sqrt(x * x + z * z)));
        anglesText.setText(String.format(Locale.US, "X %.1f°   Y %.1f°", angleX, angleY));
        levelText.setText(Math.abs(angleX) < LEVEL_DEGREES && Math.abs(angleY) < LEVEL_DEGREES ? R.string.level_text : R.string.not_level_text);
        // room is the largest shift from centre that keeps the bubble inside the vial, measured on
        // the width and used for both axes.
        float room = (vial.getWidth() - bubble.getWidth()) / 2f;
        // The tilt ratio is clamped to -1..1, e.g. 15° of 30 moves the bubble half of room; Y is
        // negated because screen y grows downward.
        bubble.setTranslationX(room * Math.max(-1, Math.min(1, angleX / FULL_SCALE_DEGREES)));
        bubble.setTranslationY(-room * Math.max(-1, Math.min(1, angleY / FULL_SCALE_DEGREES)));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
