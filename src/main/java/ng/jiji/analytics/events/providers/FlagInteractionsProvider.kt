/*
 * Stores flag records in the events table under kind "flag", writing the base fields plus the
 * flag's name and state.
 */
package ng.jiji.analytics.events.providers

import android.content.Context

import ng.jiji.analytics.events.db.ImpressionsDB
import ng.jiji.analytics.events.entities.FlagInteractionItem

import org.json.JSONObject

class FlagInteractionsProvider(context: Context) :
    EventsProvider<FlagInteractionItem>(context, ImpressionsDB.TABLE_EVENTS, "flag") {

    /**
     * putOpt omits a null state, and fromJSON reads the missing value back as null.
     */
    override fun toJSON(item: FlagInteractionItem): JSONObject = item.baseJSON()
        .put("flag", item.flagName)
        .putOpt("value", item.flagValue)

    /**
     * A missing timestamp or flag name throws JSONException, which makes getItems delete the row.
     */
    override fun fromJSON(rowId: Long, json: JSONObject) = FlagInteractionItem(
        id = rowId,
        timestamp = json.getLong("timestamp"),
        isNetworkConnected = json.optBoolean("online"),
        flagName = json.getString("flag"),
        flagValue = if (json.isNull("value")) null else json.optBoolean("value")
    )

    override fun rowId(item: FlagInteractionItem): Long? = item.id
}
