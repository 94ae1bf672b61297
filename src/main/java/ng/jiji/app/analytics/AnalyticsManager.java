/*
 * Uploads a device profile, built from an IDeviceDataProvider, to the server, and records success
 * in SharedPreferences so that later unforced calls skip the upload. trackDeviceData checks the
 * flag through needsTrackDeviceData, builds a DeviceData snapshot, and hands it to a
 * DeviceDataUploadTask run on AsyncTask's executor. Only the success callback sets the flag, so a
 * failed upload leaves it false and the next call tries again.
 */
package ng.jiji.app.analytics;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import ng.jiji.analytics.IAnalyticsManager;
import ng.jiji.analytics.events.uploaders.DeviceDataUploadTask;
import ng.jiji.analytics.models.DeviceData;
import ng.jiji.app.JijiApp;
import ng.jiji.app.config.identity.IDeviceDataProvider;
import ng.jiji.utils.interfaces.OnComplete;

public class AnalyticsManager implements IAnalyticsManager {

    protected final SharedPreferences preferences;
    private final IDeviceDataProvider deviceDataProvider;

    public AnalyticsManager(SharedPreferences preferences, IDeviceDataProvider deviceDataProvider) {
        this.preferences = preferences;
        this.deviceDataProvider = deviceDataProvider;
    }

    /**
     * The flag is stored under this key; a missing key reads as false, so a fresh install uploads
     * on its first call.
     */
    private static final String DEVICE_DATA_SENT = "analytics.device_data_sent";

    private void setDeviceDataSent(boolean value) {
        preferences.edit()
                .putBoolean(DEVICE_DATA_SENT, value)
                .apply();
    }

    private boolean isDeviceDataSent() {
        return preferences.getBoolean(DEVICE_DATA_SENT, false);
    }

    /**
     * Every field is read from the provider at call time, so each upload carries current values;
     * the last two DeviceData slots are passed as null.
     */
    private DeviceData getDeviceData(boolean forced) {
        return new DeviceData(
                deviceDataProvider.getModel(),
                deviceDataProvider.getDeviceDescription(),
                deviceDataProvider.getDisplayMetrics(),
                deviceDataProvider.getOSVersion(),
                deviceDataProvider.getDeviceAndroidId(),
                deviceDataProvider.getDeviceAdvertisingId(),
                deviceDataProvider.getLocale(),
                deviceDataProvider.getTimeZone(),
                deviceDataProvider.getNetworkReachabilityStatus(),
                deviceDataProvider.getCarrierData(),
                deviceDataProvider.getNetworkInterfaces(),
                deviceDataProvider.getRuntime(),
                deviceDataProvider.totalMemoryOnDevice(),
                deviceDataProvider.getShakeSensorData(),
                null,
                null
        );
    }

    private void uploadDeviceData(DeviceData deviceData) {
        // The task runs off the calling thread, so trackDeviceData returns before the upload
        // finishes, and the flag is written later from the callback.
        AsyncTask.execute(new DeviceDataUploadTask(JijiApp.app().getApi(), deviceData, new OnComplete() {
            @Override
            public void onSuccess() {
                setDeviceDataSent(true);
            }

            @Override
            public void onFailure(Throwable error) {
                error.printStackTrace();
            }
        }));
    }

    /**
     * Subclasses may override this to change when an unforced call uploads.
     */
    protected boolean needsTrackDeviceData() {
        return !isDeviceDataSent();
    }

    @Override
    public void trackDeviceData(boolean forced) {
        // A forced call bypasses the flag: with the flag set, forced=false returns here, while
        // forced=true uploads again.
        if (!forced && !needsTrackDeviceData()) {
            return;
        }

        uploadDeviceData(getDeviceData(forced));
    }
}
