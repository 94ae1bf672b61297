/*
 * JSON helpers the providers share to turn records into stored text and back: baseJSON and
 * readUTMs write and read the common fields, while toJSON and toMap carry parameter maps through
 * nested objects and arrays.
 */
package ng.jiji.analytics.events.providers

import ng.jiji.analytics.events.entities.EventItem
import ng.jiji.analytics.utms.UTM

import org.json.JSONArray
import org.json.JSONObject

/** Storage form of the fields every record has. */
internal fun EventItem.baseJSON(): JSONObject = JSONObject()
    .put("timestamp", timestamp)
    .put("online", isOnline)
    .putOpt("device_id", deviceID)
    .putOpt("device_adid", deviceADID)
    .putOpt("utms", uTMs?.let { utms -> JSONObject(utms.mapKeys { it.key.toString() }) })

/**
 * isNull is true for both a missing key and JSON null, so both read as null instead of optString's
 * fallback text.
 */
internal fun JSONObject.optStringOrNull(key: String): String? = if (isNull(key)) null else optString(key)

internal fun JSONObject.readUTMs(): Map<UTM, String>? {
    val json = optJSONObject("utms") ?: return null
    // Only known UTM names, keyed by toString() as baseJSON writes them, are read back; unknown
    // keys are dropped.
    return UTM.values().filter { json.has(it.toString()) }.associateWith { json.optString(it.toString()) }
}

internal fun Map<String, Any?>.toJSON(): JSONObject = JSONObject(this)

/** The stored parameters back as maps and lists (JSON null becomes null). */
internal fun JSONObject.toMap(): Map<String, Any?> =
    keys().asSequence().associateWith { unwrap(opt(it)) }

private fun unwrap(value: Any?): Any? = when (value) {
    // Stored JSON nulls come back as Kotlin null.
    JSONObject.NULL -> null
    is JSONObject -> value.toMap()
    is JSONArray -> (0 until value.length()).map { unwrap(value.opt(it)) }
    else -> value
}
