/*
 * Sends a batch of tag events: uploadEvents wraps the list in an UploadTask and calls its run()
 * directly, without an executor. For each event the task adds the event name and two optional
 * parameters to the JSON that the base EventsUploadTask makes. It then posts the batch through
 * IAnalyticsApi.sendTagEventsBatch.
 */
package ng.jiji.analytics.events.uploaders;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import ng.jiji.analytics.events.entities.TagEventItem;
import ng.jiji.networking.requests.JSONResponse;
import ng.jiji.utils.interfaces.OnComplete;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads tag events (a name and two parameters) to the tag events endpoint.
 */
public class TagEventsUploader implements IEventsUploader<TagEventItem> {

    private final IAnalyticsApi api;

    public TagEventsUploader(IAnalyticsApi api) {
        this.api = api;
    }

    @Override
    public void uploadEvents(List<TagEventItem> events, OnComplete onComplete) {
        new UploadTask(events, onComplete).run();
    }

    private class UploadTask extends EventsUploadTask<TagEventItem> {

        UploadTask(@NonNull List<TagEventItem> events, @Nullable OnComplete onComplete) {
            super(events, onComplete);
        }

        @NonNull
        @Override
        protected JSONObject eventJSON(@NonNull TagEventItem event) throws JSONException {
            // putOpt skips a null value, so a missing parameter leaves no param_1 or param_2 key
            // at all rather than a null entry.
            return super.eventJSON(event)
                    .put("event", event.getTag_event_name())
                    .putOpt("param_1", event.getTag_even_param1())
                    .putOpt("param_2", event.getTag_even_param2());
        }

        @Override
        protected JSONResponse upload(@NonNull JSONObject data) {
            return api.sendTagEventsBatch(data);
        }
    }
}
