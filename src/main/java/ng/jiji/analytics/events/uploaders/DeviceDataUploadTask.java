/*
 * Fills the two steps UploadDataTask leaves open for a DeviceData: prepareData turns it into the
 * JSON of DeviceData.toJSON, and upload posts that JSON through IAnalyticsApi.sendDeviceData,
 * which blocks until the response is there.
 */
package ng.jiji.analytics.events.uploaders;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ng.jiji.analytics.models.DeviceData;
import ng.jiji.networking.requests.JSONResponse;
import ng.jiji.networking.tasks.UploadDataTask;
import ng.jiji.utils.interfaces.OnComplete;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the device data to the device data endpoint.
 */
public class DeviceDataUploadTask extends UploadDataTask<DeviceData> {

    private final IAnalyticsApi api;

    public DeviceDataUploadTask(IAnalyticsApi api, @NonNull DeviceData deviceData, @Nullable OnComplete onComplete) {
        super(deviceData, onComplete);
        this.api = api;
    }

    @NonNull
    @Override
    protected JSONObject prepareData(@NonNull DeviceData deviceData) throws JSONException {
        // A JSONException thrown by toJSON is passed on to the caller unchanged.
        return deviceData.toJSON();
    }

    @Override
    protected JSONResponse upload(@NonNull JSONObject data) {
        return api.sendDeviceData(data);
    }
}
