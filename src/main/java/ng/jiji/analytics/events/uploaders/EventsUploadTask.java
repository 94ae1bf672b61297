/*
 * Turns a list of events into a single JSON upload body for UploadDataTask. prepareData builds one
 * object per event through eventJSON, collects them in a data array, and puts the array beside a
 * batch time taken from DateUtils.timeStampSeconds. Subclasses fix the event type and may override
 * eventJSON to change the fields of each event.
 */
package ng.jiji.analytics.events.uploaders;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

import ng.jiji.analytics.events.entities.EventItem;
import ng.jiji.analytics.utms.UTM;
import ng.jiji.networking.tasks.UploadDataTask;
import ng.jiji.utils.dates.DateUtils;
import ng.jiji.utils.interfaces.OnComplete;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class EventsUploadTask<Event extends EventItem> extends UploadDataTask<List<Event>> {

    public EventsUploadTask(@NonNull final List<Event> events, @Nullable final OnComplete onComplete) {
        super(events, onComplete);
    }

    @NonNull
    protected JSONObject eventJSON(@NonNull final Event event) throws JSONException {
        final JSONObject jsonEvent = new JSONObject();
        // utc_now and online are always written. The other fields are left out when they are null
        // or empty, so the body carries no null values for them.
        jsonEvent.put("utc_now", event.getTimestamp());
        jsonEvent.put("online", event.isOnline());
        if (event.getParameters() != null && event.getParameters().size() > 0) {
            // The parameter map is nested as its own object under the parameters key.
            jsonEvent.put("parameters", new JSONObject(event.getParameters()));
        }
        if (event.getDeviceID() != null) {
            jsonEvent.put("device_id", event.getDeviceID());
        }
        if (event.getDeviceADID() != null) {
            jsonEvent.put("device_adid", event.getDeviceADID());
        }
        if (event.getUTMs() != null && event.getUTMs().size() > 0) {
            for (Map.Entry<UTM, String> utm : event.getUTMs().entrySet()) {
                // UTM values are not nested: each one sits at the top level of the event, keyed by
                // its UTM's toString.
                jsonEvent.put(utm.getKey().toString(), utm.getValue());
            }
        }
        return jsonEvent;
    }

    @Override
    @NonNull
    protected JSONObject prepareData(@NonNull final List<Event> events) throws JSONException {
        final JSONArray jsonEvents = new JSONArray();
        for (Event event : events) {
            jsonEvents.put(eventJSON(event));
        }
        final JSONObject jsonData = new JSONObject();
        // The batch utc_now is the time of packing, separate from each event's stored timestamp.
        // An empty list yields an empty data array.
        jsonData.put("utc_now", DateUtils.timeStampSeconds());
        jsonData.put("data", jsonEvents);
        return jsonData;
    }
}
