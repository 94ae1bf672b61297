/*
 * Sends a batch of user events: uploadEvents wraps the list in an UploadTask and calls its run()
 * directly. For each event the task adds the event name and, when present, the listing parameters
 * to the JSON that the base EventsUploadTask makes. It then adds the region settings from
 * IUserDefaultsProvider through UploaderUtils and posts the batch with
 * IAnalyticsApi.sendUserEventsBatch. The region settings are read again for every event, so a
 * change made during a batch can show up partway through it.
 */
package ng.jiji.analytics.events.uploaders;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import ng.jiji.analytics.events.entities.UserEventItem;
import ng.jiji.networking.requests.JSONResponse;
import ng.jiji.utils.interfaces.OnComplete;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads user events to the user events endpoint, each with the user's region settings.
 */
public class UserEventsUploader implements IEventsUploader<UserEventItem> {

    private final IAnalyticsApi api;
    private final IUserDefaultsProvider userDefaults;

    public UserEventsUploader(IAnalyticsApi api, IUserDefaultsProvider userDefaults) {
        this.api = api;
        this.userDefaults = userDefaults;
    }

    @Override
    public void uploadEvents(List<UserEventItem> events, OnComplete onComplete) {
        new UploadTask(events, onComplete).run();
    }

    private class UploadTask extends EventsUploadTask<UserEventItem> {

        UploadTask(@NonNull List<UserEventItem> events, @Nullable OnComplete onComplete) {
            super(events, onComplete);
        }

        @NonNull
        @Override
        protected JSONObject eventJSON(@NonNull UserEventItem event) throws JSONException {
            JSONObject json = super.eventJSON(event);
            json.put("event_name", event.getUser_event_name());
            // With no parameters the key is left out; for example {"ad_id":5} goes as a nested
            // object, while text like ad=5 goes as a plain string.
            if (event.getListingEventParams() != null) {
                // the params are a JSON object in text form; text that is not JSON is sent as is
                try {
                    json.put("listing_event_params", new JSONObject(event.getListingEventParams()));
                } catch (JSONException e) {
                    json.put("listing_event_params", event.getListingEventParams());
                }
            }
            return UploaderUtils.putUserDefaults(json, userDefaults);
        }

        @Override
        protected JSONResponse upload(@NonNull JSONObject data) {
            return api.sendUserEventsBatch(data);
        }
    }
}
