/*
 * Reads an ad's price verdict from JSON and writes it back under the same keys. Each field is null
 * when its key is missing or null, and toJSON leaves null fields out, so a round trip keeps them
 * null.
 */
package ng.jiji.bl_entities.ad

import org.json.JSONObject

/**
 * How the ad's price compares with the market: a verdict (e.g. "fair"), its text, and the range
 * of usual prices.
 */
class AdValuationInfo(json: JSONObject) {
    val type: String? = json.optStringOrNull("type")
    val text: String? = json.optStringOrNull("text")
    val minPrice: Long? = if (json.isNull("min_price")) null else json.optLong("min_price")
    val maxPrice: Long? = if (json.isNull("max_price")) null else json.optLong("max_price")

    fun toJSON(): JSONObject = JSONObject()
        .putOpt("type", type)
        .putOpt("text", text)
        .putOpt("min_price", minPrice)
        .putOpt("max_price", maxPrice)

    private companion object {
        fun JSONObject.optStringOrNull(key: String): String? = if (isNull(key)) null else optString(key)
    }
}
