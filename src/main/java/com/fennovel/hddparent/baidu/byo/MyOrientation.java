/*
 * Turns sensor events into a compass heading handed to one listener. start registers this object
 * either for the rotation-vector sensor or for the accelerometer and magnetometer pair. Each event
 * rebuilds the shared rotation matrix, getOrientation turns it into angles, and the azimuth is
 * wrapped into 0 to 360 degrees. stop unregisters this object from every sensor it listens to.
 */
package com.fennovel.hddparent.baidu.byo;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Compass: reports the device heading, clockwise from north in degrees 0 to 360, from the
 * rotation-vector sensor, or from the accelerometer and magnetic sensors when that is missing.
 */
public class MyOrientation implements SensorEventListener {

    private final SensorManager sensorManager;
    private final OnOrientationListener listener;
    /**
     * 3x3 rotation matrix rebuilt by each usable event and read by getOrientation; it is shared
     * across events.
     */
    private final float[] rotation = new float[9];
    private final float[] angles = new float[3];
    /**
     * Copies of the latest accelerometer and magnetometer values, kept across events; null until
     * the first reading of each arrives.
     */
    private float[] gravity;
    private float[] geomagnetic;

    public MyOrientation(Context context, OnOrientationListener listener) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.listener = listener;
    }

    /** Starts listening; does nothing on a device without the sensors. */
    public void start() {
        Sensor vector = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (vector != null) {
            sensorManager.registerListener(this, vector, SensorManager.SENSOR_DELAY_UI);
            return;
        }
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        if (accelerometer != null && magnetic != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
            sensorManager.registerListener(this, magnetic, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int type = event.sensor.getType();
        if (type == Sensor.TYPE_ROTATION_VECTOR) {
            // The rotation vector yields the matrix directly, with no second sensor needed.
            SensorManager.getRotationMatrixFromVector(rotation, event.values);
        } else {
            if (type == Sensor.TYPE_ACCELEROMETER) {
                gravity = event.values.clone();
            } else if (type == Sensor.TYPE_MAGNETIC_FIELD) {
                geomagnetic = event.values.clone();
            }
            // A heading needs one reading of each sensor.
            if (gravity == null || geomagnetic == null
                    || !SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
                // Also skipped when getRotationMatrix fails, for instance near free fall, so the
                // listener gets nothing for this event.
                return;
            }
        }
        SensorManager.getOrientation(rotation, angles);
        // angles[0] is the azimuth in radians, -π to π. For -π/2 this gives -90 + 360 = 270, and
        // 270 % 360 = 270. For π/2 it gives 90 + 360 = 450, and 450 % 360 = 90.
        listener.onOrientationChanged(((float) Math.toDegrees(angles[0]) + 360) % 360);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /** Receives the heading in degrees, clockwise from north. */
    public interface OnOrientationListener {
        void onOrientationChanged(float degrees);
    }
}
