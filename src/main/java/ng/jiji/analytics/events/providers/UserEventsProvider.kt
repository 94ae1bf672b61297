/*
 * Stores user events as kind "user" in the events table, with the parameter map nested as a JSON
 * object and the listing parameters kept as a string.
 */
package ng.jiji.analytics.events.providers

import android.content.Context

import ng.jiji.analytics.events.db.ImpressionsDB
import ng.jiji.analytics.events.entities.UserEventItem

import org.json.JSONObject

class UserEventsProvider(context: Context) :
    EventsProvider<UserEventItem>(context, ImpressionsDB.TABLE_EVENTS, "user") {

    /**
     * listing_params is stored as the plain string, not parsed, so it returns unchanged.
     */
    override fun toJSON(item: UserEventItem): JSONObject = item.baseJSON()
        .put("name", item.user_event_name)
        .putOpt("params", item.user_event_params?.toJSON())
        .putOpt("listing_params", item.listingEventParams)

    /**
     * Nested objects in params return as maps and arrays as lists, not as the original collection
     * types.
     */
    override fun fromJSON(rowId: Long, json: JSONObject) = UserEventItem(
        id = rowId,
        timestamp = json.getLong("timestamp"),
        isNetworkConnected = json.optBoolean("online"),
        androidId = json.optStringOrNull("device_id"),
        advertisingId = json.optStringOrNull("device_adid"),
        utmParams = json.readUTMs(),
        user_event_name = json.getString("name"),
        user_event_params = json.optJSONObject("params")?.toMap(),
        listingEventParams = json.optStringOrNull("listing_params")
    )

    override fun rowId(item: UserEventItem): Long? = item.id
}
