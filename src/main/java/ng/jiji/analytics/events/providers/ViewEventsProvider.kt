/*
 * Stores screen views under kind "view" in the screen_views table, apart from the events table, so
 * deleteScreenViews and deleteAllEvents clear them independently.
 */
package ng.jiji.analytics.events.providers

import android.content.Context

import ng.jiji.analytics.events.db.ImpressionsDB
import ng.jiji.analytics.events.entities.ViewEventItem

import org.json.JSONObject

class ViewEventsProvider(context: Context) :
    EventsProvider<ViewEventItem>(context, ImpressionsDB.TABLE_SCREEN_VIEWS, "view") {

    /**
     * popup is always written, while params and previous_screen are left out when null.
     */
    override fun toJSON(item: ViewEventItem): JSONObject = item.baseJSON()
        .put("screen", item.viewedScreen)
        .putOpt("params", item.parameters?.toJSON())
        .putOpt("previous_screen", item.previousScreen)
        .put("popup", item.isPopup)

    /**
     * A missing popup reads as false and missing params or previous screen as null; a missing
     * screen throws, and getItems drops the row.
     */
    override fun fromJSON(rowId: Long, json: JSONObject) = ViewEventItem(
        id = rowId,
        timestamp = json.getLong("timestamp"),
        isNetworkConnected = json.optBoolean("online"),
        androidId = json.optStringOrNull("device_id"),
        advertisingId = json.optStringOrNull("device_adid"),
        utmParams = json.readUTMs(),
        viewedScreen = json.getString("screen"),
        parameters = json.optJSONObject("params")?.toMap(),
        previousScreen = json.optStringOrNull("previous_screen"),
        isPopup = json.optBoolean("popup")
    )

    override fun rowId(item: ViewEventItem): Long? = item.id
}
