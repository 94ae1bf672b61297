/*
 * Watches the accelerometer and calls a ShakeListener once when the device is shaken. listen
 * registers an instance at UI rate. Each event compares the new reading with the previous one,
 * divides the change by the elapsed seconds, and keeps the largest rate per axis in the static x,
 * y and z fields. When those three maxima sum above 100 after a one-second settling time, onShake
 * fires and the listener is cleared. Accuracy states are OR-ed into the static accuracyMask, which
 * all instances share, and stop unregisters the instance.
 */
package ng.jiji.app.receivers;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class AccelerometerListener implements SensorEventListener {

    /**
     * The interface of shake listener
     */
    public interface ShakeListener {
        void onShake();
    }

    /**
     * Set to null after onShake fires and in stop, so each instance reports at most one shake.
     */
    private ShakeListener listener;
    /**
     * False until the first event arrives; that event only seeds the stored reading and timestamp
     * and cannot trigger a shake.
     */
    private boolean loadedInitinalValues;

    private int prevAccuracy = -2;
    private long lastTimestamp = 0;
    /**
     * Previous reading per axis, the baseline for the next event's rate.
     */
    private float[] position = new float[]{0, 0, 0};

    /**
     * One bit per accuracy status seen: 1 no contact, 2 unreliable, 4 low, 8 medium, 0x10 high.
     * Bits are only added here; they are cleared by the constructor and by a failed listen.
     */
    public static int accuracyMask = 0x0;
    /**
     * x, y and z hold the largest rate of change seen on each axis since the last reset, and they
     * only ever grow.
     */
    public static float x = 0;
    public static float y = 0;
    public static float z = 0;

    public static int hintDismissType;
    public static float[] max = null;

    /**
     * onShake is not called before this time, one second after the instance is created, so early
     * readings cannot count as a shake.
     */
    private long minListenerCallbackTime = System.currentTimeMillis() + 1000;

    /**
     * The constructor
     *
     * @param lsn the shake listener
     */
    private AccelerometerListener(ShakeListener lsn) {
        // Resets the shared statics so maxima from an earlier instance do not carry over.
        AccelerometerListener.accuracyMask = 0;
        AccelerometerListener.z = 0;
        AccelerometerListener.y = 0;
        AccelerometerListener.x = 0;
        listener = lsn;
        loadedInitinalValues = false;
    }

    /**
     * Returns null, with the statics zeroed, when the device has no accelerometer or registration
     * throws; otherwise it returns the registered instance, which the caller must keep to call
     * stop.
     */
    public static AccelerometerListener listen(Context context, ShakeListener lsn) {
        try {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                AccelerometerListener al = new AccelerometerListener(lsn);
                sensorManager.registerListener(al, sensor, SensorManager.SENSOR_DELAY_UI);
                return al;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AccelerometerListener.x = 0;
        AccelerometerListener.y = 0;
        AccelerometerListener.z = 0;
        AccelerometerListener.accuracyMask = 0;
        return null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The first event sets the baseline only: maxima are zeroed and the reading, timestamp and
        // accuracy are stored.
        if (!loadedInitinalValues) {
            loadedInitinalValues = true;
            AccelerometerListener.x = 0;
            AccelerometerListener.y = 0;
            AccelerometerListener.z = 0;
            lastTimestamp = event.timestamp;
            prevAccuracy = event.accuracy;
            updateAccuracyMask(prevAccuracy);
        } else {
            // Nanoseconds are truncated to whole milliseconds and then converted to seconds:
            // 20,500,000 ns becomes 20 ms, which gives 0.02 s.
            float interval = ((event.timestamp - lastTimestamp) / 1000000) / 1000.0f;
            // Events less than 1 ms apart give 0 and are skipped before the reading and timestamp
            // are saved, so the next event is measured against the older reading.
            if (interval == 0)
                return;

            if (event.accuracy != prevAccuracy) {
                prevAccuracy = event.accuracy;
                updateAccuracyMask(prevAccuracy);
            }
            boolean hasChanged = false;
            // The rate is the absolute change divided by the seconds elapsed: a change from 0.5 to
            // 2.0 over 0.02 s gives 75.
            float calcv = Math.abs((event.values[0] - position[0])) / interval;
            if (AccelerometerListener.x < calcv) {
                AccelerometerListener.x = calcv;
                hasChanged = true;
            }

            calcv = Math.abs((event.values[1] - position[1])) / interval;
            if (AccelerometerListener.y < calcv) {
                AccelerometerListener.y = calcv;
                hasChanged = true;
            }

            calcv = Math.abs((event.values[2] - position[2])) / interval;
            if (AccelerometerListener.z < calcv) {
                AccelerometerListener.z = calcv;
                hasChanged = true;
            }
            if (hasChanged && (listener != null) && (System.currentTimeMillis() > minListenerCallbackTime)) {
                // For example, x = 75 and y = 30 sum to 105, which is above 100, so onShake fires
                // once and the listener is dropped.
                if (Math.abs(AccelerometerListener.x) + Math.abs(AccelerometerListener.y) + Math.abs(AccelerometerListener.z) > 100.0f) {
                    listener.onShake();
                    listener = null;
                }
            }
        }
        // The stored reading is updated after every handled event, so each rate compares
        // consecutive samples.
        position[0] = event.values[0];
        position[1] = event.values[1];
        position[2] = event.values[2];
        lastTimestamp = event.timestamp;
    }

    private void updateAccuracyMask(int accuracy) {
        switch (accuracy) {
            case SensorManager.SENSOR_STATUS_NO_CONTACT:
                accuracyMask |= 1;
                break;
            case SensorManager.SENSOR_STATUS_UNRELIABLE:
                accuracyMask |= 2;
                break;
            case SensorManager.SENSOR_STATUS_ACCURACY_LOW:
                accuracyMask |= 4;
                break;
            case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM:
                accuracyMask |= 8;
                break;
            case SensorManager.SENSOR_STATUS_ACCURACY_HIGH:
                accuracyMask |= 0x10;
                break;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Accuracy reported by the sensor framework is folded into the same mask as accuracy
        // carried on events.
        updateAccuracyMask(accuracy);
    }

    public void stop(Context context) {
        try {
            // The listener is cleared before unregistering, so no shake is reported afterwards
            // even if unregistering throws.
            listener = null;
            ((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
