/*
 * Stores tag events as kind "tag" in the events table that user and flag records share, mapping
 * the event name and two optional parameters to name, param1 and param2.
 */
package ng.jiji.analytics.events.providers

import android.content.Context

import ng.jiji.analytics.events.db.ImpressionsDB
import ng.jiji.analytics.events.entities.TagEventItem

import org.json.JSONObject

class TagEventsProvider(context: Context) :
    EventsProvider<TagEventItem>(context, ImpressionsDB.TABLE_EVENTS, "tag") {

    override fun toJSON(item: TagEventItem): JSONObject = item.baseJSON()
        .put("name", item.tag_event_name)
        .putOpt("param1", item.tag_even_param1)
        .putOpt("param2", item.tag_even_param2)

    /**
     * Only timestamp and name are required; missing device ids, UTMs or parameters read back as
     * null, and a missing online flag as false.
     */
    override fun fromJSON(rowId: Long, json: JSONObject) = TagEventItem(
        id = rowId,
        timestamp = json.getLong("timestamp"),
        isNetworkConnected = json.optBoolean("online"),
        androidId = json.optStringOrNull("device_id"),
        advertisingId = json.optStringOrNull("device_adid"),
        utmParams = json.readUTMs(),
        tag_event_name = json.getString("name"),
        tag_even_param1 = json.optStringOrNull("param1"),
        tag_even_param2 = json.optStringOrNull("param2")
    )

    override fun rowId(item: TagEventItem): Long? = item.id
}
