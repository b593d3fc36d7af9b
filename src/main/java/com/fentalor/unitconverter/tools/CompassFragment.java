/*
 * Turns accelerometer and magnetometer readings into a heading. onResume registers for both
 * sensors when both are present, and onPause unregisters. Each event stores the latest copy of its
 * sensor's reading; once both readings exist, the azimuth is computed through a rotation matrix
 * and shown as degrees, a compass point and a counter-rotated dial.
 */
package com.fentalor.unitconverter.tools;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentalor.unitconverter.R;

import java.util.Locale;

/**
 * The heading from the accelerometer and the magnetic-field sensor, in degrees from magnetic north
 * and as a compass point, with a dial turned to match. Without both sensors it says so.
 */
public class CompassFragment extends ToolPageFragment implements SensorEventListener {

    static final String[] POINTS = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};

    SensorManager sensorManager;
    Sensor accelerometer, magnetometer;
    /**
     * These are the last readings, kept between events, and both are needed for every heading.
     */
    float[] gravity, geomagnetic;
    TextView headingText;
    ImageView dial;

    @Override
    protected int layoutId() {
        return R.layout.form_tools_compass;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headingText = (TextView) view.findViewById(R.id.tv_compass_heading);
        dial = (ImageView) view.findViewById(R.id.iv_compass_dial);
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        if (accelerometer == null || magnetometer == null) {
            headingText.setText(R.string.no_compass_sensor_text);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipping registration when a sensor is missing leaves the no-sensor message in place.
        if (accelerometer != null && magnetometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
            sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Cloned so that the stored reading is a copy, independent of the event's array.
            gravity = event.values.clone();
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            geomagnetic = event.values.clone();
        }
        float[] rotation = new float[9];
        // getRotationMatrix returns false when it cannot compute a matrix, and the previous
        // heading then stays on screen.
        if (gravity != null && geomagnetic != null && SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            float[] orientation = new float[3];
            SensorManager.getOrientation(rotation, orientation);
            // The azimuth is in radians from −π to π; adding 360 and taking the remainder maps,
            // for example, −90° to 270°.
            float degrees = (float) ((Math.toDegrees(orientation[0]) + 360) % 360);
            // Rounding to the nearest 45° and taking % 8 wraps 338° onto N; 22.5° rounds up to NE,
            // and 270° gives W.
            headingText.setText(String.format(Locale.US, "%.0f° %s", degrees, POINTS[Math.round(degrees / 45) % 8]));
            // Turning the dial by −degrees keeps its north mark facing magnetic north.
            dial.setRotation(-degrees);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
