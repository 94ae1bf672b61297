/*
 * Converts an ad's price between JSON and AdPrice: parsePrice reads a price object, and
 * priceToJSON writes one back under the same keys. A key that is missing and a key set to JSON
 * null both read as null. Null fields are left out on writing, so a price that is read, written
 * and read again comes back equal. The SerializedName keys are the same ones, for Gson.
 */
package ng.jiji.bl_entities.ad

import com.google.gson.annotations.SerializedName

import org.json.JSONArray
import org.json.JSONObject

/**
 * The price of an ad as the server describes it: the amount, the text to show, the period it is
 * paid for (e.g. "per month"), a note, and the prices for bulk orders.
 */
data class AdPrice(
    @SerializedName("value") var value: Long?,
    @SerializedName("view") val view: String?,
    @SerializedName("period") val period: String?,
    @SerializedName("text") val text: String?,
    @SerializedName("price") val price: String?,
    @SerializedName("bulk_prices") val bulkPrices: List<BulkPrice>?
) {
    /** The price from a number of items on. */
    data class BulkPrice(
        @SerializedName("count") val count: Int,
        @SerializedName("price") val price: String?
    )
}

/** The price_obj of an ad; null for none. */
internal fun parsePrice(json: JSONObject?): AdPrice? {
    json ?: return null
    // isNull is also true for a missing key, so both give null here rather than the empty string
    // that optString would return.
    fun opt(key: String): String? = if (json.isNull(key)) null else json.optString(key)
    // Entries that are not objects are skipped, and a bulk entry without a count gets 0.
    val bulk = json.optJSONArray("bulk_prices")?.let { array ->
        (0 until array.length()).mapNotNull { i ->
            array.optJSONObject(i)?.let { AdPrice.BulkPrice(it.optInt("count"), if (it.isNull("price")) null else it.optString("price")) }
        }
    }
    return AdPrice(
        if (json.isNull("value")) null else json.optLong("value"),
        opt("view"),
        opt("period"),
        opt("text"),
        opt("price"),
        bulk
    )
}

internal fun priceToJSON(price: AdPrice?): JSONObject? {
    price ?: return null
    return JSONObject()
        .putOpt("value", price.value)
        .putOpt("view", price.view)
        .putOpt("period", price.period)
        .putOpt("text", price.text)
        .putOpt("price", price.price)
        .putOpt("bulk_prices", price.bulkPrices?.let { list ->
            JSONArray(list.map { JSONObject().put("count", it.count).putOpt("price", it.price) })
        })
}
