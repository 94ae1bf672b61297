/*
 * Notification list entry kept as plain fields. One constructor fills it from server JSON, and
 * toJSON writes it back under the same keys. The nested params object is parsed into
 * RemoteNotificationParams and serialized through its own toJSON. It is Serializable and can be
 * stored whole, because its params class is Serializable too.
 */
package ng.jiji.bl_entities.notification;

import java.io.Serializable;

import ng.jiji.utils.interfaces.IStorableItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A notification of the user's notification list on the server.
 */
public class RemoteNotification implements IStorableItem, Serializable {

    private long dateCreated;
    private int id;
    private RemoteNotificationParams params;
    private int status;
    private int type;

    /**
     * Leaves every field at zero and params null until the setters are called.
     */
    public RemoteNotification() {
    }

    /**
     * A null data leaves every field zero and params null; otherwise params is always created.
     */
    public RemoteNotification(JSONObject data) {
        if (data == null) return;
        dateCreated = data.optLong(Params.DATE_CREATED);
        id = data.optInt(Params.ID);
        // Created even when the params key is missing, because the params constructor accepts
        // null.
        params = new RemoteNotificationParams(data.optJSONObject(Params.PARAMS));
        status = data.optInt(Params.STATUS);
        type = data.optInt(Params.TYPE);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        // Missing numbers were read as 0, so they are written back as 0.
        JSONObject data = new JSONObject()
                .put(Params.DATE_CREATED, dateCreated)
                .put(Params.ID, id)
                .put(Params.TYPE, type)
                .put(Params.STATUS, status);
        // A null params, as left by the empty constructor, leaves the params key out instead of
        // failing.
        if (params != null) {
            data.put(Params.PARAMS, params.toJSON());
        }
        return data;
    }

    public long getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(long dateCreated) {
        this.dateCreated = dateCreated;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public RemoteNotificationParams getParams() {
        return params;
    }

    public void setParams(RemoteNotificationParams params) {
        this.params = params;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private static class Params {
        static final String DATE_CREATED = "date_created";
        static final String ID = "id";
        static final String PARAMS = "params";
        static final String STATUS = "status";
        static final String TYPE = "type";
    }
}
