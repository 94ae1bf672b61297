/*
 * Parsed form of a server-side notification record: a creation date, an id, a status and a type,
 * plus a nested params object. It converts to and from JSON through IStorableItem, with the
 * constructor and toJSON sharing the key names in Params, so toJSON output can be fed back to the
 * constructor.
 */
package ng.jiji.app.common.entities.notification;

import java.io.Serializable;

import ng.jiji.utils.interfaces.IStorableItem;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteNotification
		implements IStorableItem, Serializable {
	
	private long dateCreated;
	private int id;
	private RemoteNotificationParams params;
	private int status;
	private int type;

	/**
	 * Missing keys read as 0. params is built even when its object is missing; only null data
	 * leaves params null.
	 */
	public RemoteNotification(JSONObject data) {
		if (data == null) return;
		dateCreated = data.optLong(Params.DATE_CREATED);
		id = data.optInt(Params.ID);
		params = new RemoteNotificationParams(data.optJSONObject(Params.PARAMS));
		status = data.optInt(Params.STATUS);
		type = data.optInt(Params.TYPE);
	}
	
	@Override
	public JSONObject toJSON() throws JSONException {
		JSONObject data = new JSONObject();
		data.putOpt(Params.DATE_CREATED, dateCreated);
		data.putOpt(Params.ID, id);
		data.putOpt(Params.TYPE, type);
		data.putOpt(Params.STATUS, status);
		// params is null only when the constructor received null data.
		if (params != null)
			data.putOpt(Params.PARAMS, params.toJSON());
		return data;
	}

	public long getDateCreated() {
		return dateCreated;
	}

	public int getId() {
		return id;
	}

	public RemoteNotificationParams getParams() {
		return params;
	}

	public int getStatus() {
		return status;
	}

	public int getType() {
		return type;
	}

	private static class Params {
		static final String DATE_CREATED = "date_created";
		static final String ID = "id";
		static final String PARAMS = "params";
		static final String STATUS = "status";
		static final String TYPE = "type";
	}
}
