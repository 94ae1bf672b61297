/*
 * Sends a batch of flag interactions: uploadEvents wraps the list in an UploadTask and calls its
 * run() directly, without handing it to an executor. For each event the task adds the flag name
 * and value to the JSON that the base EventsUploadTask makes. It then posts the batch through
 * IAnalyticsApi.sendFlagInteractionsBatch.
 */
package ng.jiji.analytics.events.uploaders;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import ng.jiji.analytics.events.entities.FlagInteractionItem;
import ng.jiji.networking.requests.JSONResponse;
import ng.jiji.utils.interfaces.OnComplete;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads the feature flags the user met, with their states, to the flag interaction endpoint.
 */
public class FlagInteractionsUploader implements IEventsUploader<FlagInteractionItem> {

    private final IAnalyticsApi api;

    public FlagInteractionsUploader(IAnalyticsApi api) {
        this.api = api;
    }

    @Override
    public void uploadEvents(List<FlagInteractionItem> events, OnComplete onComplete) {
        new UploadTask(events, onComplete).run();
    }

    private class UploadTask extends EventsUploadTask<FlagInteractionItem> {

        UploadTask(@NonNull List<FlagInteractionItem> events, @Nullable OnComplete onComplete) {
            super(events, onComplete);
        }

        @NonNull
        @Override
        protected JSONObject eventJSON(@NonNull FlagInteractionItem event) throws JSONException {
            // A null flag value is stored as JSONObject.NULL, so the key stays in the payload with
            // an explicit null instead of being left out.
            return super.eventJSON(event)
                    .put("flag_name", event.getFlagName())
                    .put("flag_value", event.getFlagValue() == null ? JSONObject.NULL : event.getFlagValue());
        }

        @Override
        protected JSONResponse upload(@NonNull JSONObject data) {
            return api.sendFlagInteractionsBatch(data);
        }
    }
}
