/*
 * Sends a batch of screen views: uploadEvents wraps the list in an UploadTask and calls its run()
 * directly. For each event the task adds the screen, the previous screen and the popup flag to the
 * JSON that the base EventsUploadTask makes. It then adds the region settings through
 * UploaderUtils and posts the batch with IAnalyticsApi.sendViewEventsBatch.
 */
package ng.jiji.analytics.events.uploaders;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import ng.jiji.analytics.events.entities.ViewEventItem;
import ng.jiji.networking.requests.JSONResponse;
import ng.jiji.utils.interfaces.OnComplete;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads screen views to the view events endpoint, each with the user's region settings.
 */
public class ViewEventsUploader implements IEventsUploader<ViewEventItem> {

    private final IAnalyticsApi api;
    private final IUserDefaultsProvider userDefaults;

    public ViewEventsUploader(IAnalyticsApi api, IUserDefaultsProvider userDefaults) {
        this.api = api;
        this.userDefaults = userDefaults;
    }

    @Override
    public void uploadEvents(List<ViewEventItem> events, OnComplete onComplete) {
        new UploadTask(events, onComplete).run();
    }

    private class UploadTask extends EventsUploadTask<ViewEventItem> {

        UploadTask(@NonNull List<ViewEventItem> events, @Nullable OnComplete onComplete) {
            super(events, onComplete);
        }

        @NonNull
        @Override
        protected JSONObject eventJSON(@NonNull ViewEventItem event) throws JSONException {
            JSONObject json = super.eventJSON(event);
            json.put("screen", event.getViewedScreen());
            // putOpt leaves the key out when the previous screen is null, while is_popup below is
            // always written as true or false.
            json.putOpt("previous_screen", event.getPreviousScreen());
            json.put("is_popup", event.isPopup());
            return UploaderUtils.putUserDefaults(json, userDefaults);
        }

        @Override
        protected JSONResponse upload(@NonNull JSONObject data) {
            return api.sendViewEventsBatch(data);
        }
    }
}
